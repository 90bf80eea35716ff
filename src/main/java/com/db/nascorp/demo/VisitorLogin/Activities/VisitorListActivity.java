/*
 * Lists visitors fetched from the server for the logged-in user, and lets the user refresh, filter
 * by date and text, or open the add-visitor screen. onCreate wires the views and listeners, then
 * runs an unfiltered fetch. mGetDataFromServer shows a progress dialog and sends the stored
 * credentials with the filters to getVisitorsList. On a non-empty success it hands the visitors,
 * the returned cursor and the has-next flag to setList, which installs a fresh
 * AdapterForAllVisitors. The filter dialog and swipe refresh both re-enter mGetDataFromServer, so
 * each fetch replaces the whole list.
 */
package com.db.nascorp.demo.VisitorLogin.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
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
import com.db.nascorp.demo.VisitorLogin.Entity.AllVisitors;
import com.db.nascorp.demo.VisitorLogin.Entity.Visitors;
import com.db.nascorp.demo.VisitorLogin.RecyclerviewAdapter.AdapterForAllVisitors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorListActivity extends AppCompatActivity {
    private RecyclerView rv_visitors;
    /**
     * Cursor and has-next flag from the latest successful response; they start at 1 and false
     * until one arrives.
     */
    private int cursor1 = 1;
    /**
     * Progress dialog of the latest fetch; each fetch creates a new one, and the callbacks dismiss
     * it through this field.
     */
    private SweetAlertDialog dialog;
    private boolean mHasNext = false;
    private String mUsername;
    private String mPassword;
    private FloatingActionButton fab_add_visitors;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_list);
        // Lets the system pick the orientation instead of locking it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.All_Visitors));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The credentials saved at login are sent with every request; missing keys become empty
        // strings.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");

        // handle back button
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // Waits one second on the main thread, then starts an unfiltered fetch. The refresh
        // spinner is hidden right away, before the response arrives, and the progress dialog shows
        // loading instead.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mGetDataFromServer(null, null);
                mSwipeRefreshLayout.setRefreshing(false);
            }, 1000);
        });
        // Finishes this screen after launching the add screen, so this screen is not left in the
        // back stack.
        fab_add_visitors.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddNewVisitorActivity.class);
            startActivity(intent);
            finish();
        });

        mGetDataFromServer(null, null);
    }

    private void mGetDataFromServer(String filterDate, String searchText) {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                // Always requests page 1 and passes the filter arguments through exactly as
                // received.
                Call<JsonObject> call1 = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getVisitorsList(mUsername, mPassword, searchText, 1, filterDate);
                call1.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            // The progress dialog is closed before parsing, so every path with a
                            // body closes it.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Only status 1 counts as success; any other value shows the server's
                            // "err" text as a toast.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                try {
                                    AllVisitors allVisitors = new Gson().fromJson(response.body(), AllVisitors.class);
                                    if (allVisitors != null && allVisitors.getData() != null && allVisitors.getData().getVisitors() != null) {
                                        // An empty visitor list hides the RecyclerView and shows
                                        // the no-data drawable as the parent background instead of
                                        // a toast.
                                        if (!allVisitors.getData().getVisitors().isEmpty()) {
                                            rv_visitors.setVisibility(View.VISIBLE);
                                            // Kept in fields as well as being passed to setList.
                                            cursor1 = allVisitors.getData().getCursor();
                                            mHasNext = allVisitors.getData().isHn();
                                            setList(allVisitors.getData().getVisitors(), cursor1, mHasNext, filterDate, searchText);
                                        } else {
                                            rv_visitors.setVisibility(View.GONE);
                                            ll_parent.setBackground(ContextCompat.getDrawable(VisitorListActivity.this, R.drawable.no_data));
                                        }
                                    }
                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                }
                            } else {
                                Toast.makeText(VisitorListActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null body and a network failure both end in the same generic
                            // message.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(VisitorListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(VisitorListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            // When offline, no request is made: the dialog just shown is closed, and both a toast
            // and the shared error dialog appear.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Builds a new adapter on every call rather than updating the old one, so the cursor, has-next
     * flag and filters the adapter receives always match the latest fetch.
     */
    private void setList(List<Visitors> visitors, int cursor, boolean hasNext, String filterDate, String searchText) {
        try {
            if (visitors != null && !visitors.isEmpty()) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rv_visitors.setLayoutManager(linearLayoutManager);
                AdapterForAllVisitors adapterForAllVisitors = new AdapterForAllVisitors(this, visitors, cursor, hasNext, filterDate, searchText);
                rv_visitors.setAdapter(adapterForAllVisitors);
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                rv_visitors.setItemAnimator(itemAnimator);
                rv_visitors.setHasFixedSize(true);
            } else {
                // Reached only if called with a null or empty list; mGetDataFromServer checks for
                // emptiness before calling.
                Toast.makeText(this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that holds the filter action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.fillter_new,menu);
        return true;
    }

    private void findViewByIDs() {
        rv_visitors = findViewById(R.id.rv_visitors);
        fab_add_visitors = findViewById(R.id.fab_add_visitors);
        mSwipeRefreshLayout = findViewById(R.id.mSwiperefreshlayout);
        ll_parent = findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.action_filletr) {
            // This local dialog shadows the progress-dialog field, so the dismiss calls in this
            // block affect only the filter dialog.
            Dialog dialog = new Dialog(this);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_fillter_visitor);
            dialog.setCancelable(true);
            LinearLayout ll_date = dialog.findViewById(R.id.ll_date);
            TextView tv_date = dialog.findViewById(R.id.tv_date);
            EditText et_fts = dialog.findViewById(R.id.et_fts);
            Button btn_update = dialog.findViewById(R.id.btn_update);
            ll_date.setOnClickListener(v ->{
                // The picker opens on the current date each time, not on a previously chosen one.
                Calendar calendar = Calendar.getInstance();
                int year         =  calendar.get(Calendar.YEAR);
                int month        =  calendar.get(Calendar.MONTH);
                int day          =  calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog picker = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
                    // monthOfYear is zero-based, hence the +1, and nothing is zero-padded. For
                    // example, day 5, monthOfYear 2 and year y give "5-3-y".
                    tv_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1);
                },
                year,month,day);
                picker.show();
            });
            btn_update.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    // Sends whatever the date view and search box currently show, trimmed.
                    // Untouched fields go as their current text, not as the nulls that a refresh
                    // sends.
                    mGetDataFromServer(tv_date.getText().toString().trim(),et_fts.getText().toString().trim());
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }

            });
            dialog.show();
        }
        // Returns true for every item, marking any menu selection as handled.
        return true;
    }

    /**
     * The toolbar up button and the system back button both end here, which simply closes the
     * screen.
     */
    private void handleBackPress() {
        finish();
    }

}
