/*
 * Shows the signed-in student's remarks as a list fetched from the server. onCreate binds the
 * views, starts the useful-links helper, sets up the toolbar and Back handling, and then works
 * only when online. In that case it reads the credentials and the sid/pid pair from
 * "LoginDetails", falling back to the admin student dashboard preferences, shows a non-cancelable
 * progress dialog and enqueues the getRemarks call. The callback closes the dialog and then toasts
 * the server's "err" text, fills the RecyclerView through AdapterForRemarks, or sets the no_data
 * drawable on ll_parent. Toolbar Up and system Back both go through handleBackPress, which
 * finishes the activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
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
import com.db.nascorp.demo.StudentLogin.Entity.Remarks.Remark;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForRemarks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentRemarksActivity extends AppCompatActivity {

    /**
     * Bound in findViewByIDs and given a layout manager and adapter only in the success branch of
     * the remarks callback.
     */
    private RecyclerView rv_forRemarks;
    /**
     * Parent layout whose background becomes the no_data drawable when the response holds no
     * remarks.
     */
    private LinearLayout ll_parent;
    /**
     * Container handed to the useful-links helper; it is null until findViewByIDs has run.
     */
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_remarks);
        // Lets the system choose the orientation instead of locking it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before mGetUseFulLinks, which reads fl_parent_main; swapping the two calls
        // would hand the helper null.
        findViewByIDs();
        mGetUseFulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so requireNonNull does not throw
        // here; this shows the Up arrow that onOptionsItemSelected handles.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.remarks));
        // The title is drawn by the custom toolbar_title TextView, so the built-in title is hidden
        // to keep it from showing twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Missing keys give "" for the credentials and 0 for sid and pid, and 0 is treated below
        // as "not set".
        final SharedPreferences loginPrefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = loginPrefs.getString("Username", "");
        String mPassword = loginPrefs.getString("Password", "");
        int sid = loginPrefs.getInt("sid", 0);
        int pid = loginPrefs.getInt("pid", 0);
        // The callback is enabled from the start and tied to this activity's lifecycle, so every
        // Back press finishes the screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        if (AndroidUtils.isInternetConnected(this)) {
            // If either id is 0, both are replaced from the admin dashboard store, even a non-zero
            // one: sid=5, pid=0 becomes whatever that store holds, or 0 and 0 if it is empty too.
            if (sid == 0 || pid == 0) {
                SharedPreferences dashboardPrefs = getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
                sid = dashboardPrefs.getInt("sid", 0);
                pid = dashboardPrefs.getInt("pid", 0);
            }
            try {
                // Non-cancelable, so the user cannot close it; each callback branch below
                // dismisses it.
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> callForSpinnerData = apiInterface.getRemarks(mUsername, mPassword, sid, pid);
                // Retrofit on Android delivers these callbacks on the main thread, so views and
                // toasts are touched directly.
                callForSpinnerData.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Any status other than 1 counts as failure, and the server's "err"
                            // string is shown as a toast.
                            if (response.body() == null || response.body().get("status").getAsInt() != 1) {
                                Toast.makeText(StudentRemarksActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            } else {
                                Gson gson = new Gson();
                                Remark mRemark = gson.fromJson(response.body(), Remark.class);
                                // A null data block, a null remarks list or an empty list all lead
                                // to the no_data background instead of an empty list.
                                if (mRemark.getData() != null && mRemark.getData().getRemarks() != null && !mRemark.getData().getRemarks().isEmpty()) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(StudentRemarksActivity.this);
                                    rv_forRemarks.setLayoutManager(layoutManager);
                                    rv_forRemarks.setItemAnimator(new DefaultItemAnimator());
                                    // Declares that the list's size does not depend on adapter
                                    // contents, so RecyclerView can skip relayout when items
                                    // change.
                                    rv_forRemarks.setHasFixedSize(true);
                                    AdapterForRemarks adapterForRemarks = new AdapterForRemarks(StudentRemarksActivity.this, mRemark.getData().getRemarks());
                                    rv_forRemarks.setAdapter(adapterForRemarks);
                                } else {
                                    ll_parent.setBackground(ContextCompat.getDrawable(StudentRemarksActivity.this, R.drawable.no_data));
                                }
                            }
                        } else if (dialog.isShowing()) {
                            // An empty body must not leave the non-cancelable progress dialog open
                            dialog.dismissWithAnimation();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure the dialog is closed and a generic
                        // error toast is shown; nothing is bound.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while building the dialog or the call; errors during
                // the request itself arrive in onFailure instead.
                AndroidUtils.handleException(e);
            }
        } else {
            // Offline: no request is made, and the user gets a toast plus the shared error dialog.
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Hands the "stuRem" key and fl_parent_main to AndroidUtils.mGetUseFulLinksForERP, so the
     * container must already be bound.
     */
    private void mGetUseFulLinks() {
        AndroidUtils androidUtils = new AndroidUtils();
        androidUtils.mGetUseFulLinksForERP(this, "stuRem", this.fl_parent_main);
    }

    private void findViewByIDs() {
        this.rv_forRemarks = findViewById(R.id.rv_forRemarks);
        this.ll_parent = findViewById(R.id.ll_parent);
        this.fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow finishes the screen, but true is returned for every item, so every
        // selection counts as handled.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        // Single exit path shared by the Up arrow and the Back callback.
        finish();
    }
}
