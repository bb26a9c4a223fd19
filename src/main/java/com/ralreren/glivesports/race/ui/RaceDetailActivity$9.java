/*
 * Listens to the detail tab pager. When a page is selected by swiping, it reports the tab's title.
 * When scrolling settles, it reports a teletext page view or refreshes live vs match data on the
 * detail tab. The shared isAutoChangeTab flag separates programmatic tab changes from swipes.
 */
package com.ralreren.glivesports.race.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.datareport.RaceDetailActivityDataReportUtils;

class RaceDetailActivity$9 implements ViewPager.OnPageChangeListener {
    final RaceDetailActivity activity;

    RaceDetailActivity$9(RaceDetailActivity  activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        try {
            //此时是侧滑切换tab，下面的代码才执行
            if (activity.isAutoChangeTab) {
                activity.isAutoChangeTab = false;
            } else {
                String key = null;
                String fragmentTitle = activity.getFragmentTitle((Fragment) activity.mFragmentList.get(i));
                if (fragmentTitle != null) {
                    // Any title containing the comment string, for example one with a count added,
                    // is reported under the plain comment key, so all such tabs share one report
                    // value.
                    if (fragmentTitle.contains(activity.getString(R.string.comment))) {
                        key = activity.getString(R.string.comment);
                    } else {
                        key = fragmentTitle;
                    }
                }
                // If the title is null, the key stays null and the event is still sent with that
                // null value.
                RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("pageGameDetailTabClick", "pageid", key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // The work waits for the idle state, so it runs once per settled page rather than
                // on every drag frame.
                int index = activity.mViewPager.getCurrentItem();
                if (null != activity.mMatchDetailEntity) {
                    String fragmentTitle = activity.getFragmentTitle((Fragment) activity.mFragmentList.get(index));
                    if (activity.raseTabTeletextFragment != null && ClientApplication.instance.getResources().getString(R.string.rase_list_item_state_teletext).equals(fragmentTitle)) {
                        RaceDetailActivityDataReportUtils.eventReportByIdKeyValue("app.match_facts_pv", "id", activity.mMatchDetailEntity.getEpisodeId());
                    }
                    if (activity.raseTabDetailFragment != null && ClientApplication.instance.getResources().getString(R.string.rase_list_item_detail).equals(fragmentTitle)) {
                        // The refresh happens only for a match that is playing and is a vs match,
                        // and only when the detail tab is the current page.
                        if (activity.mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                            if (activity.mMatchDetailEntity.isVs()) {
                                if (!activity.raseTabDetailFragment.isFirst) {
                                    activity.raseTabDetailFragment.isFirst = false;
                                }
                                activity.raseTabDetailFragment.refreshMatchData();
                            }
                        }
                    }
                }
                break;
        }
    }
}
