/*
 * Builds the membership menu by inflating one row per item into a container. Each row is tagged
 * with its title resource id. addItem either appends a row or inserts it right after the row
 * tagged with a reference id, and it skips titles that are already present. hasItem and removeItem
 * find rows by comparing those tags as strings. The calls in onCreate chain each item after the
 * previous one, giving package, purchase record, activation, welfare.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;

public class MemberShipActivity extends BaseActivity {
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_ship_activity);
        container = (ViewGroup) findViewById(R.id.personal_setting_container);
        // Uses the three-argument overload, so ref is -1 and the row is appended.
        addItem(R.string.member_package,
                R.drawable.me_image_member_overview,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        addItem(R.string.member_purchase_record,
                R.drawable.me_image_member_record,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent()
                                .setClass(MemberShipActivity.this, PurchaseRecordActivity.class));
                    }
                }, R.string.member_package);
        addItem(R.string.member_activation,
                R.drawable.me_image_member_activation,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web view with the activation page as both the loaded URL and
                        // the share URL, and enables the share button.
                        Intent intent = new Intent(MemberShipActivity.this, WebViewActivity.class);
                        String memberActiveUrl = "http://m.sports.example/vip/exchange";
                        intent.putExtra("URL", memberActiveUrl);
                        intent.putExtra("title", getString(R.string.member_activation));
                        intent.putExtra("extra_share_url", memberActiveUrl);
                        intent.putExtra("right_share_btn_display", true);
                        startActivity(intent);
                    }
                }, R.string.member_purchase_record, true, false, false);

        addItem(R.string.member_my_welfare,
                R.drawable.me_image_member_welfare,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, R.string.member_activation, true, false, true);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds an item after ref with the arrow, line and new-badge flags all false.
     */
    private void addItem(int titleResId, int iconResId, View.OnClickListener listener, int ref) {
        addItem(titleResId, iconResId, listener, ref, false, false, false);
    }

    /**
     * Adds an item at the end.
     */
    private void addItem(int titleResId, int iconResId, View.OnClickListener listener) {
        addItem(titleResId, iconResId, listener, -1);
    }

    // inserts the item after the one tagged with ref, or appends it when ref is -1 or not found
    private void addItem(int titleResId, int iconResId, View.OnClickListener listener, int ref,
                         boolean isArrow, boolean isLine, boolean isNew) {
        // A title that is already present makes this a no-op, so repeated calls never create
        // duplicate rows.
        if (hasItem(titleResId)) {
            return;
        }
        ViewGroup vg;
        vg = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.personal_member_container, null);
        // The Integer title id is the key that hasItem, removeItem and the insertion lookup
        // compare against.
        vg.setTag(titleResId);
        ImageView mSettingIcon = (ImageView) vg.findViewById(R.id.setting_container_icon);
        mSettingIcon.setImageResource(iconResId);
        TextView mSettingTitle = (TextView) vg.findViewById(R.id.setting_container_title);
        mSettingTitle.setText(titleResId);
        ImageView mNewSign = (ImageView) vg.findViewById(R.id.member_new);
        // Only ever shows the badge. When isNew is false, the layout's default visibility applies.
        if (isNew) {
            mNewSign.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            vg.setOnClickListener(listener);
        }
        if (ref == -1) {
            container.addView(vg);
            return;
        } else {
            int realPos = -1;
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                String key = "" + ref;
                // A child without a tag yields "null", which never matches a numeric key.
                String value = "" + v.getTag();
                if (key.equalsIgnoreCase(value)) {
                    realPos = i;
                    break;
                }
            }
            // Example: with children [package, record] and ref set to package, realPos is 0 and
            // the row goes in at index 1. If ref is not found, the row is appended.
            container.addView(vg, realPos == -1 ? container.getChildCount() : realPos + 1);
        }
    }


    /**
     * Removes only the first child whose tag matches, and does nothing when there is no match.
     */
    void removeItem(int titleResId) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            String key = "" + titleResId;
            String value = "" + v.getTag();
            if (key.equalsIgnoreCase(value)) {
                container.removeViewAt(i);
                return;
            }
        }
    }

    private boolean hasItem(int titleResId) {
        // An id of 0 is never reported as present, so rows titled 0 are always added.
        if (titleResId == 0) {
            return false;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            String key = "" + titleResId;
            String value = "" + v.getTag();
            if (key.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
