package com.ralreren.glivesports.widget.footloadinglistview;

/**
 * The texts a pull-to-refresh header or footer shows.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLastUpdatedLabel(CharSequence label);
}
