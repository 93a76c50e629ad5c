/*
 * Checks that the app's launch intent opens SplashScreen. The splash rewrites an old-form
 * studentList into students, drops entries it cannot parse, sets jsonRepair, opens the Dashboard
 * and finishes. With jsonRepair already set, a later launch leaves the list as stored.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.model.Student;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * A JSON array holding one object that maps keys to strings: "a" holds a student's JSON
     * escaped as a string, and "b" holds text that is not JSON.
     */
    private static final String OLD_LIST = "[{\"a\":\"{\\\"name\\\":\\\"Asha\\\",\\\"username\\\":\\\"asha\\\",\\\"image\\\":\\\"a.png\\\"}\",\"b\":\"not json\"}]";

    @Test
    public void launchRepairsTheAccountListOnceAndOpensTheDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.edit().putString("studentList", OLD_LIST).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

        List<Student> students = new StudentAccountHelper(app).getStudentList();
        // Only the "a" entry survives; the unparseable "b" is dropped.
        assertEquals(1, students.size());
        assertEquals("asha", students.get(0).getUserName());
        assertEquals("Asha", students.get(0).getName());
        assertTrue(preferences.getBoolean("jsonRepair", false));
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The old list is written back; since jsonRepair is now true, the repair is skipped and
        // the text stays as written.
        preferences.edit().putString("studentList", OLD_LIST).commit();
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        assertEquals(OLD_LIST, preferences.getString("studentList", null));
    }
}
