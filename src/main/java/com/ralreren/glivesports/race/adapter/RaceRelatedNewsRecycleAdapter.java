/*
 * Shows related items for a race as cards, each with a title, a publish line and a cover image,
 * and highlights one chosen position. Entries that carry record/highlights data show a fixed label
 * and a stock logo. Other entries show their name parsed as HTML, a date formatted from
 * getDuration(), and the first non-empty cover found among three image sizes. Callers fill the
 * list with addAll or add, move the highlight with select, and receive taps through an
 * AdapterView.OnItemClickListener. Each of those changing calls redraws the whole list with
 * notifyDataSetChanged.
 */
package com.ralreren.glivesports.race.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.race.entity.RecordOrHighLights;
import com.ralreren.glivesports.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RaceRelatedNewsRecycleAdapter extends RecyclerView.Adapter {

    private List<NewsCardItem> data;

    /**
     * Index of the highlighted item; -1 matches no position, so nothing starts out highlighted.
     */
    private int selected = -1;

    /**
     * Returns the backing list itself, so changes made through it do not notify the RecyclerView.
     */
    public List<NewsCardItem> getData() {
        return data;
    }

    public RaceRelatedNewsRecycleAdapter() {
        data = new ArrayList<>();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    AdapterView.OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same related_video layout.
        return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_video, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GridViewHolder gridViewHolder = (GridViewHolder) holder;
        setViewData(gridViewHolder, position);
        // The listener receives null as the AdapterView and the bound position as both position
        // and id, so handlers must not use the parent argument.
        gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, gridViewHolder.itemView, position, position);
                }

            }
        });
    }


    /**
     * Holds the title, publish and cover views, which are looked up once for each inflated row.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView publishView;
        public SimpleDraweeView simpleDraweeView;

        public GridViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_video_title);
            publishView = (TextView) itemView.findViewById(R.id.txt_video_publish);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.img_video_cover);
        }
    }

    protected void setViewData(GridViewHolder holder, int position) {
        NewsCardItem item = data.get(position);
        if (item == null) return;
        // Holders are recycled, so the text and image are cleared first; otherwise an item without
        // a cover would keep the previous item's image.
        holder.titleView.setText("");
        holder.publishView.setText("");
        holder.simpleDraweeView.setImageURI("");
        holder.itemView.setSelected(position == selected);
        // The last item gets no right padding, and every other item gets 7dp on the right as a gap
        // before its neighbour.
        if (position == getItemCount() - 1) {
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, DeviceUtil.dp_to_px(holder.itemView.getContext(), 7), 0);
        }
        holder.titleView.setSelected(position == selected);
        // The selected title gets a fixed color; other titles get a color state list, which can
        // respond to the selected state set just above.
        if (position == selected) {
            holder.titleView.setTextColor(holder.titleView.getContext().getResources().getColor(R.color.match_for_total_type_list_selected));
        } else {
            holder.titleView.setTextColor(holder.titleView.getContext().getResources().getColorStateList(R.color.detail_video_height));
        }
        // A highlights type shows the replay label, a record type shows the playback label, and
        // any other type shows the entry's own name; the publish line is hidden and the stock logo
        // is used.
        if (item.mRecordOrHighLights != null) {
            //录播，集锦
            if ("highlights".equals(item.mRecordOrHighLights.type)) {
                holder.titleView.setText(ClientApplication.instance.getString(R.string.rase_list_item_state_replay));
            } else if ("record".equals(item.mRecordOrHighLights.type)) {
                holder.titleView.setText(ClientApplication.instance.getString(R.string.rase_list_item_state_playback));
            } else {
                holder.titleView.setText(item.mRecordOrHighLights.name);
            }
            holder.publishView.setVisibility(View.GONE);
            holder.simpleDraweeView.setImageResource(R.drawable.yellow_logo_item);
        } else {
            String name = item.getName();
            String publish = Utils.formateUpdateDate(item.getDuration());
            String cover = null;
            // Cover sizes are tried in order 400*225, 400*300, 960*540; a map holding only 960*540
            // yields that URL, and if none is found cover stays null and the cleared image
            // remains.
            if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
                if (!TextUtils.isEmpty(item.getImageUrl().get("400*225"))) {
                    cover = item.getImageUrl().get("400*225");
                } else if (!TextUtils.isEmpty(item.getImageUrl().get("400*300"))) {
                    cover = item.getImageUrl().get("400*300");
                } else if (!TextUtils.isEmpty(item.getImageUrl().get("960*540"))) {
                    cover = item.getImageUrl().get("960*540");
                }
            }
            holder.titleView.setText(Html.fromHtml(name));
            holder.publishView.setVisibility(View.VISIBLE);
            holder.publishView.setText(publish);
            if (!StringUtil.isEmpty(cover)) {
                holder.simpleDraweeView.setImageURI(Uri.parse(cover));
            }
        }
    }

    /**
     * Redraws every row so that both the old and the new selection update; select(-1) clears the
     * highlight.
     */
    public void select(int position) {
        this.selected = position;
        notifyDataSetChanged();

    }

    /**
     * Appends the given items at the end of the current list.
     */
    public void addAll(List<NewsCardItem> related) {
        if (data != null) {
            data.addAll(related);
            notifyDataSetChanged();
        }
    }

    /**
     * Null items are ignored; idx must lie between 0 and the list size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(int idx, NewsCardItem item) {
        if (item != null) {
            LogUtil.d("devlog", idx + " add " + item.mRecordOrHighLights);
            data.add(idx, item);
            notifyDataSetChanged();
        }
    }
}
