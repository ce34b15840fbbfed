/*
 * Turns each incoming Firebase data message into one status-bar notification. The title is the app
 * name plus the message's "type" value, the body comes from "body", and a tap opens
 * ParentHomeActivity with that type as an extra. Every message is posted under the same
 * notification id 1001, so a new message replaces the one already shown instead of stacking. The
 * pending intent always uses request code 5001 with FLAG_UPDATE_CURRENT, so the latest message's
 * type overwrites the extra of the earlier intent.
 */
package com.obrilio.schoolapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.activity.ParentHomeActivity;

import java.util.Map;

public class NotificationHandlerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.i("NotificationHandler", "Yes");

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        //  Title
        Map<String, String> map = remoteMessage.getData();
        String type = map.get("type");
        // If the data has no "type" key, map.get returns null and string concatenation puts the
        // text "null" in the title.
        builder.setContentTitle(getString(R.string.app_name) + " - " + type);

        //  Body
        String body = map.get("body");
        builder.setContentText(body);

        //  Style
        builder.setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(body));

        //  Icon
        builder.setSmallIcon(getNotificationIcon());
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIconBitmap);

        //  Vibration
        builder.setVibrate(new long[]{0, 500, 0, 500});

        //  Priority
        builder.setPriority(Notification.PRIORITY_HIGH);

        //  Sound
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(notification);

        //  Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                5001,
                new Intent(this, ParentHomeActivity.class).putExtra("type", map.get("type")),
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        //  Clear Notification from Status Bar, when user touched on it.
        builder.setAutoCancel(true);

        // A fixed id means a repeat notify call updates the existing entry rather than adding a
        // second one.
        mNotificationManager.notify(1001, builder.build());
    }

    /**
     * Returns the silhouette icon on Lollipop (API 21) and later, and the launcher icon on older
     * releases.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_silhouette : R.mipmap.ic_launcher;
    }
}
