/*
 * Shows the visitors who recently came to one user's community page, with today's and all-time
 * visitor counts in a list header. onCreate reads the target uid from the intent, wires the title
 * bar, sends a GET request keyed by GET_USERCENTER_RECENTER_VISITORS and adds the header to the
 * pull-to-refresh list. The response arrives in success, which stores the two counts, replaces the
 * visitor list and calls initView to attach or refresh the adapter; pulling down repeats the
 * request. Each row links to that visitor's own user center through the same intent extra this
 * screen reads.
 */
package com.ralreren.glivesports.community.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.community.usercenter.entity.UserPageInfo;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentVisitorActivity extends BaseActivity {

    @ViewInject(R.id.community_mine_back)
    private ImageView back;
    @ViewInject(R.id.community_mine_title)
    private TextView title;

    @ViewInject(R.id.recent_visitor_list)
    private FootLoadingListView recent_visitor_list;
    private RecentVisitorAdapter recentVisitorAdapter;
    private List<UserPageInfo.FootRecordsBean> footRecordsBeanList;

    private TextView today_visitor_num;
    private TextView history_visitor_num;

    private String uid;

    private String todayVisitorNum;
    private String historyVistorNum;

    public static final int GET_USERCENTER_RECENTER_VISITORS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_visitor);

        // Fills the @ViewInject fields, so it must run before any method below touches back, title
        // or recent_visitor_list.
        ViewInjectUtils.inject(this);

        initbyIntent();
        initTitle();
        getData();
        // initView writes to the header's two TextViews, so the header must be in place before a
        // successful response is handled.
        initHeader();

    }

    private void initbyIntent() {
        if(getIntent() != null){
            // This is the extra key the row click handler sets when it opens a visitor's page.
            // Without an intent, uid stays null.
            uid = getIntent().getStringExtra("visite_usercenter_uid");
        }

        if(TextUtils.isEmpty(uid)){
        }
    }

    private void initView(){
        // The adapter is created once and keeps a reference to footRecordsBeanList. Later loads
        // change that same list in success, so notifying the adapter is enough to redraw.
        if(recentVisitorAdapter == null){
            recentVisitorAdapter = new RecentVisitorAdapter(this, footRecordsBeanList);
            recent_visitor_list.setAdapter(recentVisitorAdapter);
        }else{
            recentVisitorAdapter.notifyDataSetChanged();
        }

        // Only one page is loaded, so load-more is turned off and pull-up does nothing.
        recent_visitor_list.setCanAddMore(false);
        if(!TextUtils.isEmpty(todayVisitorNum)){
            today_visitor_num.setText(String.format(getString(R.string.community_today_visitor_num), todayVisitorNum));
        }else{
            // With an empty count the format string "0" has no specifier, so the extra argument is
            // ignored and the text is just 0.
            today_visitor_num.setText(String.format("0", todayVisitorNum));
        }

        if(!TextUtils.isEmpty(historyVistorNum)){
            history_visitor_num.setText(String.format(getString(R.string.community_history_visitor_num), historyVistorNum));
        }else{
            history_visitor_num.setText(String.format("0", historyVistorNum));
        }

        //下拉刷新
        recent_visitor_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新数据
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    private void initTitle(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title.setText(getString(R.string.recent_visitor_page_title));
    }

    private void initHeader(){
        View header = getLayoutInflater().inflate(R.layout.recent_visitor_header, null);

        today_visitor_num = (TextView)header.findViewById(R.id.today_visitor_num);
        history_visitor_num = (TextView)header.findViewById(R.id.history_visitor_num);

        recent_visitor_list.getRefreshableView().addHeaderView(header);
    }

    private void getData(){
        recent_visitor_list.setCanAddMore(false);
        // The URL template is filled with the viewed uid and the current user's SSO token, in that
        // order.
        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_USERCENTER_RECENT_VISITOR, uid, new UserCenter(this).getSSO_TOKEN())).setMethod(FProtocol.HttpMethod.GET).setRequestCode(GET_USERCENTER_RECENTER_VISITORS).build().execute();
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);

        // Drops responses that arrive after the activity has finished, before any view is touched.
        if(isFinished()){
            return;
        }

        // Ends the pull-down indicator whether or not the body parses.
        recent_visitor_list.onRefreshComplete();

        switch (requestCode){
            case GET_USERCENTER_RECENTER_VISITORS:
                try {
                    JSONObject json = new JSONObject(response);
                    //今日访客
                    todayVisitorNum = json.optString("todayCount");
                    //历史访客
                    historyVistorNum = json.optString("count");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<UserPageInfo.FootRecordsBean> newList = Dao.getRecentVisitorList(response);

                // A null or empty list skips initView, so the adapter, the visible rows and the
                // header counts all stay as they were.
                if(newList != null && newList.size() > 0){
                    if(footRecordsBeanList == null){
                        footRecordsBeanList = newList;
                    }else{
                        // The contents are swapped in place instead of reassigning the field,
                        // because the adapter holds this list instance.
                        footRecordsBeanList.clear();
                        footRecordsBeanList.addAll(newList);
                    }
                    initView();
                }

                break;
        }


    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String response) {
        super.mistake(requestCode, status, response);

        if(isFinished()){
            return;
        }

        // On failure only the refresh indicator is stopped, and earlier data stays on screen.
        recent_visitor_list.onRefreshComplete();

    }

    class RecentVisitorAdapter extends BaseAdapterNew<UserPageInfo.FootRecordsBean> {

        public RecentVisitorAdapter(Context context, List<UserPageInfo.FootRecordsBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.recent_visitor_item;
        }

        @Override
        protected void setViewData(View convertView, int position) {
            SimpleDraweeView visitor_icon = ViewHolder.get(convertView, R.id.visitor_icon);
            TextView visitor_name = ViewHolder.get(convertView, R.id.visitor_name);
            ImageView visitor_gender = ViewHolder.get(convertView, R.id.visitor_gender);
            ImageView visitor_is_v = ViewHolder.get(convertView, R.id.visitor_is_v);
            TextView visite_time = ViewHolder.get(convertView, R.id.visite_time);

            final UserPageInfo.FootRecordsBean entity = getItem(position);

            // Uri.EMPTY clears the earlier avatar when a recycled row has no picture URL.
            if(TextUtils.isEmpty(entity.getFigurl())){
                visitor_icon.setImageURI(Uri.EMPTY);
            }else{
                visitor_icon.setImageURI(Uri.parse(entity.getFigurl()));
            }

            // A uid of 0 gets no click handler, so that avatar does not open a user page.
            if(entity.getUid() != 0) {
                //点击查看访客信息
                visitor_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent().setClass(getContext(), UserCenterActivity.class);
                        // The uid is sent as a string under the key initbyIntent reads, and
                        // page_from names this screen.
                        intent.putExtra("visite_usercenter_uid", "" + entity.getUid());
                        intent.putExtra("page_from", "RecentVisitorActivity");
                        getContext().startActivity(intent);
                    }
                });
            }

            if(TextUtils.isEmpty(entity.getUname())){
                visitor_name.setText("");
            }else{
                visitor_name.setText(entity.getUname());
            }


            // Gender 2 shows the female icon. Every other value, including 0, falls back to the
            // male icon.
            if(entity.getGender() == 2){
                visitor_gender.setImageResource(R.drawable.community_visitor_gender_female);
            }else{
                visitor_gender.setImageResource(R.drawable.community_personal_gender_man);
            }

            visitor_is_v.setVisibility(entity.isIsBigV() ? View.VISIBLE : View.GONE);

            visite_time.setText(TimeUtil.getFriendlyTime3(getContext(), entity.getVisitTime()));

        }
    }
}
