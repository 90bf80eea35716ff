/*
 * Shows a weekly class timetable in one of two ways, picked by a timetable type stored at login:
 * as period grids built from server JSON, or as a PDF shown in a WebView. onCreateView reads
 * credentials and ids from the "LoginDetails" preferences into fields and binds the views. It then
 * calls mGetDataFromServer for type 1 or mGetImageTimeTableDetails for type 2. Each request runs
 * asynchronously through Retrofit behind a progress dialog that cannot be cancelled, and its
 * callback either fills RecyclerViews or passes a file path to loadPDFInWebView. Students get a
 * period header grid plus a per-day list keyed by sid, while teachers and admins get a list of
 * schedule structures keyed by eid.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineClassScheduleActivity;
import com.db.nascorp.demo.StudentLogin.Entity.TimeTable.ImageTimeTable;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedule;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForOnlineClassWeeklly;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForWeekllyScheduleDays;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForClassScheduleStructures;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes no arguments; all state comes from shared preferences and server replies, and every field
 * is assigned again each time onCreateView runs.
 */
public class WeeklyScheduleFragment extends Fragment {

    /**
     * Student header row: a single grid row whose column count equals the number of period items,
     * inserted header included.
     */
    private RecyclerView RV_WeeklySchedule;
    /**
     * Student list of days, each row drawn by AdapterForWeekllyScheduleDays.
     */
    private RecyclerView RV_dayWithDetails;

    //userdetails
    private String mUserType;
    /**
     * Sent with mPassword as credentials on every schedule request; empty string when the key was
     * never stored.
     */
    private String mUsername;
    private String mPassword;
    /**
     * Ids stored at login, defaulting to 0; sid drives student requests, eid drives employee and
     * PDF requests, and pid is read only in the admin-dashboard fallback.
     */
    private int sid, pid, eid;

    /**
     * Employee list, one row per schedule structure returned by the server.
     */
    private RecyclerView RV_structures;

    /**
     * Toggled so only the container matching the user type is visible.
     */
    private LinearLayout ll_student_schedule, ll_emp_schedule;
    /**
     * Root container; its background switches to the no_data drawable when nothing can be shown
     * and back to white when a schedule loads.
     */
    private LinearLayout ll_parent;
    /**
     * Displays the PDF timetable through the viewer URL built in loadPDFInWebView.
     */
    private WebView pdfWebView;

    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay
     * and take no parameters.
     */
    public WeeklyScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * View fields must be bound before either loader runs, because both loaders change view
     * visibility at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weekly_schedule, container, false);
        mFindViewByID(view);

        //getuser details from shared preferences
        SharedPreferences loginDetailsPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Missing keys yield empty strings, which are still sent to the server as they are.
        mUsername = loginDetailsPreferences.getString("Username", "");
        mPassword = loginDetailsPreferences.getString("Password", "");
        mUserType = loginDetailsPreferences.getString("UserType", "");
        sid = loginDetailsPreferences.getInt("sid", 0);
        pid = loginDetailsPreferences.getInt("pid", 0);
        eid = loginDetailsPreferences.getInt("eid", 0);

        // A value of 1 loads structured JSON and 2 loads a PDF; any other value, including the
        // default 0 when the key is absent, makes no request and leaves the inflated layout as it
        // is.
        final int mTimeTableTypeId = loginDetailsPreferences.getInt("TimeTableTypeId", 0);


        if (mTimeTableTypeId == 1) {
            ll_student_schedule.setVisibility(View.VISIBLE);
            pdfWebView.setVisibility(View.GONE);
            // For teacher or admin users, the loader hides ll_student_schedule again and shows the
            // employee container instead.
            mGetDataFromServer();
        } else if (mTimeTableTypeId == 2) {
            ll_student_schedule.setVisibility(View.GONE);
            pdfWebView.setVisibility(View.VISIBLE);
            mGetImageTimeTableDetails();
        }

        // Returned before any request completes; the callbacks fill these views later on the main
        // thread.
        return view;
    }

    /**
     * Called once per onCreateView; every later method relies on these fields being non-null.
     */
    private void mFindViewByID(View view) {
        ll_parent = view.findViewById(R.id.ll_parent);
        RV_WeeklySchedule = view.findViewById(R.id.RV_WeeklySchedule);
        RV_dayWithDetails = view.findViewById(R.id.RV_dayWithDetails);
        ll_student_schedule = view.findViewById(R.id.ll_student_schedule);
        ll_emp_schedule = view.findViewById(R.id.ll_emp_schedule);
        RV_dayWithDetails = view.findViewById(R.id.RV_dayWithDetails);

        RV_structures = view.findViewById(R.id.RV_structures);


        pdfWebView = view.findViewById(R.id.pdfWebView);
    }

    /**
     * Requests the attachment record for the PDF timetable using sid and eid. The dialog is a
     * final local so both callbacks can dismiss it.
     */
    private void mGetImageTimeTableDetails() {
        final SweetAlertDialog dialog;

        // The connection is checked before the dialog is built, so the offline branch never shows
        // a progress dialog.
        if (AndroidUtils.isInternetConnected(requireActivity())) {
            dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            try {
                ((ApiInterface) Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)).
                        getImageTimeTable(mUsername, mPassword, sid, eid).
                        enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                // The dialog is dismissed before the isAdded check, so it closes
                                // even if the fragment was detached meanwhile.
                                if (dialog.isShowing())
                                    dialog.dismissWithAnimation();
                                // After detachment, requireActivity would throw, so no view work
                                // is done.
                                if (!isAdded()) return;

                                try {
                                    // A "status" of 1 marks success; any other value shows the
                                    // server's "err" text with "!" appended.
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                        // Gson maps the same JsonObject onto the typed entity, so
                                        // field names in ImageTimeTable must match the JSON keys.
                                        ImageTimeTable res = new Gson().fromJson(response.body(), ImageTimeTable.class);

                                        if (res != null && res.getData() != null && res.getData().getAttachment() != null) {

                                            // If an attachment exists but its path is null or
                                            // empty, nothing happens: no toast, no background
                                            // change, and the WebView stays blank.
                                            if (res.getData().getAttachment().getDownload_file_path() != null
                                                    && !res.getData().getAttachment().getDownload_file_path().equalsIgnoreCase(""))
                                                loadPDFInWebView(res.getData().getAttachment().getDownload_file_path());

                                        } else {
                                            // Reached when the data block or its attachment is
                                            // missing, not when the path is empty.
                                            Toast.makeText(requireActivity(), "PDF file is not Available !", Toast.LENGTH_SHORT).show();
                                            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                        }


                                    } else
                                        Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    // Parsing or field-access errors are caught here so the
                                    // callback does not throw out of Retrofit's dispatch.
                                    AndroidUtils.handleException(e);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                if (dialog.isShowing())
                                    dialog.dismissWithAnimation();
                                // Failures after detachment are dropped silently, since
                                // getResources needs an attached fragment.
                                if (!isAdded()) return;
                                Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                // Covers errors raised while building or enqueuing the call, before any callback
                // runs.
                AndroidUtils.handleException(e);
            }
        } else {
            // Offline: a short toast plus the shared error dialog; no request is made.
            Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(getActivity());
        }
    }

    /**
     * The server sends a relative path; the base stored at login supplies the prefix.
     */
    private void loadPDFInWebView(String download_file_path) {

        SharedPreferences loginDetailsPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String fileBaseURL = loginDetailsPreferences.getString("FileBaseURL", "");

        // Plain concatenation with no separator added, so the slash must come from the stored
        // values: base ".../files/" plus "tt/week.pdf" gives ".../files/tt/week.pdf".
        String finalPDFURL = fileBaseURL + download_file_path;

        WebSettings webSettings = pdfWebView.getSettings();
        // JavaScript and zoom are turned on for the embedded Google Docs viewer page that renders
        // the PDF.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to an
        // external browser.
        pdfWebView.setWebViewClient(new WebViewClient());
        pdfWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + finalPDFURL);
    }

    /**
     * Shows the progress dialog first, then chooses the student or employee request from
     * mUserType. Each path that sends no request dismisses the dialog itself.
     */
    private void mGetDataFromServer() {
        final SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // When the activity flag equals 4 and either id is missing, ids come from the
        // admin-dashboard preferences and the view is forced to the student layout.
        if (OnlineClassScheduleActivity.mForAdminStuDashboard == 4) {
            if (sid == 0 || pid == 0) {
                SharedPreferences pref = requireActivity().getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
                sid = pref.getInt("sid", 0);
                pid = pref.getInt("pid", 0);
                mUserType = "student";
            }
        }

        // Compared case-insensitively; user types other than student, teacher or admin send no
        // request.
        if (mUserType.equalsIgnoreCase("student")) {

            ll_student_schedule.setVisibility(View.VISIBLE);
            ll_emp_schedule.setVisibility(View.GONE);

            // Connectivity is checked inside each branch, after the containers have been switched.
            if (AndroidUtils.isInternetConnected(requireActivity())) {
                try {
                    ((ApiInterface) Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)).
                            getOnlineScheduleDataWeekly(mUsername, mPassword, sid).
                            enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                    // Returns before touching views if the fragment has been
                                    // detached, since requireActivity and getResources would throw
                                    // then.
                                    if (!isAdded()) return;
                                    if (response.body() != null) {
                                        if (dialog.isShowing())
                                            dialog.dismissWithAnimation();

                                        // Same status convention as the PDF request: 1 for
                                        // success, otherwise show "err".
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                            //Data is come from server with valid response.

                                            WeeklySchedule res = new Gson().fromJson(response.body(), WeeklySchedule.class);

                                            // A null data block or an empty period list goes to
                                            // the no-data state below instead of building empty
                                            // grids.
                                            if (res.getData() != null && res.getData().getPeriods() != null && !res.getData().getPeriods().isEmpty()) {


                                                RV_WeeklySchedule.setVisibility(View.VISIBLE);
                                                RV_dayWithDetails.setVisibility(View.VISIBLE);

                                                ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));

                                                //add first item of recyclerview as Header...
                                                WeeklySchedulePeriods addHeader = new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2));
                                                // The header is inserted at index 0 of the parsed
                                                // list itself, so the adapter sees the header first:
                                                // 6 server periods become 7 items.
                                                res.getData().getPeriods().add(0, addHeader);

                                                // The span count is the list size after inserting
                                                // the header, so every item fits in one row; 7 items
                                                // give a 7-column grid.
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), res.getData().getPeriods().size());
                                                RV_WeeklySchedule.setLayoutManager(gridLayoutManager);
                                                RV_WeeklySchedule.setItemAnimator(new DefaultItemAnimator());
                                                AdapterForOnlineClassWeeklly adapterForFilter = new AdapterForOnlineClassWeeklly(getActivity(), res.getData().getPeriods());
                                                RV_WeeklySchedule.setAdapter(adapterForFilter);
                                                // The grid never resizes because of its own content
                                                // once the adapter is set.
                                                RV_WeeklySchedule.setHasFixedSize(true);



                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                RV_dayWithDetails.setLayoutManager(linearLayoutManager);
                                                RV_dayWithDetails.setItemAnimator(new DefaultItemAnimator());
                                                // The "Class_Section" string is passed to the day
                                                // adapter as it stands, together with the parsed
                                                // days list.
                                                AdapterForWeekllyScheduleDays adapterForWeekllySchedule = new AdapterForWeekllyScheduleDays(getActivity(), res.getData().getDays(), "Class_Section");
                                                RV_dayWithDetails.setAdapter(adapterForWeekllySchedule);
                                                RV_dayWithDetails.setHasFixedSize(true);

                                            } else {
                                                //if Periods items are empty or period list is as null
                                                RV_WeeklySchedule.setVisibility(View.GONE);
                                                RV_dayWithDetails.setVisibility(View.GONE);
                                                ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            }

                                        } else {

                                            // Server-reported failure: both student lists are
                                            // hidden, no_data is shown, and the error text is
                                            // toasted.
                                            RV_WeeklySchedule.setVisibility(View.GONE);
                                            RV_dayWithDetails.setVisibility(View.GONE);
                                            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Retrofit gives a null body for non-2xx HTTP responses,
                                        // so those land here with a generic message.
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                    // The dialog is dismissed before the isAdded check, matching
                                    // the PDF failure callback.
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();
                                    if (!isAdded()) return;
                                    Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    // The dialog cannot be cancelled, so it must be dismissed here or it would
                    // stay on screen after a setup error.
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                // Offline: the dialog shown at the top of the method is dismissed before the error
                // toast and dialog.
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();
                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(getActivity());
            }
        } else if (mUserType.equalsIgnoreCase("teacher") || mUserType.equalsIgnoreCase("admin")) {

            // Employee users never see the student grids; only RV_structures is populated.
            ll_student_schedule.setVisibility(View.GONE);
            ll_emp_schedule.setVisibility(View.VISIBLE);

            if (AndroidUtils.isInternetConnected(requireActivity())) {
                try {
                    ((ApiInterface) Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)).
                            getOnlineScheduleDataWeeklyForEmp(mUsername, mPassword, eid).
                            enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                    if (!isAdded()) return;
                                    if (response.body() != null) {
                                        if (dialog.isShowing())
                                            dialog.dismissWithAnimation();

                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                            //Data is come from server with valid response.

                                            WeeklySchedule res = new Gson().fromJson(response.body(), WeeklySchedule.class);

                                            // Any structure present counts as data; a null data
                                            // block or an empty list shows no_data.
                                            if (res.getData() != null && res.getData().getStructures() != null && !res.getData().getStructures().isEmpty()) {

                                                RV_structures.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));


                                                // Each structure gets its own header at index 0 of
                                                // its period list, so each structure must carry a
                                                // non-null period list: 3 structures of 5 periods
                                                // become 3 lists of 6.
                                                for (int i = 0; i < res.getData().getStructures().size(); i++) {
                                                    //add first item of recyclerview as Header...
                                                    WeeklySchedulePeriods addHeader = new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2));
                                                    res.getData().getStructures().get(i).getPeriods().add(0, addHeader);
                                                }

                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                RV_structures.setLayoutManager(linearLayoutManager);
                                                RV_structures.setItemAnimator(new DefaultItemAnimator());
                                                // The adapter receives the structure list with the
                                                // headers already inserted and draws each
                                                // structure's periods from it.
                                                AdapterForClassScheduleStructures adapterForWeekllySchedule = new AdapterForClassScheduleStructures(getActivity(), res.getData().getStructures());
                                                RV_structures.setAdapter(adapterForWeekllySchedule);
                                                RV_structures.setHasFixedSize(true);

                                            } else {
                                                //if structures are empty or the structure list is null
                                                RV_WeeklySchedule.setVisibility(View.GONE);
                                                ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            }

                                        } else {

                                            RV_WeeklySchedule.setVisibility(View.GONE);
                                            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                            // Server-reported failure for employees: no_data
                                            // background plus the "err" text from the response.
                                            Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // Null body on the employee request, handled the same way
                                        // as for students.
                                        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();
                                    if (!isAdded()) return;
                                    // Network or conversion failure: a generic toast, shown only
                                    // while the fragment is still attached.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();
                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                // Offline employee path, mirroring the student branch.
                AndroidUtils.errorDialogShow(getActivity());
            }


        }
    }
}
