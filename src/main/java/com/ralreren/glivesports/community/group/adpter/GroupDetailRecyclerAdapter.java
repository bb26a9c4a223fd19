/*
 * Feeds a RecyclerView with a flat list of groups, where each entry's own view type decides
 * whether it draws as a section header showing a group type or as a group row. Rows show name,
 * picture and member count, plus either a joined marker or a join control. Clicks are forwarded to
 * an optional ItemClickListener, so navigation and joining are left to the caller. The join or
 * joined control also records an analytics event. The inflater is taken from the application
 * instance, not from a passed context.
 */
package com.ralreren.glivesports.community.group.adpter;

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
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values as returned by GroupDescEntity.getViewType. Headers and rows share one
     * list, so positions index entities directly.
     */
    public static final int TYPE_HEADER = 0;  // Header
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Kept as given, not copied. The adapter reads it on every count and bind.
     */
    List<GroupDescEntity> groupDescEntityList;
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;

    public GroupDetailRecyclerAdapter(List<GroupDescEntity> groupDescEntityList) {
        this.groupDescEntityList = groupDescEntityList;
        mInflater = LayoutInflater.from(ClientApplication.instance);
    }

    @Override
    public int getItemCount() {
        return groupDescEntityList != null ? groupDescEntityList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return groupDescEntityList != null ? groupDescEntityList.get(position).getViewType() : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = mInflater.inflate(R.layout.v3_match_detail_item_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            // Both row types share one layout and holder; they differ only in the value the entity
            // reports.
            case TYPE_ONE:
            case TYPE_TWO:
                view = mInflater.inflate(R.layout.group_detail_adapter, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding does nothing on an empty or missing list.
        if (groupDescEntityList == null || groupDescEntityList.size() == 0) {
            return;
        }
        final GroupDescEntity entity = groupDescEntityList.get(position);

        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) viewHolder;
            // An empty or null group type shows as an empty title, so a recycled header never
            // keeps old text.
            if (TextUtils.isEmpty(entity.getGroupType())) {
                vh.type_name.setText("");
            } else {
                vh.type_name.setText(entity.getGroupType());
            }
        } else if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) viewHolder;
            // Cleared first because holders are recycled. A null picture becomes an empty Uri.
            vh.name.setText("");
            vh.count.setText("");
            vh.icon.setImageURI(Uri.parse(""));
            vh.icon.setImageURI(entity.getPicture() == null ? Uri.parse("") : Uri.parse(entity.getPicture()));
            vh.name.setText(entity.getName());
            String userCountStr = "";
            long userCount = entity.getPeople();
            // From 100000 members, the count is divided by 10000 and passed as a float to
            // group_user_float_count, so 250000 gives 25.0. Below that, the plain number is used.
            if (userCount >= 100000) {
                userCountStr = String.format(ClientApplication.instance.getString(R.string.group_user_float_count, (float) userCount / 10000));
            } else {
                userCountStr = userCount + "";
            }
            vh.count.setText(String.format(ClientApplication.instance.getString(R.string.group_user_count), userCountStr));
            if (entity.isHasJoined()) {
                vh.group_state_container.setVisibility(View.GONE);
                vh.group_success.setVisibility(View.VISIBLE);

                // In joined rows, the logo reports onLogoClickListener and the joined marker
                // reports onBtnClickListener, so the caller decides what a tap on either does.
                vh.group_detail_logo_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onLogoClickListener(entity);
                        }
                    }
                });
                vh.group_success.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onBtnClickListener(entity);
                        }
                        // The event is sent even when no listener is set. It carries status join
                        // in both the joined and the not-joined branch.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("widget_id", entity.get_id());
                        params.put("pageid", "pageCampsList");
                        params.put("status", "join");
                        ORAnalyticUtil.SubmitEvent("campsHomeJoinButton", params);
                    }
                });

            } else {
                vh.group_state_container.setVisibility(View.VISIBLE);
                vh.group_success.setVisibility(View.GONE);
                vh.group_detail_logo_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onLogoClickListener(entity);
                        }
                    }
                });
                // The join control only reports the click; no join request is made here.
                vh.group_state_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (itemClickListener != null) {
                            itemClickListener.onBtnClickListener(entity);
                        }
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("widget_id", entity.get_id());
                        params.put("pageid", "pageCampsList");
                        params.put("status", "join");
                        ORAnalyticUtil.SubmitEvent("campsHomeJoinButton", params);
                    }
                });
            }
        }

    }


    /**
     * Holds the row views, found once per created holder, so binding avoids repeated lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;
        SimpleDraweeView icon;
        View group_state_container;
        View group_success;
        View group_detail_logo_content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.group_detail_name);
            count = (TextView) itemView.findViewById(R.id.group_detail_count);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.group_detail_icon);
            group_state_container = itemView.findViewById(R.id.group_state_container);
            group_success = itemView.findViewById(R.id.group_success);
            group_detail_logo_content = itemView.findViewById(R.id.group_detail_logo_content);
        }
    }

    /**
     * Holds the title view of a section header row.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView type_name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            type_name = (TextView) itemView.findViewById(R.id.match_type_detail_name);
        }
    }

    /**
     * Listeners are read at click time, so one set after binding still applies to rows already
     * shown.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for row taps: onLogoClickListener for the logo area, onBtnClickListener for the
     * join control or the joined marker.
     */
    public interface ItemClickListener {
        void onLogoClickListener(GroupDescEntity info);

        void onBtnClickListener(GroupDescEntity info);

    }
}
