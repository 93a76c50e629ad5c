/*
 * Each broadcast ensures the reminders channel exists, then posts one notification that closes
 * when tapped.
 */
package com.alridex.veda.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alridex.idealmodel.R;

/**
 * Shows the reminder that fires through a receiver as a notification with the intent's "title"
 * and "message" extras.
 */
public abstract class ReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Recreating an existing channel with the same id changes nothing but its name, so this
        // can run on every broadcast; below Android 8 the call does nothing.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.reminders)).build());
        // The id comes from the current time, truncated to int, so reminders at different
        // milliseconds get separate notifications instead of replacing one another.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true)
                .build());
    }
}
