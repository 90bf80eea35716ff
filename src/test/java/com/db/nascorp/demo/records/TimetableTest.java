/*
 * Drives the timetable screen's view pager for each role. The tab helper switches the page, lets
 * the main looper run, finds the fragment of the given class and collects the texts of its list
 * once an adapter is set. A student has three tabs, and the test reads the weekly grid and an
 * online-class list whose date is changed through a date picker. The teacher test reads the week,
 * substitution and section tabs, then adds a class schedule with no sections to the server's store
 * to see the section list hidden. The remaining tests cover a server failure and the admin's
 * employee tab.
 */
package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineClassScheduleActivity;
import com.db.nascorp.demo.StudentLogin.Fragments.EmployeeWiseScheduleFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.OnlineClassFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.SectionWiseScheduleFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.TimetableSubstitutionFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.WeeklyScheduleFragment;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The timetable screen's tabs for a student, a teacher and an admin (timetable type 1, the seeded one). */
public class TimetableTest extends RecordsTestBase {

    /** Shows the tab and returns the texts of the list once it is filled. */
    static List<String> tab(OnlineClassScheduleActivity a, int position, Class<? extends Fragment> kind, int list) {
        ((ViewPager) a.findViewById(R.id.simpleViewPager)).setCurrentItem(position);
        // setCurrentItem only schedules the fragment's creation; idling the main looper runs that
        // work, so the fragment's view exists for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // The fragment is matched by class rather than by its place in the manager's list, so the
        // right page is found whatever else the manager holds.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) page = f.getView();
        assertNotNull(kind.getSimpleName(), page);
        RecyclerView rv = page.findViewById(list);
        // This waits only for an adapter, not for rows; texts then lays the list out so that its
        // rows exist and can be read.
        waitUntil(() -> rv.getAdapter() != null);
        return texts(rv);
    }

    @Test
    public void aStudentSeesTheWeeklyGridAndTheOnlineClassesOfAPickedDate() {
        OnlineClassScheduleActivity a = openTile("stu1", "Stu@1234", "Timetable");
        // A student gets three tabs, whereas the teacher and admin tests below use positions up to
        // 3 and 4.
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.simpleTabLayout)).getTabCount());
        List<String> week = tab(a, 0, WeeklyScheduleFragment.class, R.id.RV_dayWithDetails);
        assertTrue(week.toString(), week.contains("Monday") && week.contains("Tuesday"));

        List<String> online = tab(a, 2, OnlineClassFragment.class, R.id.rv_OnlineClass);
        assertTrue(online.toString(), online.contains("Subject : Mathematics"));
        TextView date = a.findViewById(R.id.tv_Date);
        date.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 here appears as month 12 in the date field
        // checked below.
        d.updateDate(2026, 11, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = a.findViewById(R.id.rv_OnlineClass);
        // Confirming a new date makes the list load again, and the seeded classes for that day
        // include a different subject.
        waitUntil(() -> texts(rv).contains("Subject : Science"));
        assertEquals("15-12-2026", date.getText().toString());
    }

    @Test
    public void aTeacherSeesItsWeekSubstitutionsAndASectionsSchedule() {
        OnlineClassScheduleActivity a = openTile("tch1", "Tch@1234", "Timetable");
        List<String> week = tab(a, 0, WeeklyScheduleFragment.class, R.id.RV_structures);
        // The teacher's week is read from a different list than the student's, and each entry
        // combines section, subject and time range.
        assertTrue(week.toString(), week.toString().contains("V A Mathematics (08:00-08:40)"));
        assertTrue(tab(a, 1, TimetableSubstitutionFragment.class, R.id.mRecyclerEmpSubstitude).toString().contains("Ravi Kumar"));
        assertTrue(tab(a, 3, SectionWiseScheduleFragment.class, R.id.mRecyclerViewSection).toString().contains("V - A"));

        // a class whose schedule has no sections: the first class's list goes
        server.store().coll("classSchedules").add(JsonParser.parseString("{\"classId\": 6, \"periods\": [], \"sections\": []}"));
        ((Spinner) a.findViewById(R.id.spin_class)).setSelection(1);
        // The added class has an empty sections array. Selecting spinner position 1 is expected to
        // pick it, and the wait polls until the fragment hides its section list.
        RecyclerView sections = a.findViewById(R.id.mRecyclerViewSection);
        waitUntil(() -> sections.getVisibility() == View.GONE);
    }

    @Test
    public void aServerErrorLeavesNoTabBlocked() {
        DashboardActivity dash = StartAndLoginTest.logIn("tch1", "Tch@1234");
        // The failure starts after login, so the login succeeds and the timetable requests are the
        // ones that fail.
        serverFails();
        OnlineClassScheduleActivity a = openTile(dash, "Timetable");
        ((ViewPager) a.findViewById(R.id.simpleViewPager)).setCurrentItem(2);
        // Moving to position 2 starts another load, and the test passes only if that load's
        // progress dialog is closed after the failure too.
        waitUntil(() -> !progressShowing());
    }

    @Test
    public void anAdminPicksAnEmployeeAndSeesThatEmployeesWeek() {
        OnlineClassScheduleActivity a = openTile("adm1", "Adm@1234", "Timetable");
        // Only the admin test reaches position 4, the employee tab, and the week there shows
        // another section's lesson.
        assertTrue(tab(a, 4, EmployeeWiseScheduleFragment.class, R.id.RV_structures).toString().contains("VI A Mathematics"));
    }
}
