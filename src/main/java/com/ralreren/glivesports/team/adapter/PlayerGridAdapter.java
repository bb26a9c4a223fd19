/*
 * Binds one team member per grid cell. getResourceId supplies the player_dialog_item layout, and
 * setViewData puts the member's number on a Button, the name on a TextView and a square-cropped
 * logo on a SimpleDraweeView. The crop size comes from a dimension read once per adapter instance.
 */
package com.ralreren.glivesports.team.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class PlayerGridAdapter extends BaseAdapterNew<TeamMemberParams> {
    public PlayerGridAdapter(Context context, List<TeamMemberParams> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.player_dialog_item;
    }

    /**
     * Field initializers run after the super constructor returns, so getContext() is only called
     * once the base adapter has been built. The dimension is truncated to whole pixels and used as
     * both width and height of the crop.
     */
    final int matchIconSize = (int) getContext().getResources().getDimension(R.dimen.player_details_dialog_icon);

    @Override
    protected void setViewData(View view, int position) {
        TeamMemberParams teamMemberParams = getItem(position);
        if (teamMemberParams.getNumber() != null){
            ((Button) ViewHolder.get(view, R.id.player_dialog_num)).setText(teamMemberParams.getNumber());
        }
        if (teamMemberParams.getName() != null){
            ((TextView) ViewHolder.get(view, R.id.player_dialog_name)).setText(teamMemberParams.getName());
        }
        // A missing logo passes an empty string to the icon view instead of a parsed URI.
        if (teamMemberParams.getLogo() != null){
            ImageSpec imageSpec = ImageSpec.crop(teamMemberParams.getLogo())
                    .aspectRatio("11")
                    .size(new ImageSpec.Size(matchIconSize, matchIconSize))
                    .create();
            Uri uri = Uri.parse(imageSpec.getImageUrl());
            ((SimpleDraweeView) ViewHolder.get(view, R.id.player_dialog_icon)).setImageURI(uri);
        }else{
            ((SimpleDraweeView) ViewHolder.get(view, R.id.player_dialog_icon)).setImageURI("");
        }
    }
}
