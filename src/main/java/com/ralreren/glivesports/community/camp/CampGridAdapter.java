/*
 * Binds each group entity to one grid cell showing its picture, name and a post-count line, and
 * opens GroupContentActivity when the cell is tapped. The from_what string given at construction
 * does two jobs: it picks which count and text resource fill the count line, and it is passed on
 * to the opened activity under the Key.From name. Cells reuse views through ViewHolder, so
 * setViewData clears the text and image before binding the new entity.
 */
package com.ralreren.glivesports.community.camp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.config.Key;

import java.util.List;

/**
 * 在页面“我的部落” 和“社区”下面部落list的适配器
 */
public class CampGridAdapter extends BaseAdapterNew<GroupDescEntity> {

    /**
     * Replaced by the constructor argument. It is compared against three fixed page strings in
     * setViewData.
     */
    private String from_what = "";
    public CampGridAdapter(Context context, List<GroupDescEntity> list, String from_what) {
        super(context, list);
        this.from_what=from_what;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.community_mine_camp_gride_item;
    }

    @Override
    protected void setViewData(View view, int position) {
        // Returns before any binding when the item is null, so no click listener or new text is
        // set for that position.
        final GroupDescEntity entity = getItem(position);
        if (entity == null) {
            return;
        }
        // The anonymous listener captures the final entity, so a tap sends that entity's id as
        // "group_tag" together with the current from_what.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), GroupContentActivity.class);
                intent.putExtra("group_tag", entity.get_id());
                intent.putExtra(Key.From.name(),from_what);
                getContext().startActivity(intent);
            }
        });

        TextView campNameText = ViewHolder.get(view, R.id.camp_item_name);
        TextView campNumText = ViewHolder.get(view, R.id.camp_item_count);
        SimpleDraweeView campImage = ViewHolder.get(view, R.id.camp_item_icon);
        // 用于每次重置它们
        campNameText.setText("");
        campNumText.setText("");
        campImage.setImageURI(Uri.parse(""));

        // The picture string is parsed straight into a Uri for the drawee view, replacing the
        // cleared image above.
        campImage.setImageURI(Uri.parse(entity.getPicture()));
        campNameText.setText(entity.getName());

        // 如果是所有部落列表显示的部落介绍
        if("pageCampsList".equals(from_what)){
            // The all-camps list shows getAllTopicCount. The number is turned into a String by
            // concatenation before formatting, so a count of 12 becomes "12" in the resource text.
            campNumText.setText(String.format(getContext().getString(R.string.personal_all_camp_feed),
                    entity.getAllTopicCount() + ""));
        }
        else if("pageMyCamps".equals(from_what))
        {
            // Both "pageMyCamps" and "pageCampsList_my" show getTopicCount with the same resource.
            // Any other from_what leaves the count line empty after the reset above.
            campNumText.setText(String.format(getContext().getString(R.string.personal_camp_feed),
                    entity.getTopicCount() + ""));
        }
        else if ("pageCampsList_my".equals(from_what)){
            campNumText.setText(String.format(getContext().getString(R.string.personal_camp_feed),
                    entity.getTopicCount() + ""));
        }

    }
}
