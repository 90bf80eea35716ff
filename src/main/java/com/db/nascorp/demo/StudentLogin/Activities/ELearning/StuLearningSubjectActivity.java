/*
 * Shows a two-column grid of subject names after a one-second delay, and offers a filter dialog
 * with class and section spinners built from the lists held in Globalized. onCreate reads the
 * login details from the "LoginDetails" preferences, wires swipe-to-refresh, and then runs the
 * same load that a refresh repeats. Each load opens a blocking progress dialog through
 * mStartLoader and closes it with mStopLoader once the grid is filled, so both methods share the
 * dialog field. Choosing a class fills the section spinner, and the picked ids are kept in
 * spinClassID and spinSectionID. Back passes the stored username and password to
 * MySharedPefrences.mGetLoginDetails.
 */
package com.db.nascorp.demo.StudentLogin.Activities.ELearning;

import android.app.Dialog;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForLearningSubject;
import com.db.nascorp.demo.Utils.Globalized;
import com.db.nascorp.demo.Utils.MySharedPefrences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class StuLearningSubjectActivity extends AppCompatActivity {
    private String mUsername, mPassword, mUserType;
    private RecyclerView mRecyclerViewSubject;
    private SwipeRefreshLayout mSwipeRefreshLayoutSubject;

    //Creating a String Array for Spinner Items
    private String mClass[] = null;
    /**
     * Maps each class name shown in the spinner to its id as a string. The map lives across filter
     * dialogs, so entries from earlier openings stay, and a repeated name keeps the id that was
     * put last.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap<>();
    /**
     * The same kind of name-to-id map for sections, filled each time a class is chosen.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    /**
     * Ids of the last real class and section picked. They stay 0 until a row other than the
     * placeholder is selected.
     */
    private int spinClassID, spinSectionID;
    /**
     * Created by mStartLoader and dismissed by mStopLoader, so mStopLoader depends on mStartLoader
     * having set it first.
     */
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_learning_subject);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The views must be looked up before the refresh listener is set below, or
        // mSwipeRefreshLayoutSubject would still be null.
        findViewByIds();
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTextTitle = mToolbar.findViewById(R.id.toolbar_title);
        mTextTitle.setText(getResources().getString(R.string.Subject));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Empty strings are the fallback when no login was saved, and these values are handed on
        // again on back press.
        SharedPreferences mSharedPreferences = StuLearningSubjectActivity.this.getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        mUserType = mSharedPreferences.getString("UserType", "");
        int sid = mSharedPreferences.getInt("sid", 0);
        int pid = mSharedPreferences.getInt("pid", 0);
        /*Call SwipeLayout*/
        mSwipeRefreshLayoutSubject.setOnRefreshListener(this::mSetListOfSubjects);
        mSetListOfSubjects();
    }


    private void mSetListOfSubjects() {
        mStartLoader();
        // The list is built on the main looper after 1000 ms, so the callback can touch the views,
        // and the progress dialog stays up for that second.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Stops the swipe spinner whether the load came from a pull or from onCreate.
            mSwipeRefreshLayoutSubject.setRefreshing(false);
            List<String> mSubjectList = new ArrayList<>();
            mSubjectList.add("English");
            mSubjectList.add("Hindi");
            mSubjectList.add("Math");
            mSubjectList.add("Computer");
            mSubjectList.add("Social Science");
            mSubjectList.add("Science");
            mSubjectList.add("History");
            mSubjectList.add("Art & Craft");
            mSubjectList.add("Communication");
            mSubjectList.add("Extra Curricular Activities");

            // With two columns, the ten subjects fill five rows.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            mRecyclerViewSubject.setLayoutManager(manager);
            mRecyclerViewSubject.setItemAnimator(new DefaultItemAnimator());
            mRecyclerViewSubject.setHasFixedSize(true);
            // A new adapter is made on every load and replaces the previous one instead of
            // updating it.
            AdapterForLearningSubject adapter = new AdapterForLearningSubject(StuLearningSubjectActivity.this, mSubjectList);
            mRecyclerViewSubject.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mStopLoader();
        }, 1000);
    }


    private void mStartLoader() {
        // The dialog is not cancelable, so the user waits for mStopLoader. Calling this twice
        // replaces the field with the newer dialog.
        dialog = new SweetAlertDialog(StuLearningSubjectActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

    }

    private void mStopLoader() {
        dialog.dismissWithAnimation();
    }


    private void findViewByIds() {
        mSwipeRefreshLayoutSubject = findViewById(R.id.SwipeRefreshLayoutSubject);
        mRecyclerViewSubject = findViewById(R.id.RecyclerViewSubject);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it makes the same login-details call as the
        // system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_filletr) {
            final Dialog mDialog;
            mDialog = new Dialog(StuLearningSubjectActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_filter_class_learning);
            Spinner spin_class = mDialog.findViewById(R.id.spin_class);
            Spinner spin_section = mDialog.findViewById(R.id.spin_section);
            Button btn_submit = mDialog.findViewById(R.id.btn_filter);

            // Submit only closes the dialog; the picks already stored by the spinner listeners
            // stay in the fields.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            try {
                if (Globalized.mGlobalListOfClass.size() > 0) {
                    // One extra slot holds the placeholder. With three classes the array has four
                    // entries: the placeholder at 0 and the names at 1 to 3.
                    mClass = new String[Globalized.mGlobalListOfClass.size() + 1];
                    mClass[0] = "--select--";
                    for (int i = 0; i < Globalized.mGlobalListOfClass.size(); i++) {
                        mClass[i + 1] = Globalized.mGlobalListOfClass.get(i).getName();
                        mHashMapForClass.put(Globalized.mGlobalListOfClass.get(i).getName(), String.valueOf(Globalized.mGlobalListOfClass.get(i).getId()));
                    }
                    ArrayAdapter<String> Classadapter = new ArrayAdapter<>(StuLearningSubjectActivity.this, android.R.layout.simple_spinner_item, mClass);
                    Classadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_class.setAdapter(Classadapter);
                    // This listener fires later, outside the surrounding try, so an exception
                    // thrown inside it is not caught there.
                    spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position 0 is the placeholder, so selecting it leaves the stored
                            // class id unchanged.
                            if (spin_class.getSelectedItemPosition() != 0) {
                                // Looks up the id by the visible name. requireNonNull throws if
                                // the name has no entry, and parseInt throws if the id string is
                                // not a number.
                                spinClassID = Integer.parseInt(Objects.requireNonNull(mHashMapForClass.get(spin_class.getSelectedItem().toString())));
                                // An id of 0 does not load sections.
                                if (spinClassID != 0) {
                                    mSpinSection(spinClassID, spin_section);
                                }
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
            mDialog.show();
        }
        // Returns true for every item, including items not matched above.
        return true;
    }


    /**
     * Builds the section spinner from Globalized.mGlobalListOfSection the same way as the class
     * spinner, with the placeholder at index 0 and the names after it. When that list is empty,
     * the spinner is left as it was.
     */
    private void mSpinSection(int spinClassId, Spinner spin_section) {
        try {
            if (Globalized.mGlobalListOfSection.size() > 0) {
                String[] mSection =new String[ Globalized.mGlobalListOfSection.size() + 1];
                mSection[0] = "--select--";
                for (int i = 0; i < Globalized.mGlobalListOfSection.size(); i++) {
                    mSection[i + 1] = Globalized.mGlobalListOfSection.get(i).getName();
                    mHashMapForSection.put(Globalized.mGlobalListOfSection.get(i).getName(), String.valueOf(Globalized.mGlobalListOfSection.get(i).getId()));
                }
                ArrayAdapter<String> Classadapter = new ArrayAdapter<>(StuLearningSubjectActivity.this, android.R.layout.simple_spinner_item, mSection);
                Classadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_section.setAdapter(Classadapter);
                spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Placeholder row 0 leaves spinSectionID as it was, so an earlier pick
                        // survives.
                        if (spin_section.getSelectedItemPosition() != 0) {
                            spinSectionID = Integer.parseInt(Objects.requireNonNull(mHashMapForSection.get(spin_section.getSelectedItem().toString())));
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

    @Override
    public void onBackPressed() {
        try {
            // The default back action runs only if this call throws; otherwise, leaving the screen
            // depends on what mGetLoginDetails does.
            MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Returning true keeps the menu enabled even when inflation throws, since the
            // exception is only printed.
            getMenuInflater().inflate(R.menu.fillter_new, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
