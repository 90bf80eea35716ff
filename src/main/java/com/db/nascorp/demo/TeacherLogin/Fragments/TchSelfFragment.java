/*
 * Shows the logged-in employee's leave balance for each leave type. Each time the view is
 * inflated, it reads the stored credentials and eid, asks the server for the balance, maps the
 * JSON reply to LeaveBalance and binds its data, or shows a no-data background when there is none.
 * The view fields are assigned in onCreateView before the request starts, because the Retrofit
 * callback uses them later. A non-cancelable progress dialog covers the request and both callbacks
 * dismiss it; the apply button replaces the host activity with the apply-leave screen.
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
import com.db.nascorp.demo.TeacherLogin.Activities.TchApplySelfLeaveActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.LeaveBalance;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForLeaveBalance;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Self" leave tab: the logged-in employee's leave balance by leave type, and the button that
 * opens the apply-leave screen.
 */
public class TchSelfFragment extends Fragment {

    /**
     * Kept as fields because the asynchronous callback shows or hides them after onCreateView has
     * returned.
     */
    private RecyclerView rv_self_leave;
    private FrameLayout ll_parent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tch_self, container, false);

        rv_self_leave = view.findViewById(R.id.rv_self_leave);
        ll_parent = view.findViewById(R.id.ll_parent);
        FloatingActionButton mFloatingActionButtonApply = view.findViewById(R.id.mFloatingActionButtonApply);
        mFloatingActionButtonApply.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), TchApplySelfLeaveActivity.class));
            // Finishing the host activity means Back from the apply screen does not return to it.
            requireActivity().finish();
        });

        // Runs on every view creation, so the balance is fetched again whenever this tab's view is
        // rebuilt.
        mGetLeaveBalance();
        return view;
    }

    private void mGetLeaveBalance() {
        // Missing keys fall back to empty strings and eid 0, and those values are still sent.
        SharedPreferences prefs = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = prefs.getString("Username", "");
        String mPassword = prefs.getString("Password", "");
        int eid = prefs.getInt("eid", 0);

        // With no connection no request is made; a toast and the shared error dialog are shown
        // instead.
        if (AndroidUtils.isInternetConnected(requireActivity())) {
            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // Not cancelable, so only the callbacks below close it.
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
            try {
                ApiInterface api = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                api.getTchSelfLeavesBalance(mUsername, mPassword, eid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before the other checks, so it closes even for a null body or
                        // a detached fragment.
                        if (mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismissWithAnimation();
                        }
                        // requireActivity below throws once the fragment is detached, so a late
                        // reply is dropped here.
                        if (response.body() == null || !isAdded()) {
                            return;
                        }
                        try {
                            // Status 1 means success, and any other value shows the server's "err"
                            // text. A missing key makes get return null, and the resulting
                            // exception is caught below.
                            if (response.body().get("status").getAsInt() == 1) {
                                LeaveBalance mLeaveBalance = new Gson().fromJson(response.body(), LeaveBalance.class);
                                // A success reply with null or empty data is handled like no data
                                // at all.
                                if (mLeaveBalance != null && mLeaveBalance.getData() != null && !mLeaveBalance.getData().isEmpty()) {
                                    rv_self_leave.setVisibility(View.VISIBLE);
                                    ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
                                    rv_self_leave.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    rv_self_leave.setItemAnimator(new DefaultItemAnimator());
                                    // The trailing 1 is passed to the adapter unchanged as its
                                    // third argument.
                                    rv_self_leave.setAdapter(new AdapterForLeaveBalance(getActivity(), mLeaveBalance.getData(), 1));
                                } else {
                                    rv_self_leave.setVisibility(View.GONE);
                                    ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(requireActivity(), response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismissWithAnimation();
                        }
                        // The toast needs the activity, so it is shown only while the fragment is
                        // attached.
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
