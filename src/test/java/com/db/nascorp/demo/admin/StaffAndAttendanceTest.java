/*
 * Covers the admin's all-staff list and staff attendance summary on the admin seed. The staff list
 * shows a first page of ten, load more adds the remaining two, and a filter dialog from the
 * options menu narrows it by department and text or resets it. The attendance summary shows one
 * date's records, filters by status and date through a dialog that refuses missing fields, and
 * resets. A rotation test checks late refusals on the attendance screen.
 */
package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AdminLogin.Activities.AdmAllStaffActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmEmpAttnSummaryActivity;
import com.db.nascorp.demo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** All staff (paging, department and text filter, reset), employees' attendance for a date. */
public class StaffAndAttendanceTest extends AdminTestBase {

    @Test
    public void allStaffPagesFiltersByDepartmentAndTextAndResets() {
        AdmAllStaffActivity a = open("adm1", "Adm@1234", "All Staff");
        RecyclerView rv = a.findViewById(R.id.rv_MyStudent);
        // The first page holds ten staff, and load more adds the last two.
        waitUntil(() -> count(rv) == 10);
        loadMore(rv);
        waitUntil(() -> count(rv) == 12);

        shadowOf(a).clickMenuItem(R.id.action_filletr);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spin_department)).setSelection(1); // Academics
        // The spinner's selection arrives through the main looper, so the looper is idled before
        // the text is set and the filter applied.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.et_fts)).setText("ravi");
        // Department and text together narrow the list to one person.
        d.findViewById(R.id.btn_update).performClick();
        waitUntil(() -> count(rv) == 1);
        assertTrue(shown(rv).contains("Ravi Kumar"));

        shadowOf(a).clickMenuItem(R.id.action_filletr);
        // Reset brings back the unfiltered first page of ten.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> count(rv) == 10);
        assertTrue(shown(rv).contains("Neha Verma"));
    }

    @Test
    public void attendanceOfADateByStatusRefusesAnIncompleteFilterAndResets() {
        AdmEmpAttnSummaryActivity a = open("adm1", "Adm@1234", "Staff Attendance");
        RecyclerView rv = a.findViewById(R.id.rv_EmpAttnDetails);
        waitUntil(() -> count(rv) == 3);
        // The date label is the second child of the list's parent and names the date the summary
        // is for.
        TextView date = (TextView) ((ViewGroup) rv.getParent()).getChildAt(1);
        assertEquals("Date : 14-12-2026", date.getText().toString());

        shadowOf(a).clickMenuItem(R.id.action_filletr);
        Dialog d = ShadowDialog.getLatestDialog();
        // Search checks the status first and the date second, each with its own toast, so the
        // order of the picks here matters.
        d.findViewById(R.id.btn_search).performClick();
        assertEquals("Please Select status...!", lastToast());
        ((Spinner) d.findViewById(R.id.spin_status)).setSelection(1); // Present
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_search).performClick();
        assertEquals("Please Select Date...!", lastToast());
        // The month is given as 1 to 12 and converted inside pickDate.
        pickDate(d.findViewById(R.id.ll_select_date), 2026, 12, 13);
        d.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> count(rv) == 1);
        String row = shown(rv);
        assertTrue(row, row.contains("Neha Verma") && row.contains("08:00"));
        // The label follows the picked date.
        assertEquals("Date : 13-12-2026", date.getText().toString());

        shadowOf(a).clickMenuItem(R.id.action_filletr);
        // Reset all brings back the three records of the first date.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset_all).performClick();
        waitUntil(() -> count(rv) == 3);
    }

    @Test
    public void aRefusalThatArrivesAfterARotationLeavesTheAppRunning() {
        recreateWhileRefused("adm1", "Adm@1234", "Staff Attendance");
    }
}
