/*
 * Posts a high-priority custom-layout notification each time this receiver gets a broadcast, then
 * logs an analytics event. showCustomNotification creates the notification channel on Android 8
 * and later and builds a RemoteViews layout with the app name and a fixed message. It wires both
 * the layout button and the notification body to open the welcome screen.
 * logNotificationClickEvent then records a "notification_click" event with fixed reminder
 * parameters. It runs on every receive, not on a tap.
 */
package com.brivolor.function.main.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.camera12.iphone12.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivolor.function.main.live.Welcome2NewCamera12Activity;

public class Cam12NotificationReceiver extends BroadcastReceiver {

    /**
     * Channel ID shared by channel creation and the builder; changing only one of them would post
     * to a channel that does not exist.
     */
    private static final String CHANNEL_ID = "CustomNotificationChannel";
    /**
     * A fixed ID means each new notify replaces the previous notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {

        showCustomNotification(context);
        logNotificationClickEvent(context);
    }

    private void showCustomNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on API 26+, and notifications posted there without an existing
        // channel are not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Custom Notifications",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        // Creating a channel whose ID already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Custom Notifications",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(channel);
        }
        // Mở ứng dụng khi nhấn vào nút thông báo
        Intent intent = new Intent(context, Welcome2NewCamera12Activity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31+, and FLAG_UPDATE_CURRENT reuses
        // the request-code-0 PendingIntent for the welcome screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Thiết lập tùy chỉnh giao diện thông báo
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        notificationLayout.setTextViewText(R.id.osscamera16_notification_title, context.getString(R.string.app_name));
        notificationLayout.setTextViewText(R.id.osscamera16_notification_message, "📸 New photo detected! Tap to view now! 👉");
        // The button inside the custom layout and the notification body, through setContentIntent,
        // both fire the same PendingIntent.
        notificationLayout.setOnClickPendingIntent(R.id.osscamera16_notification_button, pendingIntent);
        // Xây dựng thông báo
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_status_bar_icon)
                .setCustomContentView(notificationLayout)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        // Hiển thị thông báo
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Called straight after posting, so the logged "clicked" action marks a delivered broadcast,
     * not a user tap.
     */
    private void logNotificationClickEvent(Context context) {
        // Log sự kiện
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("notification_title","We miss you!");
        bundle.putString("notification_action", "clicked");
        bundle.putString("notification_type", "reminder");

        // The event name and the three string parameters are fixed, so every logged event carries
        // identical values.
        firebaseAnalytics.logEvent("notification_click", bundle);
    }
}
