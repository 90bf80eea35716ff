/*
 * Shows a two-column grid of class sections or class periods, built from serializable Intent
 * extras, using one adapter class in different modes. The data comes only from the launching
 * Intent; this screen makes no request of its own. Views are bound first, then the toolbar, back
 * handling and list are set up. The toolbar up arrow and the system back button both finish the
 * activity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.MarkPeriodAttendance;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.StuSection;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForClassSec;

import java.util.Objects;

public class TchAttendanceClassSectionActivity extends AppCompatActivity {
    private RecyclerView rv_ClassSection;
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_attendance_class_section);
        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses the
        // orientation.
        setRequestedOrientation(-1);
        // Must run before mGetUseFulLinks, which is passed fl_parent_main and would otherwise
        // receive null.
        findViewByIds();
        mGetUseFulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.attendance));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // Catches, among others, a ClassCastException when an extra holds a different Serializable
        // type, and passes it to handleException.
        try {
            StuSection classSectionObj = (StuSection) getIntent()
                .getSerializableExtra("ClassSectionObj");
            MarkPeriodAttendance classPeriodObj = (MarkPeriodAttendance) getIntent()
                .getSerializableExtra("ClassPeriodObj");
            // The two checks are independent: if both extras carry data, the second block replaces
            // the layout manager and adapter, so periods are shown. If neither does, the list
            // stays empty with no message.
            if (classSectionObj != null && classSectionObj.getData() != null && classSectionObj.getData().getSections() != null &&
                !classSectionObj.getData().getSections().isEmpty()) {
                GridLayoutManager layoutManager = new GridLayoutManager(this,
                    2);
                rv_ClassSection.setLayoutManager(layoutManager);

                // The "ClassSecBox" tag picks the adapter's section mode; the period branch uses
                // the four-argument constructor with "ClassPeriodBox" and an empty string.
                AdapterForClassSec adapter =
                    new AdapterForClassSec(this, classSectionObj.getData().getSections(), "ClassSecBox");
                rv_ClassSection.setItemAnimator(new DefaultItemAnimator());
                rv_ClassSection.setAdapter(adapter);
            }
            if (classPeriodObj != null && classPeriodObj.getData() != null && !classPeriodObj.getData().isEmpty()) {
                GridLayoutManager layoutManager = new GridLayoutManager(this,
                    2);
                rv_ClassSection.setLayoutManager(layoutManager);

                AdapterForClassSec adapter =
                    new AdapterForClassSec(this, classPeriodObj.getData(), "ClassPeriodBox","");
                rv_ClassSection.setItemAnimator(new DefaultItemAnimator());
                rv_ClassSection.setAdapter(adapter);

            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mGetUseFulLinks() {
        new AndroidUtils().mGetUseFulLinksForERP(TchAttendanceClassSectionActivity.this, "tchAttn", fl_parent_main);
    }

    private void findViewByIds() {
        rv_ClassSection = findViewById(R.id.rv_ClassSection);
        fl_parent_main = findViewById(R.id.fl_parent_main);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so no selection reaches the superclass handler.
        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
