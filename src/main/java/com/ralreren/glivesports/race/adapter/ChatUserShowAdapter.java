/*
 * Fills list rows with a chat user's nickname and a circular avatar whose border color marks the
 * user's camp. The border uses the same home, away or default selection as the RecyclerView user
 * adapter in this package. Row views are looked up through ViewHolder.get on the row view passed
 * in.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.chat.entity.ChatRoomUserEntity;

import java.util.List;

public class ChatUserShowAdapter extends BaseAdapterNew<ChatRoomUserEntity> {

	private Context mContext;
	String mHomeId;
	String mAwayId;

	public ChatUserShowAdapter(Context context, List<ChatRoomUserEntity> listData) {
		super(context, listData);
		mContext = context;
		mHomeId = "";
		mAwayId = "";
	}

	/**
	 * The two-argument constructor leaves both ids empty, which keeps every border at the default
	 * color.
	 */
	public ChatUserShowAdapter(Context context, String strHomeId, String strAwayId, List<ChatRoomUserEntity> listData) {
		super(context, listData);
		mContext = context;
		mHomeId = strHomeId;
		mAwayId = strAwayId;
	}

	@Override
	protected int getResourceId(int position) {
		return R.layout.chat_room_user_item;
	}

	@Override
	protected void setViewData(View convertView, int position) {
		//得到需要显示的数据源
		ChatRoomUserEntity item = getItem(position);
		//设置显示
		TextView name = (TextView) ViewHolder.get(convertView, R.id.chat_room_user_item_name);
		SimpleDraweeView icon = (SimpleDraweeView) ViewHolder.get(convertView, R.id.chat_room_user_item_icon);

		name.setText("");
		// Resetting the image before setting the optional avatar keeps a reused row from showing
		// the previous user's picture when this user has none.
		icon.setImageURI(Uri.parse(""));
		name.setText(item.getNickname());

		if (!StringUtil.isEmpty(item.getAvatarUri())) {
			icon.setImageURI(Uri.parse(item.getAvatarUri()));
		}
		//设置颜色
		String colorId =  mContext.getString(R.string.chat_room_default_color);
		// Matching stops at the first hit, so if the home and away ids were equal, that camp would
		// always get the home color.
		if (!StringUtil.isEmpty(mHomeId) && !StringUtil.isEmpty(mAwayId) && !StringUtil.isEmpty(item.getCampId())) {

			if (mHomeId.equals(item.getCampId())) {
					colorId = mContext.getString(R.string.chat_room_home_color);
			} else if (mAwayId.equals(item.getCampId())) {
				colorId = mContext.getString(R.string.chat_room_away_color);
			}
		}
		RoundingParams roundingParams =  icon.getHierarchy().getRoundingParams();
		roundingParams.setBorder(Color.parseColor(colorId),1F);
		roundingParams.setRoundAsCircle(true);
		icon.getHierarchy().setRoundingParams(roundingParams);

	}
}
