/*
 * Checks MyAccountActivity against answers put on the inherited server. With a signed-in user, the
 * screen shows the answered balance and lays the operations grid out in short rows. Its balance
 * request carries the user id and token in the query. With an empty user and token, no balance
 * request is sent and the total stays empty. Each test waits on the view or request it needs
 * instead of a fixed time.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.signIn;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccountActivityTest extends GuessScreenTest {
    @Test
    public void showsTheBalanceTheServiceAnswers() throws Exception {
        // The answer is set before the activity is built, so the first balance request can find
        // it. The 120.5 is the text the total label is then awaited for.
        server.put("http://jc.guess.example/api/balance", "{\"code\":0,\"data\":{\"balance\":120.5,\"prizeBalance\":30}}");
        final MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final TextView all = (TextView) activity.findViewById(R.id.tv_account_all);
        waitUntil(() -> all.getText().toString().contains("120.5"));
        // the operations grid's cells are rows of the grid, not each a screen high
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.operation_list);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        saveShowing(activity, "bet-MyAccount", grid);
        // With a row height under a third of the grid, at least three rows fit in its height.
        assertTrue(grid.getChildAt(0).getHeight() < grid.getHeight() / 3);
        assertEquals(activity.getString(R.string.account_all, "120.5"), all.getText().toString());
        String url = null;
        // Keeps the last balance request that has a query string. If none was sent, url stays null
        // and the check below throws instead of failing cleanly.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/balance?")) {
                url = r.url;
            }
        }
        assertTrue(url, url.contains("userId=1001") && url.contains("token=sso-token"));
    }

    @Test
    public void withoutASignedInUserNothingIsAskedOfTheService() throws Exception {
        // The empty id and token replace the signed-in user for this test only. The balance answer
        // is still set up, so the absence of a request comes from the screen, not from a missing
        // answer.
        signIn("", "");
        server.put("http://jc.guess.example/api/balance", "{\"code\":0,\"data\":{\"balance\":120.5}}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // There is no view change to wait for here, so settle lets pending work run before the
        // requests are checked.
        settle();
        for (StandInServer.Recorded r : server.requests()) {
            assertTrue(r.url, !r.url.startsWith("http://jc.guess.example/api/balance"));
        }
        assertTrue(((TextView) activity.findViewById(R.id.tv_account_all)).getText().toString().isEmpty());
    }
}
