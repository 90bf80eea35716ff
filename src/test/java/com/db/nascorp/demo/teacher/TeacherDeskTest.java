/*
 * Runs the teacher's and admin's desk screens against seed-teacher.json: profile, my students,
 * remarks, circulars and birthdays. Each test logs in through dashboard, opens a tile and reads
 * rows or toasts, often waiting for the server's reply. Several tests also read or change the
 * server's store directly with stored, either to check what an action wrote or to set up empty and
 * refused cases. Tests that log in a second user first clear the LoginDetails preferences.
 */
package com.db.nascorp.demo.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchBirthdayActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchCircularActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchMyStudentActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchProfileActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchRemarksActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Profile, my students, remarks, circulars, birthdays. */
public class TeacherDeskTest extends TeacherTestBase {

    @Test
    public void profileShowsTheTeacherFromTheLoginData() {
        TchProfileActivity p = open(dashboard("tch1", "Tch@1234"), "Profile");
        // All three fields are read right after opening, with no wait, because they come from data
        // the login already returned.
        assertEquals("Neha Verma", text(p.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("TGT Mathematics", text(p.getWindow().getDecorView(), R.id.tv_Designation));
        assertEquals("Academics", text(p.getWindow().getDecorView(), R.id.tv_department));
    }

    @Test
    public void myStudentsPageFilterResetAndApprove() {
        TchMyStudentActivity s = open(dashboard("tch1", "Tch@1234"), "My Students");
        RecyclerView rv = rows(s.getWindow().getDecorView(), R.id.rv_MyStudent, 10);
        assertTrue(rowText(rv, 0).contains("Aarav Sharma"));
        // The first page holds ten rows, and the last of them carries the load-more control; the
        // next page brings the total to twelve.
        rowAt(rv, 9).findViewById(R.id.tv_load_more).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(rowText(rv, 11).contains("Nisha Bose"));

        // class V, section B
        shadowOf(s).clickMenuItem(R.id.action_filletr);
        Dialog f = ShadowDialog.getLatestDialog();
        select(f.findViewById(R.id.spin_class), 1);
        select(f.findViewById(R.id.spin_section), 2);
        f.findViewById(R.id.btn_update).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 9);
        assertTrue(rowText(rv, 0).contains("Ishaan Gupta"));

        shadowOf(s).clickMenuItem(R.id.action_filletr);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset).performClick();
        // Reset brings back the unfiltered first page of ten, not the twelve that had been loaded
        // before.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        shadowOf(s).clickMenuItem(R.id.action_students);
        RecyclerView approvals = ShadowDialog.getLatestDialog().findViewById(R.id.RV_profile_approval);
        assertTrue(rowText(approvals, 0).contains("Diya Patel"));
        rowAt(approvals, 0).findViewById(R.id.btn_approve).performClick();
        // req is read before the wait, so the wait sees the server change the stored request's
        // status in place.
        JsonObject req = stored("profileRequests").get(0).getAsJsonObject();
        waitUntil(() -> "Approved".equals(req.get("status").getAsString()));
    }

    @Test
    public void aFilterWithoutClassOrTextIsRefused() {
        TchMyStudentActivity s = open(dashboard("tch1", "Tch@1234"), "My Students");
        rows(s.getWindow().getDecorView(), R.id.rv_MyStudent, 10);
        shadowOf(s).clickMenuItem(R.id.action_filletr);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        // An empty filter dialog is refused at once, so the toast is read without waiting.
        assertEquals("Please select at least one filter !", lastToast());
    }

    @Test
    public void remarksForTeacherAndAdminSearchByWordAndByDates() {
        for (String[] u : new String[][]{{"tch1", "Tch@1234"}, {"adm1", "Adm@1234"}}) {
            TchRemarksActivity r = open(dashboard(u[0], u[1]), "Remarks");
            RecyclerView rv = rows(r.getWindow().getDecorView(), R.id.rv_forRemarks, 2);
            assertTrue(rowText(rv, 0).contains("Good participation in class."));
            shadowOf(r).clickMenuItem(R.id.action_filletr);
            Dialog f = ShadowDialog.getLatestDialog();
            ((EditText) f.findViewById(R.id.et_search)).setText("incomplete");
            f.findViewById(R.id.btn_search).performClick();
            waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rowText(rv, 0).contains("Homework incomplete."));
            shadowOf(r).clickMenuItem(R.id.action_filletr);
            Dialog d = ShadowDialog.getLatestDialog();
            // Months count from zero, so both dates are 8 December 2026; that one day holds only
            // the participation remark.
            TchLeaveTest.pickDate(d.findViewById(R.id.ll_from_date), 2026, 11, 8);
            TchLeaveTest.pickDate(d.findViewById(R.id.ll_upto_date), 2026, 11, 8);
            // Lets the picked dates settle in the dialog before the search runs.
            waitUntil(() -> true);
            d.findViewById(R.id.btn_search).performClick();
            waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rowText(rv, 0).contains("Good participation in class."));
            rowAt(rv, 0).findViewById(R.id.cv_parent).performClick();
            assertEquals(View.GONE, next(r).findViewById(R.id.tv_download).getVisibility()); // no attachment
            r.finish();
            // The stored login is cleared before the loop's next pass logs in as another user.
            context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
        }
    }

    @Test
    public void circularsForTeacherAndAdminSearchAndReset() {
        TchCircularActivity t = open(dashboard("tch1", "Tch@1234"), "Circulars");
        RecyclerView rv = rows(t.getWindow().getDecorView(), R.id.rv_forCirculars, 3);
        assertTrue(rowText(rv, 0).contains("Circular Date : 10-Dec-2026"));
        t.finish();
        context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();

        TchCircularActivity a = open(dashboard("adm1", "Adm@1234"), "Circulars");
        RecyclerView all = rows(a.getWindow().getDecorView(), R.id.rv_forCirculars, 3);
        shadowOf(a).clickMenuItem(R.id.action_filletr);
        Dialog f = ShadowDialog.getLatestDialog();
        // An empty full-text search is refused with a toast, which is read at once.
        f.findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter FTS String...", lastToast());
        ((EditText) f.findViewById(R.id.et_fts)).setText("roster");
        f.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> a.<RecyclerView>findViewById(R.id.rv_forCirculars).getAdapter().getItemCount() == 1);
        assertTrue(rowText(a.findViewById(R.id.rv_forCirculars), 0).contains("Duty roster"));
        shadowOf(a).clickMenuItem(R.id.action_filletr);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset_all).performClick();
        waitUntil(() -> a.<RecyclerView>findViewById(R.id.rv_forCirculars).getAdapter().getItemCount() == 3);
    }

    @Test
    public void birthdaysListTheSeededStudents() {
        TchBirthdayActivity b = open(dashboard("tch1", "Tch@1234"), "Birthdays");
        RecyclerView rv = rows(b.getWindow().getDecorView(), R.id.rv_Birthday, 2);
        assertTrue(rowText(rv, 1).contains("Diya Patel"));
    }

    @Test
    public void noBirthdaysShowTheNoDataBackgroundAndARefusedLoginTheServersError() {
        DashboardActivity dash = dashboard("tch1", "Tch@1234");
        // Index 1 is removed before index 0; the other order would leave one element and make
        // remove(1) fail.
        stored("birthdays").remove(1);
        stored("birthdays").remove(0);
        TchBirthdayActivity empty = open(dash, "Birthdays");
        // With no birthdays the adapter stays null and the parent gets the no-data background.
        waitUntil(() -> empty.findViewById(R.id.ll_parent).getBackground() != null);
        assertEquals(null, empty.<RecyclerView>findViewById(R.id.rv_Birthday).getAdapter());

        // Changing the first stored user's password makes the server refuse the screen's next
        // request, and the screen shows the server's error as a toast.
        stored("users").get(0).getAsJsonObject().addProperty("password", "Changed@1");
        open(dash, "Birthdays");
        waitUntil(() -> "Invalid username or password".equals(lastToast()));
    }
}
