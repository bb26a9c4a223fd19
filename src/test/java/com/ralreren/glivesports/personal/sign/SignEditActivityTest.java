/*
 * Opens the signature editor from the Mine tab of a logged-in user and checks what a save sends
 * and how success and refusal are handled. openEditorFromMine puts the old signature on the users
 * endpoint before login so the tab shows it, then opens the editor from the intent the tab
 * started. Each test first puts the reply for the PUT request, and update() finds that request
 * among those the server recorded.
 */
package com.ralreren.glivesports.personal.sign;

import static com.ralreren.glivesports.personal.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.personal.AccountScreenTest;
import com.ralreren.glivesports.personal.AccountTestSupport;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Editing my signature from the Mine tab: the tab shows the server's signature, the editor sends the new one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignEditActivityTest extends AccountScreenTest {
    /**
     * A GET on this URL gives the signature; the same URL with ?_method=PUT takes updates.
     */
    private static final String USERS = "http://u.api.sportsapp.example/user/v1/users";

    /** Opens the Mine tab logged in, taps the signature and opens the editor as the tab asks for it. */
    private SignEditActivity openEditorFromMine() {
        // Set before logIn and mineTab so that the first profile load already gets "old words".
        server.put(USERS, "{\"code\":\"200\",\"data\":{\"selfDesc\":\"old words\"}}");
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        View mine = (View) mineTab().getParent();
        TextView sign = mine.findViewById(R.id.personal_login_sign);
        // Waits until the tab shows the loaded signature, so the editor opens with it.
        await(() -> "old words".equals(sign.getText().toString()));

        mine.findViewById(R.id.personal_login_sign_container).performClick();
        SignEditActivity editor = open(SignEditActivity.class, AccountTestSupport.started(main, SignEditActivity.class));
        return editor;
    }

    /**
     * Returns the first recorded request whose URL carries _method=PUT, or null until the save is
     * sent.
     */
    private StandInServer.Recorded update() {
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.contains("_method=PUT")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theNewSignatureIsSentAndHandedToTheMineTab() throws Exception {
        server.put(USERS + "?_method=PUT", "{\"code\":\"200\",\"data\":{}}");
        SignEditActivity editor = openEditorFromMine();
        com.ralreren.glivesports.launcher.AppScreens.save(editor, "SignEditActivity");
        EditText field = editor.findViewById(R.id.sign_edit);
        assertEquals("old words", field.getText().toString());
        // Collects the login_sign_info extra of every local broadcast on the sign action.
        List<String> broadcast = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("login_sign_info"));
            }
        }, new IntentFilter("com.ralreren.glivesports.login.sign"));

        // Spaces around the text; the request and the broadcast both have to carry it trimmed.
        field.setText(" new words ");
        editor.getSupportActionBar().getCustomView().findViewById(R.id.tv_action_right).performClick();
        // The editor finishes once the save succeeds.
        await(editor::isFinishing);

        String url = update().url;
        // The text is form-encoded, so its space becomes "+"; the token and uid from logIn go with
        // it.
        assertTrue(url, url.contains("selfDesc=new+words") && url.contains("ssoTk=sso-7") && url.contains("uid=7"));
        // Exactly one broadcast, carrying the trimmed text.
        assertEquals("[new words]", broadcast.toString());
    }

    @Test
    public void aRefusedSignatureSaysSoAndKeepsTheEditorOpen() {
        // Code 500 in the reply means the signature was refused.
        server.put(USERS + "?_method=PUT", "{\"code\":\"500\",\"data\":{}}");
        SignEditActivity editor = openEditorFromMine();
        ((EditText) editor.findViewById(R.id.sign_edit)).setText("new words");
        editor.getSupportActionBar().getCustomView().findViewById(R.id.tv_action_right).performClick();
        // Waits until the PUT was sent and the error toast has shown; after that the editor must
        // still be open.
        await(() -> update() != null && ShadowToast.showedToast(editor.getString(R.string.login_sign_erro)));

        assertFalse(editor.isFinishing());
    }
}
