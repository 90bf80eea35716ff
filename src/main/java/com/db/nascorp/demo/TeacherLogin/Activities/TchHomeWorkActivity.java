/*
 * Lists the teacher's homework in three tabs (informatives, rejected, pending) backed by a
 * ViewPager. onCreate sets up the tabs and reads the saved credentials. getEmployeeAssignments
 * then fetches assignments, optionally for one class, stores the parsed result in the static
 * mHomeWorkObj and attaches a fresh HomeworkPagerAdapter. The filter menu item opens a dialog
 * whose class spinner is built from Globalized.mGlobalListOfAllClassForEmpLogin: Update re-fetches
 * with the chosen class id, and Reset re-fetches with no class. Listeners in both directions keep
 * the tabs and the pager in step.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.SearchInLibraryActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.TeacherHomeWork;
import com.db.nascorp.demo.TeacherLogin.TabsAdapters.HomeworkPagerAdapter;
import com.db.nascorp.demo.Utils.Globalized;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchHomeWorkActivity extends AppCompatActivity {

    private String mUsername, mPassword;
    private ViewPager simpleViewPager;
    private TabLayout tabLayout;
    /**
     * Parsed response published through a static field; the pager adapter is given only the
     * fragment manager and the tab count, not this object. It is replaced on every successful
     * fetch.
     */
    public static TeacherHomeWork mHomeWorkObj = null;
    private String mUserType;
    /**
     * Employee id saved at login; 0 when none is stored.
     */
    private int eid;
    /**
     * Class id chosen in the filter dialog; it is set only when a real class, not the placeholder,
     * is picked.
     */
    private Integer spinClassID = null;
    /**
     * Maps each class name to its id as a string and is refilled each time the filter dialog is
     * built; when classes share a name, the later one's id wins.
     */
    private final HashMap<String, String> mHashMapForClass = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_home_work);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The pager and tab layout must be bound before the tab setup below.
        findViewByIds();
        mGetUsefulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.homework));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        ///////Tabs Setup
        TabLayout.Tab firstTab = tabLayout.newTab();
        // Tab order fixes page positions 0, 1 and 2, and the pager adapter is created with this
        // tab count.
        firstTab.setText(getResources().getString(R.string.informatives));
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.Rejected));
        tabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText(getResources().getString(R.string.Pending));
        tabLayout.addTab(thirdTab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps move the pager; the reverse direction is wired when the adapter is
                // attached.
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Credentials, user type and employee id are kept in fields because every fetch sends
        // them, including fetches started from the filter dialog.
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        mUserType = mSharedPreferences.getString("UserType", "");
        eid = mSharedPreferences.getInt("eid", 0);

        // The first load has no class filter.
        getEmployeeAssignments(null);
    }

    /**
     * Fetches assignments for the given class, or the unfiltered list when classID is null. On
     * status 1, mHomeWorkObj is assigned before the new adapter is created and set on the pager.
     */
    private void getEmployeeAssignments(Integer classID) {
        try {
            // A new blocking progress dialog is created per call; the response, failure and
            // offline branches each dismiss it.
            SweetAlertDialog progressDialog = new SweetAlertDialog(TchHomeWorkActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (AndroidUtils.isInternetConnected(TchHomeWorkActivity.this)) {
                try {
                    ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> mCall = mApiInterface.getAssignmentsForTeachers(mUsername, mPassword, eid, mUserType, classID);
                    mCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                // A status other than 1 shows the server's err message and leaves
                                // the current pager untouched.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Gson mGson = new Gson();
                                    mHomeWorkObj = mGson.fromJson(response.body(), TeacherHomeWork.class);

                                    ////////Create pager adapter
                                    final HomeworkPagerAdapter adapter = new HomeworkPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                    // Each success attaches a new adapter and registers another
                                    // page-change listener, which selects the matching tab when
                                    // the user swipes.
                                    simpleViewPager.setAdapter(adapter);
                                    simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                } else {
                                    Toast.makeText(TchHomeWorkActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(TchHomeWorkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchHomeWorkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception exception) {
                    AndroidUtils.handleException(exception);
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismissWithAnimation();
                }
                // Offline, no request is sent and mHomeWorkObj keeps its previous value, which is
                // null on the first load.
                Toast.makeText(TchHomeWorkActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchHomeWorkActivity.this);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Shows the floating button only when the server returns at least one web link, and a tap
     * opens the links dialog. On error the message is only logged and the button keeps the
     * visibility set in the layout.
     */
    private void mGetUsefulLinks() {
        FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
        AndroidUtils mObj = new AndroidUtils();
        mObj.mGetUseFulLinks(TchHomeWorkActivity.this, "tchHW", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks mUseFulLinksObj) {
                if (mUseFulLinksObj != null && mUseFulLinksObj.getWebLinks() != null && !mUseFulLinksObj.getWebLinks().isEmpty()) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(v -> {
                        mObj.showUsefulLinksDialog(TchHomeWorkActivity.this, mUseFulLinksObj);
                    });
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("onError : ", errorMessage);
            }
        });
    }

    private void findViewByIds() {
        simpleViewPager = findViewById(R.id.simpleViewPager);
        tabLayout = findViewById(R.id.simpleTabLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the library search and filter items handled below.
        getMenuInflater().inflate(R.menu.fillter_new, menu);
        return true;
    }

    private void handleBackPress() {
        finish();
    }

    /**
     * Returns true for every item; the filter item builds a fresh dialog on each tap.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.librarySearch) {
            Intent i = new Intent(TchHomeWorkActivity.this, SearchInLibraryActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.action_filletr) {
            Dialog mDialog = new Dialog(TchHomeWorkActivity.this);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_for_homework_filter);
            mDialog.setCancelable(true);

            Spinner spin_class = mDialog.findViewById(R.id.spin_class);
            Button btn_update = mDialog.findViewById(R.id.btn_update);
            Button btn_reset = mDialog.findViewById(R.id.btn_reset);

            // The spinner is populated only when the global class list is non-empty.
            if (!Globalized.mGlobalListOfAllClassForEmpLogin.isEmpty()) {
                try {
                    // The array has one more slot than there are classes, for the placeholder at
                    // index 0. With classes 6A and 6B the spinner shows ['-- select --', '6A',
                    // '6B'], and position 2 maps back through mHashMapForClass to 6B's id.
                    String[] mClass = new String[Globalized.mGlobalListOfAllClassForEmpLogin.size() + 1];
                    mClass[0] = "-- select --";
                    for (int i = 0; i < Globalized.mGlobalListOfAllClassForEmpLogin.size(); i++) {
                        mClass[i + 1] = Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName();
                        mHashMapForClass.put(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName(), String.valueOf(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getId()));
                    }
                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mClass);
                    mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_class.setAdapter(mArrayAdapter);
                    spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // Picking the placeholder leaves spinClassID at its previous
                                // value. Otherwise the selected name is looked up in the map and
                                // parsed; a missing entry throws and is handed to handleException.
                                if (spin_class.getSelectedItemPosition() != 0) {
                                    spinClassID = Integer.parseInt(Objects.requireNonNull(mHashMapForClass.get(spin_class.getSelectedItem().toString())));
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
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
                    // Update refuses the placeholder with a toast; otherwise the dialog closes and
                    // the assignments reload for spinClassID.
                    if (spin_class != null && spin_class.getSelectedItemPosition() != 0) {
                        mDialog.dismiss();
                        getEmployeeAssignments(spinClassID);
                    } else {
                        Toast.makeText(TchHomeWorkActivity.this, "Please select class !!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            });

            btn_reset.setOnClickListener(v -> {
                try {
                    mDialog.dismiss();
                    // Reset closes the dialog and reloads with a null class id, the same request
                    // as the first load.
                    getEmployeeAssignments(null);
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            });
            mDialog.show();
        }
        return true;
    }
}
