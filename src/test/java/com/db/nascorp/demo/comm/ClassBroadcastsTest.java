/*
 * Exercises the class broadcast screens through the shared base's login, tile and list helpers, on
 * seeded data that fills two pages of broadcasts. loadBothPages is the common first half of both
 * tests. It waits for the first ten rows, presses the load-more link on the tenth row and checks
 * that the adapter reports the new rows as one insertion at the end. The student test then checks
 * one row's labels, opens its details and waits for the read to be logged. The teacher test checks
 * read counts and sections, then repeats the paging as the admin after logging out.
 */
package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;

import org.junit.Test;

/** Class broadcasts: the list by pages ("load more" by the cursor), details, the read mark. */
public class ClassBroadcastsTest extends CommTestBase {

    /** Opens the list, checks the first page, loads the next by "load more"; returns the list. */
    static RecyclerView loadBothPages(Activity list) {
        RecyclerView rv = list.findViewById(R.id.RV_Classbroadcast);
        // The first page holds ten rows, so only its last row, index 9, carries the visible
        // load-more link.
        assertEquals(10, waitForRows(rv));
        View last = bind(rv, 9).itemView.findViewById(R.id.tv_load_more);
        assertEquals(View.VISIBLE, last.getVisibility());
        // Holds the start and count of the latest insertion; it is an array so that the anonymous
        // observer can write into it.
        int[] inserted = new int[2];
        // The observer is registered before the click so it catches the insertion the next page
        // causes; a full refresh instead of an insert would leave zeros here and fail the check
        // below.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        last.performClick();
        // The ten first-page rows plus the two remaining seeded ones give twelve.
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // Start 10 and count 2 mean the new rows are appended after indexes 0 to 9.
        assertArrayEquals("the list is told of the new rows", new int[]{10, 2}, inserted);
        assertEquals("Class note 12", text(bind(rv, 11).itemView, R.id.tv_title));
        // The twelfth row is the last one, and with no further page its link stays hidden.
        assertEquals(View.GONE, bind(rv, 11).itemView.findViewById(R.id.tv_load_more).getVisibility());
        assertEquals("No more record !!", lastToast());
        return rv;
    }

    @Test
    public void studentPagesThroughBroadcastsAndReadsOne() {
        Activity list = openTile("stu1", "Stu@1234", "Class Broadcast");
        RecyclerView rv = loadBothPages(list);
        View row = bind(rv, 0).itemView;
        assertEquals("Class note 1", text(row, R.id.tv_title));
        assertEquals("Given By : Neha Verma", text(row, R.id.tv_GivenBy));
        // A student's row shows no read count, while the teacher test below finds a number in the
        // same field.
        assertEquals(View.GONE, row.findViewById(R.id.tv_read_count).getVisibility());
        Activity details = clickToOpen(list, row.findViewById(R.id.cv_class_broadcast));
        assertEquals("Note 1 for V A.", text(details.getWindow().getDecorView(), R.id.tv_desc));
        // Opening the details is what counts as reading, so the wait polls until the reads logged
        // for broadcasts include this one.
        waitUntil(() -> reads("Broadcast").contains("1/1"));
    }

    @Test
    public void teacherSeesReadCountsAndSectionsAndTheAdminPagesToo() {
        Activity list = openTile("tch1", "Tch@1234", "Class Broadcast");
        RecyclerView rv = loadBothPages(list);
        assertEquals("Read Count : 0", text(bind(rv, 0).itemView, R.id.tv_read_count));
        assertEquals("Sec : V - A", text(bind(rv, 0).itemView, R.id.tv_sections));
        // The admin's pass repeats the same two-page load, so paging is checked for that role as
        // well.
        logOut(list);
        list = openTile("adm1", "Adm@1234", "Class Broadcast");
        rv = loadBothPages(list);
        assertEquals(View.VISIBLE, bind(rv, 0).itemView.findViewById(R.id.tv_sections).getVisibility());
    }
}
