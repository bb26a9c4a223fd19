/*
 * Binds competition child entries into a list adapter: getResourceId gives one layout for every
 * position, and setViewData fills its icon and name and wires the tap. A tap opens
 * CompetitionActivity with the child's id and name as extras. It then submits a navigation event
 * and, when the id is non-empty, a channel click event.
 */
package com.ralreren.glivesports.version3.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.competition.ui.CompetitionActivity;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.HashMap;
import java.util.List;

public class MatchDetailGridItemAdapter extends BaseAdapterNew<CompetitionEntity.ChildrenEntity> {


    public MatchDetailGridItemAdapter(Context context, List<CompetitionEntity.ChildrenEntity> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.v3_item_for_match_detail;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        View match_detail_item = convertView.findViewById(R.id.match_detail_item);
        final CompetitionEntity.ChildrenEntity item = getItem(position);

        // A null item leaves the view as it was, including any listener from an earlier binding.
        if(item != null){
            final SimpleDraweeView icon  = (SimpleDraweeView) convertView.findViewById(R.id.match_detail_icon);
            TextView name = (TextView) convertView.findViewById(R.id.match_detail_name);
            // An empty URL sets Uri.EMPTY so a reused view does not keep another entry's image.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                icon.setImageURI(Uri.EMPTY);
            } else {
                // Non-empty URLs go through ImageSpec with a 100 by 100 size before being parsed
                // into a Uri.
                ImageSpec imageSpec = ImageSpec.crop(item.getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(100, 100)).create();
                Uri uri = Uri.parse(imageSpec.getImageUrl());
                icon.setImageURI(uri);
            }
            if (!TextUtils.isEmpty(item.getName())) {
                name.setText(item.getName());
            } else {
                // Blank text clears a name left over from an earlier binding.
                name.setText("");
            }
            match_detail_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CompetitionActivity.class);
                    intent.putExtra("extra_competition_id", item.getChildCompetitionId());
                    intent.putExtra("extra_competition_name", item.getName());
                    getContext().startActivity(intent);

                    ORAnalyticUtil.SubmitEvent("app.leftnav_game");
                    // The channel event needs an id, so it is skipped when the id is empty, while
                    // the navigation event above is always sent.
                    if(!TextUtils.isEmpty(item.getChildCompetitionId())) {
                        HashMap<String, String>map = new HashMap<String, String>();
                        map.put("prod","bbs");
                        map.put("channelid",item.getChildCompetitionId());
                        ORAnalyticUtil.SubmitEvent("channel_click_pageAllMatch", map);
                    }
                }
            });
        }
    }
}
