/*
 * Binds one group per row of a list adapter: name, picture, member count, and a join control whose
 * behaviour depends on whether the user has joined. Joined rows open the group content screen from
 * the whole row or from the logo. Other rows open it only from the logo, and their join control
 * hands the group to JoinGroupService and records analytics events.
 */
package com.ralreren.glivesports.community.group.adpter;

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
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailGridAdapter extends BaseAdapterNew<GroupDescEntity> {

    public GroupDetailGridAdapter(Context context, List<GroupDescEntity> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.group_detail_adapter;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        final GroupDescEntity entity = getItem(position);
        TextView name = ViewHolder.get(convertView,R.id.group_detail_name);
        TextView count = ViewHolder.get(convertView,R.id.group_detail_count);
        SimpleDraweeView icon = ViewHolder.get(convertView,R.id.group_detail_icon);
        final View group_state_container = ViewHolder.get(convertView,R.id.group_state_container);
        final View group_success = ViewHolder.get(convertView,R.id.group_success);
        View group_detail_logo_content = ViewHolder.get(convertView,R.id.group_detail_logo_content);

        // Rows are recycled, so the text and image are cleared before new values are set. A null
        // picture becomes an empty Uri.
        name.setText("");
        count.setText("");
        icon.setImageURI(Uri.parse(""));
        icon.setImageURI(entity.getPicture()==null?Uri.parse(""):Uri.parse(entity.getPicture()));
        name.setText(entity.getName());
        String userCountStr = "";
        long userCount = entity.getPeople();
        // At 100000 or more, the count is shown in units of ten thousand as a float: 123456
        // becomes 12.3456, passed to group_user_float_count. Smaller counts such as 99999 are
        // shown as plain digits. Either result is then placed into group_user_count.
        if(userCount>=100000){
            userCountStr = String.format(getContext().getString(R.string.group_user_float_count),(float)userCount/10000);
        }else{
            userCountStr = userCount+"";
        }
        count.setText(String.format(getContext().getString(R.string.group_user_count),userCountStr));
        if(entity.isHasJoined()){
            group_state_container.setVisibility(View.GONE);
            group_success.setVisibility(View.VISIBLE);
            View.OnClickListener openGroup = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGroupContentActivity(entity.get_id());
                }
            };
            convertView.setOnClickListener(openGroup);
            group_detail_logo_content.setOnClickListener(openGroup);
        }else{
            group_state_container.setVisibility(View.VISIBLE);
            group_success.setVisibility(View.GONE);
            // The row listener is cleared because a recycled view may still hold the open-group
            // listener from a joined row.
            convertView.setOnClickListener(null);
            group_detail_logo_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGroupContentActivity(entity.get_id());
                }
            });
            group_state_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The join button event is submitted on every click, right after joinGroup is
                    // called and regardless of its outcome. The success event is sent only from
                    // the callback, and a failure records nothing.
                    JoinGroupService.getInstance().joinGroup(getContext(), entity, entity.get_id(), new JoinGroupService.JGroupServiceCallback() {
                        @Override
                        public void success() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("widget_id",entity.get_id());
                            params.put("pageid","pageCampsList");
                            ORAnalyticUtil.SubmitEvent("campsHomeJoinSuccess",params);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("widget_id",entity.get_id());
                    params.put("pageid","pageCampsList");
                    ORAnalyticUtil.SubmitEvent("campsHomeJoinButton",params);
                }
            });
        }
    }

    /**
     * Opens the group content screen with the group id as group_tag and pageCampsList as the
     * source.
     */
    private void gotoGroupContentActivity(String group_tag) {
        Intent intent = new Intent(getContext(), GroupContentActivity.class);
        intent.putExtra("group_tag", group_tag);
        intent.putExtra(Key.From.name(),"pageCampsList");
        getContext().startActivity(intent);
    }
}
