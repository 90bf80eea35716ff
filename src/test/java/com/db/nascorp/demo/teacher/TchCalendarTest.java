/*
 * Exercises the teacher's employee calendar. First it lays the window out at 480 by 800 pixels so
 * that the calendar view has a size. It then waits for December 2026's three events and checks
 * that the month arrows move away and back. Finally it steps to December and taps days with
 * synthetic touches from tapDay.
 */
package com.db.nascorp.demo.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Activities.TchEmployeeCalendarActivity;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Employee calendar: the month's marks, previous and next month, a day's events. */
public class TchCalendarTest extends TeacherTestBase {

    /** Taps the day of the month the calendar shows (the view counts its rows of days from the second). */
    static void tapDay(CompactCalendarView cal, int day) {
        Calendar first = Calendar.getInstance();
        first.setTime(cal.getFirstDayOfCurrentMonth());
        // p is the day's cell in a Sunday-first grid. December 2026 starts on a Tuesday
        // (DAY_OF_WEEK 3), so day 18 gives p = 17 + 2 = 19. That is column 19 % 7 = 5 and row 19 /
        // 7 = 2, which is drawn in grid row 4 after the offset of two. Each coordinate then aims
        // at the cell's centre.
        int p = day - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        float w = cal.getWidth() / 7f, h = cal.getHeightPerDay();
        float x = (p % 7) * w + w / 2, y = (p / 7 + 2) * h + h / 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make the view register a tap on that day.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void monthMarksMonthsAndADaysEvents() {
        TchEmployeeCalendarActivity c = open(dashboard("tch1", "Tch@1234"), "Calendar");
        View root = c.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        CompactCalendarView cal = c.findViewById(R.id.compactcalendar_view);
        long december = new GregorianCalendar(2026, Calendar.DECEMBER, 1).getTimeInMillis();
        waitUntil(() -> cal.getEventsForMonth(december).size() == 3);

        String shown = text(root, R.id.tv_month_year);
        c.findViewById(R.id.tv_swipe_left).performClick();
        assertNotEquals(shown, text(root, R.id.tv_month_year));
        c.findViewById(R.id.tv_swipe_right).performClick();
        assertEquals(shown, text(root, R.id.tv_month_year));
        // At most 36 presses, each moving one month toward December 2026: forward while the shown
        // month starts before it, back otherwise.
        for (int i = 0; i < 36 && !text(root, R.id.tv_month_year).equals("December 2026"); i++) {
            c.findViewById(cal.getFirstDayOfCurrentMonth().getTime() < december ? R.id.tv_swipe_right : R.id.tv_swipe_left).performClick();
        }

        tapDay(cal, 18);
        RecyclerView events = c.findViewById(R.id.rv_homeworkEvent);
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals(1, events.getAdapter().getItemCount());
        assertTrue(rowText(events, 0).contains("Annual Day"));
        tapDay(cal, 17);
        assertEquals(View.GONE, events.getVisibility());
    }
}
