/*
 * Shows a list of online classes in a RecyclerView, with a toolbar and status bar tinted from a
 * primary color read from the default shared preferences. Each time the activity resumes, it
 * appends one hardcoded class record to the adapter and registers a receiver that turns
 * notification broadcasts into a dialog. Pausing unregisters that receiver, so the two calls stay
 * paired across the resume/pause cycle. Live data is fetched only by pull-to-refresh or the retry
 * button. Both call getOnlineClasses, whose callbacks either fill the list or replace it with a
 * placeholder view; a device-removed callback hands off to UserUtil.
 */
package com.alridex.veda.online_classs;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alridex.idealmodel.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public class OnlineClassActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvOnlineClasses;
    /**
     * These two containers are shown together for an empty or failed fetch and hidden together
     * when data arrives, always the opposite of rvOnlineClasses.
     */
    private RelativeLayout relativeParentRL, no_data_placeholder;
    /**
     * Hex color string read once in onCreate with "#000000" as the default; Color.parseColor
     * parses it for both the toolbar and the status bar.
     */
    private String primaryColor;
    /**
     * Shared by every fetch: it is shown before the request and dismissed in both the success and
     * failure callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Created once in onCreate; hardcoded and fetched records both reach the list through addData.
     */
    private RVOnlineClassAdapter rvOnlineClassAdapter;
    /**
     * Assigned at the end of onCreate; getOnlineClasses reads it, so a fetch can only run after
     * onCreate finishes.
     */
    private SwipeRefreshLayout srlPullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class);
        rvOnlineClasses = findViewById(R.id.rvOnlineClasses);
        TextView tvMessage = findViewById(R.id.tvMessage);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        relativeParentRL = findViewById(R.id.relativeParentRL);

        final TextView btnRetry = findViewById(R.id.refreshButton);
        // The activity is the listener; onClick filters on the refreshButton id.
        btnRetry.setOnClickListener(this);

        tvMessage.setText(R.string.no_active_online_class);

        progressDialog = new ProgressDialog(this);
        rvOnlineClassAdapter = new RVOnlineClassAdapter(this);
        rvOnlineClasses.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        rvOnlineClasses.setAdapter(rvOnlineClassAdapter);
        // The indeterminate drawable is set before any show call, so every fetch uses it.
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progress_indicator));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Must be read before setStatusBarColor and initializeToolbar, because both parse
        // primaryColor.
        primaryColor = sharedPreferences.getString("primaryColor", "#000000");

        setStatusBarColor();
        initializeToolbar();

        srlPullToRefresh = findViewById(R.id.srlPullToRefresh);
        // Pull-to-refresh uses the same fetch as the retry button.
        srlPullToRefresh.setOnRefreshListener(this::getOnlineClasses);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Appends the single hardcoded record on every resume, before any network fetch.
        getDummyOnlineClasses();
        // Registered here and unregistered in onPause, so notification dialogs appear only while
        // the activity is in the foreground.
        registerReceiver(mNotificationReceiver, new IntentFilter(AppConstants.NOTIFICATION_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Builds one record with fixed values (type "1", is_group_wise "0", empty meeting_url and
     * continued_class), wraps it in a one-element list and passes it to addData, the same entry
     * point that fetched lists use.
     */
    private void getDummyOnlineClasses() {
        OnlineClassRequestModel onlineClassRequestModel = new OnlineClassRequestModel();
        onlineClassRequestModel.setType("1");
        onlineClassRequestModel.setOnline_class_id("55");
        onlineClassRequestModel.setMeeting_id("73930625939");
        onlineClassRequestModel.setMeeting_password("MEETING_PASSWORD_PLACEHOLDER");
        onlineClassRequestModel.setMeeting_url("");
        onlineClassRequestModel.setSubject_name("test subject");
        onlineClassRequestModel.setStarted_date("2024-04-01 11:30:00");
        onlineClassRequestModel.setContinued_class("");
        onlineClassRequestModel.setGroup_id("555");
        onlineClassRequestModel.setGroup_name("Test group");
        onlineClassRequestModel.setsClass("Dummy Class");
        onlineClassRequestModel.setSection_name("Dummies");
        onlineClassRequestModel.setIs_group_wise("0");
        List<OnlineClassRequestModel> onlineClassRequestModelList = new ArrayList<>();
        onlineClassRequestModelList.add(onlineClassRequestModel);
        rvOnlineClassAdapter.addData(onlineClassRequestModelList);
    }

    private void getOnlineClasses() {
        // Connectivity is checked first; when offline, no dialog is shown and no request is made.
        if (new Utilities(this).hasInternetConnection()) {
            progressDialog.setMessage(getString(R.string.getting_online_class));
            progressDialog.show();
            new OnlineClassRequest().getOnlineClasses(new OnlineClassRequest.OnlineClassRequestListener() {
                @Override
                public void onSuccess(List<OnlineClassRequestModel> onlineClassRequestModelList) {
                    progressDialog.dismiss();
                    // The spinner is stopped only if it is running, because the fetch may have
                    // come from the retry button instead of a pull.
                    if (srlPullToRefresh.isRefreshing())
                        srlPullToRefresh.setRefreshing(false);
                    // A non-empty result hides both placeholder containers, shows the list and
                    // appends the records; an empty result does the reverse and fills the
                    // placeholder.
                    if (!onlineClassRequestModelList.isEmpty()) {
                        relativeParentRL.setVisibility(View.GONE);
                        no_data_placeholder.setVisibility(View.GONE);
                        rvOnlineClasses.setVisibility(View.VISIBLE);
                        rvOnlineClassAdapter.addData(onlineClassRequestModelList);
                    } else {
                        //show placeholder
                        rvOnlineClasses.setVisibility(View.GONE);
                        relativeParentRL.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        // The placeholder's child views are looked up inside no_data_placeholder
                        // on each call; Glide loads the image with this activity as its lifecycle
                        // owner.
                        ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(OnlineClassActivity.this)
                                .load(R.mipmap.no_online_class)
                                .into(no_data_holder_iv);
                        TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                        no_data_header.setText(R.string.no_online_class_ph_title);
                        TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                        no_data_footer.setText(R.string.no_online_class_ph_message);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failure shows the same placeholder as an empty result, plus a warning toast
                    // carrying the error text; any exception thrown while updating the views is
                    // printed rather than propagated.
                    try {
                        //show error view
                        progressDialog.dismiss();
                        if (srlPullToRefresh.isRefreshing())
                            srlPullToRefresh.setRefreshing(false);
                        relativeParentRL.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        rvOnlineClasses.setVisibility(View.GONE);
                        ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(OnlineClassActivity.this)
                                .load(R.mipmap.no_online_class)
                                .into(no_data_holder_iv);
                        TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                        no_data_header.setText(R.string.no_online_class_ph_title);
                        TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                        no_data_footer.setText(R.string.no_online_class_ph_message);
                        Utilities.CustomToast.show(error, Utilities.CustomToast.WARNING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDeviceRemoved() {
                    // Only delegates to UserUtil.removeUnauthorizedLogin with this activity as the
                    // context.
                    new UserUtil().removeUnauthorizedLogin(OnlineClassActivity.this);
                }
            });
        } else {
            // The offline path stops the pull spinner directly and shows the no-connection toast.
            srlPullToRefresh.setRefreshing(false);
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBarColor() {
        // primaryColor is parsed to an int, ColorGenerator derives a darker HSV array from it, and
        // HSVToColor converts that array back to a color int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeToolbar() {
        Toolbar mToolbar;
        mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        // Title, white title text, the up button and the primaryColor background are applied only
        // when setSupportActionBar produced an action bar.
        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.online_class));
            mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            mToolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Shows a dialog titled and worded from the intent's "title" and "message" extras, and skips
     * it once the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OnlineClassActivity.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The handler is empty because the positive button already closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, id) -> {
                });
                builder.create().show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.refreshButton) {
            getOnlineClasses();
        }
    }
}
