/*
 * Shows a teacher's student list fetched from the server, with optional filtering by class,
 * section and search text, plus a bottom sheet of student approvals. onCreate reads the saved
 * login, starts both requests and wires swipe-to-refresh. getDataFromServer fills the RecyclerView
 * through setDataInStudentsList and stores the paging cursor and next-page flag it returns.
 * getDataFromServerApprovals caches its parsed result in mProfileApproval, which the approvals
 * menu item reads later. The filter dialog keeps its choices in spinClassID and spinSectionID,
 * using name-to-id maps built from the Globalized class and section lists, and passes them back
 * into getDataFromServer.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.demo.TeacherLogin.Entity.MyStudent.MyStudent;
import com.db.nascorp.demo.TeacherLogin.Entity.MyStudent.Students;
import com.db.nascorp.demo.TeacherLogin.Entity.Profile.ProfileApproval;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForMyStudents;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForMyStudentsApprovals;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchMyStudentActivity extends AppCompatActivity {

    private LinearLayout ll_parent;
    private FrameLayout fl_parent_main;

    private RecyclerView rv_MyStudent;
    private SwipeRefreshLayout mSwiperefreshlayout;
    /**
     * Employee id read from the LoginDetails preferences; it is 0 when nothing was saved, and that
     * 0 is still sent in both requests.
     */
    private int eid;
    private String mUsername, mPassword, mUserType;

    /**
     * Paging cursor taken from the last successful list response, which starts at 1. It is also
     * the cursor sent with the approvals request.
     */
    private int cursor1 = 1;
    /**
     * Copied from isHn() of the last non-empty list response and handed to the list adapter with
     * the cursor.
     */
    private boolean mHasNext = false;

    /**
     * Maps a class display name to its id as a string, filled each time the filter dialog opens
     * and read when a class is picked.
     */
    private final HashMap<String, String> mHashMapForClass = new HashMap<>();
    /**
     * Maps a section display name to its id as a string. It is cleared on every class change, so
     * only the current class's sections resolve.
     */
    private final HashMap<String, String> mHashMapForSection = new HashMap<>();
    /**
     * Current filter ids; null means no filter, and a section id is only ever set after a class
     * id.
     */
    private Integer spinClassID = null;
    private Integer spinSectionID = null;
    /**
     * Null until the approvals request succeeds; the approvals menu item does nothing while it is
     * null.
     */
    private ProfileApproval mProfileApproval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_my_student);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Call to linkings ;
        findViewByIds();

        // Useful links for this module ;
        mGetUseFulLinks();

        // findViewByIds must already have run, since the links helper above used fl_parent_main
        // and the refresh listener below uses mSwiperefreshlayout.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.myStdent));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Login details saved in SharedPreferences ;
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Missing keys default to empty strings, which are then sent unchanged as credentials.
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        eid = sharedPreferences.getInt("eid", 0);

        // System back and the toolbar up arrow both go through handleBackPress, so they close the
        // screen the same way.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });


        // Both requests start together and finish on their own; the approvals call reads cursor1
        // now, before the list response can change it from 1.
        getDataFromServer(null, null, null);
        getDataFromServerApprovals();

        //Simple Refresher ;
        mSwiperefreshlayout.setOnRefreshListener(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs 2000 ms after the pull, then reloads the unfiltered list and stops the spinner
            // at once, without waiting for the response. The filter ids are left as they were, and
            // approvals are not reloaded.
            getDataFromServer(null, null, null);
            mSwiperefreshlayout.setRefreshing(false);
        }, 2000));

    }


    private void mGetUseFulLinks() {
        new AndroidUtils().mGetUseFulLinksForERP(this, "tchStu", fl_parent_main);
    }

    /**
     * Loads one list of students for the given filters, where null means unfiltered. Offline it
     * sends nothing and shows a toast plus an error dialog. Otherwise a non-cancelable progress
     * dialog blocks the screen until either callback dismisses it.
     */
    private void getDataFromServer(Integer clId, Integer scId, String mFtsString) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                // Progress dialog while loading ;
                SweetAlertDialog dialog = new SweetAlertDialog(TchMyStudentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                // Initialize the Call object for calling APIs ;
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getMyStudents(mUsername, mPassword, eid, mUserType, 1, clId, scId, mFtsString).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull retrofit2.Response<JsonObject> response) {
                        // Dismissed first, so the dialog goes away whatever the body holds,
                        // including a null body, which then shows nothing more.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // The status check above already passed, so the body is parsed
                                // into MyStudent only for status 1.
                                MyStudent mMyStudent = gson.fromJson(response.body(), MyStudent.class);

                                if (mMyStudent.getData() != null && mMyStudent.getData().getStudents() != null && !mMyStudent.getData().getStudents().isEmpty()) {
                                    rv_MyStudent.setVisibility(View.VISIBLE);
                                    ll_parent.setBackgroundColor(ContextCompat.getColor(TchMyStudentActivity.this, R.color.white));

                                    // Cursor and next-page flag are kept only when students came
                                    // back; an empty result leaves the previous values.
                                    cursor1 = mMyStudent.getData().getCursor();
                                    mHasNext = mMyStudent.getData().isHn();
                                    // Set the students into the recycler view ;
                                    setDataInStudentsList(mMyStudent.getData().getStudents(), cursor1, mHasNext, clId, scId, mFtsString);
                                } else {
                                    // An empty or missing student list hides the RecyclerView and
                                    // swaps the white background for the no_data drawable, so the
                                    // empty state shows through.
                                    rv_MyStudent.setVisibility(View.GONE);
                                    Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    ll_parent.setBackground(ContextCompat.getDrawable(TchMyStudentActivity.this, R.drawable.no_data));
                                }
                            } else {
                                // Any status other than 1 is shown to the user as the server's err
                                // text followed by " !!".
                                Toast.makeText(TchMyStudentActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable e) {
                        // A transport failure also dismisses the blocking dialog, so the screen
                        // never stays locked after an error.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchMyStudentActivity.this);
        }
    }

    /**
     * Fetches the approvals list once, with no progress dialog. It only stores the parsed result
     * for the menu item to show later.
     */
    private void getDataFromServerApprovals() {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getMyStudentsApprovals(mUsername, mPassword, eid, cursor1).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull retrofit2.Response<JsonObject> response) {
                        // Status 1 replaces the cached approvals; any other status with a body
                        // shows its err text and leaves the older cache in place.
                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                            Gson gson = new Gson();
                            mProfileApproval = gson.fromJson(response.body(), ProfileApproval.class);
                        } else if (response.body() != null) {
                            Toast.makeText(TchMyStudentActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable e) {
                        Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchMyStudentActivity.this);
        }
    }

    private void findViewByIds() {
        rv_MyStudent = findViewById(R.id.rv_MyStudent);
        mSwiperefreshlayout = findViewById(R.id.mSwiperefreshlayout);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    /**
     * Builds a new layout manager and a new adapter on every call, so each load replaces the whole
     * list instead of appending to it. Cursor, next-page flag and filters go to the adapter so it
     * works from the same query.
     */
    private void setDataInStudentsList(List<Students> mListForStudents, int cursor, boolean mHasNext, Integer clId, Integer scId, String mFtsString) {
        try {
            if (mListForStudents != null && !mListForStudents.isEmpty()) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TchMyStudentActivity.this);
                rv_MyStudent.setLayoutManager(linearLayoutManager);
                rv_MyStudent.setItemAnimator(new DefaultItemAnimator());
                // Fixed size only tells RecyclerView that item changes do not resize the view
                // itself.
                rv_MyStudent.setHasFixedSize(true);

                AdapterForMyStudents mAdapterForMyStudents = new AdapterForMyStudents(TchMyStudentActivity.this, mListForStudents, cursor, mHasNext, clId, scId, mFtsString);
                rv_MyStudent.setAdapter(mAdapterForMyStudents);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /*
     * Setting Option items and setting click listeners ;
     * */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The up arrow shares handleBackPress with the system back callback set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.action_students) {
            try {
                // Nothing happens if approvals have not loaded yet or have no student list; only a
                // loaded but empty list shows the no-data toast.
                if (mProfileApproval != null && mProfileApproval.getData() != null && mProfileApproval.getData().getStudents() != null) {
                    if (!mProfileApproval.getData().getStudents().isEmpty()) {
                        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TchMyStudentActivity.this);
                        mBottomSheetDialog.setContentView(R.layout.layout_for_bottom_sheet);
                        // Outside taps do not close the sheet; tapping the title is the way to
                        // dismiss it besides back.
                        mBottomSheetDialog.setCanceledOnTouchOutside(false);
                        TextView tv_title = mBottomSheetDialog.findViewById(R.id.tv_title);
                        tv_title.setOnClickListener(view -> mBottomSheetDialog.dismiss());

                        RecyclerView rv_ProfileApproved = mBottomSheetDialog.findViewById(R.id.RV_profile_approval);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TchMyStudentActivity.this);
                        rv_ProfileApproved.setLayoutManager(linearLayoutManager);
                        rv_ProfileApproved.setItemAnimator(new DefaultItemAnimator());
                        rv_ProfileApproved.setHasFixedSize(true);

                        // The adapter gets the approvals cursor, the isHn() flag and its own
                        // RecyclerView along with the students.
                        AdapterForMyStudentsApprovals adapterForMyStudentsApprovals = new AdapterForMyStudentsApprovals(TchMyStudentActivity.this, mProfileApproval.getData().getStudents(), mProfileApproval.getData().getCursor(), mProfileApproval.getData().isHn(), rv_ProfileApproved);
                        rv_ProfileApproved.setAdapter(adapterForMyStudentsApprovals);

                        mBottomSheetDialog.show();
                    } else {
                        Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else if (item.getItemId() == R.id.action_filletr) {
            // A fresh filter dialog is built on each tap, but the filter ids and maps live in the
            // activity, so they outlast it.
            final Dialog dialog = new Dialog(TchMyStudentActivity.this);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_fillter_for_student);
            dialog.setCancelable(true);

            Spinner spin_class = dialog.findViewById(R.id.spin_class);
            Spinner spin_section = dialog.findViewById(R.id.spin_section);
            EditText et_fts = dialog.findViewById(R.id.et_fts);
            Button btn_update = dialog.findViewById(R.id.btn_update);
            Button btn_reset = dialog.findViewById(R.id.btn_reset);

            // With no cached classes the class spinner gets no adapter, and only search text can
            // satisfy the update button.
            if (!Globalized.mGlobalListOfAllClassForEmpLogin.isEmpty()) {
                try {
                    // Slot 0 holds the placeholder, so class i sits at spinner position i + 1.
                    // With classes A (id 5) and B (id 7) the items are placeholder, A, B and the
                    // map holds A to "5" and B to "7"; picking position 2 yields 7. If two classes
                    // share a name, the one put last wins.
                    String[] setSplinerClass = new String[Globalized.mGlobalListOfAllClassForEmpLogin.size() + 1];
                    setSplinerClass[0] = "-- select --";
                    for (int i = 0; i < Globalized.mGlobalListOfAllClassForEmpLogin.size(); i++) {
                        setSplinerClass[i + 1] = Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName();

                        // Storing key and values ;
                        mHashMapForClass.put(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName(), String.valueOf(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getId()));
                    }
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, setSplinerClass);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_class.setAdapter(adapter1);

                    // Selecting a class fills the section spinner ;
                    spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Spinner also reports its initial position 0 once laid out, so
                            // opening the dialog takes the else branch and clears ids kept from an
                            // earlier filter.
                            if (spin_class.getSelectedItemPosition() != 0) {
                                // The id is looked up by the selected name, not by position, so
                                // the map must hold that name; requireNonNull throws into the
                                // catch below if it does not.
                                spinClassID = Integer.parseInt(Objects.requireNonNull(mHashMapForClass.get(spin_class.getSelectedItem().toString())));
                                spinSectionID = null;
                                mGetSectionDataFromClassId(spinClassID, spin_section);
                            } else {
                                // Choosing the placeholder empties the section spinner and drops
                                // both ids, so a section can never stay set without a class.
                                spin_section.setAdapter(null);
                                spinClassID = null;
                                spinSectionID = null;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }

            btn_update.setOnClickListener(v -> {
                try {
                    // Applies only when a class is chosen or the trimmed search text is non-blank;
                    // a section alone cannot occur.
                    if (spinClassID != null || !et_fts.getText().toString().trim().equalsIgnoreCase("")) {
                        dialog.dismiss();
                        String mFtsString = et_fts.getText().toString().trim();
                        // Blank search text is sent as null, just like the unfiltered load.
                        if (et_fts.getText().toString().trim().equalsIgnoreCase("")) {
                            mFtsString = null;
                        }
                        getDataFromServer(spinClassID, spinSectionID, mFtsString);
                    } else {
                        Toast.makeText(TchMyStudentActivity.this, "Please select at least one filter !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            });

            // Reset clears both ids and reloads with no filters; the search box is simply thrown
            // away with the dialog.
            btn_reset.setOnClickListener(view -> {
                spinClassID = null;
                spinSectionID = null;
                dialog.dismiss();
                getDataFromServer(null, null, null);
            });
            dialog.show();
        }
        return true;
    }

    /**
     * Fills the section spinner with the cached sections whose class_id equals classId. Null
     * entries and class_id 0 are skipped. If nothing matches, the spinner's adapter is not
     * replaced. classId must be non-null because intValue() is called on it.
     */
    private void mGetSectionDataFromClassId(Integer classId, Spinner spin_section) {
        try {
            List<AllSections> mAllSectionsList = new ArrayList<>();
            if (!Globalized.mGlobalListOfAllSectionForEmpLogin.isEmpty()) {
                for (AllSections allSections : Globalized.mGlobalListOfAllSectionForEmpLogin) {
                    if (allSections != null && allSections.getClass_id() != 0 && allSections.getClass_id() == classId.intValue()) {
                        mAllSectionsList.add(allSections);
                    }
                }
                if (!mAllSectionsList.isEmpty()) {
                    try {
                        String[] setSplinerSection = new String[mAllSectionsList.size() + 1];
                        setSplinerSection[0] = "--select--";
                        // Cleared before refilling so names from a previously chosen class cannot
                        // resolve to stale ids; duplicate names keep the id put last.
                        mHashMapForSection.clear();
                        for (int i = 0; i < mAllSectionsList.size(); i++) {
                            setSplinerSection[i + 1] = mAllSectionsList.get(i).getName();

                            // Storing key and values ;
                            mHashMapForSection.put(mAllSectionsList.get(i).getName(), String.valueOf(mAllSectionsList.get(i).getId()));
                        }
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, setSplinerSection);
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_section.setAdapter(adapter1);

                        spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the placeholder and means no section filter; any
                                // other position is mapped back to its id by name.
                                if (spin_section.getSelectedItemPosition() != 0) {
                                    spinSectionID = Integer.valueOf(Objects.requireNonNull(mHashMapForSection.get(spin_section.getSelectedItem().toString())));
                                } else {
                                    spinSectionID = null;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Both back routes end here, and it only finishes the activity.
     */
    private void handleBackPress() {
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Supplies the menu whose item ids onOptionsItemSelected dispatches on; returning true
            // makes the menu show.
            getMenuInflater().inflate(R.menu.fillter, menu);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        return true;
    }
}
