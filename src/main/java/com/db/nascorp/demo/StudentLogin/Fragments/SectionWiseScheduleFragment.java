/*
 * Lets the user pick a class from the global class list and shows that class's schedule below the
 * spinner. Class names fill both the spinner and a map from name to id. Picking a name looks up
 * its id, then the stored TimeTableTypeId chooses the request: 1 fetches the section-wise schedule
 * and binds sections and periods to AdapterForClassScheduleSections, and 2 fetches image
 * timetables and binds them to AdapterForTimetableSec. Both requests send the stored username and
 * password, show a progress dialog, and replace the list with a no-data background when the result
 * is empty. The view fields are found once in mFindViewByID, and the credentials are read in
 * onCreateView; both request methods read these fields later.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters.AdapterForClassScheduleSections;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.SectionWiseSchedule.SectionWiseSchedule;
import com.db.nascorp.demo.StudentLogin.Entity.TimeTable.ImageTimeTableList;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForTimetableSec;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SectionWiseScheduleFragment extends Fragment {
    /**
     * Initialize
     */
    private final HashMap<String, String> mHashMapForClass = new HashMap<>();
    private LinearLayout ll_parent;
    private Spinner spin_class;
    /**
     * Holds the id of the most recent selection; it stays null until the spinner reports a first
     * selection.
     */
    private Integer spinClassID = null;
    /**
     * Set in onCreateView before any listener can fire, and read by both request methods.
     */
    private String mUsername,mPassword;
    private RecyclerView mRecyclerViewSection;

    public SectionWiseScheduleFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_section_wise_schedule, container, false);

        // Find id's
        mFindViewByID(mView);

        // Get id from login details...
        SharedPreferences pref = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");

        //mTimeTableTypeId=1 then class schedule from server and mTimeTableTypeId=2 then class schedule as image
        int mTimeTableTypeId = pref.getInt("TimeTableTypeId", 0);

        // set up class if class name list is not empty
        if (!Globalized.mGlobalListOfAllClassForEmpLogin.isEmpty()) {
            try {

                // set class name in array
                String[] mArrayForClass = new String[Globalized.mGlobalListOfAllClassForEmpLogin.size()];
                for (int i = 0; i < Globalized.mGlobalListOfAllClassForEmpLogin.size(); i++) {
                    mArrayForClass[i] = Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName();
                    mHashMapForClass.put(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName(), String.valueOf(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getId()));
                }

                // set class names in spinner
                ArrayAdapter<String> mClassAdapter = new ArrayAdapter<>(requireActivity(),
                        android.R.layout.simple_spinner_item, mArrayForClass);
                mClassAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_class.setAdapter(mClassAdapter);

                // set listener on spinner on item selected
                spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {

                            // get class id on selection
                            spinClassID = Integer.parseInt(Objects.requireNonNull(mHashMapForClass.get(spin_class.getSelectedItem().toString())));
                            // get class schedule from server
                            if (mTimeTableTypeId == 1) {
                                mGetDataFromServer(spinClassID);
                            } else if (mTimeTableTypeId == 2) {
                                // get image wise timetable from server
                                mGetImageTimeTableDetails(spinClassID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // do nothing
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mView;
    }

    // Find id's
    private void mFindViewByID(View mView) {
        spin_class = (Spinner) mView.findViewById(R.id.spin_class);
        ll_parent = (LinearLayout) mView.findViewById(R.id.ll_parent);
        mRecyclerViewSection = (RecyclerView) mView.findViewById(R.id.mRecyclerViewSection);
    }

    // get image wise timetable from server
    private void mGetImageTimeTableDetails(Integer cId) {
        if (AndroidUtils.isInternetConnected(requireActivity())) {

            // create an object for progress bar...
            final SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            try {
                final Retrofit mRetrofitInstance = Api.getRetrofitInstanceForAfterLogin();
                final ApiInterface mApiInterface = mRetrofitInstance.create(ApiInterface.class);
                Call<JsonObject> mCall = mApiInterface.getImageTimeTable(mUsername, mPassword, cId);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                        //dismiss progress dialog
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Dismissing before this guard keeps the dialog from staying on screen;
                        // the guard stops requireActivity() and getResources() from throwing after
                        // the fragment has been detached.
                        if (!isAdded()) return;

                        try {
                            // status=1: Success
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                // parse Json Response...
                                final ImageTimeTableList mPojoClass = new Gson().fromJson(response.body(), ImageTimeTableList.class);

                                // A non-null, non-empty timetable list shows the RecyclerView on
                                // white; anything else hides it and shows the no_data background.
                                if (mPojoClass != null && mPojoClass.getData() != null && !mPojoClass.getData().isEmpty()) {

                                    mRecyclerViewSection.setVisibility(View.VISIBLE);
                                    ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                    mRecyclerViewSection.setLayoutManager(mLayoutManager);
                                    mRecyclerViewSection.setItemAnimator(new DefaultItemAnimator());
                                    final AdapterForTimetableSec mAdapter = new AdapterForTimetableSec(requireActivity(), mPojoClass.getData());
                                    mRecyclerViewSection.setAdapter(mAdapter);
                                    mRecyclerViewSection.setHasFixedSize(true);

                                } else {
                                    mRecyclerViewSection.setVisibility(View.GONE);
                                    ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        //dismiss progress dialog
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When offline, the user gets a toast and the shared error dialog, and no request is
            // made.
            Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

            //method to show dialog box....
            AndroidUtils.errorDialogShow(getActivity());
        }
    }

    // get class schedule from server
    private void mGetDataFromServer(Integer cId) {

        // create an object for progress bar...
        final SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        try {

            if (AndroidUtils.isInternetConnected(requireActivity())) {

                try {
                    final Retrofit mRetrofitInstance = Api.getRetrofitInstanceForAfterLogin();
                    final ApiInterface mApiInterface = mRetrofitInstance.create(ApiInterface.class);
                    // Sends the stored credentials with the selected class id; each new selection
                    // queues another request and shows another dialog.
                    Call<JsonObject> mCall = mApiInterface.getClassWiseScheduleForAdmin(mUsername, mPassword,cId);

                    mCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                            //dismiss progress dialog
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Same guard as above: the dialog goes first, then the callback stops
                            // if the fragment is no longer attached.
                            if (!isAdded()) return;

                            // A null body skips all handling, so after the dialog closes the
                            // screen keeps whatever schedule or background it showed before.
                            if (response.body() != null) {

                                if (response.body() != null) {
                                    // status=1: Success
                                    int mStatus = response.body().get("status").getAsInt();

                                    // Any status other than 1 hides the list, shows the no_data
                                    // background and toasts the server's "err" text.
                                    if (mStatus == 1) {
                                        try {
                                            // parse Json Response...
                                            final SectionWiseSchedule mSectionWiseSchedule = new Gson().fromJson(response.body(), SectionWiseSchedule.class);



                                            // Only the sections list is checked here; the periods
                                            // list is read below without its own null check.
                                            if (mSectionWiseSchedule.getData() != null && mSectionWiseSchedule.getData().getSections() != null && !mSectionWiseSchedule.getData().getSections().isEmpty()) {

                                                // mRecyclerViewSection  is visible-
                                                mRecyclerViewSection.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));

                                                // Inserts an extra period built from the title1 and
                                                // title2 strings at index 0 of the parsed list. For
                                                // example, a server list of 6 periods reaches the
                                                // adapter as 7 entries, with the added one first.
                                                mSectionWiseSchedule.getData().getPeriods().add(0, new WeeklySchedulePeriods(getResources().getString(R.string.title1),getResources().getString(R.string.title2)));

                                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                                mRecyclerViewSection.setLayoutManager(mLayoutManager);

                                                mRecyclerViewSection.setItemAnimator(new DefaultItemAnimator());
                                                // The adapter receives the sections and the enlarged
                                                // periods list as they are.
                                                final AdapterForClassScheduleSections mAdapter = new AdapterForClassScheduleSections(requireActivity(), mSectionWiseSchedule.getData().getSections(), mSectionWiseSchedule.getData().getPeriods());
                                                mRecyclerViewSection.setAdapter(mAdapter);
                                                mRecyclerViewSection.setHasFixedSize(true);
                                            } else {
                                                mRecyclerViewSection.setVisibility(View.GONE);
                                                ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mRecyclerViewSection.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.no_data));
                                        Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            //dismiss progress dialog
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (!isAdded()) return;
                            // A network failure leaves the previous list or background in place
                            // and only shows a toast.
                            Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
                //dismiss progress dialog
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

                //method to show dialog box....
                AndroidUtils.errorDialogShow(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
