/*
 * Binds basketball team entities to grid items, showing each team's logo and name, and reports
 * taps to one registered listener. setViewData fetches the entity for a position, fills the icon
 * and name views in convertView, and attaches a click handler. The listener field is shared by all
 * rows and read only when a row is tapped.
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
import com.ralreren.glivesports.team.basketball.entity.BasketballTeamsEntity;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

/**
 * 西部联盟Adapter
 */
public class WesternUnionAdapter extends BaseAdapterNew<BasketballTeamsEntity> {

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String name, long id);
    }

    public WesternUnionAdapter(Context context, List<BasketballTeamsEntity> mEntities) {
        super(context, mEntities);
    }

    @Override
    protected int getResourceId(int position) {
        // Every position uses the same layout, so all rows share one view type.
        return R.layout.players_selected_gride_item;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        final BasketballTeamsEntity entity = getItem(position);


        TextView playersItemName = (TextView) ViewHolder.get(convertView, R.id.players_item_name);
        SimpleDraweeView playersItemIcon = (SimpleDraweeView) ViewHolder.get(convertView, R.id.players_item_icon);

        // An empty logo gets an empty URI instead of a cropped URL, which replaces any image left
        // from a recycled row.
        if (StringUtil.isEmpty(entity.getPngLogo())) {
            playersItemIcon.setImageURI(Uri.parse(""));
        } else {
            // The dimension is cast to whole pixels and used for both width and height, so the
            // requested crop is square.
            int playerIconlength = (int) getContext().getResources().getDimension(R.dimen.hot_players_icon_size);
            String url = ImageSpec.crop(entity.getPngLogo())
                    .aspectRatio("11")
                    .size(new ImageSpec.Size(playerIconlength, playerIconlength))
                    .create().getImageUrl();
            playersItemIcon.setImageURI(Uri.parse(url));
        }

        // An empty name is set explicitly to "" so a recycled row does not keep another team's
        // name.
        if (StringUtil.isEmpty(entity.getName())) {
            playersItemName.setText("");
        } else {
            playersItemName.setText(entity.getName());
        }

        // A new listener is attached on each bind, and it captures the final entity so a tap
        // reports the team bound to this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after binding still receives
                // the tap.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(entity.getName(), entity.getId());
                }

            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
