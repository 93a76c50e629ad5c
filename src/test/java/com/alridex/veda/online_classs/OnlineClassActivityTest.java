/*
 * Tests OnlineClassActivity on its own: the entry it shows on resume with no server started, the
 * status bar tinted from the stored primary colour, and the Up button. It also covers a
 * pull-to-refresh that loads classes from the local SchoolServer and a broadcast that pops a
 * message dialog. OnlineClassBranchesTest reuses the open and rowText helpers.
 */
package com.alridex.veda.online_classs;

import static com.alridex.veda.TestServer.layOut;
import static com.alridex.veda.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alridex.idealmodel.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineClassActivityTest {

    /**
     * Started only by the pull-down test, hence the null check in stop.
     */
    private SchoolServer server;

    /** Opens the screen as the given account of the example data. */
    static OnlineClassActivity open(String appUserId, String deviceToken) {
        // The account and colour go into the default preferences before the activity is built, so
        // they are in place when setup creates and resumes it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_user_id", appUserId).putString("device_token", deviceToken)
                .putString("primaryColor", "#3366CC").commit();
        return Robolectric.buildActivity(OnlineClassActivity.class).setup().get();
    }

    static String rowText(OnlineClassActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvOnlineClasses);
        // Laid out on each call because RecyclerView binds rows only during layout; only rows that
        // fit a 1080 by 1920 layout can be read.
        layOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void resumeShowsTheLocalEntryUnderTheToolbarAndUpCloses() {
        OnlineClassActivity activity = open("101", "device-token-101");

        assertEquals("test subject", rowText(activity, 0, R.id.tvSubject));
        assertEquals("Dummy Class Dummies", rowText(activity, 0, R.id.tvClass));
        assertEquals("Meeting ID: 73930625939", rowText(activity, 0, R.id.tvMeetingId));
        // colorToHSV splits both colours into hue, saturation and value. The bar keeps the hue of
        // #3366CC within 1 degree but has a lower value, so it is a darker shade.
        float[] bar = new float[3], primary = new float[3];
        Color.colorToHSV(activity.getWindow().getStatusBarColor(), bar);
        Color.colorToHSV(Color.parseColor("#3366CC"), primary);
        assertEquals(primary[0], bar[0], 1f);
        assertTrue(bar[2] < primary[2]);
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        assertEquals("Online Classes", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullDownLoadsTheClassesFromTheServer() throws Exception {
        server = TestServer.start(null);
        OnlineClassActivity activity = open("101", "device-token-101");
        SwipeRefreshLayout pull = activity.findViewById(R.id.srlPullToRefresh);
        // setRefreshing(true) does not call the refresh listener, so the private mListener is read
        // by reflection and called directly, as a real pull would. Refreshing is set first so the
        // wait below can see the activity clear it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();

        waitFor(() -> !pull.isRefreshing());
        assertEquals("Science", rowText(activity, 0, R.id.tvSubject));
        assertEquals("Choir", rowText(activity, 1, R.id.tvClass));
        // With classes loaded, the no-data layout stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.relativeParentRL).getVisibility());
    }

    @Test
    public void aNotificationOpensADialogThatDismisses() {
        open("101", "device-token-101");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppConstants.NOTIFICATION_ACTION)
                .putExtra("title", "Exam moved").putExtra("message", "Science starts at 11."));
        // The broadcast is delivered on the main looper, which must be idled before the dialog
        // exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Science starts at 11.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The button dismisses through a handler message, so the looper is idled again before
        // isShowing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
