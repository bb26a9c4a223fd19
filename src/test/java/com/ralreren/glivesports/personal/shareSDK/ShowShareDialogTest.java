/*
 * Opens ShowShareDialog through ShareService.addShareLayout from a bare Activity, then clicks its
 * buttons and checks the clipboard, the toast and that the dialog finishes. open() builds the
 * share data, checks that the host started ShowShareDialog and creates the dialog from that
 * intent; button() finds a button by its label.
 */
package com.ralreren.glivesports.personal.shareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.services.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sharing as ShareService opens the panel: the platforms of ShareSDK and "copy link". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowShareDialogTest {

    private ShowShareDialog open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareNetEntity data = new ShareNetEntity();
        data.title = "Final";
        data.text = "Watch the final";
        data.url = "http://m.sportsapp.example/race/9";
        // Share type 3 with this title, text and URL; the host's next started activity must be the
        // dialog.
        ShareService.addShareLayout(host, data, 3);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowShareDialog.class.getName(), intent.getComponent().getClassName());
        // Built from the host's intent, so the dialog sees the same extras.
        return Robolectric.buildActivity(ShowShareDialog.class, intent).setup().get();
    }

    private Button button(ShowShareDialog dialog, String text) {
        // Searches only the direct Button children of the content view's first child; a missing
        // label throws AssertionError.
        ViewGroup panel = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button && text.equals(((Button) panel.getChildAt(i)).getText().toString())) {
                return (Button) panel.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void copyLinkPutsTheSharedUrlOnTheClipboard() throws Exception {
        ShowShareDialog dialog = open();
        com.ralreren.glivesports.launcher.AppScreens.save(dialog, "ShowShareDialog");
        button(dialog, dialog.getString(R.string.share_copy_link)).performClick();

        ClipboardManager cm = (ClipboardManager) dialog.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the share URL into the first clip item and closes the dialog.
        assertEquals("http://m.sportsapp.example/race/9", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aPlatformThatCannotShareIsReportedAsFailed() {
        ShowShareDialog dialog = open();
        // A platform that cannot share here; the main looper is idled so that posted work runs
        // before the toast is checked.
        button(dialog, "Wechat").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dialog.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
