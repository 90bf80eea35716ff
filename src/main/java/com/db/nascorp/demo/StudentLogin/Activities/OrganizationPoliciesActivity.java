/*
 * Fetches organization policies for the logged-in user and shows them in a RecyclerView. A student
 * is looked up by sid through the student endpoint. A teacher or an admin is looked up by eid
 * through the employee endpoint. A progress dialog is shown before the request, and the Retrofit
 * callback either fills the list, shows a no-data background or toasts an error.
 * mGetDataFromServer stores the username and password in fields, and onBackPressed later passes
 * them to MySharedPefrences.mGetLoginDetails in place of the default back handling.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.OrganizationPolicies.OrganizationPolicies;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForOrganizationPolicies;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizationPoliciesActivity extends AppCompatActivity {

    private RecyclerView mRecyclerOrganizationPolicies;
    private LinearLayout ll_parent;
    /**
     * Filled in mGetDataFromServer and read again in onBackPressed, so they stay null if back is
     * pressed before onCreate has run.
     */
    private String mUsername;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_policies);
        findViewByIds();
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = toolBar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.OrganizationPolicies));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mGetDataFromServer();
    }

    private void mGetDataFromServer() {
        SharedPreferences mLoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mLoginDetails.getString("Username", "");
        mPassword = mLoginDetails.getString("Password", "");
        int sid = mLoginDetails.getInt("sid", 0);
        int eid = mLoginDetails.getInt("eid", 0);
        String userType = mLoginDetails.getString("UserType", "");
        // Unlike the exam screen, no connectivity check is made here; a missing network reaches
        // onFailure.
        SweetAlertDialog pDialog = new SweetAlertDialog(OrganizationPoliciesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();
        try {
            ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
            // Stays null for any user type other than Student, Teacher or Admin, and then no
            // request is sent.
            Call<JsonObject> getOrganizationPolicies = null;
            if (userType.equalsIgnoreCase("Student")) {
                getOrganizationPolicies = mApiInterface.getStuOrganizationPolicies(mUsername, mPassword, sid);
            } else if (userType.equalsIgnoreCase("Teacher")) {
                // Teacher and Admin use the same employee call with eid, so both roles see the
                // same list for the same employee id.
                getOrganizationPolicies = mApiInterface.getEmpOrganizationPolicies(mUsername, mPassword, eid);
            } else if (userType.equalsIgnoreCase("Admin")) {
                getOrganizationPolicies = mApiInterface.getEmpOrganizationPolicies(mUsername, mPassword, eid);
            }
            if (getOrganizationPolicies != null) {
                getOrganizationPolicies.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // A null body means a non-2xx response or one that could not be converted,
                        // and leads to the generic error toast.
                        if (response.body() != null) {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // Only status 1 counts as success; any other status reaches the err
                            // toast below.
                            if ((response.body() != null) && (response.body().get("status").getAsInt()) == 1) {
                                OrganizationPolicies mOrganizationPolicies = new Gson().fromJson(response.body(), OrganizationPolicies.class);
                                // Requires both a data object and a non-empty policy list. For
                                // example, "policies": [] shows the no_data background instead of
                                // an empty list.
                                if (mOrganizationPolicies.getData() != null && mOrganizationPolicies.getData() != null
                                        && (mOrganizationPolicies.getData().getPolicies() != null) && (mOrganizationPolicies.getData().getPolicies().size() > 0)) {
                                    LinearLayoutManager llm = new LinearLayoutManager(OrganizationPoliciesActivity.this);
                                    mRecyclerOrganizationPolicies.setLayoutManager(llm);
                                    mRecyclerOrganizationPolicies.setItemAnimator(new DefaultItemAnimator());
                                    mRecyclerOrganizationPolicies.setHasFixedSize(true);
                                    AdapterForOrganizationPolicies mAdapterForOrganizationPolicies =
                                            new AdapterForOrganizationPolicies(OrganizationPoliciesActivity.this, mOrganizationPolicies.getData().getPolicies());
                                    mRecyclerOrganizationPolicies.setAdapter(mAdapterForOrganizationPolicies);
                                } else {
                                    ll_parent.setBackground(ContextCompat.getDrawable(OrganizationPoliciesActivity.this,
                                            R.drawable.no_data));
                                }
                            } else {
                                // On a failed status the server's own "err" text is shown, so the
                                // body must carry that field as a string.
                                Toast.makeText(OrganizationPoliciesActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(OrganizationPoliciesActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Covers network errors and conversion failures, closing the dialog before
                        // the generic toast.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(OrganizationPoliciesActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions while building the call are only printed, and the progress dialog shown
            // above stays open on this path.
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        mRecyclerOrganizationPolicies = findViewById(R.id.mRecyclerOrganizationPolicies);
        ll_parent = findViewById(R.id.ll_parent);
    }

    //Action bar back button click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing home through onBackPressed gives the toolbar button the same behaviour as
            // the back key.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Only if this call throws does the default super.onBackPressed run, which finishes
            // the activity.
            MySharedPefrences.mGetLoginDetails(OrganizationPoliciesActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
