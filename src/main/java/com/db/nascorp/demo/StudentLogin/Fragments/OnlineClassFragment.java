/*
 * Shows the online-class periods for one day and lets the user pick another date, serving either a
 * student account or a teacher or admin account. onCreateView caches three views in fields, loads
 * data with a null date, and wires the date label to a DatePickerDialog whose choice reloads the
 * data. getDataFromServer reads credentials and ids from preferences, shows a progress dialog and
 * picks an endpoint by user type. Students go through a JsonObject endpoint parsed with Gson,
 * keyed by student id. Teachers and admins go through an endpoint returning OnlineClass directly,
 * keyed by the "eid" value. Each callback closes the dialog and then either fills the RecyclerView
 * with AdapterForOnlineClass or shows a no-data background.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.db.nascorp.demo.StudentLogin.Entity.TimeTable.OnlineClass;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForOnlineClass;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three view fields are assigned by mFindViewByID and read by the response callbacks long
 * after onCreateView returns, so they must be set before any request is queued.
 */
public class OnlineClassFragment extends Fragment
{
    private RecyclerView rv_OnlineClass;
    private LinearLayout ll_parent;
    private TextView tv_Date;
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View mView = inflater.inflate (R.layout.fragment_online_class, container, false);

        // This must run before getDataFromServer and before the listener is attached, because both
        // dereference the cached fields.
        mFindViewByID(mView);
        // The first load sends a null date. The label text then comes from the date in the
        // response, not from the device clock.
        getDataFromServer(null);
        tv_Date.setOnClickListener(view -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) -> {
                // DatePicker months are zero-based, hence the +1. For example, day 5 with month
                // index 2 produces "5-3-" followed by the year, with no zero padding, and that
                // string is what the server receives.
                String mSelectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                // The label shows the chosen date straight away. A successful response may later
                // overwrite it with the date the server returns.
                tv_Date.setText(mSelectedDate);
                getDataFromServer(mSelectedDate);
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        return mView;
    }

    private void getDataFromServer(String date)
    {
        // Missing preference keys default to an empty string or 0. The user type chooses which
        // request branch runs further down.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sharedPreferences.getString ("Username", "");
        String mPassword = sharedPreferences.getString ("Password", "");
        String mUserType = sharedPreferences.getString ("UserType", "");
        int serverSId = sharedPreferences.getInt ("sid", 0);
        int serverPId = sharedPreferences.getInt ("pid", 0);
        int serverEId = sharedPreferences.getInt ("eid", 0);
        int adminStudentDashboard = sharedPreferences.getInt("AdminStudentDashboard", 0);

        // The dialog opens before any branching, so each path below that sends a request or
        // reports no connection dismisses it.
        SweetAlertDialog pDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString (R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        // When AdminStudentDashboard is 3 and either the sid or the pid is 0, the student id is
        // read from the separate "LoginDetailsForAdminStudentDashboard" preferences instead.
        // Forcing the type to "student" then sends the request down the student path.
        if (adminStudentDashboard == 3)
        {
            if(serverSId == 0 || serverPId == 0)
            {
                //from admin
                SharedPreferences sharedPreferencesForAdminStudentDashboard = requireActivity().getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
                serverSId = sharedPreferencesForAdminStudentDashboard.getInt("sid", 0);
                int mPid = sharedPreferencesForAdminStudentDashboard.getInt("pid", 0);
                mUserType = "student";
            }
        }
        // Types are compared case-insensitively. A type that matches neither "student" nor
        // "teacher"/"admin" sends no request at all.
        if (mUserType.equalsIgnoreCase ("student"))
        {
            if (AndroidUtils.isInternetConnected (requireActivity()))
            {
                try
                {
                    // The student endpoint takes the student id and the possibly null date, and
                    // returns a raw JsonObject.
                    Api.getRetrofitInstanceForAfterLogin ().create (ApiInterface.class).getOnlineScheduleData (mUsername,mPassword,serverSId, date).enqueue (new Callback<JsonObject> ()
                    {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                        {
                            // Returns early once the fragment is detached, because the code below
                            // calls requireActivity and getResources.
                            if (!isAdded()) return;
                            if (response.body () != null)
                            {
                                if ( pDialog.isShowing() )
                                {
                                    pDialog.dismissWithAnimation ();
                                }
                                try
                                {
                                    if (response.body() != null)
                                    {
                                        // Status 1 means data is present. Any other status falls
                                        // through to the no-data view and the server's error text.
                                        if(response.body().get("status").getAsInt() == 1)
                                        {
                                            OnlineClass oc = new Gson().fromJson(response.body(), OnlineClass.class);
                                            // The date is first read from the raw JSON so the
                                            // label updates even when there are no periods. When
                                            // periods exist, the parsed object's date overwrites
                                            // it below.
                                            if(response.body().get("data").getAsJsonObject() != null && response.body().get ("data").getAsJsonObject ().get("date").getAsString () != null)
                                            {
                                                tv_Date.setText(response.body().get ("data").getAsJsonObject ().get("date").getAsString ());
                                            }
                                            // A non-null, non-empty period list fills the
                                            // RecyclerView on a white background. Otherwise the
                                            // label stays visible, the list is hidden and the
                                            // no_data drawable is shown.
                                            if(oc.getData() != null && oc.getData().getPeriods() != null && !oc.getData().getPeriods().isEmpty())
                                            {
                                                tv_Date.setText(oc.getData().getDate());
                                                tv_Date.setVisibility(View.VISIBLE);
                                                rv_OnlineClass.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.white));
                                                LinearLayoutManager manager = new LinearLayoutManager(getActivity ());
                                                rv_OnlineClass.setLayoutManager(manager);
                                                rv_OnlineClass.setItemAnimator(new DefaultItemAnimator());
                                                AdapterForOnlineClass afoc = new AdapterForOnlineClass(getActivity (), oc.getData().getPeriods());
                                                rv_OnlineClass.setAdapter(afoc);
                                                rv_OnlineClass.setHasFixedSize(true);
                                            }
                                            else
                                            {
                                                tv_Date.setVisibility(View.VISIBLE);
                                                rv_OnlineClass.setVisibility(View.GONE);
                                                ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.no_data));
                                            }
                                        }
                                        else
                                        {
                                            // For a non-1 status the same no-data state is shown,
                                            // plus the server's "err" text with "!" appended.
                                            tv_Date.setVisibility(View.VISIBLE);
                                            rv_OnlineClass.setVisibility(View.GONE);
                                            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.no_data));
                                            Toast.makeText(getActivity (), response.body().get ("err").getAsString () + "!", Toast.LENGTH_SHORT).show ();
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Exceptions here are only printed, because the dialog has
                                    // already been dismissed above.
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // A null body, such as an unsuccessful HTTP response, closes the
                                // dialog and shows the generic error toast.
                                if ( pDialog.isShowing() )
                                {
                                    pDialog.dismissWithAnimation ();
                                }
                                Toast.makeText(getActivity (), getResources().getString (R.string.somethingwentwrong), Toast.LENGTH_SHORT).show ();
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            // The dialog is closed before the isAdded check, so it disappears even
                            // when the fragment has been detached.
                            if ( pDialog.isShowing() )
                            {
                                pDialog.dismissWithAnimation ();
                            }
                            if (!isAdded()) return;
                            Toast.makeText(getActivity (), getResources().getString (R.string.somethingwentwrong), Toast.LENGTH_SHORT).show ();
                        }
                    });
                }
                catch (Exception e)
                {
                    // Errors while building or queueing the call close the dialog and are printed.
                    // No callback will run for them.
                    if ( pDialog.isShowing() )
                    {
                        pDialog.dismissWithAnimation ();
                    }
                    e.printStackTrace();
                }
            }
            else
            {
                // Without a connection no request is sent: the dialog closes, and a toast and an
                // error dialog are both shown.
                if ( pDialog.isShowing() )
                {
                    pDialog.dismissWithAnimation ();
                }
                Toast.makeText(getActivity(), getResources().getString (R.string.dataConnectionNO), Toast.LENGTH_SHORT).show ();
                AndroidUtils.errorDialogShow(getActivity());
            }
        }
        else if (mUserType.equalsIgnoreCase ("teacher") || mUserType.equalsIgnoreCase ("admin"))
        {
            // Teachers and admins share one endpoint keyed by the employee id, and Retrofit
            // converts the body straight into OnlineClass.
            if (AndroidUtils.isInternetConnected (requireActivity()))
            {
                try {
                    Api.getRetrofitInstanceForAfterLogin ().create (ApiInterface.class).getOnlineScheduleDataForTeacher (mUsername,mPassword,serverEId, date).enqueue (new Callback<OnlineClass> ()
                    {
                        @Override
                        public void onResponse(Call<OnlineClass> call, Response<OnlineClass> response)
                        {
                            if (!isAdded()) return;
                            if (response.body() != null)
                            {
                                if ( pDialog.isShowing() )
                                {
                                    pDialog.dismissWithAnimation ();
                                }
                                try {
                                    // A body with status 1 shows the date and first turns the list
                                    // visible on a white background. The period check below
                                    // reverts both when there are no periods.
                                    if (response.body() != null && response.body().getStatus() == 1)
                                    {
                                        OnlineClass oc = response.body();
                                        tv_Date.setText(oc.getData().getDate());
                                        rv_OnlineClass.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.white));

                                        // Only a non-null list with at least one period gets a new
                                        // layout manager and adapter. Otherwise the previous
                                        // adapter is not replaced.
                                        if(oc.getData() != null && oc.getData().getPeriods() != null && oc.getData().getPeriods().size() > 0)
                                        {
                                            LinearLayoutManager manager = new LinearLayoutManager(getActivity ());
                                            rv_OnlineClass.setLayoutManager(manager);
                                            rv_OnlineClass.setItemAnimator(new DefaultItemAnimator());
                                            AdapterForOnlineClass afoc = new AdapterForOnlineClass(getActivity (), oc.getData().getPeriods());
                                            rv_OnlineClass.setAdapter(afoc);
                                            rv_OnlineClass.setHasFixedSize(true);
                                        }
                                        else
                                        {
                                            rv_OnlineClass.setVisibility(View.GONE);
                                            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.no_data));
                                        }
                                    }
                                    else
                                    {
                                        // A non-1 status shows the local invalid_username string
                                        // rather than any message from the server.
                                        Toast.makeText (getActivity(), getResources().getString (R.string.invailid_username), Toast.LENGTH_SHORT).show ();
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Errors while binding data are only printed. The dialog was
                                    // already dismissed before this block.
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // A null body closes the dialog and shows the generic error toast,
                                // just as on the student path.
                                if ( pDialog.isShowing() )
                                {
                                    pDialog.dismissWithAnimation ();
                                }
                                Toast.makeText(getActivity (), getResources().getString (R.string.somethingwentwrong), Toast.LENGTH_SHORT).show ();
                            }
                        }
                        @Override
                        public void onFailure(Call<OnlineClass> call, Throwable t)
                        {
                            // The order matches the student callback: dismiss first, then stop if
                            // the fragment is detached, then show the toast.
                            if ( pDialog.isShowing() )
                            {
                                pDialog.dismissWithAnimation ();
                            }
                            if (!isAdded()) return;
                            Toast.makeText (getActivity(), getResources().getString (R.string.somethingwentwrong), Toast.LENGTH_SHORT).show ();
                        }
                    });
                }
                catch (Exception e)
                {
                    // This catches exceptions raised while creating or queueing the teacher
                    // request. The dialog is closed because no callback will follow.
                    if ( pDialog.isShowing() )
                    {
                        pDialog.dismissWithAnimation ();
                    }
                    e.printStackTrace();
                }
            }
            else
            {
                // No connection gives the same handling as the student branch: the dialog closes,
                // then a toast and an error dialog are shown.
                if ( pDialog.isShowing() )
                {
                    pDialog.dismissWithAnimation ();
                }
                Toast.makeText(getActivity(), getResources().getString (R.string.dataConnectionNO), Toast.LENGTH_SHORT).show ();
                AndroidUtils.errorDialogShow(getActivity());
            }
        }
    }
    /**
     * Looks up the list, the parent layout and the date label from the inflated view. A new
     * onCreateView replaces all three with views from the new layout.
     */
    private void mFindViewByID(View mView)
    {
        rv_OnlineClass = mView.findViewById (R.id.rv_OnlineClass);
        ll_parent = mView.findViewById (R.id.ll_parent);
        tv_Date = mView.findViewById (R.id.tv_Date);
    }
}
