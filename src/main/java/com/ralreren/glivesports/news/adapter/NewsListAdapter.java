/*
 * Binds NewsCardItem rows of a news list into one of several layouts, and wires each row's tap to
 * a detail screen plus analytics reports. getResourceId picks the layout and getItemViewType picks
 * the matching recycle bucket. Both decide from the global Setting.isEasyOpen flag, the item's
 * content type and, for news-like items, its newsType, and they must agree so that a recycled view
 * holds the views setViewData looks up. setViewData fills text, tags, icons and images, then
 * attaches a click listener that starts an activity and reports through ORAnalyticUtil and
 * RecommendDataReportUtils. The source set through setFrom is shared state read at tap time: it
 * becomes the pageid value and decides which extra events are sent.
 */
package com.ralreren.glivesports.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻列表的adapter
 */
public class NewsListAdapter extends BaseAdapterNew<NewsCardItem> {
    /**
     * 新闻直接跳转到内容页
     */
    public static final int CONTENT_TYPE_NEWS = 0;

    /**
     * Topic card: in both modes a tap opens VideoContentActivity in TYPE_TOPIC mode, and the
     * normal layout shows only its 400*300 image.
     */
    public static final int CONTENT_TYPE_TOPIC = 1;
    /**
     * Rich-text and gallery content types are handled exactly like CONTENT_TYPE_NEWS in every
     * switch here; the screen actually opened is chosen by getNewsType(), not by these values.
     */
    public static final int CONTENT_TYPE_RICHTEXT = 2;
    public static final int CONTENT_TYPE_GALLERY = 3;
    /**
     * 动态
     */
    public static final int CONTENT_TYPE_FEED = 4;
    /**
     * 赛事
     */
    public static final int CONTENT_TYPE_RACE = 5;

    /**
     * adapter 界面 来源
     */
    public static enum From {
        NEWS_LIST, // 新闻列表，全部新闻或者专题列表
        COMPETITION_NEWS, // 赛事新闻 tab
        /**
         * Sources without a comment only change the pageid string sent with taps; of all values,
         * only COMPETITION_NEWS and NEWS_LIST change which extra events a tap submits.
         */
        pageNewsVideo,
        pageNewsTopic,
        pageGameDetail, // 赛程详情
        pageNewsRichtext,
        pageTeamDetail,
        pagePlayerDetail
    }

    /** 3个专题卡片的 view id */
    HashMap<Integer, Integer> cardViewIds ;
    /**
     * Defaults to NEWS_LIST until setFrom is called. The click listeners read it when the row is
     * tapped, not when it is bound, so changing it later also affects listeners already attached.
     */
    private From mFrom = From.NEWS_LIST;
    /**
     * Set only by the two-argument setFrom and sent with the match-news event when the source is
     * COMPETITION_NEWS; if it was never set, the string concatenation sends "null".
     */
    private String mMatchId;

    /**
     * Hands the item list taken from the summary to the base adapter; the summary object itself is
     * not kept.
     */
    public NewsListAdapter(Context context, NewsCardListSummary newsCardList) {
        super(context, newsCardList.getNewsCardItems());
        // Maps card slot index 0 to 2 to the three topic card view ids; the initial capacity
        // reuses TYPE_COUNT, which is 3.
        cardViewIds = new HashMap<>(TYPE_COUNT);
        cardViewIds.put(0, R.id.topic_card_0);
        cardViewIds.put(1, R.id.topic_card_1);
        cardViewIds.put(2, R.id.topic_card_2);
    }

    /**
     * Same setup as the summary constructor, for callers that already hold the list.
     */
    public NewsListAdapter(Context context, List<NewsCardItem> newsCardList) {
        super(context, newsCardList);
        cardViewIds = new HashMap<>(TYPE_COUNT);
        cardViewIds.put(0, R.id.topic_card_0);
        cardViewIds.put(1, R.id.topic_card_1);
        cardViewIds.put(2, R.id.topic_card_2);
    }

    /**
     * Chooses the item layout. It must stay in step with getItemViewType, because the list
     * recycles views per view type and setViewData expects the views of the layout picked here.
     * Example: a feed item with an empty image map gets feed_homepage_item here and view type 3
     * there.
     */
    @Override
    protected int getResourceId(int position) {
        int id = R.layout.recommend_homepage_list_item;
        // Easy mode ignores the item's types and always uses the compact easy layout.
        if (Setting.isEasyOpen) {
            id = R.layout.homepage_list_easy_list_item;
        } else {
            // The item is used without a null check here, unlike in setViewData, so every position
            // must hold an item.
            NewsCardItem msg = getItem(position);
            switch (msg.getContentType()) {
                case CONTENT_TYPE_FEED:
                    // A feed with at least one image shares the regular card layout; one without
                    // images uses the text-only feed layout.
                    if (msg.getImageUrl() != null && msg.getImageUrl().size() > 0) {
                        id = R.layout.recommend_homepage_list_item;
                    } else {
                        id = R.layout.feed_homepage_item;
                    }
                    break;
                case CONTENT_TYPE_TOPIC:
                case CONTENT_TYPE_RACE:
                case CONTENT_TYPE_NEWS:
                case CONTENT_TYPE_RICHTEXT:
                case CONTENT_TYPE_GALLERY:
                    // newsType 3 为图集
                    if (msg.getNewsType() == 3) {
                        id = R.layout.gallery_homepage_item;
                    }else {
                        // Every other newsType, including video type 1, uses the regular card.
                        id = R.layout.recommend_homepage_list_item;
                    }
                    break;
                default:
                    // Unknown content types fall back to the regular card, so setViewData still
                    // finds the views it looks up before its switch.
                    id = R.layout.recommend_homepage_list_item;
                    break;
            }
        }

        return id;
    }

    /**
     * Number of regular view types, 0 to 2; getViewTypeCount adds two more, for the text-only feed
     * (3) and easy mode (4).
     */
    private static final int TYPE_COUNT = 3;


    /**
     * Returns 5, so valid view types run from 0 to 4. Android's adapter contract requires every
     * getItemViewType result to fall in that range, so adding a type means raising this count.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int id = 0;
        // Easy mode puts every row in bucket 4, matching its single layout.
        if (Setting.isEasyOpen) {
            id = 4;
        } else {
            NewsCardItem msg = getItem(position);
            switch (msg.getContentType()) {

                case CONTENT_TYPE_NEWS:
                case CONTENT_TYPE_TOPIC:
                case CONTENT_TYPE_RICHTEXT:
                case CONTENT_TYPE_GALLERY:
                case CONTENT_TYPE_RACE:
                    // newsType 3 gets bucket 1 to match gallery_homepage_item; 0, 1, 2, 5 and any
                    // other value share bucket 0 with the regular card.
                    switch (msg.getNewsType()) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                            id = 0;
                            break;
                        case 3:
                            id = 1;
                            break;
                        default:
                            id = 0;
                            break;
                    }
                    break;
                case CONTENT_TYPE_FEED:
                    // Feeds split the same way as in getResourceId: with images they get bucket 2
                    // (regular card layout), without images bucket 3 (text-only feed layout).
                    // Example: a feed whose image map is null gets 3.
                    id = msg.getImageUrl() != null && msg.getImageUrl().size() > 0 ? 2 : 3;
                    break;
                default:
                    id = 0;
                    break;
            }
        }
        return id;
    }


    /**
     * Fills one recycled row for the item at position and replaces its click listener. Branches
     * overwrite text, visibility and images because the view may still hold another item's
     * content. The listener captures the item and position as finals, while mFrom and mMatchId are
     * read only when the row is tapped.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void setViewData(final View view, final int position) {

        // A null item leaves the row exactly as it was, with its old content and old listener.
        final NewsCardItem newsCardItem = getItem(position);
        if (newsCardItem != null) {
            // Easy mode shows a text title, a time with seconds and an optional icon; it loads no
            // images.
            if (Setting.isEasyOpen) {
                TextView title = ViewHolder.get(view, R.id.easy_news_title);
                TextView tvtime = ViewHolder.get(view, R.id.easy_news_time);
                ImageView img = ViewHolder.get(view, R.id.easy_news_icon);
                title.setText("");
                tvtime.setText("");
                // The name is trimmed here, so it must not be null.
                title.setText(newsCardItem.getName().trim());
                // Easy mode shows seconds, while the normal cards use MM-dd HH:mm, or only MM-dd
                // for feeds.
                String date = Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm:ss");

                tvtime.setText(date);

                // Only the icon and the click listener depend on the content type here; an unknown
                // content type leaves both as the recycled row had them.
                switch (newsCardItem.getContentType()) {
                    case CONTENT_TYPE_NEWS:
                    case CONTENT_TYPE_RICHTEXT:
                    case CONTENT_TYPE_GALLERY:
                        // newsType 1 带有视频图标
                        if (newsCardItem.getNewsType() == 1) {
                            // Only video news (newsType 1) gets an icon. Other news types hide it,
                            // so a recycled row drops an icon left from an earlier item.
                            img.setImageResource(R.drawable.easy_news_video_selector);
                            img.setVisibility(View.VISIBLE);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                        // Opens a screen chosen by newsType. Types outside 0 to 3 open nothing but
                        // still send the click reports after the switch.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (newsCardItem.getNewsType()) {
                                    case 0:
                                        // Type 0 opens NewsRichtextActivity by id and passes the
                                        // source name as pageid.
                                        getContext().startActivity(new Intent().setClass(getContext(), NewsRichtextActivity.class)
                                                .putExtra("news_id", newsCardItem.getId()).putExtra("pageid", getFrom()).putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("richtext", newsCardItem.getId(), position);
                                        try {
                                            // When the list sits inside one of the two news detail
                                            // screens, that screen finishes after starting the new
                                            // one, so tapping a related article replaces the
                                            // current page instead of stacking on it.
                                            if ((getContext() instanceof NewsContentActivity) || (getContext() instanceof NewsRichtextActivity)) {
                                                ((Activity) getContext()).finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 1:
                                        // Type 1 passes the whole item, plus its type, to
                                        // NewsContentActivity; in easy mode no pageid extra is
                                        // added.
                                        getContext().startActivity(new Intent().setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("video", newsCardItem.getId(), position);
                                        try {
                                            if ((getContext() instanceof NewsContentActivity) || (getContext() instanceof NewsRichtextActivity)) {
                                                ((Activity) getContext()).finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 2:
                                        // Type 2 opens the same screen but submits no
                                        // newsOranalytics event and does not finish the host
                                        // screen.
                                        getContext().startActivity(new Intent().setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        break;
                                    case 3:
                                        getContext().startActivity(new Intent().setClass(getContext(), GalaryActivity.class)
                                                .putExtra("news_id", newsCardItem.getId()).putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("photos", newsCardItem.getId(), position);
                                        break;
                                }
                                // Sent on every tap, whatever the newsType.
                                RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_NEWS);

                                // Only COMPETITION_NEWS and NEWS_LIST add events; every other
                                // source sends none here.
                                switch (mFrom) {
                                    case COMPETITION_NEWS:
                                        // For match news, the match id goes in as a concatenated
                                        // string, and a second, generic game-news click event
                                        // follows.
                                        ORAnalyticUtil.SubmitEvent("app.read_matchevent_news", "Matchid", "" + mMatchId);
                                        //赛事新闻
                                        ORAnalyticUtil.SubmitEvent("app.leftnav_game_news_click");
                                        break;
                                    case NEWS_LIST:
                                        ORAnalyticUtil.SubmitEvent("app.newsdetail", "newsid", "" + newsCardItem.getId());
                                        break;
                                }
                            }
                        });
                        break;
                    case CONTENT_TYPE_TOPIC:
                        // Topic rows always set the icon to VISIBLE, because a news row bound
                        // earlier to this view may have hidden it.
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(R.drawable.easy_news_topic_selector);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //专题详情页
                                // 启动订阅新闻的专题详情页
                                if (getContext() != null) {
                                    // The topic id is sent as a string extra and also inside a
                                    // TopicMeta built with 0 as its second argument.
                                    getContext().startActivity(new Intent().setClass(getContext(), VideoContentActivity.class)
                                            .putExtra("type", VideoContentActivity.TYPE_TOPIC).putExtra("extra_new_id", "" + newsCardItem.getId())
                                            .putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS)
                                            .putExtra("topic_meta", new TopicMeta(newsCardItem.getId(), 0, newsCardItem.getName())));
                                }
                                // These reports run even when getContext() is null and no screen
                                // was opened.
                                ORAnalyticUtil.SubmitEvent("app.news_topicdetail", "topicid", "" + newsCardItem.getId());
                                RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_NEWS);
                                newsOranalytics("topic", newsCardItem.getId(), position);
                                // Only the competition source adds an event for topics; NEWS_LIST
                                // sends no newsdetail event here.
                                if (mFrom == From.COMPETITION_NEWS) {
                                    ORAnalyticUtil.SubmitEvent("app.leftnav_game_news_click");
                                }
                            }
                        });
                        break;
                    case CONTENT_TYPE_FEED:
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(R.drawable.news_ic_feed);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getContext() != null) {
                                    // Feed reports carry the current user id, read from a
                                    // UserCenter created on each tap. They are sent only when the
                                    // feed id is non-empty, but the detail screen starts either
                                    // way.
                                    if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        String uid = new UserCenter(getContext()).getId();
                                        hashMap.put("uid", uid);
                                        hashMap.put("postid", newsCardItem.getFeedId());
                                        hashMap.put("buttonname", "app.news_tap_newslist_newsdetail_post");
                                        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_post", hashMap);
                                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, newsCardItem.getFeedId(), NewPropsEntity.PAGE_NEWS);
                                    }
                                    // 启动动态详情页
                                    Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                                    intent.putExtra("feedId", newsCardItem.getFeedId());
                                    // Marks the launch as coming from this adapter, with the
                                    // Key.From enum name as the extra key.
                                    intent.putExtra(Key.From.name(), "NewsListAdapter");
                                    intent.putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS);

                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        break;
                    case CONTENT_TYPE_RACE:
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(R.drawable.news_ic_easy_race);

                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (getContext() != null) {


                                    // A race id of 0 skips both reports but still opens
                                    // RaceDetailActivity, with "0" as key_EpisodeId.
                                    if (newsCardItem.getId() != 0) {
                                        HashMap<String, String> map = new HashMap<>();
                                        String uid = new UserCenter(getContext()).getId();
                                        map.put("uid", uid);
                                        map.put("matchid", "" + newsCardItem.getId());
                                        map.put("buttonname", "app.news_tap_newslist_newsdetail_match");
                                        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_match", map);

                                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_NEWS);
                                    }
                                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                    // The numeric id is passed as a string under key_EpisodeId.
                                    intent.putExtra("key_EpisodeId", "" + newsCardItem.getId());
                                    intent.putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS);
                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        break;
                }
            } else {
                // Normal mode: each layout it picks is expected to hold ad_container, txt_title,
                // img_news, txt_time, news_img_video, news_list_news_type and news_tag, since most
                // of them are used without null checks.
                final RelativeLayout rlAdContainer = ViewHolder.get(view, R.id.ad_container);

                // The ad container stays invisible but is sized to the news_item_margin_top
                // dimension, so it works as a fixed top gap. Its params are LinearLayout params,
                // which must match the container's parent.
                rlAdContainer.setVisibility(View.INVISIBLE);
                rlAdContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.news_item_margin_top)));
                TextView title = ViewHolder.get(view, R.id.txt_title);
                SimpleDraweeView img = ViewHolder.get(view, R.id.img_news);
                TextView tvtime = ViewHolder.get(view, R.id.txt_time);
                final ImageView imgVideo = ViewHolder.get(view, R.id.news_img_video);
                final ImageView imgNewsType = ViewHolder.get(view, R.id.news_list_news_type);
                final TextView tagTxt = ViewHolder.get(view, R.id.news_tag);

                // Both values start empty on each bind. date_times stays empty when
                // formateUpdateDate gives an empty string, and imgUrl stays empty when none of the
                // known size keys has a value.
                String imgUrl = "";
                String date_times = "";
                switch (newsCardItem.getContentType()) {

                    case NewsListAdapter.CONTENT_TYPE_RACE:
                        title.setText(newsCardItem.getName());
                        imgVideo.setVisibility(View.GONE);
                        imgNewsType.setVisibility(View.VISIBLE);

                        imgNewsType.setImageResource(R.drawable.news_ic_compete);

                        // The date is formatted twice, once to test it and once to keep it; an
                        // empty result leaves date_times as "".
                        if (!StringUtil.isEmpty(Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm"))) {
                            date_times = Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm");
                        }
                        tvtime.setText(StringUtil.isEmpty(date_times) ? "" : date_times);
                        // Race, topic and news cards show tagKey, while feed cards use tagName
                        // instead.
                        if (TextUtils.isEmpty(newsCardItem.tagKey)) {
                            tagTxt.setVisibility(View.GONE);
                        } else {
                            tagTxt.setVisibility(View.VISIBLE);
                            tagTxt.setText(newsCardItem.tagKey);
                        }
                        // Takes the first non-empty URL in the order 400*225, 400*300, 960*540.
                        // Example: a map holding only 400*300 and 960*540 entries yields the
                        // 400*300 URL.
                        if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                            if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                                imgUrl = newsCardItem.getImageUrl().get("400*225");
                            } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                                imgUrl = newsCardItem.getImageUrl().get("400*300");
                            } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                                imgUrl = newsCardItem.getImageUrl().get("960*540");
                            }
                        }
                        if (!TextUtils.isEmpty(imgUrl)) {
                            img.setImageURI(Uri.parse(imgUrl));
                        } else {
                            // With no URL, an empty Uri replaces the previous image request, so
                            // the view does not keep showing another item's picture.
                            img.setImageURI(Uri.parse(""));

                        }
                        // Same click behavior as the easy-mode race row.
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (getContext() != null) {


                                    if (newsCardItem.getId() != 0) {
                                        HashMap<String, String> map = new HashMap<>();
                                        String uid = new UserCenter(getContext()).getId();
                                        map.put("uid", uid);
                                        map.put("matchid", "" + newsCardItem.getId());
                                        map.put("buttonname", "app.news_tap_newslist_newsdetail_match");
                                        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_match", map);

                                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_NEWS);
                                    }
                                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", "" + newsCardItem.getId());
                                    intent.putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS);
                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        break;
                    case CONTENT_TYPE_FEED:
                        title.setText(newsCardItem.getName());
                        // Feed rows always show the feed icon in the type badge and show only
                        // month and day as the date.
                        imgNewsType.setVisibility(View.VISIBLE);

                        imgNewsType.setImageResource(R.drawable.news_ic_feed);

                        if (!StringUtil.isEmpty(Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd"))) {
                            date_times = Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd");
                        }
                        tvtime.setText(StringUtil.isEmpty(date_times) ? "" : date_times);
                        if (TextUtils.isEmpty(newsCardItem.tagName)) {
                            tagTxt.setVisibility(View.GONE);
                        } else {
                            tagTxt.setVisibility(View.VISIBLE);
                            tagTxt.setText(newsCardItem.tagName);
                        }
                        // An image map with entries means the regular card layout (view type 2).
                        // Otherwise the row uses the text-only feed layout (type 3), which gets
                        // the feed body text instead of an image.
                        if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                            imgVideo.setVisibility(View.GONE);
                            // Repeats the outer check, so it always passes here; the URL choice
                            // follows the same 400*225, 400*300, 960*540 order.
                            if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                                if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                                    imgUrl = newsCardItem.getImageUrl().get("400*225");
                                } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                                    imgUrl = newsCardItem.getImageUrl().get("400*300");
                                } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                                    imgUrl = newsCardItem.getImageUrl().get("960*540");
                                }
                            }
                            /** 如果图片非空，单独处理 */
                            if (!TextUtils.isEmpty(imgUrl)) {
                                img.setImageURI(Uri.parse(imgUrl));
                            }
                            /// 如果没有图片，加载默认背景图
                            else {
                                img.setImageURI(Uri.parse(""));
                            }
                        } else {

                            // Looked up only in the text-only layout; a null or empty feed body is
                            // shown as an empty string.
                            TextView des = ViewHolder.get(view, R.id.txt_title_content);
                            des.setText(StringUtil.isEmpty(newsCardItem.getFeedContent()) ? "" : newsCardItem.getFeedContent());
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getContext() != null) {
                                    // Same flow as the easy-mode feed row: reports are sent only
                                    // when there is a feed id, and the screen opens regardless.
                                    if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        String uid = new UserCenter(getContext()).getId();
                                        hashMap.put("uid", uid);
                                        hashMap.put("postid", newsCardItem.getFeedId());
                                        hashMap.put("buttonname", "app.news_tap_newslist_newsdetail_post");
                                        ORAnalyticUtil.SubmitEvent("app.news_tap_newslist_newsdetail_post", hashMap);
                                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, newsCardItem.getFeedId(), NewPropsEntity.PAGE_NEWS);
                                    }
                                    // 启动动态详情页
                                    Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                                    intent.putExtra("feedId", newsCardItem.getFeedId());
                                    intent.putExtra(Key.From.name(), "NewsListAdapter");
                                    intent.putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS);

                                    getContext().startActivity(intent);
                                    if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                                    }
                                }
                            }
                        });
                        break;
                    case NewsListAdapter.CONTENT_TYPE_TOPIC:
                        title.setText(newsCardItem.getName());
                        imgVideo.setVisibility(View.GONE);
                        imgNewsType.setVisibility(View.VISIBLE);
                        // Topic cards hide the video badge and show the special-topic icon.
                        imgNewsType.setImageResource(R.drawable.news_ic_special_nor);

                        if (!StringUtil.isEmpty(Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm"))) {
                            date_times = Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm");
                        }
                        tvtime.setText(StringUtil.isEmpty(date_times) ? "" : date_times);
                        if (TextUtils.isEmpty(newsCardItem.tagKey)) {
                            tagTxt.setVisibility(View.GONE);
                        } else {
                            tagTxt.setVisibility(View.VISIBLE);
                            tagTxt.setText(newsCardItem.tagKey);
                        }

                        // Topic cards read only the 400*300 key. With a null or empty map the
                        // image is cleared.
                        if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0
                                && !TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                            img.setImageURI(Uri.parse(newsCardItem.getImageUrl().get("400*300")));
                        } else {
                            // The (Uri) cast selects the Uri overload of setImageURI for the null
                            // argument.
                            img.setImageURI((Uri) null);
                        }

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //专题详情页
                                // 启动订阅新闻的专题详情页
                                if (getContext() != null) {
                                    getContext().startActivity(new Intent().setClass(getContext(), VideoContentActivity.class)
                                            .putExtra("type", VideoContentActivity.TYPE_TOPIC).putExtra("extra_new_id", "" + newsCardItem.getId())
                                            .putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS)
                                            .putExtra("topic_meta", new TopicMeta(newsCardItem.getId(), 0, newsCardItem.getName())));
                                }
                                ORAnalyticUtil.SubmitEvent("app.news_topicdetail", "topicid", "" + newsCardItem.getId());
                                RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_NEWS);
                                newsOranalytics("topic", newsCardItem.getId(), position);
                                if (mFrom == From.COMPETITION_NEWS) {
                                    ORAnalyticUtil.SubmitEvent("app.leftnav_game_news_click");
                                }
                            }
                        });
                        break;
                    case NewsListAdapter.CONTENT_TYPE_NEWS:
                    case NewsListAdapter.CONTENT_TYPE_RICHTEXT:
                    case NewsListAdapter.CONTENT_TYPE_GALLERY:
                        /**正常新闻。包括纯文本，纯图片，视频新闻，正文头部有视频，,图集**/
                        if (title != null) {
                            // title and tvtime are null-checked only in this branch.
                            title.setText(newsCardItem.getName().trim());
                        }
                        if (!StringUtil.isEmpty(Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm"))) {
                            date_times = Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm");
                        }

                        if (tvtime != null) {
                            tvtime.setText(StringUtil.isEmpty(date_times) ? "" : date_times);
                        }


                        if (TextUtils.isEmpty(newsCardItem.tagKey)) {
                            tagTxt.setVisibility(View.GONE);
                        } else {
                            tagTxt.setVisibility(View.VISIBLE);
                            tagTxt.setText(newsCardItem.tagKey);
                        }

                        // Records whether the item has any image entries. Both the gallery slots
                        // and the single-image path below read the map only when this is true.
                        boolean isImgUrl = false;
                        if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                            isImgUrl = true;
                        }


                        // Same newsType dispatch as in easy mode, with two differences: video news
                        // (1) also carries the pageid extra, and type 2 submits a "text"
                        // newsOranalytics event.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (newsCardItem.getNewsType()) {
                                    case 0:
                                        getContext().startActivity(new Intent().setClass(getContext(), NewsRichtextActivity.class)
                                                .putExtra("news_id", newsCardItem.getId()).putExtra("pageid", getFrom()).putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("richtext", newsCardItem.getId(), position);
                                        try {
                                            if ((getContext() instanceof NewsContentActivity) || (getContext() instanceof NewsRichtextActivity)) {
                                                ((Activity) getContext()).finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 1:
                                        getContext().startActivity(new Intent().setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem).putExtra("pageid", getFrom())
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("video", newsCardItem.getId(), position);
                                        try {
                                            if ((getContext() instanceof NewsContentActivity) || (getContext() instanceof NewsRichtextActivity)) {
                                                ((Activity) getContext()).finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 2:
                                        getContext().startActivity(new Intent().setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("text", newsCardItem.getId(), position);
                                        break;
                                    case 3:
                                        getContext().startActivity(new Intent().setClass(getContext(), GalaryActivity.class)
                                                .putExtra("news_id", newsCardItem.getId()).putExtra("extra_page_from", NewPropsEntity.PAGE_NEWS));
                                        newsOranalytics("photos", newsCardItem.getId(), position);
                                        break;

                                }
                                // Sent on every tap; then the source decides the extra events, as
                                // in easy mode.
                                RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_NEWS);

                                switch (mFrom) {
                                    case COMPETITION_NEWS:
                                        ORAnalyticUtil.SubmitEvent("app.read_matchevent_news", "Matchid", "" + mMatchId);
                                        //赛事新闻
                                        ORAnalyticUtil.SubmitEvent("app.leftnav_game_news_click");
                                        break;
                                    case NEWS_LIST:
                                        ORAnalyticUtil.SubmitEvent("app.newsdetail", "newsid", "" + newsCardItem.getId());
                                        break;
                                }
                            }
                        });

                        // newsType 3 为图集
                        if (newsCardItem.getNewsType() == 3) {
                            // Each of the three gallery slots reads its own key, 400_300_1 to
                            // 400_300_3, and is cleared with a null Uri when its key is missing;
                            // slots absent from the layout are skipped. With no image entries at
                            // all, the slots are left as they were.
                            if (isImgUrl) {
                                String key = "400_300_1";
                                if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get(key))) {
                                    SimpleDraweeView imageView = ViewHolder.get(view, R.id.gallery_item1);
                                    if(imageView != null) {
                                        imageView.setImageURI(Uri.parse(newsCardItem.getImageUrl().get(key)));
                                    }
                                } else if (ViewHolder.get(view, R.id.gallery_item1) != null) {
                                    ((SimpleDraweeView) ViewHolder.get(view, R.id.gallery_item1)).setImageURI((Uri) null);
                                }
                                key = "400_300_2";
                                if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get(key))) {
                                    SimpleDraweeView imageView = ViewHolder.get(view, R.id.gallery_item2);
                                    if(imageView != null) {
                                        imageView.setImageURI(Uri.parse(newsCardItem.getImageUrl().get(key)));
                                    }
                                } else if (ViewHolder.get(view, R.id.gallery_item2) != null) {
                                    ((SimpleDraweeView) ViewHolder.get(view, R.id.gallery_item2)).setImageURI((Uri) null);
                                }
                                key = "400_300_3";
                                if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get(key))) {

                                    SimpleDraweeView imageView = ViewHolder.get(view, R.id.gallery_item3);
                                    if(imageView != null) {
                                        imageView.setImageURI(Uri.parse(newsCardItem.getImageUrl().get(key)));
                                    }
                                } else if (ViewHolder.get(view, R.id.gallery_item3) != null) {
                                    ((SimpleDraweeView) ViewHolder.get(view, R.id.gallery_item3)).setImageURI((Uri) null);
                                }
                            }
                        } else {

                            // Non-gallery news uses the same 400*225, 400*300, 960*540 order as
                            // the race and feed cards.
                            if (isImgUrl) {
                                if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                                    imgUrl = newsCardItem.getImageUrl().get("400*225");
                                } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                                    imgUrl = newsCardItem.getImageUrl().get("400*300");
                                } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                                    imgUrl = newsCardItem.getImageUrl().get("960*540");
                                }
                            }

                            if (!TextUtils.isEmpty(imgUrl)) {
                                img.setImageURI(Uri.parse(imgUrl));
                            } else {
                                img.setImageURI(Uri.parse(""));

                            }

                            // Types 0 and 2 hide both badges, and type 1 shows both with the video
                            // icon; any other value, such as 5, leaves the badges' visibility
                            // untouched.
                            switch (newsCardItem.getNewsType()) {

                                case 0:
                                case 2:
                                    imgVideo.setVisibility(View.GONE);
                                    imgNewsType.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    imgNewsType.setVisibility(View.VISIBLE);
                                    imgNewsType.setImageResource(R.drawable.news_ic_video_nor);
                                    imgVideo.setVisibility(View.VISIBLE);
                                    break;
                            }

                        }


                        break;
                }
            }
        }
    }

    /**
     * Returns the source's enum name, for example "NEWS_LIST"; it is sent as the pageid extra to
     * detail screens.
     */
    public String getFrom() {
        return mFrom.toString();
    }
    /**
     * Changes the source only; a match id from an earlier call is kept.
     */
    public void setFrom(From from) {
        this.mFrom = from;
    }

    /**
     * Use this form for COMPETITION_NEWS, so that taps report the match id.
     */
    public void setFrom(From from, String matchId) {
        this.mFrom = from;
        this.mMatchId = matchId;
    }


    /**
     * Builds the Click event payload for news and topic taps. Example: tapping rich-text news 123
     * at position 4 in a NEWS_LIST adapter sends newstype "richtext", newsid "123", pageid
     * "NEWS_LIST" and rankid "4".
     */
    private void newsOranalytics(String word, long newsid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("newstype", word);
        map.put("newsid", "" + newsid);
        if (this.mFrom.toString() != null) {
            map.put("pageid", this.mFrom.toString());
        } else {
            map.put("pageid", "unknow");
        }
        // rankid is the adapter position, which counts from 0.
        map.put("rankid", position + "");

        ORAnalyticUtil.SubmitEvent(EventType.Click.name(), map);
    }

}
