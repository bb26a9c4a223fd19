/*
 * Holds the header, the footer or both, as chosen by PullToRefreshBase.getLoadingLayoutProxy. Each
 * label call is forwarded to every layout it holds, so one call changes the text of all of them.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each label to every layout it holds.
 */
public class LoadingLayoutProxy implements ILoadingLayout {
    /**
     * Holds references to the live layouts, not copies, so the changes reach the views on screen.
     */
    private final List<LoadingLayout> layouts = new ArrayList<>();

    void add(LoadingLayout layout) {
        layouts.add(layout);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        for (LoadingLayout l : layouts) {
            l.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout l : layouts) {
            l.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        for (LoadingLayout l : layouts) {
            l.setReleaseLabel(releaseLabel);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Each layout here ignores this text, as LoadingLayout keeps no last-updated line.
        for (LoadingLayout l : layouts) {
            l.setLastUpdatedLabel(label);
        }
    }
}
