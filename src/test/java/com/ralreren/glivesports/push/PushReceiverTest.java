/*
 * Sends a push broadcast through the application, so the receiver declared in the manifest handles
 * it. The test then checks the posted notification and follows its content intent into
 * MainActivity, which must forward to the match page. The server rule answers whatever requests
 * the started screens make. Main-looper idling after each step lets queued work run before the
 * assertions are read, such as broadcast delivery and delayed activity starts.
 */
package com.ralreren.glivesports.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.standin.server.StandInServerRule;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** An XG push broadcast reaches the manifest's PushReceiver; its notification opens the pushed match. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aMatchPushBroadcastBecomesANotificationThatOpensTheMatch() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("title", "XG")
                .putExtra("content", "{\"type\":1,\"matchId\":21,\"title\":\"Derby\",\"content\":\"Kick-off\"}"));
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up under 21, the matchId inside the content JSON, so the
        // receiver must post it under that id.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(21);
        assertEquals("Derby", shadowOf(n).getContentTitle().toString());
        assertEquals("Kick-off", shadowOf(n).getContentText().toString());
        // The saved intent is the one the notification's PendingIntent would fire when tapped.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        // Starting MainActivity with that intent plays the tap. The one-second idle lets its
        // posted and delayed work start the next screens.
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        // Started activities are drained in order until the match page shows up. If none does,
        // next ends as null and the extra lookup below throws.
        while ((next = shadowOf(app).getNextStartedActivity()) != null
                && (next.getComponent() == null || !next.getComponent().getClassName().equals(RaceDetailActivity.class.getName()))) {
            // the permission requests and the update check's screen come first
        }
        // The match id reaches the detail page as a string under key_EpisodeId.
        assertEquals("21", next.getStringExtra("key_EpisodeId"));
    }
}
