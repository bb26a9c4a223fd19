/*
 * Binds EMemberData items into one of three row layouts, chosen by the view holder's layout id:
 * unused, used or expired. Unused rows show a formatted deadline and open EMLiveActivity with a
 * bundle built from the item. Used rows open RaceDetailActivity for the item's screening, and
 * expired rows have no button handler. Activities are started from the application instance, so
 * every intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.ralreren.glivesports.exchange_member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;
import com.ralreren.glivesports.baseadapter.BaseViewHolder;
import com.ralreren.glivesports.baseadapter.MelvaTroEnhancedAdapter;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EMViewAdapter extends MelvaTroEnhancedAdapter<EMemberData> {

    /**
     * One formatter per adapter, used only from onConvert through getTime.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    protected EMViewAdapter(Context context, BaseAdapterType<EMemberData> baseAdapterType) {
        super(context, baseAdapterType);
    }

    /**
     * time is epoch milliseconds, formatted in the device's default zone and inserted into the
     * deadline string; for example, 86400000 under UTC gives 1970-01-02.
     */
    private String getTime(long time) {
        Date date = new Date(time);
        return String.format(ClientApplication.instance.getString(R.string.exchage_member_deadline_text), sdf.format
                (date));
    }

    @Override
    public void onConvert(BaseViewHolder viewHolder, EMemberData item) {
        switch (viewHolder.getLayoutId()) {
            case R.layout.exchage_member_item_unused_layout:
                viewHolder.setText(R.id.title, item.title);
                viewHolder.setText(R.id.desc, item.describe);
                TextView time = ((TextView) viewHolder.getView(R.id.time));
                time.setText(getTime(item.deadline));
                // The listener is set on every bind, so a recycled row always opens the item it
                // currently shows.
                viewHolder.getView(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchExchageMemberLiveActivity(ClientApplication.instance, item);
                    }
                });
                break;
            case R.layout.exchage_member_item_used_layout:
                viewHolder.setText(R.id.title, item.title);
                viewHolder.setText(R.id.desc, item.usedMatchName);
                viewHolder.setText(R.id.time, item.describe);
                viewHolder.getView(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClientApplication.instance, RaceDetailActivity.class);
                        // Needed because the start comes from the application context, not an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("key_EpisodeId", item.screening);
                        intent.putExtra("pageid", "pageMyExchange");
                        ClientApplication.instance.startActivity(intent);
                    }
                });
                break;
            // Expired rows only display title, description and deadline; no click handler is set.
            case R.layout.exchage_member_item_expried_layout:
                viewHolder.setText(R.id.title, item.title);
                viewHolder.setText(R.id.desc, item.describe);
                TextView time1 = ((TextView) viewHolder.getView(R.id.time));
                time1.setText(getTime(item.deadline));
                break;
        }
    }

    private void switchExchageMemberLiveActivity(Context activity, EMemberData data) {
        Intent intent = new Intent(activity, EMLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Status is always "3". Type 1 sends project as the id, and any other type sends
        // screening. For example, type 1 with project 42 gives id "42" and type "1", while type 2
        // sends the screening with type "2", which makes EMLiveActivity turn off load-more.
        bundle.putString(EMLiveActivity.extra_data_status, "3");
        bundle.putString(EMLiveActivity.extra_data_ticketId, data.type == 1 ? String.valueOf(data.project) : data.screening);
        bundle.putString(EMLiveActivity.extra_data_ticketType, String.valueOf(data.type));
        intent.putExtra(EMLiveActivity.extra_data_bundle, bundle);
        activity.startActivity(intent);
        ORAnalyticUtil.SubmitEvent("myExchangeCouponUse");
    }
}
