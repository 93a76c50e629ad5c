package com.alridex.veda.helper;

import android.content.Context;
import android.content.Intent;

public class LibraryAlarmUtils {

    /** Cancels every library book reminder of the current student. */
    public static void cancelAllAlarms(Context context, Intent intent) {
        AlarmUtils.cancelAlarms(context, intent, "library");
    }
}
