package com.alridex.veda.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Utilities.Utilities;

import java.util.HashSet;

/**
 * Cancels reminder alarms whose request codes are kept, as a string set, under a kind followed by
 * the current studentId. An alarm is cancelled by a PendingIntent with the same target class and
 * request code as the one that set it.
 */
public class AlarmUtils {

    /** Cancels every calendar reminder of the current student. */
    public static void cancelAllAlarms(Context context, Intent intent) {
        cancelAlarms(context, intent, "calendar");
    }

    /** A code that is not a number skips only that alarm. */
    static void cancelAlarms(Context context, Intent intent, String kind) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = kind + sharedPreferences.getString("studentId", "");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String code : sharedPreferences.getStringSet(key, new HashSet<>())) {
            try {
                alarmManager.cancel(PendingIntent.getBroadcast(context, Integer.parseInt(code), intent, PendingIntent.FLAG_UPDATE_CURRENT));
            } catch (NumberFormatException e) {
                Utilities.showDebug("Alarm", "Not cancelled, bad request code " + code + " in " + key);
            }
        }
    }
}
