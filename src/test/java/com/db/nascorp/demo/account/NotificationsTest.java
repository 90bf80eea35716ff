/*
 * Checks notifications from three places: the dashboard bell opens a bottom sheet of unread notes
 * with a read-all action, the notifications tile opens the full list whose rows open a detail
 * screen, and the dashboard's stacked cards react to a swipe. Results are confirmed against the
 * stub server's stored read flags through the read helper. User stu2, who has no notifications,
 * covers the empty case.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AllNotificationsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.AllNotificationsDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;

import java.lang.reflect.Field;

/** The bell's unread sheet and read all, the list of all notifications, one in detail. */
public class NotificationsTest extends ErpTestBase {

    /**
     * Turns the id into a string for the lookup by noteId and returns the stored read flag as a
     * boolean.
     */
    boolean read(int noteId) {
        return Ui.record(server, "notifications", "noteId", String.valueOf(noteId)).get("read").getAsBoolean();
    }

    /**
     * Unread rows are recognised by a bold title; a null typeface counts as not bold, and the
     * style is masked so bold italic also counts.
     */
    static boolean bold(TextView tv) {
        Typeface face = tv.getTypeface();
        return face != null && (face.getStyle() & Typeface.BOLD) != 0;
    }

    /** Opens the notifications tile of the dashboard and waits for the list's reply. */
    static AllNotificationsActivity allNotifications(DashboardActivity dash) {
        Ui.tile(dash, "stuNotify").findViewById(R.id.cv_dashboard).performClick();
        Intent next = started(dash);
        assertEquals(AllNotificationsActivity.class.getName(), next.getComponent().getClassName());
        AllNotificationsActivity all = launch(next);
        waitUntil(() -> !AccountsTest.progress());
        return all;
    }

    @Test
    public void theBellListsTheUnreadOnesAndReadAllMarksThemReadOnTheServer() {
        DashboardActivity dash = DashboardTest.withNotifications("stu1", "Stu@1234");
        View bell = dash.findViewById(R.id.iv_Notification);
        bell.performClick();
        // The sheet appears only after the unread list arrives, so the test waits for it instead
        // of reading at once.
        waitUntil(() -> Ui.top(BottomSheetDialog.class) != null);
        BottomSheetDialog sheet = Ui.top(BottomSheetDialog.class);
        RecyclerView rows = sheet.findViewById(R.id.rv_notification);
        // stu1 has two unread notes, 1 and 2; the third note in the full list is already read.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("New circular", AccountsTest.text(Ui.row(rows, 0), R.id.tv_title));
        assertEquals("Mathematics worksheet 7", AccountsTest.text(Ui.row(rows, 1), R.id.tv_message));

        // Read all asks for confirmation before anything changes on the server.
        sheet.findViewById(R.id.read_all).performClick();
        Ui.confirm();
        // The bell hides once nothing is unread, which shows the read-all call has finished.
        waitUntil(() -> bell.getVisibility() == View.GONE);
        assertTrue(read(1) && read(2));
        assertFalse(read(4)); // another user's
    }

    @Test
    public void theListShowsAllOfTheUsersNotificationsAndOneOpenedIsMarkedRead() {
        AllNotificationsActivity all = allNotifications(StartAndLoginTest.logIn("stu1", "Stu@1234"));
        RecyclerView rows = all.findViewById(R.id.rv_Notifications);
        // The full list holds all three of stu1's notes, read or not: row 1 is the unread homework
        // note and row 2 is a read one.
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView title = Ui.row(rows, 1).findViewById(R.id.tv_title);
        assertEquals("Homework", title.getText().toString());
        assertTrue(bold(title)); // unread
        assertFalse(bold(Ui.row(rows, 2).findViewById(R.id.tv_title)));

        // Opening row 1 shows its subject and text, then marks only that note, 2, read; note 1 is
        // left untouched, so opening one note does not mark them all.
        Ui.row(rows, 1).findViewById(R.id.cv_parent).performClick();
        AllNotificationsDetailsActivity details = launch(started(all));
        assertEquals("Homework", ((TextView) details.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Mathematics worksheet 7", ((TextView) details.findViewById(R.id.tv_desc)).getText().toString());
        waitUntil(() -> read(2));
        assertFalse(read(1));
    }

    @Test
    public void aCardSwipedOffTheStackLetsTheNextOneStartItFlush() throws Exception {
        // The stack's ItemTouchHelper is its first item decoration. Its private callback is taken
        // by reflection and onSwiped is called as a left swipe would call it, after which the card
        // now on top must sit flush, with a top margin of 0.
        RecyclerView stack = StartAndLoginTest.logIn("stu1", "Stu@1234").findViewById(R.id.mRecyclerViewForNotificationStyle);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(stack.getItemDecorationAt(0)))
                .onSwiped(stack.getChildViewHolder(Ui.row(stack, 0)), ItemTouchHelper.LEFT);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) Ui.row(stack, 0).getLayoutParams()).topMargin);
    }

    @Test
    public void aUserWithoutNotificationsSeesNoBellAndTheNoDataBackground() {
        // stu2 has no notifications, so the list's background becomes the no_data drawable and the
        // dashboard bell ends up hidden; both are polled because they change only after the
        // replies arrive.
        DashboardActivity dash = StartAndLoginTest.logIn("stu2", "Stu@2345");
        AllNotificationsActivity all = allNotifications(dash);
        View list = all.findViewById(R.id.ll_parent);
        waitUntil(() -> list.getBackground() != null);
        assertEquals(R.drawable.no_data, shadowOf(list.getBackground()).getCreatedFromResId());
        waitUntil(() -> dash.findViewById(R.id.iv_Notification).getVisibility() == View.GONE);
    }
}
