/*
 * Shows topic search results as cards, one row per topic, all built from search_topic_card_item.
 * Each row fills only the first card slot, using the topic's first video for the title and the
 * 400*300 cover, plus the topic name with the search term shown in red. Tapping the cover opens
 * VideoContentActivity in topic mode, and analytics events are sent only after
 * setFrom(From.Search). Both constructors call init, which fills the slot id map and the sizes
 * before any row is bound.
 */
package com.ralreren.glivesports.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class SearchTopicCardListAdapter extends ArrayAdapter<TopicCardItem> {

   public static String ALL = "all";
   public static String DETAIL = "detail";
   
   private String searchIndicator;
   
   /**
    * Default of 8 is replaced in init by the news_list_horizontal_gap dimension in pixels.
    */
   private int fourDp2Px = 8;
   private int screenWidth = 0;
   
   private String headerText = ALL;
   private From mFrom = From.TopicListActivity;
   /**
    * Maps card slot index 0 to 2 to the view ids inside the row layout.
    */
   HashMap<Integer, Integer> cardViewIds = new HashMap<Integer, Integer>(3);
  
   public void setSearchIndicator(String indicator) {
		this.searchIndicator = indicator;
	}
   
   public SearchTopicCardListAdapter(Context context, List<TopicCardItem> items) {
         super(context, R.layout.search_topic_card_item, items);
         init();
   }
   
   public SearchTopicCardListAdapter(Context context, List<TopicCardItem> items, String headerText) {
	   super(context, R.layout.search_topic_card_item, items);
	   init();
	   // Set after init, so it replaces the ALL default.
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
         // Every row uses the same layout, so any recycled view can be reused without checking its
         // type.
         if (null == convertView) {
               convertView = View.inflate(getContext(), R.layout.search_topic_card_item, null);
         }
         setViewData(convertView, position);
         return convertView;
   }

   @SuppressWarnings("deprecation")
   protected void setViewData(View convertView, int position) {
	   
	 final TopicCardItem item = getItem(position);
	 // only the first card slot is filled
	 final View videoView = ViewHolder.get(convertView, cardViewIds.get(0));
	 
	 final TextView videoDesc = (TextView) ViewHolder.get(videoView, R.id.txt_discovery_item_title);
	 final SimpleDraweeView videoCover = (SimpleDraweeView) ViewHolder.get(videoView, R.id.img_item_cover);
	 final TextView cardTitle = (TextView) ViewHolder.get(videoView, R.id.txt_card_title);

	 // Fields are cleared first so a recycled row shows no stale text or cover when the video is
	 // null or has no matching image.
	 cardTitle.setText("");
	 videoDesc.setText("");
	 videoCover.setImageURI("");
	 videoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Starting the activity is skipped without a context, but the analytics block
            	// below still runs.
            	if (getContext() != null) {
            		getContext().startActivity(new Intent().setClass(getContext(), VideoContentActivity.class)
						.putExtra("type", VideoContentActivity.TYPE_TOPIC)
						.putExtra("topic_meta", new TopicMeta(item.id, 0, item.name)));
            	}
                
                // mFrom defaults to TopicListActivity, so no events are sent unless
                // setFrom(From.Search) was called.
                if (mFrom == From.Search) {
                    HashMap<String, String> keys = new HashMap<String, String>();
                    keys.put("pageid", "search");
                    keys.put("newstype", "topic");// 类型（video | topic | ...）（配）
                    keys.put("newid", "" + item.id);// 主题tid（配，可选）
                    ORAnalyticUtil.SubmitEvent(EventType.Click.name(), keys);
                    ORAnalyticUtil.SubmitEvent("app.search_topic", "id", "" + item.id);
                }
            }
        });
		
	 final TopicItem.TopicVideo video = item.videos.get(0);
	 if (video != null) {
		videoDesc.setText(Html.fromHtml(video.name));
		// Only the "400*300" key is read, and if it is missing the cover stays cleared.
		if (video.imageUrl.get("400*300") != null) {
			videoCover.setImageURI(Uri.parse(video.imageUrl.get("400*300")));
		}
		final String indicator = "<font  color=\"red\">" + searchIndicator + "</font>";
		// Wraps each case-sensitive occurrence of the search term in a red font tag, as the match
		// adapter does.
		String name = item.name.contains(searchIndicator)?item.name.replace(searchIndicator, indicator):item.name;
		cardTitle.setText(Html.fromHtml(name));
	 }
   }

   public void setFrom(From f) {
	   mFrom = f;
   }

   public static enum From {
       Search,
       TopicListActivity
   }
}
