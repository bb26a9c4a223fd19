/*
 * Shows community groups on two panes: a list of group types and a two-column grid of groups under
 * header rows. Loading is chained: onCreate requests the suggested groups, and that success
 * requests all groups. The second success groups entries by type, puts the suggestions first, and
 * flattens everything with synthetic header entries into groupDescEntities. It also builds
 * groupTypeEntities, which point at each header's index. The two panes stay in step through
 * temPosition, and join changes arrive through an observer on JoinGroupService that updates the
 * matching grid entry in place.
 */
package com.ralreren.glivesports.community.group.ui;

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
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.group.adpter.GroupDetailRecyclerAdapter;
import com.ralreren.glivesports.community.group.adpter.GroupTypeListAdapter;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.entity.GroupTypeEntity;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

public class GroupTotalActivity extends ToolBarActivity {

    private ListView group_type_list;
    private RecyclerView group_detail_list;

    private GroupTypeListAdapter groupTypeListAdapter;
    private GroupDetailRecyclerAdapter groupDetailRecyclerAdapter;
    /**
     * Floating label that names the currently selected type; set after loading and again in every
     * effective gotoItem call.
     */
    private TextView floatTypeName;

    /**
     * Request codes that success and mistake use to tell the suggested-list response from the
     * full-list response.
     */
    private final int REQUESTCODE_GET_SUG_CAMP_LIST = 1;
    private final int REQUESTCODE_GET_ALL_CAMP_LIST = 2;
    private View emptyView;

    /**
     * Suggested groups from the first response, held until the full list arrives, then relabelled
     * and inserted as the first section.
     */
    List<GroupDescEntity> sugGroupDesc = new ArrayList<>();
    /**
     * One inner list per type, never empty, in the order parseToList first saw each type, with
     * suggestions at index 0 when present.
     */
    List<List<GroupDescEntity>> groupList = new ArrayList<>();

    /**
     * groupList interleaved with one-item header lists, so after parseTypeList each header sits at
     * an even index with its groups right after it.
     */
    List<List<GroupDescEntity>> groupDetailList = new ArrayList<>();
    /**
     * Index into groupTypeEntities of the highlighted type; gotoItem reads it to clear the old
     * highlight before setting the new one.
     */
    private int temPosition = 0;
    /**
     * Set by this screen's own join callbacks so the observer shows the success toast once, then
     * cleared there.
     */
    private boolean isJoinClicked = false;

    /**
     * True from a tap on the type list until the grid's next scroll state change, so the
     * programmatic jump does not reselect a type through onScrolled.
     */
    private boolean isItemClick = false;

    /**
     * Requests suggested groups with the current SSO token formatted into the URL and no cache;
     * its success starts loadCampList, so calling this reloads the whole screen.
     */
    public void loadSugCamp() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("track", "REQUESTCODE_GET_SUG_CAMP_LIST");
        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_SUG_ATTENTION,
                new UserCenter(GroupTotalActivity.this).getSSO_TOKEN()))
                .setRequestCode(REQUESTCODE_GET_SUG_CAMP_LIST)
                .setMethod(FProtocol.HttpMethod.GET)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE)
                .setPostParameters(hashMap)
                .build()
                .execute();
    }

    /**
     * Requests every group for the token, using DATA_UPDATE_CACHE mode rather than the no-cache
     * mode of the suggested list.
     */
    public void loadCampList() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("track", "REQUESTCODE_GET_ALL_GROUP_LIST");
        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_ALL_ATTENTION,
                new UserCenter(GroupTotalActivity.this).getSSO_TOKEN()))
                .setRequestCode(REQUESTCODE_GET_ALL_CAMP_LIST)
                .setMethod(FProtocol.HttpMethod.GET)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_UPDATE_CACHE)
                .setPostParameters(hashMap).build().execute();
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        // Any successful response hides the empty view that mistake shows.
        emptyView.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUESTCODE_GET_SUG_CAMP_LIST:
                // Suggestions are stored before the second request is sent, so they are in place
                // when the full list is assembled.
                sugGroupDesc = Dao.getGroupDescList(response);
                loadCampList();
                break;
            case REQUESTCODE_GET_ALL_CAMP_LIST:
                List<GroupDescEntity> groupDescList = Dao.getGroupDescList(response);
                // A null or empty full list leaves the panes as they were.
                if (groupDescList != null && groupDescList.size() != 0) {
                    groupList = parseToList(groupDescList);
                    if (sugGroupDesc != null && sugGroupDesc.size() > 0) {
                        for (int i = 0; i < sugGroupDesc.size(); i++) {
                            // Every suggestion gets the same label, so the header parseTypeList
                            // builds for section 0 shows the suggestion title.
                            sugGroupDesc.get(i).setGroupType(getString(R.string.group_sug));
                        }
                        groupList.add(0, sugGroupDesc);
                    }
                    parseTypeList();
                    if (groupList == null || groupList.size() <= 0) {
                        break;
                    }
                    temPosition = 0;
                    // The first section is never empty, because parseToList only creates lists
                    // when adding an entry and suggestions are added only when non-empty, so
                    // get(0).get(0) exists.
                    floatTypeName.setText(TextUtils.isEmpty(
                            groupList.get(0).get(0).getGroupType()) ? "" : groupList.get(temPosition).get(0).getGroupType());
                    // The first type starts selected, matching temPosition, which is reset to 0 above.
                    groupTypeEntities.get(0).isSelection = true;
                    groupTypeListAdapter = new GroupTypeListAdapter(this, groupTypeEntities);
                    group_type_list.setSelection(0);
                    group_type_list.setAdapter(groupTypeListAdapter);

                    // The grid adapter is built over the flat list of headers and groups that
                    // parseTypeList just filled.
                    groupDetailRecyclerAdapter = new GroupDetailRecyclerAdapter(groupDescEntities);
                    groupDetailRecyclerAdapter.setItemClickListener(new GroupDetailRecyclerAdapter.ItemClickListener() {
                        @Override
                        public void onLogoClickListener(GroupDescEntity entity) {
                            UserCenter userCenter = new UserCenter(GroupTotalActivity.this);
                            if (userCenter.isLogin()) {
                                gotoGroupContentActivity(entity.get_id());
                            } else {
                                LoginService.addLetvLoginLayout(GroupTotalActivity.this, new LoginService.LetvLoginCallBack() {
                                    @Override
                                    public void success() {
                                        loadSugCamp();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onBtnClickListener(final GroupDescEntity entity) {
                            final UserCenter userCenter = new UserCenter(GroupTotalActivity.this);
                            if (userCenter.isLogin()) {// 登录了
                                if (entity.isHasJoined()) {
                                    gotoGroupContentActivity(entity.get_id());
                                } else {
                                    JoinGroupService.getInstance().joinGroup(GroupTotalActivity.this, entity,
                                            entity.get_id(), new JoinGroupService.JGroupServiceCallback() {
                                                @Override
                                                public void success() {
                                                    isJoinClicked = true;
                                                    HashMap<String, String> analyticsParams = new HashMap<String, String>();
                                                    analyticsParams.put("widget_id", entity.get_id());
                                                    analyticsParams.put("pageid", "pageCampsList");
                                                    ORAnalyticUtil.SubmitEvent("campsHomeJoinSuccess", analyticsParams);
                                                }

                                                @Override
                                                public void fail() {

                                                }
                                            });
                                }
                            } else {
                                // 未登录
                                LoginService.addLetvLoginLayout(GroupTotalActivity.this, new LoginService.LetvLoginCallBack() {
                                    @Override
                                    public void success() {
                                        JoinGroupService.getInstance().joinGroup(GroupTotalActivity.this, entity, entity.get_id(),
                                                new JoinGroupService.JGroupServiceCallback() {

                                                    @Override
                                                    public void success() {
                                                        loadSugCamp();
                                                        isJoinClicked = true;
                                                        HashMap<String, String> analyticsParams = new HashMap<String, String>();
                                                        analyticsParams.put("widget_id", entity.get_id());
                                                        analyticsParams.put("pageid", "pageCampsList");
                                                        ORAnalyticUtil.SubmitEvent("campsHomeJoinSuccess", analyticsParams);
                                                    }

                                                    @Override
                                                    public void fail() {
                                                        loadSugCamp();
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    });
                    // Two spans per row, so ordinary group cells sit side by side.
                    GridLayoutManager simpleGridLayoutManager = new GridLayoutManager(GroupTotalActivity.this, 2);
                    group_detail_list.setLayoutManager(simpleGridLayoutManager);
                    simpleGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            // View types 0 and 1 fill the whole row and every other type takes one
                            // column; parseTypeList gives headers type 0, so with header at 0 and
                            // groups at 1 and 2, the header fills row one and the two groups share
                            // row two.
                            int viewType = groupDetailRecyclerAdapter.getItemViewType(position);
                            if (viewType == 0 || viewType == 1) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    group_detail_list.setHasFixedSize(true);
                    group_detail_list.setAdapter(groupDetailRecyclerAdapter);
                }
                break;
        }
    }

    /**
     * Opens the content screen for one group, passing its id as group_tag and this page as the
     * source.
     */
    private void gotoGroupContentActivity(String id) {
        Intent i = new Intent(GroupTotalActivity.this, GroupContentActivity.class);
        i.putExtra("group_tag", id);
        i.putExtra(Key.From.name(), "pageCampsList");
        startActivity(i);
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus satus, String reason) {
        super.mistake(requestCode, satus, reason);
        NetRequestExpToast.shortShowNetRequestExp(this, satus);
        closeProgressDialog();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Flattens groupList into grid rows and type entries, e.g. sections [S1,S2],[A1],[B1,B2,B3]
     * give rows H0,S1,S2,H1,A1,H2,B1,B2,B3 and types with headerPosition 0,3,5 and teamCount
     * 2,1,3.
     */
    public void parseTypeList() {
        // Clearing all three lists first lets a reload rebuild them without duplicate rows or
        // types.
        groupDescEntities.clear();
        groupTypeEntities.clear();
        groupDetailList.clear();
        if (groupList != null && groupList.size() > 0) {
            groupDetailList.addAll(groupList);
            for (int i = 0; i < groupList.size(); i++) {
                List<GroupDescEntity> temEntities = new ArrayList<>();
                GroupDescEntity groupDescEntity = new GroupDescEntity();
                groupDescEntity.setViewType(0);
                // The header takes its label from the first entry of its section and its count
                // from the section size.
                groupDescEntity.setGroupType(groupList.get(i).get(0).getGroupType());
                groupDescEntity.setHeader(true);
                groupDescEntity.setTeamCount(groupList.get(i).size());
                temEntities.add(groupDescEntity);
                // Inserting at i*2 works because each earlier header shifts later sections by one:
                // for three sections the headers go in at 0, 2 and 4.
                groupDetailList.add(i * 2, temEntities);
            }
            for (int i = 0; i < groupDetailList.size(); i++) {
                for (int j = 0; j < groupDetailList.get(i).size(); j++) {
                    groupDescEntities.add(groupDetailList.get(i).get(j));
                }
            }
            // Starting at -1 makes the first header type 0; each non-header row inherits the index
            // of the last header above it, giving 0,0,0,1,1,2,2,2,2 for the example, which
            // onScrolled uses to map a row back to its type.
            int position = -1;
            for (int i = 0; i < groupDescEntities.size(); i++) {
                if (groupDescEntities.get(i).isHeader()) {
                    position++;
                    groupDescEntities.get(i).typePosition = position;
                    GroupTypeEntity typeEntity = new GroupTypeEntity();
                    typeEntity.headerPosition = i;
                    typeEntity.teamCount = groupDescEntities.get(i).getTeamCount();
                    typeEntity.groupType = groupDescEntities.get(i).getGroupType();
                    groupTypeEntities.add(typeEntity);
                } else {
                    groupDescEntities.get(i).typePosition = position;
                }
            }
        }

        closeProgressDialog();
    }

    /**
     * Flat grid rows, shared by the grid adapter, refreshGroupDetail and the scroll listener;
     * groupTypeEntities holds one entry per header, indexed by typePosition.
     */
    List<GroupDescEntity> groupDescEntities = new ArrayList<>();
    List<GroupTypeEntity> groupTypeEntities = new ArrayList<>();

    /**
     * Groups entries by getType and also copies that type into groupType; the TreeMap is used only
     * for lookup, and the result follows first appearance, so types X, Y, X give [[e0,e2],[e1]].
     * Each type must be non-null, since a TreeMap with natural ordering throws on a null key.
     */
    public List<List<GroupDescEntity>> parseToList(List<GroupDescEntity> descEntityList) {
        Map<String, List<GroupDescEntity>> groupMap = new TreeMap<>();
        List<List<GroupDescEntity>> groupTemList = new ArrayList<>();
        GroupDescEntity groupDescEntity;
        List<GroupDescEntity> temList = null;
        for (int i = 0; i < descEntityList.size(); i++) {
            groupDescEntity = descEntityList.get(i);
            groupDescEntity.setGroupType(groupDescEntity.getType());
            if (groupMap.containsKey(groupDescEntity.getType())) {
                groupMap.get(groupDescEntity.getType()).add(groupDescEntity);
            } else {
                temList = new ArrayList<>();
                temList.add(groupDescEntity);
                groupMap.put(groupDescEntity.getType(), temList);
                groupTemList.add(temList);
            }
        }
        return groupTemList;
    }

    /**
     * A GroupDescEntity payload marks that group as joined and a String id marks it as not joined;
     * both also call LoginService.loadAllCamp.
     */
    private Observer joinGroupObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (data instanceof GroupDescEntity) {
                GroupDescEntity groupDescEntity = (GroupDescEntity) data;
                LoginService.loadAllCamp(GroupTotalActivity.this);
                if (isJoinClicked) {
                    isJoinClicked = false;
                    Toast.makeText(GroupTotalActivity.this, R.string.join_group_success, Toast.LENGTH_LONG).show();
                }
                if (groupDescEntity != null) {
                    String groupId = groupDescEntity.get_id();
                    if (!TextUtils.isEmpty(groupId)) {
                        refreshGroupDetail(groupId, true);
                    }
                }
            } else if (data instanceof String) {
                LoginService.loadAllCamp(GroupTotalActivity.this);
                String groupId = (String) data;
                if (!TextUtils.isEmpty(groupId)) {
                    refreshGroupDetail(groupId, false);
                }
            }
        }
    };

    /**
     * Linear search by id that updates only the first match and redraws the grid; entries with a
     * null id are skipped, and an empty list or unknown id changes nothing.
     */
    private void refreshGroupDetail(String groupId, boolean isFollowed) {
        if (groupDescEntities == null || groupDescEntities.size() == 0) {
            return;
        }
        for (int i = 0; i < groupDescEntities.size(); i++) {
            if (groupDescEntities.get(i).get_id() != null && groupDescEntities.get(i).get_id().equals(groupId)) {
                groupDescEntities.get(i).setHasJoined(isFollowed);
                if (groupDetailRecyclerAdapter != null) {
                    groupDetailRecyclerAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_total);
        initToolbar();

        group_type_list = (ListView) this.findViewById(R.id.group_type_list);
        group_detail_list = (RecyclerView) this.findViewById(R.id.group_detail_list);
        floatTypeName = (TextView) this.findViewById(R.id.match_type_detail_name);
        emptyView = findViewById(R.id.empty_view_container);
        // The dialog stays up until parseTypeList or mistake closes it.
        showProgressDialog();
        loadSugCamp();
        // Registered here and removed in onDestroy, so updates stop once the screen is gone.
        JoinGroupService.getInstance().addObserver(joinGroupObserver);

        group_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is raised before the jump so the scroll it causes does not move the
                // highlight from the tapped type.
                isItemClick = true;
                if (groupTypeEntities != null || groupTypeEntities.size() > 0) {
                    GridLayoutManager manager = (GridLayoutManager) group_detail_list.getLayoutManager();
                    // An offset of 0 puts the type's header at the top of the grid; in the
                    // parseTypeList example, tapping type 2 scrolls to row 5.
                    manager.scrollToPositionWithOffset(groupTypeEntities.get(position).headerPosition, 0);
                }
                gotoItem(position);
            }
        });
        group_detail_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, such as the user starting a drag, turns scroll-driven
                // selection back on.
                isItemClick = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isItemClick) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    // The first visible row's typePosition chooses the type; with row 4 (A1) at
                    // the top in the example, type 1 is selected.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    gotoItem(groupDescEntities.get(position).typePosition);
                }
            }
        });
    }

    /**
     * Replaces the action bar with a custom view: the back button finishes the screen, the center
     * title is set and the right icon is hidden.
     */
    private void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            View view = View.inflate(this, R.layout.actionbar_back_refresh, null);
            ImageView tv_submit = (ImageView) view.findViewById(R.id.tv_action_right);
            TextView tv_action_center_title = (TextView) view.findViewById(R.id.tv_action_center_title);
            tv_action_center_title.setText(R.string.tab_community_mine_group);
            view.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setCustomView(view);
            tv_submit.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the highlight to position, updates the floating label and redraws the type list; it
     * returns early when nothing is loaded or position is already selected, which makes repeated
     * onScrolled calls within one section cheap.
     */
    private void gotoItem(int position) {
        if (groupTypeEntities == null || groupTypeEntities.size() == 0 || temPosition == position) {
            return;
        }
        groupTypeEntities.get(temPosition).isSelection = false;
        groupTypeEntities.get(position).isSelection = true;
        temPosition = position;
        floatTypeName.setText(TextUtils.isEmpty(groupTypeEntities.get(temPosition).groupType) ? "" :
                groupTypeEntities.get(temPosition).groupType);
        groupTypeListAdapter.notifyDataSetChanged();
        // Keeps the selection about three rows inside the visible list: with rows 0 to 7 visible
        // and position 6, 7 is below 9, so it scrolls toward row 10; the second check does the
        // same near the top.
        if (group_type_list.getLastVisiblePosition() < (position + 3)) {
            group_type_list.smoothScrollToPosition(group_type_list.getLastVisiblePosition() + 3);
        }
        if (group_type_list.getFirstVisiblePosition() > (position - 3)) {
            group_type_list.smoothScrollToPosition(group_type_list.getFirstVisiblePosition() - 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with addObserver in onCreate, so the join service stops calling back into this
        // activity after it is destroyed.
        JoinGroupService.getInstance().deleteObserver(joinGroupObserver);
    }
}
