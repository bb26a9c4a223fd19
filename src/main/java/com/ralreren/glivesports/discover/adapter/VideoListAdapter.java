/*
 * Binds a list of videos that may mix episodes, topic videos and album videos. Each row shows an
 * HTML title, a time formatted as "MM-dd HH:mm" and a 400*300 cover. One row can be highlighted,
 * with the index coming from the constructor or from select(). The highlighted row shows a
 * highlight view and the color_f6f6f6 background, and other rows are white. Tapping a topic or
 * album video row, when the adapter's context is a VideoContentActivity, asks that activity to
 * switch to the video at that position and then moves the highlight to it.
 */
package com.ralreren.glivesports.discover.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class VideoListAdapter extends ArrayAdapter {

    /**
     * -1 highlights no row.
     */
    private int selected = -1;

    public VideoListAdapter(Context context, List data) {
        super(context, R.layout.recommend_videos_list_item, data);
    }

    public VideoListAdapter(Context context, List data, int selected) {
        super(context, R.layout.recommend_videos_list_item, data);
        this.selected = selected;
    }

    protected void setViewData(View view, final int pos) {
        Object object = getItem(pos);
        if (object != null) {
            TextView title = (TextView) ViewHolder.get(view, R.id.txt_title);
            SimpleDraweeView image = (SimpleDraweeView) ViewHolder.get(view, R.id.img_news);
            TextView time = (TextView) ViewHolder.get(view, R.id.txt_time);
            // Only the first row shows the top divider.
            view.findViewById(R.id.item_top_divider).setVisibility(pos == 0 ? View.VISIBLE : View.INVISIBLE);
            String titleStr = "";
            Uri imageUri = null;
            String timeStr = "";
            // Episodes use their start time and get no click listener, topic videos show no time,
            // and album videos use their creation time.
            if (object instanceof AlbumEpisodes.Episode) {
                AlbumEpisodes.Episode episodeVideo = (AlbumEpisodes.Episode) object;
                titleStr = episodeVideo.name;
                timeStr = episodeVideo.startTime;
                try {
                    // A missing image map throws here and is caught, leaving the cover without an
                    // image.
                    imageUri = Uri.parse(episodeVideo.images.get("400*300"));
                } catch (Exception e) {
                    e.printStackTrace();
                    imageUri = null;
                }
                image.setImageURI(imageUri);
            } else if (object instanceof TopicItem.TopicVideo) {
                TopicItem.TopicVideo topicVideo = (TopicItem.TopicVideo) object;
                titleStr = topicVideo.name;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // changeToVideo runs first, then select rebinds every row so the highlight
                        // follows the tapped position.
                        if (getContext() instanceof VideoContentActivity) {
                            ((VideoContentActivity) getContext()).changeToVideo(pos);
                            select(pos);
                        }
                    }
                });
                try {
                    imageUri = Uri.parse(topicVideo.imageUrl.get("400*300"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timeStr = "";
            } else if (object instanceof AlbumEpisodes.AlbumVideo) {
                AlbumEpisodes.AlbumVideo albumVideo = (AlbumEpisodes.AlbumVideo) object;
                titleStr = albumVideo.name;
                timeStr = albumVideo.createTime;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getContext() instanceof VideoContentActivity) {
                            ((VideoContentActivity) getContext()).changeToVideo(pos);
                            select(pos);
                        }
                    }
                });
                try {
                    imageUri = Uri.parse(albumVideo.imageUrl.get("400*300"));
                } catch (Exception e) {
                    e.printStackTrace();
                    imageUri = null;
                }
            }
            title.setText(Html.fromHtml(titleStr));
            time.setText(Utils.formateUpdateDate(timeStr, "MM-dd HH:mm"));
            // Runs for every type; an unmatched type gets a null URI, an empty title and an empty
            // time.
            image.setImageURI(imageUri);
            view.findViewById(R.id.view_high_light).setVisibility(pos == selected ? View.VISIBLE : View.INVISIBLE);
            // Colors come from the application instance rather than from the adapter's context.
            view.setBackgroundColor(pos == selected ?
                    ClientApplication.instance.getResources().getColor(R.color.color_f6f6f6)
                    : ClientApplication.instance.getResources().getColor(R.color.white));
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.recommend_videos_list_item, null);
        }
        setViewData(convertView, position);
        return convertView;
    }

    public void select(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
