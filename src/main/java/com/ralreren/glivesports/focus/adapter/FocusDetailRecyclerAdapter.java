/*
 * Shows a flat list of TeamEntity rows in which each entity's getViewType picks the row kind: 0
 * gives a header with the team type, and 1 or 2 give a team row with logo, name and a follow
 * toggle. A row shows as followed when FocusService's mFocusedTeamIds contains the team id. The
 * follow and unfollow areas call FocusService.focus or unFocus. On success they submit a
 * focusTeamButtonClick event tagged with AddTeamsActivity.pageId and an add or quit status; on
 * failure they show a toast.
 */
package com.ralreren.glivesports.focus.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.focus.services.FocusServiceCallBack;
import com.ralreren.glivesports.focus.ui.AddTeamsActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.HashMap;
import java.util.List;

public class FocusDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These values must match what TeamEntity.getViewType returns, because getItemViewType passes
     * that value straight to onCreateViewHolder.
     */
    public static final int FOCUS_TYPE_HEADER = 0;
    public static final int FOCUS_TYPE_ONE = 1;
    public static final int FOCUS_TYPE_TWO = 2;


    /**
     * Kept as the same list object the caller passed in, so changes the caller makes to that list
     * are what this adapter shows.
     */
    private List<TeamEntity> teamEntityList;
    private Context mContext;
    private LayoutInflater mInflater;
    private String from;

    public FocusDetailRecyclerAdapter(Context context, List<TeamEntity> teamEntityList, String from) {
        this.mContext = context;
        this.from = from;
        mInflater = LayoutInflater.from(context);
        this.teamEntityList = teamEntityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup adapter, int viewType) {
        // Only the three listed view types produce a holder.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

            case FOCUS_TYPE_HEADER:
                View view = mInflater.inflate(R.layout.v3_match_detail_item_header, adapter, false);

                viewHolder = new HeaderViewHolder(view);

                break;

            case FOCUS_TYPE_ONE:
            case FOCUS_TYPE_TWO:

                View mView = mInflater.inflate(R.layout.focus_item_for_match_detail, adapter, false);
                viewHolder = new ItemViewHolder(mView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // An empty or null list binds nothing.
        if (teamEntityList == null || teamEntityList.size() == 0) {
            return;
        }
        final TeamEntity teamEntity = teamEntityList.get(position);

        // Chooses the binding by holder class, which was fixed by the view type when the holder
        // was created.
        if (viewHolder instanceof HeaderViewHolder) {
            if (TextUtils.isEmpty(teamEntity.getTeamType())) {
                ((HeaderViewHolder) viewHolder).type_name.setText("");
            } else {
                ((HeaderViewHolder) viewHolder).type_name.setText(teamEntity.getTeamType());

            }

        } else if (viewHolder instanceof ItemViewHolder) {
            initItemViewHolder((ItemViewHolder) viewHolder, teamEntity);
        }
    }


    private void initItemViewHolder(final ItemViewHolder viewHolder, final TeamEntity item) {

        // An empty logo URL sets Uri.EMPTY, so a recycled row does not keep the previous team's
        // logo.
        if (TextUtils.isEmpty(item.getLogoUrl())) {
            viewHolder.matchDetailIcon.setImageURI(Uri.EMPTY);
        } else {
            // Builds a cropped 100 by 100 variant URL for the logo through ImageSpec and loads it
            // into the drawee view.
            ImageSpec spec = ImageSpec.crop(item.getLogoUrl()).aspectRatio("11").size(new ImageSpec.Size(100, 100)).create();
            Uri uri = Uri.parse(spec.getImageUrl());
            viewHolder.matchDetailIcon.setImageURI(uri);

        }
        if (!TextUtils.isEmpty(item.getName())) {
            viewHolder.matchDetailName.setText(item.getName());
        } else {
            // Blank names are written as empty text so a reused row drops its old name.
            viewHolder.matchDetailName.setText("");
        }

        // Exactly one of the two containers is visible: the followed state when the id is in
        // mFocusedTeamIds, otherwise the follow button.
        if (FocusService.getInstance().mFocusedTeamIds.contains(item.getId())) {
            viewHolder.focus_success.setVisibility(View.VISIBLE);
            viewHolder.focus_state_container.setVisibility(View.GONE);

        } else {
            viewHolder.focus_success.setVisibility(View.GONE);
            viewHolder.focus_state_container.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind so each captures the item now in this row, not the
        // one a recycled holder showed before.
        viewHolder.focus_state_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FocusService.getInstance().focus(mContext, item, new FocusServiceCallBack() {
                    @Override
                    public void success() {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("teamId", item.getId());
                        map.put("pageid", AddTeamsActivity.pageId);
                        //add quit
                        map.put("status", "add");
                        ORAnalyticUtil.SubmitEvent("focusTeamButtonClick", map);
                    }

                    @Override
                    public void fail(int flag) {
                        // A failure flag of 2 shows the focus_max message; every other flag shows
                        // the general focus_fail message.
                        if (flag == 2) {
                            Toast.makeText(mContext, R.string.focus_max, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, R.string.focus_fail, Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }
        });

        viewHolder.focus_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FocusService.getInstance().unFocus(mContext, item, new FocusServiceCallBack() {
                    @Override
                    public void success() {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("teamId", item.getId());
                        map.put("pageid", AddTeamsActivity.pageId);
                        //add quit
                        map.put("status", "quit");
                        ORAnalyticUtil.SubmitEvent("focusTeamButtonClick", map);
                    }

                    @Override
                    public void fail(int flag) {
                        // Unfollow failures show one message whatever the flag is.
                        Toast.makeText(mContext, R.string.cancel_fail, Toast.LENGTH_LONG).show();


                    }
                });


            }
        });




    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which also stops onBindViewHolder from being reached.
        return teamEntityList != null ? teamEntityList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return teamEntityList != null ? teamEntityList.get(position).getViewType() : -1;
    }


    /**
     * Header row holding only the team-type label.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {


        private TextView type_name;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            type_name = (TextView) itemView.findViewById(R.id.match_type_detail_name);
        }

    }


    /**
     * Team row holder; the follow and followed containers are switched between by
     * initItemViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {


        SimpleDraweeView matchDetailIcon;
        TextView matchDetailName;
        LinearLayout focus_state_container;
        LinearLayout focus_success;
        View group_detail_logo_content;


        public ItemViewHolder(View itemView) {

            super(itemView);


            matchDetailName = (TextView) itemView.findViewById(R.id.match_detail_name);
            matchDetailIcon = (SimpleDraweeView) itemView.findViewById(R.id.match_detail_icon);
            focus_state_container = (LinearLayout) itemView.findViewById(R.id.focus_state_container);
            focus_success = (LinearLayout) itemView.findViewById(R.id.focus_success);
            group_detail_logo_content = itemView.findViewById(R.id.group_detail_logo_content);


        }
    }
}
