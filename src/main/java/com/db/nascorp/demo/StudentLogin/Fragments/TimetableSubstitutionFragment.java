/*
 * Loads the weekly schedule for the signed-in employee and lists the substitutions it contains.
 * Login values come from the LoginDetails preferences. Only Teacher or Admin users trigger a
 * Retrofit request; any other user type goes straight to the no-data background. While the request
 * runs, a non-cancelable progress dialog blocks the screen, and each outcome (success, server
 * error, null body, failure, exception, offline) closes it. The JSON reply is checked for status
 * 1, converted with Gson into WeeklySchedule, and its substitution list drives
 * AdapterForEmpSubstitude.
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
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedule;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForEmpSubstitude;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimetableSubstitutionFragment extends Fragment {

    /**
     * Android recreates fragments through this no-argument constructor, so any data must come from
     * elsewhere, here shared preferences.
     */
    public TimetableSubstitutionFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mViewRoot=  inflater.inflate(R.layout.fragment_timetable_substitution, container, false);

        // The request is sent every time the view is created, so the list is fetched again after
        // each view rebuild.
        mGetDataFromServer(mViewRoot);

        return mViewRoot;
    }


    private void mGetDataFromServer(View mViewRoot) {
        // Missing strings default to empty and a missing eid to 0, so a user with no stored type
        // falls into the no-data branch at the end.
        SharedPreferences msettings = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        final String user = msettings.getString("Username", "");
        final String pass = msettings.getString("Password", "");
        final String userType = msettings.getString("UserType", "");
        final int eid = msettings.getInt("eid", 0);

        final RecyclerView mRecyclerEmpSubstitude = mViewRoot.findViewById(R.id.mRecyclerEmpSubstitude);
        final LinearLayout ll_parent = mViewRoot.findViewById(R.id.ll_parent);

        // Comparison ignores case, so "teacher" or "ADMIN" also pass.
        if (userType.equalsIgnoreCase("Teacher") ||
                userType.equalsIgnoreCase("Admin")) {
            // Because the dialog cannot be cancelled, each path below must dismiss it; each
            // dismissal first checks isShowing.
            SweetAlertDialog pDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            pDialog.setCancelable(false);
            pDialog.show();

            // Connectivity is tested before any request is built; when offline, the dialog closes
            // and both a toast and an error dialog appear.
            if(AndroidUtils.isInternetConnected(requireActivity())) {
                try{
                    // enqueue sends the call asynchronously, and on Android Retrofit delivers
                    // onResponse and onFailure on the main thread, where views can be updated.
                    Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class)
                            .getOnlineScheduleDataWeeklyForEmp(user, pass, eid)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    // Stops before any view work or requireActivity call, which
                                    // throws once the fragment has been detached.
                                    if (!isAdded()) return;
                                    JsonObject mJsonObject = response.body();

                                    // A null body, such as from an error status code, closes the
                                    // dialog and shows the generic error.
                                    if (mJsonObject != null) {
                                        if (pDialog.isShowing())
                                            pDialog.dismissWithAnimation();

                                        // The integer status selects the branch: 1 goes on to
                                        // parse the schedule, any other value shows the server's
                                        // message.
                                        int status = mJsonObject.get("status").getAsInt();

                                        if (response.body() != null && status == 1) {
                                            // Gson maps the already-parsed JsonObject tree onto
                                            // WeeklySchedule without reading the text again.
                                            WeeklySchedule weeklySchedule1 = new Gson().fromJson(
                                                    mJsonObject, WeeklySchedule.class);

                                            // The chain is guarded step by step: data, then the
                                            // substitution list, then its emptiness.
                                            if(weeklySchedule1.getData() != null && weeklySchedule1.getData().getSubstitutions()!= null &&
                                                    !weeklySchedule1.getData().getSubstitutions().isEmpty()) {
                                                mRecyclerEmpSubstitude.setVisibility(View.VISIBLE);
                                                // When rows exist, the parent gets a plain white
                                                // background instead of the no-data image.
                                                ll_parent.setBackgroundColor(
                                                        ContextCompat.getColor(requireActivity(), R.color.white));
                                                LinearLayoutManager mLayoutManagerUpcomingFest = new LinearLayoutManager(getActivity());
                                                mRecyclerEmpSubstitude.setLayoutManager(mLayoutManagerUpcomingFest);
                                                mRecyclerEmpSubstitude.setItemAnimator(new DefaultItemAnimator());

                                                AdapterForEmpSubstitude adapterForEmpSubstitude =
                                                        new AdapterForEmpSubstitude(getActivity(),
                                                                weeklySchedule1.getData().getSubstitutions());
                                                mRecyclerEmpSubstitude.setAdapter(adapterForEmpSubstitude);
                                                mRecyclerEmpSubstitude.setHasFixedSize(true);
                                            } else {
                                                // The list is hidden and the no-data drawable shown
                                                // when the schedule has no substitutions.
                                                mRecyclerEmpSubstitude.setVisibility(View.GONE);
                                                ll_parent.setBackground(
                                                        ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            }
                                        }  else {
                                            mRecyclerEmpSubstitude.setVisibility(View.GONE);
                                            ll_parent.setBackground(
                                                    ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            // The server's "err" text is shown with "!" appended,
                                            // so an err of "Invalid user" appears as "Invalid
                                            // user!".
                                            Toast.makeText(getActivity(), mJsonObject.get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A null body reaches here and gets the generic error
                                        // message.
                                        if (pDialog.isShowing())
                                            pDialog.dismissWithAnimation();
                                        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (pDialog.isShowing())
                                        pDialog.dismissWithAnimation();
                                    if (!isAdded()) return;
                                    Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    if (pDialog.isShowing())
                        pDialog.dismissWithAnimation();
                    e.printStackTrace();
                }
            } else {
                if (pDialog.isShowing())
                    pDialog.dismissWithAnimation();
                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(getActivity());
            }

        } else {
            // Users who are not Teacher or Admin never see the dialog or reach the network; they
            // get the no-data background directly.
            mRecyclerEmpSubstitude.setVisibility(View.GONE);
            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
        }


    }
}
