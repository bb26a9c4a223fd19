package com.ralreren.glivesports.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Search: what is typed asks the server for suggestions, which the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void typingShowsTheServersSuggestions() throws Exception {
        server.put(String.format(Constants.LeUrls.URL_GET_SEARCH_SUGGEST, "der"),
                "{\"data\":{\"suggests\":[{\"name\":\"Derby\"},{\"name\":\"Derby county\"}]}}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_title_auto_edit)).setText("der");
        ListView list = (ListView) search.findViewById(R.id.search_suggest_list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Derby", ((TextView) row.findViewById(R.id.search_suggest_item_text)).getText().toString());
        AppScreens.save(search, "SearchActivity-suggestions");
    }
}
