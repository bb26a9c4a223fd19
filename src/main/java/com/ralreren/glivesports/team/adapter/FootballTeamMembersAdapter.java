/*
 * Renders a team roster as one flat list that mixes position headers and player rows. Each
 * FootballTeamMembers item's getType() selects the view type, so the list must already be in
 * display order with headers placed before their players. Header rows show the position name. All
 * four name types share TeamMembersViewHolder and differ only in layout. The click listener is
 * attached in onCreateViewHolder, so it only reaches holders created after
 * setOnMembersItemClickListener has been called.
 */
package com.ralreren.glivesports.team.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.entity.FootballTeamMembers;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class FootballTeamMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants must match the values returned by FootballTeamMembers.getType(), because
     * getItemViewType passes that value straight through.
     */
    public static final int TYPE_POSITION = 0;//位置
    public static final int TYPE_NAME_ONE = 1;
    public static final int TYPE_NAME_TWO_1 = 2;
    public static final int TYPE_NAME_TWO_2 = 3;
    public static final int TYPE_NAME_THREE = 4;
    private int portraitSize;
    private List<FootballTeamMembers> membersList; //队员数据
    private LayoutInflater mInflater;

   /**
    * Read only when a holder is created, not when it is bound.
    */
   private OnMembersItemClickListener onMembersItemClickListener;
    public void setOnMembersItemClickListener(OnMembersItemClickListener onMembersItemClickListener) {
        this.onMembersItemClickListener = onMembersItemClickListener;
    }

    public FootballTeamMembersAdapter(Context context, List<FootballTeamMembers> members) {
        membersList = members;
        mInflater = LayoutInflater.from(context);
        portraitSize = context.getResources().getDimensionPixelSize(R.dimen.team_portrait_size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder views = null;
        View view;
        switch (viewType) {
            case TYPE_POSITION:
                view = mInflater.inflate(R.layout.team_members_position, parent, false);
                views = new TeamPositionViewHolder(view);
                break;
            case TYPE_NAME_ONE:
            case TYPE_NAME_TWO_1:
            case TYPE_NAME_TWO_2:
            case TYPE_NAME_THREE:
                // TYPE_NAME_ONE and TYPE_NAME_THREE both use the base name layout; only the two
                // TWO types get their own layouts.
                int layoutRes = R.layout.team_members_name;
                if (viewType == TYPE_NAME_TWO_1){
                    layoutRes = R.layout.team_members_name_1;
                }else if(viewType == TYPE_NAME_TWO_2) {
                    layoutRes = R.layout.team_members_name_2;
                }
                view = mInflater.inflate(layoutRes, parent, false);
                final TeamMembersViewHolder holder = new TeamMembersViewHolder(view);
                // Holders created before a listener was set get no click handler, even if one is
                // set later.
                if (onMembersItemClickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, so it reflects inserts or
                            // removals made since binding. RecyclerView can return NO_POSITION
                            // (-1) while an update is pending.
                            int pos = holder.getAdapterPosition();
                            onMembersItemClickListener.onItemClickListener(v, pos);
                        }
                    });
                }
                views = holder;
                break;
            default:
                break;
        }
        return views;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is indexed directly, so the position must be within membersList, as
        // getItemCount guarantees.
        FootballTeamMembers ftms = membersList.get(position);
        if (holder instanceof TeamPositionViewHolder) {
            ((TeamPositionViewHolder) holder).tv_members_position.setText("" + ftms.getPositionName());
        } else if (holder instanceof TeamMembersViewHolder) {
            TeamMembersViewHolder membersViewHolder = (TeamMembersViewHolder) holder;
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            membersViewHolder.tv_members_name.setText( "" + ftms.getName());
            // The shirt number is hidden when it is null, empty or exactly "0", and shown
            // otherwise.
            if (ftms.getNumber() != null && (ftms.getNumber().length() != 0) && (!ftms.getNumber().equals("0"))) {
                membersViewHolder.tv_members_num.setVisibility(View.VISIBLE);
                membersViewHolder.tv_members_num.setText(ftms.getNumber());
            } else {
                membersViewHolder.tv_members_num.setVisibility(View.GONE);
            }
            if (ftms.getLogo() != null && ftms.getLogo().length() > 0) {
                ImageSpec spec = ImageSpec.crop(ftms.getLogo()).aspectRatio("11").size(new ImageSpec.Size(portraitSize, portraitSize)).create();
                // When the spec produces no url, the image view is left as it was.
                if (spec.getImageUrl() != null ) {
                    membersViewHolder.iv_members_head.setImageURI(Uri.parse(spec.getImageUrl()));
                }
            } else {
                // A null URI clears the image so a recycled row does not show another player's
                // portrait.
                membersViewHolder.iv_members_head.setImageURI((Uri) null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return membersList != null ? membersList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only when the list is null; getItemCount is then 0, so this path is not
        // reached during normal binding.
        return membersList != null ? membersList.get(position).getType() : -1;
    }

    // 队员位置
    class TeamPositionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_members_position;
        public TeamPositionViewHolder(View view) {
            super(view);
            tv_members_position = (TextView) view.findViewById(R.id.tv_members_position);
        }
    }

    // 队员信息
    class TeamMembersViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_members_head;
        private TextView tv_members_name;
        private TextView tv_members_num;

        public TeamMembersViewHolder(View view) {
            super(view);
            iv_members_head = (SimpleDraweeView) view.findViewById(R.id.iv_members_head);
            tv_members_name = (TextView) view.findViewById(R.id.tv_members_name);
            tv_members_num = (TextView) view.findViewById(R.id.tv_members_num);
        }

    }

    /**
     * Receives the clicked row view and its current adapter position.
     */
    public interface OnMembersItemClickListener {
        void onItemClickListener(View view, int position);
    }

}
