/*
 * Checks the teacher's attendance flow on the seeded server. The dashboard's Attendance menu
 * offers update or period attendance, and a date picker narrows the choice to a December 2026 day.
 * A list of class-sections or periods follows, and opening one shows its students. boxes, box and
 * students chain those steps, and each returns the screen started next, so the tests can reopen
 * the same date and see what the submit stored.
 */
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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard's attendance menu: class-sections or periods for a date, the students' rows of that date, submit. */
public class TchAttendanceTest extends TeacherTestBase {

    /** Attendance menu, one of its buttons, a date in December 2026: the boxes screen. */
    static TchAttendanceClassSectionActivity boxes(DashboardActivity dash, int button, int day) {
        tap(dash, "Attendance");
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 11 is December; the positive button confirms
        // the date and starts the boxes screen.
        d.updateDate(2026, 11, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(dash);
    }

    static TchCreateAttendanceActivity box(TchAttendanceClassSectionActivity b, int box) {
        rowAt(b.findViewById(R.id.rv_ClassSection), box).findViewById(R.id.cv_parent).performClick();
        return next(b);
    }

    static RecyclerView students(TchAttendanceClassSectionActivity b, int box, int count) {
        // Waits until exactly count student rows show, searching the opened screen's whole window.
        return rows(box(b, box).getWindow().getDecorView(), R.id.rv_ViewUpdateStudentAttendance, count);
    }

    /** The second student's status and remark as the rows show them. */
    static void second(RecyclerView rv, String status, String remark) {
        assertEquals(status, ((Spinner) rowAt(rv, 1).findViewById(R.id.spin_leave_status)).getSelectedItem());
        assertEquals(remark, ((EditText) rowAt(rv, 1).findViewById(R.id.et_remarks)).getText().toString());
    }

    @Test
    public void aSectionsStudentsUpdatedAndSubmittedForTheDate() {
        DashboardActivity dash = dashboard("tch1", "Tch@1234");
        TchAttendanceClassSectionActivity b = boxes(dash, R.id.btn_update_attendance, 15);
        RecyclerView sections = rows(b.getWindow().getDecorView(), R.id.rv_ClassSection, 2);
        assertTrue(rowText(sections, 1).contains("VI - A"));
        RecyclerView rv = students(b, 0, 2);
        assertTrue(rowText(rv, 1).contains("Diya Patel"));
        second(rv, "Absent", "Fever");

        // Position 0 of the status spinner is Present, as the later reopening of the 15th
        // confirms.
        select(rowAt(rv, 1).findViewById(R.id.spin_leave_status), 0);
        ((EditText) rowAt(rv, 1).findViewById(R.id.et_remarks)).setText("Came late");
        rv.getRootView().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Success".equals(lastToast()));

        // Reopening the same date from the dashboard shows the submitted change. The 16th keeps
        // its seeded Absent and Fever, so the update is stored per date.
        second(students(boxes(dash, R.id.btn_update_attendance, 15), 0, 2), "Present", "Came late");
        second(students(boxes(dash, R.id.btn_update_attendance, 16), 0, 2), "Absent", "Fever");
    }

    @Test
    public void aPeriodsStudentsAndASubmitWithNoRows() {
        DashboardActivity dash = dashboard("tch1", "Tch@1234");
        TchAttendanceClassSectionActivity b = boxes(dash, R.id.btn_period_attendance, 14);
        RecyclerView periods = rows(b.getWindow().getDecorView(), R.id.rv_ClassSection, 3);
        assertTrue(rowText(periods, 1).contains("Period 3 - VI A Mathematics"));
        // The second period holds exactly one student.
        assertTrue(rowText(students(b, 1, 1), 0).contains("Kavya Rao"));

        // The third period has no students. The screen reports no data, a submit is refused with
        // its own message, and the attendanceDays store stays empty, so nothing was written.
        TchCreateAttendanceActivity none = box(b, 2);
        waitUntil(() -> none.getString(R.string.no_data_found).equals(lastToast()));
        none.findViewById(R.id.btn_submit).performClick();
        assertEquals(none.getString(R.string.no_attendance), lastToast());
        assertEquals(0, stored("attendanceDays").size());
    }
}
