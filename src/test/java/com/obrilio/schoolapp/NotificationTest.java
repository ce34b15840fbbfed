package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obrilio.schoolapp.activity.ParentHomeActivity;
import com.obrilio.schoolapp.service.NotificationHandlerService;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Checks that a push message handled by NotificationHandlerService becomes a single notification
 * titled with the message type. Tapping that notification opens the parent home on the screen that
 * matches the type. deliver starts the service with a messaging intent and reads back the posted
 * notification. openedScreen opens the intent the notification carries and returns the toolbar
 * title.
 */
public class NotificationTest extends AppTest {

    private Notification deliver(Context context, String type, String body) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type).putExtra("body", body);
        Robolectric.buildService(NotificationHandlerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count stays at one even on the second delivery, so each message replaces the earlier
        // notification under the same id, 1001.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(1001);
    }

    private String openedScreen(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ParentHomeActivity.class.getName(), intent.getComponent().getClassName());
        Activity home = open(ParentHomeActivity.class, intent);
        // Idling the main looper lets the activity act on the intent and switch its fragment
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        return title(home);
    }

    @Test
    public void aMessageBecomesANotificationThatOpensItsScreen() throws Exception {
        Context context = login("ravi", "ravi123");
        Notification notice = deliver(context, "notice", "School closes early on Friday");
        assertEquals("School App - notice", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("School closes early on Friday", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Notice", openedScreen(notice));

        Notification leave = deliver(context, "leave", "Your leave was approved");
        assertEquals("School App - leave", leave.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Leave Status", openedScreen(leave));
    }
}
