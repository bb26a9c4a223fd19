/*
 * Shows a single centred text line in a FrameLayout. The pull-to-refresh base switches it with
 * showPull, showRelease and showRefreshing as a drag crosses the threshold and a refresh starts
 * and ends. The texts come from string resources, with start choosing the pull-down or pull-up
 * wording, and the ILoadingLayout setters can replace them.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;

/**
 * The header or footer of a pull-to-refresh view: one line of text that tells the state.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, boolean start) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // start is true for the header, which gets the pull-down text, and false for the footer,
        // which gets the pull-up text.
        pullLabel = context.getString(start ? R.string.core_ptr_pull_down : R.string.core_ptr_pull_up);
        refreshingLabel = context.getString(R.string.core_ptr_refreshing);
        releaseLabel = context.getString(R.string.core_ptr_release);
        label.setText(pullLabel);
    }

    void showPull() {
        label.setText(pullLabel);
    }

    void showRelease() {
        label.setText(releaseLabel);
    }

    void showRefreshing() {
        label.setText(refreshingLabel);
    }

    CharSequence getText() {
        return label.getText();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Only stores the text. The visible line changes at the next showPull call, not right
        // away; the same holds for the other setters.
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * This layout has no line for a last-updated text, so the value is not kept.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }
}
