/*
 * Small app-wide helpers: a connectivity check bound to the Context given at construction, and
 * static helpers for debug logging, a per-user preference default and toasts. The static members
 * reach the app through AppController.getInstance, so they work only after the application's
 * onCreate has run.
 */
package com.alridex.veda.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.alridex.idealmodel.R;
import com.alridex.veda.helper.AppController;

public class Utilities {

    private final Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    /**
     * True only when there is an active network and it reports connected; with no active network
     * the manager returns null and this gives false.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Saves the default timeline setting, "all", under the key UserUtil.hasTimelineSettings reads. */
    public static void saveDefaultTimelineSetting(String userName) {
        PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()).edit()
                .putString("timelineSettings" + userName, "all").apply();
    }

    public static class CustomToast {

        public static final int WARNING = 1;

        /** A warning stays on screen longer than other toasts. */
        public static void show(String message, int type) {
            // Any type other than WARNING gets the short duration.
            Toast.makeText(AppController.getInstance(), message, type == WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

        public static void noInternetConnectionToast() {
            show(AppController.getInstance().getString(R.string.no_internet_connection), WARNING);
        }
    }
}
