/*
 * Tests the Dashboard's bank-account list against the local SchoolServer. A good answer fills the
 * RecyclerView, and a row tap opens a dialog for that account. An answer without data leaves only
 * a layout manager, and a failed request hides the progress bar and sets nothing. Each test waits
 * for the progress bar to hide before reading the list.
 */
package com.alridex.veda.eatery;

import static com.alridex.veda.TestServer.layOut;
import static com.alridex.veda.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.idealmodel.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.TestServer;
import com.alridex.veda.activities.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LoadBalanceHolderFragmentTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the dashboard and waits until the fragment's progress bar hides. */
    private static RecyclerView load() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        waitFor(() -> dashboard.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return dashboard.findViewById(R.id.rv_bank_list);
    }

    @Test
    public void listsTheSchoolsAccountsAndATapShowsOne() throws Exception {
        // Stopped as soon as the list has loaded, so a failing assert below cannot leave the
        // server holding its port.
        SchoolServer server = TestServer.start(null);
        RecyclerView accounts = load();
        server.stop();
        assertEquals(2, accounts.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout, which Robolectric does not run by
        // itself; without it findViewHolderForAdapterPosition gives null.
        layOut(accounts);
        View row = accounts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Valley Bank", text(row, R.id.tv_bank_name));
        assertEquals("School Canteen Fund", text(row, R.id.tv_account_name));

        row.performClick();
        // getRootView climbs from a view inside the dialog to its window root, so the lookups
        // below search the whole dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.qr_view).getRootView();
        assertEquals("School Canteen Fund", text(dialog, R.id.tv_account_name));
        assertEquals("7766554433", text(dialog, R.id.tv_account_number));
        assertEquals("Valley Bank", text(dialog, R.id.tv_bank));
    }

    @Test
    public void aSuccessWithoutAListClearsTheList() throws Exception {
        // With no bank_details key, the server answers status "false" with a message.
        SchoolServer server = TestServer.start("{\"signed_in\":{}}");
        RecyclerView accounts = load();
        server.stop();
        assertNull(accounts.getAdapter());
        assertNotNull(accounts.getLayoutManager());
    }

    @Test
    public void theProgressShowsWhileLoadingAndAnErrorOnlyHidesIt() throws Exception {
        Dashboard dashboard;
        // The socket takes connections into its backlog of one but never answers, so the request
        // stays open and the progress bar can be seen mid-load; closing the socket at the end of
        // the try makes the call fail.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            AppConstants.baseUrl = "http://localhost:" + silent.getLocalPort() + "/";
            dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
            assertEquals(View.VISIBLE, dashboard.findViewById(R.id.pb_loading).getVisibility());
        }
        waitFor(() -> dashboard.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertNull(((RecyclerView) dashboard.findViewById(R.id.rv_bank_list)).getLayoutManager());
    }
}
