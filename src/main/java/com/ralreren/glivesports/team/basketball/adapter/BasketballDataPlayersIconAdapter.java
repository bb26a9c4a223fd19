/*
 * Binds each basketball player bean's photo and jersey number into the
 * team_nba_data_players_icon_adapter row layout. The photo is cropped to a square sized from a
 * dimension resource, and a default drawable is used when there is no image URL.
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
import com.ralreren.glivesports.team.basketball.entity.TeamBasketballDataEntity;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class BasketballDataPlayersIconAdapter extends BaseAdapterNew<TeamBasketballDataEntity.BasketballPlayersBean>{
    public BasketballDataPlayersIconAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.team_nba_data_players_icon_adapter;
    }

    @Override
    protected void setViewData(View view, int position) {
        TeamBasketballDataEntity.BasketballPlayersBean bean = getItem(position);
        SimpleDraweeView draweeView = (SimpleDraweeView) ViewHolder.get(view, R.id.nba_data_icon);
        TextView number = (TextView) ViewHolder.get(view, R.id.nba_data_number);
        if (bean.getImageUrl() != null){
            // The dimension is read on every bind and truncated to whole pixels for both sides of
            // the crop.
            int size = (int) getContext().getResources().getDimension(R.dimen.nba_player_data_37);
            ImageSpec imageSpec = ImageSpec.crop(bean.getImageUrl())
                    .aspectRatio("11")
                    .size(new ImageSpec.Size(size, size))
                    .create();
            Uri uri = Uri.parse(imageSpec.getImageUrl());
            draweeView.setImageURI(uri);
        }else{
            draweeView.setImageResource(R.drawable.comment_user_default);
        }

        // Visibility is reset first so a view hidden by an earlier bind for an empty number shows
        // again. The number is parsed as a float, so "100" and "100.0" both display as "00", "23"
        // shows unchanged, and a non-numeric value throws NumberFormatException.
        number.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(bean.getNumber())){
            number.setVisibility(View.GONE);
        }else if (Float.parseFloat(bean.getNumber())== 100){
            number.setText("00");
        }else{
            number.setText(bean.getNumber()+"");
        }

    }
}
