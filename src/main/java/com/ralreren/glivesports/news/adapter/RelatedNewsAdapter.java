/*
 * Binds each related news entry into a news_detail_list_item row, showing its title, its creation
 * time as MM-dd HH:mm and its 400*300 thumbnail. Tapping a row opens NewsContentActivity with the
 * entry's news type and its card form. If the host is itself a detail screen, it is closed, and an
 * analytics event is recorded.
 */
package com.ralreren.glivesports.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class RelatedNewsAdapter extends BaseAdapterNew<NewsItem> {
    public RelatedNewsAdapter(Context context, List<NewsItem> data) {
        super(context, data);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.news_detail_list_item;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        final NewsItem relatedItem = getItem(position);
        // Only the title and time views are null-checked; the row container and the image view are
        // used directly.
        TextView relatedTitle = ViewHolder.get(convertView, R.id.txt_title);
        View itemView = ViewHolder.get(convertView, R.id.layout_news_item);
        SimpleDraweeView imageView = ViewHolder.get(convertView, R.id.img_news);
        TextView txtTime = ViewHolder.get(convertView, R.id.txt_time);
        if (relatedTitle != null) {
            relatedTitle.setText(relatedItem.getName());
        }
        if (txtTime != null) {
            txtTime.setText(Utils.formateUpdateDate(relatedItem.getCreateTime(), "MM-dd HH:mm"));
        }

        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With no context, no activity is started and no event is sent. When the host is a
                // NewsContentActivity, it is finished after the new one starts, so the opened
                // related article replaces the current one instead of stacking on it.
                final Context context = getContext();
                final Intent intent = new Intent(getContext(), NewsContentActivity.class);
                intent.putExtra("type", relatedItem.getNewsType());
                intent.putExtra("news_item", relatedItem.fromRelatedToCard());
                if (context != null) {
                    context.startActivity(intent);
                    if (context instanceof NewsContentActivity) {
                        ((NewsContentActivity)context).finish();
                    }
                    ORAnalyticUtil.SubmitEvent("app.read_related_news", "id", relatedItem.getId() + "");
                }
            }
        });

        // With no image map, the empty string stays and is parsed as a Uri. A map without the
        // 400*300 key yields null, which takes the empty-string branch instead.
        String imgUrl = "";
        if (relatedItem.getImageUrl() != null) {
            imgUrl = relatedItem.getImageUrl().get("400*300");
        }
        if (imgUrl == null) {
            imageView.setImageURI("");
        } else {
            imageView.setImageURI(Uri.parse(imgUrl));
        }
    }
}
