/*
 * Binds each race-activity entry to a list row that shows its activity name, and makes a tap on
 * the row open a screen chosen by the entry's resource type: another match detail page, a web
 * page, a feed post or a group. The episode id given to the constructor is not used to build any
 * intent. It is only sent with the promotion-click analytics event after navigation starts.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;

import java.util.List;

public class RaceDetailActivityAdapter extends BaseAdapterNew<MatchDetailEntity.RaceActivities> {

    /**
     * Resource-type codes compared with getResourceType() in the click handler; a value not listed
     * here, such as 3, reaches the default branch and opens nothing.
     */
    public static final int H5 = 1;
    public static final int FEED = 2;
    public static final int GROUP = 4;
    public static final int MATCH = 0;
    /**
     * Id of the episode whose detail page hosts this list; it is used only as the analytics id,
     * and when null or empty the click event is skipped.
     */
    private String episodeId;

    public RaceDetailActivityAdapter(Context context, List<MatchDetailEntity.RaceActivities> data, String episodeId){
        super(context,data);
        this.episodeId = episodeId;
    }

    @Override
    protected int getResourceId(int position) {
        // Every position inflates the same layout, so the list has a single row type.
        return R.layout.rase_detail_activity_list_item;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        TextView activityText = (TextView) ViewHolder.get(convertView, R.id.rase_detail_activity_text);
        activityText.setText(getItem(position).getActivityName());
        // The handler calls getItem(position) at click time, so the type and ids come from
        // whatever entry sits at that position when the row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (getItem(position).getResourceType()){
                    case MATCH:
                        // For MATCH the entry's resource id is sent as the episode id extra, so
                        // the tap opens another RaceDetailActivity for that match.
                        getContext().startActivity(new Intent().setClass(getContext(), RaceDetailActivity.class)
                                .putExtra("key_EpisodeId", getItem(position).getResourceId()));
                        break;
                    case H5:
                        // The activity URL serves both as the page to load and as the share URL,
                        // and the activity name becomes the page title.
                        getContext().startActivity(new Intent().setClass(getContext(), WebViewActivity.class)
                        .putExtra("title", getItem(position).getActivityName())
                        .putExtra("URL", getItem(position).getActivityResourceUrl())
                        .putExtra("extra_share_url", getItem(position).getActivityResourceUrl()));
                        break;
                    case FEED:
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FeedDetailActivity.class);
                        intent.putExtra("feedId", getItem(position).getResourceId())
                                .putExtras(bundle);
                        // Records this adapter's simple class name as the origin under Key.From.
                        intent.putExtra(Key.From.name(), RaceDetailActivityAdapter.class.getSimpleName());
                        getContext().startActivity(intent);
                        break;
                    case GROUP:
                        Intent refer = new Intent(getContext(),GroupContentActivity.class);
                        refer.putExtra("group_tag",getItem(position).getResourceId());
                        // For groups the Key.From extra carries the activity name rather than a
                        // class name.
                        refer.putExtra(Key.From.name(), getItem(position).getActivityName());
                        getContext().startActivity(refer);
                        break;
                    default:
                        break;
                }
                // This check runs after the switch, so the event fires for every resource type,
                // unmatched ones included, whenever episodeId is non-empty.
                if (!TextUtils.isEmpty(episodeId)) {
                    ORAnalyticUtil.SubmitEvent("app.match_promotion_click", "id", episodeId);
                }
            }
        });

    }
}
