/*
 * Binds community feed entries into list rows, choosing one of three row layouts from the source
 * tag given to the constructor and, for pinned collapsed items in group-content lists, from the
 * entry itself. getItemViewType drives both getResourceId and the branches of setViewData.
 * setViewData fills text, badges and click targets for the chosen type, then loads up to three
 * pictures into image slots that every row type shares. In multi-image rows, GIF pictures play one
 * at a time: a listener built on each bind records each loaded GifTarget by slot index and uses
 * the helper scans at the bottom to pick the next slot. The current play slot and any pending
 * delayed runnable are kept on the entity itself, so they survive view recycling and rebinds.
 */
package com.ralreren.glivesports.community.grandstand.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.utils.FrescoImgLoadListener;
import com.ralreren.glivesports.base.widget.LoadingDrawable;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.grandstand.GifTarget;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.group.ui.PersonalGroupFragment;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

import javax.annotation.Nullable;

public class FeedListsAdapter extends BaseAdapterNew<FeedListEntity> {
    /**
     * Values accepted as for_what. The adapter also compares for_what against the literals
     * "for_group_content", "for_group_content_replay", "for_mine" and "for_related", which have no
     * constant here.
     */
    public static final String FROM_GRAND_STAND = "for_grand_stand";
    public static final String FROM_EXCLUSIVE = "for_exclusive";
    public static final String FROM_USER = "for_user";
    public static final String FROM_TEAM_FEED = "for_team_feed";
    public static final String FROM_GROUP = "for_group";
    /**
     * Row type ids. Android's adapter view recycling requires them to stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_NEW = 2;
    /**
     * Source tag fixed at construction. It selects the row type, which header fields are shown,
     * which timestamp is displayed and the page name passed to started activities. A null value is
     * tolerated because every comparison calls equals on a constant, and null yields TYPE_NORMAL.
     */
    private String for_what;

    @Override
    protected int getResourceId(int position) {
        // Maps the row type to its layout: pinned rows use the top-item layout, NEW rows the post
        // layout, and all other rows the standard feed layout. getItemViewType is evaluated up to
        // twice per call, once per comparison.
        return getItemViewType(position) == TYPE_TOP ? R.layout.community_feeds_list_top_item : getItemViewType(position) == TYPE_NEW ? R.layout.community_post_list_item : R.layout.community_feeds_list_item;
    }

    public FeedListsAdapter(Context context, List<FeedListEntity> dataList, String for_what) {
        super(context, dataList);
        this.for_what = for_what;
    }


    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants. Adding or raising a type id without raising this
        // count breaks recycling.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        FeedListEntity bean = getItem(position);
        // TYPE_TOP needs all four conditions: a non-null entry, a non-zero order, isCollapsed()
        // true, and a group-content source. Anything else falls to the source check, where grand
        // stand, exclusive and team feed give TYPE_NEW and every other tag gives TYPE_NORMAL.
        // Example: under "for_group_content", an entry with order 2 that is not collapsed gives
        // TYPE_NORMAL; the same entry under "for_exclusive" gives TYPE_NEW.
        return bean != null && bean.getOrder() != 0 && bean.isCollapsed() && ("for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what)) ? TYPE_TOP : !FROM_GRAND_STAND.equals(for_what) && !FROM_EXCLUSIVE.equals(for_what) && !FROM_TEAM_FEED.equals(for_what) ? TYPE_NORMAL : TYPE_NEW;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        // A null entry leaves the recycled row untouched.
        final FeedListEntity feedListEntity = getItem(position);

        if (feedListEntity != null) {
            // Read once per bind and captured by the GIF listener below. It picks original versus
            // thumbnail URLs, decides whether GIFs are treated as GIFs, and decides whether they
            // autoplay.
            boolean isWifiConnected = NetWorkUtil.isWifiConnect(getContext());

            if (getItemViewType(position) == TYPE_TOP) {
                TextView feed_list_top_item_topView = ViewHolder.get(convertView, R.id.feed_list_top_item_top_view);
                TextView titleTextView = ViewHolder.get(convertView, R.id.titleTextView);
                View bottomLine = ViewHolder.get(convertView, R.id.bottomLine);
                View topDivider = ViewHolder.get(convertView, R.id.topDivider);
                View bottomDivider = ViewHolder.get(convertView, R.id.bottomDivider);
                String title = feedListEntity.getTitle();
                // The top label is upper-cased at bind time from the string resource, using
                // toUpperCase() with the default locale.
                feed_list_top_item_topView.setText(getContext().getString(R.string.top_feed).toUpperCase());
                // Falls back to the message body only when the title is empty and message content
                // exists. When both are missing, the title value is shown as is, even if null or
                // empty.
                String content = TextUtils.isEmpty(title) && feedListEntity.getMsgContent() != null ? feedListEntity.getMsgContent().getContent() : title;
                titleTextView.setText(content);
                // Only the first row draws the upper divider, so a stack of pinned rows at the
                // head shares one top edge.
                topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Between two pinned rows, a thin bottomLine separates them; a pinned row followed
                // by another type gets the full bottomDivider instead. The last row skips this
                // block, so both views keep whatever visibility the recycled view had.
                if (position + 1 < getCount()) {
                    boolean isNextTopType = getItemViewType(position + 1) == TYPE_TOP;
                    bottomDivider.setVisibility(isNextTopType ? View.GONE : View.VISIBLE);
                    bottomLine.setVisibility(isNextTopType ? View.VISIBLE : View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The whole entity is passed serialized under "for_collection" alongside
                        // its id, so the detail screen receives the list's copy of the data.
                        bundle.putSerializable("for_collection", feedListEntity);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), "pageCampsHome");
                        getContext().startActivity(intent);
                    }
                });

            } else if (getItemViewType(position) == TYPE_NEW) {
                View post_list_divider = ViewHolder.get(convertView, R.id.post_list_divider);
                // NEW rows hide their leading divider at position 0 and show it on every later
                // row.
                post_list_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                ImageView community_tag_essence = ViewHolder.get(convertView, R.id.community_tag_essence);
                community_tag_essence.setVisibility(feedListEntity.isGood() ? View.VISIBLE : View.GONE);
                TextView community_user_name = ViewHolder.get(convertView, R.id.community_user_name);
                TextView community_group_name = ViewHolder.get(convertView, R.id.community_group_name);
                community_user_name.setText(feedListEntity.getUname());
                community_group_name.setText(feedListEntity.getTagName());
                TextView community_post_title = ViewHolder.get(convertView, R.id.community_post_title);
                TextView community_post_content = ViewHolder.get(convertView, R.id.community_post_content);
                View margin_img_content = ViewHolder.get(convertView, R.id.margin_img_content);

                if (TextUtils.isEmpty(feedListEntity.getTitle())) {
                    community_post_title.setVisibility(View.GONE);
                } else {
                    community_post_title.setVisibility(View.VISIBLE);
                    community_post_title.setText(feedListEntity.getTitle());
                }

                // When there is no body text, the spacer margin_img_content is shown in its place.
                // The two views are always set opposite to each other.
                if (feedListEntity.getMsgContent() == null || TextUtils.isEmpty(feedListEntity.getMsgContent().getContent())) {
                    community_post_content.setVisibility(View.GONE);
                    margin_img_content.setVisibility(View.VISIBLE);
                } else {
                    community_post_content.setVisibility(View.VISIBLE);
                    community_post_content.setText(feedListEntity.getMsgContent().getContent());
                    margin_img_content.setVisibility(View.GONE);
                }


                LinearLayout community_latest_state = ViewHolder.get(convertView, R.id.community_latest_state);
                // Hidden first on every bind because the row may be recycled from one that showed
                // it.
                community_latest_state.setVisibility(View.GONE);
                int actionType = feedListEntity.getActionType();
                // The last-action strip appears only in the exclusive list, for action types 1, 2
                // or 3, and only when a last action is present. Inside this block for_what is
                // FROM_EXCLUSIVE, so the FROM_GRAND_STAND test in the click listener is false and
                // the From extra is always PersonalGroupFragment.CURRENT_LIST_STATE.
                if (FROM_EXCLUSIVE.equals(for_what) && (actionType == 1 || actionType == 2 || actionType == 3) && feedListEntity.getLastActionEntity() != null) {
                    community_latest_state.setVisibility(View.VISIBLE);
                    community_latest_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), FeedDetailActivity.class);
                            intent.putExtra("feedId", feedListEntity.getId());
                            intent.putExtra(Key.From.name(), FROM_GRAND_STAND.equals(for_what) ? "pageRecommendation" : PersonalGroupFragment.CURRENT_LIST_STATE);
                            getContext().startActivity(intent);
                            ORAnalyticUtil.SubmitEvent("communityPopularpostFromMyconpusLastreply");
                        }
                    });
                    SimpleDraweeView post_portrait = ViewHolder.get(convertView, R.id.post_portrait);
                    TextView bottom_post_txt = ViewHolder.get(convertView, R.id.bottom_post_txt);
                    TextView bottom_support_txt = ViewHolder.get(convertView, R.id.bottom_support_txt);

                    // An empty avatar URL clears the image with Uri.EMPTY as well as hiding it, so
                    // a recycled row does not keep another user's picture.
                    if (TextUtils.isEmpty(feedListEntity.getLastActionEntity().getFigurl())) {
                        post_portrait.setImageURI(Uri.EMPTY);
                        post_portrait.setVisibility(View.GONE);
                    } else {
                        post_portrait.setVisibility(View.VISIBLE);
                        post_portrait.setImageURI(Uri.parse(feedListEntity.getLastActionEntity().getFigurl()));
                    }

                    // Action type 1 shows only the fixed support text. Types 2 and 3 show the post
                    // text built from the last action's content.
                    if (feedListEntity.getActionType() == 1) {
                        bottom_post_txt.setVisibility(View.GONE);
                        bottom_support_txt.setVisibility(View.VISIBLE);
                    } else {
                        bottom_post_txt.setVisibility(View.VISIBLE);
                        bottom_support_txt.setVisibility(View.GONE);
                        // With text and at least one picture, the last_action format string is
                        // used; with text but no pictures, the last_action_commit format is used.
                        // If the content or its text is null, neither setText runs and the view
                        // keeps the text it already had.
                        if (feedListEntity.getLastActionEntity().getMsgContent() != null && feedListEntity.getLastActionEntity().getMsgContent().getContent() != null
                                && feedListEntity.getLastActionEntity().getMsgContent().getPictureInfosEntities() != null && feedListEntity.getLastActionEntity().getMsgContent().getPictureInfosEntities().size() != 0) {
                            bottom_post_txt.setText(String.format(getContext().getString(R.string.feed_list_item_last_action), feedListEntity.getLastActionEntity().getMsgContent().getContent()));

                        } else if (feedListEntity.getLastActionEntity().getMsgContent() != null && feedListEntity.getLastActionEntity().getMsgContent().getContent() != null) {
                            bottom_post_txt.setText(String.format(getContext().getString(R.string.feed_list_item_last_action_commit), feedListEntity.getLastActionEntity().getMsgContent().getContent()));

                        }

                    }
                }

                TextView community_feed_count = ViewHolder.get(convertView, R.id.community_feed_count);
                TextView community_support_count = ViewHolder.get(convertView, R.id.community_support_count);

                // Reply and like counts go through Utils.formatCommentSum here, whereas NORMAL
                // rows print the raw numbers.
                community_feed_count.setText(Utils.formatCommentSum(feedListEntity.getAllReplyNum()));
                community_support_count.setText(Utils.formatCommentSum(feedListEntity.getUpNum()));

                community_user_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), UserCenterActivity.class);
                        intent.putExtra("visite_usercenter_uid", feedListEntity.getUid());
                        // The page name is "pageRecommendation" for the grand stand list and
                        // PersonalGroupFragment.CURRENT_LIST_STATE otherwise, the same rule as
                        // finalFrom below.
                        intent.putExtra("page_from", FROM_GRAND_STAND.equals(for_what) ? "pageRecommendation" : PersonalGroupFragment.CURRENT_LIST_STATE);
                        getContext().startActivity(intent);
                    }
                });

                // Computed once and captured by the group-name and row listeners, since anonymous
                // classes can only read effectively final locals.
                final String finalFrom = FROM_GRAND_STAND.equals(for_what) ? "pageRecommendation" : PersonalGroupFragment.CURRENT_LIST_STATE;
                community_group_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), GroupContentActivity.class);
                        intent.putExtra("group_tag", feedListEntity.getTag());
                        intent.putExtra(Key.From.name(), finalFrom);
                        getContext().startActivity(intent);
                    }
                });

                // Unlike the TOP and NORMAL branches, this row click sends only the feed id and
                // source, not the serialized entity.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", feedListEntity.getId());
                        intent.putExtra(Key.From.name(), finalFrom);
                        getContext().startActivity(intent);
                    }
                });
            } else {

                RelativeLayout header = ViewHolder.get(convertView, R.id.header);
                RelativeLayout feed_content = ViewHolder.get(convertView, R.id.feed_content);
                ImageView good_or_top = ViewHolder.get(convertView, R.id.good_or_top);
                LinearLayout good_and_top = ViewHolder.get(convertView, R.id.good_and_top);
                SimpleDraweeView feed_list_group_icon = ViewHolder.get(convertView, R.id.feed_list_group_icon);
                TextView community_feed_list_title_name = ViewHolder.get(convertView, R.id.community_feed_list_title_name);
                TextView community_feed_list_release_from = ViewHolder.get(convertView, R.id.community_feed_list_release_from);
                TextView community_from_which_people = ViewHolder.get(convertView, R.id.community_from_which_people);
                TextView feed_list_release_time = ViewHolder.get(convertView, R.id.feed_list_release_time);

                // A drawable id of 0 means no badge. Both ids are later handed to
                // Utils.leftNameAndRightImage together with the author name.
                int isBigVDrawableId = feedListEntity.isBigV() ? R.drawable.community_is_bigv : 0;
                int isAdminDrawableId = 0;
                // The role comparisons call equals on the constants, so a null role simply gives
                // no admin badge.
                if (Constants.CommunityUrls.COMMUNITY_ROLE_OWNER.equals(feedListEntity.getRole())) {
                    isAdminDrawableId = R.drawable.community_is_role_owner;
                } else if (Constants.CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(feedListEntity.getRole())) {
                    isAdminDrawableId = R.drawable.community_is_role_manager;
                }

                int order = feedListEntity.getOrder();
                // Here "pinned" means order != 0 in a group-content list. Good and pinned shows
                // the combined good_and_top view; good only shows the essence icon; pinned only
                // shows the top icon in good_or_top; neither hides both. Example: isGood true,
                // order 1, for_what "for_exclusive" shows only the essence icon, because that list
                // is not group content.
                if (feedListEntity.isGood()) {
                    good_or_top.setVisibility(View.VISIBLE);
                    good_and_top.setVisibility(View.GONE);
                    good_or_top.setImageResource(R.drawable.homecourt_image_essence);
                    if (order != 0 && ("for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what))) {
                        good_or_top.setVisibility(View.GONE);
                        good_and_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (order != 0 && ("for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what))) {
                        good_and_top.setVisibility(View.GONE);
                        good_or_top.setVisibility(View.VISIBLE);
                        good_or_top.setImageResource(R.drawable.image_top);
                    } else {
                        good_and_top.setVisibility(View.GONE);
                        good_or_top.setVisibility(View.GONE);
                    }
                }

                // Group, mine, grand stand and related lists show the group's picture and name in
                // the header; the user and group-content lists further down show the author
                // instead. A tag in neither set leaves these header views as the recycled row had
                // them.
                if (FROM_GROUP.equals(for_what) || "for_mine".equals(for_what) || FROM_GRAND_STAND.equals(for_what) || "for_related".equals(for_what)) {
                    // Default page name. Only grand stand and mine change it, so "for_group" and
                    // "for_related" both report "pageMyPosts_canyu".
                    String from = "pageMyPosts_canyu";
                    if (TextUtils.isEmpty(feedListEntity.getTagPicture())) {
                        feed_list_group_icon.setImageURI(Uri.EMPTY);
                    } else {
                        feed_list_group_icon.setImageURI(Uri.parse(feedListEntity.getTagPicture()));
                    }

                    community_feed_list_title_name.setText(feedListEntity.getTagName());
                    // Cleared before the branches, because each branch writes a time only when
                    // TimeUtil.getFriendlyTime2 returns non-empty text.
                    feed_list_release_time.setText("");
                    if (FROM_GRAND_STAND.equals(for_what)) {
                        from = "pageRecommendation";
                    }
                    // Mine uses the creation time and related uses getRelatedTime, and both hide
                    // the author line. The remaining group and grand stand lists show the author
                    // with badges and the creation time.
                    if ("for_mine".equals(for_what)) {
                        from = "pageMyPosts_fabu";
                        community_feed_list_release_from.setVisibility(View.GONE);
                        String time = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getCreateTime());
                        if (!TextUtils.isEmpty(time)) {
                            feed_list_release_time.setText(time);
                        }
                    } else if ("for_related".equals(for_what)) {
                        from = "pageMyPosts_canyu";
                        community_feed_list_release_from.setVisibility(View.GONE);
                        String time = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getRelatedTime());
                        if (!TextUtils.isEmpty(time)) {
                            feed_list_release_time.setText(time);
                        }
                    } else {
                        community_feed_list_release_from.setVisibility(View.VISIBLE);
                        community_from_which_people.setVisibility(View.VISIBLE);
                        community_feed_list_release_from.setText("");
                        // The outer check guarantees a non-empty name here. The formatted name is
                        // written back into the entity before being combined with the badge
                        // drawables.
                        if (!TextUtils.isEmpty(feedListEntity.getUname())) {
                            if (TextUtils.isEmpty(feedListEntity.getUname())) {
                                feedListEntity.setUname(" ");
                            } else {
                                feedListEntity.setUname(Utils.formatString(feedListEntity.getUname()));
                            }
                            community_feed_list_release_from.setText(Utils.leftNameAndRightImage(getContext(), isAdminDrawableId, isBigVDrawableId, feedListEntity.getUname()));
                            community_feed_list_release_from.setGravity(Gravity.CENTER_VERTICAL);
                        }
                        String time = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getCreateTime());
                        if (!TextUtils.isEmpty(time)) {
                            feed_list_release_time.setText(time);
                        }
                    }
                    // Copies the branch-specific page name into a final local for the four
                    // listeners below.
                    final String finalFrom = from;
                    community_feed_list_title_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), GroupContentActivity.class);
                            intent.putExtra("group_tag", feedListEntity.getTag());
                            intent.putExtra(Key.From.name(), finalFrom);
                            getContext().startActivity(intent);
                        }
                    });

                    feed_list_group_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), GroupContentActivity.class);
                            intent.putExtra("group_tag", feedListEntity.getTag());
                            intent.putExtra(Key.From.name(), finalFrom);
                            getContext().startActivity(intent);
                        }
                    });

                    // The header and the content area both open the detail screen with the
                    // serialized entity, while the group icon and group name open the group
                    // instead.
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("for_collection", feedListEntity);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), FeedDetailActivity.class);
                            intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), finalFrom);
                            getContext().startActivity(intent);
                        }
                    });

                    feed_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("for_collection", feedListEntity);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), FeedDetailActivity.class);
                            intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), finalFrom);
                            getContext().startActivity(intent);
                        }
                    });
                } else if (FROM_USER.equals(for_what) || "for_group_content".equals(for_what) || "for_group_content_replay".equals(for_what)) {
                    // Author-centred layout for user and group-content lists: the separate author
                    // line is hidden and the author takes the title slot.
                    community_feed_list_release_from.setVisibility(View.GONE);
                    community_from_which_people.setVisibility(View.GONE);
                    // A missing name is stored as a single space, so the entity never keeps an
                    // empty name after this bind; otherwise the formatted name replaces the stored
                    // one.
                    if (TextUtils.isEmpty(feedListEntity.getUname())) {
                        feedListEntity.setUname(" ");
                    } else {
                        feedListEntity.setUname(Utils.formatString(feedListEntity.getUname()));
                    }
                    community_feed_list_title_name.setText(" ");
                    if (TextUtils.isEmpty(feedListEntity.getFigurl())) {
                        feed_list_group_icon.setImageURI(Uri.EMPTY);
                    } else {
                        // A fresh circular hierarchy with a default-user placeholder is built on
                        // each bind that has an avatar. With no avatar, the view only gets
                        // Uri.EMPTY and keeps whatever hierarchy it already had.
                        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources()).build();
                        RoundingParams asCircle = RoundingParams.asCircle();
                        hierarchy.setPlaceholderImage(R.drawable.comment_user_default);
                        hierarchy.setRoundingParams(asCircle);
                        feed_list_group_icon.setHierarchy(hierarchy);
                        feed_list_group_icon.setImageURI(Uri.parse(feedListEntity.getFigurl()));
                    }

                    String name = " ";
                    if (!TextUtils.isEmpty(feedListEntity.getUname())) {
                        name = feedListEntity.getUname();
                    }
                    community_feed_list_title_name.setText(Utils.leftNameAndRightImage(getContext(), isAdminDrawableId, isBigVDrawableId, name));
                    community_feed_list_title_name.setGravity(Gravity.CENTER);
                    feed_list_release_time.setText("");
                    String releaseTime;
                    // Only the replay list shows getLastTime; the user and group-content lists
                    // show the creation time. An empty result leaves the field cleared.
                    if ("for_group_content_replay".equals(for_what)) {
                        //最近回复
                        releaseTime = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getLastTime());
                    } else {
                        //帖子发布时间
                        releaseTime = TimeUtil.getFriendlyTime2(getContext(), feedListEntity.getCreateTime());
                    }
                    if (!TextUtils.isEmpty(releaseTime)) {
                        feed_list_release_time.setText(releaseTime);
                    }

                    // Here the header opens the author's user center and the whole row opens the
                    // detail screen. Both use the fixed page name "pageCampsHome", whichever of
                    // the three tags is set.
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent().setClass(getContext(), UserCenterActivity.class);
                            intent.putExtra("visite_usercenter_uid", feedListEntity.getUid());
                            intent.putExtra("page_from", "pageCampsHome");
                            getContext().startActivity(intent);
                        }
                    });
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("for_collection", feedListEntity);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), FeedDetailActivity.class);
                            intent.putExtra("feedId", feedListEntity.getId()).putExtras(bundle).putExtra(Key.From.name(), "pageCampsHome");
                            getContext().startActivity(intent);
                        }
                    });

                }


                TextView community_feed_list_feed_title = ViewHolder.get(convertView, R.id.community_feed_list_feed_title);
                TextView community_feed_list_feed_content = ViewHolder.get(convertView, R.id.community_feed_list_feed_content);

                // The title and body of NORMAL rows follow the same empty rules as NEW rows,
                // without the spacer view.
                if (TextUtils.isEmpty(feedListEntity.getTitle())) {
                    community_feed_list_feed_title.setVisibility(View.GONE);
                } else {
                    community_feed_list_feed_title.setVisibility(View.VISIBLE);
                    community_feed_list_feed_title.setText(feedListEntity.getTitle());
                }

                if (feedListEntity.getMsgContent() == null || TextUtils.isEmpty(feedListEntity.getMsgContent().getContent())) {
                    community_feed_list_feed_content.setVisibility(View.GONE);
                } else {
                    community_feed_list_feed_content.setVisibility(View.VISIBLE);
                    community_feed_list_feed_content.setText(feedListEntity.getMsgContent().getContent());
                }

                TextView comment_num = ViewHolder.get(convertView, R.id.comment_num);
                TextView up_num = ViewHolder.get(convertView, R.id.up_num);
                // Counts are shown as plain decimal strings through string concatenation.
                comment_num.setText(feedListEntity.getAllReplyNum() + "");
                up_num.setText(feedListEntity.getUpNum() + "");
                // Hidden on every bind; the picture loop below shows it again only when more than
                // three pictures exist.
                ViewHolder.get(convertView, R.id.picture_num).setVisibility(View.GONE);

            }
            // The picture section runs for all three row types, looking up the same image, mask,
            // reload and GIF icon ids in whichever layout the row uses.
            final SimpleDraweeView imageView1 = ViewHolder.get(convertView, R.id.imageView1);
            final SimpleDraweeView imageView2 = ViewHolder.get(convertView, R.id.imageView2);
            final SimpleDraweeView imageView3 = ViewHolder.get(convertView, R.id.imageView3);

            SimpleDraweeView imageView1_mask = ViewHolder.get(convertView, R.id.imageView1_mask);
            SimpleDraweeView imageView2_mask = ViewHolder.get(convertView, R.id.imageView2_mask);
            SimpleDraweeView imageView3_mask = ViewHolder.get(convertView, R.id.imageView3_mask);

            ImageView group_gif_icon1 = ViewHolder.get(convertView, R.id.group_gif_icon1);
            ImageView group_gif_icon2 = ViewHolder.get(convertView, R.id.group_gif_icon2);
            ImageView group_gif_icon3 = ViewHolder.get(convertView, R.id.group_gif_icon3);
            ImageView imageView1_reload = ViewHolder.get(convertView, R.id.imageView1_reload);
            // Parallel arrays indexed by picture slot 0 to 2; slot i of each array belongs to the
            // same picture.
            final ImageView[] img_reload = new ImageView[]{imageView1_reload, ViewHolder.get(convertView, R.id.imageView2_reload),
                    ViewHolder.get(convertView, R.id.imageView3_reload)};

            final SimpleDraweeView[] imageViews_masks = new SimpleDraweeView[]{imageView1_mask, imageView2_mask, imageView3_mask};
            final SimpleDraweeView[] imageViews = new SimpleDraweeView[]{imageView1, imageView2, imageView3};
            final ImageView[] group_gif_icons = new ImageView[]{group_gif_icon1, group_gif_icon2, group_gif_icon3};
            // Built fresh on each bind and captured by the listener, so it holds only GifTargets
            // from this bind's requests, keyed by slot index.
            final SparseArray<GifTarget> gifTargetSparseArray = new SparseArray<GifTarget>();


            // Playback starts at the first GIF among the first three pictures, or at slot 0 when
            // there is none. The value is stored on the entity so onPlayComplete can move it
            // forward even before the target at that slot has loaded.
            feedListEntity.gifPlayPosition = getFirstGifPlayPosition(isWifiConnected, feedListEntity);
            GifTarget.GifListener gifListener = new GifTarget.GifListener() {
                @Override
                public void onLoadComplete(int position, GifTarget target) {
                    // Each loaded GIF is recorded by its slot. Only the slot whose turn it is
                    // starts playing; the others wait for onPlayComplete to reach them.
                    gifTargetSparseArray.append(position, target);
                    LogUtil.i("gifdebug", "onLoadComplete__" + position);
                    if (position == feedListEntity.gifPlayPosition) {
                        target.startPlay();
                    }
                }

                @Override
                public void onPlayComplete(int playPosition) {
                    LogUtil.i("gifdebug", "onPlayComplete__" + playPosition);
                    // Without pictures there is no next slot to choose.
                    if (feedListEntity.getMsgContent() == null || feedListEntity.getMsgContent().getPictureInfosEntities() == null) {
                        return;
                    }
                    int gifCount = getGifCount(isWifiConnected, feedListEntity);
                    // maxDisc ends up as the smaller of the list size and 3, which is the number
                    // of displayed slots. The first assignment of 3 is always overwritten.
                    int maxDisc = 3;
                    if (feedListEntity.getMsgContent().getPictureInfosEntities().size() > 3) {
                        maxDisc = 3;
                    } else {
                        maxDisc = feedListEntity.getMsgContent().getPictureInfosEntities().size();
                    }
                    // Picks the next slot. With one GIF, the same slot replays. When every shown
                    // picture is a GIF, the slot steps and wraps, so three GIFs play 0, 1, 2, 0.
                    // Two GIFs among three pictures skip over the still image. Any other count
                    // resets to slot 0.
                    if (gifCount != 1) {
                        if (gifCount == maxDisc) {
                            playPosition++;
                            if (playPosition == maxDisc) {
                                playPosition = 0;
                            }
                        } else if (gifCount == 2 && gifCount < maxDisc) {
                            // picPosition is the first still image. Still at 1 (GIFs at 0 and 2):
                            // add 2, so 0 goes to 2, and 2 goes to 4, which is at least maxDisc
                            // and resets to the entity's gifPlayPosition, initially 0. Still at 0
                            // (GIFs at 1 and 2): 1 goes to 2, and 2 goes to 3, which resets to
                            // gifPlayPosition, initially 1. Still at 2 (GIFs at 0 and 1): 0 goes
                            // to 1, and 1 goes to 2, which is above 1 and wraps to 0.
                            int picPosition = getPicPosition(isWifiConnected, feedListEntity);
                            if (picPosition == 1) {
                                playPosition += 2;
                            } else {
                                playPosition++;
                            }
                            if (picPosition == 2) {
                                if (playPosition > 1) {
                                    playPosition = 0;
                                }
                            } else {
                                if (playPosition >= maxDisc) {
                                    playPosition = feedListEntity.gifPlayPosition;
                                }
                            }
                        } else {
                            playPosition = 0;
                        }
                    }
                    // If the next GIF has already loaded it starts now. Otherwise the slot is
                    // saved on the entity, and onLoadComplete starts it once it arrives.
                    GifTarget gifTarget = gifTargetSparseArray.get(playPosition);
                    if (gifTarget != null) {
                        gifTarget.startPlay();
                    } else {
                        feedListEntity.gifPlayPosition = playPosition;
                    }
                }

                @Override
                public void onPlayStart(int position, int duration) {
                    LogUtil.i("gifdebug", "onPlayStart__" + position);
                    // A positive duration schedules a GifTarget.RunnableGifPlay for the playing
                    // target after that many milliseconds. Any earlier runnable stored on the
                    // entity is first removed from imageView1, so at most one is pending per
                    // entity through this path. All of them are posted on imageView1, whatever the
                    // slot.
                    if (duration > 0) {
                        GifTarget gifTarget = gifTargetSparseArray.get(position);
                        if (gifTarget != null) {
                            if (feedListEntity.mRunnableGifPlay != null) {
                                imageView1.removeCallbacks(feedListEntity.mRunnableGifPlay);
                            }
                            feedListEntity.mRunnableGifPlay = new GifTarget.RunnableGifPlay(gifTarget);
                            imageView1.postDelayed(feedListEntity.mRunnableGifPlay
                                    , duration);
                        }
                    }
                }
            };

            final LinearLayout community_post_image_container = ViewHolder.get(convertView, R.id.community_post_image_container);
            // Missing message content, the null list and the empty list all hide the whole picture
            // area, for every row type.
            if (feedListEntity.getMsgContent() == null || feedListEntity.getMsgContent().getPictureInfosEntities() == null || feedListEntity.getMsgContent().getPictureInfosEntities().size() == 0) {
                community_post_image_container.setVisibility(View.GONE);
            } else {
                community_post_image_container.setVisibility(View.VISIBLE);
                //三张图片
                PipelineDraweeControllerBuilder contorller = null;
                ImageRequest imageRequest = null;
                List<FeedListEntity.PictureInfosEntity> picList = feedListEntity.getMsgContent().getPictureInfosEntities();
                // picList cannot be null here, since the outer check excluded it. picturSum is
                // therefore the full list size, which can exceed three.
                int picturSum = picList == null ? 0 : picList.size();
                // Every slot view is hidden first, and only the ones this entry needs are shown
                // again, because a recycled row may have had a different picture count.
                for (SimpleDraweeView image : imageViews_masks) {
                    image.setVisibility(View.GONE);
                }
                for (SimpleDraweeView image : imageViews) {
                    image.setVisibility(View.GONE);
                }
                for (ImageView reload : img_reload) {
                    reload.setVisibility(View.GONE);
                }
                for (ImageView gif_icon : group_gif_icons) {
                    gif_icon.setVisibility(View.GONE);
                }
                // Single-picture rows size slot 0 from the thumbnail's shape and never create a
                // GifTarget, so gifListener is not engaged for them. GIF animation there is left
                // to Fresco's autoplay setting.
                if (picturSum == 1) {
                    boolean isPic1Gif = false;
                    imageView1_mask.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.VISIBLE);
                    FeedListEntity.PictureInfosEntity picInfoEntity1 = picList.get(0);
                    // On wifi the original image is loaded, otherwise the thumbnail. The GIF test
                    // runs on that chosen URL, so a GIF original with a still thumbnail counts as
                    // a GIF only on wifi.
                    String imgUrl = (isWifiConnected ? picInfoEntity1.getOriginEntity() : picInfoEntity1.getThumbEntity()).getUrl();
                    if (Utils.endWithGif(imgUrl)) {
                        isPic1Gif = true;
                        group_gif_icon1.setVisibility(View.VISIBLE);
                    } else {
                        isPic1Gif = false;
                        group_gif_icon1.setVisibility(View.GONE);
                    }

                    // Sizing always uses the thumbnail's dimensions, even when the original is
                    // loaded. Both must be non-zero, because they are integer divisors below.
                    int picHeight = picInfoEntity1.getThumbEntity().getHeight();
                    int picWidth = picInfoEntity1.getThumbEntity().getWidth();
                    FrameLayout.LayoutParams params;
                    // This is integer division, so the ratio test needs at least 4:1. A 1200x300
                    // thumbnail gives 4 and passes; 1000x300 gives 3 and fails. Very tall images
                    // become a 40x120 dp crop and very wide ones a 120x40 dp crop, and both cases
                    // also require the long side above 360.
                    if ((picHeight / picWidth) > 3 && picHeight > 360) {
                        params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 40), DeviceUtil.dp_to_px(getContext(), 120));
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if ((picWidth / picHeight) > 3 && picWidth > 360) {
                        params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 120), DeviceUtil.dp_to_px(getContext(), 40));
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (picHeight >= picWidth) {
                        if (DeviceUtil.dp_to_px(getContext(), 129 * picHeight / picWidth) > 360) {
                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 120 * picWidth / picHeight), DeviceUtil.dp_to_px(getContext(), 120));
                        } else {
                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 129), DeviceUtil.dp_to_px(getContext(), 129 * picHeight / picWidth));
                        }
                    } else {
                        if (DeviceUtil.dp_to_px(getContext(), 172 * picHeight / picWidth) > 360) {
                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 120 * picWidth / picHeight), DeviceUtil.dp_to_px(getContext(), 120));
                        } else {
                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 172), DeviceUtil.dp_to_px(getContext(), 172 * picHeight / picWidth));
                        }
                    }
                    imageView1.setLayoutParams(params);
                    // The mask shares the image's params, so the first-frame preview covers
                    // exactly the same area.
                    imageView1_mask.setLayoutParams(params);
                    // Removes any progress image left on the recycled view's hierarchy before the
                    // new request.
                    imageView1.getHierarchy().setProgressBarImage(null);
                    if (isPic1Gif) {
                        // The mask shows the GIF's first frame when one is supplied; otherwise it
                        // keeps its current image.
                        if (picInfoEntity1 != null && picInfoEntity1.getGifFirstImg() != null && !TextUtils.isEmpty(picInfoEntity1.getGifFirstImg().getUrl())) {
                            imageView1_mask.setImageURI(Uri.parse(picInfoEntity1.getGifFirstImg().getUrl()));
                        }
                        imageView1_reload.setPadding(0, 0, 0, 0);
                        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).setAutoRotateEnabled(true).setProgressiveRenderingEnabled(true).build();
                        contorller = Fresco.newDraweeControllerBuilder();
                        contorller.setImageRequest(imageRequest);
                        // GIFs animate on their own only on wifi. Off wifi the request still goes
                        // out, but the animation does not autoplay.
                        contorller.setAutoPlayAnimations(isWifiConnected);
                        // Cleared before it may be replaced, so an off-wifi GIF has no load
                        // listener.
                        contorller.setControllerListener(null);
                        if (isWifiConnected) {
                            LoadingDrawable build = new LoadingDrawable.DrawableBuild().build();
                            build.injectFresco(imageView1);
                            // On wifi, the reload button is hidden when the final image arrives
                            // and shown when loading fails.
                            contorller.setControllerListener(new FrescoImgLoadListener() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    imageView1_reload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    super.onFailure(id, throwable);
                                    imageView1_reload.setVisibility(View.VISIBLE);
                                }
                            });
                            // Tapping reload hides the button and sets the view's current
                            // controller back onto the view.
                            imageView1_reload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageView1_reload.setVisibility(View.GONE);
                                    imageView1.setController(imageView1.getController());
                                }
                            });
                        }
                        imageView1.setController(contorller.build());
                    } else {
                        // Still images skip the controller builder and load by URI directly.
                        imageView1.setImageURI(Uri.parse(imgUrl));
                    }
                } else if (picturSum > 1) {
                    boolean isPic1Gif = false;
                    boolean isPic2Gif = false;
                    boolean isPic3Gif = false;
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView1_mask.setVisibility(View.VISIBLE);
                    imageView2_mask.setVisibility(View.VISIBLE);
                    FeedListEntity.PictureInfosEntity picInfoEntity1 = picList.get(0);
                    FeedListEntity.PictureInfosEntity picInfoEntity2 = picList.get(1);

                    // A null entry skips the GIF test, leaving its flag false and its icon hidden.
                    if (picInfoEntity1 != null) {
                        if (Utils.endWithGif(isWifiConnected ? picInfoEntity1.getOriginEntity().getUrl() : picInfoEntity1.getThumbEntity().getUrl())) {
                            isPic1Gif = true;
                            group_gif_icon1.setVisibility(View.VISIBLE);
                        } else {
                            isPic1Gif = false;
                            group_gif_icon1.setVisibility(View.GONE);
                        }
                    }

                    if (picInfoEntity2 != null) {
                        if (Utils.endWithGif(isWifiConnected ? picInfoEntity2.getOriginEntity().getUrl() : picInfoEntity2.getThumbEntity().getUrl())) {
                            isPic2Gif = true;
                            group_gif_icon2.setVisibility(View.VISIBLE);
                        } else {
                            isPic2Gif = false;
                            group_gif_icon2.setVisibility(View.GONE);
                        }
                    }

                    // The first two icons get the same padding on every multi-picture bind; the
                    // third icon keeps its layout padding.
                    group_gif_icon1.setPadding(0, 0, Utils.dip2px(getContext(), 11f), Utils.dip2px(getContext(), 4f));
                    group_gif_icon2.setPadding(0, 0, Utils.dip2px(getContext(), 11f), Utils.dip2px(getContext(), 4f));
                    FeedListEntity.PictureInfosEntity picInfoEntity3;
                    // Index 2 is read only when at least three pictures exist.
                    if (picturSum != 2) {
                        picInfoEntity3 = picList.get(2);
                        if (picInfoEntity3 != null) {
                            imageView3.setVisibility(View.VISIBLE);
                            imageView3_mask.setVisibility(View.VISIBLE);
                            if (Utils.endWithGif(isWifiConnected ? picInfoEntity3.getOriginEntity().getUrl() : picInfoEntity3.getThumbEntity().getUrl())) {
                                isPic3Gif = true;
                                group_gif_icon3.setVisibility(View.VISIBLE);
                            } else {
                                isPic3Gif = false;
                                group_gif_icon3.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The three squares share the width left after 42 dp of spacing. Example: if
                    // DeviceUtil.getWidth returns 1080 and 42 dp converts to 126, each side is
                    // (1080 - 126) / 3 = 318.
                    int itemSize = (DeviceUtil.getWidth(getContext()) - DeviceUtil.dp_to_px(getContext(), 42)) / 3;
                    // A single LayoutParams instance is given to every image and mask in the loop,
                    // so size and margin changes made on it are shared by all of them.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
                    for (int picIndex = 0; picIndex < picturSum; picIndex++) {
                        // Reaching index 3 means there are more than three pictures. Non-NEW rows
                        // then show a count label: for five pictures, the picture_sum string, then
                        // 5, then the picture_num string. The return ends setViewData, which has
                        // nothing after this loop, so only slots beyond the third are skipped.
                        if (picIndex == 3) {
                            if (getItemViewType(position) != TYPE_NEW) {

                                TextView picture_num = ViewHolder.get(convertView, R.id.picture_num);
                                picture_num.setVisibility(View.VISIBLE);
                                picture_num.setText(getContext().getResources().getString(R.string.picture_sum) + picturSum + getContext().getResources().getString(R.string.picture_num));
                            }
                            return;
                        }
                        int thumbheight = picList.get(picIndex).getThumbEntity().getHeight();
                        int thumbwidth = picList.get(picIndex).getThumbEntity().getWidth();
                        // Slots 0 and 1 get a 7 dp right margin, and their reload buttons get
                        // matching right padding.
                        if (picIndex != 2) {
                            params.setMargins(0, 0, DeviceUtil.dp_to_px(getContext(), 7), 0);
                            img_reload[picIndex].setPadding(0, 0, DeviceUtil.dp_to_px(getContext(), 7), 0);
                        }
                        params.height = itemSize;
                        params.width = itemSize;
                        imageViews[picIndex].setLayoutParams(params);
                        imageViews_masks[picIndex].setLayoutParams(params);
                        // Integer ratios above 3, meaning at least 4:1 either way, crop to fill
                        // the square; other shapes are drawn with FIT_START. Example: 1000x200
                        // gives 5 and crops; 400x300 gives 1 and uses FIT_START.
                        if (thumbheight / thumbwidth > 3 || thumbwidth / thumbheight > 3) {
                            imageViews[picIndex].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageViews[picIndex].setScaleType(ImageView.ScaleType.FIT_START);
                        }
                        String imgUrl;

                        imgUrl = isWifiConnected ? picList.get(picIndex).getOriginEntity().getUrl() : picList.get(picIndex).getThumbEntity().getUrl();
                        boolean isShowGif = (picIndex == 0 && isPic1Gif) || (picIndex == 1 && isPic2Gif) || (picIndex == 2 && isPic3Gif);
                        // Progressive rendering is turned on only for GIF slots.
                        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).setAutoRotateEnabled(true).setProgressiveRenderingEnabled(isShowGif).build();
                        contorller = Fresco.newDraweeControllerBuilder();
                        contorller.setImageRequest(imageRequest);
                        // Autoplay stays off in the grid. Starting a GIF is left to gifListener,
                        // which calls startPlay on the targets it has recorded.
                        contorller.setAutoPlayAnimations(false);
                        imageViews[picIndex].getHierarchy().setProgressBarImage(null);
                        contorller.setControllerListener(null);
                        // Clears any first frame left on a recycled mask before a GIF slot may set
                        // a new one; still-image slots end up with an empty mask.
                        imageViews_masks[picIndex].setImageURI("");
                        // Off wifi, a GIF slot gets no first frame, no GifTarget and no reload
                        // handling, so it never registers with gifListener.
                        if (isShowGif) {
                            if (isWifiConnected) {
                                if (picList.get(picIndex).getGifFirstImg() != null && !TextUtils.isEmpty(picList.get(picIndex).getGifFirstImg().getUrl())) {
                                    imageViews_masks[picIndex].setImageURI(Uri.parse(picList.get(picIndex).getGifFirstImg().getUrl()));
                                }
                                LoadingDrawable build = new LoadingDrawable.DrawableBuild().build();
                                build.injectFresco(imageViews[picIndex]);
                                // Copies the loop index into a final local for the anonymous
                                // listeners.
                                final int nowPosition = picIndex;
                                // GifTarget receives gifListener and the slot index. This subclass
                                // keeps GifTarget's handling through the super calls and adds the
                                // reload button toggling.
                                contorller.setControllerListener(new GifTarget(gifListener, picIndex) {


                                    @Override
                                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                        super.onFinalImageSet(id, imageInfo, animatable);
                                        img_reload[nowPosition].setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(String id, Throwable throwable) {
                                        super.onFailure(id, throwable);
                                        img_reload[nowPosition].setVisibility(View.VISIBLE);

                                    }
                                });
                                img_reload[picIndex].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        img_reload[nowPosition].setVisibility(View.GONE);
                                        imageViews[nowPosition].setController(imageViews[nowPosition].getController());
                                    }
                                });
                            }
                        }
                        // Every slot gets its controller, whether GIF or still, with or without a
                        // listener.
                        imageViews[picIndex].setController(contorller.build());
                    }
                }
            }
        }
    }

    /**
     * Returns the first displayed slot (at most three) whose URL is non-empty and does not end in
     * "gif", or 0 when none does. Example: [gif, jpg, gif] gives 1, while [gif, gif, gif] gives 0,
     * the same result as a still image in slot 0. It chooses original or thumbnail URLs by the
     * same wifi rule as the display code.
     */
    private int getPicPosition(boolean isWifiConnected, FeedListEntity feedListEntity) {
        if (feedListEntity.getMsgContent() != null) {
            List<FeedListEntity.PictureInfosEntity> list = feedListEntity.getMsgContent().getPictureInfosEntities();
            if (list != null) {
                int size = list.size() >= 3 ? 3 : list.size();
                for (int i = 0; i < size; i++) {
                    String url = isWifiConnected ? list.get(i).getOriginEntity().getUrl() : list.get(i).getThumbEntity().getUrl();
                    if (!StringUtil.isEmpty(url) && !url.endsWith("gif")) {
                        return i;
                    }
                }
            }

        }
        return 0;
    }

    /**
     * Finds the first GIF among the first three pictures instead. Example: [jpg, jpg, gif] gives
     * 2; a list with no GIF, no list or no content gives 0.
     */
    private int getFirstGifPlayPosition(boolean isWifiConnected, FeedListEntity feedListEntity) {
        if (feedListEntity.getMsgContent() != null) {
            List<FeedListEntity.PictureInfosEntity> list = feedListEntity.getMsgContent().getPictureInfosEntities();
            if (list != null) {
                int size = list.size() >= 3 ? 3 : list.size();
                for (int i = 0; i < size; i++) {
                    String url = isWifiConnected ? list.get(i).getOriginEntity().getUrl() : list.get(i).getThumbEntity().getUrl();
                    if (!StringUtil.isEmpty(url) && url.endsWith("gif")) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts GIF URLs among the first three pictures only, so [gif, jpg, gif, gif] gives 2, and
     * empty URLs are not counted. onPlayComplete compares this count with the displayed slot count
     * to choose its stepping rule.
     */
    private int getGifCount(boolean isWifiConnected, FeedListEntity feedListEntity) {
        int gifCount = 0;
        if (feedListEntity.getMsgContent() != null) {
            List<FeedListEntity.PictureInfosEntity> list = feedListEntity.getMsgContent().getPictureInfosEntities();
            if (list != null) {
                int size = list.size() >= 3 ? 3 : list.size();
                for (int i = 0; i < size; i++) {
                    String url = isWifiConnected ? list.get(i).getOriginEntity().getUrl() : list.get(i).getThumbEntity().getUrl();
                    if (!StringUtil.isEmpty(url) && url.endsWith("gif")) {
                        gifCount++;
                    }
                }
            }
        }
        return gifCount;
    }


}
