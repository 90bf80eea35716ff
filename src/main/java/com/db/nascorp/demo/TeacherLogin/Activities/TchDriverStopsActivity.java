/*
 * Shows the stops of one transport route for a pick or drop trip, and lets the user open a list of
 * students not marked present. onCreate reads the route and trip type from the launching intent
 * and, when both are non-zero, calls mGetDataFromServer. That method sends the stored login
 * credentials to the route-stops endpoint and, on a status of "1", parses the body into
 * DriverRoutesStops and passes it to mHandleResponse. mHandleResponse fills the stops list and
 * rebuilds mListOfAbStu, the field the floating action button later hands to mOpenRouteDialog.
 * Until a load has filled that field with at least one student, the button shows a no-data toast.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.DriverRoutesStops;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.DriverStu;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.Stop;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForDriverRouteStops;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForDriverRoutesStu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchDriverStopsActivity extends AppCompatActivity {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerViewForStops;
    private FloatingActionButton floating_action_button;
    /**
     * Students whose status is not "Present", collected from every stop of the last non-empty
     * response. It is null until then and is replaced with a fresh list on each such response.
     */
    private List<DriverStu> mListOfAbStu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_driver_stops);

        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.pick_stop));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The lambda reads the field at click time, so it shows whatever absent list the latest
        // load produced, not the value present when the listener was set.
        floating_action_button.setOnClickListener(v -> mOpenRouteDialog(mListOfAbStu));

        // System back presses and the toolbar's home arrow both go through handleBackPress, which
        // finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        try {
            // Both extras default to 0 when absent, and 0 counts as missing. The early return
            // keeps the default title, loads nothing and registers no refresh listener.
            int mRouteID = getIntent().getIntExtra("RouteID", 0);
            final int mTypeID = getIntent().getIntExtra("TypeID", 0);
            if (mRouteID == 0 || mTypeID == 0)
                return;
            mGetDataFromServer(mRouteID, mTypeID);
            // TypeID 1 gives the pick title; any other non-zero value, such as 2, gives the drop
            // title. The same value is later passed to the stops adapter.
            mTitle.setText(mTypeID == 1 ? "Pick Stop" : "Drop Stop");

            // A pull waits 2000 ms on the main looper, then starts a new request and hides the
            // spinner at once. The spinner does not wait for the response, which is tracked by the
            // progress dialog instead.
            mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mGetDataFromServer(mRouteID, mTypeID);
                mSwipeRefreshLayout.setRefreshing(false);
            }, 2000));

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Opens a dialog that lists the given students in the route-list layout, titled as absent
     * students; a null or empty list shows a no-data toast instead. Tapping the title closes the
     * dialog, and touches outside it do not.
     */
    private void mOpenRouteDialog(List<DriverStu> mList) {
        try {
            if (mList != null) {
                if (!mList.isEmpty()) {
                    Dialog dialog = new Dialog(TchDriverStopsActivity.this);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.layout_for_driver_route);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setOnClickListener(v -> dialog.dismiss());
                    tv_title.setText(TchDriverStopsActivity.this.getString(R.string.absent_student));

                    RecyclerView mRecyclerViewForDriverRoutes = dialog.findViewById(R.id.mRecyclerViewForDriverRoutes);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(TchDriverStopsActivity.this);
                    mRecyclerViewForDriverRoutes.setLayoutManager(mLayoutManager);
                    mRecyclerViewForDriverRoutes.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerViewForDriverRoutes.setHasFixedSize(true);
                    AdapterForDriverRoutesStu mAdapter = new AdapterForDriverRoutesStu(TchDriverStopsActivity.this, mList);
                    mRecyclerViewForDriverRoutes.setAdapter(mAdapter);
                    dialog.show();
                    return;
                }
            }
            Toast.makeText(TchDriverStopsActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Loads the stops for one route and trip type. With no connection it shows a toast and the
     * shared error dialog and returns before any request. Otherwise a non-cancelable progress
     * dialog stays up until the response or failure callback dismisses it.
     */
    private void mGetDataFromServer(int mRouteID, int mTypeID) {
        try {
            if (!AndroidUtils.isInternetConnected(TchDriverStopsActivity.this)) {
                Toast.makeText(TchDriverStopsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchDriverStopsActivity.this);
                return;
            }
            SweetAlertDialog dialog = new SweetAlertDialog(TchDriverStopsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // The request carries the username and password saved at login under LoginDetails; a
            // missing key is sent as an empty string.
            SharedPreferences mPreference = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            final String mUsername = mPreference.getString("Username", "");
            final String mPassword = mPreference.getString("Password", "");

            try {
                Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mGetRouteStopsForDriver(mUsername, mPassword, mRouteID, mTypeID);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The progress dialog is dismissed before the body is checked, so a null
                        // body does not leave it up.
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        if (response.body() != null) {
                            // The status is compared as text, ignoring case, so only "1" passes.
                            // Any other status just closes the progress dialog and shows nothing
                            // more.
                            if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                Gson gson = new Gson();
                                DriverRoutesStops mForDriverRoutes =
                                        gson.fromJson(response.body(), DriverRoutesStops.class);
                                mHandleResponse(mForDriverRoutes, mTypeID);
                            }
                        } else {
                            Toast.makeText(TchDriverStopsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        Toast.makeText(TchDriverStopsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Covers a throw while building or enqueuing the call, closing the progress dialog
                // that was already shown.
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();
                AndroidUtils.handleException(e);
            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Binds the stops to the list and rebuilds the absent-student list. A null response, data or
     * stops list returns quietly and changes nothing. An empty stops list shows a toast and also
     * leaves mListOfAbStu as it was.
     */
    private void mHandleResponse(DriverRoutesStops routes, int mTypeID) {
        try {
            if (routes == null || routes.getData() == null || routes.getData().getStops() == null) return;
            if (!routes.getData().getStops().isEmpty()) {
                mListOfAbStu = new ArrayList<>();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(TchDriverStopsActivity.this);
                mRecyclerViewForStops.setLayoutManager(mLayoutManager);
                mRecyclerViewForStops.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewForStops.setHasFixedSize(true);

                // The trip type and the stop list from the response go to the adapter unchanged;
                // the loop below reads the same list.
                AdapterForDriverRouteStops mAdapterForDriverRouteStops =
                        new AdapterForDriverRouteStops(TchDriverStopsActivity.this, mTypeID, routes.getData().getStops());
                mRecyclerViewForStops.setAdapter(mAdapterForDriverRouteStops);
                // Each student of each non-null stop is added unless its status equals "Present"
                // ignoring case. For example, with statuses "Present", "Absent" and "present" at
                // one stop, only the "Absent" student is added. Stops with a null or empty student
                // list add nothing.
                for (Stop driverStop : routes.getData().getStops()) {
                    if (driverStop != null) {
                        if (driverStop.getStuDetails() != null && !driverStop.getStuDetails().isEmpty()) {
                            for (DriverStu stu : driverStop.getStuDetails()) {
                                if (!stu.getStatus().equalsIgnoreCase("Present"))
                                    mListOfAbStu.add(stu);
                            }
                        }
                    }
                }

            } else {
                Toast.makeText(TchDriverStopsActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void findViewByIDs() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerViewForStops = findViewById(R.id.mRecyclerViewForStops);
        floating_action_button = findViewById(R.id.floating_action_button);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Every menu item is reported as handled, but only the home arrow does anything.
        if (id == android.R.id.home) {
            handleBackPress();
        }

        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
