/*
 * Lists a teacher's leave requests from the verification endpoint and lets the user narrow them
 * with a filter dialog. When the view is created it fetches the list with no filters. The floating
 * button opens a dialog with free-text search, a department spinner and a leave-status spinner.
 * The spinners' listeners store their picks in spinDeptID and mLeaveStatusID. Search passes the
 * trimmed text with those two fields to mGetVerifiedLeave, and Reset All passes three nulls.
 * mGetVerifiedLeave sends stored credentials and filters through Retrofit, then fills the
 * RecyclerView, shows a no-data background, or toasts an error.
 */
package com.db.nascorp.demo.TeacherLogin.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.SelfLeave;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForSelfLeave;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationFragment extends Fragment {

    /**
     * Made visible only when a response carries at least one leave row, and hidden again when a
     * later response is empty.
     */
    private RecyclerView rv_verifiedLeave;
    /**
     * Holds the department id chosen in the filter dialog; null means no department filter.
     * Picking "-- select --" again sets it back to null.
     */
    public Integer spinDeptID = null;
    private HashMap<String, String> mHashMapForDept;
    /**
     * Server status id picked in the filter dialog: null for the placeholder, otherwise 1, 4 or 5
     * as mapped in the status listener.
     */
    private Integer mLeaveStatusID = null;
    /**
     * Its background becomes the no-data drawable when a successful response has no rows.
     */
    private FrameLayout ll_parent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires the filter button and starts an unfiltered fetch straight
        // away, so the list fills on first display without any user action.
        View rootView = inflater.inflate(R.layout.fragment_verification, container, false);

        rv_verifiedLeave = rootView.findViewById(R.id.rv_verifiedLeave);
        ll_parent = rootView.findViewById(R.id.fl_parent);
        FloatingActionButton mFloatingActionButtonFilter = rootView.findViewById(R.id.mFloatingActionButtonFilter);

        mFloatingActionButtonFilter.setOnClickListener(view -> mGetFilterData());

        // All three nulls mean no search text, no department and no status filter.
        mGetVerifiedLeave(null, null, null);

        return rootView;
    }

    /**
     * Builds a new dialog on every tap. The chosen filters live in fragment fields rather than in
     * the dialog, so Search reads whatever the listeners last stored. Any exception while building
     * is printed and the dialog is then not shown.
     */
    private void mGetFilterData() {
        try {

            Dialog filterDialog = new Dialog(requireActivity());
            // Clears the window background so only the content layout's own drawing is visible
            // around the dialog.
            Objects.requireNonNull(filterDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterDialog.setContentView(R.layout.layout_for_emp_appr_filter);
            filterDialog.setCancelable(true);

            LinearLayout ll_leave_status = filterDialog.findViewById(R.id.ll_leave_status);
            Spinner spin_leave_status = filterDialog.findViewById(R.id.spin_leave_status);
            // The layout is shared with other filters; this screen shows the status row and hides
            // the year and month rows below.
            ll_leave_status.setVisibility(View.VISIBLE);

            // Positions here must stay in step with the position-to-id mapping in the listener
            // that follows.
            String[] mStringArrayLeaveStatus = {"-- select --", "New", "Verified", "Verification Rejected"};
            ArrayAdapter<String> mArrayAdapterLeaveStatus = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item,
                    mStringArrayLeaveStatus);
            mArrayAdapterLeaveStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_leave_status.setAdapter(mArrayAdapterLeaveStatus);

            // Maps the spinner position to the leave status id expected by the server
            spin_leave_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Ids are not consecutive. For example, "Verified" sits at position 2 and
                        // stores 4, and "Verification Rejected" at position 3 stores 5.
                        int selectedId = spin_leave_status.getSelectedItemPosition();
                        if (selectedId == 0) {
                            mLeaveStatusID = null;
                        } else if (selectedId == 1) {
                            mLeaveStatusID = 1;
                        } else if (selectedId == 2) {
                            mLeaveStatusID = 4;
                        } else if (selectedId == 3) {
                            mLeaveStatusID = 5;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            LinearLayout ll_year = filterDialog.findViewById(R.id.ll_year);
            LinearLayout ll_month = filterDialog.findViewById(R.id.ll_month);
            // Year and month take no part in this request, so their rows are hidden.
            ll_year.setVisibility(View.GONE);
            ll_month.setVisibility(View.GONE);

            EditText et_fts = filterDialog.findViewById(R.id.et_fts);
            Spinner spin_dept = filterDialog.findViewById(R.id.spin_dept);
            // When the global department list is empty, the spinner gets no adapter and spinDeptID
            // keeps whatever value it already held.
            if (!Globalized.mGlobalListOfDetp.isEmpty()) {
                try {

                    mHashMapForDept = new HashMap<>();
                    // One extra slot holds the placeholder at index 0, so department i appears at
                    // spinner position i + 1. For example, three departments give an array of four
                    // entries.
                    String[] strings = new String[Globalized.mGlobalListOfDetp.size() + 1];
                    strings[0] = "-- select --";
                    for (int i = 0; i < Globalized.mGlobalListOfDetp.size(); i++) {
                        strings[i + 1] = Globalized.mGlobalListOfDetp.get(i).getName();
                        // Keyed by display name; if two departments share a name, the later id
                        // overwrites the earlier one.
                        mHashMapForDept.put(Globalized.mGlobalListOfDetp.get(i).getName(),
                                String.valueOf(Globalized.mGlobalListOfDetp.get(i).getId()));
                    }
                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, strings);
                    mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_dept.setAdapter(mArrayAdapter);

                    spin_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Position 0 is the placeholder and sets spinDeptID back to null.
                            if (spin_dept.getSelectedItemPosition() != 0) {
                                // Looks up the id by the selected name and parses it. For example,
                                // a name mapped to "12" sets spinDeptID to 12.
                                spinDeptID = Integer.parseInt(Objects.requireNonNull(mHashMapForDept.get(spin_dept.getSelectedItem().toString())));
                            } else {
                                spinDeptID = null;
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

            Button btn_reset_all = filterDialog.findViewById(R.id.btn_reset_all);
            // Dismisses the dialog and refetches with every filter empty.
            btn_reset_all.setOnClickListener(view -> {
                filterDialog.dismiss();
                mGetVerifiedLeave(null, null, null);
            });

            Button btn_search = filterDialog.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(view -> {
                filterDialog.dismiss();
                // Blank or whitespace-only search text is passed as null rather than as an empty
                // string.
                mGetVerifiedLeave(et_fts.getText().toString().trim().equalsIgnoreCase("") ? null : et_fts.getText().toString().trim(), spinDeptID, mLeaveStatusID);
            });

            filterDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the leave list and renders it. Any argument may be null, meaning that filter is left
     * out.
     */
    private void mGetVerifiedLeave(String fts, Integer dept_id, Integer leave_status_id) {

        // Credentials and employee id come from the "LoginDetails" preferences; missing entries
        // default to "" and 0 and are still sent.
        SharedPreferences prefs = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = prefs.getString("Username", "");
        String mPassword = prefs.getString("Password", "");

        int eid = prefs.getInt("eid", 0);
        // With no connection it only shows a toast and the error dialog, and makes no request.
        if (AndroidUtils.isInternetConnected(requireActivity())) {
            try {
                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                mSweetAlertDialog.setCancelable(false);
                // Non-cancelable progress dialog; every response path and onFailure dismiss it.
                mSweetAlertDialog.show();

                ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);

                // Argument order is username, password, eid, status id, search text, department
                // id.
                Call<JsonObject> call = api.getTchVerificationLeaves(mUsername, mPassword, eid, leave_status_id, fts, dept_id);

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Returns before requireActivity or any view is touched if the fragment is
                        // no longer attached.
                        if (!isAdded()) return;
                        if (response.body() != null) {
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }

                            try {
                                // A status of 1 means success; anything else toasts the body's
                                // "err" text. A body without "status" throws, and the catch below
                                // prints it.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    // Parses the whole JSON body into SelfLeave to read its data
                                    // list.
                                    SelfLeave mSelfLeave = new Gson().fromJson(response.body(), SelfLeave.class);
                                    if (mSelfLeave != null && mSelfLeave.getData() != null && mSelfLeave.getData().size() > 0) {
                                        rv_verifiedLeave.setVisibility(View.VISIBLE);
                                        // A fresh layout manager and adapter are set on every
                                        // successful response, replacing whatever list was shown
                                        // before.
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        rv_verifiedLeave.setLayoutManager(mLayoutManager);
                                        rv_verifiedLeave.setItemAnimator(new DefaultItemAnimator());
                                        AdapterForSelfLeave mAdapterForSelfLeave = new AdapterForSelfLeave(getActivity(),
                                                mSelfLeave.getData(), 2);
                                        rv_verifiedLeave.setAdapter(mAdapterForSelfLeave);
                                    } else {
                                        // An empty result hides the list, so earlier rows don't
                                        // stay over the no-data background.
                                        rv_verifiedLeave.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                    }
                                } else {
                                    Toast.makeText(requireActivity(), response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Retrofit gives a null body for non-successful HTTP responses, which
                            // end here with the generic error toast.
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The dialog is dismissed before the attachment check, so it closes even
                        // when the fragment has gone.
                        if (mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismissWithAnimation();
                        }
                        if (!isAdded()) return;
                        Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // An exception while building or enqueuing the call is only printed.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(requireActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(requireActivity());
        }
    }
}
