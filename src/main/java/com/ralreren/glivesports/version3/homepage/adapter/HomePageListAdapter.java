/*
 * Binds a home-page feed channel's list of NewsCardItem rows. For each row it picks a layout and a
 * view type from the content type, the news type and whether the item has images, then fills the
 * row and sets a click handler that opens the matching detail screen and sends report events.
 * Setting.isEasyOpen switches every row to one compact layout, view type 4, with its own
 * text-and-icon binding. Gallery rows show up to three images and play their GIFs one after
 * another: loadGif attaches a GifTarget to each GIF slot, and the GifListener built in setViewData
 * keeps the loaded targets and the next slot to play. The constructor's channel key becomes
 * channelId on each bind, and channelId and getFrom() are sent with the intents and reports.
 */
package com.ralreren.glivesports.version3.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.widget.LoadingDrawable;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.grandstand.GifTarget;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.homepage.datareport.HomePageListDataReportUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;

import javax.annotation.Nullable;

/**
 * Rows are typed by getItemViewType and given a layout by getResourceId from the same item fields,
 * so the two switches must stay in step when a content or news type is added.
 */
public class HomePageListAdapter extends BaseAdapterNew<NewsCardItem> {
    /**
     * Codes matched against getContentType(). getItemViewType, getResourceId and setViewData each
     * switch on them, and a code outside 0 to 6 gets view type 0, the default list layout, and no
     * type-specific binding or click handler.
     */
    public static final int CONTENT_TYPE_NEWS = 0;
    public static final int CONTENT_TYPE_TOPIC = 1;
    public static final int CONTENT_TYPE_RICHTEXT = 2;
    public static final int CONTENT_TYPE_GALLERY = 3;
    public static final int CONTENT_TYPE_FEED = 4;
    public static final int CONTENT_TYPE_RACE = 5;
    public static final int CONTENT_TYPE_H5 = 6;
    /**
     * Page id returned by getFrom() and sent as the "pageid" extra and in report events. It is
     * pageHome until setFrom changes it.
     */
    private From mFrom = From.pageHome;

    /**
     * Channel key given to the constructor. It stays an empty string when null is passed, so the
     * equals and replace calls in setViewData always have a receiver.
     */
    private String key = "";
    /**
     * Derived from key at the start of every setViewData call and read later by the click
     * listeners. It is one field for the whole adapter, but key is only set in the constructor, so
     * every bind writes the same value.
     */
    private String channelId = "";

    public HomePageListAdapter(Context context, NewsCardListSummary news, String key) {
        super(context, news.getNewsCardItems());
        // A null key leaves the empty-string default in place; the summary's item list becomes the
        // adapter's data.
        if (null != key) {
            this.key = key;
        }
    }

    /**
     * Five view types, numbered 0 to 4 by getItemViewType: 0 for list rows, 1 for gallery rows, 2
     * for feed rows with images, 3 for feed rows without images, and 4 for the compact layout.
     * Android requires every value from getItemViewType to lie between 0 and this count minus one,
     * so a new type means raising this number.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Maps a row to one of the five types so that a recycled view is only reused for a row of the
     * same shape. Compact mode overrides everything else. For news-like content the news type
     * decides: 3 gives the gallery type 1, while 0, 1, 2, 5 and any unlisted value end at 0. Feed
     * rows split on the image map: a map holding {"400*225": url} gives 2, and a null or empty map
     * gives 3. H5 and unknown content fall through to 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (Setting.isEasyOpen) {
            return 4;
        }
        NewsCardItem newsCardItem = getItem(position);
        switch (newsCardItem.getContentType()) {
            case CONTENT_TYPE_NEWS:
            case CONTENT_TYPE_TOPIC:
            case CONTENT_TYPE_RICHTEXT:
            case CONTENT_TYPE_RACE:
            case CONTENT_TYPE_GALLERY:
                switch (newsCardItem.getNewsType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                        return 0;
                    case 3:
                        return 1;
                }
                break;
            case CONTENT_TYPE_FEED:
                // Feed rows with images use the same list layout as type 0 in getResourceId, and
                // feed rows without images use feed_homepage_item. The two kinds of feed row get
                // separate types so their views are not swapped when recycled.
                return newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0 ? 2 : 3;
        }
        return 0;
    }

    /**
     * Chooses the row layout from the same inputs as getItemViewType. Example: content type 0 with
     * news type 3 gives gallery_homepage_item, and content type 4 with a null image map gives
     * feed_homepage_item. Any other content type keeps the default recommend_homepage_list_item.
     */
    @Override
    protected int getResourceId(int position) {

        if (Setting.isEasyOpen) {
            return R.layout.homepage_list_easy_list_item;
        }

        int resourceId = R.layout.recommend_homepage_list_item;
        NewsCardItem newsCardItem = getItem(position);
        switch (newsCardItem.getContentType()) {
            case CONTENT_TYPE_NEWS:
            case CONTENT_TYPE_TOPIC:
            case CONTENT_TYPE_RICHTEXT:
            case CONTENT_TYPE_GALLERY:
            case CONTENT_TYPE_RACE:
            case CONTENT_TYPE_H5:
                // News type 3 marks a gallery row. Its layout holds the three gallery_item views
                // and the reload and GIF badge views that setViewData and loadGif use.
                resourceId = newsCardItem.getNewsType() == 3 ? R.layout.gallery_homepage_item : R.layout.recommend_homepage_list_item;
                break;
            case CONTENT_TYPE_FEED:
                resourceId = newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0 ? R.layout.recommend_homepage_list_item : R.layout.feed_homepage_item;
                break;
        }
        return resourceId;

    }

    /**
     * Placeholder handling: when the list holds exactly one item and that item is named "fake",
     * the view returned by super.getView is replaced by an empty LinearLayout, so nothing of the
     * placeholder shows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsCardItem item = getItem(position);
        View view = super.getView(position, convertView, parent);
        if (getCount() == 1 && item != null && item.getName().equals("fake")) {
            view = new LinearLayout(getContext());
        }
        return view;
    }

    /**
     * Fills one row and sets its click handler. channelId is refreshed first because both branches
     * pass it in intents and reports. A lone "fake" item is shrunk to a 2-pixel row and left
     * unbound. Otherwise Setting.isEasyOpen chooses between the compact branch, which sets title,
     * time and a type icon, and the normal branch, which sets the ad header, title, time, tag,
     * images and icons for each content type. Listeners capture newsCardItem and position, so a
     * click acts on the row as it was bound.
     */
    @Override
    protected void setViewData(View view, int position) {
        final NewsCardItem newsCardItem = getItem(position);
        if (null == newsCardItem) return;
        // The hot channel's key equals the hot_homepage string and maps to "hot". Any other key
        // has the text "extra_competition_id" removed, so "extra_competition_id37" becomes "37",
        // and a key without that text is used unchanged.
        channelId = key.equals(ClientApplication.instance.getResources().getString(R.string.hot_homepage)) ? "hot" : key.replace("extra_competition_id", "");
        if (getCount() == 1 && newsCardItem.getName().equals("fake")) {
            // Both the view and its layout params are checked, because a view that has not been
            // attached yet may have no layout params.
            if (null != view && null != view.getLayoutParams()) {
                view.getLayoutParams().height = 2;
            }
            return;
        }
        // Compact rows bind only the title, the time and one type icon. Ad header, images and tags
        // belong to the normal layouts and are not touched here.
        if (Setting.isEasyOpen) {
            TextView easyTitleTv = ViewHolder.get(view, R.id.easy_news_title);
            TextView easyTimeTv = ViewHolder.get(view, R.id.easy_news_time);
            ImageView easyNewsIconIv = ViewHolder.get(view, R.id.easy_news_icon);

            // Cleared first so a recycled row does not keep the previous item's title when this
            // item's name is empty.
            easyTitleTv.setText("");
            easyTimeTv.setText("");

            if (!StringUtil.isEmpty(newsCardItem.getName())) {
                easyTitleTv.setText(newsCardItem.getName().trim());
            }
            String createTime = newsCardItem.getCreateTime();
            // Compact rows show the time down to seconds; the normal rows below use
            // Utils.showNewsTime with minutes, or with the date only for feed rows.
            easyTimeTv.setText(com.ralreren.glivesports.utils.Utils.formateUpdateDate(createTime, "MM-dd HH:mm:ss"));
            switch (newsCardItem.getContentType()) {
                case CONTENT_TYPE_NEWS:
                case CONTENT_TYPE_RICHTEXT:
                case CONTENT_TYPE_GALLERY:
                    // Only video news (type 1) shows the video icon in compact mode. Other news
                    // types hide it, so a recycled row does not keep an icon from a video item.
                    if (newsCardItem.getNewsType() == 1) {
                        easyNewsIconIv.setImageResource(R.drawable.easy_news_video_selector);
                        easyNewsIconIv.setVisibility(View.VISIBLE);
                    } else {
                        easyNewsIconIv.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Click routing by news type. Type 0 opens the rich-text screen with
                            // the news id. Types 1 and 2 open the content screen with the whole
                            // item and its type. Type 3 opens the gallery screen with the id. Each
                            // case sends its own report label. Any other news type, such as 5,
                            // opens nothing but still reaches the recommend report below.
                            switch (newsCardItem.getNewsType()) {
                                case 0:
                                    getContext().startActivity(new Intent().setClass(
                                            getContext(),
                                            NewsRichtextActivity.class).putExtra("news_id",
                                            newsCardItem.getId()).putExtra("pageid", getFrom()).putExtra("channelid", channelId).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("richtext"), "" + position, channelId, getFrom());
                                    break;
                                case 1:
                                    getContext().startActivity(new Intent().setClass(getContext(),
                                            NewsContentActivity.class).putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem).putExtra("channelid", channelId).putExtra("pageid", getFrom()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("video"), "" + position, channelId, getFrom());
                                    break;
                                case 2:
                                    getContext().startActivity(new Intent().setClass(getContext(),
                                            NewsContentActivity.class).putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem).putExtra("channelid", channelId).putExtra("pageid", getFrom()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("text"), "" + position, channelId, getFrom());
                                    break;
                                case 3:
                                    getContext().startActivity(new Intent().setClass(
                                                    getContext(),
                                                    GalaryActivity.class).putExtra("news_id", newsCardItem.getId())
                                                    .putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE)
                                    );
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("photos"), "" + position, channelId, getFrom());
                                    break;
                            }
                            // Runs after the switch, so it fires once per click whatever the news
                            // type.
                            RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_OTHE);
                        }
                    });
                    break;
                case CONTENT_TYPE_TOPIC:
                    // 话题
                    easyNewsIconIv.setVisibility(View.VISIBLE);
                    easyNewsIconIv.setImageResource(R.drawable.easy_news_topic_selector);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                // The topic screen gets a literal "pageHome" page id rather than
                                // getFrom(), type 3, and a TopicMeta built from the item's id and
                                // name. The report below sits outside the context check, so it is
                                // sent even when no screen is opened.
                                getContext().startActivity(new Intent().setClass(
                                        getContext(),
                                        VideoContentActivity.class).putExtra("pageid", "pageHome").putExtra("channelid", channelId).putExtra(
                                        "type", 3).putExtra("topic_meta", new TopicMeta(newsCardItem.getId(), 0, newsCardItem.getName())));
                            }
                            HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), "topic", "" + position, channelId, getFrom());
                        }
                    });
                    break;
                case CONTENT_TYPE_FEED:
                    // 社区
                    easyNewsIconIv.setVisibility(View.VISIBLE);
                    easyNewsIconIv.setImageResource(R.drawable.news_ic_feed);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                // The competition report needs a feed id, so it is sent only when
                                // one is present. The detail screen opens either way, with the
                                // list position passed as a string rank.
                                if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                                    HomePageListDataReportUtils.enterCompetitionActivityReport(new UserCenter(getContext()).getId(), newsCardItem.getFeedId());
                                }
                                Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                                intent.putExtra("feedId", newsCardItem.getFeedId());
                                intent.putExtra(Key.From.name(), "pageHome");
                                intent.putExtra("CHANNEL_ID", channelId);
                                intent.putExtra("RANK_ID", position + "");
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    break;
                case CONTENT_TYPE_RACE:
                    // 竞猜
                    easyNewsIconIv.setVisibility(View.VISIBLE);
                    easyNewsIconIv.setImageResource(R.drawable.news_ic_easy_race);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                // The race report is gated on a non-zero id but is passed the
                                // item's feed id. The race detail screen receives the id as a
                                // string episode id.
                                if (newsCardItem.getId() != 0) {
                                    HomePageListDataReportUtils.enterRaceDetailActivityReport(new UserCenter(getContext()).getId(), newsCardItem.getFeedId());
                                }
                                Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                intent.putExtra("key_EpisodeId", "" + newsCardItem.getId());
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    break;
                case CONTENT_TYPE_H5:
                    // H5 rows open the web view with the item's H5 URL, and the item name as the
                    // title.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                getContext().startActivity(new Intent().setClass(
                                        getContext(), WebViewActivity.class).putExtra("URL",
                                        newsCardItem.getH5Url()).putExtra("title", newsCardItem.getName()));
                            }
                            HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("H5"), "" + position, channelId, getFrom());
                        }
                    });
                    break;
            }

        } else {
            //设置广告内容
            RelativeLayout adContainer = ViewHolder.get(view, R.id.ad_container);
            TextView adTitle = ViewHolder.get(view, R.id.ad_title);
            // The ad header shows when the item has an ad title and then takes its natural height.
            // Otherwise it is made invisible but kept news_item_margin_top high, so it still gives
            // the row its top spacing. New params are set on every bind because the height changes
            // with the item. A layout without ad_container skips this block.
            if (null != adContainer) {
                if (!TextUtils.isEmpty(newsCardItem.getAdTitle())) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adTitle.setText(newsCardItem.getAdTitle());
                } else {
                    adContainer.setVisibility(View.INVISIBLE);
                    adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getContext().getResources().getDimension(R.dimen.news_item_margin_top))));
                }
            }

            // These views come from whichever layout the row uses, so several branches test them
            // for null before use.
            TextView title = ViewHolder.get(view, R.id.txt_title);
            SimpleDraweeView image = ViewHolder.get(view, R.id.img_news);
            TextView time = ViewHolder.get(view, R.id.txt_time);
            ImageView videoIcon = ViewHolder.get(view, R.id.news_img_video);
            ImageView typeIcon = ViewHolder.get(view, R.id.news_list_news_type);
            TextView tag = ViewHolder.get(view, R.id.news_tag);

            // Each case sets its own fields and click handler. Content types not listed here get
            // only the ad header set above.
            switch (newsCardItem.getContentType()) {
                case CONTENT_TYPE_NEWS:
                case CONTENT_TYPE_RICHTEXT:
                case CONTENT_TYPE_GALLERY:
                    if (null != title) {
                        title.setText(newsCardItem.getName().trim());
                    }
                    String createTime = newsCardItem.getCreateTime();
                    if (null != time) {
                        time.setText(Utils.showNewsTime(getContext(), createTime, "MM-dd HH:mm"));
                    }
                    // News, topic and race rows take their tag from tagKey; feed rows use tagName
                    // instead.
                    if (!TextUtils.isEmpty(newsCardItem.tagKey)) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setText(newsCardItem.tagKey);
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                    // Assigned only in the branches that show a single image.
                    String imageUrl;
                    boolean isImageUrlExist = false;
                    // A null or empty map means the item has no images. Both the gallery path and
                    // the single-image path test this flag before reading any keys.
                    if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                        isImageUrlExist = true;
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same news-type routing and reports as the compact branch. Type 3
                            // opens the gallery screen without page or channel extras.
                            switch (newsCardItem.getNewsType()) {
                                case 0:
                                    getContext().startActivity(new Intent().setClass(
                                            getContext(),
                                            NewsRichtextActivity.class).putExtra("news_id",
                                            newsCardItem.getId()).putExtra("pageid", getFrom()).putExtra("channelid", channelId).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("richtext"), "" + position, channelId, getFrom());
                                    break;
                                case 1:
                                    getContext().startActivity(new Intent().setClass(
                                            getContext(),
                                            NewsContentActivity.class).putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem).putExtra("channelid", channelId).putExtra("pageid", getFrom()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("video"), "" + position, channelId, getFrom());
                                    break;
                                case 2:
                                    getContext().startActivity(new Intent().setClass(
                                            getContext(),
                                            NewsContentActivity.class).putExtra("type", newsCardItem.getNewsType()).putExtra("news_item", newsCardItem).putExtra("channelid", channelId).putExtra("pageid", getFrom()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("text"), "" + position, channelId, getFrom());
                                    break;
                                case 3:
                                    getContext().startActivity(new Intent().setClass(
                                                    getContext(),
                                                    GalaryActivity.class).putExtra("news_id", newsCardItem.getId())
                                                    .putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE)
                                    );
                                    HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("photos"), "" + position, channelId, getFrom());
                                    break;
                            }
                            RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_OTHE);
                        }
                    });
                    // Gallery rows read three slots from the keys "400_300_1" to "400_300_3", and
                    // the GIFs among them play one at a time. newsCardItem.gifPlayPosition holds
                    // the slot due to play next and lives on the item, not the view.
                    // gifTargetSparseArray is created anew on each bind, so it only knows targets
                    // that finish loading after this bind.
                    if (newsCardItem.getNewsType() == 3) {
                        if (isImageUrlExist) {
                            final String gif1 = newsCardItem.getImageUrl().get("400_300_1");
                            final String gif2 = newsCardItem.getImageUrl().get("400_300_2");
                            final String gif3 = newsCardItem.getImageUrl().get("400_300_3");
                            final SimpleDraweeView galleryItem1 = ViewHolder.get(view, R.id.gallery_item1);
                            final SimpleDraweeView galleryItem2 = ViewHolder.get(view, R.id.gallery_item2);
                            final SimpleDraweeView galleryItem3 = ViewHolder.get(view, R.id.gallery_item3);

                            final ImageView gifIcon1 = ViewHolder.get(view, R.id.gallery_gif_icon1);
                            final ImageView gifIcon2 = ViewHolder.get(view, R.id.gallery_gif_icon2);
                            final ImageView gifIcon3 = ViewHolder.get(view, R.id.gallery_gif_icon3);

                            // Filled as GifTargets report a finished load, keyed by the slot
                            // number the callback gives. A slot is absent until its GIF has
                            // loaded. Non-GIF slots and GIFs loaded off Wi-Fi never appear,
                            // because loadGif only attaches a GifTarget to a GIF on Wi-Fi.
                            final SparseArray<GifTarget> gifTargetSparseArray = new SparseArray<>();

                            // Starts at the first GIF slot. It is -1 when no URL ends in "gif",
                            // and then no load callback matches, so nothing plays.
                            newsCardItem.gifPlayPosition = getFirstGifPlayPosition(gif1, gif2, gif3);
                            GifTarget.GifListener gifListener = new GifTarget.GifListener() {
                                @Override
                                public void onLoadComplete(int pic, GifTarget target) {
                                    gifTargetSparseArray.append(pic, target);
                                    LogUtil.i("bobge", "onLoadComplete__" + pic);
                                    if (pic == newsCardItem.gifPlayPosition) {
                                        target.startPlay();
                                    }
                                }

                                @Override
                                public void onPlayComplete(int pic) {
                                    LogUtil.i("bobge", "onPlayComplete__" + pic);
                                    int nextGifPlayPosition;
                                    int gifCount = getGifCount(gif1, gif2, gif3);
                                    if (gifCount == 1) {//只有一张GIF，一直在播放
                                        nextGifPlayPosition = pic;
                                    } else if (gifCount == 3) {//有三张GIF,按照顺序播放
                                        nextGifPlayPosition = pic + 1 == 3 ? 0 : pic + 1;
                                    } else if (gifCount == 2) {//只有两张GIF
                                        if (gifCount < 3) {
                                            int picPosition = getPicPosition(gif1, gif2, gif3);
                                            nextGifPlayPosition = picPosition == 1 ? pic + 2 : pic + 1;
                                            if (picPosition == 2) {
                                                nextGifPlayPosition = nextGifPlayPosition > 1 ? 0 : nextGifPlayPosition;
                                            } else {
                                                // gifPlayPosition still holds the first GIF slot
                                                // here unless a missing target overwrote it, so
                                                // wrapping around normally returns to the first GIF.
                                                nextGifPlayPosition = nextGifPlayPosition >= 3 ? newsCardItem.gifPlayPosition : nextGifPlayPosition;
                                            }
                                        } else {
                                            nextGifPlayPosition = 0;
                                        }
                                    } else {
                                        nextGifPlayPosition = 0;
                                    }
                                    // If the next slot's GIF has loaded, it starts now. If not,
                                    // the slot is stored so that onLoadComplete starts it once its
                                    // load finishes.
                                    GifTarget target = gifTargetSparseArray.get(nextGifPlayPosition);
                                    if (null != target) {
                                        target.startPlay();
                                    } else {
                                        newsCardItem.gifPlayPosition = nextGifPlayPosition;
                                    }
                                }

                                @Override
                                public void onPlayStart(int pic, int duration) {
                                    LogUtil.i("bobge", "onPlayStart__" + pic);
                                    if (duration > 0) {
                                        GifTarget target = gifTargetSparseArray.get(pic);
                                        if (null != target) {
                                            if (null != newsCardItem.mRunnableGifPlay) {
                                                galleryItem1.removeCallbacks(newsCardItem.mRunnableGifPlay);
                                            }
                                            newsCardItem.mRunnableGifPlay = new GifTarget.RunnableGifPlay(target);
                                            galleryItem1.postDelayed(newsCardItem.mRunnableGifPlay, duration);
                                        }
                                    }
                                }
                            };
                            // Each non-empty slot is loaded with its index, 0 to 2, as the
                            // GifTarget slot. An empty slot is cleared and its GIF badge hidden,
                            // so a recycled row shows no stale image.
                            if (!TextUtils.isEmpty(gif1)) {
                                loadGif(gif1, galleryItem1, ViewHolder.get(view, R.id.fresco_reload1),
                                        gifIcon1, gifListener, 0);
                            } else {
                                FrescoHelper.setImageUri(galleryItem1, "");
                                gifIcon1.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400_300_2"))) {
                                loadGif(gif2, galleryItem2, ViewHolder.get(view, R.id.fresco_reload2),
                                        gifIcon2, gifListener, 1);
                            } else {
                                FrescoHelper.setImageUri(galleryItem2, "");
                                gifIcon2.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400_300_3"))) {
                                loadGif(gif3, galleryItem3, ViewHolder.get(view, R.id.fresco_reload3),
                                        gifIcon3, gifListener, 2);
                            } else {
                                FrescoHelper.setImageUri(galleryItem3, "");
                                gifIcon3.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (isImageUrlExist) {
                            // Single-image rows prefer "400*225", then "400*300", then "960*540".
                            // If none holds a value, the image is cleared with an empty URI.
                            // Example: a map holding only "960*540" shows that image.
                            if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                                imageUrl = newsCardItem.getImageUrl().get("400*225");
                            } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                                imageUrl = newsCardItem.getImageUrl().get("400*300");
                            } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                                imageUrl = newsCardItem.getImageUrl().get("960*540");
                            } else imageUrl = "";
                        } else {
                            imageUrl = "";
                        }
                        FrescoHelper.setImageUri(image, imageUrl);
                        // News types 0 and 2 hide both the type icon and the video marker; type 1
                        // shows the video type icon and the play marker.
                        switch (newsCardItem.getNewsType()) {
                            case 0:
                            case 2:
                                //普通新闻 和 富文本新闻
                                if (null != typeIcon) {
                                    typeIcon.setVisibility(View.GONE);
                                }
                                if (null != videoIcon) {
                                    videoIcon.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                //视频新闻
                                if (null != typeIcon) {
                                    typeIcon.setVisibility(View.VISIBLE);
                                    typeIcon.setImageResource(R.drawable.news_ic_video_nor);
                                }
                                if (null != videoIcon) {
                                    videoIcon.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                    break;
                // Topic rows always show the special-topic icon and never the video marker. Title,
                // time and tag are set here without null checks.
                case CONTENT_TYPE_TOPIC:
                    //话题新闻Item
                    title.setText(newsCardItem.getName());
                    videoIcon.setVisibility(View.GONE);
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.drawable.news_ic_special_nor);
                    createTime = newsCardItem.getCreateTime();
                    time.setText(Utils.showNewsTime(getContext(), createTime, "MM-dd HH:mm"));
                    //对应的话题名称
                    if (!TextUtils.isEmpty(newsCardItem.tagKey)) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setText(newsCardItem.tagKey);
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                    // Topic rows use only the 400*300 image, and the image is cleared when the map
                    // is null or empty.
                    if (null != image && newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                        FrescoHelper.setImageUri(image, newsCardItem.getImageUrl().get("400*300"));
                    } else if (null != image) {
                        FrescoHelper.setImageUri(image, "");
                    }
                    // Opens the topic screen like the compact branch does, but without a channelid
                    // extra.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                getContext().startActivity(new Intent().setClass(
                                        getContext(),
                                        VideoContentActivity.class).putExtra("pageid", "pageHome").putExtra(
                                        "type", 3).putExtra("topic_meta",
                                        new TopicMeta(newsCardItem.getId(), 0,
                                                newsCardItem.getName())));
                            }
                            HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), "topic", "" + position, channelId, getFrom());
                        }
                    });
                    break;
                case CONTENT_TYPE_FEED:
                    //社区Item
                    title.setText(newsCardItem.getName());
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.drawable.news_ic_feed);
                    // 社区也得显示时间
                    createTime = newsCardItem.getCreateTime();
                    // Date only. When showNewsTime returns an empty string, the time view is
                    // hidden rather than left blank.
                    String date = Utils.showNewsTime(getContext(), createTime, "MM-dd");
                    if (StringUtil.isEmpty(date)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(date);
                    }
                    // Feed rows read tagName, not the tagKey used by the other content types.
                    if (!TextUtils.isEmpty(newsCardItem.tagName)) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setText(newsCardItem.tagName);
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                    // With images, the row uses the list layout and the same size preference as
                    // news rows. Without images, it uses feed_homepage_item, whose
                    // txt_title_content view shows the feed text, or an empty string when there is
                    // none.
                    if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                        videoIcon.setVisibility(View.GONE);
                        if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                            if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                                imageUrl = newsCardItem.getImageUrl().get("400*225");
                            } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                                imageUrl = newsCardItem.getImageUrl().get("400*300");
                            } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                                imageUrl = newsCardItem.getImageUrl().get("960*540");
                            } else imageUrl = "";
                        } else {
                            imageUrl = "";
                        }
                        FrescoHelper.setImageUri(image, imageUrl);
                    } else {
                        TextView tv = ViewHolder.get(view, R.id.txt_title_content);
                        tv.setText((StringUtil.isEmpty(newsCardItem.getFeedContent()) ? "" : newsCardItem.getFeedContent()));
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                                    HomePageListDataReportUtils.enterCompetitionActivityReport(new UserCenter(getContext()).getId(), newsCardItem.getFeedId());
                                }
                                Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                                intent.putExtra("feedId", newsCardItem.getFeedId());
                                intent.putExtra(Key.From.name(), "pageHome");
                                intent.putExtra("CHANNEL_ID", channelId);
                                intent.putExtra("RANK_ID", position + "");
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    break;
                case CONTENT_TYPE_H5:
                    //H5页面
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                getContext().startActivity(new Intent().setClass(
                                        getContext(), WebViewActivity.class).putExtra("URL",
                                        newsCardItem.getH5Url()).putExtra("title", newsCardItem.getName()));
                            }
                            HomePageListDataReportUtils.enterNextActivityEventReport(String.valueOf(newsCardItem.getId()), String.valueOf("H5"), "" + position, channelId, getFrom());
                        }
                    });
                    // H5 rows check title and time for null before setting them. The tag and the
                    // video marker are always hidden.
                    if (null != title) {
                        title.setText(newsCardItem.getName().trim());
                    }
                    createTime = newsCardItem.getCreateTime();
                    if (null != time) {
                        time.setText(Utils.showNewsTime(getContext(), createTime, "MM-dd HH:mm"));
                    }
                    tag.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                        if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                            imageUrl = newsCardItem.getImageUrl().get("400*225");
                        } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                            imageUrl = newsCardItem.getImageUrl().get("400*300");
                        } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                            imageUrl = newsCardItem.getImageUrl().get("960*540");
                        } else imageUrl = "";
                    } else {
                        imageUrl = "";
                    }
                    if (null != image) {
                        FrescoHelper.setImageUri(image, imageUrl);
                        // Made visible after the URI is set, even when imageUrl is empty.
                        image.setVisibility(View.VISIBLE);
                    }
                    break;
                case CONTENT_TYPE_RACE:
                    //竞猜Item
                    title.setText(newsCardItem.getName());
                    videoIcon.setVisibility(View.GONE);
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.drawable.news_ic_compete);
                    createTime = newsCardItem.getCreateTime();
                    time.setText(Utils.showNewsTime(getContext(), createTime, "MM-dd HH:mm"));
                    if (!TextUtils.isEmpty(newsCardItem.tagKey)) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setText(newsCardItem.tagKey);
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                    if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                        if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*225"))) {
                            imageUrl = newsCardItem.getImageUrl().get("400*225");
                        } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("400*300"))) {
                            imageUrl = newsCardItem.getImageUrl().get("400*300");
                        } else if (!TextUtils.isEmpty(newsCardItem.getImageUrl().get("960*540"))) {
                            imageUrl = newsCardItem.getImageUrl().get("960*540");
                        } else imageUrl = "";
                    } else {
                        imageUrl = "";
                    }

                    FrescoHelper.setImageUri(image, imageUrl);
                    // Race rows show the compete icon and choose the image by the same size
                    // preference. Their click only logs a tap for a non-zero id and sends no
                    // report event, unlike the compact race click.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                if (newsCardItem.getId() != 0) {
                                    LogUtil.i("csy", "news_tap_newslist_newsdetail_match");
                                }
                                Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                intent.putExtra("key_EpisodeId", "" + newsCardItem.getId());
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    break;
            }

        }

    }

    /**
     * Loads one gallery slot through Fresco. The GIF badge follows Utils.endWithGif, and
     * animations never start on their own, so playback only comes through the GifListener. Only a
     * GIF on Wi-Fi gets the loading drawable, tap-to-retry, the reload view and a GifTarget built
     * with pic. Other images, and GIFs off Wi-Fi, get a plain controller and send no callbacks, so
     * they never join the play rotation.
     */
    private void loadGif(String url, SimpleDraweeView galleryItem, View loadImg, ImageView gifIcon, GifTarget.GifListener gifListener, int pic) {
        boolean isGif = Utils.endWithGif(url);
        gifIcon.setVisibility(isGif ? View.VISIBLE : View.GONE);
        boolean isWifiConn = NetWorkUtil.isWifiConnect(getContext());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(isGif)
                .build();
        PipelineDraweeControllerBuilder builder;
        builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(request);
        builder.setAutoPlayAnimations(false);
        // The default progress bar is removed; the GIF path on Wi-Fi adds its own loading drawable
        // instead.
        galleryItem.getHierarchy().setProgressBarImage(null);
        if (isGif && isWifiConn) {
            new LoadingDrawable.DrawableBuild().build().injectFresco(galleryItem);
            builder.setTapToRetryEnabled(true);
            // Tapping the reload view hides it and sets the view's current controller on the view
            // again.
            loadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadImg.setVisibility(View.GONE);
                    galleryItem.setController(galleryItem.getController());

                }
            });
            builder.setControllerListener(new GifTarget(gifListener, pic) {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // A null ImageInfo leaves the reload view as it was. A failure shows the
                    // reload view so the user can tap it.
                    if (imageInfo != null) {
                        loadImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    loadImg.setVisibility(View.VISIBLE);
                }
            });
        }
        // Callers only pass non-empty URLs, and an empty one here leaves the view's controller
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            galleryItem.setController(builder.build());
        }
    }

    //0为第一张图有gif，1为第2张图有gif,2为第3张图有gif,-1为没有gif
    private int getFirstGifPlayPosition(String url1, String url2, String url3) {
        // Checks the slots in order and stops at the first match. Example: ("a.jpg", "b.gif",
        // "c.gif") gives 1, and three non-GIF URLs give -1.
        int position = -1;
        if (!StringUtil.isEmpty(url1) && url1.endsWith("gif")) {
            position = 0;
        } else if (!StringUtil.isEmpty(url2) && url2.endsWith("gif")) {
            position = 1;
        } else if (!StringUtil.isEmpty(url3) && url3.endsWith("gif")) {
            position = 2;
        }
        return position;
    }

    //返回最后一张非gif图片的位置(0~2)，-1为都没有图片
    private int getPicPosition(String url1, String url2, String url3) {
        // Each later match overwrites the earlier one, so the last non-GIF slot wins. ("a.gif",
        // "b.jpg", "c.gif") gives 1, and ("a.jpg", "b.gif", "c.png") gives 2. Empty URLs are
        // skipped, so ("a.gif", "b.gif", "") gives -1.
        int position = -1;
        if (!StringUtil.isEmpty(url1) && !url1.endsWith("gif")) {
            position = 0;
        }
        if (!StringUtil.isEmpty(url2) && !url2.endsWith("gif")) {
            position = 1;
        }
        if (!StringUtil.isEmpty(url3) && !url3.endsWith("gif")) {
            position = 2;
        }
        return position;
    }

    /**
     * Counts the URLs ending in "gif"; the nested branches give the same total as testing each
     * slot once. Example: ("a.jpg", "b.gif", "c.gif") takes the second branch and returns 2.
     */
    private int getGifCount(String url1, String url2, String url3) {
        int result = 0;
        if (!StringUtil.isEmpty(url1) && url1.endsWith("gif")) {
            result = 1;
            if (!StringUtil.isEmpty(url2) && url2.endsWith("gif")) {
                result += 1;
            }
            if (!StringUtil.isEmpty(url3) && url3.endsWith("gif")) {
                result += 1;
            }
        } else if (!StringUtil.isEmpty(url2) && url2.endsWith("gif")) {
            result = 1;
            if (!StringUtil.isEmpty(url3) && url3.endsWith("gif")) {
                result += 1;
            }
        } else {
            if (!StringUtil.isEmpty(url3) && url3.endsWith("gif")) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Page ids returned by getFrom(); the single constant is the default value of mFrom.
     */
    public enum From {
        pageHome
    }

    /**
     * Also affects listeners bound earlier, since each onClick calls getFrom() when the click
     * happens.
     */
    public void setFrom(From from) {
        mFrom = from;
    }

    /**
     * Returns the constant's name, "pageHome" by default, because From does not override toString.
     */
    public String getFrom() {
        return mFrom.toString();
    }

}
