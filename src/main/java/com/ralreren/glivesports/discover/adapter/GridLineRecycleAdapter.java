/*
 * Binds a RecyclerView of related videos whose list may mix topic videos, album videos and
 * episodes. Each item shows a title parsed as HTML, a formatted duration and a 400*300 cover. One
 * item can be marked selected through select(), which stores the index and rebinds every item. The
 * selected item then gets the highlight view, the selected state and a distinct title color. Taps
 * go to an AdapterView.OnItemClickListener, which must be set with setOnItemClickListener before
 * the first tap.
 */
package com.ralreren.glivesports.discover.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class GridLineRecycleAdapter extends RecyclerView.Adapter {

    private List data = null;
    /**
     * Read from the list once, in the constructor, so items added to or removed from the list
     * later are not reflected by getItemCount.
     */
    private int mCount = 0;
    AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no item is selected, and any index outside the list has the same effect.
     */
    private int selected = -1;

    public GridLineRecycleAdapter(List data) {
        this.data = data;
        mCount = data.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridViewHoler viewHoler = new GridViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_video, null));
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GridViewHoler viewHolder = (GridViewHoler) holder;
        setViewData(viewHolder, position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no AdapterView here, so the parent is null and the position is passed
                // as both position and id.
                mOnItemClickListener.onItemClick(null, viewHolder.itemView, position, position);
            }
        });
    }

    protected void setViewData(GridViewHoler holder, int position) {
        String title = "";
        String publish = "";
        String image = null;
        // Any other object type, or null, leaves an empty title and duration and clears the cover.
        Object object = data.get(position);
        if (object != null) {
            if (object instanceof TopicItem.TopicVideo) {
                TopicItem.TopicVideo topicVideo = (TopicItem.TopicVideo) object;
                title = topicVideo.name;
                publish = Utils.formateUpdateDate(topicVideo.duration);
                image = topicVideo.imageUrl.get("400*300");
            } else if (object instanceof AlbumEpisodes.AlbumVideo) {
                AlbumEpisodes.AlbumVideo albumVideo = (AlbumEpisodes.AlbumVideo) object;
                title = albumVideo.name;
                publish = Utils.formateUpdateDate(albumVideo.duration);
                image = albumVideo.imageUrl.get("400*300");
            } else if (object instanceof AlbumEpisodes.Episode) {
                AlbumEpisodes.Episode episodeVideo = (AlbumEpisodes.Episode) object;
                title = episodeVideo.name;
                publish = Utils.formateUpdateDate(episodeVideo.duration);
                // An episode without an image map keeps a null image, so its cover is cleared
                // below.
                if (episodeVideo.images != null)
                    image = episodeVideo.images.get("400*300");
            }
        }
        holder.titleView.setText(Html.fromHtml(title));
        holder.publishView.setText(publish);
        if (!StringUtil.isEmpty(image)) {
            holder.simpleDraweeView.setImageURI(Uri.parse(image));
        } else {
            holder.simpleDraweeView.setImageURI("");
        }
        // Computed once and used for the item, the title and the highlight, so all three agree on
        // the same index.
        boolean is_position_selected = (position == selected) ? true : false;
        holder.itemView.setSelected(is_position_selected);
        // The last item gets no right padding and every other item gets a 7 dp gap on its right,
        // so gaps fall only between items.
        if (position == getItemCount() - 1) {
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, DeviceUtil.dp_to_px(holder.itemView.getContext(), 7), 0);
        }
        holder.titleView.setSelected(is_position_selected);
        // The selected title uses one fixed color, while the others use a color state list that
        // can follow the selected state set just above.
        if (position == selected) {
            holder.titleView.setTextColor(holder.titleView.getContext().getResources()
                    .getColor(R.color.match_for_total_type_list_selected));
        } else {
            holder.titleView.setTextColor(holder.titleView.getContext().getResources()
                    .getColorStateList(R.color.detail_video_height));
        }
        // INVISIBLE rather than GONE keeps the highlight's space, so selecting an item does not
        // change its layout size.
        holder.highLight.setVisibility(is_position_selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Looks up the four child views once per inflated item, so each bind reads them from fields.
     */
    public class GridViewHoler extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView publishView;
        public SimpleDraweeView simpleDraweeView;
        public View highLight;

        public GridViewHoler(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_video_title);
            publishView = (TextView) itemView.findViewById(R.id.txt_video_publish);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.img_video_cover);
            highLight = itemView.findViewById(R.id.detail_video_high_light);
        }
    }

    public void select(int position) {
        this.selected = position;
        // Rebinds every item, which removes the old highlight and draws the new one.
        notifyDataSetChanged();
    }
}
