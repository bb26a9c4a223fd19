/*
 * Shows the user's collected feeds as a paged list and keeps that list in step with collect and
 * uncollect events. onCreate binds the views, registers the activity as an observer of the
 * CollectService singleton and asks for the first page of 20 items. Pulling up asks for the next
 * page, using the favourite time of the last loaded item as the cursor. success and mistake tell
 * the two responses apart by request code, and update() inserts or removes single items when
 * CollectService notifies. The observer registration is removed in onDestroy.
 */
package com.ralreren.glivesports.community.collect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.service.CollectService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的收藏
 */
public class MineCollectActivity extends BaseActivity implements Observer {

    /**
     * Request codes that let success and mistake tell a first-page response from a next-page
     * response.
     */
    public static final int REQUEST_MINE_COLLECTION = 1;
    public static final int REQUEST_MINE_COLLECTION_MORE = 2;

    /**
     * Entity passed to CollectService.delCollect when the delete context item is chosen.
     */
    private FeedListEntity feedEntity;

    @ViewInject(R.id.community_mine_back)
    private ImageView back;

    @ViewInject(R.id.community_mine_title)
    private TextView title;

    @ViewInject(R.id.collection_emptyView)
    private View emptyView;

    /**
     * Loaded feeds in display order: replaced by each first-page response, extended by each
     * next-page response, and edited in place by update().
     */
    private List<FeedListEntity> feedListEntities;

    /**
     * Last next-page response, kept only until it is merged into feedListEntities.
     */
    private List<FeedListEntity> feedListMore;

    @ViewInject(R.id.mine_collection)
    private FootLoadingListView mine_collection;

    private CollectionAdapter feedListsAdapter;

    /**
     * Paging cursor sent with each next-page request. It stays 0 until a first page with items
     * arrives, then holds the favourite time of the last item in the list.
     */
    private long favouriteTime = 0;    //最后面那条数据，上拉进行更多请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before injection so that the @ViewInject ids can be found in it.
        setNetDisconnectAvailble(true);
        setContentView(R.layout.community_activity_mine_collect);
        ViewInjectUtils.inject(this);
        // Registers for collect and uncollect notifications, which update() handles. The matching
        // deleteObserver call is in onDestroy.
        CollectService.getInstance().addObserver(this);
        initSimpleBar();
        showCollection();
    }

    /**
     * Loads the first page, then installs the pull listener. Pull-down does nothing, while pull-up
     * requests the next page; whether pull-up is enabled at all is set later in success.
     */
    private void showCollection() {
        loadCollectFeed(false);
        mine_collection.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCollectFeed(true);
            }
        });
    }

    /**
     * Retry entry point: calls the base behaviour, then reloads from the first page, which clears
     * the paging cursor on success.
     */
    public void tryRefresh() {
        super.tryRefresh();
        loadCollectFeed(false);
    }

    /**
     * flag true asks for the next page after favouriteTime; false asks for the first page. Both
     * URLs are formatted with a page size of 20. success compares the returned count against that
     * same 20 to decide whether more pages remain.
     */
    private void loadCollectFeed(boolean flag) {
        if (flag) {    //true代表更多
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("track", "REQUEST_MINE_COLLECTION_MORE");
            // The cursor is turned into a string with "" + favouriteTime. A "track" value naming
            // the request is passed as request parameters.
            getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MY_COLLECTION_MORE, 20, new UserCenter(this).getSSO_TOKEN(), "" + favouriteTime)).setRequestCode(REQUEST_MINE_COLLECTION_MORE).setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
        } else {
            // Only the first-page load shows the progress dialog and the network-state view.
            // success or mistake then closes the dialog.
            showProgressDialog();
            showNetDisconnectView();
            HashMap<String, String> params = new HashMap<>();
            params.put("track", "REQUEST_MINE_COLLECTION");
            getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MY_COLLECTION, 20, new UserCenter(this).getSSO_TOKEN())).setRequestCode(REQUEST_MINE_COLLECTION).setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
        }
    }

    @Override
    public void success(int requestCode, String resultStr) {
        super.success(requestCode, resultStr);
        // Drops the response once the activity is finishing, so no views are touched after that
        // point.
        if (isFinished()) return;
        closeProgressDialog();
        // Any successful response moves the network-state view to its success state, whichever
        // page it belongs to.
        setNetDisconnectViewSuccessed();
        switch (requestCode) {
            case REQUEST_MINE_COLLECTION:
                mine_collection.onRefreshComplete();
                // The first page replaces the whole list. A fresh adapter is built over it below,
                // so items added earlier by update() are discarded.
                feedListEntities = Dao.getFeedListForShow(resultStr);
                // A null parse result leaves the current views as they are. Only an empty list
                // switches to the empty view.
                if (feedListEntities == null || feedListEntities.size() == 0) {
                    if (feedListEntities != null && feedListEntities.size() == 0) {
                        mine_collection.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mine_collection.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    feedListsAdapter = new CollectionAdapter(MineCollectActivity.this, feedListEntities);
                    mine_collection.setAdapter(feedListsAdapter);
                    // Pull-up is enabled only after a non-empty page; the check below can switch
                    // it off again.
                    mine_collection.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    if (feedListEntities.size() > 0) {
                        // The cursor comes from the last item. For example, if 20 items arrive,
                        // the 20th item's favourite time is sent with the next request.
                        favouriteTime = feedListEntities.get(feedListEntities.size() - 1).getFavouriteTime();
                    }
                }
                // A short page means there is nothing further to load. With 20 items pull-up stays
                // on, while 15 items or a null result turn it off.
                if (feedListEntities == null || feedListEntities.size() < 20) {    //回调的个数小于设置数，没有更多
                    mine_collection.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
            case REQUEST_MINE_COLLECTION_MORE:
                mine_collection.onRefreshComplete();
                feedListMore = Dao.getFeedListForShow(resultStr);
                // Merging needs an adapter, which exists only if a non-empty first page or an
                // update() call created one. Otherwise the page is dropped.
                if (feedListsAdapter != null && feedListMore != null) {
                    feedListEntities.addAll(feedListMore);
                    feedListsAdapter.notifyDataSetChanged();
                }
                // An empty or null page ends paging, and the break skips the cursor update.
                if (feedListMore == null || feedListMore.size() == 0) {
                    mine_collection.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
                }
                // Same rule as the first page. For example, 20 more items keep pull-up on and move
                // the cursor, while 7 items turn it off.
                if (feedListMore.size() < 20) {//回调的个数小于设置数，没有更多
                    mine_collection.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    // Reads the end of the merged list, which is the last item of the page just
                    // appended.
                    favouriteTime = feedListEntities.get(feedListEntities.size() - 1).getFavouriteTime();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every failure closes the dialog, shows a toast for the status and stops the refresh spinner.
     * Only a first-page failure puts the network-state view into its failed state. A next-page
     * failure leaves the mode unchanged, so pulling up tries again with the same cursor.
     */
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus resultStatus, String msg) {
        super.mistake(requestCode, resultStatus, msg);
        if (isFinished()) return;
        closeProgressDialog();
        NetRequestExpToast.shortShowNetRequestExp(this, resultStatus);
        mine_collection.onRefreshComplete();
        switch (requestCode) {
            case REQUEST_MINE_COLLECTION:
                showNetDisconnectView();
                setNetDisconnectViewFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title bar text and makes the back icon finish the activity.
     */
    private void initSimpleBar() {
        title.setText(getResources().getString(R.string.mine_collection));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the CollectService observers so the singleton stops calling
        // update() on it after destroy.
        CollectService.getInstance().deleteObserver(this);
    }

    /**
     * Binds each FeedListEntity into the shared feed list row. The private for_what value picks
     * which header style and click targets a row gets.
     */
    public class CollectionAdapter extends BaseAdapterNew<FeedListEntity> {

        /**
         * Header-style keys. Only FRO_GROUP is used, as the initial value of for_what.
         */
        public static final String FRO_GROUP = "for_group";
        public static final String FRO_USER = "for_user";

        /**
         * Never reassigned in this class. Every row therefore takes the "for_group" branch of
         * setViewData, and the other style strings tested there do not match here.
         */
        private String for_what = FRO_GROUP;

        public CollectionAdapter(Context context, List<FeedListEntity> feedListEntities) {
            super(context, feedListEntities);
        }

        @Override
        protected int getResourceId(int position) {

            // All positions use the same row layout.
            return R.layout.community_feeds_list_item;
        }

        @Override
        protected void setViewData(View convertView, int position) {
            // Fills a recycled row in order: badges, header, title and text, pictures, then
            // counts. Each view is set or hidden on every call so that no value is carried over
            // from the row's previous item.
            final FeedListEntity feedListEntity = getItem(position);
            RelativeLayout header = ViewHolder.get(convertView, R.id.header);
            RelativeLayout content = ViewHolder.get(convertView, R.id.feed_content);
            ImageView good_or_top = ViewHolder.get(convertView, R.id.good_or_top);
            LinearLayout good_and_top = ViewHolder.get(convertView, R.id.good_and_top);
            SimpleDraweeView group_icon = ViewHolder.get(convertView, R.id.feed_list_group_icon);
            TextView title_name = ViewHolder.get(convertView, R.id.community_feed_list_title_name);
            TextView release_from = ViewHolder.get(convertView, R.id.community_feed_list_release_from);
            TextView from_which_people = ViewHolder.get(convertView, R.id.community_from_which_people);
            TextView release_time = ViewHolder.get(convertView, R.id.feed_list_release_time);
            SimpleDraweeView imageView1 = ViewHolder.get(convertView, R.id.imageView1);
            SimpleDraweeView imageView2 = ViewHolder.get(convertView, R.id.imageView2);
            SimpleDraweeView imageView3 = ViewHolder.get(convertView, R.id.imageView3);
            SimpleDraweeView[] simpleDraweeViews = new SimpleDraweeView[]{imageView1, imageView2, imageView3};

            // A drawable id of 0 means no drawable when passed to
            // setCompoundDrawablesWithIntrinsicBounds. A role equal to neither owner nor manager
            // gets no icon.
            int is_big_v = feedListEntity.isBigV() ? R.drawable.community_is_bigv : 0;
            int role = Constants.CommunityUrls.COMMUNITY_ROLE_OWNER.equals(feedListEntity.getRole()) ? R.drawable.community_is_role_owner : Constants.CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(feedListEntity.getRole()) ? R.drawable.community_is_role_manager : 0;
            // A non-zero order marks the feed as pinned.
            int is_top = feedListEntity.getOrder();

            // The combined essence-and-pinned badge and the pinned-only badge need a group-content
            // style. With "for_group", an essence feed shows only the essence icon, and every
            // other feed shows no badge.
            if (feedListEntity.isGood()) {  //设置精华图标和置顶图标是否显示
                good_or_top.setVisibility(View.VISIBLE);
                good_and_top.setVisibility(View.GONE);
                good_or_top.setImageResource(R.drawable.homecourt_image_essence);
                if (is_top != 0) {
                    if ("for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what)) {
                        good_or_top.setVisibility(View.GONE);
                        good_and_top.setVisibility(View.VISIBLE);
                    }
                }
            } else if (is_top != 0 && ("for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what))) {
                good_and_top.setVisibility(View.GONE);
                good_or_top.setVisibility(View.VISIBLE);
                good_or_top.setImageResource(R.drawable.image_top);
            } else {
                // Both badges are hidden so a recycled row does not keep a badge from its previous
                // item.
                good_and_top.setVisibility(View.GONE);
                good_or_top.setVisibility(View.GONE);
            }

            String where = "";

            // Group-style header: shows the tag's picture and name, and both of them open the
            // group.
            if ("for_group".equals(for_what) || "for_mine".equals(for_what) || "for_related".equals(for_what)) {
                if (TextUtils.isEmpty(feedListEntity.getTagPicture())) {
                    // Uri.EMPTY clears a picture left in a recycled row.
                    group_icon.setImageURI(Uri.EMPTY);
                } else {
                    group_icon.setImageURI(Uri.parse(feedListEntity.getTagPicture()));
                }
                title_name.setText(feedListEntity.getTagName());
                // Cleared first, so if the friendly time below comes back empty the row shows no
                // time rather than the previous item's time.
                release_time.setText(("") + "");

                if ("for_mine".equals(for_what)) {
                    where = "pageMyPosts_fabu";
                    release_from.setVisibility(View.GONE);
                    String time3 = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getCreateTime());
                    if (!TextUtils.isEmpty(time3)) {
                        release_time.setText(time3);
                    }
                } else if ("for_related".equals(for_what)) {
                    where = "pageMyPosts_canyu";
                    release_from.setVisibility(View.GONE);
                    String time3 = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getRelatedTime());
                    if (!TextUtils.isEmpty(time3)) {
                        release_time.setText(time3);
                    }
                } else {
                    where = "pageMyPosts_canyu";

                    release_from.setVisibility(View.VISIBLE);
                    from_which_people.setVisibility(View.VISIBLE);
                    release_from.setText(("") + "");
                    // Drawables are cleared before the name check, so a row whose author name is
                    // empty shows plain empty text.
                    release_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (!TextUtils.isEmpty(feedListEntity.getUname())) {
                        int is_big_v1 = feedListEntity.isBigV() ? R.drawable.community_is_bigv : 0;
                        int role1 = Constants.CommunityUrls.COMMUNITY_ROLE_OWNER.equals(feedListEntity.getRole()) ? R.drawable.community_is_role_owner : Constants.CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(feedListEntity.getRole()) ? R.drawable.community_is_role_manager : 0;
                        release_from.setCompoundDrawablesWithIntrinsicBounds(role1, 0, is_big_v1, 0);
                        release_from.setGravity(Gravity.CENTER_VERTICAL);
                        if (TextUtils.isEmpty(feedListEntity.getUname())) {
                            feedListEntity.setUname(" ");
                        } else {
                            // The formatted name is written back into the entity, so each later
                            // bind formats the value stored by the previous bind.
                            feedListEntity.setUname(Utils.formatString(feedListEntity.getUname()));
                        }
                        release_from.setText(feedListEntity.getUname());
                    }
                    String time2 = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getCreateTime());
                    if (!TextUtils.isEmpty(time2)) {
                        release_time.setText(time2);
                    }
                }

                // The title and the group icon both open GroupContentActivity for the feed's tag.
                title_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), GroupContentActivity.class);
                        intent.putExtra("group_tag", feedListEntity.getTag());
                        getContext().startActivity(intent);
                    }
                });

                group_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), GroupContentActivity.class);
                        intent.putExtra("group_tag", feedListEntity.getTag());
                        getContext().startActivity(intent);
                    }
                });

                // where is reassigned above and so is not effectively final. It is copied into a
                // final local so the anonymous listener can capture it.
                final String finalWhere = where;
                // The header and the content area both open FeedDetailActivity with the feed id,
                // the entity serialized under "for_collection" and the source tag under Key.From.
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("for_collection", feedListEntity);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), finalWhere);
                        getContext().startActivity(intent);
                    }
                });

                final String finalWhere2 = where;
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("for_collection", feedListEntity);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), finalWhere2);
                        getContext().startActivity(intent);
                    }
                });
            } else if ("for_user".equals(for_what) || "for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what)) {
                title_name.setCompoundDrawablesWithIntrinsicBounds(role, 0, is_big_v, 0);
                title_name.setGravity(Gravity.CENTER_VERTICAL);
                release_from.setVisibility(View.GONE);

                if (TextUtils.isEmpty(feedListEntity.getUname())) {
                    feedListEntity.setUname(" ");
                } else {
                    feedListEntity.setUname(Utils.formatString(feedListEntity.getUname()));
                }

                title_name.setText(" ");

                if (TextUtils.isEmpty(feedListEntity.getFigurl())) {
                    group_icon.setImageURI(Uri.EMPTY);
                } else {
                    // A circular hierarchy is applied only when an avatar URL exists.
                    GenericDraweeHierarchy hierarchy;
                    hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources()).build();
                    hierarchy.setRoundingParams(RoundingParams.asCircle());
                    group_icon.setHierarchy(hierarchy);
                    group_icon.setImageURI(Uri.parse(feedListEntity.getFigurl()));
                }
                if (!TextUtils.isEmpty(feedListEntity.getUname())) {
                    title_name.setText(feedListEntity.getUname());
                }

                release_time.setText(("") + "");
                String time;
                // Reply lists show the last activity time; other styles show the creation time.
                if ("for_group_content_replay".equals(for_what)) {
                    time = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getLastTime());
                } else {
                    time = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getCreateTime());
                }
                if (!TextUtils.isEmpty(time)) {
                    release_time.setText(time);
                }

                // In this style the whole row opens the detail page, tagged "pageCampsHome".
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("for_collection", feedListEntity);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), "pageCampsHome");
                        getContext().startActivity(intent);
                    }
                });
            }

            TextView feed_title_textview = ViewHolder.get(convertView, R.id.community_feed_list_feed_title);
            TextView feed_content_textview = ViewHolder.get(convertView, R.id.community_feed_list_feed_content);

            //隐藏或显示标题
            if (TextUtils.isEmpty(feedListEntity.getTitle())) {
                feed_title_textview.setVisibility(View.GONE);
            } else {
                feed_title_textview.setVisibility(View.VISIBLE);
                feed_title_textview.setText(feedListEntity.getTitle());
            }

            //隐藏或显示文字内容
            if (feedListEntity.getMsgContent() == null || TextUtils.isEmpty(feedListEntity.getMsgContent().getContent())) {
                feed_content_textview.setVisibility(View.GONE);
            } else {
                feed_content_textview.setVisibility(View.VISIBLE);
                feed_content_textview.setText(feedListEntity.getMsgContent().getContent());
            }

            LinearLayout pictureview = ViewHolder.get(convertView, R.id.feed_list_picture);
            TextView num_picture = ViewHolder.get(convertView, R.id.picture_num);
            // The picture total label is hidden by default and shown only when there are more than
            // three pictures.
            num_picture.setVisibility(View.GONE);

            //初始化图片显示
            if (feedListEntity.getMsgContent() == null || feedListEntity.getMsgContent().getPictureInfosEntities() == null || feedListEntity.getMsgContent().getPictureInfosEntities().size() == 0) {
                pictureview.setVisibility(View.GONE);
            } else {
                pictureview.setVisibility(View.VISIBLE);
                List<FeedListEntity.PictureInfosEntity> lists = feedListEntity.getMsgContent().getPictureInfosEntities();
                // One picture is sized from its thumbnail dimensions. The ratios use integer
                // division, so h / w > 3 needs h to be at least 4w. For example, a 300 x 1200 (w x
                // h) thumbnail gives 4, and since 1200 > 360 it gets a cropped 40 x 120 dp box.
                if (lists.size() == 1) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    final String originURL = lists.get(0).getOriginEntity().getUrl();

                    int height = lists.get(0).getThumbEntity().getHeight();
                    int width = lists.get(0).getThumbEntity().getWidth();
                    LinearLayout.LayoutParams params;
                    if (height / width > 3 && height > 360) {
                        params = new LinearLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 40), DeviceUtil.dp_to_px(getContext(), 120));
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if ((width / height) > 3 && width > 360) {
                        params = new LinearLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 120), DeviceUtil.dp_to_px(getContext(), 40));
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        // A landscape image gets a base width of 172 and a scaled height. For
                        // example, 800 x 600 gives 600 * 172 / 800 = 129. If the converted 129
                        // exceeds 360, the height is fixed at 120 and the width becomes 800 * 120
                        // / 600 = 160; otherwise the box is 172 x 129.
                        if (height < width) {
                            if (DeviceUtil.dp_to_px(getContext(), height * 172 / width) > 360) {
                                params = new LinearLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), width * 120 / height), DeviceUtil.dp_to_px(getContext(), 120));
                            } else {
                                params = new LinearLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 172), DeviceUtil.dp_to_px(getContext(), height * 172 / width));
                            }
                        } else {
                            // Portrait and square images use a base width of 129 instead, under
                            // the same cap. For example, 600 x 800 gives 800 * 129 / 600 = 172
                            // before the check.
                            if (DeviceUtil.dp_to_px(getContext(), height * 129 / width) > 360) {
                                params = new LinearLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), width * 120 / height), DeviceUtil.dp_to_px(getContext(), 120));
                            } else {
                                params = new LinearLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 129), DeviceUtil.dp_to_px(getContext(), height * 129 / width));
                            }
                        }

                    }
                    imageView1.setLayoutParams(params);
                    // The frame is sized from the thumbnail, but the original image URL is loaded
                    // into it.
                    imageView1.setImageURI(Uri.parse(originURL));
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    if (lists.size() == 2) {
                        imageView3.setVisibility(View.GONE);
                    } else {
                        imageView3.setVisibility(View.VISIBLE);
                    }

                    // Square cell side for a three-column row: the screen width minus the
                    // converted 42 dp, divided by 3. For example, a width of 1080 and a margin of
                    // 126 give (1080 - 126) / 3 = 318.
                    int half = (DeviceUtil.getWidth(getContext()) - DeviceUtil.dp_to_px(getContext(), 42)) / 3;
                    // One params object is reused for every cell, with its size reset on each
                    // pass.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(half, half);
                    for (int i = 0; i < lists.size(); i++) {
                        // Only three thumbnails are drawn. On reaching index 3 the label shows the
                        // total and the loop stops. For example, 5 pictures show three thumbnails
                        // and a label built from picture_sum, 5 and picture_num.
                        if (i == 3) {   //只取三个及显示三个
                            num_picture.setVisibility(View.VISIBLE);
                            num_picture.setText(getContext().getResources().getString(R.string.picture_sum) + lists.size() + getContext().getResources().getString(R.string.picture_num));
                            break;
                        } else {
                            int h = lists.get(i).getThumbEntity().getHeight();
                            int w = lists.get(i).getThumbEntity().getWidth();
                            if (i != 2) {
                                params.setMargins(0, 0, DeviceUtil.dp_to_px(getContext(), 7), 0);
                            }
                            params.height = half;
                            params.width = half;
                            simpleDraweeViews[i].setLayoutParams(params);

                            // Thumbnails whose integer side ratio exceeds 3 are center-cropped;
                            // the others are drawn from the top-start corner.
                            if (h / w > 3 || w / h > 3) {
                                simpleDraweeViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                simpleDraweeViews[i].setScaleType(ImageView.ScaleType.FIT_START);
                            }

                            // The grid loads thumbnail URLs, unlike the single-picture case, which
                            // loads the original.
                            simpleDraweeViews[i].setImageURI(Uri.parse(lists.get(i).getThumbEntity().getUrl()));
                        }

                    }
                }
            }

            TextView comment_num_textview = ViewHolder.get(convertView, R.id.comment_num);
            // The counts are turned into text with "" + so that setText gets a string and not an
            // int.
            comment_num_textview.setText(("") + feedListEntity.getReplyNum());
            TextView up_num_textview = ViewHolder.get(convertView, R.id.up_num);
            up_num_textview.setText(("") + feedListEntity.getUpNum());
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof FeedListEntity) {
            // A notification can arrive before any page has loaded, so the list and adapter are
            // created on demand here.
            if (feedListEntities == null) {
                feedListEntities = new ArrayList<FeedListEntity>();
            }
            feedListEntities.add(0, (FeedListEntity) data);
            if (feedListsAdapter == null) {
                feedListsAdapter = new CollectionAdapter(MineCollectActivity.this, feedListEntities);
                mine_collection.setAdapter(feedListsAdapter);
            }
            // Adding an item always switches from the empty view back to the list.
            mine_collection.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            feedListsAdapter.notifyDataSetChanged();
        } else if (data instanceof String) {
            if (feedListEntities != null) {
                // Only the first item whose id equals the notified string is removed. The loop
                // then stops, so duplicates after it stay.
                for (int i = 0; i < feedListEntities.size(); i++) {
                    if (feedListEntities.get(i).getId().equals(data)) {
                        feedListEntities.remove(feedListEntities.get(i));
                        feedListsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Removing the last item switches to the empty view.
                if (feedListEntities.size() == 0) {
                    mine_collection.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // Asks CollectService to delete the collection of feedEntity. Both callbacks are
                // empty, so this method changes nothing on screen itself.
                CollectService.getInstance().delCollect(this, feedEntity, feedEntity.getId(), new CollectService.CResponseCallback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
        }
        // The result of the base implementation is returned for every item, including delete.
        return super.onContextItemSelected(item);
    }
}
