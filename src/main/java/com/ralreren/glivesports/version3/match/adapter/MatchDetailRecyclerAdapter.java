/*
 * Shows competition child entries as a sectioned RecyclerView list. Each entity's getViewType
 * picks either a header row showing its group type or an icon-and-name row, and types 1 and 2
 * share one item layout. Header and item entries come from the same list, in display order. Item
 * taps are handed to an optional ItemClickListener together with the tapped entity; the adapter
 * itself starts nothing.
 */
package com.ralreren.glivesports.version3.match.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class MatchDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item类型：头和普通的
     */
    public static final int TYPE_HEADER = 0;
    /**
     * Both item types inflate the same layout and holder.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * Stored as the reference passed in; positions in this list are adapter positions, headers
     * included.
     */
    private List<CompetitionEntity.ChildrenEntity> entityList;
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onLogoClickListener(CompetitionEntity.ChildrenEntity entity);
    }

    public MatchDetailRecyclerAdapter(List<CompetitionEntity.ChildrenEntity> entityList) {
        // Inflates with the application context, so no Activity is needed at construction.
        mInflater = LayoutInflater.from(ClientApplication.instance);
        this.entityList = entityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                View view1 = mInflater.inflate(R.layout.v3_match_detail_item_header,
                        parent, false);
                holder = new HeaderViewHolder(view1);
                break;
            case TYPE_ONE:
            case TYPE_TWO:
                View view2 = mInflater.inflate(R.layout.v3_item_for_match_detail,
                        parent, false);
                holder = new ItemViewHolder(view2);
                break;
            default:
                holder = null;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        // With a null or empty list nothing is bound; getItemCount returns 0 in those cases
        // anyway.
        if(null != entityList && entityList.size() != 0) {
            final CompetitionEntity.ChildrenEntity entity = entityList.get(position);

            if (holder instanceof  HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
                // Header text falls back to blank so a reused header loses its old group name.
                if (TextUtils.isEmpty(entity.getGroupType())) {
                    headerViewHolder.type_name.setText("");
                } else {
                    headerViewHolder.type_name.setText(entity.getGroupType());
                }
            } else if (holder instanceof  ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                // Clears the reused row before filling it.
                itemViewHolder.name.setText("");
                itemViewHolder.icon.setImageURI(Uri.parse(""));

                if (TextUtils.isEmpty(entity.getImageUrl())) {
                    itemViewHolder.icon.setImageURI(Uri.EMPTY);
                } else {
                    // Non-empty URLs are sized to 100 by 100 through ImageSpec before being parsed
                    // into a Uri.
                    ImageSpec imageSpec = ImageSpec.crop(entity.getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(100, 100)).create();
                    Uri uri = Uri.parse(imageSpec.getImageUrl());
                    itemViewHolder.icon.setImageURI(uri);
                }
                if (!TextUtils.isEmpty(entity.getName())) {
                    itemViewHolder.name.setText(entity.getName());
                } else {
                    itemViewHolder.name.setText("");
                }

                itemViewHolder.match_detail_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so setItemClickListener may be called
                        // after binding; with none set, taps do nothing.
                        if (itemClickListener != null) {
                            itemClickListener.onLogoClickListener(entity);
                        }
                    }
                });

            }

        }
    }

    @Override
    public int getItemCount() {
        return entityList != null ? entityList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 only arises for a null list, where getItemCount is 0, so RecyclerView has no
        // position to ask about.
        return entityList != null ? entityList.get(position).getViewType() :-1;
    }


    /**
     * Row holder; match_detail_item is the view that takes taps.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        SimpleDraweeView icon;
        View match_detail_item;
        public ItemViewHolder(View view) {
            super(view);
            name= (TextView) view.findViewById(R.id.match_detail_name);
            icon= (SimpleDraweeView) view.findViewById(R.id.match_detail_icon);
            match_detail_item = view.findViewById(R.id.match_detail_item);
        }
    }

    /**
     * Header holder showing the entry's group type.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView type_name;

        public HeaderViewHolder(View view) {
            super(view);
            type_name = (TextView) view.findViewById(R.id.match_type_detail_name);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
