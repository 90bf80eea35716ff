/*
 * Shows the logged-in employee's attendance change requests. Each time the view is inflated, it
 * reads the stored credentials and eid, asks the server for the requests, maps the JSON reply to
 * EmpAttnRequestSelf and binds the list, or shows a no-data background when there is nothing to
 * show. The two view fields are set in onCreateView before the request starts, because the
 * Retrofit callback reads them later. A non-cancelable progress dialog covers the request, and
 * both callbacks dismiss it before doing anything else.
 */
package com.db.nascorp.demo.TeacherLogin.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Activities.TchEmpAtnChangeReqTeamActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.EmpAtten.EmpAttnRequestSelf;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForEmpAttnChangeReqSelf;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Attendance approvals" leave tab: the attendance change requests of the logged-in
 * employee's eid; the filter button opens the change-request screen, which filters by month.
 */
public class TchAttendanceApprovalsFragment extends Fragment {

    /**
     * Kept as fields because the asynchronous callback fills or hides the list after onCreateView
     * has returned.
     */
    private RecyclerView rv_emp_attn;
    private FrameLayout ll_parent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tch_attendance_approvals, container, false);

        rv_emp_attn = view.findViewById(R.id.rv_emp_attn);
        ll_parent = view.findViewById(R.id.ll_parent);
        FloatingActionButton mFloatingActionButtonFilter = view.findViewById(R.id.mFloatingActionButtonFilter);
        mFloatingActionButtonFilter.setOnClickListener(v ->
                startActivity(new Intent(requireActivity(), TchEmpAtnChangeReqTeamActivity.class)));

        // Called on every view creation, so each new view of this tab fetches the list again.
        mGetAttnRequests();
        return view;
    }

    private void mGetAttnRequests() {
        // Missing keys fall back to empty strings and eid 0, and those values are still sent to
        // the server.
        SharedPreferences prefs = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = prefs.getString("Username", "");
        String mPassword = prefs.getString("Password", "");
        int eid = prefs.getInt("eid", 0);

        // With no connection no request is made; the user gets a toast and the shared error dialog
        // instead.
        if (AndroidUtils.isInternetConnected(requireActivity())) {
            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // Not cancelable, so only the two callbacks below can close it.
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
            try {
                ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The last two arguments are passed as null, so the request carries only the
                // credentials and eid.
                api.mGetEmpAttnChangeReqSelfListData(mUsername, mPassword, eid, null, null).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed first, so the dialog closes even when the body is null or the
                        // fragment has been detached.
                        if (mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismissWithAnimation();
                        }
                        // requireActivity below throws if the fragment is no longer attached, so a
                        // reply that arrives after the user leaves is dropped here.
                        if (response.body() == null || !isAdded()) {
                            return;
                        }
                        try {
                            // Status 1 means success, and any other value shows the message under
                            // "err". If the "status" key is missing, get returns null, and the
                            // resulting exception is caught by handleException.
                            if (response.body().get("status").getAsInt() == 1) {
                                EmpAttnRequestSelf mRequests = new Gson().fromJson(response.body(), EmpAttnRequestSelf.class);
                                // Each level is null-checked, so a success reply with no data or
                                // an empty list falls to the no-data branch instead of showing an
                                // empty list.
                                if (mRequests != null && mRequests.getData() != null && mRequests.getData().getAttRequests() != null
                                        && !mRequests.getData().getAttRequests().isEmpty()) {
                                    rv_emp_attn.setVisibility(View.VISIBLE);
                                    // A plain white background goes behind a filled list, while
                                    // the else branch shows the no-data drawable.
                                    ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
                                    rv_emp_attn.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    rv_emp_attn.setItemAnimator(new DefaultItemAnimator());
                                    rv_emp_attn.setAdapter(new AdapterForEmpAttnChangeReqSelf(getActivity(), mRequests.getData().getAttRequests()));
                                } else {
                                    rv_emp_attn.setVisibility(View.GONE);
                                    ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                }
                            } else {
                                // Shows the server's own error text; a missing "err" key throws
                                // inside this try and is caught below.
                                Toast.makeText(requireActivity(), response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Dismissal does not depend on isAdded, but the toast does, because it
                        // needs the activity.
                        if (mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismissWithAnimation();
                        }
                        if (isAdded()) {
                            Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                // Catches exceptions raised while building the Retrofit client or enqueuing the
                // call.
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(requireActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(requireActivity());
        }
    }
}
