/*
 * Loads the groups the signed-in user follows, groups them by type, and shows one expandable row
 * per type. Two structures are built from each successful response: treeMap, keyed by type, and
 * groupList, the adapter's data. They share the same inner list objects, so a change made through
 * one is seen through the other. As a JoinGroupService observer, the activity appends a joined
 * group entity or removes a left group by its id string. These updates are ignored until the first
 * successful load has built both structures and the adapter. Pull-down reloads from the network.
 */
package com.ralreren.glivesports.community.camp;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * ---------------> 我的部落
 */
public class MineCampActivity extends BaseActivity implements Observer {

    /**
     * Tags the camp-list request so success and mistake can tell its responses apart.
     */
    public static final int REQUESTCODE_GET_CAMP_LIST = 0x01;

    @ViewInject(R.id.mine_camp_list)
    private FootLoadingListView listView;
    @ViewInject(R.id.community_mine_title)
    private TextView title;
    // 我关注的群组
    private List<GroupListEntity> groupDesc;
    private CampGridListAdapter mineCampGridListAdapter;
    // 按类型（type）分组的部落
    private TreeMap<String, List<GroupDescEntity>> treeMap;
    private List<List<GroupDescEntity>> groupList;
    @ViewInject(R.id.community_mine_back)
    private ImageView back;
    private View emptyView;
    /**
     * Set to the elapsed realtime at the start of onCreate.
     */
    private long campDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the value includes the base activity's setup time.
        campDuration = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        setNetDisconnectAvailble(true);
        setContentView(R.layout.community_mine_camp);
        ViewInjectUtils.inject(this);
        initSimpleBar();
        initEmptyView();
        showProgressDialog();
        showNetDisconnectView();
        loadData();
        // Paired with deleteObserver in onDestroy, so the service does not keep calling this
        // activity after it is destroyed.
        JoinGroupService.getInstance().addObserver(this);
        // Only pull-down does anything; pull-up is empty, and loading more is turned off after
        // each successful load.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ORAnalyticUtil.SubmitEvent("pageMyCamps");
    }

    private void initSimpleBar() {
        title.setText(getResources().getString(R.string.personal_camp));
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.my_camps_emptyview, null);
        ImageView img = (ImageView) emptyView.findViewById(R.id.img_empty_for_rss);
        TextView txt = (TextView) emptyView.findViewById(R.id.txt_empty_for_rss);
        img.setImageResource(R.drawable.image_my_camp);
        txt.setText(R.string.person_my_camp);
    }

    /**
     * Builds a GET request with the user's SSO token formatted into the path, adds a "track"
     * parameter and forces network data. The response comes back through success or mistake with
     * REQUESTCODE_GET_CAMP_LIST.
     */
    public void loadData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("track", "REQUESTCODE_GET_CAMP_LIST");
        getNewTaskBuilder()
                .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MINE_ATTENTION, new UserCenter(MineCampActivity.this).getSSO_TOKEN()))
                .setRequestCode(REQUESTCODE_GET_CAMP_LIST)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(paramMap)
                .build().execute();
    }

    /**
     * Lets the base class handle the retry, then reissues the camp-list request.
     */
    @Override
    public void tryRefresh() {
        super.tryRefresh();
        loadData();
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Stops when the activity is already finished, so a late response does not touch its
        // views.
        if (this.isFinished()) {
            return;
        }
        closeProgressDialog();
        setNetDisconnectViewSuccessed();
        switch (requestCode) {
            case REQUESTCODE_GET_CAMP_LIST:
                listView.onRefreshComplete();
                // A null or empty parse result sets the empty view instead of building lists.
                groupDesc = Dao.getGroupDesc(result);
                //查看是否已加入部落
                if (null != groupDesc && groupDesc.size() > 0) {
                    // Each successful load rebuilds treeMap, groupList and the adapter, dropping
                    // any changes that update made earlier.
                    groupList = parseToList(groupDesc);
                    mineCampGridListAdapter = new CampGridListAdapter(MineCampActivity.this, groupList, "pageMyCamps");
                    if (null != groupList && groupList.size() > 0) {
                        listView.setAdapter(mineCampGridListAdapter);
                    }
                } else {
                    // 显示空页面
                    listView.setEmptyView(emptyView);
                }
                listView.setCanAddMore(false);
            default:
                break;
        }

    }

    /**
     * Groups entities by their topic tag type. groupList keeps the order in which types first
     * appear, not the TreeMap's sorted key order. For example, tags of types B, A, B give [[b1,
     * b2], [a1]], and each of these inner lists is also stored in treeMap under its type.
     */
    public List<List<GroupDescEntity>> parseToList(List<GroupListEntity> listEntities) {
        treeMap = new TreeMap<String, List<GroupDescEntity>>();
        List<List<GroupDescEntity>> lists = new ArrayList<List<GroupDescEntity>>();
        for (int i = 0; i < listEntities.size(); i++) {
            GroupListEntity groupListEntity = listEntities.get(i);
            if (treeMap.containsKey(groupListEntity.getTopicTag().getType())) {
                treeMap.get(groupListEntity.getTopicTag().getType()).add(groupListEntity.getTopicTag());
            } else {
                List<GroupDescEntity> list = new ArrayList<GroupDescEntity>();
                list.add(groupListEntity.getTopicTag());
                treeMap.put(groupListEntity.getTopicTag().getType(), list);
                lists.add(list);
            }
        }
        return lists;
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
        super.mistake(requestCode, status, result);
        if (this.isFinished()) {
            return;
        }
        closeProgressDialog();
        // On any failure, the empty view is set, a toast shows the network status and the refresh
        // spinner is stopped.
        listView.setEmptyView(emptyView);
        NetRequestExpToast.shortShowNetRequestExp(this, status);
        listView.setOnRefreshComplete();
        switch (requestCode) {
            case REQUESTCODE_GET_CAMP_LIST:
                listView.onRefreshComplete();
                // Switches to the failed network view so the user can retry, which then reaches
                // tryRefresh.
                showNetDisconnectView();
                setNetDisconnectViewFailed();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JoinGroupService.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // 列表尚未加载时无数据可更新
        if (treeMap == null || groupList == null || mineCampGridListAdapter == null) {
            return;
        }
        // A GroupDescEntity means a group was joined. It is appended to the list for its type, and
        // a new row is added for a new type.
        if (data instanceof GroupDescEntity) {
            GroupDescEntity groupDescEntity = (GroupDescEntity) data;
            if (treeMap.containsKey(groupDescEntity.getType())) {
                List<GroupDescEntity> ent = treeMap.get(groupDescEntity.getType());
                // This list is shared with groupList, so a row that is still shown picks up the
                // entity. Size 1 means the list had been emptied and its row dropped by the
                // removal branch below while treeMap kept it, so the row is added back.
                ent.add(groupDescEntity);
                // 如果是第一个元素，说明之前是空的，要向list里添加一个
                if (ent.size() == 1) {
                    groupList.add(ent);
                }
            } else {
                // A type seen for the first time gets a new list, and its row is added at the end
                // of groupList.
                List<GroupDescEntity> son = new ArrayList<GroupDescEntity>();
                son.add(groupDescEntity);
                // 如果没有包含，更新treeMap.
                treeMap.put(groupDescEntity.getType(), son);
                // 也更新总的list
                groupList.add(son);
            }
            mineCampGridListAdapter.notifyDataSetChanged();
        }
        //[1]有没有该类型的部落
        //[2]在该类型部落里面，删除相应的
        if (data instanceof String) {
            // The break only ends the inner loop, and the outer loop carries on through the
            // remaining type rows. A row that becomes empty is dropped from groupList but its list
            // stays in treeMap.
            for (int i = 0; i < groupList.size(); i++) {
                for (int j = 0; j < groupList.get(i).size(); j++) {
                    if (data.equals(groupList.get(i).get(j).get_id())) {
                        // 删除
                        groupList.get(i)
                                .remove(groupList.get(i).get(j));
                        if (groupList.get(i).size() == 0) {
                            // 如果是最后一个，要删除，否则Grid里面显示为空
                            groupList.remove(groupList.get(i));
                        }
                        mineCampGridListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // 检查List大小
            if (groupList.size() == 0) {
                listView.setEmptyView(emptyView);//显示空页面
            }
        }
    }
}
