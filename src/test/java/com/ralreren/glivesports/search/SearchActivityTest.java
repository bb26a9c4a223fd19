/*
 * Drives SearchActivity under Robolectric, with replies registered at the search URL constants
 * formatted with the word and page. Focus is set on the title field before text is set, so typing
 * leads to a suggest request whose reply fills the suggestion list. Picking a suggestion or
 * pressing the search icon requests result page 1, which fills three lists: matches, topics and
 * news. Showing the last news row requests page 2. The history tests build a second activity to
 * read what the first stored in SharedPreferences.
 */
package com.ralreren.glivesports.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServerRule;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Search: what is typed asks the server for suggestions, which the list shows; a suggestion
 * picked brings the server's results: matches, topics and news. The search icon searches what is
 * typed, and the searches made are listed, latest first, when search opens again. A next page
 * without news ends the loading of more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    /**
     * Serves the replies each test registers and records requests; a URL with nothing registered
     * gets no usable reply.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds one topic with a single video whose id is ten times the topic id and whose name adds
     * " highlights"; for example topic(61, "Derby days") gives video 610 named "Derby days
     * highlights".
     */
    private static String topic(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"videos\":[{\"id\":" + (id * 10) + ",\"name\":\"" + name
                + " highlights\",\"imageUrl\":{\"400*300\":\"http://img.sportsapp.example/t" + id + ".jpg\"}}]}";
    }

    /**
     * Builds one news item of newsType 2 with a single image keyed by its size label.
     */
    private static String news(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"newsType\":2,\"imageUrl\":{\"960*540\":\"http://img.sportsapp.example/n" + id + ".jpg\"}}";
    }

    @Test
    public void typingShowsTheServersSuggestionsAndAPickedOneItsResults() throws Exception {
        // The suggest URL is formatted with "der", the exact text typed, so a request for any
        // other text finds no reply.
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_SUGGEST, "der"),
                "{\"data\":{\"suggests\":[{\"name\":\"Derby\"},{\"name\":\"Derby county\"}]}}");
        // Page 1 for "Derby" holds two lives (one with competitors, one without), two topics and
        // two news items; count is 6, the number of items listed.
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_RESULT, "Derby", 1), "{\"data\":{\"count\":6,\"lives\":["
                + "{\"id\":\"51\",\"name\":\"Derby\",\"status\":0,\"startTime\":\"20261215180000\",\"vs\":1,"
                + "\"competitors\":[{\"id\":1,\"name\":\"Reds\"},{\"id\":2,\"name\":\"Blues\"}]},"
                + "{\"id\":\"52\",\"name\":\"Derby marathon\",\"status\":0,\"startTime\":\"20261216090000\"}],"
                + "\"topics\":[" + topic(61, "Derby days") + "," + topic(62, "Derby legends") + "],"
                + "\"news\":[" + news(71, "Derby report") + "," + news(72, "Derby preview") + "]}}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_title_auto_edit);
        shadowOf(search).setCurrentFocus(edit);  // (the field tapped)
        edit.setText("der");
        ListView list = (ListView) search.findViewById(R.id.search_suggest_list);
        // The suggestion list has an adapter only after the suggest reply is handled; up to 5 s.
        Await.until(5_000, () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Derby", text(row, R.id.search_suggest_item_text));
        AppScreens.save(search, "SearchActivity-suggestions");

        // Picking row 0 searches "Derby", the suggestion's name rather than the typed "der", which
        // is why the result reply is registered for "Derby".
        list.performItemClick(row, 0, 0);
        // findViewById is repeated on each poll because the news list is absent until results
        // show; the && stops the cast on null.
        Await.until(5_000, () -> search.findViewById(R.id.search_news_list) != null
                && ((FootLoadingListView) search.findViewById(R.id.search_news_list)).getRefreshableView().getAdapter() != null);
        ListView results = ((FootLoadingListView) search.findViewById(R.id.search_news_list)).getRefreshableView();
        // The ListView wraps its adapter in a HeaderViewListAdapter once it has header or footer
        // rows, so the inner adapter is unwrapped to index news items from 0.
        ListAdapter news = ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        assertEquals("Derby preview", text(news.getView(1, null, results), R.id.txt_title));
        ListView matches = (ListView) search.findViewById(R.id.search_rase_list);
        // A match with competitors shows its home name; the one without shows the race name in the
        // next row.
        assertEquals("Reds", text(matches.getAdapter().getView(0, null, matches), R.id.home_name));
        assertEquals("Derby marathon", text(matches.getAdapter().getView(1, null, matches), R.id.txt_rase_name));
        ListView topics = (ListView) search.findViewById(R.id.search_topic_list);
        assertEquals("Derby legends", text(topics.getAdapter().getView(1, null, topics), R.id.txt_card_title));
        AppScreens.save(search, "SearchActivity-results");
    }

    /**
     * A results page with just two news items for the word, count 2, used where matches and topics
     * don't matter.
     */
    private static String newsResults(String word) {
        return "{\"data\":{\"count\":2,\"news\":[" + news(71, word + " report") + "," + news(72, word + " preview") + "]}}";
    }

    /**
     * Null-safe check that results have arrived: false while the news list is not in the layout or
     * has no adapter.
     */
    private static boolean newsShown(SearchActivity search) {
        View list = search.findViewById(R.id.search_news_list);
        return list != null && ((FootLoadingListView) list).getRefreshableView().getAdapter() != null;
    }

    @Test
    public void theSearchIconShowsTheResultsWithoutTheSuggestionsOverThem() throws Exception {
        // Suggestions for "Derby" are registered so the list is showing before the icon is
        // pressed; the check below then proves the results hide it.
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_SUGGEST, "Derby"),
                "{\"data\":{\"suggests\":[{\"name\":\"Derby\"},{\"name\":\"Derby county\"}]}}");
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_RESULT, "Derby", 1), newsResults("Derby"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_title_auto_edit);
        shadowOf(search).setCurrentFocus(edit);
        edit.setText("Derby");
        ListView suggestions = (ListView) search.findViewById(R.id.search_suggest_list);
        Await.until(5_000, () -> suggestions.getAdapter() != null);

        // The icon searches whatever is in the field, with no suggestion picked.
        search.findViewById(R.id.search_title_search).performClick();
        Await.until(5_000, () -> newsShown(search));
        assertEquals(View.GONE, suggestions.getVisibility());
        AppScreens.save(search, "SearchActivity-icon-search");
    }

    @Test
    public void aNextPageWithoutNewsEndsTheLoading() throws Exception {
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_RESULT, "Derby", 1), newsResults("Derby"));
        // Page 2 keeps a count but has no news array.
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_RESULT, "Derby", 2), "{\"data\":{\"count\":2}}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_title_auto_edit);
        shadowOf(search).setCurrentFocus(edit);
        edit.setText("Derby");
        search.findViewById(R.id.search_title_search).performClick();
        Await.until(5_000, () -> newsShown(search));
        FootLoadingListView list = (FootLoadingListView) search.findViewById(R.id.search_news_list);
        // (the list's last row shown, as at the end of a scroll)
        Method lastRowShown = PullToRefreshListView.class.getDeclaredMethod("onLastItemVisible");
        // onLastItemVisible is not public, so reflection with setAccessible calls it; invoke works
        // on the list because it is a PullToRefreshListView.
        lastRowShown.setAccessible(true);
        lastRowShown.invoke(list);
        // The mode turns DISABLED once the empty page ends loading more; polled since page 2
        // arrives asynchronously.
        Await.until(5_000, () -> list.getMode() == PullToRefreshBase.Mode.DISABLED);
        // Still the two page-1 items: the empty page added nothing.
        assertEquals(2, ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void theSearchesMadeAreListedLatestFirstWhenSearchOpensAgain() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_title_auto_edit);
        shadowOf(search).setCurrentFocus(edit);
        for (String word : new String[] {"Derby", "Cup"}) {
            // Each word's page 1 is registered before its search, since the request goes out on
            // the click.
            server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_RESULT, word, 1), newsResults(word));
            edit.setText(word);
            search.findViewById(R.id.search_title_search).performClick();
            Await.until(5_000, () -> newsShown(search));
        }

        // A second activity, built fresh, shows the history kept by the first, so the list
        // outlives the activity that made the searches.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListAdapter history = ((ListView) again.findViewById(R.id.search_history_list)).getAdapter();
        assertEquals(2, history.getCount());
        // "Cup" was searched last and comes first.
        assertEquals("Cup", history.getItem(0));
        assertEquals("Derby", history.getItem(1));
    }

    /** Past nine searches the list keeps the latest eight, and still shows those eight when search opens again. */
    @Test
    public void aLongHistoryKeepsItsLatestEight() throws Exception {
        // Built without setup, so none of its lifecycle runs; it serves only as a Context for
        // writing the preference before any page reads it, and commit writes at once.
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).get();
        // The stored value is comma-separated: ten words, then the show_latest_8_data string
        // resource as an eleventh entry.
        first.getSharedPreferences(SearchActivity.SEARCH_HISTORY, 0).edit().putString(SearchActivity.SEARCH_HISTORY_KEY,
                "w1,w2,w3,w4,w5,w6,w7,w8,w9,w10," + first.getString(R.string.show_latest_8_data)).commit();
        // Opened twice, so whatever the first open stores back must still read as the same eight
        // rows.
        for (int open = 0; open < 2; open++) {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ListAdapter history = ((ListView) search.findViewById(R.id.search_history_list)).getAdapter();
            assertEquals(8, history.getCount());
            // The eighth row is w8, the eighth stored word; the entries after it are not shown.
            assertEquals("w8", history.getItem(7));
        }
    }
}
