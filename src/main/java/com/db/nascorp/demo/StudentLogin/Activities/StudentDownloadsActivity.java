/*
 * Lists downloadable items for the current login and, for users whose stored type is not
 * "Student", offers a button that opens the teacher screen for adding a download. onCreate binds
 * the views, sets up the toolbar, requests useful links, wires swipe-to-refresh and the add
 * button, then loads the list once. Each refresh calls mGetDataFromServer again, which rebuilds
 * the layout manager and adapter from scratch. mGetDataFromServer sets the add button's visibility
 * from the stored user type, picks the sid and pid for admin sessions, and sends an asynchronous
 * Retrofit request whose callback fills the list, sets a no-data background or shows a toast. The
 * back gesture and the toolbar up arrow both finish the activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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
import com.db.nascorp.demo.StudentLogin.Entity.Downloads.StudentDownloads;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForDownloads;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAddNewDownloadsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Silences, for the whole class, the lint warning about SharedPreferences editors that are not
 * committed; the shown code only reads preferences.
 */
@SuppressLint("CommitPrefEdits")
public class StudentDownloadsActivity extends AppCompatActivity {

    /**
     * Receives a new layout manager and adapter on every successful non-empty load.
     */
    private RecyclerView rv_allDownloads;
    private LinearLayout ll_parent;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Add button; its visibility is recomputed from the stored UserType on every data load.
     */
    private FloatingActionButton mFloatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_downloads);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Binds the fields that the listeners and loaders below use, so it has to run first.
        findViewByIds();

        //set Actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.download));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mGetUsefulLinks();
        // Register the back press callback
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // A pull waits 2000 ms on the main looper before reloading; the spinner is cleared right
        // after the request is enqueued, not when its response arrives.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mGetDataFromServer();
            mSwipeRefreshLayout.setRefreshing(false);
        }, 2000));

        mFloatingActionButton.setOnClickListener(view -> mOpenAddDownloads());

        // Initial load; later loads come only from swipe-to-refresh.
        mGetDataFromServer();

    }

    private void mGetUsefulLinks() {

        // The link button is looked up here instead of being kept as a field; its visibility is
        // changed only in the success callback.
        FloatingActionButton mFloatingActionButtonLink = findViewById(R.id.mFloatingActionButtonLink);

        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(StudentDownloadsActivity.this, "stuDwl", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks response) {
                // A null response, a null list and an empty list all hide the button.
                if (response == null || response.getWebLinks() == null || response.getWebLinks().isEmpty()) {
                    mFloatingActionButtonLink.setVisibility(View.GONE);
                } else {
                    // Show FloatingActionButton and set click listener
                    mFloatingActionButtonLink.setVisibility(View.VISIBLE);
                    // The dialog is built from the response captured in this callback, so it shows
                    // the links from this fetch.
                    mFloatingActionButtonLink.setOnClickListener(view -> mObj.showUsefulLinksDialog(StudentDownloadsActivity.this, response));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Only a log entry is written; the button keeps the visibility it had from the
                // layout.
                Log.e("onError : ", errorMessage);
            }
        });

    }

    /**
     * Opens the teacher add-download screen in add mode through the AddEdit extra and finishes
     * this activity, so the list is no longer on the back stack.
     */
    private void mOpenAddDownloads() {
        Intent intent = new Intent(StudentDownloadsActivity.this, TchAddNewDownloadsActivity.class);
        intent.putExtra("AddEdit", "Add");
        startActivity(intent);
        finish();
    }

    private void mGetDataFromServer() {
        // Retrieve login details from shared preferences
        SharedPreferences sharedPreferences1 = getSharedPreferences("LoginDetails", MODE_PRIVATE);

        String Username = sharedPreferences1.getString("Username", "");
        String Password = sharedPreferences1.getString("Password", "");
        int sid = sharedPreferences1.getInt("sid", 0);
        int pid = sharedPreferences1.getInt("pid", 0);
        // eid is sent along with sid and pid; a missing key sends 0.
        int eid = sharedPreferences1.getInt("eid", 0);

        String UserType = sharedPreferences1.getString("UserType", "");
        // The case-insensitive match hides the button only for "Student"; any other value,
        // including the empty default when no UserType is stored, shows it.
        mFloatingActionButton.setVisibility((UserType.equalsIgnoreCase("Student")) ? View.GONE : View.VISIBLE);

        int mAdminDashboard = sharedPreferences1.getInt("AdminStudentDashboard", 0);

        //get student sid & pid from shared preference when admin login
        if (mAdminDashboard == 3) {
            if (sid == 0 || pid == 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                sid = sharedPreferences.getInt("sid", 0);
                pid = sharedPreferences.getInt("pid", 0);
            }
        }

        // Check internet connectivity
        if (AndroidUtils.isInternetConnected(StudentDownloadsActivity.this)) {
            try {
                // Show loading dialog
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentDownloadsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                sweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.show();

                // Make API request
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiService.getStudentDownloads(Username, Password, sid, pid, eid);

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Dismiss loading dialog
                        if (sweetAlertDialog.isShowing()) {
                            // Dismissed before the body is inspected, so every response,
                            // successful or not, closes the dialog.
                            sweetAlertDialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {

                            // status is read as a string and compared case-insensitively with "1",
                            // so both a JSON number 1 and a string "1" pass; anything else shows
                            // the server's err text.
                            if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                // Parse response
                                try {
                                    // Parsing and view setup sit inside this try, so an exception
                                    // while building the list goes to AndroidUtils.handleException
                                    // instead of leaving the callback.
                                    Gson gson = new Gson();
                                    StudentDownloads studentDownloads = gson.fromJson(response.body(), StudentDownloads.class);

                                    // Null or empty data falls through to the no-data background.
                                    if (studentDownloads.getData() != null && !studentDownloads.getData().isEmpty()) {
                                        // If data is not empty, set up RecyclerView
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(StudentDownloadsActivity.this);
                                        // Each load installs a new layout manager and adapter,
                                        // replacing whatever an earlier load set.
                                        rv_allDownloads.setLayoutManager(layoutManager);
                                        rv_allDownloads.setHasFixedSize(true);

                                        AdapterForDownloads adapterForDownloads = new AdapterForDownloads(StudentDownloadsActivity.this, studentDownloads.getData());
                                        rv_allDownloads.setAdapter(adapterForDownloads);
                                        rv_allDownloads.setItemAnimator(new DefaultItemAnimator());
                                    } else {
                                        // If data is empty, show the no-data background
                                        ll_parent.setBackground(ContextCompat.getDrawable(StudentDownloadsActivity.this, R.drawable.no_data));
                                    }
                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                }
                            } else {
                                // Handle API error response
                                Toast.makeText(StudentDownloadsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when Retrofit gives no body, as it does for non-2xx
                            // responses.
                            Toast.makeText(StudentDownloadsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Network or conversion failure: close the dialog and show the generic
                    // message.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Dismiss loading dialog on failure
                        if (sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                        // Show error message
                        Toast.makeText(StudentDownloadsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Catches exceptions raised while building the dialog, the service or the call
                // before it is queued.
                AndroidUtils.handleException(e);
            }
        } else {
            // If internet is not connected, show error dialog
            Toast.makeText(StudentDownloadsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // Offline: a toast plus the shared error dialog, with no progress dialog open to
            // close.
            AndroidUtils.errorDialogShow(StudentDownloadsActivity.this);
        }
    }



    private void findViewByIds() {
        rv_allDownloads = findViewById(R.id.rv_allDownloads);
        ll_parent = findViewById(R.id.ll_parent);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so items other than home are consumed with no action.
        return true;
    }

    // Method to handle back press (both system back and toolbar back)
    private void handleBackPress() {
        // Only finishes; no result is set for the caller.
        finish();
    }

}
