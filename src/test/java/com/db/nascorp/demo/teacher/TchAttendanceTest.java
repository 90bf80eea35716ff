package com.db.nascorp.demo.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAttendanceClassSectionActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchCreateAttendanceActivity;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapeterForViewUpdateAttendance;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J47 the dashboard's attendance menu: class-sections or periods for a date, the students' view / update rows. */
public class TchAttendanceTest extends TeacherTestBase {

    /** Attendance menu, one of its buttons, a date: the boxes screen. */
    static TchAttendanceClassSectionActivity boxes(DashboardActivity dash, int button) {
        tap(dash, "Attendance");
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2026, 11, 14);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(dash);
    }

    static RecyclerView students(TchAttendanceClassSectionActivity b, int box, int count) {
        rowAt(b.findViewById(R.id.rv_ClassSection), box).findViewById(R.id.cv_parent).performClick();
        TchCreateAttendanceActivity s = next(b);
        return rows(s.getWindow().getDecorView(), R.id.rv_ViewUpdateStudentAttendance, count);
    }

    @Test
    public void aSectionsStudentsWithTheirStatusAndRemarksToUpdate() {
        TchAttendanceClassSectionActivity b = boxes(dashboard("tch1", "Tch@1234"), R.id.btn_update_attendance);
        RecyclerView sections = rows(b.getWindow().getDecorView(), R.id.rv_ClassSection, 2);
        assertTrue(rowText(sections, 1).contains("VI - A"));
        RecyclerView rv = students(b, 0, 2);
        assertTrue(rowText(rv, 1).contains("Diya Patel"));
        assertEquals("Absent", ((Spinner) rowAt(rv, 1).findViewById(R.id.spin_leave_status)).getSelectedItem());
        assertEquals("Fever", ((EditText) rowAt(rv, 1).findViewById(R.id.et_remarks)).getText().toString());

        select(rowAt(rv, 1).findViewById(R.id.spin_leave_status), 0);
        ((EditText) rowAt(rv, 1).findViewById(R.id.et_remarks)).setText("Came late");
        assertEquals("Present", AdapeterForViewUpdateAttendance.mList.get(1).getStatus().getName());
        assertEquals("1", AdapeterForViewUpdateAttendance.mList.get(1).getStatus_id());
        assertEquals("Came late", AdapeterForViewUpdateAttendance.mList.get(1).getRemarks());
    }

    @Test
    public void aPeriodsStudents() {
        TchAttendanceClassSectionActivity b = boxes(dashboard("tch1", "Tch@1234"), R.id.btn_period_attendance);
        RecyclerView periods = rows(b.getWindow().getDecorView(), R.id.rv_ClassSection, 2);
        assertTrue(rowText(periods, 1).contains("Period 3 - VI A Mathematics"));
        assertTrue(rowText(students(b, 1, 1), 0).contains("Kavya Rao"));
    }
}
