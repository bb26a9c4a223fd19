/*
 * Shows a team's staff and players in a six-column grid grouped by position, and opens a player
 * detail screen when a member is tapped. The caller passes a TeamDetailHolder through
 * setTeamDetailHolder before the view is created. onCreateView then, once per fragment instance,
 * flattens the holder's position lists into mTeamMemberList with a header entry before each group,
 * and builds the RecyclerView and adapter over that same list. It also fetches a global config
 * whose answer sets the static hidePlayerEnter flag. The item click handler checks that flag
 * before starting FootballPlayersDetailActivity with every named member, the tapped one marked as
 * selected.
 */
package com.ralreren.glivesports.team.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.team.TeamDetailHolder;
import com.ralreren.glivesports.team.adapter.FootballTeamMembersAdapter;
import com.ralreren.glivesports.team.entity.PlayersEntity;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.team.entity.FootballTeamMembers;
import com.ralreren.glivesports.utils.Utils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamMembersFragment extends BaseFragment {

    private View rootView;
    private RecyclerView mRecyclerView;
    /**
     * The adapter and the click handler both read mTeamMemberList; the adapter is constructed with
     * this same list instance, so both work from one shared list.
     */
    FootballTeamMembersAdapter teamMembersAdapter;
    List<FootballTeamMembers> mTeamMemberList;
    private TeamDetailHolder mTeamDetailHolder;
    /**
     * Tags the config GET in requestConfig; its answer is handled by that request's own callback.
     */
    private static final int REQUEST_CODE_GET_GLOBAL_INFORMATION = 3;
    /**
     * Static, so a value set by one instance's config response is seen by every instance in the
     * process. It stays false until a successful response sets it, which means taps open the
     * detail screen while the config is pending or after it fails.
     */
    static boolean hidePlayerEnter = false;

    public final static String PAGEID = "pageTeam";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so if the view is created again later, the list, adapter
        // and config request are not rebuilt. The order matters: initContent finds mRecyclerView
        // and initData fills mTeamMemberList, and initRecycleView needs both.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_team_members, container, false);
            initContent();
            initData();
            initRecycleView();
            requestConfig();
        }
        return rootView;

    }

    /**
     * Sends a GET for the global config with no parameters. Only a successful, non-empty response
     * can change hidePlayerEnter.
     */
    private void requestConfig() {
        RequestHelper helper = new RequestHelper(getActivity(), new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String jsonString) {
                if (!StringUtil.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Reads data.data.android_player_detail_hide_v. If either object or the
                        // key is missing, getString throws and the catch below leaves the flag
                        // unchanged.
                        String match_list_v = jsonObject.getJSONObject("data").getJSONObject("data").getString("android_player_detail_hide_v");

                        String version = Utils.getLeVersionName(getActivity());
                        // The check is a substring match against the app's version name. For
                        // example, if the field holds "X,Y" and the app reports "Y", the flag
                        // becomes true and player taps stop opening the detail screen.
                        hidePlayerEnter = (!TextUtils.isEmpty(match_list_v) && match_list_v.contains(version));
                        LogUtil.d("cchen", "android_player_detail_hide_v " + match_list_v);
                    } catch (Exception e) {
                        // Parse failures are only printed, so hidePlayerEnter keeps whatever value
                        // it had before.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {

            }
        });
        // For a GET the post parameters are set to null; the request code ties the response to
        // REQUEST_CODE_GET_GLOBAL_INFORMATION.
        helper.getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_GLOBAL_INFORMATION)
                .setRequestCode(REQUEST_CODE_GET_GLOBAL_INFORMATION)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(null)
                .build().execute();
    }

    private void initContent() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.teamMenberRecycler);

    }

    /**
     * A header entry carries only a position name and type 0, which the span lookup in
     * initRecycleView sizes at all 6 columns, so each header fills its own row.
     */
    private void addPositionName(String name) {
        //单独添加title名字
        FootballTeamMembers teamMembers = new FootballTeamMembers();
        teamMembers.setType(0);
        teamMembers.setPositionName(name);
        mTeamMemberList.add(teamMembers);
    }

    /**
     * The list is recreated empty here. If the holder, its team detail or its players are null,
     * the grid shows no items. Groups are appended in the fixed order of the blocks below, and a
     * null or empty group adds nothing, not even a header.
     */
    private void initData() {
        mTeamMemberList = new ArrayList<FootballTeamMembers>();
        if (mTeamDetailHolder != null && mTeamDetailHolder.getTeamDetail() != null) {
            if (mTeamDetailHolder.getTeamDetail().players != null) {
                PlayersEntity mPlayersEntity = mTeamDetailHolder.getTeamDetail().players;

                //主教练
                if (mPlayersEntity.zhujiaolian != null && mPlayersEntity.zhujiaolian.size() > 0) {
                    // The group's header text is taken from its first member's position name, not
                    // from a fixed string.
                    addPositionName(mPlayersEntity.zhujiaolian.get(0).getPositionName());

                    // Types are set on the group's leftover tail so that every row of the 6-column
                    // grid is full. Members with no type set here take 2 columns each, three to a
                    // row. With 4 members, 4 % 3 == 1, so the last one gets type 1 and spans all 6
                    // columns alone. With 5 members, 5 % 3 == 2, so the last two get types 2 and 3
                    // and span 3 columns each. With 3 or 6 members nothing changes.
                    if (mPlayersEntity.zhujiaolian.size() % 3 == 1) {

                        // setType writes into the member objects held by the holder's players
                        // lists, so those objects keep these types after this method returns.
                        mPlayersEntity.zhujiaolian.get(mPlayersEntity.zhujiaolian.size() - 1).setType(1);
                    } else if (mPlayersEntity.zhujiaolian.size() % 3 == 2) {
                        mPlayersEntity.zhujiaolian.get(mPlayersEntity.zhujiaolian.size() - 2).setType(2);
                        mPlayersEntity.zhujiaolian.get(mPlayersEntity.zhujiaolian.size() - 1).setType(3);
                    }

                    // The members are added after their header and in their original order, so the
                    // list reads as header, then that group's members.
                    for (int i = 0; i < mPlayersEntity.zhujiaolian.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.zhujiaolian.get(i));
                    }
                }
                //队医
                if (mPlayersEntity.duiyi != null && mPlayersEntity.duiyi.size() > 0) {
                    // Each following block repeats the same steps for its own list: header, tail
                    // types, then append. A change to the row rule has to be made in every block
                    // to keep the groups consistent.
                    addPositionName(mPlayersEntity.duiyi.get(0).getPositionName());
                    if (mPlayersEntity.duiyi.size() % 3 == 1) {

                        mPlayersEntity.duiyi.get(mPlayersEntity.duiyi.size() - 1).setType(1);
                    } else if (mPlayersEntity.duiyi.size() % 3 == 2) {
                        mPlayersEntity.duiyi.get(mPlayersEntity.duiyi.size() - 2).setType(2);
                        mPlayersEntity.duiyi.get(mPlayersEntity.duiyi.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.duiyi.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.duiyi.get(i));
                    }
                }
                //守门员
                if (mPlayersEntity.shoumenyuan != null && mPlayersEntity.shoumenyuan.size() > 0) {
                    addPositionName(mPlayersEntity.shoumenyuan.get(0).getPositionName());
                    if (mPlayersEntity.shoumenyuan.size() % 3 == 1) {

                        mPlayersEntity.shoumenyuan.get(mPlayersEntity.shoumenyuan.size() - 1).setType(1);
                    } else if (mPlayersEntity.shoumenyuan.size() % 3 == 2) {
                        mPlayersEntity.shoumenyuan.get(mPlayersEntity.shoumenyuan.size() - 2).setType(2);
                        mPlayersEntity.shoumenyuan.get(mPlayersEntity.shoumenyuan.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.shoumenyuan.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.shoumenyuan.get(i));
                    }
                }
                //中后卫
                if (mPlayersEntity.zhonghouwei != null && mPlayersEntity.zhonghouwei.size() > 0) {
                    addPositionName(mPlayersEntity.zhonghouwei.get(0).getPositionName());
                    if (mPlayersEntity.zhonghouwei.size() % 3 == 1) {

                        mPlayersEntity.zhonghouwei.get(mPlayersEntity.zhonghouwei.size() - 1).setType(1);
                    } else if (mPlayersEntity.zhonghouwei.size() % 3 == 2) {
                        mPlayersEntity.zhonghouwei.get(mPlayersEntity.zhonghouwei.size() - 2).setType(2);
                        mPlayersEntity.zhonghouwei.get(mPlayersEntity.zhonghouwei.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.zhonghouwei.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.zhonghouwei.get(i));
                    }
                }
                //左后卫
                if (mPlayersEntity.zuohouwei != null && mPlayersEntity.zuohouwei.size() > 0) {
                    addPositionName(mPlayersEntity.zuohouwei.get(0).getPositionName());
                    if (mPlayersEntity.zuohouwei.size() % 3 == 1) {

                        mPlayersEntity.zuohouwei.get(mPlayersEntity.zuohouwei.size() - 1).setType(1);
                    } else if (mPlayersEntity.zuohouwei.size() % 3 == 2) {
                        mPlayersEntity.zuohouwei.get(mPlayersEntity.zuohouwei.size() - 2).setType(2);
                        mPlayersEntity.zuohouwei.get(mPlayersEntity.zuohouwei.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.zuohouwei.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.zuohouwei.get(i));
                    }
                }
                //边后卫
                if (mPlayersEntity.bianhouwei != null && mPlayersEntity.bianhouwei.size() > 0) {
                    addPositionName(mPlayersEntity.bianhouwei.get(0).getPositionName());
                    if (mPlayersEntity.bianhouwei.size() % 3 == 1) {

                        mPlayersEntity.bianhouwei.get(mPlayersEntity.bianhouwei.size() - 1).setType(1);
                    } else if (mPlayersEntity.bianhouwei.size() % 3 == 2) {
                        mPlayersEntity.bianhouwei.get(mPlayersEntity.bianhouwei.size() - 2).setType(2);
                        mPlayersEntity.bianhouwei.get(mPlayersEntity.bianhouwei.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.bianhouwei.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.bianhouwei.get(i));
                    }
                }
                //后卫
                if (mPlayersEntity.houwei != null && mPlayersEntity.houwei.size() > 0) {
                    addPositionName(mPlayersEntity.houwei.get(0).getPositionName());
                    if (mPlayersEntity.houwei.size() % 3 == 1) {

                        mPlayersEntity.houwei.get(mPlayersEntity.houwei.size() - 1).setType(1);
                    } else if (mPlayersEntity.houwei.size() % 3 == 2) {
                        mPlayersEntity.houwei.get(mPlayersEntity.houwei.size() - 2).setType(2);
                        mPlayersEntity.houwei.get(mPlayersEntity.houwei.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.houwei.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.houwei.get(i));
                    }
                }
                //后腰
                if (mPlayersEntity.houyao != null && mPlayersEntity.houyao.size() > 0) {
                    addPositionName(mPlayersEntity.houyao.get(0).getPositionName());
                    if (mPlayersEntity.houyao.size() % 3 == 1) {

                        mPlayersEntity.houyao.get(mPlayersEntity.houyao.size() - 1).setType(1);
                    } else if (mPlayersEntity.houyao.size() % 3 == 2) {
                        mPlayersEntity.houyao.get(mPlayersEntity.houyao.size() - 2).setType(2);
                        mPlayersEntity.houyao.get(mPlayersEntity.houyao.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.houyao.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.houyao.get(i));
                    }
                }
                //中前卫
                if (mPlayersEntity.zhongqianwei != null && mPlayersEntity.zhongqianwei.size() > 0) {
                    addPositionName(mPlayersEntity.zhongqianwei.get(0).getPositionName());
                    if (mPlayersEntity.zhongqianwei.size() % 3 == 1) {

                        mPlayersEntity.zhongqianwei.get(mPlayersEntity.zhongqianwei.size() - 1).setType(1);
                    } else if (mPlayersEntity.zhongqianwei.size() % 3 == 2) {
                        mPlayersEntity.zhongqianwei.get(mPlayersEntity.zhongqianwei.size() - 2).setType(2);
                        mPlayersEntity.zhongqianwei.get(mPlayersEntity.zhongqianwei.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.zhongqianwei.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.zhongqianwei.get(i));
                    }
                }
                //前卫
                if (mPlayersEntity.qianwei != null && mPlayersEntity.qianwei.size() > 0) {
                    addPositionName(mPlayersEntity.qianwei.get(0).getPositionName());
                    if (mPlayersEntity.qianwei.size() % 3 == 1) {

                        mPlayersEntity.qianwei.get(mPlayersEntity.qianwei.size() - 1).setType(1);
                    } else if (mPlayersEntity.qianwei.size() % 3 == 2) {
                        mPlayersEntity.qianwei.get(mPlayersEntity.qianwei.size() - 2).setType(2);
                        mPlayersEntity.qianwei.get(mPlayersEntity.qianwei.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.qianwei.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.qianwei.get(i));
                    }
                }
                //前腰
                if (mPlayersEntity.qianyao != null && mPlayersEntity.qianyao.size() > 0) {
                    addPositionName(mPlayersEntity.qianyao.get(0).getPositionName());
                    if (mPlayersEntity.qianyao.size() % 3 == 1) {

                        mPlayersEntity.qianyao.get(mPlayersEntity.qianyao.size() - 1).setType(1);
                    } else if (mPlayersEntity.qianyao.size() % 3 == 2) {
                        mPlayersEntity.qianyao.get(mPlayersEntity.qianyao.size() - 2).setType(2);
                        mPlayersEntity.qianyao.get(mPlayersEntity.qianyao.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.qianyao.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.qianyao.get(i));
                    }
                }
                //中场
                if (mPlayersEntity.zhongchang != null && mPlayersEntity.zhongchang.size() > 0) {
                    addPositionName(mPlayersEntity.zhongchang.get(0).getPositionName());
                    if (mPlayersEntity.zhongchang.size() % 3 == 1) {

                        mPlayersEntity.zhongchang.get(mPlayersEntity.zhongchang.size() - 1).setType(1);
                    } else if (mPlayersEntity.zhongchang.size() % 3 == 2) {
                        mPlayersEntity.zhongchang.get(mPlayersEntity.zhongchang.size() - 2).setType(2);
                        mPlayersEntity.zhongchang.get(mPlayersEntity.zhongchang.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.zhongchang.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.zhongchang.get(i));
                    }
                }
                //中锋
                if (mPlayersEntity.zhongfeng != null && mPlayersEntity.zhongfeng.size() > 0) {
                    addPositionName(mPlayersEntity.zhongfeng.get(0).getPositionName());
                    if (mPlayersEntity.zhongfeng.size() % 3 == 1) {

                        mPlayersEntity.zhongfeng.get(mPlayersEntity.zhongfeng.size() - 1).setType(1);
                    } else if (mPlayersEntity.zhongfeng.size() % 3 == 2) {
                        mPlayersEntity.zhongfeng.get(mPlayersEntity.zhongfeng.size() - 2).setType(2);
                        mPlayersEntity.zhongfeng.get(mPlayersEntity.zhongfeng.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.zhongfeng.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.zhongfeng.get(i));
                    }
                }
                //前锋
                if (mPlayersEntity.qianfeng != null && mPlayersEntity.qianfeng.size() > 0) {
                    addPositionName(mPlayersEntity.qianfeng.get(0).getPositionName());
                    if (mPlayersEntity.qianfeng.size() % 3 == 1) {

                        mPlayersEntity.qianfeng.get(mPlayersEntity.qianfeng.size() - 1).setType(1);
                    } else if (mPlayersEntity.qianfeng.size() % 3 == 2) {
                        mPlayersEntity.qianfeng.get(mPlayersEntity.qianfeng.size() - 2).setType(2);
                        mPlayersEntity.qianfeng.get(mPlayersEntity.qianfeng.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.qianfeng.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.qianfeng.get(i));
                    }
                }
                //门将
                if (mPlayersEntity.menjiang != null && mPlayersEntity.menjiang.size() > 0) {
                    // The last group appended, so its header and members end the grid.
                    addPositionName(mPlayersEntity.menjiang.get(0).getPositionName());
                    if (mPlayersEntity.menjiang.size() % 3 == 1) {

                        mPlayersEntity.menjiang.get(mPlayersEntity.menjiang.size() - 1).setType(1);
                    } else if (mPlayersEntity.menjiang.size() % 3 == 2) {
                        mPlayersEntity.menjiang.get(mPlayersEntity.menjiang.size() - 2).setType(2);
                        mPlayersEntity.menjiang.get(mPlayersEntity.menjiang.size() - 1).setType(3);
                    }
                    for (int i = 0; i < mPlayersEntity.menjiang.size(); i++) {
                        mTeamMemberList.add(mPlayersEntity.menjiang.get(i));
                    }
                }
            }

        }


    }

    /**
     * This runs after initContent and initData, because it uses mRecyclerView and mTeamMemberList;
     * both would be null earlier.
     */
    private void initRecycleView() {
        LogUtil.i("bobge", "initRecycleView=" + mTeamMemberList.size());
        teamMembersAdapter = new FootballTeamMembersAdapter(getActivity(), mTeamMemberList);
        // Six columns can hold one, two or three equal cells per row: 6 for a full row, 3 for a
        // half row, 2 for a third.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span comes from the adapter's view type for the position, so it has to match
                // the type values initData sets.
                int viewType = teamMembersAdapter.getItemViewType(position);
                // Any view type other than 0 to 3 falls back to 2 columns, which puts three such
                // items in a row.
                int columns = 2;

                switch (viewType) {
                    case 0:
                    case 1:
                        columns = 6;
                        break;
                    case 2:
                    case 3:
                        columns = 3;
                        break;

                }
                return columns;
            }
        });
        // The adapter's contents are not changed after this point in the shown code, which fits
        // the fixed-size setting.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(teamMembersAdapter);
        teamMembersAdapter.setOnMembersItemClickListener(new FootballTeamMembersAdapter.OnMembersItemClickListener() {
            @Override
            public void onItemClickListener(View view, int clickPosition) {
                // The parameter list is rebuilt on every tap from the current mTeamMemberList.
                List<TeamMemberParams> params = new ArrayList<TeamMemberParams>();
                for (int i = 0; i < mTeamMemberList.size(); i++) {
                    // Entries without a name are skipped, so the detail screen gets only named
                    // members. Header rows from addPositionName set no name, so they drop out
                    // unless FootballTeamMembers supplies one by default.
                    if (mTeamMemberList.get(i).getName() != null && mTeamMemberList.get(i).getName().length() > 0) {
                        TeamMemberParams teamMemberParams = new TeamMemberParams();
                        teamMemberParams.setName(mTeamMemberList.get(i).getName());
                        teamMemberParams.setLogo(mTeamMemberList.get(i).getLogo());
                        teamMemberParams.setPlayerId(mTeamMemberList.get(i).getPid());
                        teamMemberParams.setNumber(mTeamMemberList.get(i).getNumber());
                        // clickPosition is compared with the index in mTeamMemberList, not with
                        // the index in params, so the selected flag lands on the tapped member's
                        // entry even though headers were skipped. If the tapped entry has no name,
                        // nothing is marked.
                        if (i == clickPosition) {
                            teamMemberParams.setSelected(true);
                        }
                        params.add(teamMemberParams);
                    }
                }
                LogUtil.d("cchen", "hidePlayerEnter " + hidePlayerEnter);
                // When hidePlayerEnter is true the tap does nothing after building the list.
                if (!hidePlayerEnter) {
                    // The ArrayList is passed as a Serializable extra under the key
                    // "TeamMembers_BallPlayer_params"; each TeamMemberParams element must also be
                    // serializable when the Intent is written.
                    startActivity(new Intent(getActivity(), FootballPlayersDetailActivity.class)
                            .putExtra("TeamMembers_BallPlayer_params", (Serializable) params));
                }
            }
        });

    }

    /**
     * Only forwards to BaseFragment. requestConfig's responses go to its own anonymous callback,
     * not here.
     */
    @Override
    public void success(int requestCode, String jsonString) {
        super.success(requestCode, jsonString);
    }

    /**
     * Only forwards to BaseFragment, like success above.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.mistake(requestCode, status, message);
    }

    /**
     * Must be called before the view is first created, because initData reads the holder only
     * once. A later call does not rebuild the list.
     */
    public void setTeamDetailHolder(TeamDetailHolder holder) {
        mTeamDetailHolder = holder;
    }
}
