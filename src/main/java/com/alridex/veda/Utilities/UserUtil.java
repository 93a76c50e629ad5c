/*
 * Keeps the signed-in student's data in default shared preferences and switches between stored
 * accounts. setCurrentStudent makes a login JSON the current student: it writes global and
 * username-suffixed keys, adds the account to the stored list and opens the next screen. Logout
 * runs through logOutJSON, which sends a server request. On status "true", logOutUser cancels
 * alarms, removes the user's data, makes the first remaining account current and opens Dashboard.
 * Username-suffixed keys let several accounts coexist, while unsuffixed keys such as name,
 * studentId and class hold only the current student.
 */
package com.alridex.veda.Utilities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.idealmodel.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.SplashScreen;
import com.alridex.veda.helper.AlarmUtils;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.LibraryAlarmUtils;
import com.alridex.veda.helper.RemoveUserData;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.interfaces.LogOut;
import com.alridex.veda.json.LogOutJson;
import com.alridex.veda.login.LoginResponseModel;
import com.alridex.veda.model.Student;
import com.alridex.veda.services.BirthdayReminderServices;
import com.alridex.veda.services.CalendarServices;
import com.alridex.veda.services.HomeworkReminderServices;
import com.alridex.veda.services.LibraryBookReminderService;
import com.solidfire.gson.Gson;
import com.solidfire.gson.GsonBuilder;
import com.solidfire.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Student account and logout helpers backed by the default shared preferences. userName is read
 * once here and only setCurrentStudent changes this instance's value.
 */
public class UserUtil {

    /**
     * All reads and writes in this class go to the application context's default preferences.
     */
    private SharedPreferences sharedPreferences;
    private String userName;


    public UserUtil() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext());
        userName = sharedPreferences.getString("userName", "");

    }

    /**
     * The repair runs at most once: it needs a stored studentList and no jsonRepair flag. The old
     * format is an array of objects whose values are login-response JSON strings, and each such
     * value becomes one Student.
     */
    public void repairUserJson(Activity activity) {
        if (!(sharedPreferences.contains("jsonRepair")) && sharedPreferences.contains("studentList")) {
            String oldJson = sharedPreferences.getString("studentList", "[]");
            JSONObject object;
            List<Student> studentList = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(oldJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.getJSONObject(i);
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            // The parse only validates the value. A value that is not a JSON
                            // object string throws, and only that key is skipped by the inner
                            // catch.
                            new JSONObject(object.getString(key));
                            Gson gson = new GsonBuilder().create();
                            LoginResponseModel response = gson.fromJson(object.getString(key), new TypeToken<LoginResponseModel>() {
                            }.getType());
                            Student student = new Student();
                            student.setImage(response.getImage());
                            student.setName(response.getName());
                            student.setUserName(response.getUsername());
                            // The raw response string is kept as the student details so it can
                            // later be passed to setCurrentStudent.
                            student.setStudentDetails(object.getString(key));
                            studentList.add(student);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Utilities.showDebug("before repair", oldJson);
                Utilities.showDebug("after response", new Gson().toJson(studentList));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The write also happens when the outer parse failed. In that case studentList holds
            // only what was converted before the error, and for unparseable input it is written as
            // an empty array.
            sharedPreferences.edit().putString("studentList", new Gson().toJson(studentList)).apply();
            // The flag is set after the list is rewritten, so later calls skip the repair.
            sharedPreferences.edit().putBoolean("jsonRepair", true).apply();
        }
    }

    public boolean hasTimelineSettings() {
        // The key uses this instance's userName. An empty string counts as no settings.
        String timelineResponse = sharedPreferences.getString("timelineSettings" + userName, "");
        if (timelineResponse.equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requires name, username, image, num_login, phone and user_id in the JSON. If any is missing,
     * JSONException is caught, nothing is navigated and the account is not added, but birthday
     * wishes are still scheduled below.
     */
    public void setCurrentStudent(Activity activity, String studentjson, boolean appStarted) {
        JSONObject studentObject;
        try {
            studentObject = new JSONObject(studentjson);
            String name = studentObject.getString("name");
            String username = studentObject.getString("username");
            String image = studentObject.getString("image");
            String numlogin = studentObject.getString("num_login");
            String phone = studentObject.getString("phone");
            // The user id goes into the static AppConstants, into a global app_id key and into an
            // app_id key suffixed with the username.
            AppConstants.appId = studentObject.getString("user_id");
            sharedPreferences.edit().putString("app_id", studentObject.getString("user_id")).apply();
            sharedPreferences.edit().putString("app_id" + username, studentObject.getString("user_id")).apply();

            // updateStudentDetail catches its own failures, so this method continues even if the
            // profile lacks the extra fields it needs.
            updateStudentDetail(studentjson);
            // userName must change before hasTimelineSettings so that the check reads the new
            // user's timelineSettings key.
            userName = username;

            if (!hasTimelineSettings()) {
                Utilities.saveDefaultTimelineSetting(username);
            }

            addStudent(username, name, image, studentjson, phone);

            // Only a first login (num_login "0") made while appStarted is true goes to
            // SplashScreen. logOutUser passes false, so an account switch always lands on
            // Dashboard.
            if (numlogin.equals("0") && appStarted) {

                Intent intent = new Intent(activity, SplashScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // This runs after the try block, whether or not the JSON parsed.
        CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();
    }

    /**
     * Builds a Student from the parsed fields and the full JSON, and hands it to
     * StudentAccountHelper for storage in the account list.
     */
    private void addStudent(String userName, String name, String image, String studentDetails, String phone) {
        Student student = new Student();
        student.setName(name);
        student.setImage(image);
        student.setUserName(userName);
        student.setStudentDetails(studentDetails);

        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(AppController.getInstance().getApplicationContext());
        studentAccountHelper.addNewStudent(student);
    }

    /**
     * Alarms are cancelled first, while studentId and the alarm keys in preferences still belong
     * to the user who is leaving. Removing their data afterwards would otherwise lose those keys.
     */
    private void logOutUser(Activity activity) {
        cancelAllScheduleAlarm(activity);
        RemoveUserData removeUserData = new RemoveUserData(activity, userName);
        removeUserData.removeCurrentlyActiveUserData(userName);
        StudentAccountHelper helper = new StudentAccountHelper(activity);
        List<Student> studentList = helper.getStudentList();

        // If accounts remain, the first one becomes current. A fresh UserUtil is used so its
        // userName is read from preferences after the removal. The Dashboard start below runs in
        // both cases.
        if (studentList.size() > 0) {
            Student student = studentList.get(0);

            UserUtil userUtil = new UserUtil();
            userUtil.setCurrentStudent(activity, student.getStudentDetails(), false);
        }

        Intent intent = new Intent(activity, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Every required field is read before any put. A missing one throws before apply, so nothing
     * from this call is saved. device_token and valid_till are optional and are written only when
     * present.
     */
    public void updateStudentDetail(String studentProfile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            JSONObject response = new JSONObject(studentProfile);
            Log.d("UPDATE_STUDENT", "updateStudentDetail: " + response);
            String name = response.getString("name");
            String appuserid = response.getString("app_user_id");
            String username = response.getString("username");
            String unique_code = response.getString("unique_code");
            String image = response.getString("image");
            String num_login = response.getString("num_login");
            String studentId = response.getString("id");
            String className = response.getString("class");
            String section = response.getString("section");
            String dobAD = response.getString("dob_ad");
            String publicKey = response.getString("public_key");
            String accountKey = response.getString("account_key");
            String rollNumber = response.getString("class_roll_no");
            String student_username = response.getString("school_id");
            String phone = response.getString("phone");

            if (response.has("device_token")) {
                String token = response.getString("device_token");
                editor.putString("device_token", token);
            }

            editor.putString("student_username", student_username);
            // The loggedIn, numLogin, studentImage, studentProfileDetail, account_key and phone
            // keys are suffixed with the username and survive account switches. The other keys are
            // overwritten for each current student.
            editor.putBoolean("loggedIn" + username, true);
            editor.putString("name", name);
            editor.putString("app_user_id", appuserid);
            editor.putString("numLogin" + username, num_login);
            editor.putString("studentId", studentId);
            editor.putString("roll", rollNumber);
            editor.putString("section", section);
            editor.putString("class", className);
            editor.putString("dateOfBirth", dobAD);
            editor.putString("publicKey", publicKey);
            editor.putString("device", "android");
            editor.putString("userName", username);
            editor.putString("uniqueCode", unique_code);
            editor.putString("studentImage" + username, image);
            editor.putString("studentProfileDetail" + username, studentProfile);
            editor.putString("account_key" + username, accountKey);
            editor.putString("phone" + username, phone);

            if (response.has("valid_till")) {
                String validTill = response.getString("valid_till");
                editor.putString("valid_till" + username, validTill);
            }

            // One apply commits all edits from this call together.
            editor.apply();
        } catch (final Exception e) {
            e.printStackTrace();
            Utilities.showDebug("Update ", "Student Profile Parsing  error");
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the user must press Log Out. The callbacks are
     * empty, and a successful logout handles navigation inside logOutUser.
     */
    public void removeUnauthorizedLogin(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.CustomAlertDialog_Notification);
        alertDialog.setTitle("Unauthorized Login");
        alertDialog.setMessage("You'll be logged out.");

        alertDialog.setPositiveButton("Log Out", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            logOutJSON(activity, new LogOutCallBack() {
                @Override
                public void onLogOutSuccess(String message) {

                }

                @Override
                public void onLogOutFailure(String message) {

                }
            });
        });
        alertDialog.setCancelable(false);
        alertDialog.create().show();

    }

    /**
     * Works like the dialog above, but shows the caller's message and no title, and its button
     * reads OK.
     */
    public void removeUnauthorizedLogin(Activity activity, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.CustomAlertDialog_Notification);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            logOutJSON(activity, new LogOutCallBack() {
                @Override
                public void onLogOutSuccess(String message) {

                }

                @Override
                public void onLogOutFailure(String message) {

                }
            });
        });
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }


    /**
     * Reads app_user_id, registration_id and device_token from preferences, using empty strings
     * when absent, and sends them with the request. The reply arrives in setLogoutData, and only a
     * status string equal to "true" counts as success.
     */
    public void logOutJSON(Activity activity, LogOutCallBack callBack) {
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String registration_id = sharedPreferences.getString("registration_id", "");
        String device_token = sharedPreferences.getString("device_token", "");
        LogOutJson logOutJson = new LogOutJson();
        logOutJson.requestLogout(appUserId, registration_id, device_token, new LogOut() {
            @Override
            public void setLogoutData(String jsonResponse) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonResponse);
                    String status = jsonObject.getString("status");
                    if (status.equals("true")) {
                        // Local logout and the account switch finish before the caller hears of
                        // success.
                        logOutUser(activity);
                        callBack.onLogOutSuccess("Successfully logged out.");
                    } else {
                        callBack.onLogOutFailure("Log out failed.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or that has no status, is reported as a failure.
                    callBack.onLogOutFailure("Log out failed.");
                }
            }
        });
    }

    /**
     * Alarms are cancelled by rebuilding PendingIntents with the same target class and the request
     * codes saved in preferences, so AlarmManager.cancel can match the ones that were scheduled.
     */
    private void cancelAllScheduleAlarm(Activity activity) {
        Intent servicesIntent = new Intent(activity, CalendarServices.class);
        AlarmUtils.cancelAllAlarms(activity, servicesIntent);

        //cancel all notification set for calendar
        try {
            // Each category string in the stored calendar settings array has its alarms cancelled.
            // A missing key defaults to "[]", so nothing is cancelled.
            JSONArray setting = new JSONArray(sharedPreferences.getString("calender_response_setting", "[]"));
            for (int i = 0; i < setting.length(); i++) {
                String category = setting.getString(i);
                CalenderNotificationUtil.cancelAlarmByCategory(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent libraryIntent = new Intent(activity, LibraryBookReminderService.class);
        LibraryAlarmUtils.cancelAllAlarms(activity, libraryIntent);

        String studentId = sharedPreferences.getString("studentId", "");
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // When no birthday key is stored, the value is empty and parseInt throws. The catch below
        // logs it and moves on.
        String birthdayKey = sharedPreferences.getString("birthday" + studentId, "");
        Intent birthdayServices = new Intent(activity, BirthdayReminderServices.class);
        try {
            PendingIntent birthDayCancel = PendingIntent.getBroadcast(activity, Integer.parseInt(birthdayKey), birthdayServices, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(birthDayCancel);
        } catch (Exception e) {
            Utilities.showDebug("Alaram", "AlarmManager update was not canceled. " + e.toString());
        }

        Intent homeworkIntent = new Intent(activity, HomeworkReminderServices.class);
        // Each homework request code is parsed on its own, so a key that is not a number skips
        // only that alarm.
        Set<String> homeworkKeys = sharedPreferences.getStringSet("homework" + studentId, new HashSet<>());
        for (String key : homeworkKeys) {
            try {
                PendingIntent homeworkCancel = PendingIntent.getBroadcast(activity, Integer.parseInt(key), homeworkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(homeworkCancel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Assignment alarms use the same service class as homework and are told apart only by
        // their request codes.
        Intent assignmentIntent = new Intent(activity, HomeworkReminderServices.class);
        Set<String> assignmentKeys = sharedPreferences.getStringSet("assignment" + studentId, new HashSet<>());
        for (String key : assignmentKeys) {
            try {
                PendingIntent assignmentCancel = PendingIntent.getBroadcast(activity, Integer.parseInt(key), assignmentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(assignmentCancel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each server response, logOutJSON calls exactly one of these methods.
     */
    public interface LogOutCallBack {
        void onLogOutSuccess(String message);

        void onLogOutFailure(String message);
    }


}
