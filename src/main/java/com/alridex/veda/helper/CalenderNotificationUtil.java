/*
 * Manages calendar and birthday reminder alarms of the current student, reading studentId,
 * dateOfBirth and name from the default preferences. Both parts reach the app's Context through
 * AppController.getInstance. cancelAlarmByCategory hands off to AlarmUtils with a CalendarServices
 * intent, and scheduleBirthdayWishes sets one alarm aimed at BirthdayReminderServices.
 */
package com.alridex.veda.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.idealmodel.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.services.BirthdayReminderServices;
import com.alridex.veda.services.CalendarServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalenderNotificationUtil {

    /** Cancels the calendar reminders of one category, kept under "calendar" + category + studentId. */
    public static void cancelAlarmByCategory(String category) {
        Context context = AppController.getInstance();
        // The intent must target CalendarServices, as cancelling matches PendingIntents by target
        // class and request code.
        AlarmUtils.cancelAlarms(context, new Intent(context, CalendarServices.class), "calendar" + category);
    }

    public static class ScheduleAlarm {

        /**
         * Sets an alarm at 8:00 on the current student's next birthday, read from "dateOfBirth"
         * (yyyy-MM-dd), and keeps its request code under "birthday" + studentId. Nothing is set
         * without a readable date of birth.
         */
        public static void scheduleBirthdayWishes() {
            Context context = AppController.getInstance();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar dateOfBirth = Calendar.getInstance();
            try {
                dateOfBirth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(sharedPreferences.getString("dateOfBirth", "")));
            } catch (ParseException e) {
                Utilities.showDebug("Birthday", "No date of birth, no wish scheduled");
                return;
            }
            Calendar now = Calendar.getInstance();
            Calendar wish = Calendar.getInstance();
            // clear zeroes the milliseconds, so the alarm fires at exactly 8:00:00.
            wish.clear();
            // Calendar is lenient, so a 29 February birthday in a non-leap year rolls over to 1
            // March.
            wish.set(now.get(Calendar.YEAR), dateOfBirth.get(Calendar.MONTH), dateOfBirth.get(Calendar.DAY_OF_MONTH), 8, 0, 0);
            // E.g. birthday today and it is 9:00: 8:00 today has passed, so the wish moves to the
            // same day next year.
            if (wish.before(now)) {
                wish.add(Calendar.YEAR, 1);
            }
            String studentId = sharedPreferences.getString("studentId", "");
            // The code depends only on the student, so scheduling again reuses the same
            // PendingIntent and replaces the earlier alarm instead of adding one.
            int requestCode = ("birthday" + studentId).hashCode();
            Intent intent = new Intent(context, BirthdayReminderServices.class)
                    .putExtra("title", context.getString(R.string.birthday_title))
                    .putExtra("message", context.getString(R.string.birthday_message, sharedPreferences.getString("name", "")));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, wish.getTimeInMillis(),
                    PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            sharedPreferences.edit().putString("birthday" + studentId, String.valueOf(requestCode)).apply();
        }
    }
}
