/*
 * Tests of the rating page, reached either from a game's detail comments tab or opened directly
 * with a gameId extra. The tests show submit refusing an empty comment with a toast, and otherwise
 * sending rating and comment requests, toasting the outcome and closing. findText finds the view
 * showing an exact text so it can be clicked.
 */
package com.letv.sport.game.sdk.activity;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.letv.sport.game.sdk.R;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportGameRatingActivityTest extends GameScreenTest {

    /**
     * Base URL prefix for the answers and for the request checks.
     */
    static final String API = "http://game.sport.example/api/";

    /**
     * With the game installed, the detail's comments tab opens the rating page, which sends the
     * score and the comment and closes.
     */
    @Test
    public void installedGameIsRatedAndCommentedFromItsDetail() throws Exception {
        // Fakes an installed package, so the detail treats the game as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tt";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.tt";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Both rating and comment/submit answers report errCode 0.
        server.put(API + "detail", SportGameDetailActivityTest.DETAIL_JSON);
        server.put(API + "rating", "{\"errCode\":0,\"errMsg\":\"ok\"}");
        server.put(API + "comment/submit", "{\"errCode\":0,\"errMsg\":\"ok\"}");

        SportGameDetailActivity detail = SportGameDetailActivityTest.openDetail("7");
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });
        // Child 0 of tab_detail_bar holds the tabs; child 1 is the comments tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_detail_bar)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "去评论页");
        });
        // Clicks the exact text that waitFor just saw.
        findText(screen, "去评论页").performClick();
        // The click started the rating page; its intent is checked and then used to build the
        // page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SportGameRatingActivity.class.getName(), intent.getComponent().getClassName());

        SportGameRatingActivity rating = Robolectric.buildActivity(SportGameRatingActivity.class, intent).setup().get();
        ((RatingBar) rating.findViewById(R.id.game_center_rating_ratingbar)).setRating(4);
        ((EditText) rating.findViewById(R.id.game_center_rating_edittext)).setText("Fun to play");
        AppScreens.save(rating, "SportGameRatingActivity");
        // Submits rating 4 with the comment "Fun to play".
        rating.findViewById(R.id.game_center_rating_btn_submit).performClick();
        // The page finishes once the comment result is known.
        waitFor(rating::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // the score goes in a request of its own, which the screen does not wait for before closing
        waitFor(() -> server.requests().stream().anyMatch(r -> r.url.startsWith(API + "rating?")));
        // A rating of 4 is sent as the float text "4.0", together with gameId 7.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(API + "rating?")
                && "7".equals(Uri.parse(r.url).getQueryParameter("gameId"))
                && "4.0".equals(Uri.parse(r.url).getQueryParameter("score"))));
        // The comment text is sent as the content query parameter.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(API + "comment/submit?")
                && "Fun to play".equals(Uri.parse(r.url).getQueryParameter("content"))));
    }

    /** A rating without a comment is not sent. */
    @Test
    public void ratingWithoutCommentIsNotSent() throws Exception {
        // Only the gameId extra is given, and no answers are registered.
        Intent intent = new Intent(app, SportGameRatingActivity.class).putExtra("gameId", "7");
        SportGameRatingActivity rating = Robolectric.buildActivity(SportGameRatingActivity.class, intent).setup().get();
        ((RatingBar) rating.findViewById(R.id.game_center_rating_ratingbar)).setRating(3);
        // The comment field is left empty.
        rating.findViewById(R.id.game_center_rating_btn_submit).performClick();
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
        // The page stays open, and the message lists all requests if any reached API.
        assertFalse(rating.isFinishing());
        assertTrue(String.valueOf(server.requests()), server.requests().stream().noneMatch(r -> r.url.startsWith(API)));
    }

    /** A comment the server refuses is reported as not sent. */
    @Test
    public void refusedCommentIsReportedAsFailed() throws Exception {
        // Unlike the first test, no comment/submit answer is registered here.
        Intent intent = new Intent(app, SportGameRatingActivity.class).putExtra("gameId", "7");
        SportGameRatingActivity rating = Robolectric.buildActivity(SportGameRatingActivity.class, intent).setup().get();
        ((RatingBar) rating.findViewById(R.id.game_center_rating_ratingbar)).setRating(4);
        ((EditText) rating.findViewById(R.id.game_center_rating_edittext)).setText("Fun to play");
        rating.findViewById(R.id.game_center_rating_btn_submit).performClick();
        // The page closes on failure as well, showing the failure toast.
        waitFor(rating::isFinishing);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. It returns the
     * first match in child order, or null.
     */
    private static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
