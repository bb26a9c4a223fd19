/*
 * Shows two group views: a header grid filled from one request and, below it, a list of all groups
 * bucketed by type, filled from a second request. onActivityCreated adds the header once,
 * registers with JoinGroupService and starts both GET requests. Replies come back through success,
 * which routes them by request code. The header grid's adapter reads the shared list field, and
 * update later edits that same list when the service reports an added entity or a removed id, so
 * the grid changes without a refetch. onDestroy unregisters the observer.
 */
package com.ralreren.glivesports.community.group.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.view.GridViewForInner;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.CommunityFragment;
import com.ralreren.glivesports.community.camp.CampGridAdapter;
import com.ralreren.glivesports.community.camp.CampGridListAdapter;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * @类描述 关注列表Fragment
 */
@Deprecated
public class GroupFragment extends BaseFragment implements Observer {


    /**
     * Filled by ViewInjectUtils.inject in onCreateView from the root layout.
     */
    @ViewInject(R.id.mine_camp_list)
    private FootLoadingListView footLoadingListView;
    @ViewInject(R.id.tips_no_join_group)
    private View tip_no_join_group;
    /**
     * Lives in the header view, not in rootView, so it stays null until onActivityCreated inflates
     * the header.
     */
    private GridViewForInner camp_grid;

    private String uid = "";
    private CampGridAdapter myCampAdapter;
    private List<GroupListEntity> myGroupDesc;


    /**
     * Both codes are passed with their requests and come back in success to pick the parsing
     * branch.
     */
    private final int REQUESTCODE_GET_MY_CAMP_LIST = 1;
    private final int REQUESTCODE_GET_ALL_CAMP_LIST = 2;
    private HashSet<String> groupTags = new HashSet<>();
    /**
     * Backing list shared by the grid adapter, success and update; update changes it in place and
     * then only calls notifyDataSetChanged.
     */
    private List<GroupDescEntity> list;
    private View rootView;
    private boolean isLoadMyCamp = false;
    /**
     * Makes the jump to the "dynamic" tab happen only for the first empty reply in this fragment's
     * life.
     */
    private boolean isFrist = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated tree is cached and returned again after onDestroyView, so injection runs
        // only once per instance.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.community_fragment_group, null);
            ViewInjectUtils.inject(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Prevents a second header from being added when the activity is re-created while the
        // cached root view is reused.
        if (camp_grid == null) {
            View header = View.inflate(getActivity(), R.layout.community_group_fragment_header, null);
            camp_grid = (GridViewForInner) header.findViewById(R.id.camp_grid);
            ViewInjectUtils.inject(this, header);
            footLoadingListView.getRefreshableView().addHeaderView(header);
        }

        // Pull-to-refresh is off; reloading happens through onHiddenChanged instead.
        footLoadingListView.setMode(PullToRefreshBase.Mode.DISABLED);

        JoinGroupService.getInstance().addObserver(this);

        // The two requests are independent, and their replies may arrive in either order.
        loadMyCamp();

        loadCampList();

    }


    /**
     * 请求我关注列表
     */
    public void loadMyCamp() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("track", "REQUESTCODE_GET_MY_GROUP_LIST");
        // The SSO token is formatted into the path; this request bypasses the cache so the
        // followed set is always fresh.
        getNewTaskBuilder()
                .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MINE_ATTENTION, new UserCenter(getActivity()).getSSO_TOKEN()))
                .setRequestCode(REQUESTCODE_GET_MY_CAMP_LIST)
                .setMethod(FProtocol.HttpMethod.GET)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE)
                .setPostParameters(params).build().execute();
    }

    /**
     * 请求俱乐部列表
     */
    public void loadCampList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("track", "REQUESTCODE_GET_ALL_GROUP_LIST");
        // Unlike loadMyCamp, this list uses DATA_UPDATE_CACHE.
        getNewTaskBuilder()
                .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_ALL_ATTENTION, new UserCenter(getActivity()).getSSO_TOKEN()))
                .setRequestCode(REQUESTCODE_GET_ALL_CAMP_LIST)
                .setMethod(FProtocol.HttpMethod.GET)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_UPDATE_CACHE)
                .setPostParameters(params).build().execute();
    }


    /**
     * Runs when the fragment becomes visible again; a logged-out user gets the empty tip without a
     * my-list request, while the full list is reloaded in both cases.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UserCenter user = new UserCenter(getActivity());
            if (user.isLogin()) {
                loadMyCamp();
            } else {
                tip_no_join_group.setVisibility(View.VISIBLE);
                camp_grid.setVisibility(View.GONE);
            }

            //请求列表
            loadCampList();
        }
    }

    @Override
    public void success(int requestCode, String resultData) {
        super.success(requestCode, resultData);
        switch (requestCode) {
            case REQUESTCODE_GET_ALL_CAMP_LIST: {

                // An empty or unparsable reply returns early, keeps the previous adapter and skips
                // the setMode call at the end.
                List<GroupDescEntity> list = Dao.getGroupDescList(resultData);
                if (list == null || list.size() == 0) {
                    return;
                }
                List<List<GroupDescEntity>> parseToList = parseToList(list);
                if (parseToList != null && parseToList.size() > 0) {
                    // Marks the first entity of the first type bucket as selected before the
                    // adapter receives the data.
                    parseToList.get(0).get(0).isSelection = true;
                    footLoadingListView.setAdapter(new CampGridListAdapter(getActivity(), parseToList,"pageCampsList"));
                }
                break;
            }
            case REQUESTCODE_GET_MY_CAMP_LIST:


                myGroupDesc = Dao.getGroupDesc(resultData);
                // The field is created once and then cleared instead of replaced, so update keeps
                // editing the same instance that the adapter holds.
                if (list == null) {
                    list = new ArrayList<GroupDescEntity>();
                }
                list.clear();
                if (myGroupDesc == null || myGroupDesc.size() == 0) {
                    tip_no_join_group.setVisibility(View.VISIBLE);
                    camp_grid.setVisibility(View.GONE);
                    // Sends the user to the "dynamic" tab of the parent, which must be a
                    // CommunityFragment or the cast fails.
                    if (isFrist) {
                        ((CommunityFragment) getParentFragment()).gotoTab("dynamic");
                        isFrist = false;
                    }
                } else {
                    for (GroupListEntity entity : myGroupDesc) {
                        // Each entity's tag is added to groupTags, which is never cleared here, so
                        // tags from earlier replies remain.
                        groupTags.add(entity.getTag());
                    }

                    tip_no_join_group.setVisibility(View.GONE);
                    camp_grid.setVisibility(View.VISIBLE);

                    for (GroupListEntity entity : myGroupDesc) {
                        list.add(entity.getTopicTag());
                    }
                }
                // A new adapter is built even for an empty list, so the grid also shows the
                // cleared state.
                myCampAdapter = new CampGridAdapter(getActivity(), list, "pageCampsList_my");
                camp_grid.setAdapter(myCampAdapter);
                break;
        }

        footLoadingListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
        super.mistake(requestCode, status, result);
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
    }

    /**
     * 将list为二维数组 用于分组显示
     *
     * @param list 要转换的数组
     * @return 返回转换后的数组
     */
    public List<List<GroupDescEntity>> parseToList(List<GroupDescEntity> list) {
        // The TreeMap is used only to look up buckets; result keeps the order in which each type
        // first appears. Example: types A, B, A, C give [[A1, A3], [B2], [C4]]. A null type makes
        // TreeMap throw NullPointerException.
        TreeMap<String, List<GroupDescEntity>> treeMap = new TreeMap<String, List<GroupDescEntity>>();
        List<List<GroupDescEntity>> result = new ArrayList<List<GroupDescEntity>>();
        for (int i = 0; i < list.size(); i++) {
            GroupDescEntity entity = list.get(i);
            if (treeMap.containsKey(entity.getType())) {
                treeMap.get(entity.getType()).add(entity);
            } else {
                List<GroupDescEntity> arraylist = new ArrayList<GroupDescEntity>();
                arraylist.add(entity);
                treeMap.put(entity.getType(), arraylist);
                result.add(arraylist);
            }
        }
        return result;
    }


    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the cached root from its old parent so onCreateView can return it again without
        // the view already having a parent.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
    }


    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onResume() {

        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the service stops calling update after
        // destruction.
        JoinGroupService.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data instanceof GroupDescEntity) {
            boolean isRepeat = false; //是否有重复的
            for (GroupDescEntity entity : list) {
                // Duplicates are judged by get_id only, not by object identity.
                if (entity.get_id().equals(((GroupDescEntity) data).get_id())) {
                    isRepeat = true;
                    break;
                }
            }

            camp_grid.setVisibility(View.VISIBLE);
            tip_no_join_group.setVisibility(View.GONE);
            if (!isRepeat) {
                list.add((GroupDescEntity) data);
                if (myCampAdapter != null) {
                    myCampAdapter.notifyDataSetChanged();

                } else {
                    // When no my-list reply has arrived yet, the first added entity creates the
                    // adapter over the shared list.
                    myCampAdapter = new CampGridAdapter(getActivity(), list, "pageMyCamps");
                    camp_grid.setAdapter(myCampAdapter);
                }
            }
        }

        if (data instanceof String) {
            int i = 0;
            while (i < list.size()) {
                // Each matching removal refreshes the adapter at once.
                if (data.equals(list.get(i).get_id())) {
                    list.remove(list.get(i));
                    myCampAdapter.notifyDataSetChanged();
                }
                i++;
            }
        }
        // The final visibility depends only on the list size, so it corrects the grid after both
        // the add and the remove branches.
        if (list.size() == 0) {
            tip_no_join_group.setVisibility(View.VISIBLE);
            camp_grid.setVisibility(View.GONE);
        } else {
            camp_grid.setVisibility(View.VISIBLE);
            tip_no_join_group.setVisibility(View.GONE);
        }
    }
}
