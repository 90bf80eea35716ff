/*
 * Exercises the visitor list on the admin seed as the visitor-desk account. The first page shows
 * 10 visitors, and the last row's load-more adds the rest. The filter dialog from the menu narrows
 * the list by date and then by text, and the add button hands over to the add-visitor screen.
 */
package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.VisitorLogin.Activities.AddNewVisitorActivity;
import com.db.nascorp.demo.VisitorLogin.Activities.VisitorListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The visitor desk: visitors with paging, the date and text filter, the add-visitor button. */
public class VisitorDeskTest extends AdminTestBase {

    @Test
    public void visitorsPageFilterByDateAndTextAndOpenTheAddScreen() {
        VisitorListActivity a = open("vst1", "Vst@1234", "Visitors");
        RecyclerView rv = a.findViewById(R.id.rv_visitors);
        // The first page holds 10 visitors; load more brings the remaining 2.
        waitUntil(() -> count(rv) == 10);
        loadMore(rv);
        waitUntil(() -> count(rv) == 12);

        // The filter menu opens a dialog; a date is picked in it, and Update reloads the list from
        // its first page.
        shadowOf(a).clickMenuItem(R.id.action_filletr);
        Dialog d = ShadowDialog.getLatestDialog();
        pickDate(d.findViewById(R.id.ll_date), 2026, 12, 14);
        d.findViewById(R.id.btn_update).performClick();
        waitUntil(() -> count(rv) == 10);
        loadMore(rv);
        // Paging now adds only one more row, 11 in all, and a visitor from outside the date is not
        // among them.
        waitUntil(() -> count(rv) > 10);
        assertEquals(11, count(rv));
        assertFalse(shown(rv).contains("Uma Devi"));

        shadowOf(a).clickMenuItem(R.id.action_filletr);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_fts)).setText("admission");
        d.findViewById(R.id.btn_update).performClick();
        // The text filter leaves one matching visitor.
        waitUntil(() -> shown(rv).contains("Anil Mehta") && count(rv) == 1);

        // The add button starts the add screen and finishes the list screen.
        a.findViewById(R.id.fab_add_visitors).performClick();
        assertEquals(AddNewVisitorActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
