/*
 * Binds TopicEntry items into rows for CommonAdapter, which supplies the ViewHolder and the mDatas
 * list the rows come from. Each row shows the topic title and image plus one of two buttons chosen
 * by status. The two buttons and the row root share one listener that opens TopicDetailActivity
 * with the whole entry as the "topic" extra. setDatas and appendDatas change mDatas and then
 * redraw.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.activities.TopicDetailActivity;
import me.fenrinor.architecture.domain.TopicEntry;

public class TopicAdapter extends CommonAdapter<TopicEntry> {
    private Activity activity;

    public TopicAdapter(Context context, List<TopicEntry> datas, FragmentActivity activity, int layoutResId) {
        super(context, datas, layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, final TopicEntry item) {
        TextView desc = (TextView) helper.getView(R.id.event_topic_title);
        SimpleDraweeView img = (SimpleDraweeView) helper.getView(R.id.event_image);
        Button huikan = (Button) helper.getView(R.id.event_topic_chakan_btn);
        Button chakan = (Button) helper.getView(R.id.event_topic_huikan_btn);
        View root = helper.getView(R.id.root);
        // Status 1 shows only huikan; any other status, for example 0 or 2, shows only chakan.
        if (item.getStatus() == 1) {
            huikan.setVisibility(View.VISIBLE);
            chakan.setVisibility(View.GONE);
        } else {
            huikan.setVisibility(View.GONE);
            chakan.setVisibility(View.VISIBLE);
        }
        desc.setText(item.getTitle());
        img.setImageURI(Uri.parse(item.getImg()));
        // One listener serves all three targets, so a tap anywhere on the row behaves the same.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = TopicDetailActivity.getCallingIntent(mContext);
                intent.putExtra("topic", item);
                activity.startActivity(intent);
            }
        };
        chakan.setOnClickListener(listener);
        huikan.setOnClickListener(listener);
        root.setOnClickListener(listener);

    }

    /**
     * Replaces the list reference outright, so the adapter reads the caller's list and later
     * changes to it show after the next notify.
     */
    public void setDatas(List<TopicEntry> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place. When there is none yet, the passed list itself is
     * adopted, so the next append grows the caller's list.
     */
    public void appendDatas(List<TopicEntry> mDatas) {
        if (this.mDatas != null) {
            this.mDatas.addAll(mDatas);
        } else {
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }
}
