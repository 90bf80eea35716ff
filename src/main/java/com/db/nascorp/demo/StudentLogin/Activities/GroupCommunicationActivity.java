/*
 * Lists the signed-in user's communication groups in a RecyclerView, fetched once from the server
 * in onCreate. The credentials, user type and the sid, pid and eid ids come from the
 * "LoginDetails" preferences; when the admin-student dashboard flag is 3 and sid or pid is
 * missing, both are read again from a separate preferences file. getDataFromServer picks the
 * student, teacher or admin endpoint by user type and shows a progress dialog until the reply
 * arrives. It then either binds an AdapterForGroupComm or sets a no-data background. Students and
 * teachers also get ERP links loaded into the main frame layout.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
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
import com.db.nascorp.demo.StudentLogin.Entity.Groups.StudentGroups;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForGroupComm;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupCommunicationActivity extends AppCompatActivity {

    //Widgets
    private RecyclerView RV_GroupComm;
    /**
     * Receives the no_data drawable as its background when the server returns no groups.
     */
    private LinearLayout ll_parent;
    /**
     * The container passed to mGetUseFulLinksForERP for the ERP links.
     */
    private FrameLayout fl_parent_main;

    //Shared Preferences Data
    private String mUsername, mPassword, mUserType;
    /**
     * sid and pid go with student requests; eid goes with teacher and admin requests.
     */
    private int sid = 0, pid = 0, eid = 0;

    //Other
    private StudentGroups mStudentGroupsObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_communication);

        //Finding views
        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //To show the Back Arrow
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.GroupCommunication));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        //Getting Shared Preferences Data
        SharedPreferences mGetLoginDetailsSP = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mGetLoginDetailsSP.getString("Username", "");
        mPassword = mGetLoginDetailsSP.getString("Password", "");
        mUserType = mGetLoginDetailsSP.getString("UserType", "");
        sid = mGetLoginDetailsSP.getInt("sid", 0);
        pid = mGetLoginDetailsSP.getInt("pid", 0);
        eid = mGetLoginDetailsSP.getInt("eid", 0);

        int mAdminStudentDasboard = mGetLoginDetailsSP.getInt("AdminStudentDashboard", 0);
        // Example: flag 3 with sid 0 and pid 7 passes this test, and both sid and pid are then
        // taken from the second file, even though pid was already set.
        if (mAdminStudentDasboard == 3 && (sid == 0 || pid == 0)) {
            // Get details for Student Dashboard (Admin(isAdmin))
            SharedPreferences mGetLoginDetailsSPAdminInAdminStd = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
            sid = mGetLoginDetailsSPAdminInAdminStd.getInt("sid", 0);
            pid = mGetLoginDetailsSPAdminInAdminStd.getInt("pid", 0);
        }

        // Runs only after all preference values are loaded, because the request is built from
        // them.
        getDataFromServer();

        // Admin users and an empty user type match neither branch, so they get no ERP links.
        if (mUserType.equalsIgnoreCase("Student")) {
            mGetUseFulLinks("stuGrpCom");
        } else if (mUserType.equalsIgnoreCase("Teacher")) {
            mGetUseFulLinks("tchGrpCom");
        }
    }

    //Method for Finding Views
    private void findViewByIDs() {
        RV_GroupComm =  findViewById(R.id.RV_GroupComm);
        ll_parent =  findViewById(R.id.ll_parent);
        fl_parent_main =  findViewById(R.id.fl_parent_main);
    }

    //Method for getting the useful links from ERP
    private void mGetUseFulLinks(String mFromWhere) {
        AndroidUtils androidUtils = new AndroidUtils();
        // A new AndroidUtils instance is created for each call.
        androidUtils.mGetUseFulLinksForERP(GroupCommunicationActivity.this, mFromWhere, fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow takes the same path as the system back action.
        if (id == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        finish();
    }

    private void getDataFromServer() {
        try {
            // Created before the connectivity check; the response, failure and offline branches
            // each close it.
            SweetAlertDialog progressDialog = new SweetAlertDialog(GroupCommunicationActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (AndroidUtils.isInternetConnected(GroupCommunicationActivity.this)) {
                try {
                    ApiInterface stdInfo = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = null;
                    // The comparisons ignore case, so "student" or "ADMIN" also select an
                    // endpoint.
                    if (mUserType.equalsIgnoreCase("Student")) {
                        call = stdInfo.getStudentGroups(mUsername, mPassword, sid, pid);
                    } else if (mUserType.equalsIgnoreCase("Teacher")) {
                        call = stdInfo.getEmployeeGroups(mUsername, mPassword, eid);
                    } else if (mUserType.equalsIgnoreCase("Admin")) {
                        call = stdInfo.getAdminGroups(mUsername, mPassword, eid);
                    }

                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Dismissed before the body is inspected, so the dialog closes on
                            // every reply from the server.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                // A status of 1 means success. Any other value shows the server's
                                // "err" string as a toast.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    // Gson maps the whole JSON object onto StudentGroups.
                                    mStudentGroupsObj = gson.fromJson(response.body(), StudentGroups.class);

                                    // A null or empty list sets the no_data drawable and leaves
                                    // the RecyclerView with no adapter.
                                    if (mStudentGroupsObj.getData() != null && !mStudentGroupsObj.getData().isEmpty()) {
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroupCommunicationActivity.this);
                                        RV_GroupComm.setLayoutManager(linearLayoutManager);
                                        RV_GroupComm.setItemAnimator(new DefaultItemAnimator());
                                        AdapterForGroupComm RVgroupCommAdapter = new AdapterForGroupComm(GroupCommunicationActivity.this, mStudentGroupsObj.getData());
                                        RV_GroupComm.setAdapter(RVgroupCommAdapter);
                                    } else {
                                        ll_parent.setBackground(ContextCompat.getDrawable(GroupCommunicationActivity.this, R.drawable.no_data));
                                    }
                                } else {
                                    Toast.makeText(GroupCommunicationActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Retrofit returns a null body for non-2xx responses, so those end
                                // up here with a generic toast.
                                Toast.makeText(GroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable error) {
                            // Network or conversion failures close the dialog and show the same
                            // generic message.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismissWithAnimation();
                            }
                            Toast.makeText(GroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                // When offline no request is made; the dialog is closed, then a toast and the
                // shared error dialog appear.
                if (progressDialog.isShowing()) {
                    progressDialog.dismissWithAnimation();
                }
                Toast.makeText(GroupCommunicationActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(GroupCommunicationActivity.this);
            }
        } catch (Exception e) {
            // This outer catch covers failures while the dialog is built and shown.
            AndroidUtils.handleException(e);
        }
    }
}
