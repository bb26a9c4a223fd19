/*
 * Binds chat room users to avatar-only rows in a RecyclerView. Each avatar is drawn as a circle
 * with a one-pixel border whose color marks the user's camp. During binding, the team ids given at
 * construction are compared with each user's camp id to pick the home, away or default color
 * string from resources, which is then parsed into a color. The user list is held by reference, so
 * its current size sets the item count.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.utils.StringUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.chat.entity.ChatRoomUserEntity;

import java.util.List;

public class ChatUserCloseAdapter extends RecyclerView.Adapter<ChatUserCloseAdapter.UserCloseViewHolder>{
    List<ChatRoomUserEntity> muserEnities;
    Context mContext;
    /**
     * Ids of the home and away camps; an empty value turns off camp coloring for every row.
     */
    String mHomeId;
    String mAwayId;
    /**
     * Without team ids both ids are empty, so every user gets the default border color.
     */
    public ChatUserCloseAdapter(Context context,List<ChatRoomUserEntity> userEnities){

        this.muserEnities = userEnities;
        this.mContext = context;
        mHomeId = "";
        mAwayId = "";
    }
    public ChatUserCloseAdapter(Context context, String strHomeId, String strAwayId,List<ChatRoomUserEntity> userEnities){

        this.muserEnities = userEnities;
        this.mContext = context;
        mHomeId = strHomeId;
        mAwayId = strAwayId;
    }
    @Override
    public ChatUserCloseAdapter.UserCloseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_user_item, parent, false);
        return new UserCloseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserCloseViewHolder holder, int position) {
        //得到需要显示的数据源
        holder.name.setVisibility(View.GONE);
        // Clears the previous image first, so a recycled holder whose new user has no avatar URI
        // does not keep showing the old avatar.
        holder.icon.setImageURI(Uri.parse(""));
        ChatRoomUserEntity item = muserEnities.get(position);

        if (null != item) {
            String strIconUrl = item.getAvatarUri();

            if (!StringUtil.isEmpty(strIconUrl)) {
                holder.icon.setImageURI(Uri.parse(strIconUrl));
            }
            //设置颜色
            String colorId =  mContext.getString(R.string.chat_room_default_color);
            // A camp color applies only when both team ids and the user's camp id are non-empty;
            // for example, with home id "12" and away id "34", camp "34" gets the away color and
            // camp "56" keeps the default.
            if (!StringUtil.isEmpty(mHomeId) && !StringUtil.isEmpty(mAwayId) && !StringUtil.isEmpty(item.getCampId())) {

                if (mHomeId.equals(item.getCampId())) {
                    colorId = mContext.getString(R.string.chat_room_home_color);
                } else if (mAwayId.equals(item.getCampId())) {
                    colorId = mContext.getString(R.string.chat_room_away_color);
                }
            }
            GenericDraweeHierarchy hierarchy = holder.icon.getHierarchy();

            if (null != hierarchy) {
                RoundingParams roundingParams = hierarchy.getRoundingParams();
                // Color.parseColor throws IllegalArgumentException unless the resource string is a
                // color such as "#RRGGBB" or "#AARRGGBB".
                roundingParams.setBorder(Color.parseColor(colorId), 1F);
                roundingParams.setRoundAsCircle(true);
                hierarchy.setRoundingParams(roundingParams);
            }
        }

    }
    public static class UserCloseViewHolder extends RecyclerView.ViewHolder {
        TextView  name;
        SimpleDraweeView icon;

        public UserCloseViewHolder(View v) {
            super(v);

            name = (TextView) v.findViewById(R.id.chat_room_user_item_name);
            icon = (SimpleDraweeView) v.findViewById(R.id.chat_room_user_item_icon);
        }
    }
    @Override
    public int getItemCount() {
        return muserEnities.size();
    }
}
