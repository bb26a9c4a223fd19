/*
 * Binds a list of topic cards, each with a title, a header link and three fixed video slots. The
 * constructors run init() first, which reads the screen width and a horizontal gap dimension. Each
 * new row sizes its card content from those two values. On bind, the header link opens the topic
 * in VideoContentActivity at video 0. Each slot cover opens the topic at its own video index, the
 * first three videos at most fill the slots, and the other slots stay blank. The From value set
 * through setFrom chooses which analytics event a tap submits.
 */
package com.ralreren.glivesports.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;
import java.util.List;

public class TopicCardListAdapter extends ArrayAdapter<TopicCardItem> {
    /**
     * Header modes: ALL shows the "all" string, DETAIL the "detail" string, and any other value
     * leaves the label as inflated.
     */
    public static String ALL = "all";
    public static String DETAIL = "detail";
    /**
     * Starts at 8 but is replaced in init() with the news_list_horizontal_gap dimension in pixels.
     */
    private int fourDp2Px = 8;
    private int screenWidth = 0;
    private String headerText = ALL;
    /**
     * Defaults to the topic list; only Search changes which analytics event the click listeners
     * below submit.
     */
    private From mFrom = From.TopicListActivity;

    public enum From{
        Search,TopicListActivity
    }

    /**
     * Maps slot index 0 to 2 to the view id of that card slot, filled in init().
     */
    HashMap<Integer, Integer> cardViewIds = new HashMap<Integer, Integer>(3);

    public TopicCardListAdapter(Context context, List<TopicCardItem> data) {
        super(context, R.layout.topic_card_item, data);

        init();
    }

    public TopicCardListAdapter(Context context, List<TopicCardItem> data, String headerText) {
        super(context, R.layout.topic_card_item, data);

        init();
        // Set after init(), which does not read it; a null value would make setViewData throw on
        // equals.
        this.headerText = headerText;
    }

    private void init() {
        cardViewIds.put(0, R.id.topic_card_0);
        cardViewIds.put(1, R.id.topic_card_1);
        cardViewIds.put(2, R.id.topic_card_2);
        screenWidth = DeviceUtil.getWidth(getContext());
        fourDp2Px = getContext().getResources().getDimensionPixelSize(R.dimen.news_list_horizontal_gap);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.topic_card_item, null);
            if (screenWidth > 0) {
                // 24 px come off the width, then the gap on both sides: with a 1080 px screen and
                // a 16 px gap, the content is 1056 - 32 = 1024 px wide and 528 - 32 = 496 px tall.
                int width = screenWidth - 24;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - fourDp2Px * 2, width / 2 - fourDp2Px * 2);
                View view = convertView.findViewById(R.id.card_content);
                view.setLayoutParams(layoutParams);
            }
        }
        setViewData(convertView, position);
        return convertView;
    }

    protected void setViewData(View view, int position) {
        // Every list entry must be non-null, because its name is read without a check.
        final TopicCardItem cardItem = getItem(position);
        ((TextView) ViewHolder.get(view, R.id.txt_card_title)).setText(cardItem.name);

        TextView toAll = (TextView) ViewHolder.get(view, R.id.txt_card_to_all);
        if (headerText.equals(ALL)) {
            toAll.setText(getContext().getString(R.string.all));
        } else if (headerText.equals(DETAIL)) {
            toAll.setText(getContext().getString(R.string.detail));
        }
        if (toAll != null) {
            toAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() != null) {
                        getContext().startActivity(new Intent().setClass(getContext(), VideoContentActivity.class)
                                .putExtra("pageid", "pageTopics")
                                .putExtra("type", VideoContentActivity.TYPE_TOPIC)
                                .putExtra("topic_meta", new TopicMeta(cardItem.id, 0, cardItem.name))
                        );
                    }
                    // The header link reports an event only for search; from the topic list it
                    // opens the topic without an event.
                    if(mFrom == From.Search){
                        ORAnalyticUtil.SubmitEvent("app.search_topic", "id", cardItem.id+"");
                    }
                }
            });
        }

        // Without videos, still bind the three card slots, each opening the topic at its start
        boolean isEmptyCardItem = false;
        // Number of slots that get a video; it stays 3 when the topic has none, but
        // isEmptyCardItem then skips all filling.
        int count = 3;
        if (cardItem.videos == null || cardItem.videos.size() == 0) {
            isEmptyCardItem = true;
        } else {
            // At most three slots show videos, even when the topic has more videos.
            count = cardItem.videos.size() < 3 ? cardItem.videos.size() : 3;
        }
        // All three slots are cleared and given a listener on every bind, so a reused row never
        // shows an earlier topic's videos.
        for (int i = 0; i < 3; i++) {
            View cardContentView = ViewHolder.get(view, cardViewIds.get(i));
            TextView itemTitle = (TextView) ViewHolder.get(cardContentView, R.id.txt_discovery_item_title);
            SimpleDraweeView itemCover = (SimpleDraweeView) ViewHolder.get(cardContentView, R.id.img_item_cover);
            itemTitle.setText("");
            itemCover.setImageURI("");

            // Each slot opens the topic at its own video index; a slot without a video opens at
            // 0.
            final int finalTopicPos = (isEmptyCardItem || i >= count) ? 0 : i;
            itemCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() != null) {
                        getContext().startActivity(new Intent().setClass(getContext(), VideoContentActivity.class)
                                .putExtra("pageid", "pageTopics")
                                .putExtra("type", VideoContentActivity.TYPE_TOPIC)
                                .putExtra("topic_meta", new TopicMeta(cardItem.id, finalTopicPos, cardItem.name))
                        );
                    }
                    // Search taps submit a search-topic event with the topic id, and other taps
                    // submit a Click event with page, type and topic id.
                    if(mFrom == From.Search){
                        ORAnalyticUtil.SubmitEvent("app.search_topic", "id", cardItem.id+"");
                    }else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("pageid", "pageDiscoveryTopic");
                        map.put("newstype", "topic");
                        map.put("newsid", cardItem.id + "");
                        ORAnalyticUtil.SubmitEvent(EventType.Click.name(), map);
                    }
                }
            });
            if (isEmptyCardItem || i >= count) continue;
            TopicItem.TopicVideo item = cardItem.videos.get(i);
            if (item != null) {
                // Slots 1 and 2 are cut to a third of the screen width minus 80 px, e.g. 1080 / 3
                // - 80 = 280 px, while slot 0 shows the full name. The cut is measured on the raw
                // text before HTML is parsed.
                if (i != 0) {
                    String title = TextUtils.ellipsize(item.name, itemTitle.getPaint(), (float) (screenWidth / 3 - 80), TextUtils.TruncateAt.END).toString();
                    itemTitle.setText(Html.fromHtml(title));
                } else {
                    itemTitle.setText(Html.fromHtml(item.name));
                }
                // Without a usable 400*300 URL the cover stays cleared from the start of the loop.
                if (item.imageUrl != null && !TextUtils.isEmpty(item.imageUrl.get("400*300"))) {
                    itemCover.setImageURI(Uri.parse(item.imageUrl.get("400*300")));
                }
            }
        }
    }

    /**
     * Listeners read mFrom at tap time, so a call here also changes the events of rows already
     * shown.
     */
    public void setFrom(From from){
        mFrom = from;
    }
}
