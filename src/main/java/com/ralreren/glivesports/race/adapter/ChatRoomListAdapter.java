/*
 * Chat list adapter that draws a message on the right when its sender id equals the signed-in
 * user's id, and on the left otherwise. Left rows use orange text and a fixed avatar when the
 * sender id equals ChatRoomFragment.chatRoomCloseId; other left rows show nickname, message,
 * avatar and role badge. Avatar borders are colored by looking up the sender's camp in the static
 * ChatRoomFragment.treeMap and comparing it with the home and away ids given at construction. The
 * UserCenter can be set later through setUc, and while it is null every message goes on the left.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.DanmakuRoleSetting;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.entity.ChatStentenceItem;
import com.ralreren.glivesports.race.ui.ChatRoomFragment;

import java.util.ArrayList;

public class ChatRoomListAdapter extends BaseAdapterNew<ChatStentenceItem> {

	/**
	 * Context used to read the text color resources for left rows.
	 */
	private Context con;
	private UserCenter uc;
	/**
	 * Holds the most recently bound item; each setViewData call overwrites it.
	 */
	private ChatStentenceItem chatStentenceItem;
	/**
	 * Camp ids matched against the sender's camp to pick the avatar border color. If either id is
	 * empty, the default color is used.
	 */
	String mHomeId,mAwayId;

	public ChatRoomListAdapter(Context con, UserCenter uc, ArrayList<ChatStentenceItem> data,String homeId,String awayId) {
		super(con, data);
		this.con = con;
		this.uc = uc;
		this.mHomeId=homeId;
		this.mAwayId=awayId;
	}

	/**
	 * Replaces the user whose messages are drawn on the right. This applies to rows bound after
	 * the call.
	 */
	public void setUc(UserCenter uc) {
		this.uc = uc;
	}

	public boolean ucIsNull() {
		return uc == null;
	}


	@Override
	protected int getResourceId(int position) {
		return R.layout.chatroom_list_item;
	}

	@Override
	protected void setViewData(View view, int position) {
		View tv_gap_in_top = ViewHolder.get(view, R.id.v_gap_in_top);
		View tv_gap_in_end = ViewHolder.get(view, R.id.v_gap_in_end);
		RelativeLayout rl_container_left=ViewHolder.get(view, R.id.linear_container_left);
		LinearLayout rl_container_right=ViewHolder.get(view, R.id.linear_container_right);

		SimpleDraweeView cv_left_icon = ViewHolder.get(view, R.id.cv_left_icon);
		SimpleDraweeView cv_right_icon = ViewHolder.get(view, R.id.cv_right_icon);
		ImageView cv_left_role_icon = ViewHolder.get(view, R.id.cv_left_role_icon);
		ImageView cv_right_role_icon = ViewHolder.get(view, R.id.cv_right_role_icon);

		TextView tv_chat_name_left = ViewHolder.get(view, R.id.tv_chat_name_left);
		TextView tv_chat_name_right = ViewHolder.get(view, R.id.tv_chat_name_right);
		TextView tv_chat_msg_left = ViewHolder.get(view, R.id.tv_chat_msg_left);
		TextView tv_chat_msg_right = ViewHolder.get(view, R.id.tv_chat_msg_right);

		// Only the first row shows the top gap. Both cases are set because row views are reused,
		// and the end gap is left unchanged here.
		if (position == 0) tv_gap_in_top.setVisibility(View.VISIBLE);
		else tv_gap_in_top.setVisibility(View.GONE);
		chatStentenceItem = getItem(position);
		// A null item leaves the row's views as they were.
		if (chatStentenceItem != null) {
			// uc.getId() and the item's user must be non-null here, because both are dereferenced.
			if (uc != null && uc.getId().equals(chatStentenceItem.getUser().getUid())) {
				rl_container_right.setVisibility(View.VISIBLE);
				rl_container_left.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(chatStentenceItem.getMessage())){
					tv_chat_msg_right.setText(chatStentenceItem.getMessage());
				}else{
					// An empty message is set to a single space rather than skipped, so a reused
					// row drops its earlier text.
					tv_chat_msg_right.setText(" ");
				}
				if (chatStentenceItem.getUser().getIcon() != null) {
					cv_right_icon.setImageURI(Uri.parse(chatStentenceItem.getUser().getIcon()));
					// The border stays the default color unless the sender's uid is in treeMap and
					// both team ids are set. In that case it becomes the home color when the camp
					// id equals mHomeId and the away color when it equals mAwayId. For example,
					// with home "10" and away "20", camp "20" gives the away color and camp "30"
					// keeps the default.
					String str_color = getContext().getString(R.string.chat_room_default_color);
					if (ChatRoomFragment.treeMap.containsKey(chatStentenceItem.getUser().getUid())
							&&!StringUtil.isEmpty(mHomeId)&&!StringUtil.isEmpty(mAwayId)
							) {
						if (mHomeId.equals(ChatRoomFragment.treeMap.get(chatStentenceItem.getUser().getUid()).getCampId())) {
							str_color = getContext().getString(R.string.chat_room_home_color);
						} else if (mAwayId.equals(ChatRoomFragment.treeMap.get(chatStentenceItem.getUser().getUid()).getCampId())) {
							str_color = getContext().getString(R.string.chat_room_away_color);
						}
					}
					RoundingParams roundingParams = cv_right_icon.getHierarchy().getRoundingParams();
					// The color string must be one Color.parseColor accepts, such as "#RRGGBB", or
					// it throws IllegalArgumentException. The rounding params are written back so
					// the circular crop and border take effect.
					roundingParams.setBorder(Color.parseColor(str_color), 1.0f);
					roundingParams.setRoundAsCircle(true);
					cv_right_icon.getHierarchy().setRoundingParams(roundingParams);
				}

				// The badge on your own rows comes from the role stored in DanmakuRoleSetting for
				// the signed-in id, defaulting to 0, not from the message's user. A value other
				// than 0, 1 or 2 leaves the badge as the reused view had it.
				switch (DanmakuRoleSetting.getDanmakuRole(getContext(), uc.getId(),0)) {
				case 0:
					cv_right_role_icon.setVisibility(View.GONE);
					break;
				case 1:
					cv_right_role_icon.setVisibility(View.VISIBLE);
					cv_right_role_icon.setImageResource(R.drawable.ic_bullet_v);
					break;
				case 2:
					cv_right_role_icon.setVisibility(View.VISIBLE);
					cv_right_role_icon.setImageResource(R.drawable.ic_bullet_anchor);
					break;
				}

			} else {
				//昵称，头像，身份信息显示
				if (ChatRoomFragment.chatRoomCloseId.equals(chatStentenceItem.getUser().getUid())) {
					rl_container_left.setVisibility(View.VISIBLE);
					rl_container_right.setVisibility(View.GONE);
					cv_left_role_icon.setVisibility(View.GONE);
					tv_chat_name_left.setTextColor(con.getResources().getColor(R.color.orange_chat_end));
					tv_chat_msg_left.setTextColor(con.getResources().getColor(R.color.orange_chat_end));
					if(!TextUtils.isEmpty(chatStentenceItem.getUser().getNickname())){
						tv_chat_name_left.setText(chatStentenceItem.getUser().getNickname());
					}else{
						// An empty or null nickname shows the guest string.
						tv_chat_name_left.setText(view.getResources().getString(R.string.chatRoom_guest));
					}
					if(!TextUtils.isEmpty(chatStentenceItem.getMessage())){
						tv_chat_msg_left.setText(chatStentenceItem.getMessage());
					}else{
						tv_chat_msg_left.setText(" ");
					}
					cv_left_icon.setImageResource(R.drawable.match_chatroom_image_nor);
				} else {
					rl_container_left.setVisibility(View.VISIBLE);
					rl_container_right.setVisibility(View.GONE);
					// Both text colors are set again because a reused row may still carry the
					// orange of a chatRoomCloseId message.
					tv_chat_name_left.setTextColor(con.getResources().getColor(R.color.font_light_color_bg_secondary));
					tv_chat_msg_left.setTextColor(con.getResources().getColor(R.color.font_light_color_bg_main));
					if(!TextUtils.isEmpty(chatStentenceItem.getUser().getNickname())){
						tv_chat_name_left.setText(chatStentenceItem.getUser().getNickname());
					}else{
						tv_chat_name_left.setText(view.getResources().getString(R.string.chatRoom_guest));
					}
					if(!TextUtils.isEmpty(chatStentenceItem.getMessage())){
						tv_chat_msg_left.setText(chatStentenceItem.getMessage());
					}else{
						tv_chat_msg_left.setText(" ");
					}
					// With a null icon, the default image is shown in place of whatever the
					// reused view showed.
					if (chatStentenceItem.getUser().getIcon() != null) {
						cv_left_icon.setImageURI(Uri.parse(chatStentenceItem.getUser().getIcon()));
						String str_color = getContext().getString(R.string.chat_room_default_color);
						if (ChatRoomFragment.treeMap.containsKey(chatStentenceItem.getUser().getUid())
								&&!StringUtil.isEmpty(mHomeId)&&!StringUtil.isEmpty(mAwayId)
								) {
							if (mHomeId.equals(ChatRoomFragment.treeMap.get(chatStentenceItem.getUser().getUid()).getCampId())) {
								str_color = getContext().getString(R.string.chat_room_home_color);
							} else if (mAwayId.equals(ChatRoomFragment.treeMap.get(chatStentenceItem.getUser().getUid()).getCampId())) {
								str_color = getContext().getString(R.string.chat_room_away_color);
							}
						}
						RoundingParams roundingParams = cv_left_icon.getHierarchy().getRoundingParams();
						roundingParams.setBorder(Color.parseColor(str_color), 1.0f);
						roundingParams.setRoundAsCircle(true);
						cv_left_icon.getHierarchy().setRoundingParams(roundingParams);
					} else {
						cv_left_icon.setImageResource(R.drawable.match_chatroom_image_nor);
					}
					// Badges for other users come from the role carried by the message's own user.
					// Values other than 0, 1 and 2 leave the badge as it was.
					switch (chatStentenceItem.getUser().getRole()) {
					case 0:
						cv_left_role_icon.setVisibility(View.GONE);
						break;
					case 1:
						cv_left_role_icon.setVisibility(View.VISIBLE);
						cv_left_role_icon.setImageResource(R.drawable.ic_bullet_v);
						break;
					case 2:
						cv_left_role_icon.setVisibility(View.VISIBLE);
						cv_left_role_icon.setImageResource(R.drawable.ic_bullet_anchor);
						break;
					}
				}

			}
		}
	}


}
