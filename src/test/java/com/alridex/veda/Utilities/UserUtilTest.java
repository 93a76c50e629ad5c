/*
 * Drives UserUtil's sign-in, logout and unauthorized-login flows, and the birthday alarm
 * scheduler, against a SchoolServer started from the example data before each test and stopped
 * after it. Results are read from the default preferences, the StudentAccountHelper list, the
 * shadow alarm manager and the activities the test activity started. Logout answers arrive later,
 * so logOut and the unauthorized test poll with TestServer.waitFor, which idles the main looper
 * between sleeps.
 */
package com.alridex.veda.Utilities;

import static com.alridex.veda.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.TestServer;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.SplashScreen;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.services.CalendarServices;
import com.alridex.veda.services.HomeworkReminderServices;
import com.alridex.veda.services.LibraryBookReminderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubs.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private AppCompatActivity activity;
    private SchoolServer server;

    /** A login answer; the example data signs in "device-token-" + id for user id. */
    private static String login(String username, String id, String numLogin) {
        // One id fills user_id, app_user_id, id and the token: login("asha", "101", "0") gives
        // app_user_id 101, num_login 0 and device_token device-token-101.
        return String.format("{\"name\":\"%1$s name\",\"username\":\"%1$s\",\"image\":\"i.png\",\"num_login\":\"%3$s\","
                + "\"phone\":\"98\",\"user_id\":\"%2$s\",\"app_user_id\":\"%2$s\",\"unique_code\":\"u\",\"id\":\"%2$s\","
                + "\"class\":\"8\",\"section\":\"A\",\"dob_ad\":\"2012-05-04\",\"public_key\":\"p\",\"account_key\":\"k\","
                + "\"class_roll_no\":\"3\",\"school_id\":\"s\",\"device_token\":\"device-token-%2$s\"}", username, id, numLogin);
    }

    private void signIn(String username, String id) {
        new UserUtil().setCurrentStudent(activity, login(username, id, "1"), false);
    }

    private List<String> accounts() {
        return new StudentAccountHelper(app).getStudentList().stream().map(s -> s.getUserName()).collect(Collectors.toList());
    }

    /**
     * The trigger time, Long.MAX_VALUE / 2 ms, cannot come during a test. Only a cancel with the
     * same receiver class and request code matches this PendingIntent, so the alarm vanishing
     * shows that the code under test used that code.
     */
    private void alarm(Class<?> receiver, int requestCode) {
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE / 2,
                PendingIntent.getBroadcast(app, requestCode, new Intent(app, receiver), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static Set<String> codes(String... codes) {
        return new HashSet<>(Arrays.asList(codes));
    }

    /**
     * Both callbacks write into one slot, so success and failure are told apart only by the text;
     * waitFor throws an AssertionError after about 1000 polls if neither fires.
     */
    private String logOut() throws InterruptedException {
        String[] answer = new String[1];
        new UserUtil().logOutJSON(activity, new UserUtil.LogOutCallBack() {
            public void onLogOutSuccess(String message) {
                answer[0] = message;
            }

            public void onLogOutFailure(String message) {
                answer[0] = message;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Each call takes one intent off the queue of started activities, returning them in start
     * order and null once none is left.
     */
    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * TestServer.start(null) serves the example data on a free port and points
     * AppConstants.baseUrl at it.
     */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        server = TestServer.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void setCurrentStudentStoresTheAccountAndOpensTheNextScreen() {
        preferences.edit().putString("timelineSettingsbina", "events").commit();
        signIn("bina", "102");
        new UserUtil().setCurrentStudent(activity, login("asha", "101", "0"), true);
        signIn("bina", "102");

        // bina is listed once though she signed in twice, and she stays first; userName and
        // AppConstants.appId follow the last sign-in, and asha, with no saved setting, gets "all".
        assertEquals(Arrays.asList("bina", "asha"), accounts());
        assertEquals("bina", preferences.getString("userName", null));
        assertEquals("102", AppConstants.appId);
        assertEquals(Arrays.asList("events", "all"), Arrays.asList(preferences.getString("timelineSettingsbina", null), preferences.getString("timelineSettingsasha", null)));
        // The first two screens started, in order, are the Dashboard and then the SplashScreen.
        assertEquals(Dashboard.class.getName(), started());
        assertEquals(SplashScreen.class.getName(), started());
        assertTrue(activity.isFinishing());
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void theBirthdayWishIsScheduledAndNotifies() {
        // The wish's request code is kept under "birthday" + studentId, here birthday7.
        preferences.edit().putString("studentId", "7").putString("name", "Asha").putString("dateOfBirth", "2012-05-04").commit();
        CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();

        ShadowAlarmManager.ScheduledAlarm wish = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(wish.getTriggerAtMs());
        // Set for 4 May at 08 local time, on a date still ahead of now, so the test holds on any
        // run date.
        assertEquals(Arrays.asList(Calendar.MAY, 4, 8), Arrays.asList(at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY)));
        assertTrue(wish.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(String.valueOf(shadowOf(wish.operation).getRequestCode()), preferences.getString("birthday7", null));

        // Firing only sends the broadcast; idling the main looper lets the receiver post the
        // notification before it is read.
        alarms.fireAlarm(wish);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Happy birthday, Asha!", shown.extras.getString(Notification.EXTRA_TEXT));

        preferences.edit().remove("dateOfBirth").commit();
        CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Each set also holds a code that is not a number, which skips only that alarm. */
    @Test
    public void unauthorizedLoginLogsOutAndCancelsEveryReminder() throws Exception {
        // bina signs in first, so she is the one account left once asha is removed.
        signIn("bina", "102");
        signIn("asha", "101");
        // Each reminder kind keeps its codes under its own key plus the user id, and
        // calendarexam101 goes with the "exam" category in calender_response_setting.
        preferences.edit().putString("calender_response_setting", "[\"exam\"]")
                .putStringSet("calendar101", codes("x", "21")).putStringSet("calendarexam101", codes("x", "22"))
                .putStringSet("library101", codes("x", "23")).putStringSet("homework101", codes("x", "24"))
                .putStringSet("assignment101", codes("x", "25")).commit();
        alarm(CalendarServices.class, 21);
        alarm(CalendarServices.class, 22);
        alarm(LibraryBookReminderService.class, 23);
        alarm(HomeworkReminderServices.class, 24);
        alarm(HomeworkReminderServices.class, 25);

        // The removal waits on a confirmation dialog. Its positive button starts the removal, and
        // the switch to bina finishes later, hence the wait on userName.
        new UserUtil().removeUnauthorizedLogin(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "bina".equals(preferences.getString("userName", null)));

        // asha's account and profile are gone, and the only alarm left has the code saved under
        // birthday102, so all five planted reminders were cancelled.
        assertEquals(Arrays.asList("bina"), accounts());
        assertFalse(preferences.contains("studentProfileDetailasha"));
        assertEquals(Dashboard.class.getName(), started());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(preferences.getString("birthday102", null), String.valueOf(shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode()));
    }

    @Test
    public void aMissingRequiredFieldStoresNothingAndOpensNothing() {
        // Cutting the phone field together with its trailing comma keeps the JSON valid, so only
        // the missing field is tested.
        new UserUtil().setCurrentStudent(activity, login("asha", "101", "1").replace("\"phone\":\"98\",", ""), false);
        assertFalse(preferences.contains("userName") || preferences.contains("app_id"));
        assertTrue(accounts().isEmpty());
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedOrRefusedLogoutKeepsTheAccount() throws Exception {
        signIn("asha", "101");
        // A token the server does not hold for 101, so it refuses with status "false".
        preferences.edit().putString("device_token", "device-token-old").commit();
        assertEquals("Log out failed.", logOut());
        // Once stopped, the server cannot be reached, a second kind of failure that must give the
        // same text and keep the account.
        server.stop();
        preferences.edit().putString("device_token", "device-token-101").commit();
        assertEquals("Log out failed.", logOut());
        assertEquals(Arrays.asList("asha"), accounts());
    }

    @Test
    public void aLogoutWithNoAccountLeftOpensOnlyTheDashboard() throws Exception {
        signIn("asha", "101");
        // Drops what the sign-in started, so the checks below see only what the logout opens.
        started();
        assertEquals("Successfully logged out.", logOut());
        assertTrue(accounts().isEmpty());
        assertEquals(Dashboard.class.getName(), started());
        assertNull(started());
    }
}
