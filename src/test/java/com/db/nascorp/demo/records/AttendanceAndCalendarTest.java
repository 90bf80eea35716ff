/*
 * Tests the seeded student's attendance screen and school calendar under Robolectric. Each test
 * opens a dashboard tile with openTile and waits for the server's data. It then checks the text
 * totals, and checks the marks as event colours that CompactCalendarView returns for single
 * December 2026 days built by dec. tap picks a day by sending a touch at the centre of that day's
 * grid cell, after forcing the calendar to December and laying it out at a fixed size.
 */
package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AttendanceActivity;
import com.db.nascorp.demo.StudentLogin.Activities.CalendarActivity;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Attendance and school calendar, for the seeded student. */
public class AttendanceAndCalendarTest extends RecordsTestBase {

    static Date dec(int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including hour, minute, second and millisecond, so the Date
        // is the start of that day in the default time zone.
        c.clear();
        c.set(2026, Calendar.DECEMBER, day);
        return c.getTime();
    }

    static int colorOn(CompactCalendarView v, int day) {
        List<Event> e = v.getEvents(dec(day));
        // Exactly one mark is expected per checked day, and the failure message names the day.
        assertEquals("marks on " + day, 1, e.size());
        return e.get(0).getColor();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a day of December 2026 on the calendar (weeks start on Sunday, 1 December is a Tuesday). */
    static void tap(CompactCalendarView v, int day) {
        // Showing December first makes the grid layout independent of today's date.
        v.setCurrentDate(dec(1));
        // Raw ints act as MeasureSpecs with mode bits of zero, which is UNSPECIFIED; the layout
        // call then fixes the size at 1080 by 700.
        v.measure(1080, 700);
        v.layout(0, 0, 1080, 700);
        // Cell index in a Sunday-first grid: 1 December sits in column 2. For day 18, cell = 19,
        // which is column 5 and week row 2, so x = 5.5 × 1080 / 7 ≈ 848.6 and y = (2 + 1.5) × 100
        // = 350. The extra 1 skips the row of weekday names, and the 0.5 centres the touch in the
        // cell.
        int cell = 2 + day - 1;
        float x = (cell % 7 + 0.5f) * 1080 / 7f, y = (cell / 7 + 1.5f) * 700 / 7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point read as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void attendanceShowsTheTotalsAndMarksEachSeededDay() {
        AttendanceActivity a = openTile("stu1", "Stu@1234", "Attendance");
        // Waiting on the percentage doubles as waiting for the data. 18 present out of 18 + 1 + 1
        // = 20 marked days gives 90.0.
        waitUntil(() -> text(a, R.id.tv_attendancePercentage).equals("90.0%"));
        assertEquals("18", text(a, R.id.tv_present_day));
        assertEquals("1", text(a, R.id.tv_leave_day));
        assertEquals("1", text(a, R.id.tv_absent_days));
        assertEquals("90.0", text(a, R.id.tv_annual_days));
        CompactCalendarView cal = a.findViewById(R.id.mCompactCalendarView);
        assertEquals(ContextCompat.getColor(a, R.color.present), colorOn(cal, 1));
        assertEquals(ContextCompat.getColor(a, R.color.absent), colorOn(cal, 3));
        assertEquals(ContextCompat.getColor(a, R.color.leave), colorOn(cal, 4));
        // Day 5 has no mark at all.
        assertTrue(cal.getEvents(dec(5)).isEmpty());
    }

    @Test
    public void aStudentWithoutAttendanceSeesTheServersError() {
        openTile("stu2", "Stu@2345", "Attendance");
        // The second student has no attendance; the toast is expected to repeat the server's own
        // message.
        waitUntil(() -> lastToast() != null);
        assertEquals("No record found", lastToast());
    }

    @Test
    public void calendarMarksHolidaysAndEventsAndListsATappedDaysEvents() {
        CalendarActivity a = openTile("stu1", "Stu@1234", "Calendar");
        CompactCalendarView cal = a.findViewById(R.id.compactcalendar_view);
        // Waits until the holiday on the 25th is marked, which shows the calendar's events have
        // loaded.
        waitUntil(() -> !cal.getEvents(dec(25)).isEmpty());
        assertEquals(ContextCompat.getColor(a, R.color.cal_holiday), colorOn(cal, 25));
        assertEquals(ContextCompat.getColor(a, R.color.cal_event), colorOn(cal, 18));
        assertTrue("a staff-only event", cal.getEvents(dec(16)).isEmpty());

        tap(cal, 18);
        RecyclerView rv = a.findViewById(R.id.rv_homeworkEvent);
        assertEquals(1, rv.getAdapter().getItemCount());
        // An UNSPECIFIED measure, then a layout at 1000 by 1000, creates the row views so that
        // child 0 can be read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("Annual Day", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
