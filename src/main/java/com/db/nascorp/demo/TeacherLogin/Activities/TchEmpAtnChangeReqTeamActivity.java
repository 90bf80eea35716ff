/*
 * Lists attendance change requests fetched for the employee id saved at login, optionally narrowed
 * to one month and year through a filter dialog opened from the toolbar menu. onCreate reads the
 * credentials and ids once into fields, then fetches the unfiltered list. Pull-to-refresh and the
 * dialog's reset button fetch it unfiltered again, and its search button fetches with the chosen
 * month and year. mGetAttnDataFromServer shows the results in the list or, when there are none,
 * hides the list and shows a no-data background. The filter dialog's spinners write their choices
 * into the mMonthID and mSelectedYear fields, which the search button checks before fetching.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.db.nascorp.demo.TeacherLogin.Entity.EmpAtten.EmpAttnRequestSelf;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForEmpAttnChangeReqSelf;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchEmpAtnChangeReqTeamActivity extends AppCompatActivity {

    /**
     * Year and month picked in the filter dialog; null means nothing is chosen. Reset does not
     * clear them.
     */
    private String mSelectedYear = null;
    private Integer mMonthID = null;
    private Toolbar toolbar;
    private TextView mTitle;
    private RecyclerView rv_emp_attn;
    private LinearLayout ll_parent;
    private String mUsername;
    private String mPassword;
    /**
     * Employee id sent with every fetch, read from LoginDetails with a default of 0.
     */
    private int eid;
    private int uid;
    private SwipeRefreshLayout swip_SwipeRefreshLayout;
    /**
     * Progress dialog of the latest fetch. Each fetch replaces it, and the callbacks read this
     * field when they run, so they dismiss whichever dialog was created last.
     */
    private SweetAlertDialog dialog;
    private Boolean mNotPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_emp_atnn_change_req_self);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.Teacher_Atten_req));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Credentials and ids are read once here, so every later fetch, including refreshes,
        // reuses these values.
        final SharedPreferences mPreference = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mPreference.getString("Username", "");
        mPassword = mPreference.getString("Password", "");
        eid = mPreference.getInt("eid", 0);
        uid = mPreference.getInt("uid", 0);

        try {
            // A pull waits 1000 ms, then fetches with no filters and hides the spinner straight
            // away, before the response arrives; any month or year chosen earlier is ignored.
            swip_SwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mGetAttnDataFromServer(null, null);
                swip_SwipeRefreshLayout.setRefreshing(false);
            }, 1000));

        } catch (Exception e) {
            e.printStackTrace();
        }

        mGetAttnDataFromServer(null, null);
    }

    /**
     * The parameters hide the fields of the same names, so the request uses only the values passed
     * in. Callers pass null and null for the full list, or, from the search button, a month from 1
     * to 12 with a four-digit year string.
     */
    private void mGetAttnDataFromServer(Integer mMonthID, String mSelectedYear) {
        // The progress dialog is shown before the connection check, so the no-connection path
        // below has to dismiss it before returning.
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        try {
            if (!AndroidUtils.isInternetConnected(TchEmpAtnChangeReqTeamActivity.this)) {
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();
                Toast.makeText(TchEmpAtnChangeReqTeamActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchEmpAtnChangeReqTeamActivity.this);
                return;
            }
            try {
                Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mGetEmpAttnChangeReqSelfListData(mUsername, mPassword, eid, mMonthID, mSelectedYear);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body dismisses the progress dialog and shows the generic error.
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        if (response.body() != null) {
                            // Status is read as an int and must equal 1. Any other value shows the
                            // server's "err" text followed by " !" as a toast.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                try {
                                    Log.e("EmpAttnDataRequestSelf", response.body().toString());
                                    Gson gson = new Gson();
                                    EmpAttnRequestSelf mEmpAttnDataSelf = gson.fromJson(response.body(), EmpAttnRequestSelf.class);
                                    // The list is shown only for a non-null parse with at least
                                    // one request. A missing data object, a null list or an empty
                                    // list all fall through to the no-data background below.
                                    if (mEmpAttnDataSelf != null && mEmpAttnDataSelf.getData() != null &&
                                            mEmpAttnDataSelf.getData().getAttRequests() != null &&
                                            mEmpAttnDataSelf.getData().getAttRequests().size() > 0) {
                                        rv_emp_attn.setVisibility(View.VISIBLE);
                                        // The white background replaces the no-data drawable that
                                        // an earlier empty result may have set.
                                        ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TchEmpAtnChangeReqTeamActivity.this);
                                        rv_emp_attn.setLayoutManager(mLayoutManager);
                                        rv_emp_attn.setItemAnimator(new DefaultItemAnimator());
                                        rv_emp_attn.setHasFixedSize(true);
                                        AdapterForEmpAttnChangeReqSelf mAdapter = new AdapterForEmpAttnChangeReqSelf(TchEmpAtnChangeReqTeamActivity.this,
                                                mEmpAttnDataSelf.getData().getAttRequests());
                                        rv_emp_attn.setAdapter(mAdapter);
                                    } else {
                                        // The list is hidden rather than emptied, so the old
                                        // adapter stays attached until a later non-empty result
                                        // replaces it.
                                        rv_emp_attn.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(TchEmpAtnChangeReqTeamActivity.this, R.drawable.no_data));
                                    }

                                } catch (Exception e) {
                                    // A parse or binding failure is only logged; the progress
                                    // dialog has already been dismissed above.
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(TchEmpAtnChangeReqTeamActivity.this,
                                        response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TchEmpAtnChangeReqTeamActivity.this, getResources().
                                    getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        Toast.makeText(TchEmpAtnChangeReqTeamActivity.this, getResources().
                                getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Closes the progress dialog if building or enqueuing the call throws, since that
                // dialog was already shown.
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();
                e.printStackTrace();
            }

        } catch (Exception e) {
            if (dialog.isShowing())
                dialog.dismissWithAnimation();
            e.printStackTrace();
        }

    }

    /**
     * Returns true for every item. Home goes to onBackPressed, and the filter item opens the
     * filter dialog.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_filletr) {
            mGetFilterData();
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.fillter_new, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Back opens TchEmployeeAttnActivity and finishes this screen instead of returning to whatever
     * launched it. The default back behaviour runs only if starting that activity throws.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(TchEmpAtnChangeReqTeamActivity.this, TchEmployeeAttnActivity.class));
            finish();
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    private void findViewByIDs() {
        rv_emp_attn = findViewById(R.id.rv_emp_attn);
        ll_parent = findViewById(R.id.ll_parent);
        swip_SwipeRefreshLayout = findViewById(R.id.swip_SwipeRefreshLayout);
    }

    /**
     * Builds and shows the filter dialog. It hides the not-present row, fills the year and month
     * spinners, and wires the reset and search buttons.
     */
    private void mGetFilterData() {
        try {
            Dialog dialog = new Dialog(TchEmpAtnChangeReqTeamActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_emp_filter);
            dialog.setCancelable(true);

            LinearLayout ll_not_present = dialog.findViewById(R.id.ll_not_present);
            ll_not_present.setVisibility(View.GONE);

            // Index 0 is the placeholder and maps to null; the year list runs from the current
            // year (at least 2023) down to 2020.
            int mTopYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), 2023);
            // With a top year of 2023 the length is 2023 - 2020 + 2 = 5, and contest[y] = 2023 - y
            // + 1 gives 2023, 2022, 2021 and 2020 for y = 1 to 4.
            String[] contest = new String[mTopYear - 2020 + 2];
            contest[0] = "--Select--";
            for (int y = 1; y < contest.length; y++) {
                contest[y] = String.valueOf(mTopYear - y + 1);
            }
            Spinner spin_year = dialog.findViewById(R.id.spin_year);
            ArrayAdapter aa = new ArrayAdapter(TchEmpAtnChangeReqTeamActivity.this, android.R.layout.simple_spinner_item, contest);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_year.setAdapter(aa);
            spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (spin_year.getSelectedItemPosition() != 0) {
                        // The year is kept as its text, for example "2022", because the request
                        // takes the year as a String.
                        mSelectedYear = spin_year.getSelectedItem().toString();
                    } else {
                        mSelectedYear = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            String[] month = new String[]{"--Select--", "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
            Spinner spin_month = dialog.findViewById(R.id.spin_month);
            ArrayAdapter almonth = new ArrayAdapter(TchEmpAtnChangeReqTeamActivity.this, android.R.layout.simple_spinner_item, month);
            almonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(almonth);

            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Each abbreviation maps to its position in the array, so the chosen index and
                    // mMonthID agree; for example, "MAR" at index 3 gives 3. Index 0 sets the
                    // month back to null.
                    if (spin_month.getSelectedItemPosition() != 0) {
                        if (spin_month.getSelectedItem().toString().equalsIgnoreCase("JAN")) {
                            mMonthID = 1;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("FEB")) {
                            mMonthID = 2;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("MAR")) {
                            mMonthID = 3;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("APR")) {
                            mMonthID = 4;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("MAY")) {
                            mMonthID = 5;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("JUN")) {
                            mMonthID = 6;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("JUL")) {
                            mMonthID = 7;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("AUG")) {
                            mMonthID = 8;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("SEP")) {
                            mMonthID = 9;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("OCT")) {
                            mMonthID = 10;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("NOV")) {
                            mMonthID = 11;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("DEC")) {
                            mMonthID = 12;
                        }
                    } else {
                        mMonthID = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            Button btn_reset_all = dialog.findViewById(R.id.btn_reset_all);
            // Reset closes the dialog and fetches with no month or year, whatever the spinners
            // currently show.
            btn_reset_all.setOnClickListener(v -> {
                dialog.dismiss();
                mGetAttnDataFromServer(null, null);
            });

            Button btn_search = dialog.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(v -> {
                // Search needs both a year and a month. The year is checked first, so with neither
                // chosen only the year prompt appears, and the dialog stays open until both are
                // set.
                if (mSelectedYear == null) {
                    Toast.makeText(TchEmpAtnChangeReqTeamActivity.this, "Please Select Year...!", Toast.LENGTH_SHORT).show();
                } else if (mMonthID == null) {
                    Toast.makeText(TchEmpAtnChangeReqTeamActivity.this, "Please Select Month...!", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    mGetAttnDataFromServer(mMonthID, mSelectedYear);
                }

            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
