/*
 * Fetches the logged-in student's achievement certificates from the server and lists them, or
 * shows a no-data background when there are none. onCreateView inflates the layout and starts the
 * request at once, passing the root view so the asynchronous callback can find the recycler and
 * its parent later. Credentials and the student id come from the "LoginDetails" preferences. A
 * blocking progress dialog covers the request, and every way out of it (success, server error,
 * network failure, exception, offline) closes that dialog.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.annotation.SuppressLint;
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
import com.db.nascorp.demo.StudentLogin.Entity.Fee.AchievementCertificate;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForFeeCertificate;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AchievementCertificateFragment extends Fragment {

    public AchievementCertificateFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_achievement_certificate, container, false);
        mGetDataFromServer(mView);
        return mView;
    }

    /**
     * The inflated root view passed in is captured by the callback, which looks up its child views
     * only after a successful response.
     */
    private void mGetDataFromServer(View mView) {
        try {
            // Missing preferences fall back to empty credentials and a student id of 0, and these
            // are still sent as they are.
            SharedPreferences mPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String mUsername = mPreferences.getString("Username", "");
            String mPassword = mPreferences.getString("Password", "");
            int sid = mPreferences.getInt("sid", 0);

            @SuppressLint("ResourceType") SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // Not cancellable, so back press or an outside tap cannot close it; only the code
            // paths below do.
            dialog.setCancelable(false);
            dialog.show();

            if (AndroidUtils.isInternetConnected(requireActivity())) {
                try {
                    // The call is enqueued, so this method returns at once and onCreateView hands
                    // back the view before any data arrives; Retrofit runs the callbacks later on
                    // the main thread.
                    Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAchievementCertificate(mUsername, mPassword, sid);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                // The dialog is closed first even if the fragment has since been
                                // detached. The early return then skips requireActivity() and the
                                // view work, both of which would throw with no activity attached.
                                if (!isAdded()) return;

                                // Status 1 marks success, and the null check short-circuits before
                                // the key is read. Any exception thrown while handling the body
                                // goes to the catch below, which only closes the dialog and logs.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    AchievementCertificate mResult = new Gson().fromJson(response.body(), AchievementCertificate.class);
                                    RecyclerView mRV_Achievement_Certificate = (RecyclerView) mView.findViewById(R.id.mRecyclerViewForAchievementCertificate);
                                    LinearLayout ll_parent = (LinearLayout) mView.findViewById(R.id.ll_parent);

                                    // Example: a list of 3 certificates shows the recycler with 3
                                    // rows on a white background. A zero-length list hides the
                                    // recycler and uses the no_data drawable instead.
                                    if (mResult != null && mResult.getData() != null && !mResult.getData().getList().isEmpty()) {
                                        mRV_Achievement_Certificate.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
                                        RecyclerView.LayoutManager mLayout = new LinearLayoutManager(requireActivity());
                                        mRV_Achievement_Certificate.setLayoutManager(mLayout);
                                        mRV_Achievement_Certificate.setItemAnimator(new DefaultItemAnimator());
                                        mRV_Achievement_Certificate.setHasFixedSize(true);
                                        // The certificate adapter receives the label "Achievement"
                                        // as its third argument.
                                        RecyclerView.Adapter mAdapter = new AdapterForFeeCertificate(requireActivity(), mResult.getData().getList(), "Achievement");
                                        mRV_Achievement_Certificate.setAdapter(mAdapter);
                                    } else {
                                        mRV_Achievement_Certificate.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                    }
                                } else {
                                    // Any other status shows the server's "err" text followed by "
                                    // !!" as a short toast.
                                    Toast.makeText(requireActivity(), response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception mException) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                mException.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable mException) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // The toast needs the activity and its resources, which are
                            // unavailable once the fragment is detached.
                            if (!isAdded()) return;
                            // Network failures give a generic toast.
                            Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // A failure while building or enqueuing the call still closes the dialog, so
                    // it cannot stay on screen.
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                // When offline, no request is made: the dialog closes, then a toast and the shared
                // error dialog are shown.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(requireActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(requireActivity());
            }
        } catch (Exception e) {
            // Logs anything thrown while reading preferences or building the dialog; in that case
            // no request is sent.
            e.printStackTrace();
        }
    }
}
