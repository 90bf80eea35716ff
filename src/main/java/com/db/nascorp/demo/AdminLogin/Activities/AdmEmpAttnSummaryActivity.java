/*
 * The fragment is placed in onCreate and found again by its container id when the filter item is
 * chosen, so both places must use the same id. Nothing else is shared between the two.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.db.nascorp.demo.AdminLogin.Fragments.AttendanceDetailsFragment;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

/**
 * The employees' attendance for a date: hosts AttendanceDetailsFragment, whose filter the toolbar's
 * filter item opens.
 */
public class AdmEmpAttnSummaryActivity extends SimpleScreenActivity {

    public AdmEmpAttnSummaryActivity() {
        super(R.layout.activity_adm_emp_attn_summary, R.string.screen_emp_attn_summary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would drop that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_attendance_details, new AttendanceDetailsFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fillter_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Looks the fragment up by container id and casts it to AttendanceDetailsFragment.
        // Returning true marks the item as handled, so the superclass does not see it.
        if (item.getItemId() == R.id.action_filletr) {
            ((AttendanceDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_attendance_details)).mGetAttnFilterData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
