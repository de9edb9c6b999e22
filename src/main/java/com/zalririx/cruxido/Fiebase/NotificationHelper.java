/*
 * Builds and posts one system notification whose tap opens the given intent, or HomeActivity when
 * the intent is null. Every call posts under the fixed id 100, so a new notification replaces the
 * one already shown. The PendingIntent also always uses request code 0 with FLAG_UPDATE_CURRENT,
 * so the latest call's extras overwrite earlier ones.
 */
package com.zalririx.cruxido.Fiebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.R;

public class NotificationHelper {
    public static final int NOTIFICATION_REQUEST_CODE = 100;


    /**
     * Process-wide call counter; it starts again from 0 when the process restarts and is attached
     * only to the fallback intent.
     */
    public static int count;

    public static void showNewNotification(Context context, Intent intentCTA, String title, String description) {

        final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder builder = new Notification.Builder(context);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        count++;

        if (intentCTA != null) {
            // Given intents get only the "notification" flag, not the count.
            intentCTA.putExtra("notification", true);

        } else {
            intentCTA = new Intent(context, HomeActivity.class);
            intentCTA.putExtra("notification", true);
            intentCTA.putExtra("count", count);

        }

        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentCTA,
                PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Notification channels are required from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel that already exists does not change its importance, so repeating
            // this on every call is harmless.
            final NotificationChannel notificationChannel = new NotificationChannel("com.zalririx.cruxido",
                    "com.zalririx.cruxido",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("com.zalririx.cruxido");
        }

        Notification notification = builder.setContentTitle(title)
                .setContentText(description)
                .setTicker(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_app_round)
                .setSound(defaultSound)
                .setLights(Color.RED, 3000, 3000)
                .setVibrate(new long[]{1000, 1000})
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        manager.notify(NOTIFICATION_REQUEST_CODE, notification);


    }
}
