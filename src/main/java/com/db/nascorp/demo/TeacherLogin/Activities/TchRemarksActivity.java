/*
 * Lists the teacher's remarks fetched from the server and lets the user filter them by date range
 * and search text. onCreate binds the views, sets up the toolbar, the useful-links button, back
 * handling, the add button and pull-to-refresh, then loads the unfiltered list. Every load goes
 * through mGetDataFromServer, which reads credentials from the "LoginDetails" shared preferences
 * and shows a blocking progress dialog. On a status-1 reply it stores the parsed Remark in mRemark
 * and binds its list to the RecyclerView. The refresh gesture, the filter sheet and its reset
 * button all reuse that loader, and the add button hands the latest mRemark to AddRemarksActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.Entity.Remarks.Remark;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForRemarks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchRemarksActivity extends AppCompatActivity {

    private RecyclerView rv_forRemarks;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout ll_parent;
    private FloatingActionButton fab_add_remarks;
    /**
     * Holds the last reply parsed with status 1 and is replaced on each such reply. It stays null
     * until the first one arrives, and it is passed as the "RemarkObj" extra when the add screen
     * opens.
     */
    private Remark mRemark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_remarks);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIDs();
        mGetUsefulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.remarks));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Initial load with all three filters null, meaning an unfiltered request.
        mGetDataFromServer(null, null, null);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // The add button starts hidden and is shown only once a reply with a body arrives. Even
        // then mRemark can still be null if that reply's status was not 1.
        fab_add_remarks.setVisibility(View.GONE);
        fab_add_remarks.setOnClickListener(view ->{
                Intent mIntent = new Intent(TchRemarksActivity.this, AddRemarksActivity.class);
                mIntent.putExtra("RemarkObj", mRemark);
                startActivity(mIntent);
                // This list screen is closed right after the add screen is started.
                finish();
        });
        // Pull-to-refresh waits 2000 ms on the main thread before starting a new unfiltered load.
        // The refresh spinner is cleared as soon as that request is queued, not when the reply
        // comes back, and the progress dialog covers the wait instead.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mGetDataFromServer(null, null, null);
            mSwipeRefreshLayout.setRefreshing(false);
        }, 2000));

    }

    /**
     * The mFloatingActionButton opens the links dialog only when the "tchRem" lookup returns at
     * least one web link, and it is hidden when there are none. On error the failure is only
     * logged, and the button keeps its layout visibility.
     */
    private void mGetUsefulLinks() {
        FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(this, "tchRem", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks links) {
                if (links != null && links.getWebLinks() != null && !links.getWebLinks().isEmpty()) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(view -> mObj.showUsefulLinksDialog(TchRemarksActivity.this,links));
                }else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("onError : ", errorMessage);
            }
        });

    }

    /**
     * All three arguments are null for an unfiltered load. The filter sheet passes trimmed strings
     * instead, so a blank field arrives as "". For example, entering only the search text "math"
     * calls this with ("", "", "math").
     */
    private void mGetDataFromServer(String fromDate, String uptoDate, String searchText) {
        // The dialog cannot be cancelled by the user, so the response, failure and offline
        // branches below each dismiss it themselves.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences sp = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String username = sp.getString("Username", "");
        String password = sp.getString("Password", "");
        String userType = sp.getString("UserType", "");
        // Missing preference entries fall back to empty strings and an eid of 0.
        int eid = sp.getInt("eid", 0);
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mCall = mApiInterface.getRemarksForTeachers(username, password, eid, userType, fromDate, uptoDate, searchText, 1);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // the progress dialog is not cancelable, so close it even when there is no body
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Retrofit gives a null body for unsuccessful HTTP responses. In that case
                        // the list and the add button stay as they were.
                        if (response.body() != null) {
                            fab_add_remarks.setVisibility(View.VISIBLE);
                            // The reply's "status" field is read as an int. A value of 1 means
                            // success; any other value shows the reply's "err" string in a toast.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                mRemark = gson.fromJson(response.body(), Remark.class);
                                // A non-empty list gets a white background and a newly built
                                // layout manager and adapter on every load. An empty or missing
                                // list hides the RecyclerView and shows the no_data drawable as
                                // the parent background instead.
                                if (mRemark.getData() != null && mRemark.getData().getRemarks() != null && !mRemark.getData().getRemarks().isEmpty()) {
                                    rv_forRemarks.setVisibility(View.VISIBLE);
                                    ll_parent.setBackgroundColor(ContextCompat.getColor(TchRemarksActivity.this, R.color.white));
                                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(TchRemarksActivity.this);
                                    rv_forRemarks.setLayoutManager(mLinearLayoutManager);
                                    rv_forRemarks.setItemAnimator(new DefaultItemAnimator());
                                    rv_forRemarks.setHasFixedSize(true);
                                    AdapterForRemarks mAdapterForRemarks = new AdapterForRemarks(TchRemarksActivity.this, mRemark.getData().getRemarks());
                                    rv_forRemarks.setAdapter(mAdapterForRemarks);
                                } else {
                                    rv_forRemarks.setVisibility(View.GONE);
                                    ll_parent.setBackground(ContextCompat.getDrawable(TchRemarksActivity.this, R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(TchRemarksActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            // With no connection, no request is made. The user gets both a toast and the
            // AndroidUtils error dialog.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Builds the filter bottom sheet. It does not close on outside touches; tapping its title
     * closes it without searching.
     */
    private void mOpenDialogForFilter() {
        try {
            BottomSheetDialog mDialog = new BottomSheetDialog(this);
            mDialog.setContentView(R.layout.layout_for_emp_remarks_filter);
            mDialog.setCanceledOnTouchOutside(false);
            final TextView et_search = (TextView) mDialog.findViewById(R.id.et_search);
            TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
            tv_title.setOnClickListener(view -> mDialog.dismiss());
            LinearLayout ll_from_date = (LinearLayout) mDialog.findViewById(R.id.ll_from_date);
            final TextView tv_from_date = (TextView) mDialog.findViewById(R.id.tv_from_date);
            ll_from_date.setOnClickListener(view -> setDateOnTextView(tv_from_date));
            LinearLayout ll_upto_date = (LinearLayout) mDialog.findViewById(R.id.ll_upto_date);
            final TextView tv_upto_date = (TextView) mDialog.findViewById(R.id.tv_upto_date);
            ll_upto_date.setOnClickListener(view -> setDateOnTextView(tv_upto_date));
            Button btn_reset_all = (Button) mDialog.findViewById(R.id.btn_reset_all);
            // Reset closes the sheet and reloads the list with no filters.
            btn_reset_all.setOnClickListener(view -> {
                mDialog.dismiss();
                mGetDataFromServer(null, null, null);
            });
            Button btn_search = (Button) mDialog.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(view -> {
                // The casts of the sheet's views can yield null, so searching only runs when all
                // three were found.
                if (tv_from_date != null && tv_upto_date != null && et_search != null) {
                    String from_date = String.valueOf(tv_from_date.getText()).trim();
                    String upto_date = String.valueOf(tv_upto_date.getText()).trim();
                    String search_text = String.valueOf(et_search.getText()).trim();
                    // At least one field must be non-empty. If all three are blank, the "Empty
                    // Search !" toast appears and the sheet stays open.
                    if (from_date.equalsIgnoreCase("") && upto_date.equalsIgnoreCase("") && search_text.equalsIgnoreCase("")) {
                        Toast.makeText(TchRemarksActivity.this, "Empty Search !", Toast.LENGTH_SHORT).show();
                    } else {
                        mDialog.dismiss();
                        mGetDataFromServer(from_date, upto_date, search_text);
                    }
                }
            });
            mDialog.show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Opens a date picker preset to today and writes the chosen date into the given TextView as
     * year-month-day, without zero padding.
     */
    private void setDateOnTextView(TextView tv_from_date) {
        try {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            // DatePickerDialog reports months counting from 0, hence the +1. For example, picking
            // month index 2, day 5 writes the year followed by "-3-5".
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> tv_from_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth), mYear, mMonth, mDay);
            datePickerDialog.show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void findViewByIDs() {
        rv_forRemarks = findViewById(R.id.rv_forRemarks);
        ll_parent = findViewById(R.id.ll_parent);
        fab_add_remarks = findViewById(R.id.fab_add_remarks);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the action_filletr item, which onOptionsItemSelected uses to open the
        // filter sheet.
        getMenuInflater().inflate(R.menu.fillter_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.action_filletr) {
            mOpenDialogForFilter();
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    private void handleBackPress() {
        // Used by both the back callback and the toolbar home button.
        finish();
    }
}
