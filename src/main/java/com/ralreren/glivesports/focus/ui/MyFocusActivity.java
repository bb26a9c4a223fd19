/*
 * Shows the user's followed teams in a grid, lets them open a team's page, and in an edit mode
 * lets them select teams and unfollow them in one batch. onCreate builds the views and sends a GET
 * request keyed by the login user id or a device id. The success callback parses the response into
 * competitionEntityList and wraps it in a grid adapter, whose selection array unFocus reads by the
 * same index. The edit, select-all and delete buttons all drive the same adapter flags through
 * isEditShow. Returning from the add-teams screen with isChanged set reloads the list, and leaving
 * by the back arrow or the back key first calls FocusService.updateState.
 */
package com.ralreren.glivesports.focus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.airjordanplayer.statistic.StringUtils;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.focus.adapter.MyFocusGridItemAdapter;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.focus.services.FocusServiceCallBack;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the network request code matched in success and as the startActivityForResult
     * code for AddTeamsActivity.
     */
    private static final int REQUESTCODE_GET_FOCUS_DETAIL = 1;
    public static final String REFRESH_FOCUS_MY = "refresh_foucs_my";

    /**
     * 控件声明区
     */
    private ImageView iv_back;//返回
    private LinearLayout layout_focus_teams;//关注球队 和 关注比赛
    private TextView tv_edit_focus;//编辑


    private LinearLayout layout_edite_bottom;//编辑状态的底部按钮的父布局
    private TextView tv_select_all;//全选
    private TextView tv_delete_focus;//删除关注


    private LinearLayout layout_focus_empty;//如果没增加关注的时候显示出来的布局
    private GridView gridview_focus;//如果已经增加关注了就显示这个 关注了的球队


    private MyFocusGridItemAdapter focusGridItemAdapter;
    /**
     * Followed teams from the last successful load. Grid positions and the adapter's selection
     * flags index straight into this list, and unFocus removes entries from it in place.
     */
    private List<TeamEntity> competitionEntityList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return whose extras carry isChanged=true triggers a reload, and
        // requestCode is not checked. The reload runs without the progress dialog that onCreate
        // shows.
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("isChanged", false)) {
                //重新获取数据，刷新界面
                loadFocusData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        initView();
        // The dialog is closed in success or mistake, whichever answers the request.
        showProgressDialog();
        loadFocusData();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back_arrow);

        layout_focus_teams = (LinearLayout) findViewById(R.id.layout_focus_teams);
        tv_edit_focus = (TextView) findViewById(R.id.tv_edit_focus);

        layout_edite_bottom = (LinearLayout) findViewById(R.id.layout_edite_bottom);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_delete_focus = (TextView) findViewById(R.id.tv_delete_focus);

        layout_focus_empty = (LinearLayout) findViewById(R.id.layout_focus_empty);

        gridview_focus = (GridView) findViewById(R.id.gridview_focus);
        gridview_focus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that arrive before the first successful load do nothing, because the
                // adapter is still null.
                if (null != focusGridItemAdapter) {
                    if (focusGridItemAdapter.isEdit()) {
                        // 是编辑状态
                        focusGridItemAdapter.setSelected(position);
                        // Select-all stays highlighted only if every flag is true after the
                        // toggle. For example, with three teams and flags [true, false, true],
                        // isSelectAll ends false.
                        boolean[] isChice = focusGridItemAdapter.getIsChice();
                        boolean isSelectAll = true;
                        for (int i = 0; i < isChice.length; i++) {
                            if (!isChice[i]) {
                                isSelectAll = false;
                            }
                        }
                        tv_select_all.setSelected(isSelectAll);
                    } else {
                        // 不是编辑状态
                        goToTeamDetailActivity(position);
                    }
                }
            }
        });

        /**
         * 点击事件声明区
         */
        iv_back.setOnClickListener(this);
        layout_focus_teams.setOnClickListener(this);
        tv_edit_focus.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        tv_delete_focus.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        ORAnalyticUtil.SubmitEvent("myFocusExpose");
    }


    /**
     * 点击了GridView中的Item，进入球队详情
     *
     * @param position 球队的位置
     */
    private void goToTeamDetailActivity(int position) {

        if (competitionEntityList == null) {
            return;
        }

        // The grid position is used directly as the list index.
        final TeamEntity teamEntity = competitionEntityList.get(position);
        if (teamEntity != null) {
            // Routing: an empty current cid opens the placeholder page, and either of two fixed
            // cid values opens the football detail page. Any other cid opens the basketball page
            // only when ClientApplication reports data for it; otherwise it falls back to the
            // placeholder.
            if (StringUtils.isEmpty(teamEntity.getCurrentCid())) {
                startActivity(new Intent().setClass(this, TeamDetailEmptyActivity.class)
                        .putExtra("teamLogo", teamEntity.getLogoUrl()).putExtra("teamName", teamEntity.getName())
                );
            } else if (teamEntity.getCurrentCid().equalsIgnoreCase("101425001") || teamEntity.getCurrentCid().equalsIgnoreCase("20001")) {
                // pageId is a static field set just before launch, so the target page reads it as
                // its source tag.
                FootballTeamDetailActivity.pageId = "myFocus";
                startActivity(new Intent()
                                .setClass(this, FootballTeamDetailActivity.class)
                                .putExtra("team_id", "" + teamEntity.getId()).putExtra("team_cid", teamEntity.getCurrentCid())
                );
            } else {
                if (ClientApplication.basketBallHasDataContains(teamEntity.getCurrentCid())) {
                    BasketballTeamInfoActivity.pageId = "myFocus";
                    startActivity(new Intent().setClass(this, BasketballTeamInfoActivity.class)
                            .putExtra("team_id", "" + teamEntity.getId()).putExtra("team_cid", teamEntity.getCurrentCid())
                    );
                } else {
                    startActivity(new Intent().setClass(this, TeamDetailEmptyActivity.class)
                            .putExtra("teamLogo", teamEntity.getLogoUrl()).putExtra("teamName", teamEntity.getName())
                    );
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_arrow:
                //返回上一个界面
                FocusService.getInstance().updateState("focus_update_observable");
                finish();
                break;
            case R.id.tv_edit_focus:
                // The button label doubles as the mode flag. isEditShow(false) sets
                // focus_edit_compiled only while editing, so finding that label means leaving edit
                // mode through isEditShow(true). The analytics status records which of the two
                // actions was taken.
                if (tv_edit_focus.getText().toString().equals(getString(R.string.focus_edit_compiled))) {
                    isEditShow(true);
                    ORAnalyticUtil.SubmitEvent("myFocusButtonClick", "status", "finish");
                } else {
                    isEditShow(false);
                    ORAnalyticUtil.SubmitEvent("myFocusButtonClick", "status", "edit");
                }
                break;

            case R.id.tv_select_all:
                // Flips its own selected state and pushes the same value to every adapter item, so
                // the button and the grid stay in step.
                if (tv_select_all.isSelected()) {
                    tv_select_all.setSelected(false);
                    focusGridItemAdapter.setSelectedAll(false);
                } else {
                    tv_select_all.setSelected(true);
                    focusGridItemAdapter.setSelectedAll(true);
                }
                break;
            case R.id.tv_delete_focus:
                ORAnalyticUtil.SubmitEvent("myFocusButtonClick", "status", "delete");
                unFocus();

                break;
            case R.id.layout_focus_teams:

                //跳转到 添加关注球队的界面
                AddTeamsActivity.pageId = "myFocus";

                // The result comes back through onActivityResult, which reloads the list when the
                // child reports isChanged.
                startActivityForResult(new Intent(this, AddTeamsActivity.class).putExtra("from", MyFocusActivity.class.getName()), REQUESTCODE_GET_FOCUS_DETAIL);
                break;

            default:
                break;
        }
    }

    /**
     * Collects the teams whose selection flag is set and asks FocusService to unfollow them in one
     * call. With nothing selected, it only leaves edit mode. On failure, the list is kept and edit
     * mode is still left.
     */
    private void unFocus() {
        if (null != competitionEntityList && focusGridItemAdapter != null) {
            final List<TeamEntity> tempList = new ArrayList<>();

            final boolean[] isChice = focusGridItemAdapter.getIsChice();

            for (int i = 0; i < isChice.length; i++) {
                if (isChice[i]) {
                    tempList.add(competitionEntityList.get(i));
                }
            }

            // An empty selection never reaches FocusService.
            if (tempList.size() == 0) {
                isEditShow(true);
                return;
            }

            FocusService.getInstance().unFocusMuti(this, tempList, new FocusServiceCallBack() {
                @Override
                public void success() {
                    // tempList holds the very objects taken from this list, so removeAll can match
                    // them.
                    competitionEntityList.removeAll(tempList);
                    // Once the last team is removed, the grid and the edit button are hidden.
                    if (competitionEntityList.size() == 0) {
                        showEmptyView(true);
                    }

                    isEditShow(true);
                    // A fresh adapter rebuilds the selection state for the shortened list, so
                    // later index lookups in unFocus line up again.
                    focusGridItemAdapter = new MyFocusGridItemAdapter(MyFocusActivity.this, competitionEntityList);
                    gridview_focus.setAdapter(focusGridItemAdapter);
                    focusGridItemAdapter.setSelectedAll(false);
                    toastMessage(getString(R.string.focus_delete));
                }

                @Override
                public void fail(int code) {
                    isEditShow(true);
                    toastMessage(getString(R.string.focus_delete_failed));
                }
            });
        }
    }


    private void toastMessage(String string) {
        Toast toast = Toast.makeText(MyFocusActivity.this, string, Toast.LENGTH_SHORT);
        // Centred, unlike the ToastUtil message used for network failures.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * 是否显示空白的界面
     *
     * @param isShowEmptyView 是否显示空白的界面 如果为true就是显示空白界面
     */
    private void showEmptyView(boolean isShowEmptyView) {
        // Hiding the edit button along with the grid means edit mode cannot be entered while there
        // are no teams.
        if (isShowEmptyView) {
            layout_focus_empty.setVisibility(View.VISIBLE);
            gridview_focus.setVisibility(View.GONE);

            tv_edit_focus.setVisibility(View.GONE);

        } else {
            layout_focus_empty.setVisibility(View.GONE);
            gridview_focus.setVisibility(View.VISIBLE);

            tv_edit_focus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否隐藏关注球队编辑后的按钮
     *
     * @param isEditShow 是否显示编辑 按钮
     */
    private void isEditShow(boolean isEditShow) {
        // A true argument means the Edit label is shown, which is normal mode. In that mode the
        // adapter's add-more entry is enabled, and it is disabled while editing.
        if (isEditShow) {
            //隐藏全选和删除按钮，显示编辑
            layout_edite_bottom.setVisibility(View.GONE);
            tv_edit_focus.setText(getString(R.string.focus_edit));

            if (null != focusGridItemAdapter) {
                focusGridItemAdapter.setEdit(false);
                focusGridItemAdapter.setAddMore(true);
            }
        } else {
            layout_edite_bottom.setVisibility(View.VISIBLE);
            tv_edit_focus.setText(getString(R.string.focus_edit_compiled));
            // Entering edit mode always starts with nothing selected, on both the button and the
            // adapter.
            tv_select_all.setSelected(false);

            if (null != focusGridItemAdapter) {
                focusGridItemAdapter.setEdit(true);
                focusGridItemAdapter.setSelectedAll(false);
                focusGridItemAdapter.setAddMore(false);
            }
        }
    }


    /**
     * 获取用户关注的数据
     */
    private void loadFocusData() {

        HashMap<String, String> map = new HashMap<>(1);
        map.put("track", "REQUESTCODE_GET_FOCUS_DETAIL");

        UserCenter userCenter = new UserCenter(this);
        // Anonymous users are keyed as "D_" plus the device id, and a logged-in user's id replaces
        // it. The chosen key is formatted into the request path.
        String deviceId = "D_" + DeviceUtil.getDeviceId(this);
        if (userCenter.isLogin()) {
            // 登录用户根据用户ID
            deviceId = userCenter.getId();
        }

        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_FOCUS_DATA, deviceId))
                .setRequestCode(REQUESTCODE_GET_FOCUS_DETAIL)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);

        // Responses that arrive after the activity has finished are ignored, so views are not
        // touched after finish.
        if (!isFinished()) {
            closeProgressDialog();

            switch (requestCode) {
                case REQUESTCODE_GET_FOCUS_DETAIL:
                    //得到添加关注的数据
                    competitionEntityList = Dao.getFocusCompetitionList(response);

                    // A null or empty parse result falls to the empty view.
                    if (competitionEntityList != null && competitionEntityList.size() != 0) {

                        //有数据就把数据提交到数据代理清单里面去
                        FocusService.getInstance().postGetFssTeams(this, competitionEntityList);

                        //如果关注的数据不为0，则隐藏现实出来的空白界面，
                        showEmptyView(false);
                        focusGridItemAdapter = new MyFocusGridItemAdapter(this, competitionEntityList);


                        gridview_focus.setAdapter(focusGridItemAdapter);
                    } else {
                        //如果关注的数据为0，则显示出空白界面
                        showEmptyView(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String responseString) {
        super.mistake(requestCode, status, responseString);

        if (!isFinished()) {
            // Any failure shows the same generic network message and leaves the current list and
            // views unchanged.
            ToastUtil.shortShow(MyFocusActivity.this, getString(R.string.net_no));
            closeProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key makes the same FocusService call as the back arrow, so both exits notify
        // it.
        FocusService.getInstance().updateState("focus_update_observable");
        super.onBackPressed();
    }


}
