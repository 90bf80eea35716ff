/*
 * Lets a user pick an employee from a spinner and, for admin users, loads that employee's weekly
 * class schedule and lists it. onCreateView binds the views, reads the login details from the
 * "LoginDetails" preferences, and builds the spinner from the static
 * Globalized.mGlobleListOfEmployees list, keeping a name-to-id map alongside it. Each selection
 * looks up the id in that map; when the stored user type is admin, it calls
 * mGetEmployeeWiseSchedule, which sends the request and fills the recycler from the callback.
 * mFindViewByID must run before any request, because the callback writes to the views directly.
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
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Employee;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedule;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForClassScheduleStructures;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeWiseScheduleFragment extends Fragment {

    private int eid;
    private int sid;
    private Spinner spin_teacher;
    private String mUsername;
    private String mPassword;
    private String mUserType;
    /**
     * Maps each employee name shown in the spinner to that employee's id as a string. Because
     * names are the keys, entries ("A", 5) and then ("A", 9) leave "A" mapped to "9", and both
     * spinner rows select id 9.
     */
    private HashMap<String, String> mHashMapForTeachers = new HashMap<>();
    /**
     * Spinner labels, in the same order as the filtered employee list; null until that list has at
     * least one entry.
     */
    private String[] mTeacherArr = null;
    /**
     * Id of the employee currently selected; 0 until the first selection is handled.
     */
    private Integer spinTeacherID = 0;
    private LinearLayout ll_parent;
    private RecyclerView RV_structures;

    public EmployeeWiseScheduleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_employee_wise_schdule, container, false);
        mFindViewByID(mView);

        SharedPreferences mPreferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mPreferences.getString("Username", "");
        mPassword = mPreferences.getString("Password", "");
        // The user type decides below whether a selection sends a request; a missing value reads
        // as empty and never matches "admin".
        mUserType = mPreferences.getString("UserType", "");
        sid = mPreferences.getInt("sid", 0);
        eid = mPreferences.getInt("eid", 0);

        // With an empty global list, the spinner gets no adapter and this screen never sends a
        // request.
        if (Globalized.mGlobleListOfEmployees.size() > 0) {
            try {
                List<Employee> mListForContactNumber = new ArrayList<>();

                // For one specific application package, only employees whose department id is 2
                // are offered; any other package lists every employee.
                if (getActivity().getPackageName().equalsIgnoreCase("com.db.nascorp.vsisr")) {
                    for (Employee mData : Globalized.mGlobleListOfEmployees) {
                        if (mData.getDeptId() == 2) {
                            mListForContactNumber.add(mData);
                        }
                    }
                } else {
                    mListForContactNumber.addAll(Globalized.mGlobleListOfEmployees);
                }

                // If filtering leaves nobody, the spinner gets no adapter and the label array
                // stays null.
                if (mListForContactNumber.size() > 0) {
                    mTeacherArr = new String[mListForContactNumber.size()];

                    for (int i = 0; i < mListForContactNumber.size(); i++) {
                        mTeacherArr[i] = mListForContactNumber.get(i).getName();
                        mHashMapForTeachers.put(mListForContactNumber.get(i).getName(), String.valueOf(mListForContactNumber.get(i).getId()));
                    }

                    ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mTeacherArr);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_teacher.setAdapter(aa);
                    spin_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // The selected label is the map key; requireNonNull cannot fail here,
                            // because the loop above added every label to the map. Android
                            // normally reports the initial selection once after the adapter is
                            // set, so an admin sees the first employee's schedule without touching
                            // the spinner.
                            spinTeacherID = Integer.parseInt(Objects.requireNonNull(mHashMapForTeachers.get(spin_teacher.getSelectedItem().toString())));

                            // For users other than admin, the selected id is still stored, but no
                            // schedule is requested.
                            if (mUserType.equalsIgnoreCase("admin")) {
                                mGetEmployeeWiseSchedule(spinTeacherID);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mView;
    }

    private void mFindViewByID(View mView) {
        spin_teacher = mView.findViewById(R.id.spin_teacher);
        ll_parent = mView.findViewById(R.id.ll_parent);
        RV_structures = mView.findViewById(R.id.RV_structures);
    }

    /**
     * Shows a blocking progress dialog and, if online, enqueues the admin weekly-schedule request
     * for the given employee with the stored credentials; every outcome closes the dialog. Each
     * new selection starts a fresh request with its own dialog.
     */
    private void mGetEmployeeWiseSchedule(Integer spinnerTeacherId) {
        SweetAlertDialog dialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        try {
            if (AndroidUtils.isInternetConnected(requireActivity())) {
                try {
                    Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getOnlineScheduleDataWeeklyForAdmin(mUsername, mPassword, spinnerTeacherId);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // The dialog is dismissed for every response, with or without a body.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Stops before any view or resource access, which would fail once the
                            // fragment is detached.
                            if (!isAdded()) return;

                            // A response without a body only closes the dialog: no toast is shown
                            // and the earlier list stays as it was.
                            if (response.body() != null) {

                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    WeeklySchedule mResult = new Gson().fromJson(response.body(), WeeklySchedule.class);

                                    if (mResult.getData() != null && mResult.getData().getStructures() != null && mResult.getData().getStructures().size() > 0) {
                                        RecyclerView.Adapter mAdapterWeeklySchedule;
                                        RV_structures.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(getResources().getColor(R.color.white));

                                        for (int i = 0; i < mResult.getData().getStructures().size(); i++) {
                                            // Adds a header period, built from two title strings,
                                            // at index 0 of each structure's periods, so the first
                                            // row of every structure is a header. Example: a
                                            // structure with 6 periods becomes 7, with the header
                                            // first. Each response is parsed fresh, so the header
                                            // is added only once per structure.
                                            mResult.getData().getStructures().get(i).getPeriods().add(0, new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2)));
                                        }

                                        RecyclerView.LayoutManager mLayout = new LinearLayoutManager(getActivity());
                                        RV_structures.setLayoutManager(mLayout);
                                        RV_structures.setItemAnimator(new DefaultItemAnimator());
                                        // The adapter gets the structures list itself, header
                                        // periods included.
                                        mAdapterWeeklySchedule = new AdapterForClassScheduleStructures(getActivity(), mResult.getData().getStructures());
                                        RV_structures.setAdapter(mAdapterWeeklySchedule);
                                        RV_structures.setHasFixedSize(true);
                                    } else {
                                        // An empty structure list hides the recycler and shows the
                                        // no-data background.
                                        RV_structures.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                    }
                                } else {
                                    // A status other than 1 clears the display the same way an
                                    // empty result does, and also toasts the server's "err" text
                                    // followed by "!".
                                    RV_structures.setVisibility(View.GONE);
                                    ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                    Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable mException) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A network failure shows a generic toast, but only while the fragment
                            // is attached; any earlier list stays visible.
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // An exception while building or enqueuing the call closes the dialog and is
                    // logged.
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                // When offline, no request is made: the dialog closes, then a toast and the shared
                // error dialog appear.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }

                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
