/*
 * Shows the logged-in student's imprest records as a list fetched from the server. onCreate binds
 * the views, sets up a toolbar with a custom title and an up arrow, sends system back and toolbar
 * up to handleBackPress, and then calls mGetDataFromServer. That method shows a blocking progress
 * dialog and reads the credentials and ids from the "LoginDetails" preferences. If a connection
 * exists, it enqueues an asynchronous Retrofit request. The callback parses the body with Gson
 * into Imprest, then either hands the list, paging cursor and has-next flag to a new
 * AdapterForStuImprest or shows a no-data background. The cursor and mHasNext fields change only
 * when a status-1 response carries a non-empty list.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.Imprest;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.ImprestDetails;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForStuImprest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuImprestActivity extends AppCompatActivity {

    /**
     * Starts at 1 and is replaced by the server's cursor; it is passed to the adapter together
     * with mHasNext, which stays false until a response sets it.
     */
    private int cursor = 1;
    private boolean mHasNext = false;

    /**
     * Both views are looked up once in findViewByIDs and are used later by the network callback to
     * show or hide the list.
     */
    private RecyclerView mRecyclerViewforStuImprest;
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_imprest);
        // to set portrait & landscape

        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Must run before mGetDataFromServer, because the response callback writes to these views
        // and would otherwise find them null.
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar should be
        // non-null; requireNonNull turns a missing bar into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.stuImprest));
        // Hides the built-in title so only the custom TextView text appears in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Registered with this activity as the lifecycle owner, so it only handles back presses
        // while the activity is started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        mGetDataFromServer();
    }

    private String mUsername;
    private String mPassword;

    /**
     * Each call rereads the credentials, shows a new progress dialog and replaces the list with a
     * fresh adapter on success.
     */
    private void mGetDataFromServer() {
        // Shown before the connectivity check, so both callbacks and the offline branch dismiss
        // it; it cannot be cancelled while the request runs.
        final SweetAlertDialog dialog = new SweetAlertDialog(StuImprestActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // Missing keys fall back to empty strings and 0, and those values are sent as they are.
        SharedPreferences sharedpreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedpreferences.getString("Username", "");
        mPassword = sharedpreferences.getString("Password", "");
        int sid = sharedpreferences.getInt("sid", 0);
        int pid = sharedpreferences.getInt("pid", 0);

        if (AndroidUtils.isInternetConnected(StuImprestActivity.this)) {

            try {
                ApiInterface apiService =
                        Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);

                Call<JsonObject> call = apiService.getStuImprestDetails(mUsername, mPassword, sid,
                        pid, 1);
                // Retrofit runs the request in the background and, on Android, delivers these
                // callbacks on the main thread, so they can touch views directly.
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call,
                                           @NonNull Response<JsonObject> response) {
                        // The isShowing check keeps the dialog from being dismissed twice.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A null body, such as from a non-2xx reply, only dismisses the dialog; no
                        // message is shown.
                        if (response.body() != null) {
                            try {
                                Log.e("Student Imprest : ", response.body() + "");
                                // A status of 1 means success; any other value shows the server's
                                // "err" text. A missing "status" key makes getAsInt throw, and the
                                // catch below absorbs it.
                                if (response.body() != null
                                        && response.body().get("status").getAsInt() == 1) {

                                    Imprest responseData =
                                            new Gson().
                                                    fromJson(response.body(),
                                                            Imprest.class);
                                    // The list is shown only when data and its list are both
                                    // present and non-empty; for example, an empty list falls
                                    // through to the no-data background.
                                    if (responseData.getData() != null && responseData.getData() != null &&
                                            responseData.getData().getList() != null &&
                                            !responseData.getData().getList().isEmpty()) {
                                        mRecyclerViewforStuImprest.setVisibility(View.VISIBLE);
                                        // Resets the background to white in case a no-data
                                        // drawable was set earlier.
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(
                                                StuImprestActivity.this, R.color.white));

                                        cursor = responseData.getData().getCursor();
                                        mHasNext = responseData.getData().isHn();
                                        // send to adapter to populate recycler view
                                        mSetRecyclerViewData(responseData.getData().getList(), cursor, mHasNext);

                                    } else {
                                        mRecyclerViewforStuImprest.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(StuImprestActivity.this,
                                                R.drawable.no_data));
                                    }


                                } else {
                                    Toast.makeText(StuImprestActivity.this,
                                            response.body().get("err").getAsString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parse or field errors are only printed, leaving the screen as it
                                // was before the response.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Called when no HTTP response was obtained, for example on a network error.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call,
                                          @NonNull Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StuImprestActivity.this,
                                getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline path: the request is never sent, so the dialog is dismissed here.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(
                    StuImprestActivity.this,
                    getResources().getString(R.string.dataConnectionNO),
                    Toast.LENGTH_SHORT).show();
            //to show dialog while checking internet connection again!!
            AndroidUtils.errorDialogShow(StuImprestActivity.this);
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, replacing any earlier ones; the
     * cursor and hasNext parameters shadow the fields of the same names.
     */
    private void
    mSetRecyclerViewData(List<ImprestDetails> imprestDetailsList,
                         int cursor, boolean hasNext) {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(StuImprestActivity.this);
        mRecyclerViewforStuImprest.setLayoutManager(linearLayoutManager);
        mRecyclerViewforStuImprest.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that changes to its items do not change its own size, which avoids
        // extra layout passes.
        mRecyclerViewforStuImprest.setHasFixedSize(true);

        AdapterForStuImprest recyclerViewAdapter
                = new AdapterForStuImprest(StuImprestActivity.this, imprestDetailsList,
                cursor, hasNext);
        mRecyclerViewforStuImprest.setAdapter(recyclerViewAdapter);

    }

    private void findViewByIDs() {
        mRecyclerViewforStuImprest = findViewById((R.id.mRecyclerViewforStuImprest));
        ll_parent = findViewById((R.id.ll_parent));
    }

    /**
     * Returns true for every item, so all menu selections count as handled, not only home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }

        return true;
    }

    /**
     * Both system back and toolbar up end here, so the activity is closed without any further
     * step.
     */
    private void handleBackPress() {
        finish();
    }


}
