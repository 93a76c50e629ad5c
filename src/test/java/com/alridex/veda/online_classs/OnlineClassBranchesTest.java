/*
 * Covers the refresh button's outcomes other than a filled list, each against a SchoolServer
 * started from the example data. An empty list and a refused request both show the "No Online
 * Class" placeholder, and the refusal also toasts the server's message. With no network only a
 * toast appears, and a token the server does not hold opens the logout dialog.
 */
package com.alridex.veda.online_classs;

import static com.alridex.veda.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alridex.idealmodel.R;
import com.alridex.veda.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SchoolServer;

/** The retry button's answers other than a list of classes. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassBranchesTest {

    private SchoolServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the screen for the given account, then taps refresh, which asks the server for that
     * account's classes.
     */
    private static OnlineClassActivity retry(String appUserId, String deviceToken) {
        OnlineClassActivity activity = OnlineClassActivityTest.open(appUserId, deviceToken);
        activity.findViewById(R.id.refreshButton).performClick();
        return activity;
    }

    private static void assertPlaceholder(OnlineClassActivity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.rvOnlineClasses).getVisibility());
        assertEquals("No Online Class", ((TextView) activity.findViewById(R.id.no_data_header)).getText().toString());
    }

    @Test
    public void anEmptyListShowsThePlaceholderWithoutAToast() throws Exception {
        OnlineClassActivity activity = retry("103", "device-token-103");
        // No toast comes on this path, so the wait is on the placeholder layout turning visible.
        waitFor(() -> activity.findViewById(R.id.relativeParentRL).getVisibility() == View.VISIBLE);
        assertPlaceholder(activity);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailureShowsThePlaceholderAndTheServersMessage() throws Exception {
        // The expected toast is the server's answer when it holds no classes for a signed-in user,
        // here 102.
        OnlineClassActivity activity = retry("102", "device-token-102");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertPlaceholder(activity);
        assertEquals("Online classes are not available for this account.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAConnectionOnlyTheToastShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the tap must stop the refresh
        // indicator and toast without reaching the server or opening a dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OnlineClassActivity activity = OnlineClassActivityTest.open("101", "device-token-101");
        SwipeRefreshLayout pull = activity.findViewById(R.id.srlPullToRefresh);
        pull.setRefreshing(true);
        activity.findViewById(R.id.refreshButton).performClick();
        assertFalse(pull.isRefreshing());
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSignedOutDeviceOpensTheUnauthorizedLoginDialog() throws Exception {
        // device-token-old is not signed in for 101, so the server answers 401 and the app opens
        // its logout dialog.
        retry("101", "device-token-old");
        // The answer arrives later, so the wait is on an AlertDialog appearing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You'll be logged out.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
