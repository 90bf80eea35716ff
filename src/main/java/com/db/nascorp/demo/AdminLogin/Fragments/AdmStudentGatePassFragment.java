/*
 * Shows an admin a list of student gate passes, filtered by status and loaded from the server one
 * page at a time. onCreateView binds the views, wires pull-to-refresh and the status spinner, and
 * starts a first load. Every load goes through mGetDataFromServer, which resets the cursor, calls
 * the gate-pass endpoint with the stored login, and on success passes the list, the server's
 * cursor, has-next flag and approver flag to setDataInStudentsList. That method installs a new
 * adapter each time, so each load replaces what was shown. mStatusID is the shared filter: the
 * spinner sets it and refreshes reuse it.
 */
package com.db.nascorp.demo.AdminLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdminLogin.Entity.GatePass.GatePassDetails;
import com.db.nascorp.demo.AdminLogin.Entity.GatePass.GatePassObj;
import com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters.AdapterForAdmGatePass;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmStudentGatePassFragment extends Fragment {
    private RecyclerView mRecyclerViewForGatePass;
    private Spinner spin_status;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout ll_parent;
    /**
     * Page cursor sent with each request. It is overwritten with the value the server returns,
     * which is then handed to the adapter.
     */
    private int cursor = 1;
    /**
     * Has-next flag copied from the last successful response and passed on to the adapter.
     */
    private boolean mHasNext = false;
    /**
     * Current status filter, where null means no filter. The spinner writes it, and refreshes and
     * reloads read it, so a refresh keeps the chosen filter.
     */
    private Integer mStatusID = null;

    public AdmStudentGatePassFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_adm_student_gate_pass, container, false);

        findViewByIDs(root);

        // A refresh waits 2000 ms on the main thread before reloading. The isAdded check skips the
        // reload if the fragment was removed during that delay, because mGetDataFromServer calls
        // requireActivity.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isAdded()) return;
            mGetDataFromServer(mStatusID);
            // The swipe indicator is cleared as soon as the request is queued, not when it
            // completes. The blocking progress dialog covers the wait instead.
            mSwipeRefreshLayout.setRefreshing(false);
        }, 2000));

        try {
            // Each spinner position maps to a status ID: position 1, 2 or 3 sends that same
            // number, and position 0 ("-- select --") sends no status.
            String[] select_Role = {"-- select --", "New", "Approved", "Rejected"};
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_item, select_Role);
            stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(stringArrayAdapter);
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every change of selection triggers a new first-page load with the chosen
                    // status.
                    if (spin_status.getSelectedItemPosition() != 0) {
                        if (spin_status.getSelectedItemPosition() == 1) {
                            mStatusID = 1;
                            mGetDataFromServer(mStatusID);
                        } else if (spin_status.getSelectedItemPosition() == 2) {
                            mStatusID = 2;
                            mGetDataFromServer(mStatusID);
                        } else if (spin_status.getSelectedItemPosition() == 3) {
                            mStatusID = 3;
                            mGetDataFromServer(mStatusID);
                        }
                    } else {
                        // Choosing the placeholder again clears the filter, so later refreshes
                        // also load unfiltered.
                        mStatusID = null;
                        mGetDataFromServer(null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        // Initial load, using the current filter, which is null at this point.
        mGetDataFromServer(mStatusID);
        return root;
    }

    /**
     * Loads the first page for statusID. On success it shows the list, and on an empty list it
     * shows the no-data background. A non-success status shows the server's error text. Requires
     * the fragment to be attached, because it starts with requireActivity.
     */
    private void mGetDataFromServer(Integer statusID) {
        // Credentials and employee id come from the "LoginDetails" preferences. Missing entries
        // fall back to an empty string and 0, and are sent as they are.
        SharedPreferences mSharedPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = mSharedPreferences.getString("Username", "");
        String password = mSharedPreferences.getString("Password", "");
        int eid = mSharedPreferences.getInt("eid", 0);
        cursor = 1; // a fresh load (status filter, refresh) starts at the first page; the adapter loads the next ones

        // A non-cancelable progress dialog blocks the screen until a response, a failure, or the
        // offline branch dismisses it.
        final SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if (AndroidUtils.isInternetConnected(requireActivity())) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mJsonObjectCall = mApiInterface.getAdmGatePassDetails(username, password,
                        eid, statusID, cursor);
                mJsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Callbacks can arrive after the fragment is detached. Returning here
                        // avoids requireActivity throwing, and the dialog has already been
                        // dismissed.
                        if (!isAdded()) return;
                        // Only status 1 counts as success. A null body shows nothing at all, and
                        // the dialog is still dismissed.
                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                            try {
                                Gson gson = new Gson();
                                GatePassDetails gatePassDetails = gson.fromJson(response.body(), GatePassDetails.class);
                                if (gatePassDetails != null && gatePassDetails.getData() != null) {
                                    if (gatePassDetails.getData().getList() != null &&
                                            !gatePassDetails.getData().getList().isEmpty()) {
                                        mRecyclerViewForGatePass.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.
                                                getColor(requireActivity(), R.color.white));
                                        // The cursor and has-next values from the server replace
                                        // the local ones before they are handed to the adapter.
                                        cursor = gatePassDetails.getData().getCursor();
                                        mHasNext = gatePassDetails.getData().isHn();
                                        boolean isApprover = gatePassDetails.getData().isApprover();

                                        // mStatusID is passed so that pages loaded later by the
                                        // adapter can use the same filter.
                                        setDataInStudentsList(gatePassDetails.getData().getList(),
                                                cursor, mHasNext, mStatusID, isApprover);
                                    } else {
                                        // An empty or missing list hides the RecyclerView and
                                        // swaps the background for the no-data image.
                                        mRecyclerViewForGatePass.setVisibility(View.GONE);
                                        Toast.makeText(requireActivity(), getResources().getString(R.string.no_data_found),
                                                Toast.LENGTH_SHORT).show();
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                    }
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        } else if (response.body() != null) {
                            // A non-success response is expected to carry an "err" string, which
                            // is shown as it is.
                            Toast.makeText(requireActivity(),
                                    response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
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
                AndroidUtils.handleException(e);
            }
        } else {
            // Offline: the dialog is closed at once, and the user gets both a toast and the shared
            // error dialog.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(requireActivity(), this.getResources().getString(R.string.dataConnectionNO),
                    Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(requireActivity());
        }
    }

    /**
     * Sets a new layout manager and a new adapter on every call, so a filter change or refresh
     * replaces the previous rows instead of adding to them. The "Student" argument tells the
     * adapter which kind of gate pass it is showing.
     */
    private void setDataInStudentsList(List<GatePassObj> gatePassObjList, int cursor,
                                       boolean hasNext, Integer mStatusID, boolean isApprover) {
        try {
            if (gatePassObjList != null && !gatePassObjList.isEmpty()) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
                mRecyclerViewForGatePass.setLayoutManager(linearLayoutManager);
                mRecyclerViewForGatePass.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewForGatePass.setHasFixedSize(true);
                AdapterForAdmGatePass adapterForAdmGatePass = new AdapterForAdmGatePass(
                        requireActivity(), gatePassObjList, cursor, hasNext, mStatusID, isApprover,
                        "Student"
                );
                mRecyclerViewForGatePass.setAdapter(adapterForAdmGatePass);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Must run before any listener is attached in onCreateView, because they use these fields.
     */
    private void findViewByIDs(View root) {
        mSwipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerViewForGatePass = root.findViewById(R.id.mRecyclerViewForGatePass);
        ll_parent = root.findViewById(R.id.ll_parent);
        spin_status = root.findViewById(R.id.spin_status);
    }

}
