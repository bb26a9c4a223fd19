/*
 * A page root that stacks an activity's inflated layout under a full-size loading overlay holding
 * a spinner and a message. createPage builds it, loading shows the overlay with new text, and
 * finish hides it.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面根布局：内容之上可盖一层加载提示
 */
public class PublicLoadLayout extends FrameLayout {
    private final LinearLayout mLoadingView;
    private final TextView mLoadingText;

    public PublicLoadLayout(Context context) {
        super(context);
        mLoadingView = new LinearLayout(context);
        mLoadingView.setOrientation(LinearLayout.VERTICAL);
        mLoadingView.setGravity(Gravity.CENTER);
        // Half-transparent black (alpha 0x88), so the page stays visible under the spinner.
        mLoadingView.setBackgroundColor(0x88000000);
        mLoadingView.setClickable(true);
        mLoadingView.addView(new ProgressBar(context));
        mLoadingText = new TextView(context);
        mLoadingText.setTextColor(Color.WHITE);
        mLoadingView.addView(mLoadingText);
        mLoadingView.setVisibility(View.GONE);
    }

    public static PublicLoadLayout createPage(Activity activity, int layoutId) {
        PublicLoadLayout layout = new PublicLoadLayout(activity);
        LayoutInflater.from(activity).inflate(layoutId, layout, true);
        // The overlay is added after inflation so it draws above the page's views and fills the
        // whole frame.
        layout.addView(layout.mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** 显示加载层；cover 为 true 时挡住下面的操作 */
    public void loading(boolean cover, String text) {
        // A clickable overlay consumes touches; when cover is false, touches fall through to the
        // page. bringToFront keeps the overlay above views added after createPage.
        mLoadingView.setClickable(cover);
        mLoadingText.setText(text);
        mLoadingView.bringToFront();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /** 隐藏加载层 */
    public void finish() {
        mLoadingView.setVisibility(View.GONE);
    }
}
