/*
 * Checks how the competition news list's presenter pages through a channel and hands results to
 * its view. Each test builds presenters over an anonymous view whose callbacks append to the
 * shared `shown` list. It registers server answers per request URL, calls `refreshNews`, and waits
 * for the view to be called back. The order of entries in `shown` therefore records both which
 * requests were answered and in what order.
 */
package com.ralreren.glivesports.version3.homepage.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.version3.homepage.entity.ChannelEntity;
import com.ralreren.standin.server.StandInServerRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A competition channel's news list on the home tab: the first page, then the page after the one
 * the server reported, each channel after its own page; a failed request ends the list's refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageListPresenterTest {

    /**
     * The rule serves each body registered with `put` for its URL and records every request. The
     * failure test relies on a URL that nothing was registered for not being answered with news.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * JUnit makes a new test instance per test, so this list starts empty each time. Within one
     * test, every presenter built by `presenter()` appends to it.
     */
    private final List<String> shown = new ArrayList<>();

    /**
     * Each call builds a fresh activity and a fresh presenter. The second test relies on this to
     * get two presenters that share nothing but `shown`.
     */
    private HomepageListPresenter presenter() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new HomepageListPresenter(new IHomepageListView() {
            @Override
            public void updateRaceScore(List<MatchDetailEntity> entities) {
            }

            @Override
            public void updateNewsItems(List<NewsCardItem> newsCardItems, List<MatchDetailEntity> entities) {
            }

            @Override
            public void updateNewsItems(ChannelEntity channelEntity) {
            }

            @Override
            public void updateNewsList(NewsCardListSummary summary, int direction) {
                // Records the direction constant and the first entry's name. Every registered body
                // therefore carries at least one entry, or `get(0)` would throw inside the
                // callback.
                shown.add(direction + " " + summary.getNewsCardItems().get(0).getName());
            }

            @Override
            public void refreshListViewUI() {
                // The only callback the failure path reaches, as the third test's assertion shows.
                shown.add("refresh ended");
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
    }

    /**
     * Polls up to 500 times, about five seconds, until `answers` callbacks have arrived. On
     * timeout it returns quietly and the following `assertEquals` fails instead.
     */
    private void await(int answers) throws InterruptedException {
        for (int i = 0; i < 500 && shown.size() < answers; i++) {
            // Runs callbacks posted to the main looper. The sleep gives the request's background
            // work time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void firstPageThenTheNextOne() throws Exception {
        // The format arguments are page 1, size 20 and competition id "42", taken from the suffix
        // of "extra_competition_id42". The server reports page 3 in this answer.
        server.put(String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, 1, 20, "42"),
                "{\"data\":{\"page\":3,\"entries\":[{\"id\":1,\"name\":\"Cup draw\"}]}}");
        // The next-page request must ask for 3 + 1 = 4, the page after the one the server
        // reported, not page 2.
        server.put(String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, 4, 20, "42"),
                "{\"data\":{\"page\":4,\"entries\":[{\"id\":2,\"name\":\"Replay set\"}]}}");
        HomepageListPresenter list = presenter();
        // `false` asks for the first page, so the view gets `REQUEST_URL_GET_COMPETITION_NEWS` as
        // the direction.
        list.refreshNews("extra_competition_id42", false);
        await(1);
        // `true` asks for more, which is only answered because the first reply's page was kept.
        list.refreshNews("extra_competition_id42", true);
        await(2);
        assertEquals("[" + HomepageListPresenter.REQUEST_URL_GET_COMPETITION_NEWS + " Cup draw, "
                + HomepageListPresenter.REQUEST_URL_GET_COMPETITION_NEWS_MORE + " Replay set]", shown.toString());
    }

    @Test
    public void eachChannelAsksForItsOwnNextPage() throws Exception {
        // Football's first answer reports page 1, so its next page is 2.
        server.put(String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, 1, 20, "44"),
                "{\"data\":{\"page\":1,\"entries\":[{\"id\":3,\"name\":\"Derby preview\"}]}}");
        // Racing reports page 3. If the presenters shared their page, football would ask for page
        // 4, which is not registered.
        server.put(String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, 1, 20, "45"),
                "{\"data\":{\"page\":3,\"entries\":[{\"id\":4,\"name\":\"Grand prix grid\"}]}}");
        server.put(String.format(Constants.LeUrls.URL_GET_HOMEPAGE_RECOMMENDED_NEWS, 2, 20, "44"),
                "{\"data\":{\"page\":2,\"entries\":[{\"id\":5,\"name\":\"Derby team news\"}]}}");
        HomepageListPresenter football = presenter();
        HomepageListPresenter racing = presenter();
        // Each await pins the order of answers so the assertion can compare one fixed sequence.
        football.refreshNews("extra_competition_id44", false);
        await(1);
        racing.refreshNews("extra_competition_id45", false);
        await(2);
        football.refreshNews("extra_competition_id44", true);
        await(3);
        assertEquals("[" + HomepageListPresenter.REQUEST_URL_GET_COMPETITION_NEWS + " Derby preview, "
                + HomepageListPresenter.REQUEST_URL_GET_COMPETITION_NEWS + " Grand prix grid, "
                + HomepageListPresenter.REQUEST_URL_GET_COMPETITION_NEWS_MORE + " Derby team news]", shown.toString());
    }

    @Test
    public void aFailedRequestEndsTheRefresh() throws Exception {
        // Nothing is registered for id "43", so the request fails and the view only hears that the
        // refresh ended.
        presenter().refreshNews("extra_competition_id43", false);
        await(1);
        assertEquals("[refresh ended]", shown.toString());
    }
}
