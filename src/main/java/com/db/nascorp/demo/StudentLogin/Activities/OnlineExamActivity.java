/*
 * Loads the online exam schedule for one student and lists it in a RecyclerView. It first loads
 * ERP useful links under "stuOnEx". Credentials and the student id come from the "LoginDetails"
 * preferences. In admin-student dashboard mode 3, a missing sid is taken from a second preferences
 * file. A Retrofit call runs asynchronously with a blocking progress dialog, and the callback
 * chooses between a list, a no-data background and an error toast. Without a connection, no
 * request is made and an error dialog is shown instead.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.ExamSchedule;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForExamSchedule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineExamActivity extends AppCompatActivity {

    private RecyclerView rv_OnlineExam;

    private LinearLayout ll_parent;

    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        // Leaves the screen orientation for the system to choose, so it follows the device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must come before mGetUseFulLinks, which uses fl_parent_main found here.
        findViewBYIds();
        mGetUseFulLinks();
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolBar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.OnlineAssessment));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        mGetDataFromServer();
    }

    private void mGetDataFromServer() {
        SharedPreferences mLoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = mLoginDetails.getString("Username", "");
        String mPassword = mLoginDetails.getString("Password", "");
        int sid = mLoginDetails.getInt("sid", 0);
        int mAdminStudentDashboard = mLoginDetails.getInt("AdminStudentDashboard", 0);
        // Example: with flag 3, sid 0 in LoginDetails and 57 in
        // LoginDetailsForAdminStudentDashboard, the request uses sid 57. A non-zero sid is always
        // kept.
        if (mAdminStudentDashboard == 3) {
            if (sid == 0) {
                SharedPreferences mLoginDetailsForAdminStudentDashboard =
                        getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                sid = mLoginDetailsForAdminStudentDashboard.getInt("sid", 0);
            }
        }
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                SweetAlertDialog pDialog = new SweetAlertDialog(OnlineExamActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                pDialog.setCancelable(false);
                // The dialog cannot be cancelled, so the user waits until onResponse or onFailure
                // closes it.
                pDialog.show();
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mCall = mApiInterface.getExamSchedule(mUsername, mPassword, sid);
                // Retrofit calls back on the Android main thread, so the views can be updated
                // directly inside the callback.
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // A null body covers non-2xx HTTP responses and bodies that could not be
                        // converted; both end in the generic error toast below.
                        if (response.body() != null) {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            try {
                                // Only status 1 counts as success. Any exception while reading or
                                // parsing the body, such as a missing status field, is passed to
                                // AndroidUtils.handleException.
                                if ((response.body() != null) && (response.body().get("status").getAsInt()) == 1) {
                                    ExamSchedule mExamSchedule = new Gson().fromJson(response.body(), ExamSchedule.class);
                                    if (mExamSchedule.getData() != null && mExamSchedule.getData().getExams() != null) {
                                        // The dashboard mode is handed to the adapter, which can
                                        // therefore treat admin-viewed schedules differently.
                                        Integer mStudentAdminDashboard = mAdminStudentDashboard;
                                        LinearLayoutManager llm = new LinearLayoutManager(OnlineExamActivity.this);
                                        rv_OnlineExam.setLayoutManager(llm);
                                        rv_OnlineExam.setItemAnimator(new DefaultItemAnimator());
                                        // Fixed size lets RecyclerView skip relayout of its own
                                        // bounds when items change.
                                        rv_OnlineExam.setHasFixedSize(true);
                                        AdapterForExamSchedule mAdapterForExamSchedule = new AdapterForExamSchedule(OnlineExamActivity.this,
                                                mExamSchedule.getData().getExams(), mStudentAdminDashboard);
                                        rv_OnlineExam.setAdapter(mAdapterForExamSchedule);
                                    } else {
                                        // Missing data or a missing exam list shows the no_data
                                        // drawable as the background. An empty but non-null list
                                        // still gets an adapter with no rows.
                                        ll_parent.setBackground(ContextCompat.getDrawable(OnlineExamActivity.this,
                                                R.drawable.no_data));
                                    }
                                } else {
                                    // A non-1 status shows a fixed no-data toast and ignores any
                                    // error text the server sent.
                                    Toast.makeText(OnlineExamActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(OnlineExamActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Network or conversion failures close the dialog and show the same
                        // generic toast as a null body.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(OnlineExamActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or enqueuing the call are caught here. The
                // dialog shown above is not closed on this path.
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void mGetUseFulLinks() {
        // The key "stuOnEx" is used for every user type, unlike the timetable screen, which
        // chooses by role.
        new AndroidUtils().mGetUseFulLinksForERP(OnlineExamActivity.this, "stuOnEx", fl_parent_main);
    }

    private void findViewBYIds() {
        rv_OnlineExam = findViewById(R.id.rv_OnlineExam);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        // Back and the home button only finish the activity.
        finish();
    }
}
