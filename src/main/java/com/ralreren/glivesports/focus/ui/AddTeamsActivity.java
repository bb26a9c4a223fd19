/*
 * Shows every team grouped by category and lets the user scroll through them, with a category list
 * on one side and a two-column grid of teams on the other, kept in step. onCreate registers a
 * focus observer, reads the caller's "from" extra, binds views and starts the team-list request.
 * On success, showContent flattens the response into header and team rows, records each row's
 * category index and each category's header row, and then builds both adapters. Clicking a
 * category scrolls the grid, and scrolling the grid highlights the category through gotoItem. When
 * the screen is left, any focus change seen by the observer is reported to the caller or published
 * through FocusService.
 */
package com.ralreren.glivesports.focus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.MD5Util;
import com.velnolio.utils.StringUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.focus.adapter.FocusDetailRecyclerAdapter;
import com.ralreren.glivesports.focus.adapter.FocusTypeListAdapter;
import com.ralreren.glivesports.focus.entity.FocusTypeEntity;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.focus.entity.TeamsMenuEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Both category taps and grid scrolling route through gotoItem, which owns the current selection
 * in temPosition.
 */
public class AddTeamsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 获取球队列表
     */
    public static final int REQUESTCODE_GET_COMPETITION_FOCUS_LIST = 0;

    /**
     * Left-hand category list; its rows mirror focusTypeEntityList.
     */
    private ListView focusTypeList;
    private RecyclerView focusDetailList;
    private List<TeamsMenuEntity> teamsMenuEntityList;
    /**
     * Flat grid rows: one header entry per category followed by that category's teams.
     */
    private List<TeamEntity> focusDetailEntityList;
    private List<FocusTypeEntity> focusTypeEntityList;
    private FocusTypeListAdapter focusTyepAdapter;
    private FocusDetailRecyclerAdapter focusDetailRecyclerAdapter;
    /**
     * Index into focusTypeEntityList of the highlighted category; gotoItem clears the old entry
     * with this value before moving it.
     */
    private int temPosition = 0;
    private TextView floatTypeName;
    /**
     * When non-empty, the caller expects a result carrying isChanged instead of a FocusService
     * notification.
     */
    private String from;
    public static String pageId = "";

    /**
     * Set only by the observer once the grid adapter exists, and read when leaving the screen.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teams);

        // Registered before loading so focus changes made on this screen are noticed; onDestroy
        // removes it again.
        FocusService.getInstance().addObserver(mFssObserver);
        handleIntent();

        initTitle();

        initView();

        loadMatchData();

        addListener();
    }

    private void addListener() {
        focusTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // headerPosition is the header's index in the flat grid list, so offset 0 puts
                // that header at the top of the grid.
                if (null != focusTypeEntityList && focusTypeEntityList.size() > 0) {
                    ((GridLayoutManager)focusDetailList.getLayoutManager()).scrollToPositionWithOffset(focusTypeEntityList.get(position).getHeaderPosition(), 0);
                }
                gotoItem(position);
            }
        });

        focusDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // typePosition maps any grid row back to its category index, so the visible
                // section drives the highlight.
                gotoItem(focusDetailEntityList.get(firstVisibleItem).getTypePosition());
            }
        });
    }

    /**
     * Does nothing when the list is empty or the position is already selected, which stops
     * repeated scroll callbacks from rebinding the list.
     */
    private void gotoItem(int position) {
        if (focusTypeEntityList != null && focusTypeEntityList.size() != 0 && temPosition != position) {
            focusTypeEntityList.get(temPosition).setSelection(false);
            focusTypeEntityList.get(position).setSelection(true);
            temPosition = position;
            // Keeps the floating label over the grid in step with the highlighted category.
            floatTypeName.setText(TextUtils.isEmpty(focusTypeEntityList.get(temPosition).getFocusType()) ? "" : focusTypeEntityList.get(temPosition).getFocusType());
            focusTyepAdapter.notifyDataSetChanged();
            //当前条目到可见条目最后一条的距离
            if (focusTypeList.getLastVisiblePosition() < position + 3) {
                focusTypeList.smoothScrollToPosition(focusTypeList.getLastVisiblePosition() + 3);
            }
            //当前条目到可见条目第一条的距离
            if (focusTypeList.getFirstVisiblePosition() > position - 3) {
                focusTypeList.smoothScrollToPosition(focusTypeList.getFirstVisiblePosition() - 3);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Analytics failures are caught so they cannot interrupt resuming the screen.
            ORAnalyticUtil.SubmitEvent("allFocusTeamExpose", "pageid", pageId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                from = bundle.getString("from");
            }
        }
    }

    private Observer mFssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // Before the first load the adapter is null, so changes arriving then are neither
            // redrawn nor counted in isChanged.
            if (focusDetailRecyclerAdapter != null) {
                isChanged = true;
                focusDetailRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered first so the singleton service no longer holds this activity after it is
        // destroyed.
        FocusService.getInstance().deleteObserver(mFssObserver);
        super.onDestroy();
    }

    private void initView() {
        focusTypeList = (ListView) findViewById(R.id.match_type_list);
        focusDetailList = (RecyclerView) findViewById(R.id.focus_detail_list);
        floatTypeName = (TextView) findViewById(R.id.match_type_detail_name);
    }

    private void initTitle() {
        ImageView backTv = (ImageView) findViewById(R.id.community_mine_back);
        backTv.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.community_mine_title);
        title.setText(getString(R.string.focus_all_team));
    }

    private void loadMatchData() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // The Etag value is the MD5 hash of the competition-list URL string, and track labels the
        // request by its code.
        map.put("Etag", "" + MD5Util.md5(Constants.LeUrls.URL_GET_COMPETITION_LIST));
        map.put("track", "REQUESTCODE_GET_COMPETITION_FOCUS_LIST");

        getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_FOCUS_TEAM_LIST).setRequestCode(REQUESTCODE_GET_COMPETITION_FOCUS_LIST)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(map).build().execute();
    }

    /**
     * Example: menus A with 3 teams and B with 2 give rows [HA,a1,a2,a3,HB,b1,b2]; headers sit at
     * 0 and 4, typePosition runs 0,0,0,0,1,1,1, and the category entries get headerPosition 0 and
     * 4.
     */
    private void showContent(final String json) {
        List<TeamsMenuEntity> teamsMenuListTemp = Dao.getTeamsMenuList(json);
        // A null parse result leaves the previous lists and adapters untouched.
        if (teamsMenuListTemp != null) {
            teamsMenuEntityList = new ArrayList<>();
            focusDetailEntityList = new ArrayList<>();
            focusTypeEntityList = new ArrayList<>();

            for (int i = 0; i < teamsMenuListTemp.size(); i++) {
                // Menus with no teams are dropped so no header appears without teams beneath it.
                if (teamsMenuListTemp.get(i).getTeamEntity() != null && teamsMenuListTemp.get(i).getTeamEntity().size() > 0) {
                    teamsMenuEntityList.add(teamsMenuListTemp.get(i));
                }
            }

            for (int i = 0; i < teamsMenuEntityList.size(); i++) {
                TeamEntity team = new TeamEntity();
                int itemCount = teamsMenuEntityList.get(i).getTeamEntity().size();
                team.setTeamType(teamsMenuEntityList.get(i).getName());
                team.setHeader(true);
                // View type 0 marks a header row, which the span lookup below spreads across both
                // columns.
                team.setViewType(0);
                team.setTeamCount(itemCount);
                focusDetailEntityList.add(team);
                for (int j = 0; j < itemCount; j++) {
                    focusDetailEntityList.add(teamsMenuEntityList.get(i).getTeamEntity().get(j));
                }
            }

            // Starts at -1 so the first header becomes category 0; every team row follows a header
            // and inherits its index.
            int position = -1;
            for (int i = 0; i < focusDetailEntityList.size(); i++) {
                if (focusDetailEntityList.get(i).isHeader()) {
                    focusDetailEntityList.get(i).typePosition = ++position;
                    FocusTypeEntity focusTypeEntity = new FocusTypeEntity();
                    focusTypeEntity.setHeaderPosition(i);
                    focusTypeEntity.setTeamCount(focusDetailEntityList.get(i).getTeamCount());
                    focusTypeEntity.setFocusType(focusDetailEntityList.get(i).getTeamType());
                    focusTypeEntityList.add(focusTypeEntity);
                } else {
                    focusDetailEntityList.get(i).typePosition = position;
                }
            }

            // With no non-empty menus the adapters are never created, and the grid and category
            // list stay empty.
            if (teamsMenuEntityList.size() != 0) {
                temPosition = 0;
                focusTypeEntityList.get(temPosition).setSelection(true);
                focusTypeList.setSelection(temPosition);
                // teamsMenuEntityList and focusTypeEntityList are built in the same order, so
                // index 0 names the same category in both.
                floatTypeName.setText(teamsMenuEntityList.get(temPosition).getName());
                focusTyepAdapter = new FocusTypeListAdapter(this, focusTypeEntityList);
                focusTypeList.setAdapter(focusTyepAdapter);
                focusDetailRecyclerAdapter = new FocusDetailRecyclerAdapter(AddTeamsActivity.this, focusDetailEntityList, from);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                focusDetailList.setLayoutManager(layoutManager);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = focusDetailRecyclerAdapter.getItemViewType(position);
                        // View types 0 and 1 fill the full row width, while every other type takes
                        // one of the two columns.
                        return type == 0 || type == 1 ? 2 : 1;
                    }
                });
                focusDetailList.setHasFixedSize(true);
                focusDetailList.setAdapter(focusDetailRecyclerAdapter);
            }
        }
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);

        // Responses that arrive after the activity has finished are ignored.
        if (!isFinished()) {
            switch (requestCode) {
                case REQUESTCODE_GET_COMPETITION_FOCUS_LIST:
                    closeProgressDialog();
                    Dao.getTeamsMenuList(result);
                    showContent(result);
                    break;
            }
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.mistake(requestCode, status, message);

        if (!isFinished()) {
            closeProgressDialog();
            // Any failed request shows the same network message, and no retry is made.
            ToastUtil.shortShow(this, getString(R.string.net_no));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_mine_back:
                setResult();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    /**
     * With a caller waiting for a result, the flag goes back in the result intent; otherwise a
     * change is published to FocusService observers instead.
     */
    private void setResult() {
        if (!StringUtil.isEmpty(from)) {
            Intent intent = new Intent();
            intent.putExtra("isChanged", isChanged);
            setResult(RESULT_OK, intent);
        } else {
            if (isChanged) {
                // Only sent when something changed, so leaving without edits notifies no one.
                FocusService.getInstance().updateState("focus_update_observable");
            }
        }
    }
}
