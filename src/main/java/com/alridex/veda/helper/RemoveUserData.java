package com.alridex.veda.helper;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Forgets one account: its own preference keys and its place in the account list.
 */
public class RemoveUserData {

    /** Keys that UserUtil keeps per account, each followed by the user name. */
    private static final String[] ACCOUNT_KEYS = {"loggedIn", "numLogin", "studentImage", "studentProfileDetail",
            "account_key", "phone", "valid_till", "app_id", "timelineSettings"};

    private final Activity activity;
    private final SharedPreferences sharedPreferences;

    public RemoveUserData(Activity activity, String userName) {
        this.activity = activity;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void removeCurrentlyActiveUserData(String userName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : ACCOUNT_KEYS) {
            editor.remove(key + userName);
        }
        editor.apply();
        new StudentAccountHelper(activity).removeStudent(userName);
    }
}
