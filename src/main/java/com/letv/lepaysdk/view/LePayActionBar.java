/*
 * A title bar built in code: a 48dp back icon pinned left, a centred 18sp dark title, and a 48dp
 * icon pinned right that starts hidden. Child ids and drawables are looked up by name in the app
 * through ResourceUtil. If those resources are missing, the lookups give 0, leaving the views
 * without ids or images. The public setters change the title and each icon's click handler and
 * visibility.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 收银台标题栏：左侧返回、中间标题、右侧按钮
 */
public class LePayActionBar extends RelativeLayout {
    private final ImageView left;
    private final TextView title;
    private final ImageView right;

    public LePayActionBar(Context context) {
        this(context, null);
    }

    public LePayActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48dp to pixels by truncation, so density 1.5 gives 72 px and density 2.625
        // gives 126 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        left = new ImageView(context);
        // Code that finds this view by id must use this same resource name.
        left.setId(ResourceUtil.getIdResource(context, "lepay_actionbar_left_icon"));
        left.setImageResource(ResourceUtil.getDrawableResource(context, "lepay_actionbar_back_selector"));
        left.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);

        title = new TextView(context);
        title.setId(ResourceUtil.getIdResource(context, "lepay_actionbar_main_title"));
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not between the icons, so a long title can run
        // under them.
        tp.addRule(CENTER_IN_PARENT);
        addView(title, tp);

        right = new ImageView(context);
        // The id name differs from the drawable shown; lookups by id must use
        // "lepay_actionbar_letv_logo".
        right.setId(ResourceUtil.getIdResource(context, "lepay_actionbar_letv_logo"));
        right.setImageResource(ResourceUtil.getDrawableResource(context, "icon_close"));
        right.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams rp = new LayoutParams(size, size);
        rp.addRule(ALIGN_PARENT_RIGHT);
        rp.addRule(CENTER_VERTICAL);
        addView(right, rp);
        // Stays hidden until setRightButtonVisable is called with VISIBLE.
        right.setVisibility(GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener l) {
        left.setOnClickListener(l);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftButtonVisable(int visibility) {
        left.setVisibility(visibility);
    }

    public void setRightButtonOnClickListener(View.OnClickListener l) {
        right.setOnClickListener(l);
    }

    public void setRightButtonVisable(int visibility) {
        right.setVisibility(visibility);
    }
}
