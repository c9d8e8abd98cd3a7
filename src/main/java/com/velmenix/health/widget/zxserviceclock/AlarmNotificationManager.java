/*
 * Posts and cancels system notifications through static methods. showNotification stores the
 * NotificationManager in a static field and builds a notification titled with the app name.
 * Tapping it fires the caller's intent, and its full-screen intent wraps an empty Intent. It is
 * then posted under notifyId. Both cancel overloads act only after a show call has filled that
 * field; before that they do nothing.
 */
package com.velmenix.health.widget.zxserviceclock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;

public class AlarmNotificationManager {

    /**
     * Never incremented; content PendingIntents take their request code from notifyId, so each
     * notification id keeps its own slot.
     */
    private static int number = 0;
    /**
     * Set on each showNotification call and null until the first one.
     */
    private static NotificationManager notificationManager;

    public static void showNotification(Context context, String notifyContent, int notifyId, Intent pendingIntent) {

        // 初始化Notification Manager 实例
        notificationManager = (NotificationManager) WishCloudApplication.getInstance().getSystemService(
                Context.NOTIFICATION_SERVICE);

        String title = context.getResources().getString(R.string.app_name);
        // PendingIntent 这个类用于处理即将发生的事情
        Intent intentApp = new Intent();
        PendingIntent pendingIntentApp = PendingIntent.getActivity(context, 0, intentApp, PendingIntent.FLAG_CANCEL_CURRENT);
        // Using notifyId as the request code keeps each id's content intent separate, and
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, pendingIntent, PendingIntent.FLAG_ONE_SHOT);


        Notification notification = new NotificationCompat.Builder(context)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(notifyContent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pi)
                .setFullScreenIntent(pendingIntentApp, true)
                .build();
        // Posting again with an existing notifyId replaces that notification instead of adding
        // another.
        notificationManager.notify(notifyId, notification);
    }
    public static void cancelNotification(Context context) {
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    public static void cancelNotification(Context context, int id) {
        if (notificationManager != null)
            notificationManager.cancel(id);
    }
}
