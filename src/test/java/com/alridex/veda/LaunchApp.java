/*
 * Runs under Robolectric: it follows the launcher intent through each activity that starts
 * another, lets the main looper run for about two seconds so server answers arrive, then prints
 * the visible view tree and tries to save a PNG of the last screen. The stub server is started
 * first and stopped before the screen is read.
 */
package com.alridex.veda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.SchoolServer;

/** Starts the app for the README (`mvn test` leaves it out): the launcher, then each screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        SchoolServer server = TestServer.start(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each round builds the activity named by the intent; the loop ends when the newest
        // activity starts nothing, e.g. SplashScreen leads to Dashboard, which starts nothing at
        // creation.
        for (; intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Opened " + activity.getClass().getName());
        }
        // 100 rounds of idling and 20 ms sleeps give background request threads time to post their
        // answers to the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            System.out.println("Saved target/screen.png");
        } catch (Throwable e) {
            System.out.println("No picture on this machine: " + e);
        }
    }

    private static void print(View view, String indent) {
        // Invisible views are skipped with their children; each level indents two spaces more.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
