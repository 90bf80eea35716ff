/*
 * Lists the user's applied leaves and gate passes in two tabs and lets the user start a new
 * application. onCreate adds the two tabs and then calls mGetDataFromServer. That method sends the
 * saved credentials and sid to getLeaveData; a status 1 reply is parsed into the static
 * mApplyLeave before a LeavePagerAdapter is attached to the ViewPager. A tab listener and a
 * page-change listener keep tabs and pages in step in both directions. The floating button opens a
 * bottom sheet whose two buttons start ApplyLeaveActivity and close this screen.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave.ApplyLeave;
import com.db.nascorp.demo.StudentLogin.TabsAdapters.LeavePagerAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeaveListActivity extends AppCompatActivity {

    private FloatingActionButton fab_ApplyLeave;

    /**
     * Public static holder of the last parsed response. It is assigned in onResponse before the
     * pager adapter is created, outlives this activity instance, and is replaced on each
     * successful load.
     */
    public static ApplyLeave mApplyLeave;

    private ViewPager simpleViewPager;

    private TabLayout tabLayout;
    /**
     * Copied from the parsed data's isLeavePlusGatePass flag on each successful load.
     */
    private boolean leavePlusGatePass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        //Find Views ByIds
        findViewByIds();

        //Set The Toolbar
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.apply_leave));
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // The tabs are added before the request, so tabLayout.getTabCount() is 2 when the adapter
        // is built in onResponse.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.Leave)); // set the Text for the first Tab
        tabLayout.addTab(firstTab); // add  the tab at in the TabLayout

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.GatePass)); // set the Text for the second Tab
        tabLayout.addTab(secondTab); // add  the tab  in the TabLayout


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                 // Selecting a tab moves the pager. The reverse link is the
                 // TabLayoutOnPageChangeListener added after the adapter is set.
                 simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //To Get Data From Server
        mGetDataFromServer();


        //To Apply For Leave or GatePass
        fab_ApplyLeave.setOnClickListener(v->{

                // A new bottom sheet is built on every click, so its buttons always call
                // mOpenLeaveScreen with the sheet being shown.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ApplyLeaveListActivity.this);

                bottomSheetDialog.setContentView(R.layout.layout_for_select_leave_or_gatepass);
                bottomSheetDialog.setCanceledOnTouchOutside(true);

                Button btn_apply_leave = bottomSheetDialog.findViewById(R.id.btn_apply_leave);
                Button btn_apply_gate_pass = bottomSheetDialog.findViewById(R.id.btn_apply_gate_pass);


                    btn_apply_leave.setOnClickListener(v1 -> {

                        mOpenLeaveScreen(bottomSheetDialog, 1);

                    });

                        btn_apply_gate_pass.setOnClickListener(v12 -> {

                            mOpenLeaveScreen(bottomSheetDialog, 2);

                        });

                    bottomSheetDialog.show();
        });
    }

    /**
     * Closes the sheet and passes i as the "leave" extra, 1 from the leave button and 2 from the
     * gate pass button. It then finishes this list so it is not left behind the form on the back
     * stack.
     */
    private void mOpenLeaveScreen(BottomSheetDialog bottomSheetDialog, int i) {
        bottomSheetDialog.dismiss();
        Intent intent = new Intent(ApplyLeaveListActivity.this, ApplyLeaveActivity.class);
        intent.putExtra("leave", i);
        startActivity(intent);
        finish();
    }

    //To GET Data From Server About The Applied Leaves
    private void mGetDataFromServer() {
        SharedPreferences sharedPreferences = ApplyLeaveListActivity.this.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String uhid = sharedPreferences.getString("Username", "");
        String upass = sharedPreferences.getString("Password", "");
        int sid = sharedPreferences.getInt("sid", 0);
        int astdb = sharedPreferences.getInt("AdminStudentDashboard", 0);

        // AdminStudentDashboard value 3 hides the apply button. In that case a sid of 0 is also
        // replaced with the sid stored in LoginDetailsForAdminStudentDashboard.
        if (astdb == 3) {
            fab_ApplyLeave.hide();
            if (sid == 0)
                sid = ApplyLeaveListActivity.this.getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE).getInt("sid", 0);
        }


        if (AndroidUtils.isInternetConnected(this)) {
            try {

                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> applyLeaveCall = apiInterface.getLeaveData(uhid, upass, sid);
                applyLeaveCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // The dialog is dismissed separately in each branch, so it closes whether
                        // or not a body arrived.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Only status 1 leads to parsing. Any other status toasts the server's
                            // "err" string and leaves the pager without an adapter.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                try {
                                    mApplyLeave = new Gson().fromJson(response.body(), ApplyLeave.class);

                                    leavePlusGatePass = mApplyLeave.getData().isLeavePlusGatePass();


                                    // The adapter is created only after a successful load. Until
                                    // then, or after a failed load, the two tabs are shown with no
                                    // pages.
                                    LeavePagerAdapter leavePagerAdapter = new LeavePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                    simpleViewPager.setAdapter(leavePagerAdapter);


                                    // Swiping pages updates the selected tab, which completes the
                                    // two-way sync with the tab listener set in onCreate.
                                    simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                }
                            } else {
                                Toast.makeText(ApplyLeaveListActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ApplyLeaveListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Network or conversion failures close the dialog and show a generic
                        // message. The pager then stays empty.
                        Toast.makeText(ApplyLeaveListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            // When offline, no request is sent and no dialog is shown, so the tabs stay without
            // pages.
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(ApplyLeaveListActivity.this);

        }


    }

    //Method to Find All Views By Ids
    private void findViewByIds() {
        fab_ApplyLeave = findViewById(R.id.fab_ApplyLeave);
        simpleViewPager = findViewById(R.id.simpleViewPager); // initiate a ViewPager
        tabLayout = findViewById(R.id.simpleTabLayout); // initiate TabLayout
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress(); //same handler
        }
        // Returns true for every menu item, consuming it whether or not the home button was
        // pressed.
        return true;
    }
    private void handleBackPress() {

        finish();
    }
}
