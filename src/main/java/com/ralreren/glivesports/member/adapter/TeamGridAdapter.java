/*
 * Shows a grid of football team logos, one uk_team_item cell per team, with each logo URL
 * rewritten through ImageSpec into a square crop sized to the match-logo dimension.
 */
package com.ralreren.glivesports.member.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.entity.FootballTeamInfo;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class TeamGridAdapter extends BaseAdapterNew<FootballTeamInfo> {

    /**
     * Field initializers run after super(context, ...) returns, so getContext() is only called
     * after the base constructor; the dimension is cast from float to whole pixels and used for
     * both width and height.
     */
    final int matchIconSize = (int) getContext().getResources().getDimension(R.dimen.img_match_logo_size);

    public TeamGridAdapter(Context context, List<FootballTeamInfo> footballTeamInfos) {
        super(context, footballTeamInfos);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.uk_team_item;
    }

    @Override
    protected void setViewData(View baseView, int position) {

        final FootballTeamInfo data = getItem(position);
        // A null team or an empty logo URL leaves the cell's image view untouched.
        if (data != null && !StringUtil.isEmpty(data.logoUrl)) {
            ImageSpec mTeamLogoSpec = ImageSpec.crop(data.logoUrl)
                    .aspectRatio("11")
                    .size(new ImageSpec.Size(matchIconSize, matchIconSize)).create();

            SimpleDraweeView matchLogoView = ViewHolder.get(baseView, R.id.uk_team_icon);
            matchLogoView.setImageURI(Uri.parse(mTeamLogoSpec.getImageUrl()));
        }
    }
}
