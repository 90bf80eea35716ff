/*
 * Shows the logged-in student's "other" certificates in a list fetched from the server, or a
 * no-data background when none come back. When the view is created, it reads the stored
 * credentials and student id from the "LoginDetails" preferences and shows a progress dialog that
 * cannot be cancelled. If a connection is available, it queues an asynchronous request. The
 * request's callback parses the JSON into an OtherCertificate object and binds its data list to a
 * RecyclerView through the shared AdapterForFeeCertificate. The callbacks, the request-building
 * catch and the offline branch each dismiss the dialog before telling the user anything.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.db.nascorp.demo.StudentLogin.Entity.Fee.OtherCertificate;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForFeeCertificate;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds no fields, so the inflated view passed into mGetDataFromServer is the only state the
 * request callback works with.
 */
public class OtherCertificateFragment extends Fragment {

    /**
     * Initialize.............
     */

    public OtherCertificateFragment() {
    }

    /**
     * Starts the fetch straight after inflating, so each newly created view sends one request; the
     * view is returned empty and filled in later when the callback runs.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_other_certificate, container, false);

        // get data from server from ids...
        mGetDataFromServer(mView);
        return mView;
    }


    // get data from server from ids...
    private void mGetDataFromServer(View mView) {

        try {
            // Get id from login details...
            SharedPreferences pref = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            // Missing keys fall back to an empty string or 0, and these fallback values are still
            // sent to the server unchanged.
            final String mUsername = pref.getString("Username", "");
            final String mPassword = pref.getString("Password", "");
            final int mStudentId = pref.getInt("sid", 0);

            // create an object for progress bar...
            final SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            // The progress dialog is shown before the connectivity check, so the offline branch
            // dismisses it too.
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // The connectivity check decides between sending the request and showing the offline
            // messages; nothing is sent while offline.
            if (AndroidUtils.isInternetConnected(requireActivity())) {

                try {

                    final Retrofit mRetrofitInstance = Api.getRetrofitInstanceForAfterLogin();
                    ApiInterface mApiInterface = mRetrofitInstance.create(ApiInterface.class);
                    // Retrofit's enqueue runs the call in the background and, on Android, delivers
                    // onResponse or onFailure on the main thread, so the callback can touch views
                    // directly.
                    Call<JsonObject> mCall = mApiInterface.getOtherCertificate(mUsername, mPassword, mStudentId);

                    mCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            try {
                                //dismiss progress dialog
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                // The dialog is dismissed before this guard so it never stays on
                                // screen; the guard then stops requireActivity() from throwing
                                // when the fragment was detached while the request was running.
                                if (!isAdded()) return;

                                // status=1: Success
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                    // parse Json Response...
                                    final OtherCertificate mPojoClassOtherCertificate = new Gson().fromJson(response.body(), OtherCertificate.class);

                                    // find id's of recyclerview
                                    final RecyclerView mRecyclerView = (RecyclerView) mView.findViewById(R.id.mRecyclerViewForOtherCertificates);
                                    final LinearLayout ll_parent = (LinearLayout) mView.findViewById(R.id.ll_parent);

                                    // A non-null, non-empty list shows the RecyclerView on a white
                                    // background; a null parse result, a null list or an empty
                                    // list hides it and uses the no_data drawable as the
                                    // background instead.
                                    if (mPojoClassOtherCertificate != null && mPojoClassOtherCertificate.getData() != null && mPojoClassOtherCertificate.getData().size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
                                        // Call the constructor of LinearLayoutManager
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
                                        mRecyclerView.setLayoutManager(mLayoutManager);
                                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerView.setHasFixedSize(true);
                                        // The shared certificate adapter is given the "Other"
                                        // label together with the list.
                                        AdapterForFeeCertificate mAdapter = new AdapterForFeeCertificate(requireActivity(), mPojoClassOtherCertificate.getData(), "Other");
                                        mRecyclerView.setAdapter(mAdapter);
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.no_data));
                                    }

                                } else {
                                    Toast.makeText(requireActivity(), response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                //dismiss progress dialog
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t_fail) {
                            //dismiss progress dialog
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (!isAdded()) return;
                            Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    //dismiss progress dialog
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }

            } else {
                // The offline path dismisses the dialog, then shows both a toast and the shared
                // error dialog.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(requireActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

                //method to show dialog box....
                AndroidUtils.errorDialogShow(requireActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
