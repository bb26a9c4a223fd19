/*
 * Opens TeamDetailEmptyActivity with a team name and logo in its intent, checks that the title
 * shows the name, and checks that the back arrow finishes the activity.
 */
package com.ralreren.glivesports.focus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A followed team with no data, opened from My follows: its name heads the page, and the back
 * arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamDetailEmptyActivityTest {

    @Test
    public void showsTheTeamsNameAndGoesBack() throws Exception {
        // The extras use the same keys MyFocusActivity puts on its intent: teamName and teamLogo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailEmptyActivity.class)
                .putExtra("teamName", "Rovers").putExtra("teamLogo", "http://img.sportsapp.example/rovers.png");
        TeamDetailEmptyActivity team = Robolectric.buildActivity(TeamDetailEmptyActivity.class, intent).setup().get();
        assertEquals("Rovers", ((TextView) team.findViewById(R.id.title)).getText().toString());
        AppScreens.save(team, "TeamDetailEmptyActivity");
        team.findViewById(R.id.back_arrow).performClick();
        // Robolectric does not tear the activity down on finish, so isFinishing is what shows the
        // back arrow worked.
        assertTrue(team.isFinishing());
    }
}
