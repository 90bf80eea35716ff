/*
 * Shows one staff leave request in detail and lets the viewer verify, approve or reject it with a
 * remark. onCreate reads login values from shared preferences and the mode from the int extra
 * mFromWhere. It takes the request from a serialized SelfLeaveData extra, fills the views and
 * attachment rows, and starts getDataFromServer to load the employee's leave balances into a list.
 * The two buttons confirm through a dialog and then post the decision: mode 2 goes to
 * mLeaveVerifyAndReject, mode 3 to mLeaveApprovedAndReject. Each network call shows a blocking
 * progress dialog, and a decision call finishes the activity when the server reports success.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.LeaveBalance;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.SelfLeaveData;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForLeaveBalance;
import com.db.nascorp.demo.Utils.DownloadFileClass;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchSelfLeaveApproveDetailsActivity extends AppCompatActivity {

    private CircularImageView iv_CircularImageViewProfile;
    private TextView tv_name;
    private TextView tv_from, tv_from_type;
    private TextView tv_to, tv_to_type;
    private TextView tv_reason;
    private TextView tv_desc;
    private TextView tv_attachment;
    private EditText et_remarks;
    private Button btn_verify_approved;
    private Button btn_reject;
    /**
     * Login values read from shared preferences in onCreate and sent with every request.
     */
    private String mUsername, mPassword;
    /**
     * eid and uid come from the same preferences; lid is the id of the shown leave request and
     * stays 0 if no SelfLeaveData extra was passed.
     */
    private int eid, uid, lid;
    /**
     * Screen mode from the intent: 2 routes the buttons to the verify call and 3 to the approve
     * call; it stays 0 when the intent has no extras.
     */
    private int mFromWhere =0;
    private TextView tv_curr_status;
    /**
     * Gets a layout manager and adapter only once the balance request returns non-empty data.
     */
    private RecyclerView Rv_Leave_Balance;
    private TextView tv_attachment_2;
    private TextView tv_attachment_3;
    private LinearLayout ll_attachment_2;
    private LinearLayout ll_attachment_3;
    private LinearLayout ll_attachment_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_selft_leave_verification_approve_details);

        // Overrides any orientation set elsewhere, so the system chooses it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Binds all view fields; everything below assumes they are set.
        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.details_leave));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Missing keys fall back to empty strings and 0, which are then sent unchanged to the
        // server.
        SharedPreferences dashboardSharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = dashboardSharedPreferences.getString("Username", "");
        mPassword = dashboardSharedPreferences.getString("Password", "");
        eid = dashboardSharedPreferences.getInt("eid", 0);
        uid = dashboardSharedPreferences.getInt("uid", 0);
        try{
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // getInt returns 0 when the key is absent, which gives the button the Approve
                // label.
                mFromWhere = extras.getInt("mFromWhere");
                // Only mode 2 labels the button Verify; every other mode, including 3, shows
                // Approve.
                btn_verify_approved.setText(mFromWhere==2?"Verify":"Approve");
            }
            // The request arrives as a Serializable extra; when it is absent the views stay empty,
            // but the button listeners below are still attached.
            SelfLeaveData selfLeaveDetails = (SelfLeaveData) getIntent().getSerializableExtra("SelfLeaveObjDetails");
            if (selfLeaveDetails != null) {
                lid = selfLeaveDetails.getId();
                if (selfLeaveDetails.getEmpId() != null){
                    // The employee id arrives as a string; parseInt throws on a non-numeric value,
                    // which sends control to the catch at the end of onCreate.
                    getDataFromServer(Integer.parseInt(selfLeaveDetails.getEmpId()));
                }
                // A null or empty photo URL falls back to a default image under the after-login
                // base URL.
                if (selfLeaveDetails.getUrl() != null &&!selfLeaveDetails.getUrl().equalsIgnoreCase("")){
                    Picasso.with(this).load(selfLeaveDetails.getUrl()).into(iv_CircularImageViewProfile);
                }else {
                    Picasso.with(this).load(Api.BASE_URL_After_Login +"/images/stu.png").into(iv_CircularImageViewProfile);
                }
                tv_name.setText(selfLeaveDetails.getEmp());
                tv_from.setText(selfLeaveDetails.getFrom());
                tv_from_type.setText(selfLeaveDetails.getFromType());
                tv_to.setText(selfLeaveDetails.getTo());
                tv_to_type.setText(selfLeaveDetails.getToType());
                tv_reason.setText(selfLeaveDetails.getRsn());
                tv_desc.setText(selfLeaveDetails.getDesc());
                tv_curr_status.setText(selfLeaveDetails.getStatus());
                // Each of the three attachments gets its label set up through DownloadFileClass
                // when it has a filename; otherwise its whole row is hidden.
                if (selfLeaveDetails.getAttachment() != null &&selfLeaveDetails.getAttachment().getFilename() != null) {
                    DownloadFileClass.mSetupAttach(this, selfLeaveDetails.getAttachment(), tv_attachment);
                } else {
                    ll_attachment_1.setVisibility(View.GONE);
                }
                if (selfLeaveDetails.getAttachment2() != null &&selfLeaveDetails.getAttachment2().getFilename() != null) {
                    DownloadFileClass.mSetupAttach(this, selfLeaveDetails.getAttachment2(), tv_attachment_2);
                } else {
                    ll_attachment_2.setVisibility(View.GONE);
                }
                if (selfLeaveDetails.getAttachment3() != null &&selfLeaveDetails.getAttachment3().getFilename() != null) {
                    DownloadFileClass.mSetupAttach(this, selfLeaveDetails.getAttachment3(), tv_attachment_3);
                } else {
                    ll_attachment_3.setVisibility(View.GONE);
                }

            }
            // Both buttons require non-empty remarks. The check uses the raw text, so spaces alone
            // pass, while the trimmed text is what gets sent.
            btn_verify_approved.setOnClickListener(view -> {
                if (et_remarks != null && !et_remarks.getText().toString().equalsIgnoreCase("")){
                    // Mode 2 confirms and sends action 4 to the verify call, and mode 3 confirms
                    // and sends action 2 to the approve call. Any other mode does nothing after
                    // the remarks check.
                    if (mFromWhere == 2) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to Verify the leave !")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    mLeaveVerifyAndReject(4, et_remarks.getText().toString().trim());
                                })
                                .setCancelText("No")
                                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                .show();
                    } else if (mFromWhere == 3) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to approve the leave !")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    mLeaveApprovedAndReject(2, et_remarks.getText().toString().trim());
                                })
                                .setCancelText("No")
                                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                .show();
                    }
                }else {
                    Toast.makeText(this, "Remarks can not be empty !!", Toast.LENGTH_SHORT).show();
                }
            });
            // Reject mirrors the approve button but sends action 5 in mode 2 and action 3 in mode
            // 3, each to the same call as that mode's approval.
            btn_reject.setOnClickListener(view -> {
                if (et_remarks != null && !et_remarks.getText().toString().equalsIgnoreCase("")){
                    if (mFromWhere == 2) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to reject the leave !")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    mLeaveVerifyAndReject(5, et_remarks.getText().toString().trim());
                                })
                                .setCancelText("No")
                                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                .show();
                    } else if (mFromWhere == 3) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to reject the leave !")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    mLeaveApprovedAndReject(3, et_remarks.getText().toString().trim());
                                })
                                .setCancelText("No")
                                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                .show();
                    }
                }else {
                    Toast.makeText(this, "Remarks can not be empty !!", Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            // Catches failures anywhere in the setup above, such as a bad cast of the extra or a
            // failed parse of the employee id; a failure skips whatever setup follows it.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Shared by the system back callback and the toolbar up arrow.
     */
    private void handleBackPress() {
        finish();
    }

    /**
     * Posts a verify or reject decision (action 4 or 5 from the buttons) for lid, together with
     * eid and the trimmed remarks. A non-cancelable progress dialog blocks the screen until a
     * callback or the offline branch dismisses it. Success needs status "1" and data "OK" in the
     * response, after which it shows a toast and finishes. Any other body shows the failed toast,
     * a null body only closes the dialog, and a transport failure shows the generic error.
     */
    private void mLeaveVerifyAndReject(int mAction, String mRemarks) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        // The progress dialog is already showing at this point, so the offline branch must dismiss
        // it itself.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mVerifyOrRejected(mUsername
                        , mPassword, eid, lid, mAction, mRemarks).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            // Both conditions must hold; status "1" paired with any data value
                            // other than "OK" counts as failed.
                            if (response.body().get("status").getAsString().equalsIgnoreCase("1") && response.body().get("data").getAsString().equalsIgnoreCase("OK")) {
                                Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                // Only catches errors raised while building or enqueuing the call; the callbacks
                // run later, outside this try.
                AndroidUtils.handleException(e);
            }
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // After the toast, the shared error dialog is shown as well.
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Same flow as mLeaveVerifyAndReject, but it sends an approve or reject decision (action 2 or
     * 3) and also passes uid. Success checks only status "1", so unlike the verify call, a null
     * body falls into the failed toast.
     */
    private void mLeaveApprovedAndReject(int mAction, String mRemarks) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mApprovedOrRejected(mUsername
                        , mPassword, eid, uid, lid, mAction, mRemarks).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        // The null check comes first, so a missing body goes to the else branch.
                        if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                            Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the up arrow has an action here.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void findViewByIDs() {
        iv_CircularImageViewProfile = findViewById(R.id.iv_CircularImageViewProfile);
        tv_name = findViewById(R.id.tv_name);
        tv_from = findViewById(R.id.tv_from);
        tv_from_type = findViewById(R.id.tv_from_type);
        tv_to = findViewById(R.id.tv_to);
        tv_to_type = findViewById(R.id.tv_to_type);
        tv_reason = findViewById(R.id.tv_reason);
        tv_desc = findViewById(R.id.tv_desc);
        tv_attachment = findViewById(R.id.tv_attachment);
        et_remarks = findViewById(R.id.et_remarks);
        btn_verify_approved = findViewById(R.id.btn_verify_approved);
        btn_reject = findViewById(R.id.btn_reject);
        tv_curr_status = findViewById(R.id.tv_curr_status);
        Rv_Leave_Balance = findViewById(R.id.Rv_Leave_Balance);
        tv_attachment_2 = findViewById(R.id.tv_attachment_2);
        tv_attachment_3 = findViewById(R.id.tv_attachment_3);
        ll_attachment_1 = findViewById(R.id.ll_attachment_1);
        ll_attachment_2 = findViewById(R.id.ll_attachment_2);
        ll_attachment_3 = findViewById(R.id.ll_attachment_3);
    }

    /**
     * Loads leave balances for empId and hands them to mMakeListOfLeaveBalance, after rereading
     * username, password and eid from preferences. A status other than 1, or empty data, leaves
     * the list without an adapter and shows no message. A null body or a network failure shows the
     * generic error toast. The call is asynchronous, so onCreate continues while it is pending,
     * and it shows its own progress dialog.
     */
    private void getDataFromServer(int empId) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences dashboardSharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = dashboardSharedPreferences.getString("Username", "");
        mPassword = dashboardSharedPreferences.getString("Password", "");
        eid = dashboardSharedPreferences.getInt("eid", 0);

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getTchSelfLeavesBalance(mUsername, mPassword,  empId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Both branches dismiss the progress dialog before doing anything else
                        // with the response.
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // Status is read as an int here, unlike the string comparison in the
                            // decision calls.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Gson maps the whole response object, not just its data field,
                                // onto LeaveBalance.
                                LeaveBalance leaveBalance = new Gson().fromJson(response.body(), LeaveBalance.class);
                                if (leaveBalance.getData() != null && !leaveBalance.getData().isEmpty()) {
                                    mMakeListOfLeaveBalance(leaveBalance);
                                }
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchSelfLeaveApproveDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Builds a vertical list of balances; the data check repeats the caller's, so a direct call
     * with empty data leaves the list untouched.
     */
    private void mMakeListOfLeaveBalance(LeaveBalance leaveBalance) {
        try {
            // make List if leave data not null or empty
            if (leaveBalance.getData() != null && !leaveBalance.getData().isEmpty()) {
                // A new layout manager and adapter are set on each call, replacing any earlier
                // list.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                Rv_Leave_Balance.setLayoutManager(mLayoutManager);
                Rv_Leave_Balance.setItemAnimator(new DefaultItemAnimator());

                AdapterForLeaveBalance mAdapter = new AdapterForLeaveBalance(this, leaveBalance.getData(), 2);
                Rv_Leave_Balance.setAdapter(mAdapter);
            }
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

}
