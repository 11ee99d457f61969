/*
 * Sets an exact wake-up alarm that sends a broadcast to Cam12NotificationReceiver five hours after
 * the call.
 */
package com.brivolor.function.main.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ScheduleNotification {
    public static void scheduleNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Cam12NotificationReceiver.class);
        // With the same component, request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse
        // one PendingIntent, so each new alarm replaces the previous one instead of adding
        // another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置通知的触发时间（例如：5小时后）
        long triggerTime = System.currentTimeMillis() + 5 * 60 * 60 * 1000; // 5小时后

        if (alarmManager != null) {
            // setExactAndAllowWhileIdle fires at the exact time even in doze, and RTC_WAKEUP wakes
            // the device at that wall-clock time.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
    }
}
