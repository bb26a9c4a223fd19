/*
 * Drives GTPushReceiver directly with a message intent carrying a JSON payload, then reads the
 * notification that Robolectric's shadow NotificationManager recorded. The test checks that the
 * notification's title and text are the payload's title and content.
 */
package com.ralreren.glivesports.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Getui pass-through message becomes the notification PushNotifyHelper builds. */
@RunWith(RobolectricTestRunner.class)
public class GTPushReceiverTest {

    @Test
    public void aNewsPushBecomesANotificationWithItsTitleAndText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.igexin.sdk.action.glivesports");
        intent.putExtra("action", 10001);
        // The JSON goes in as a byte array. Its title and content are the values the assertions
        // below expect on the notification.
        intent.putExtra("payload", "{\"type\":2,\"newsId\":5,\"newsType\":1,\"title\":\"Derby\",\"content\":\"Kick-off\"}".getBytes());
        new GTPushReceiver().onReceive(app, intent);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup uses id 5, the payload's newsId. A notification posted under any other id
        // makes this null and the following assertions throw.
        Notification n = shadowOf(nm).getNotification(5);
        assertEquals("Derby", shadowOf(n).getContentTitle().toString());
        assertEquals("Kick-off", shadowOf(n).getContentText().toString());
    }
}
