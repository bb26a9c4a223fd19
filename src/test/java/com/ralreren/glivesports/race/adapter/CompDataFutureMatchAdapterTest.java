/*
 * Parses MatchesEntity lists from JSON with Gson and renders them through
 * CompDataFutureMatchAdapter into a bare activity's views. The test checks the collapsed row
 * count, which competitor is placed on the left, the date format, and how setListExpand moves
 * getCount up and back down. Each row is read by view id through a small text helper.
 */
package com.ralreren.glivesports.race.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.race.entity.competitorData.MatchesEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompDataFutureMatchAdapterTest {

    /**
     * Builds one match's JSON with two competitors whose ground strings decide the sides. Values
     * are joined in unescaped, so they must not hold quotes.
     */
    private static String match(String date, String league, String first, String firstGround, String second,
                                String secondGround) {
        return "{\"startDate\":\"" + date + "\",\"abbreviation\":\"" + league + "\",\"competitors\":["
                + "{\"id\":1,\"name\":\"" + first + "\",\"ground\":\"" + firstGround + "\"},"
                + "{\"id\":2,\"name\":\"" + second + "\",\"ground\":\"" + secondGround + "\"}]}";
    }

    /**
     * Reads the text of the TextView with the given id inside an inflated row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The upcoming matches show two rows until expanded; the home side is on the left whatever
     * order the server lists it in, and the date is shown as yyyy-MM-dd.
     */
    @Test
    public void upcomingMatchesShowTwoRowsUntilExpandedWithTheHomeSideLeft() {
        // The first match lists its HOME side second and the second lists it first. The third uses
        // grounds "1" and "0" instead of words.
        List<MatchesEntity> matches = new Gson().fromJson("["
                + match("20170312", "EPL", "Rovers", "AWAY", "United", "HOME") + ","
                + match("20170319", "Cup", "Rovers", "HOME", "City", "AWAY") + ","
                + match("20170402", "EPL", "Town", "1", "Rovers", "0") + "]",
                new TypeToken<List<MatchesEntity>>() { }.getType());
        // A bare Activity is enough of a context for the adapter to inflate rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompDataFutureMatchAdapter adapter = new CompDataFutureMatchAdapter(activity, matches);
        FrameLayout parent = new FrameLayout(activity);

        // Collapsed, the adapter reports 2 rows although three matches were given.
        assertEquals(2, adapter.getCount());
        // A null convertView makes the adapter inflate a fresh row, so checked rows never share
        // views.
        View first = adapter.getView(0, null, parent);
        // United is HOME although listed second, so it is on the left.
        assertEquals("United", text(first, R.id.txt_home));
        assertEquals("Rovers", text(first, R.id.txt_away));
        // startDate 20170312 comes out as 2017-03-12.
        assertEquals("2017-03-12", text(first, R.id.txt_date));
        assertEquals("EPL", text(first, R.id.txt_match));

        adapter.setListExpand(true);
        // Expanded, the count becomes the full list size, 3.
        assertEquals(3, adapter.getCount());
        View third = adapter.getView(2, null, parent);
        // In the third match Rovers has ground "0" and is expected on the left, with Town ("1") on
        // the right.
        assertEquals("Rovers", text(third, R.id.txt_home));
        assertEquals("Town", text(third, R.id.txt_away));

        adapter.setListExpand(false);
        // Collapsing again returns the count to 2, so the flag works both ways.
        assertEquals(2, adapter.getCount());
    }
}
