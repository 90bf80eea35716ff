/*
 * Shows a teacher's list of leave requests fetched from the server and lets the user narrow it by
 * free text, department and leave status. onCreateView and onResume each load the list with no
 * filters. The floating button opens a filter dialog whose Search button reloads with the chosen
 * values and whose Reset button reloads without them. mGetApprovedLeave reads the stored login
 * details and sends one Retrofit request. Its callback either binds the returned entries to the
 * RecyclerView, shows an empty-state background or shows an error toast. The filter choices live
 * in two fields that the dialog's spinner listeners write and the Search button reads.
 */
package com.db.nascorp.demo.TeacherLogin.Fragments;

import static android.content.Context.MODE_PRIVATE;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.errorDialogShow;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.handleException;
import static com.db.nascorp.demo.AndroidUtils.AndroidUtils.isInternetConnected;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.SelfLeave;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForSelfLeave;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchApprovalsFragment extends Fragment
{
    /**
     * List of leave entries, hidden when a successful response carries no data.
     */
    private RecyclerView rv_verifiedLeave;
    /**
     * Container whose background is white while entries are shown and the no_data drawable when
     * none are.
     */
    private FrameLayout ll_parent;
    /**
     * Maps each department name shown in the filter spinner to its id as a string; rebuilt each
     * time the dialog opens with a non-empty department list.
     */
    private HashMap<String, String> mHashMapForDept;
    /**
     * Department filter chosen in the dialog, null for no department; as a field it outlives the
     * dialog and is read by the next Search.
     */
    public Integer spinDeptID=null;
    /**
     * Leave status id sent to the server, null for no status filter; written by the status spinner
     * and read by Search.
     */
    private Integer mLeaveStatusID =null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =inflater.inflate(R.layout.fragment_tch_approvals, container, false);

        rv_verifiedLeave=view.findViewById(R.id.rv_verifiedLeave);
        ll_parent=view.findViewById(R.id.ll_parent);
        FloatingActionButton mFloatingActionButtonFilter = view.findViewById(R.id.mFloatingActionButtonFilter);
        // A new filter dialog is built on every tap, so its spinners start from fresh adapters
        // each time.
        mFloatingActionButtonFilter.setOnClickListener(v->mGetFilterData());
        // First unfiltered load; onResume runs after this on first display and requests the list
        // again.
        mGetApprovedLeave(null,null,null);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every return to the fragment reloads without filters, so an earlier search result is
        // replaced by the full list.
        mGetApprovedLeave(null,null,null);
    }

    private void mGetFilterData()
    {
        try
        {
            Dialog dialogForFilter = new Dialog(requireActivity());
            // The transparent window background lets the layout's own shape show. Since the dialog
            // is cancelable, closing it without Search or Reset sends no request.
            Objects.requireNonNull(dialogForFilter.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogForFilter.setContentView(R.layout.layout_for_emp_appr_filter);
            dialogForFilter.setCancelable(true);

            LinearLayout ll_leave_status=dialogForFilter.findViewById(R.id.ll_leave_status);
            Spinner spin_leave_status=dialogForFilter.findViewById(R.id.spin_leave_status);
            // The status row is shown and the year and month rows hidden, so this screen filters
            // by text, department and status only.
            ll_leave_status.setVisibility(View.VISIBLE);
            String[] StatusArr = {"-- select --", "New", "Verified"};
            ArrayAdapter<String> StatusAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, StatusArr);
            StatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_leave_status.setAdapter(StatusAdapter);
            spin_leave_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Map spinner position to the server's leave status id
                        int newpostion = spin_leave_status.getSelectedItemPosition();
                        // For example, choosing Verified sends 4, New sends 1, and the placeholder
                        // clears the filter to null.
                        if (newpostion == 0) {
                            mLeaveStatusID = null;
                        } else if (newpostion == 1) {
                            mLeaveStatusID = 1;
                        } else if (newpostion == 2) {
                            mLeaveStatusID = 4;
                        }
                    } catch (Exception e) {
                        handleException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            LinearLayout ll_year = dialogForFilter.findViewById(R.id.ll_year);
            LinearLayout ll_month = dialogForFilter.findViewById(R.id.ll_month);
            ll_year.setVisibility(View.GONE);
            ll_month.setVisibility(View.GONE);
            EditText searchText=dialogForFilter.findViewById(R.id.et_fts);
            Spinner spin_dept =dialogForFilter.findViewById(R.id.spin_dept);

            // When the global department list is empty, the spinner gets no adapter or listener,
            // and spinDeptID keeps whatever value an earlier dialog left in it.
            if (!Globalized.mGlobalListOfDetp.isEmpty()) {
                try {
                    mHashMapForDept = new HashMap<>();
                    // One slot longer than the list so index 0 holds the placeholder; with three
                    // departments the array has four entries, and position 2 shows department
                    // index 1.
                    String[] spinArrForDept = new String[Globalized.mGlobalListOfDetp.size() + 1];
                    spinArrForDept[0] = "-- select --";

                    for (int i = 0; i < Globalized.mGlobalListOfDetp.size(); i++) {
                        spinArrForDept[i + 1] = Globalized.mGlobalListOfDetp.get(i).getName();
                        // Ids are stored as strings and parsed back on selection; if two
                        // departments share a name, the later id replaces the earlier one in the
                        // map.
                        mHashMapForDept.put(Globalized.mGlobalListOfDetp.get(i).getName(), String.valueOf(Globalized.mGlobalListOfDetp.get(i).getId()));
                    }

                    ArrayAdapter<String> StatusAdapterForDept = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, spinArrForDept);
                    StatusAdapterForDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_dept.setAdapter(StatusAdapterForDept);
                    spin_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The id is looked up by the displayed name, not by position, and is
                            // parsed from the map's string value.
                            if (spin_dept.getSelectedItemPosition() != 0) {
                                spinDeptID = Integer.parseInt(Objects.requireNonNull(mHashMapForDept.get(spin_dept.getSelectedItem().toString())));
                            } else {
                                spinDeptID = null;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    handleException(e);
                }
            }
            Button mBtnResetAll=dialogForFilter.findViewById(R.id.btn_reset_all);
            // Reset closes the dialog and reloads unfiltered, but leaves spinDeptID and
            // mLeaveStatusID as they were.
            mBtnResetAll.setOnClickListener(view -> {
                dialogForFilter.dismiss();
                mGetApprovedLeave(null,null,null);
            });
            Button mBtnSearch =dialogForFilter.findViewById(R.id.btn_search);
            mBtnSearch.setOnClickListener(view ->
            {
                dialogForFilter.dismiss();
                // Blank or whitespace-only text becomes null so no text filter is sent; for
                // example, "  math " is sent as "math".
                mGetApprovedLeave((searchText.getText().toString().trim().equalsIgnoreCase("") ? null : searchText.getText().toString().trim()),spinDeptID,mLeaveStatusID);
            });
            dialogForFilter.show();

        } catch (Exception e) {
            handleException(e);
        }

    }
    /**
     * Loads leave entries for the logged-in employee; any argument may be null to leave that
     * filter out.
     */
    private void mGetApprovedLeave(String FTSMapping,Integer SDeptID,Integer StatusID)
    {
        // Credentials and employee id come from the LoginDetails preferences, falling back to
        // empty strings and 0 when absent, and are sent with every request.
        SharedPreferences loginstatus=requireActivity().getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String  Username =loginstatus.getString("Username",""),
                Password =loginstatus.getString("Password","");
        int eid=loginstatus.getInt("eid",0);

        if (isInternetConnected(requireActivity()))
        {
            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // The progress dialog cannot be cancelled by the user. It is dismissed in onResponse
            // and in onFailure.
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
            try {
                // A service is created per call from the after-login Retrofit instance. enqueue
                // runs the request in the background and Retrofit delivers the callbacks on the
                // Android main thread.
                ApiInterface mApiInterfaceForAppr = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Argument order follows the interface method: credentials, employee id, status,
                // text, department.
                Call<JsonObject> mCallForApprovedList = mApiInterfaceForAppr.getTchApprovedLeaves(Username,Password,eid,StatusID,FTSMapping,SDeptID);
                mCallForApprovedList.enqueue(new Callback<JsonObject>() {
                    @Override
                    public  void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // requireActivity and getResources throw once the fragment is detached, so
                        // a response arriving after that is ignored.
                        if (!isAdded()) return;
                        // When the body is null, for example on an HTTP error status, the progress
                        // dialog is closed and a generic error is shown.
                        if (response.body()!= null) {
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            try {
                                // A status of 1 marks success; any other value shows the server's
                                // err text as a toast.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Gson gsonForProduction = new Gson();
                                    // The same JSON object is mapped onto SelfLeave, whose data
                                    // list becomes the rows.
                                    SelfLeave selfLeave = gsonForProduction.fromJson(response.body(), SelfLeave.class);
                                    if (selfLeave != null && selfLeave.getData()!=null && !selfLeave.getData().isEmpty()) {
                                        rv_verifiedLeave.setVisibility(View.VISIBLE);
                                        // The white background undoes the no_data drawable that a
                                        // previous empty result may have set.
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
                                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                                        rv_verifiedLeave.setLayoutManager(mLinearLayoutManager);
                                        rv_verifiedLeave.setItemAnimator(new DefaultItemAnimator());
                                        // A fresh layout manager and adapter replace the old ones
                                        // on every load, so rows from a previous filter do not
                                        // remain.
                                        AdapterForSelfLeave adapter = new AdapterForSelfLeave(getActivity(), selfLeave.getData(),3);
                                        rv_verifiedLeave.setAdapter(adapter);
                                    } else {
                                        // A success with no entries hides the list and shows the
                                        // no_data drawable in its place.
                                        rv_verifiedLeave.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
                                    }

                                } else {
                                    Toast.makeText(requireActivity(), response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                              // Parsing errors go to handleException, including a missing status
                              // or err field, which makes get return null.
                              handleException(e);
                            }
                        } else {
                            if (mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismissWithAnimation();
                            }
                            Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The dialog is dismissed before the isAdded check, so it closes even if
                        // the fragment has already left.
                        if (mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismissWithAnimation();
                        }
                        if (!isAdded()) return;
                        Toast.makeText(requireActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch (Exception e)
            {
                    handleException(e);
            }
        } else {
            // When offline, no request is made and no progress dialog appears; a toast and the
            // shared error dialog are shown instead.
            Toast.makeText(requireActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            errorDialogShow(requireActivity());
        }
    }

}
