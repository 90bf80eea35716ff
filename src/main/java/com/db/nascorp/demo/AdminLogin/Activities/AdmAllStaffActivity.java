/*
 * Loads a list of staff from the server and shows it, with a filter dialog that narrows the
 * request by department and free text. Each load reads the stored login and shows a blocking
 * progress dialog. It then requests the first page and passes the returned employees, next cursor
 * and has-next flag to AdapterForAllStaff, together with the current filter. The fields mFTS and
 * spinDeptID hold the filter between loads: the dialog writes them, and swipe-to-refresh and the
 * adapter read them, so a refresh repeats the last filter. Both the toolbar up arrow and the
 * system back button end the activity.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdminLogin.Entity.StudentInfo.Employees;
import com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters.AdapterForAllStaff;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.MyStudent.MyStudent;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmAllStaffActivity extends AppCompatActivity {

    private RecyclerView rv_MyStudent;
    private String mUsername, mPassword;
    private SwipeRefreshLayout mSwiperefreshlayout;
    /**
     * Page cursor sent with the request; it is set back to 1 before each load and then replaced by
     * the cursor the server returns, which goes on to the adapter.
     */
    private int cursor1 = 1;
    /**
     * Has-next flag from the last reply that had employees; it is only stored here and passed to
     * the adapter.
     */
    private boolean mHasNext = false;
    /**
     * Maps each department name to its id as text, filled each time the filter dialog is built;
     * names are the keys, so when two departments share a name the id added later wins.
     */
    private final HashMap<String, String> mHashMapForTeachers = new HashMap<>();
    /**
     * Selected department id, or null for no department filter; the spinner sets it as soon as an
     * item is picked, and Reset clears it.
     */
    private Integer spinDeptID = null;
    /**
     * Free-text filter; it starts empty, Update stores the trimmed text, and Reset sets it to
     * null.
     */
    private String mFTS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_all_staff);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.myStaff));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Handle back button press using OnBackPressedDispatcher
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Credentials are read once here and reused for every load of this activity; a missing
        // entry becomes an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        // The first load sends null for both filters, while the fields still hold an empty text
        // and no department.
        getDataFromServer(null,null);


        mSwiperefreshlayout.setOnRefreshListener(() -> {
            // The load starts two seconds after the pull, and the refresh spinner is hidden right
            // after the request is queued, not when the reply arrives; while online, the progress
            // dialog covers the wait.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                getDataFromServer(mFTS, spinDeptID);
                mSwiperefreshlayout.setRefreshing(false);
            }, 2000);
        });




    }


    /**
     * Queues one request for the first page with the given filters and fills the list from the
     * reply; the parameters shadow the fields of the same names, and every caller passes either
     * those fields or nulls.
     */
    private void getDataFromServer(String mFTS,Integer spinDeptID){
        // Offline, nothing is requested: a toast and an error dialog are shown and the current
        // list stays as it is.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                SweetAlertDialog dialog;
                dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                // Not cancelable, so the screen stays blocked until the reply or the failure
                // callback dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                cursor1 = 1; // a fresh load (filter, reset, refresh) starts at the first page; the adapter loads the next ones
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mJsonObjectCall = apiInterface.getAllStaff(mUsername, mPassword,cursor1,mFTS,spinDeptID);
                mJsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        try {
                            // Dismissed first, so every branch below leaves no dialog on screen,
                            // including one that throws.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                // A status of 1 marks success; any other status keeps the current
                                // list and only shows the no-data toast.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    MyStudent student = new Gson().fromJson(response.body(), MyStudent.class);
                                    // Cursor and flag are taken only from a reply that has
                                    // employees; an empty reply removes the adapter instead, so a
                                    // filter that matches nobody shows an empty list.
                                    if (student.getData() != null && student.getData().getEmployees() != null && !student.getData().getEmployees().isEmpty()) {
                                        cursor1 = student.getData().getCursor();
                                        mHasNext = student.getData().isHn();
                                        setDataInStudentsList(student.getData().getEmployees(), cursor1, mHasNext);
                                    } else {
                                        rv_MyStudent.setAdapter(null);
                                        Toast.makeText(AdmAllStaffActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(AdmAllStaffActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(AdmAllStaffActivity.this, AdmAllStaffActivity.this.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AdmAllStaffActivity.this, AdmAllStaffActivity.this.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            }catch (Exception e){
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }

    }

    private void findViewByIds() {
        rv_MyStudent = findViewById(R.id.rv_MyStudent);
        mSwiperefreshlayout = findViewById(R.id.mSwiperefreshlayout);
    }

    /**
     * Builds a new layout manager and adapter on each load, replacing the whole list rather than
     * adding to it; a null or empty list returns without touching the current adapter. The adapter
     * gets the fields spinDeptID and mFTS, not values passed in, so it sees the filter that is
     * current when the reply arrives.
     */
    private void setDataInStudentsList(List<Employees> students, int cursor1, boolean hasNext) {
        try {
            if (students == null || students.isEmpty()) {
                return;
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_MyStudent.setLayoutManager(linearLayoutManager);
            rv_MyStudent.setItemAnimator(new DefaultItemAnimator());
            rv_MyStudent.setHasFixedSize(true);
            AdapterForAllStaff listAdapter = new AdapterForAllStaff(this, students, cursor1, hasNext, spinDeptID, mFTS);
            rv_MyStudent.setAdapter(listAdapter);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.action_filletr) {
            // The dialog is built from its layout on every tap, so its views do not show the
            // filter already in use.
            Dialog dialog = new Dialog(AdmAllStaffActivity.this);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_fillter);
            dialog.setCancelable(true);
            Spinner mSpinner = dialog.findViewById(R.id.spin_department);
            EditText et_fts = dialog.findViewById(R.id.et_fts);
            TextView tv_close = dialog.findViewById(R.id.tv_close);
            Button btn_update = dialog.findViewById(R.id.btn_update);
            Button btn_reset = dialog.findViewById(R.id.btn_reset);
            // When the shared department list is empty, the spinner gets no adapter and spinDeptID
            // keeps its value.
            if (!Globalized.mGlobalListOfDetp.isEmpty()) {
                try {
                    // Slot 0 holds a placeholder, so department i lands at index i + 1; for three
                    // departments the array has four entries.
                    String[] spinnerItems = new String[Globalized.mGlobalListOfDetp.size() + 1];
                    spinnerItems[0] = "-- select --";
                    for (int i = 0; i < Globalized.mGlobalListOfDetp.size(); i++) {
                        spinnerItems[i + 1] = Globalized.mGlobalListOfDetp.get(i).getName();
                        mHashMapForTeachers.put(Globalized.mGlobalListOfDetp.get(i).getName(), String.valueOf(Globalized.mGlobalListOfDetp.get(i).getId()));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AdmAllStaffActivity.this, android.R.layout.simple_spinner_item, spinnerItems);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinner.setAdapter(adapter);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the placeholder and clears the department filter; any
                            // other position looks its name up in the map to get the id. The field
                            // changes at once, so a pick stays in effect for later refreshes even
                            // when the dialog is closed without Update.
                            if (mSpinner.getSelectedItemPosition() != 0) {
                                spinDeptID = Integer.parseInt(Objects.requireNonNull(mHashMapForTeachers.get(mSpinner.getSelectedItem().toString())));
                            } else {
                                spinDeptID = null;
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }


            btn_update.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    // Only Update reads the text box; the trimmed text, which may be empty,
                    // becomes the stored filter and is sent with the department picked in the
                    // spinner.
                    mFTS = et_fts.getText().toString().trim();
                    getDataFromServer(mFTS,spinDeptID);
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            });
            btn_reset.setOnClickListener(v -> {
                dialog.dismiss();
                // Reset clears both filters to null and reloads the unfiltered list.
                mFTS = null;
                spinDeptID = null;
                getDataFromServer(mFTS,spinDeptID);
            });
            tv_close.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
        // True is returned for every item, handled or not.
        return true;
    }

    /**
     * Shared by the system back callback and the toolbar up arrow; it only ends the activity.
     */
    private void handleBackPress() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflates the menu that holds the filter action handled in onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.fillter, menu);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        return true;
    }
}
