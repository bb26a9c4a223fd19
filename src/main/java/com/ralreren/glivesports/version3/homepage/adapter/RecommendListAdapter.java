/*
 * Binds the list of NewsCardItem rows for the home recommend feed. For each row it picks a layout
 * and a view type from the content type, the news subtype, the image map and the global easy-mode
 * setting. getResourceId and getItemViewType are asked about the same row and must agree, so a
 * recycled view always has the layout its binder expects. setViewData sends each row either to a
 * full card binder or to a compact easy-mode binder. Each branch fills the row's views and
 * installs a click listener that opens a detail screen, sends report events and marks the item
 * read. Gallery rows cycle GIF playback across up to three slots, and native ad rows (GDT, InMobi,
 * ARK) are drawn in their own layouts.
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

import com.bumptech.glide.Glide;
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
import com.inmobi.ads.InMobiNative;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.ad.PatchStatisticsUtil;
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
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;
import com.ralreren.glivesports.version3.homepage.ui.RecommendFragment;
import com.letv.ads.bean.AdElementMime;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Item type is NewsCardItem; the fields below hold the binding state shared by every row,
 * alongside the list kept by the base adapter.
 */
public class RecommendListAdapter extends BaseAdapterNew<NewsCardItem> {

    /**
     * Content-type codes compared with NewsCardItem.getContentType(); they pick both the layout
     * and the binding branch. The news subtype from getNewsType() is a separate field whose values
     * 0 to 3 are compared directly, and CONTENT_TYPE_GALLERY's value 3 is reused in comparisons
     * against the gallery subtype.
     */
    public static final int CONTENT_TYPE_NEWS = 0;
    public static final int CONTENT_TYPE_TOPIC = 1;
    public static final int CONTENT_TYPE_RICHTEXT = 2;
    public static final int CONTENT_TYPE_GALLERY = 3;
    public static final int CONTENT_TYPE_FEED = 4;
    public static final int CONTENT_TYPE_RACE = 5;
    public static final int CONTENT_TYPE_H5 = 6;
    /**
     * ARK ad rows: big-picture and picture-text rows each get their own layout and view type, but
     * share one binding branch that reads the item's adElementMime.
     */
    public static final int CONTENT_TYPE_ARK_PIC_TEXT = 7;
    public static final int CONTENT_TYPE_ARK_BIG_PIC = 8;
    public static final int CONTENT_TYPE_ARK_3_PIC = 9;
    //作为广点通广告的类型
    public static final int CONTENT_TYPE_GDT = 10;
    /**
     * InMobi rows share the GDT container layout and view type 7 with CONTENT_TYPE_GDT, so one
     * recycled view can serve either kind, and each branch resets what the other may have left on
     * it.
     */
    public static final int CONTENT_TYPE_INMOBI = 11;
    /**
     * Holder for the most recently bound GDT row; gotoCommonViewData fills it just before calling
     * showAD, which reads its views.
     */
    private AdHolder mAdHolder;

    /**
     * Source page reported as the pageid extra through getmFrom.
     */
    private From mFrom = From.pageHome;
    /**
     * Channel key given to the constructor; a null key leaves the empty default, since setViewData
     * calls equals and replace on it.
     */
    private String key = "";
    /**
     * Count of rows shown above this list; it is added to each position so the rank sent in click
     * reports and in the feed RANK_ID counts those rows too. For example, with 3 header rows,
     * position 0 is reported as rank 3.
     */
    private int headListLength = 0;
    /**
     * Optional; it is told when an item is first marked read.
     */
    private OnDataNotifyListener onDataNotifyListener;
    /**
     * Renders a GDT native ad into mAdHolder and records an exposure every time it runs, which is
     * every bind of a GDT row with a loaded ad. The image is fetched through Glide only on Wi-Fi
     * and only when the ad has an image URL; on other networks, or without a URL, the fixed
     * placeholder resource is set instead.
     */
    public void showAD(final NativeADDataRef mNAdItem){
        if(NetWorkUtil.isWifiConnect(getContext()) && !TextUtils.isEmpty(mNAdItem.getImgUrl())){
            Glide.with(getContext()).load(Uri.parse(mNAdItem.getImgUrl())).placeholder(R.drawable.default_image_168_126).dontAnimate().into(mAdHolder.mGdtIcon);
        }else{
            mAdHolder.mGdtIcon.setImageResource(R.drawable.default_image_168_126);
        }
        // The description is preferred; the title is the fallback when the description is null or
        // empty.
        if(!TextUtils.isEmpty(mNAdItem.getDesc())){
            mAdHolder.mGdtName.setText(mNAdItem.getDesc());
        }else{
            mAdHolder.mGdtName.setText(mNAdItem.getTitle());
        }
        // onExposured gets the container view; the adExposure event below carries the same page
        // and source values as the click event.
        mNAdItem.onExposured(mAdHolder.mGdtContainer);
        // A click forwards to the ad SDK with the container view and then submits an adClick
        // analytics event tagged with this page and source.
        mAdHolder.mGdtContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNAdItem.onClicked(mAdHolder.mGdtContainer);
                HashMap<String, String> params = new HashMap<>();
                params.put("pageid", "pageHome");
                params.put("adSource", "tencent");
                ORAnalyticUtil.SubmitEvent("adClick", params);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("pageid", "pageHome");
        params.put("adSource", "tencent");
        ORAnalyticUtil.SubmitEvent("adExposure", params);
    }

    /**
     * Only one source page exists; getmFrom turns it into the page id string.
     */
    public enum From {
        pageHome
    }

    public void setFrom(From from) {
        this.mFrom = from;
    }

    /**
     * Returns the value put in the pageid extra of detail intents: "pageHome" for From.pageHome,
     * otherwise empty.
     */
    public String getmFrom() {
        return mFrom.equals(From.pageHome) ? "pageHome" : "";
    }

    /**
     * The list goes to the base adapter; key only replaces its empty default when it is non-null.
     */
    public RecommendListAdapter(Context context, List<NewsCardItem> newsCardItems, String key) {
        super(context, newsCardItems);
        if (key != null) {
            this.key = key;
        }
    }

    /**
     * Chooses the layout for a row. It starts from the ad container layout, which is kept only for
     * GDT and InMobi rows in easy mode; every other easy-mode row, null included, gets the compact
     * easy layout. Outside easy mode, a null row gets the standard card; otherwise the content
     * type decides, and for article-like rows so does the news subtype. Each choice must match the
     * type getItemViewType gives the same row, or a recycled view with the wrong layout would
     * reach the binder.
     */
    @Override
    protected int getResourceId(int position) {
        int resId = R.layout.gdt_ad_layout_container;
        NewsCardItem item = getItem(position);
        if (Setting.isEasyOpen) {
            if (!isAdEntity(item))
                resId = R.layout.homepage_list_easy_list_item;
        } else {
            if (item == null)
                resId = R.layout.recommend_homepage_list_item;
            else {
                switch (item.getContentType()) {
                    case CONTENT_TYPE_NEWS:
                    case CONTENT_TYPE_TOPIC:
                    case CONTENT_TYPE_RICHTEXT:
                    case CONTENT_TYPE_GALLERY:
                    case CONTENT_TYPE_RACE:
                    case CONTENT_TYPE_H5:
                        // News subtype 3 is a gallery and gets the three-image layout. For
                        // example, a race row with subtype 3 gets the gallery layout, and
                        // getItemViewType gives it type 1.
                        if (item.getNewsType() == CONTENT_TYPE_GALLERY)
                            //图集
                            resId = R.layout.gallery_homepage_item;
                        else
                            //原来的图
                            resId = R.layout.recommend_homepage_list_item;
                        break;
                    case CONTENT_TYPE_FEED:
                        // Feed posts with at least one image use the card with a thumbnail;
                        // text-only posts use the feed layout, which the binder fills with a
                        // second line of content.
                        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
                            resId = R.layout.recommend_homepage_list_item;
                        } else {
                            resId = R.layout.feed_homepage_item;
                        }
                        break;
                    case CONTENT_TYPE_ARK_BIG_PIC:
                        resId = R.layout.feed_homepage_ad_image_item;
                        break;
                    case CONTENT_TYPE_ARK_PIC_TEXT:
                        resId = R.layout.feed_homepage_ad_small_item;
                        break;
                    case CONTENT_TYPE_GDT:
                    case CONTENT_TYPE_INMOBI:
                        resId = R.layout.gdt_ad_layout_container;
                        break;
                    // Any other content type, ARK three-picture included, falls back to the
                    // standard card.
                    default:
                        resId = R.layout.recommend_homepage_list_item;
                        break;
                }
            }
        }
        return resId;
    }

    /**
     * Eight view types, numbered 0 to 7 by getItemViewType; each type returned there has to stay
     * below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Maps each row to a view type in step with getResourceId. The types are: 0 standard card, 1
     * gallery, 2 feed with image, 3 text-only feed, 4 easy-mode row, 5 ARK big picture, 6 ARK
     * picture-text, and 7 GDT or InMobi container. Null rows outside easy mode keep 0, as do
     * content types not listed in the switch, H5 among them.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        NewsCardItem item = getItem(position);

        // In easy mode only the two ad types keep the container layout; every other row shares
        // type 4.
        if (Setting.isEasyOpen) {
            if (!isAdEntity(item))
                type = 4;
            else
                type = 7;
        } else {
            if (item != null) {
                switch (item.getContentType()) {
                    case CONTENT_TYPE_NEWS:
                    case CONTENT_TYPE_TOPIC:
                    case CONTENT_TYPE_RICHTEXT:
                    case CONTENT_TYPE_GALLERY:
                    case CONTENT_TYPE_RACE:
                        // Only subtype 3 (gallery) differs; subtypes 0, 1, 2, 5 and any other
                        // value share the standard card type.
                        switch (item.getNewsType()) {
                            case 3:
                                type = 1;
                                break;
                            case 0:
                            case 1:
                            case 2:
                            case 5:
                            default:
                                type = 0;
                                break;
                        }
                        break;
                    case CONTENT_TYPE_FEED:
                        // Same image test as getResourceId, so a feed row with an empty image map
                        // gets type 3 and the text-only feed layout.
                        type = (item.getImageUrl() != null && item.getImageUrl().size() > 0) ? 2 : 3;
                        break;
                    case CONTENT_TYPE_ARK_BIG_PIC:
                        type = 5;
                        break;
                    case CONTENT_TYPE_ARK_PIC_TEXT:
                        type = 6;
                        break;
                    case CONTENT_TYPE_GDT:
                    case CONTENT_TYPE_INMOBI:
                        type = 7;
                        break;
                    default:
                        break;
                }
            }
        }
        return type;
    }

    /**
     * When the list holds exactly one item named "fake", the built row is discarded and an empty
     * LinearLayout is returned in its place. super.getView runs before this check, so the base
     * adapter's work for the row happens either way.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsCardItem item = getItem(position);
        View view = super.getView(position, convertView, parent);
        if (getCount() == 1 && item != null && "fake".equals(item.getName())) {
            LinearLayout layout = new LinearLayout(getContext());
            return layout;
        }
        return view;
    }

    /**
     * Empty: this adapter binds through the overload below that also takes the parent.
     */
    @Override
    protected void setViewData(View convertView, int position) {

    }

    /**
     * Channel id sent with click reports and detail intents. It is recomputed from key on every
     * bind, and click listeners read this field when they fire.
     */
    private String channelId = "";

    /**
     * Entry point for binding one row; null items are skipped. A lone "fake" item only has its
     * height set to 2 pixels, and only when its view already has layout params. Any other row goes
     * to gotoCommonViewData when easy mode is off or the item is a GDT or InMobi ad, and to
     * gotoEasyViewData otherwise. This is the same split getResourceId uses.
     */
    @Override
    protected void setViewData(final View convertView, ViewGroup parent, final int position) {
        final NewsCardItem newsCardItem = getItem(position);
        // The hot channel key maps to "hot". Any other key has the text "extra_competition_id"
        // removed, so a key of "extra_competition_id42" gives "42". This runs before the null
        // check on the item, and relies on key being non-null, which the constructor keeps.
        channelId = key.equals(ClientApplication.instance.getResources().getString(R.string.hot_homepage)) ? "hot" : key.replace("extra_competition_id", "");
        if (newsCardItem == null)
            return;
        if (getCount() == 1 && "fake".equals(newsCardItem.getName())) {
            if (convertView != null) {
                if (convertView.getLayoutParams() != null) {
                    convertView.getLayoutParams().height = 2;
                }
            }
        } else {
            if (!Setting.isEasyOpen || isAdEntity(newsCardItem)) {
                gotoCommonViewData(convertView, parent, newsCardItem, position);
            } else {
                gotoEasyViewData(convertView, newsCardItem, position);
            }
        }
    }

    /**
     * True only for non-null GDT or InMobi rows. ARK ads are not counted, so in easy mode they use
     * the compact layout and the easy binder.
     */
    private boolean isAdEntity(NewsCardItem item) {
        return item != null && (item.getContentType() == CONTENT_TYPE_GDT || item.getContentType() == CONTENT_TYPE_INMOBI);
    }

    /**
     * Marks an item read once: the flag is set to 1 and the listener notified only on the first
     * call, so repeated clicks send a single notification. The flag makes the next bind draw the
     * title in the read color.
     */
    private void setHasBeenRead(NewsCardItem newsCardItem) {
        if (newsCardItem.getHasBeenRead() != 1) {
            newsCardItem.setHasBeenRead(1);
            if (onDataNotifyListener != null)
                onDataNotifyListener.onItemChange(newsCardItem);
        }
    }

    /**
     * 条目数据改变
     */
    public interface OnDataNotifyListener {
        void onItemChange(NewsCardItem newsCardItem);
    }

    /**
     * Passing null removes the listener; setHasBeenRead checks for null before calling it.
     */
    public void setOnDataNotifyListener(OnDataNotifyListener listener) {
        onDataNotifyListener = listener;
    }

    /**
     * Binds the full card and ad layouts. Views are looked up through ViewHolder.get by id, and
     * some ids exist only in some layouts, so the optional ones are null-checked. The per-type
     * branches then use the title, time, type, tag, video and image views that their layout
     * carries. Rows are recycled, so each branch sets or resets visibility, text and the click
     * listener itself rather than relying on layout defaults.
     */
    private void gotoCommonViewData(final View convertView, ViewGroup parent, final NewsCardItem newsCardItem, final int position) {

        RelativeLayout adContainer = (RelativeLayout) ViewHolder.get(convertView, R.id.ad_container);
        TextView adTitle = (TextView) ViewHolder.get(convertView, R.id.ad_title);

        // A non-empty ad title shows a header strip sized to its content. Otherwise the strip
        // stays in the layout but invisible, with the news_item_margin_top dimension as its
        // height, so it works as top spacing.
        if (adContainer != null) {
            if (!TextUtils.isEmpty(newsCardItem.getAdTitle())) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adTitle.setText(newsCardItem.getAdTitle());
            } else {
                adContainer.setVisibility(View.INVISIBLE);
                // getDimension returns pixels as a float and the cast truncates it, so 10.5
                // becomes 10.
                adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.news_item_margin_top)));
            }
        }

        View lineView = ViewHolder.get(convertView, R.id.recommend_item_line);
        // The separator line is hidden under the last row and shown elsewhere; it is reset both
        // ways because the view may come from another position.
        if (position == getCount() - 1 && lineView != null) {
            lineView.setVisibility(View.GONE);
        } else if (lineView != null) {
            lineView.setVisibility(View.VISIBLE);
        }

        final TextView title = (TextView) ViewHolder.get(convertView, R.id.txt_title);
        final SimpleDraweeView image = (SimpleDraweeView) ViewHolder.get(convertView, R.id.img_news);
        final TextView time = (TextView) ViewHolder.get(convertView, R.id.txt_time);
        final ImageView video = (ImageView) ViewHolder.get(convertView, R.id.news_img_video);
        final ImageView type = (ImageView) ViewHolder.get(convertView, R.id.news_list_news_type);
        final TextView tag = (TextView) ViewHolder.get(convertView, R.id.news_tag);

        // The unread color is set first and then replaced for read items, so a recycled title
        // never keeps the read color of its previous row.
        if (title != null) {
            title.setTextColor(getContext().getResources().getColor(R.color.color_news_list_item_title));
            if (newsCardItem.getHasBeenRead() == 1) {
                title.setTextColor(getContext().getResources().getColor(R.color.font_light_color_bg_secondary));
            }
        }
        switch (newsCardItem.getContentType()) {
            case CONTENT_TYPE_NEWS:
            case CONTENT_TYPE_RICHTEXT:
            case CONTENT_TYPE_GALLERY:
                if (title != null)
                    title.setText(newsCardItem.getName().trim());
                String createTime = newsCardItem.getStoreTime();
                if (time != null) {
                    // Items from a hot source show the hot badge as the time view's background
                    // with no text. Others clear the background and show the store time formatted
                    // by Utils.showRecommendNewsTime. Both paths set the background and the text,
                    // so a recycled view is fully reset.
                    if (NewsCardItem.isHot(newsCardItem.x_source)) {
                        time.setBackgroundResource(R.drawable.news_hot);
                        time.setText("");
                    } else {
                        time.setBackgroundResource(0);
                        time.setText(Utils.showRecommendNewsTime(getContext(), createTime));
                    }
                }
                // Article rows fill the tag from tagKey; feed rows use tagName instead.
                if (TextUtils.isEmpty(newsCardItem.tagKey)) {
                    tag.setVisibility(View.GONE);
                } else {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(newsCardItem.tagKey);
                }
                // True when the image map has at least one entry; the gallery and thumbnail code
                // below only reads URLs when it is set.
                boolean isImage = newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The news subtype picks the destination. Subtype 0 opens the rich-text
                        // article by id. Subtypes 1 (video) and 2 (plain text) both open
                        // NewsContentActivity with the whole item and the subtype. Subtype 3 opens
                        // the gallery by id. Each case also sends a click report whose rank is the
                        // position plus headListLength.
                        switch (newsCardItem.getNewsType()) {
                            case 0:// 普通新闻
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), NewsRichtextActivity.class)
                                                .putExtra("news_id", newsCardItem.getId())
                                                .putExtra("pageid", getmFrom())
                                                .putExtra("channelid", channelId)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "richtext", channelId);
                                break;
                            case 1:// 视频
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType())
                                                .putExtra("news_item", newsCardItem)
                                                .putExtra("pageid", getmFrom())
                                                .putExtra("channelid", channelId)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "video", channelId);
                                break;
                            case 2:// 纯文本新闻
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType())
                                                .putExtra("news_item", newsCardItem)
                                                .putExtra("pageid", getmFrom())
                                                .putExtra("channelid", channelId)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "text", channelId);
                                break;
                            case 3:// 图集
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), GalaryActivity.class)
                                                .putExtra("news_id", newsCardItem.getId())
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "photos", channelId);
                                break;
                            default:
                                break;
                        }
                        // Runs after the switch for every subtype, so an unknown subtype still
                        // gets the read mark and the CLIC report even though nothing was started.
                        setHasBeenRead(newsCardItem);
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                    }
                });

                // Gallery subtype: fill the three gallery slots and leave the switch here, which
                // skips the single-thumbnail code below.
                if (newsCardItem.getNewsType() == CONTENT_TYPE_GALLERY) {
                    if (isImage) {
                        // Slot URLs come from the keys 400_300_1 to 400_300_3; a missing key gives
                        // null, which the TextUtils.isEmpty checks below treat like an empty
                        // string.
                        String imageUri1 = newsCardItem.getImageUrl().get("400_300_1");
                        String imageUri2 = newsCardItem.getImageUrl().get("400_300_2");
                        String imageUri3 = newsCardItem.getImageUrl().get("400_300_3");

                        final SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) ViewHolder.get(convertView, R.id.gallery_item1);
                        final SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewHolder.get(convertView, R.id.gallery_item2);
                        final SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) ViewHolder.get(convertView, R.id.gallery_item3);
                        ImageView gifImg1 = (ImageView) ViewHolder.get(convertView, R.id.gallery_gif_icon1);
                        ImageView gifImg2 = (ImageView) ViewHolder.get(convertView, R.id.gallery_gif_icon2);
                        ImageView gifImg3 = (ImageView) ViewHolder.get(convertView, R.id.gallery_gif_icon3);

                        // Loaded GIF targets keyed by slot index 0 to 2. The array is created
                        // fresh on each bind and is shared only by this bind's listener.
                        final SparseArray<GifTarget> gifTargetSparseArray = new SparseArray<>();
                        // Starts at the first slot whose URL ends in "gif", or -1 when none does.
                        // The value is stored on the item so the listener can move it as playback
                        // advances.
                        newsCardItem.gifPlayPosition = getFirstGifPlayPosition(imageUri1, imageUri2, imageUri3);
                        // Plays the GIFs one at a time. The slot at gifPlayPosition starts once it
                        // has loaded, and each finished slot hands off to the next GIF slot in
                        // order, wrapping back to the start.
                        GifTarget.GifListener gifListener = new GifTarget.GifListener() {
                            @Override
                            public void onLoadComplete(int position, GifTarget gifTarget) {
                                // The target is stored before the check, so onPlayComplete can
                                // start it later even when it is not first in line.
                                gifTargetSparseArray.append(position, gifTarget);
                                LogUtil.i("robin", "onLoadComplete__" + position);
                                if (position == newsCardItem.gifPlayPosition) {
                                    gifTarget.startPlay();
                                }
                            }

                            @Override
                            public void onPlayComplete(int position) {
                                LogUtil.i("robin", "onPlayComplete__" + position);
                                // The next slot depends on how many of the three URLs end in
                                // "gif". With one GIF the position stays the same, so that GIF
                                // replays. With three it steps 0, 1, 2 and wraps to 0. With none
                                // it falls back to slot 0.
                                int count = getGifCount(imageUri1, imageUri2, imageUri3);
                                if (count == 1) {
                                    //就只有一张图是GIF 0
                                } else if (count == 2) {
                                    //有两张图是GIF 0 1  0 2  1 2
                                    if (count < 3) {
                                        // With two GIFs, the non-GIF slot decides the step. GIFs
                                        // in slots 0 and 2 (picture at 1) step by 2, and 4 wraps
                                        // to the first GIF, giving 0, 2, 0. GIFs in slots 1 and 2
                                        // (picture at 0) step by 1, and 3 wraps to the first GIF,
                                        // giving 1, 2, 1. GIFs in slots 0 and 1 (picture at 2)
                                        // step by 1, and any value above 1 becomes 0, giving 0, 1,
                                        // 0.
                                        int picPosition = getPicPosition(imageUri1, imageUri2, imageUri3);
                                        if (picPosition == 1) {
                                            position += 2;
                                        } else {
                                            position += 1;
                                        }
                                        if (picPosition == 2) {
                                            if (position > 1) {
                                                position = 0;
                                            }
                                        } else {
                                            if (position >= 3) {
                                                position = newsCardItem.gifPlayPosition;
                                            }
                                        }

                                    }
                                } else if (count == 3) {
                                    //三张都是GIF 0 1 2
                                    if (++position == 3) {
                                        position = 0;
                                    }
                                } else {
                                    position = 0;
                                }
                                // If the next slot's target has loaded, it starts now. Otherwise
                                // the slot is recorded on the item, so onLoadComplete starts it
                                // when its image arrives.
                                GifTarget gifTarget = gifTargetSparseArray.get(position);
                                if (gifTarget != null) {
                                    gifTarget.startPlay();
                                } else {
                                    newsCardItem.gifPlayPosition = position;
                                }
                            }

                            @Override
                            public void onPlayStart(final int position, final int duration) {
                                LogUtil.i("robin", "onPlayStart__" + position);
                                if (duration <= 0) {
                                    return;
                                }
                                final GifTarget gifTarget = gifTargetSparseArray.get(position);
                                if (gifTarget != null) {
                                    if (newsCardItem.mRunnableGifPlay != null) {
                                        simpleDraweeView1.removeCallbacks(newsCardItem.mRunnableGifPlay);
                                    }
                                    newsCardItem.mRunnableGifPlay = new GifTarget.RunnableGifPlay(gifTarget);
                                    simpleDraweeView1.postDelayed(newsCardItem.mRunnableGifPlay, duration);
                                }
                            }
                        };
                        // Each slot loads only when its URL is non-empty. An empty slot gets an
                        // empty URI through FrescoHelper and its GIF badge is hidden, which clears
                        // what a recycled view showed. The slot index passed to loadGif becomes
                        // the key in gifTargetSparseArray.
                        if (!TextUtils.isEmpty(imageUri1)) {
                            loadGif(imageUri1, simpleDraweeView1, ViewHolder.get(convertView, R.id.fresco_reload1), gifImg1, gifListener, 0);
                        } else {
                            FrescoHelper.setImageUri(simpleDraweeView1, "");
                            gifImg1.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400_300_2"))) {
                            loadGif(imageUri2, simpleDraweeView2, ViewHolder.get(convertView, R.id.fresco_reload2), gifImg2, gifListener, 1);
                        } else {
                            FrescoHelper.setImageUri(simpleDraweeView2, "");
                            gifImg2.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400_300_3"))) {
                            loadGif(imageUri3, simpleDraweeView3, ViewHolder.get(convertView, R.id.fresco_reload3), gifImg3, gifListener, 2);
                        } else {
                            FrescoHelper.setImageUri(simpleDraweeView3, "");
                            gifImg3.setVisibility(View.GONE);
                        }
                    }
                    break;
                }

                // Thumbnail size priority is 400*225, then 400*300, then 960*540. For a map
                // holding only 960*540, that URL is used; with none of the three, or with no
                // images, the empty string is passed.
                String img_url = "";
                if (isImage) {
                    if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*225"))) {
                        img_url = newsCardItem.getImageUrl().get("400*225");
                    } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*300"))) {
                        img_url = newsCardItem.getImageUrl().get("400*300");
                    } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("960*540"))) {
                        img_url = newsCardItem.getImageUrl().get("960*540");
                    }
                }

                FrescoHelper.setImageUri(image, img_url);
                // Subtype 1 shows both the video icon and the video overlay; subtypes 0 and 2 hide
                // both. Other subtypes leave them as they were.
                switch (newsCardItem.getNewsType()) {
                    case 0:// 普通新闻
                        if (type != null)
                            type.setVisibility(View.GONE);
                        if (video != null)
                            video.setVisibility(View.GONE);
                        break;
                    case 1:// 视频
                        if (type != null) {
                            type.setVisibility(View.VISIBLE);
                            type.setImageResource(R.drawable.news_ic_video_nor);
                        }
                        if (video != null) {
                            video.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:// 纯文本新闻
                        if (type != null)
                            type.setVisibility(View.GONE);
                        if (video != null)
                            video.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            // Topic rows: the name is set untrimmed, the time text and badge are cleared, and only
            // the 400*300 image is used, with an empty URI as the fallback.
            case CONTENT_TYPE_TOPIC:
                title.setText(newsCardItem.getName());
                video.setVisibility(View.GONE);
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.news_ic_special_nor);
                time.setText("");
                time.setBackgroundResource(0);
                if (TextUtils.isEmpty(newsCardItem.tagKey)) {
                    tag.setVisibility(View.GONE);
                } else {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(newsCardItem.tagKey);
                }

                // 图片
                if (image != null && newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                    FrescoHelper.setImageUri(image, newsCardItem.getImageUrl().get("400*300"));
                } else if (image != null) {
                    FrescoHelper.setImageUri(image, "");
                }
                // Opens the topic in VideoContentActivity with a TopicMeta built from the item id
                // as a long, 0 and the name, then reports the click and marks the item read.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(
                                new Intent()
                                        .setClass(getContext(), VideoContentActivity.class)
                                        .putExtra("pageid", "pageHome")
                                        .putExtra("channelid", channelId)
                                        .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                        .putExtra("extra_new_id", "" + newsCardItem.getId())
                                        .putExtra("type", VideoContentActivity.TYPE_TOPIC)
                                        .putExtra("topic_meta", new TopicMeta(newsCardItem.getId().longValue(), 0, newsCardItem.getName()))
                        );
                        RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "topic", channelId);
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                        setHasBeenRead(newsCardItem);
                    }
                });
                break;
            // Feed rows show the feed icon, take the tag from tagName, and hide the time view when
            // the formatted store time is empty.
            case CONTENT_TYPE_FEED:
                title.setText(newsCardItem.getName());
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.news_ic_feed);

                String feedTime = newsCardItem.getStoreTime();
                String updateTime = Utils.showRecommendNewsTime(getContext(), feedTime);
                if (StringUtil.isEmpty(updateTime)) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    if (NewsCardItem.isHot(newsCardItem.x_source)) {
                        time.setBackgroundResource(R.drawable.news_hot);
                        time.setText("");
                    } else {
                        time.setBackgroundResource(0);
                        time.setText(updateTime);
                    }
                }
                if (TextUtils.isEmpty(newsCardItem.tagName)) {
                    tag.setVisibility(View.GONE);
                } else {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(newsCardItem.tagName);
                }
                // Text-only feed rows use the feed layout, whose second line shows the feed
                // content, or empty text when there is none. Rows with images follow the article
                // thumbnail priority and hide the video overlay.
                if (newsCardItem.getImageUrl() == null || newsCardItem.getImageUrl().size() == 0) {
                    TextView twoLinesTitle = (TextView) ViewHolder.get(convertView, R.id.txt_title_content);
                    twoLinesTitle.setText(StringUtil.isEmpty(newsCardItem.getFeedContent()) ? "" : newsCardItem.getFeedContent());
                } else {
                    video.setVisibility(View.GONE);
                    String feed_img_url = "";
                    if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {
                        if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*225"))) {
                            feed_img_url = newsCardItem.getImageUrl().get("400*225");
                        } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*300"))) {
                            feed_img_url = newsCardItem.getImageUrl().get("400*300");
                        } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("960*540"))) {
                            feed_img_url = newsCardItem.getImageUrl().get("960*540");
                        }
                    }
                    FrescoHelper.setImageUri(image, feed_img_url);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Feed reports are keyed by feedId, carry the current user's id from
                        // UserCenter, and are sent only when feedId is non-empty. The detail
                        // screen opens either way, with the channel fixed to "hot" and the rank
                        // set to position plus headListLength.
                        if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                            RecommendDataReportUtils.enterFeedDetailReport(new UserCenter(getContext()).getId(),
                                    newsCardItem.getFeedId());
                            RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, newsCardItem.getFeedId(), NewPropsEntity.PAGE_HOME);
                        }
                        Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", newsCardItem.getFeedId());
                        intent.putExtra(Key.From.name(), "pageHome");
                        intent.putExtra("extra_page_from", NewPropsEntity.PAGE_HOME);
                        intent.putExtra("CHANNEL_ID", "hot");
                        intent.putExtra("RANK_ID", "" + (position + headListLength));
                        getContext().startActivity(intent);
                        setHasBeenRead(newsCardItem);
                    }
                });
                break;
            // Race rows always show the time view and follow the article rules for the hot badge,
            // the tag and the thumbnail; a click opens the race detail by id before reporting.
            case CONTENT_TYPE_RACE:
                title.setText(newsCardItem.getName());
                video.setVisibility(View.GONE);
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.news_ic_compete);
                //set time
                String raceTime = newsCardItem.getStoreTime();
                time.setVisibility(View.VISIBLE);
                if (NewsCardItem.isHot(newsCardItem.x_source)) {
                    time.setBackgroundResource(R.drawable.news_hot);
                    time.setText("");
                } else {
                    time.setBackgroundResource(0);
                    time.setText(Utils.showRecommendNewsTime(getContext(), raceTime));
                }
                if (TextUtils.isEmpty(newsCardItem.tagKey)) {
                    tag.setVisibility(View.GONE);
                } else {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(newsCardItem.tagKey);
                }
                String race_img_url = "";
                if (newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0) {

                    if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*225"))) {
                        race_img_url = newsCardItem.getImageUrl().get("400*225");
                    } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*300"))) {
                        race_img_url = newsCardItem.getImageUrl().get("400*300");
                    } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("960*540"))) {
                        race_img_url = newsCardItem.getImageUrl().get("960*540");
                    }
                }
                FrescoHelper.setImageUri(image, race_img_url);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                        intent.putExtra("key_EpisodeId", "" + newsCardItem.getId());
                        intent.putExtra("extra_page_from", NewPropsEntity.PAGE_HOME);
                        getContext().startActivity(intent);
                        setHasBeenRead(newsCardItem);
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                    }
                });
                break;
            // H5 rows open WebViewActivity with the item's H5 URL and name; the tag and the video
            // overlay are always hidden, and the image view is made visible.
            case CONTENT_TYPE_H5:
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(
                                new Intent()
                                        .setClass(getContext(), WebViewActivity.class)
                                        .putExtra("URL", newsCardItem.getH5Url())
                                        .putExtra("title", newsCardItem.getName())
                                        .putExtra("news_id_report", String.valueOf("" + newsCardItem.getId()))
                                        .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                        );
                        setHasBeenRead(newsCardItem);
                        RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "h5", channelId);
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                    }
                });
                if (title != null)
                    title.setText(newsCardItem.getName().trim());
                String h5CreateTime = newsCardItem.getStoreTime();
                if (time != null) {
                    if (NewsCardItem.isHot(newsCardItem.x_source)) {
                        time.setBackgroundResource(R.drawable.news_hot);
                        time.setText("");
                    } else {
                        time.setBackgroundResource(0);
                        time.setText(Utils.showRecommendNewsTime(getContext(), h5CreateTime));
                    }
                }
                tag.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                String h5img_url = "";
                boolean isHasImage = newsCardItem.getImageUrl() != null && newsCardItem.getImageUrl().size() > 0;
                if (isHasImage) {
                    if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*225"))) {
                        h5img_url = newsCardItem.getImageUrl().get("400*225");
                    } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("400*300"))) {
                        h5img_url = newsCardItem.getImageUrl().get("400*300");
                    } else if (!TextUtils.isEmpty((CharSequence) newsCardItem.getImageUrl().get("960*540"))) {
                        h5img_url = newsCardItem.getImageUrl().get("960*540");
                    }
                }

                if (image != null) {
                    FrescoHelper.setImageUri(image, h5img_url);
                    image.setVisibility(View.VISIBLE);
                }
                break;
            // A new AdHolder is filled on each GDT bind and kept in mAdHolder, which showAD reads.
            case CONTENT_TYPE_GDT:
                mAdHolder = new AdHolder();
                mAdHolder.mGdtLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.ad_gdt_place_layout);
                mAdHolder.mGdtContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ad_gdt_container);
                mAdHolder.mGdtIcon = (ImageView) ViewHolder.get(convertView, R.id.ad_gdt_iv_logo);
                mAdHolder.mGdtName = (TextView) ViewHolder.get(convertView, R.id.ad_gdt_tv_name);
                mAdHolder.mDivider = ViewHolder.get(convertView, R.id.v_gdt_divider);
                mAdHolder.ads_group = (ViewGroup) ViewHolder.get(convertView, R.id.ads_group);

                //ads_group 只用于 inmobi
                mAdHolder.ads_group.setVisibility(View.GONE);
                mAdHolder.mGdtIcon.setVisibility(View.VISIBLE);
                // Clears any click listener an InMobi bind left on this layout, since both ad
                // types share the container layout and view type.
                mAdHolder.mGdtLayout.setOnClickListener(null);

                // Easy mode uses a flat background color; otherwise the selectable item drawable
                // is used.
                int backgroundRes = Setting.isEasyOpen ? R.color.tone_layout_bg_color : R.drawable.grandstand_item_selecter;
                mAdHolder.mGdtContainer.setBackgroundResource(backgroundRes);

                // Without a loaded native ad item, the ad block and its divider collapse and the
                // row is left empty.
                if (newsCardItem.getNAdItem() != null) {
                    mAdHolder.mDivider.setVisibility(View.VISIBLE);
                    mAdHolder.mGdtLayout.setVisibility(View.VISIBLE);
                    mAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
                    showAD(newsCardItem.getNAdItem());
                } else {
                    mAdHolder.mGdtLayout.setVisibility(View.GONE);
                    mAdHolder.mDivider.setVisibility(View.GONE);
                    mAdHolder.mGdtContainer.setVisibility(View.GONE);
                }
                break;
            // ARK ads show the ad text and the media file image; when there is no ad element,
            // nothing is set.
            case CONTENT_TYPE_ARK_BIG_PIC:
            case CONTENT_TYPE_ARK_PIC_TEXT:
                SimpleDraweeView arkImageContainer = (SimpleDraweeView) ViewHolder.get(convertView, R.id.feed_home_ad_container);
                TextView titleView = (TextView) ViewHolder.get(convertView, R.id.txt_title);
                final AdElementMime adElementMime = newsCardItem.adElementMime;
                if (adElementMime != null) {
                    titleView.setText(AdPlayerController.getAdText(adElementMime));
                    FrescoHelper.setImageUri(arkImageContainer, adElementMime.mediaFileUrl);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PatchStatisticsUtil.onAdContentClicked(getContext(), adElementMime);
                        }
                    });
                }
                break;
            // InMobi rows reuse the GDT container views, but hide the GDT icon and place the SDK's
            // primary view inside ads_group. backgroundRes is the variable declared in the GDT
            // case, which stays in scope for the whole switch.
            case CONTENT_TYPE_INMOBI:
                RelativeLayout gdtLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.ad_gdt_place_layout);
                LinearLayout gdtContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ad_gdt_container);
                ImageView gdtIcon = (ImageView) ViewHolder.get(convertView, R.id.ad_gdt_iv_logo);
                TextView gdtName = (TextView) ViewHolder.get(convertView, R.id.ad_gdt_tv_name);
                View adsLogo = ViewHolder.get(convertView, R.id.ad_logo);
                View divider = ViewHolder.get(convertView, R.id.v_gdt_divider);
                ViewGroup adsGroup = (ViewGroup) ViewHolder.get(convertView, R.id.ads_group);
                backgroundRes = (Setting.isEasyOpen) ? R.color.tone_layout_bg_color : R.drawable.grandstand_item_selecter;
                gdtContainer.setBackgroundResource(backgroundRes);

                final InMobiNative inMobiNative = newsCardItem.getInmobi();
                // Only an ad that reports isReady is shown; otherwise the block collapses like an
                // empty GDT row.
                if (inMobiNative != null && inMobiNative.isReady()) {
                    divider.setVisibility(View.VISIBLE);
                    gdtLayout.setVisibility(View.VISIBLE);
                    gdtContainer.setVisibility(View.VISIBLE);
                    gdtIcon.setVisibility(View.GONE);
                    // Feed content is preferred as the ad text, with the ad title as the fallback.
                    if (!TextUtils.isEmpty(newsCardItem.getFeedContent())) {
                        gdtName.setText(newsCardItem.getFeedContent());
                    } else {
                        gdtName.setText(newsCardItem.getAdTitle());
                    }
                    gdtLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inMobiNative.reportAdClickAndOpenLandingPage();
                        }
                    });
                    // Old SDK views are removed before adding, so a recycled group never holds two
                    // primary views. The view is requested at a width of 108 dp, converted to
                    // pixels by Utils.dip2px.
                    adsGroup.removeAllViews();
                    View inmobiContainer = inMobiNative.getPrimaryViewOfWidth(adsGroup, gdtLayout, Utils.dip2px(getContext(), 108.0F));
                    adsGroup.addView(inmobiContainer);
                    adsGroup.setVisibility(View.VISIBLE);
                    adsLogo.setVisibility(View.GONE);
                } else {

                    // Removing the views here also drops any ad view a previous bind left in the
                    // recycled group.
                    adsGroup.removeAllViews();
                    gdtLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    gdtContainer.setVisibility(View.GONE);
                    adsLogo.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads one gallery slot through Fresco, with animations never starting on their own. When the
     * URL is a GIF and the device is on Wi-Fi, the slot gets a loading drawable, tap-to-retry and
     * a reload view. A GifTarget built with the listener and slot index is then attached as the
     * controller listener. Other images get a plain controller with no listener, so they take no
     * part in the GIF play cycle. The controller is only set for a non-empty URL.
     */
    private void loadGif(String imgUrl, SimpleDraweeView simpleDraweeView, final View reloadImg, ImageView gifImg, final GifTarget.GifListener gifListener, final int position) {
        boolean isGif = Utils.endWithGif(imgUrl);
        // The GIF badge follows Utils.endWithGif, while the play-order helpers below test
        // endsWith("gif") themselves.
        gifImg.setVisibility(isGif ? View.VISIBLE : View.GONE);
        boolean isWifi = NetWorkUtil.isWifiConnect(getContext());

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(isGif)
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(imageRequest);
        controllerBuilder.setAutoPlayAnimations(false);
        // The progress bar image is removed for every load; on the GIF path a LoadingDrawable is
        // injected into the view afterwards.
        simpleDraweeView.getHierarchy().setProgressBarImage(null);

        if (isGif && isWifi) {
            new LoadingDrawable.DrawableBuild()
                    .build()
                    .injectFresco(simpleDraweeView);
            controllerBuilder.setTapToRetryEnabled(true);
            // Tapping the reload view hides it and sets the view's current controller on it again.
            reloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadImg.setVisibility(View.GONE);
                    simpleDraweeView.setController(simpleDraweeView.getController());
                }
            });
            controllerBuilder.setControllerListener(new GifTarget(gifListener, position) {

                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    // The superclass call comes first, so GifTarget still does its own handling;
                    // the reload view is hidden only when image info arrived.
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        reloadImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // A failed load shows the reload view so the user can tap it to retry.
                    reloadImg.setVisibility(View.VISIBLE);
                }
            });
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            simpleDraweeView.setController(controllerBuilder.build());
        }
    }

    /**
     * Index of the first URL ending in "gif", checked in the order 0, 1, 2, or -1 if none does.
     * Example: the URLs a.jpg, b.gif, c.gif give 1.
     */
    private int getFirstGifPlayPosition(String url1, String url2, String url3) {
        return !StringUtil.isEmpty(url1) && url1.endsWith("gif") ? 0 : !StringUtil.isEmpty(url2) && url2.endsWith("gif") ? 1 : !StringUtil.isEmpty(url3) && url3.endsWith("gif") ? 2 : -1;
    }

    /**
     * Finds the non-GIF slot that onPlayComplete uses when exactly two URLs end in "gif". A URL
     * counts as a picture only when it is non-empty and does not end in "gif". Examples: gif, jpg,
     * gif gives 1; jpg, gif, gif gives 0; gif, gif, jpg gives 2. With no picture in any slot it
     * returns -1.
     */
    private int getPicPosition(String url1, String url2, String url3) {
        int picPosition = 1;
        if (!StringUtil.isEmpty(url1) && !url1.endsWith("gif")) {
            if (StringUtil.isEmpty(url2) || url2.endsWith("gif")) {
                picPosition = 0;
            }
            if (!StringUtil.isEmpty(url3) && !url3.endsWith("gif")) {
                picPosition = 2;
            }
        } else if (!StringUtil.isEmpty(url2) && !url2.endsWith("gif")) {
            if (!StringUtil.isEmpty(url3) && !url3.endsWith("gif")) {
                picPosition = 2;
            }
        } else {
            picPosition = !StringUtil.isEmpty(url3) && !url3.endsWith("gif") ? 2 : -1;
        }
        return picPosition;
    }

    /**
     * Counts how many of the three URLs are non-empty and end in "gif", from 0 to 3, by branching
     * on the first GIF found. Example: gif, jpg, gif starts at 2, drops to 1 because the second
     * URL is not a GIF, then adds 1 for the third, giving 2.
     */
    private int getGifCount(String url1, String url2, String url3) {
        int count = 2;
        if (!StringUtil.isEmpty(url1) && url1.endsWith("gif")) {
            if (StringUtil.isEmpty(url2) || !url2.endsWith("gif")) {
                count = 1;
            }
            if (!StringUtil.isEmpty(url3) && url3.endsWith("gif")) {
                count++;
            }
        } else if (!StringUtil.isEmpty(url2) && url2.endsWith("gif")) {
            if (StringUtil.isEmpty(url3) || !url3.endsWith("gif")) {
                count = 1;
            }
        } else if (!StringUtil.isEmpty(url3) && url3.endsWith("gif")) {
            count = 1;
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Binds the compact easy-mode row: a title, a time string and at most one type icon. Title and
     * time are cleared first, so a recycled row shows nothing from its previous item when the new
     * name is empty. The time comes from the create time formatted as MM-dd HH:mm:ss, not from the
     * relative store time used on full cards.
     */
    private void gotoEasyViewData(View convertView, final NewsCardItem newsCardItem, final int position) {
        View divider = ViewHolder.get(convertView, R.id.home_page_easy_divide);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.easy_news_title);
        TextView time = (TextView) ViewHolder.get(convertView, R.id.easy_news_time);
        ImageView type = (ImageView) ViewHolder.get(convertView, R.id.easy_news_icon);
        title.setText("");
        time.setText("");

        // On the last row the divider becomes invisible and keeps its space, where full cards use
        // GONE for the separator.
        if (position == getCount() - 1 && divider != null) {
            divider.setVisibility(View.INVISIBLE);
        } else if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
        title.setTextColor(getContext().getResources().getColor(R.color.color_news_list_item_title));
        // Same reset-then-override order as the full card, so recycled titles never keep the read
        // color.
        if (newsCardItem.getHasBeenRead() == 1) {
            title.setTextColor(getContext().getResources().getColor(R.color.font_light_color_bg_secondary));
        }
        if (!StringUtil.isEmpty(newsCardItem.getName())) {
            title.setText(newsCardItem.getName().trim());
        }
        time.setText(Utils.formateUpdateDate(newsCardItem.getCreateTime(), "MM-dd HH:mm:ss"));

        switch (newsCardItem.getContentType()) {
            case CONTENT_TYPE_NEWS:
            case CONTENT_TYPE_RICHTEXT:
            case CONTENT_TYPE_GALLERY:
                // Only video subtype 1 shows an icon here; the other article subtypes hide it.
                if (newsCardItem.getNewsType() == 1) {// video
                    type.setImageResource(R.drawable.easy_news_video_selector);
                    type.setVisibility(View.VISIBLE);
                } else {
                    type.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same routing as the full card, except that the video and text intents
                        // carry no pageid extra.
                        switch (newsCardItem.getNewsType()) {
                            case 0:// 普通新闻
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), NewsRichtextActivity.class)
                                                .putExtra("news_id", newsCardItem.getId())
                                                .putExtra("pageid", getmFrom())
                                                .putExtra("channelid", channelId)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "richtext", channelId);
                                break;
                            case 1:// 视频
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType())
                                                .putExtra("news_item", newsCardItem)
                                                .putExtra("channelid", channelId)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "video", channelId);
                                break;
                            case 2:// 纯文本新闻
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), NewsContentActivity.class)
                                                .putExtra("type", newsCardItem.getNewsType())
                                                .putExtra("news_item", newsCardItem)
                                                .putExtra("channelid", channelId)
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "text", channelId);
                                break;
                            case 3:// 图集
                                getContext().startActivity(
                                        new Intent()
                                                .setClass(getContext(), GalaryActivity.class)
                                                .putExtra("news_id", newsCardItem.getId())
                                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                );
                                RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "photos", channelId);
                                break;
                            default:
                                break;
                        }
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                        setHasBeenRead(newsCardItem);
                    }
                });
                break;
            // Topic rows show the topic icon and open VideoContentActivity with the same extras as
            // the full card.
            case CONTENT_TYPE_TOPIC:
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.easy_news_topic_selector);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(
                                new Intent()
                                        .setClass(getContext(), VideoContentActivity.class)
                                        .putExtra("pageid", "pageHome")
                                        .putExtra("channelid", channelId)
                                        .putExtra("extra_new_id", "" + newsCardItem.getId())
                                        .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                                        .putExtra("type", VideoContentActivity.TYPE_TOPIC)
                                        .putExtra("topic_meta", new TopicMeta(newsCardItem.getId().longValue(), 0, newsCardItem.getName()))
                        );
                        setHasBeenRead(newsCardItem);
                        RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "topic", channelId);
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                    }
                });
                break;
            // Feed clicks match the full card: reports only with a feedId, channel fixed to "hot",
            // and rank offset by headListLength.
            case CONTENT_TYPE_FEED:
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.news_ic_feed);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(newsCardItem.getFeedId())) {
                            RecommendDataReportUtils.enterFeedDetailReport(new UserCenter(getContext()).getId(),
                                    newsCardItem.getFeedId());
                            RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, newsCardItem.getFeedId(), NewPropsEntity.PAGE_HOME);
                        }
                        Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", newsCardItem.getFeedId());
                        intent.putExtra(Key.From.name(), "pageHome");
                        intent.putExtra("CHANNEL_ID", "hot");
                        intent.putExtra("RANK_ID", "" + (position + headListLength));
                        intent.putExtra("extra_page_from", NewPropsEntity.PAGE_HOME);
                        getContext().startActivity(intent);
                        setHasBeenRead(newsCardItem);
                    }
                });
                break;
            // In easy mode, race clicks also report through enterRaceDetailReport with the user's
            // id, which the full card does not do.
            case CONTENT_TYPE_RACE:
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.news_ic_easy_race);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Race reports are skipped for id 0, but the detail screen still opens.
                        if (newsCardItem.getId().longValue() != 0L) {
                            RecommendDataReportUtils.enterRaceDetailReport(new UserCenter(getContext()).getId(), "" + newsCardItem.getId());
                            RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                        }
                        Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                        intent.putExtra("key_EpisodeId", "" + newsCardItem.getId())
                                .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME);
                        getContext().startActivity(intent);
                        setHasBeenRead(newsCardItem);
                    }
                });
                break;
            case CONTENT_TYPE_H5:
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(
                                new Intent()
                                        .setClass(getContext(), WebViewActivity.class)
                                        .putExtra("URL", newsCardItem.getH5Url())
                                        .putExtra("title", newsCardItem.getName())
                                        .putExtra("news_id_report", "" + newsCardItem.getId())
                                        .putExtra("extra_page_from", NewPropsEntity.PAGE_HOME)
                        );
                        setHasBeenRead(newsCardItem);
                        // The click report tag here is "H5" in capitals, where the full card sends
                        // "h5".
                        RecommendDataReportUtils.onRecommendItemClickReport(String.valueOf(newsCardItem.getId()), "" + (position + headListLength), "H5", channelId);
                        RecommendDataReportUtils.newRecommendReport(getContext(), NewPropsEntity.CLIC, String.valueOf(newsCardItem.getId()), NewPropsEntity.PAGE_HOME);
                    }
                });
                break;
            case CONTENT_TYPE_ARK_BIG_PIC:
            case CONTENT_TYPE_ARK_PIC_TEXT:
                final AdElementMime adElementMime = newsCardItem.adElementMime;
                if (adElementMime != null) {
                    // ARK ads have no image in this layout; the title is prefixed with the ad
                    // label in square brackets.
                    title.setText("[" + getContext().getString(R.string.ad) + "]" + AdPlayerController.getAdText(adElementMime));
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PatchStatisticsUtil.onAdContentClicked(getContext(), adElementMime);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views of the GDT container layout kept for showAD; ads_group is the InMobi slot and is
     * hidden on GDT binds.
     */
    private class AdHolder {
        RelativeLayout mGdtLayout;
        LinearLayout mGdtContainer;
        ImageView mGdtIcon;
        TextView mGdtName;
        View mDivider;
        ViewGroup ads_group;

    }


    /**
     * Set this before rows are bound, so the rank values include the header rows.
     */
    public void setHeadListLength(int headListLength) {
        this.headListLength = headListLength;
    }

    /**
     * After the base refresh, the static flag on RecommendFragment is set to true on every data
     * change, whatever changed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        RecommendFragment.isArkAddNeedReport = true;
    }
}
