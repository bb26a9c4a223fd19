/*
 * Feeds RaceDetailFootballDataAdapter two stat rows built through MatchDataFootballStatsEntity
 * setters, then inspects the rows it inflates. It checks the value texts, which bar drawable each
 * side gets (read back through Robolectric's drawable shadow), the bar widths, and the visibility
 * of a zero-valued side's bar. The first row's name makes the adapter show its values with a
 * percent sign. The second row's values show as plain counts.
 */
package com.ralreren.glivesports.race.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDataFootballStatsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RaceDetailFootballDataAdapterTest {

    /**
     * Builds one stat row with a name and an integer value for each side.
     */
    private static MatchDataFootballStatsEntity row(String name, int home, int away) {
        MatchDataFootballStatsEntity e = new MatchDataFootballStatsEntity();
        e.setName(name);
        e.setHome(home);
        e.setAway(away);
        return e;
    }

    /**
     * Possession is shown in percent and the others as counts; the larger side's bar is blue, the
     * bars share the width by value, and a side with 0 keeps its place without a bar.
     */
    @Test
    public void statsRowsShowValuesAndBarsByShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RaceDetailFootballDataAdapter adapter = new RaceDetailFootballDataAdapter(activity,
                Arrays.asList(row("控球", 60, 40), row("红牌", 0, 2)));
        // The parent is only passed to getView for inflation and is never attached.
        FrameLayout parent = new FrameLayout(activity);

        View possession = adapter.getView(0, null, parent);
        assertEquals("60%", ((TextView) possession.findViewById(R.id.football_score_home)).getText().toString());
        assertEquals("40%", ((TextView) possession.findViewById(R.id.football_score_away)).getText().toString());
        View home = possession.findViewById(R.id.football_score_data_home_bg);
        View away = possession.findViewById(R.id.football_score_data_away_bg);
        // The larger side, 60, gets the blue bar and the smaller, 40, the gray one. This is
        // checked by the drawable resource each background was created from.
        assertEquals(R.drawable.match_data_line_blue, shadowOf(home.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.match_data_line_gray, shadowOf(away.getBackground()).getCreatedFromResId());
        // Widths split by value: 60:40 means 2 × home ≈ 3 × away, compared as doubles with a
        // tolerance of 3 pixels for rounding. For example, home 120 and away 80 give 240 on both
        // sides.
        assertEquals(3 * away.getLayoutParams().width, 2 * home.getLayoutParams().width, 3);
        // A positive home width rules out both widths being 0, which would pass the ratio check by
        // itself.
        assertTrue(home.getLayoutParams().width > 0);

        View cards = adapter.getView(1, null, parent);
        // Counts show without a percent sign, including the 0.
        assertEquals("0", ((TextView) cards.findViewById(R.id.football_score_home)).getText().toString());
        assertEquals("2", ((TextView) cards.findViewById(R.id.football_score_away)).getText().toString());
        // The zero side's bar is INVISIBLE, not GONE, so it keeps its place. The other side, 2
        // against 0, is the larger one and gets the blue bar.
        assertEquals(View.INVISIBLE, cards.findViewById(R.id.football_score_data_home_bg).getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.football_score_data_away_bg).getVisibility());
        assertEquals(R.drawable.match_data_line_blue,
                shadowOf(cards.findViewById(R.id.football_score_data_away_bg).getBackground()).getCreatedFromResId());
    }
}
