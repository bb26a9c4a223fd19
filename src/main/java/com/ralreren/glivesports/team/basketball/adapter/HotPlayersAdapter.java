/*
 * Binds each player to a grid cell, showing a name and an avatar. The base adapter takes the
 * layout from getResourceId and fills that cell in setViewData. A present image URL is rewritten
 * through ImageSpec into a square crop sized from a dimension resource.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class HotPlayersAdapter extends BaseAdapterNew<BasketballPlayerEntity.PlayerEntity> {

    public HotPlayersAdapter(Context context, List<BasketballPlayerEntity.PlayerEntity> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.players_selected_gride_item;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        final BasketballPlayerEntity.PlayerEntity item = getItem(position);
        TextView textView = ViewHolder.get(convertView, R.id.players_item_name);
        SimpleDraweeView simpleDraweeView = ViewHolder.get(convertView, R.id.players_item_icon);
        // Both branches set the image and the text, so a recycled convertView never keeps the
        // previous player's picture or name; an empty URL loads an empty Uri instead.
        if (StringUtil.isEmpty(item.getImageUrl())) {
            simpleDraweeView.setImageURI(Uri.parse(""));
        } else {
            // The dimension is used for both width and height, so the requested crop is square at
            // the on-screen icon size.
            int size = (int) getContext().getResources().getDimension(R.dimen.hot_players_icon_size);
            simpleDraweeView.setImageURI(Uri.parse(ImageSpec.crop(item.getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(size, size)).create().getImageUrl()));
        }
        if (StringUtil.isEmpty(item.getName())) {
            textView.setText("");
        } else {
            textView.setText(item.getName());
        }
    }
}
