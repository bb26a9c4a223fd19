/*
 * Fetches a competition list and shows each competition's name as an entry in a horizontal
 * RecyclerView menu. onCreate injects the views, wires the back button, starts the request and
 * then builds the menu adapter. success stores the parsed list in menuData and tells the adapter
 * to redraw. The adapter reads menuData directly and reports zero items until the first response
 * has been stored.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.HashMap;
import java.util.List;

public class MemberProgramActivity extends BaseActivity {
    /**
     * success switches on this code to recognise the competition list response.
     */
    public static final int REQUESTCODE_GET_COMPETITION_LIST = 1;
    @ViewInject(R.id.member_program_menu_list)
    private RecyclerView memberMenuList;
    @ViewInject(R.id.community_mine_back)
    private View back;
    @ViewInject(R.id.community_mine_title)
    private TextView title;
    @ViewInject(R.id.member_program_content_list)
    private ViewPager memberContent;
    private MenuAdapter menuAdapter;
    private List<CompetitionEntity> menuData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_program);
        ViewInjectUtils.inject(this);
        initTitle();
        // The request is sent before initMenuList creates menuAdapter, and success calls
        // notifyDataSetChanged on that adapter when the response arrives.
        loadMenu();
        initMenuList();
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Responses that arrive after the activity has finished are ignored, so no views are
        // touched.
        if(!isFinished()) {
            switch (requestCode) {
                case REQUESTCODE_GET_COMPETITION_LIST:
                    // The whole list is replaced; if parsing yields null, getItemCount falls back
                    // to 0.
                    menuData = Dao.getCompetitionList(result);
                    menuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void loadMenu() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("track", "REQUESTCODE_GET_COMPETITION_LIST");
        getNewTaskBuilder()
                .setPath(Constants.LeUrls.URL_GET_COMPETITION_LIST)
                .setRequestCode(REQUESTCODE_GET_COMPETITION_LIST)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(postParams)
                .build()
                .execute();
    }

    private void initMenuList() {
        // Horizontal and not reversed, so the first competition appears at the start of the row.
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        memberMenuList.setLayoutManager(linearLayoutManager);
        menuAdapter = new MenuAdapter();
        memberMenuList.setAdapter(menuAdapter);
    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * title and indicator are filled in by onCreateViewHolder after construction, not by this
     * constructor.
     */
    class MemberMenuViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        View indicator;
        public MemberMenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MenuAdapter extends RecyclerView.Adapter<MemberMenuViewHolder>{

        @Override
        public MemberMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MemberProgramActivity.this).inflate(R.layout.homepage_menu_item, parent, false);
            MemberMenuViewHolder memberMenuViewHolder = new MemberMenuViewHolder(view);
            memberMenuViewHolder.title = (TextView) view.findViewById(R.id.txt_homepage_menu_item);
            memberMenuViewHolder.indicator = view.findViewById(R.id.view_homepage_menu_item);
            return memberMenuViewHolder;
        }

        @Override
        public void onBindViewHolder(MemberMenuViewHolder holder, int position) {
            // Only reached for positions below getItemCount, which is non-zero only once menuData
            // is set.
            CompetitionEntity menuItem = menuData.get(position);
            holder.title.setText(menuItem.getName());
        }

        @Override
        public int getItemCount() {
            // Reports 0 while menuData is null, before the first successful response.
            return menuData == null ? 0 : menuData.size();
        }
    }
}
