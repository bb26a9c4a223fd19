/*
 * Shows the user's joined camps as a horizontal strip in the header of a pull-to-refresh feed
 * list, with a feed of posts below it. On activity creation it registers with JoinGroupService as
 * an Observer, then either asks CampPresenter for the joined camps (logged in) or shows a join
 * prompt and recommended feeds. groupDescEntities is shared with MyCampAdapter; when it holds
 * camps it ends with a sentinel entry whose id is JOIN_CAMP, drawn as an add button. Whether real
 * camps exist decides which feed source pull gestures, presenter callbacks and observer updates
 * load, and the static CURRENT_LIST_STATE records the last source chosen.
 */
package com.ralreren.glivesports.community.group.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.SpaceItemDecoration;
import com.ralreren.glivesports.community.CampPresenter;
import com.ralreren.glivesports.community.grandstand.adapter.FeedListsAdapter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;
import com.ralreren.glivesports.community.presenter.ICampView;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PersonalGroupFragment extends BaseFragment implements ICampView, Observer {

    /**
     * Id of the sentinel camp entry; the adapter draws it as an add button and myCampEmpty does
     * not count it as a camp.
     */
    public static final String JOIN_CAMP = "join_camp";
    public static String SPECIFIC_FEED = "pageCampsSpecificFeed";
    public static String RECOMMENDATION_FEED = "pageCampsRecommendationFeed";
    /**
     * Static and mutable, so its value is shared by every instance of this fragment; each load
     * method overwrites it before calling the presenter.
     */
    public static String CURRENT_LIST_STATE = RECOMMENDATION_FEED;

    /**
     * Backing list read directly by MyCampAdapter: real camps first, then the JOIN_CAMP sentinel,
     * an order kept by onGetMyCamps and update.
     */
    private ArrayList<GroupDescEntity> groupDescEntities = new ArrayList<>();
    private View rootView;
    private FootLoadingListView recommend_feed_list;
    /**
     * Created lazily by whichever load method runs first; all later loads reuse the same
     * presenter.
     */
    private CampPresenter mPresenter;
    private RecyclerView recycler_view_my_camps;
    private MyCampAdapter myCampAdapter;
    private View tips_no_join_group;
    private TextView my_group_count;
    private FeedListsAdapter feedListsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept for the fragment's lifetime, so inflation and listener setup run once
        // and later calls return the same view.
        if (null == rootView) {
            rootView = View.inflate(getActivity(), R.layout.community_fragment_personal_group, null);
            recommend_feed_list = (FootLoadingListView) rootView.findViewById(R.id.recommend_feed_list);
            // BOTH enables pull-down refresh and pull-up load-more; onGetFeeds narrows this to
            // PULL_FROM_START when no further page is expected.
            recommend_feed_list.setMode(PullToRefreshBase.Mode.BOTH);
            View headerView = View.inflate(getActivity(), R.layout.community_personal_group_fragment_header, null);
            recycler_view_my_camps = (RecyclerView) headerView.findViewById(R.id.recycler_view_my_camps);
            my_group_count = (TextView) headerView.findViewById(R.id.my_group_count);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view_my_camps.setLayoutManager(layoutManager);
            recycler_view_my_camps.
                    addItemDecoration(new SpaceItemDecoration(
                            getResources().getDimensionPixelSize(R.dimen.my_camp_gap),
                            SpaceItemDecoration.SPACE.LEFT));
            // The camp strip sits in a list header so it scrolls together with the feeds.
            recommend_feed_list.getRefreshableView().addHeaderView(headerView);

            feedListsAdapter = new FeedListsAdapter(getActivity(), new ArrayList<FeedListEntity>(0), "for_exclusive");
            recommend_feed_list.setAdapter(feedListsAdapter);

            tips_no_join_group = headerView.findViewById(R.id.tips_no_join_group);
            tips_no_join_group.findViewById(R.id.layout_join_camp).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       gotoGroupTotal();
                       ORAnalyticUtil.SubmitEvent("camps_list", "pageid", "pageCampsJoinCampus");
                   }
               }
            );

            recommend_feed_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Camp feeds need both a login and at least one real camp; otherwise
                    // recommended feeds are loaded instead.
                    if (new UserCenter(getContext()).isLogin() && !myCampEmpty()) {
                        loadMyCampFeeds(false);
                    } else {
                        loadRecommendedFeeds(false);
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up passes true where pull-down passes false, to the same loader the
                    // pull-down would choose.
                    if (new UserCenter(getContext()).isLogin() && !myCampEmpty()) {
                        loadMyCampFeeds(true);
                    } else {
                        loadRecommendedFeeds(true);
                    }
                }
            });
        }
        return rootView;
    }

    private void gotoGroupTotal() {
        Intent intent = new Intent(getContext(), GroupTotalActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with deleteObserver in onDestroy; join and leave events from the JoinGroupService
        // singleton arrive in update.
        JoinGroupService.getInstance().addObserver(this);
        boolean isLogin = new UserCenter(getContext()).isLogin();
        // When logged in, the feed source is picked later in onGetMyCamps once the camp list is
        // known.
        if (isLogin) {
            loadMyCamp();
        } else {
            showJoinTip(true);
            loadRecommendedFeeds(false);
        }
    }

    private void loadMyCampFeeds(boolean isMore) {
        CURRENT_LIST_STATE = SPECIFIC_FEED;
        if (mPresenter == null) {
            mPresenter = new CampPresenter(this);
        }
        mPresenter.loadMyCampFeeds(isMore);
    }

    private void loadRecommendedFeeds(boolean isRefresh) {
        CURRENT_LIST_STATE = RECOMMENDATION_FEED;
        if (mPresenter == null) {
            mPresenter = new CampPresenter(this);
        }
        mPresenter.loadRecommendedFeeds(isRefresh);
    }

    /**
     * 进入社区 - 获取我的圈子
     */
    public void loadMyCamp() {
        CURRENT_LIST_STATE = SPECIFIC_FEED;
        if (mPresenter == null) {
            mPresenter = new CampPresenter(this);
        }
        mPresenter.getMyCamps();
    }

    /**
     * 获取我的圈子信息 展示数据
     * @param groupListEntities
     */
    @Override
    public void onGetMyCamps(List<GroupListEntity> groupListEntities) {
        // The list is rebuilt from scratch on each result, so camps from an earlier login do not
        // survive.
        groupDescEntities.clear();
        boolean emptyList = groupListEntities == null || groupListEntities.size() == 0;

        GroupDescEntity joinCampEntity = new GroupDescEntity();
        joinCampEntity.set_id(JOIN_CAMP);

        // The sentinel is appended only when at least one camp came back; e.g. camps A and B give
        // [A, B, JOIN_CAMP], while an empty result leaves the list empty and the join tip replaces
        // the strip.
        if (!emptyList) {
            for (GroupListEntity listEntity : groupListEntities) {
                groupDescEntities.add(listEntity.getTopicTag());
            }
            groupDescEntities.add(joinCampEntity);
        }
        showJoinTip(emptyList);
        LogUtil.d("jdoe", groupListEntities + " onGetMyCamps " + Arrays.toString(groupDescEntities.toArray()));
        // The first result creates the adapter; later ones only notify, since the adapter reads
        // groupDescEntities directly.
        if (recycler_view_my_camps.getAdapter() == null) {
            myCampAdapter = new MyCampAdapter();
            recycler_view_my_camps.setAdapter(myCampAdapter);
        } else {
            myCampAdapter.notifyDataSetChanged();
        }
        // Appends the camp count to the title only when camps exist, e.g. two camps give the title
        // followed by "(2)".
        my_group_count.setText(String.format(getString(R.string.my_group) + (emptyList ? "" : "(" + groupListEntities.size() + ")")));
        LogUtil.d("jdoe", myCampEmpty()+" onGetMyCamps " + feedListsAdapter.getCount());
        // With no camps, recommended feeds are loaded only if the feed list is still empty, so an
        // already shown list is not reloaded.
        if (myCampEmpty()) {
            if(feedListsAdapter.getCount() == 0){
                loadRecommendedFeeds(false);
            }
            showJoinTip(true);
        } else {
            loadMyCampFeeds(false);
        }


    }

    /**
     * 当没有圈子的情况下 加入屋子提示
     * @param show
     */
    private void showJoinTip(boolean show) {
        // The join prompt and the camp strip are shown in turn, never together; showing the prompt
        // also drops the count from the title.
        tips_no_join_group.setVisibility(show ? View.VISIBLE : View.GONE);
        recycler_view_my_camps.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            my_group_count.setText(getString(R.string.my_group));
        }
    }

    @Override
    public void onGetRecommendedFeeds(List<FeedListEntity> feeds, boolean isRefresh) {
        onGetFeeds(feeds, isRefresh);
        setFeedsTitle(R.string.personal_recommended_feed);
    }

    /**
     * 设置推荐feeds或圈子内推荐
     * @param stringId
     */
    private void setFeedsTitle(int stringId) {
        // Looked up on each call; if the layout has no such view the title is simply left
        // unchanged.
        TextView feedsTitle = (TextView) rootView.findViewById(R.id.txt_personal_group_feeds_title);
        if (null != feedsTitle) {
            feedsTitle.setText(stringId);
        }
    }

    @Override
    public void onGetMyCampFeeds(List<FeedListEntity> feeds, boolean isRefresh) {
        onGetFeeds(feeds, isRefresh);
        setFeedsTitle(R.string.camp_hot_feeds);
    }

    private void onGetFeeds(List<FeedListEntity> feeds, boolean isRefresh) {
        // Ends the load-more indicator on every response, including an empty one.
        recommend_feed_list.setOnLoadMoreComplete();

        boolean emptyList = feeds == null || feeds.size() == 0;

        LogUtil.d("jdoe", emptyList+" onGetFeeds "+isRefresh+" "+feeds);
        boolean noMoreData = emptyList;

        // A false flag replaces the list contents; a true flag appends to what is already shown.
        if (!isRefresh) {
            feedListsAdapter.clear();
            feedListsAdapter.notifyDataSetChanged();
        }

        if (!emptyList) {
            feedListsAdapter.addAll(feeds);
        }

        // On an append a short page means the end: 12 new items switch to PULL_FROM_START, while
        // 20 keep BOTH; on a replace only an empty result disables pull-up.
        if (isRefresh) {
            noMoreData = emptyList || feeds.size() < 20;
        }

        recommend_feed_list.setMode(noMoreData ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 观察者入口
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // A GroupDescEntity argument is a joined camp; the id comparison keeps the same camp from
        // being added twice.
        if (arg instanceof GroupDescEntity) {
            boolean contains = false;
            for (GroupDescEntity entity : groupDescEntities) {
                if (entity.get_id().equals(((GroupDescEntity) arg).get_id())) {
                    contains = true;
                    break;
                }
            }
            showJoinTip(false);
            if (!contains) {
                // Inserting at size - 1 keeps the sentinel last; on an empty list the camp goes to
                // index 0 and the sentinel is appended further down.
                int size = groupDescEntities.size();
                if (size == 0) {
                    groupDescEntities.add((GroupDescEntity) arg);
                } else {
                    groupDescEntities.add(size - 1, (GroupDescEntity) arg);
                }
                // The adapter is still null if onGetMyCamps never ran, e.g. after a logged-out
                // start, so one is created here.
                if(myCampAdapter != null) {
                    myCampAdapter.notifyDataSetChanged();
                } else {
                    myCampAdapter = new MyCampAdapter();
                    recycler_view_my_camps.setAdapter(myCampAdapter);
                }
            }
        }
        // A String argument is the id of a camp that was left; entries with that id are removed.
        if (arg instanceof String) {
            for(int i = 0; i < groupDescEntities.size(); i++) {
                if(arg.equals(groupDescEntities.get(i).get_id())) {
                    groupDescEntities.remove(groupDescEntities.get(i));
                    myCampAdapter.notifyDataSetChanged();
                }
            }
        }

        // Recomputed after either branch so the prompt matches the list as it now stands.
        showJoinTip(myCampEmpty());

        boolean containsJoin = false;
        for (int i = 0; i < groupDescEntities.size(); i++) {
            if (JOIN_CAMP.equals(groupDescEntities.get(i).get_id())) {
                containsJoin = true;
                break;
            }
        }

        // Restores the sentinel when missing, e.g. joining camp X on an empty list gives [X] and
        // then [X, JOIN_CAMP]; a list reduced to only the sentinel still counts as empty.
        if (!containsJoin) {
            GroupDescEntity joinCampEntity = new GroupDescEntity();
            joinCampEntity.set_id(JOIN_CAMP);
            groupDescEntities.add(joinCampEntity);
        }

        // Every join or leave event reloads the first page of whichever feed source now applies.
        if (myCampEmpty()) {
            loadRecommendedFeeds(false);
        } else {
            loadMyCampFeeds(false);
        }


        // The sentinel is present at this point, so subtracting one leaves the real camp count:
        // [A, B, JOIN_CAMP] gives "(2)", [JOIN_CAMP] gives the bare title.
        int count = groupDescEntities.size() - 1;
        my_group_count.setText(String.format(getString(R.string.my_group) + (count == 0 ? "" : "(" + count + ")")));
    }

    /**
     * True for an empty list or one holding only the sentinel.
     */
    private boolean myCampEmpty() {
        int size = groupDescEntities.size();
        return size == 0 || (size == 1 && JOIN_CAMP.equals(groupDescEntities.get(0).get_id()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the singleton would keep a reference to the destroyed fragment and keep
        // calling update on it.
        JoinGroupService.getInstance().deleteObserver(this);
    }

    /**
     * 登陆状态变化的时候，回调这个方法进行数据刷新
     */
    public void changeLoginStatus() {
        // Called when the login state changes; logging in reloads camps and lets onGetMyCamps
        // choose the feeds, logging out clears the strip and falls back to recommendations.
        boolean isLogin = new UserCenter(getContext()).isLogin();
        if (isLogin) {
            loadMyCamp();
        } else {
            groupDescEntities.clear();
            if(myCampAdapter != null) {
                myCampAdapter.notifyDataSetChanged();
            }
            showJoinTip(true);
            loadRecommendedFeeds(false);
        }
    }

    /**
     * Inner class reading the outer groupDescEntities, so each change to that list must be
     * followed by notifyDataSetChanged or a new adapter to appear on screen.
     */
    public class MyCampAdapter extends RecyclerView.Adapter<MyCampAdapter.CampViewHolder> {

        @Override
        public CampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_mine_camp_gride_item, parent, false);
            CampViewHolder viewHolder = new CampViewHolder(view);
            viewHolder.name = (TextView) view.findViewById(R.id.camp_item_name);
            viewHolder.icon = (SimpleDraweeView) view.findViewById(R.id.camp_item_icon);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CampViewHolder holder, final int position) {
            // A null entry returns early, leaving the recycled view showing whatever it was last
            // bound to.
            final GroupDescEntity groupListEntity = groupDescEntities.get(position);

            if (null == groupListEntity) {
                return;
            }

            boolean isJoinCamp = JOIN_CAMP.equals(groupListEntity.get_id());

            holder.name.setText(isJoinCamp ? "" : groupListEntity.getName());
            // Holders are recycled, so the background is reset before the sentinel or a real camp
            // sets its own look.
            holder.icon.setBackgroundColor(0);

            // The sentinel opens the full camp list, the same screen as the empty-state button,
            // but with a different analytics page id.
            if (isJoinCamp) {
                holder.icon.setBackgroundResource(R.drawable.homepage_camp_add);
                holder.icon.setImageResource(R.drawable.transparent_drawable);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoGroupTotal();
                        ORAnalyticUtil.SubmitEvent("camps_list", "pageid", "pageCampsAddMore");
                    }
                });
            } else {
                holder.icon.setBackgroundColor(0);
                // The camp picture URL is handed to the SimpleDraweeView, which loads the image
                // itself.
                holder.icon.setImageURI(Uri.parse(groupListEntity.getPicture()));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the entity captured at bind time, so the click opens the camp this
                        // holder was last bound to.
                        String campId = groupListEntity.get_id();
                        Intent intent = new Intent(getContext(), GroupContentActivity.class);
                        intent.putExtra("group_tag", campId);
                        intent.putExtra(Key.From.name(), "pageCampsList_my");
                        getContext().startActivity(intent);
                    }
                });
            }
            holder.campId = groupListEntity.get_id();
        }

        @Override
        public int getItemCount() {
            return groupDescEntities.size();
        }

        public class CampViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public SimpleDraweeView icon;
            public String campId;

            public CampViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
