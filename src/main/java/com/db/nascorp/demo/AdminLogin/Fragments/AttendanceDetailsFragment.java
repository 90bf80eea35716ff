/*
 * Shows an admin the attendance details for a date and lets them filter by status and date.
 * onCreateView loads the unfiltered list. mGetAttnFilterData opens a bottom sheet whose status
 * choices come from the last response stored in mEmpAttnSummary, so statuses are only offered
 * after a load has succeeded. The sheet writes the chosen status and date into the fields
 * mStatusID, mDate and mDateUS. Search or reset then calls mGetAttnDataFromServer, which stores
 * the new summary and passes the detail rows to mSetListData to fill the RecyclerView and the date
 * header.
 */
package com.db.nascorp.demo.AdminLogin.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdminLogin.Entity.EmpAttnSummary.AllStatuses;
import com.db.nascorp.demo.AdminLogin.Entity.EmpAttnSummary.EmpAttDetails;
import com.db.nascorp.demo.AdminLogin.Entity.EmpAttnSummary.EmpAttnSummary;
import com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters.AdapterForEmpAttnDetails;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceDetailsFragment extends Fragment {
    /**
     * Parses the date the server sends with each attendance row.
     */
    private final SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Day-first display format for the header date shown above the list.
     */
    private final SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    private LinearLayout ll_parent;
    private RecyclerView rv_EmpAttnDetails;
    private TextView tv_date;
    /**
     * Last successful response. It supplies the status list for the filter sheet and is replaced
     * on every successful load.
     */
    private EmpAttnSummary mEmpAttnSummary;
    private Integer mStatusID = null;
    /**
     * Maps each status name shown in the spinner to its ID as text, so a selection can be turned
     * back into an ID. If two statuses share a name, the later ID wins.
     */
    private HashMap<String, String> mHashMapForStatus;
    /**
     * mDate is the picked date in day-first form, used only to show it and to check that a date
     * was picked. mDateUS is the same date in year-first form, sent to the server. Neither is
     * zero-padded.
     */
    private String mDate, mDateUS;

    public AttendanceDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_attendance_details, container, false);

        findViewByIDs(root);

        // The first load has no status and no date filter.
        mGetAttnDataFromServer(null, null);
        return root;
    }

    /**
     * Builds and shows the filter sheet each time it is called. Back or an outside tap cannot
     * close it (setCancelable(false)), so the title, reset and a valid search are the only ways to
     * dismiss it.
     */
    public void mGetAttnFilterData() {
        try {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(requireActivity());
            mBottomSheetDialog.setContentView(R.layout.layout_for_emp_attn_summary_filter);
            mBottomSheetDialog.setCancelable(false);

            Spinner spin_status = mBottomSheetDialog.findViewById(R.id.spin_status);
            Button btn_search = mBottomSheetDialog.findViewById(R.id.btn_search);
            Button btn_reset_all = mBottomSheetDialog.findViewById(R.id.btn_reset_all);
            LinearLayout ll_select_date = mBottomSheetDialog.findViewById(R.id.ll_select_date);
            TextView tv_date = mBottomSheetDialog.findViewById(R.id.tv_date);
            TextView tv_title = mBottomSheetDialog.findViewById(R.id.tv_title);

            tv_title.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            // The picker opens on today. DatePickerDialog gives a zero-based month, hence month +
            // 1. For example, day 5 with month index 2 becomes "5-3-<year>" for display and
            // "<year>-3-5" for the request.
            ll_select_date.setOnClickListener(v -> {
                try {
                    Calendar calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(),
                            (view, year, month, dayOfMonth) -> {
                                mDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                                mDateUS = year + "-" + (month + 1) + "-" + dayOfMonth;
                                tv_date.setText(mDate);
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The spinner is only filled when a previous load stored statuses. Otherwise it stays
            // empty, and search keeps asking for a status.
            if (mEmpAttnSummary != null && !mEmpAttnSummary.getData().getAllStatuses().isEmpty()) {
                try {
                    mHashMapForStatus = new HashMap<>();
                    // One extra slot holds the "-- select --" placeholder at index 0, so status i
                    // from the response sits at position i + 1.
                    String[] statusList = new String[(mEmpAttnSummary.getData().getAllStatuses().size() + 1)];
                    statusList[0] = "-- select --";
                    for (int i = 0; i < (mEmpAttnSummary.getData().getAllStatuses().size()); i++) {
                        statusList[i + 1] = mEmpAttnSummary.getData().getAllStatuses().get(i).getName();
                        mHashMapForStatus.put(mEmpAttnSummary.getData().getAllStatuses().get(i).getName(),
                                String.valueOf(mEmpAttnSummary.getData().getAllStatuses().get(i).getId()));
                    }
                    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(
                            requireActivity(), android.R.layout.simple_spinner_item, statusList);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_status.setAdapter(stringArrayAdapter);
                    spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real choice is turned back into its ID through the name map. The
                            // placeholder clears the stored status.
                            if (spin_status.getSelectedItemPosition() != 0) {
                                mStatusID = Integer.parseInt(Objects.requireNonNull(mHashMapForStatus.get(
                                        spin_status.getSelectedItem().toString())));
                            } else {
                                mStatusID = null;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reset reloads with no filters. The stored status and date fields are left as they
            // are.
            btn_reset_all.setOnClickListener(v -> {
                mBottomSheetDialog.dismiss();
                mGetAttnDataFromServer(null, null);
            });
            btn_search.setOnClickListener(v -> {
                // Search needs a non-zero status and a picked date, checked in that order, so only
                // one prompt appears at a time.
                if (mStatusID == null || mStatusID == 0) {
                    Toast.makeText(requireActivity(), "Please Select status...!", Toast.LENGTH_SHORT).show();
                } else if (mDate == null) {
                    Toast.makeText(requireActivity(), "Please Select Date...!", Toast.LENGTH_SHORT).show();
                } else {
                    mBottomSheetDialog.dismiss();
                    // The year-first date is sent, not the day-first one shown in the sheet.
                    mGetAttnDataFromServer(mStatusID, mDateUS);
                }
            });

            mBottomSheetDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads attendance details, optionally filtered. The mDate parameter hides the field of the
     * same name and holds the year-first date. When offline, no progress dialog is created, so
     * nothing needs dismissing there.
     */
    private void mGetAttnDataFromServer(Integer statusId, String mDate) {
        SweetAlertDialog dialog;
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("Username", "");
        String password = sharedPreferences.getString("Password", "");

        if (!AndroidUtils.isInternetConnected(requireActivity())) {
            Toast.makeText(requireActivity(), this.getResources().getString(R.string.dataConnectionNO),
                    Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(requireActivity());
        } else {
            dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // If building or queueing the call throws, the catch below closes the progress dialog
            // so the screen does not stay blocked.
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mJsonObjectCall = mApiInterface.getAdmEmpAttendanceDetails(username, password,
                        statusId, mDate);
                mJsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Returning here after the fragment is detached avoids requireActivity
                        // throwing in the code below.
                        if (!isAdded()) return;
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                try {
                                    Gson gsonCin = new Gson();
                                    // Replacing mEmpAttnSummary here means the next filter sheet
                                    // offers the statuses from this response.
                                    mEmpAttnSummary = gsonCin.fromJson(response.body(), EmpAttnSummary.class);
                                    if (mEmpAttnSummary != null && mEmpAttnSummary.getData().getAttDetails() != null) {
                                        mSetListData(mEmpAttnSummary.getData().getAttDetails());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-success status shows the server's "err" text with " !"
                                // appended. A null body shows nothing.
                                Toast.makeText(requireActivity(), response.body().get("err").getAsString() + " !",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (!isAdded()) return;
                        Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the list and sets the header date from the first row, on the assumption that the rows
     * share one date. An empty or null list hides the RecyclerView and shows the no-data
     * background, and the old header text stays.
     */
    private void mSetListData(List<EmpAttDetails> empAttDetailsList) {
        try {
            if (empAttDetailsList != null && !empAttDetailsList.isEmpty()) {

                // The first row's yyyy-MM-dd date is reformatted into day-first order. If parsing
                // throws, the catch skips every later step, so the list is not updated.
                Date date = mSimpleDateFormat1.parse(empAttDetailsList.get(0).getDate());
                String mNewDate = mSimpleDateFormat2.format(date);
                tv_date.setText("Date : " + mNewDate);

                rv_EmpAttnDetails.setVisibility(View.VISIBLE);
                ll_parent.setBackgroundColor(ContextCompat
                        .getColor(requireActivity(), R.color.white));

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rv_EmpAttnDetails.setLayoutManager(linearLayoutManager);
                rv_EmpAttnDetails.setItemAnimator(new DefaultItemAnimator());
                rv_EmpAttnDetails.setHasFixedSize(true);

                AdapterForEmpAttnDetails adapterForEmpAttnDetails = new AdapterForEmpAttnDetails(
                        getActivity(), empAttDetailsList);
                rv_EmpAttnDetails.setAdapter(adapterForEmpAttnDetails);
            } else {
                rv_EmpAttnDetails.setVisibility(View.GONE);
                ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),
                        R.drawable.no_data));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViewByIDs(View root) {
        ll_parent = root.findViewById(R.id.ll_parent);
        rv_EmpAttnDetails = root.findViewById(R.id.rv_EmpAttnDetails);
        // This header field is separate from the local tv_date inside the filter sheet, which
        // shows the picked date.
        tv_date = root.findViewById(R.id.tv_date);
    }
}
