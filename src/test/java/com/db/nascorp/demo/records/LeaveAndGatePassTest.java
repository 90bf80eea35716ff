/*
 * Tests the student's leave and gate pass screens. The list screen is judged ready through its
 * static mApplyLeave field and its gate list view. openForm goes from the add button's dialog to
 * the form for kind 1 (leave) or kind 2 (gate pass). pickDate fills a date through the real
 * DatePickerDialog. submit clears the static field, submits the form and launches the list that
 * the form starts afterwards, so callers receive a list reloaded after the post. The tests check
 * both the saved server records and the rows shown.
 */
package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.ApplyLeaveActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ApplyLeaveListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The student's leave and gate pass lists, and applying for each. */
public class LeaveAndGatePassTest extends RecordsTestBase {

    static ApplyLeaveListActivity openLeaves() {
        ApplyLeaveListActivity list = openTile("stu1", "Stu@1234", "Leave");
        // mApplyLeave is static and is set once the list's data has loaded. The gate list view
        // must also exist before rows can be read.
        waitUntil(() -> ApplyLeaveListActivity.mApplyLeave != null && list.findViewById(R.id.mRecyclerViewForGate) != null);
        return list;
    }

    /** From the list's add button, the form for a leave (1) or a gate pass (2). */
    static ApplyLeaveActivity openForm(ApplyLeaveListActivity list, int which) {
        list.findViewById(R.id.fab_ApplyLeave).performClick();
        // The chooser dialog offers leave or gate pass; the chosen kind travels in the "leave"
        // extra, which is checked next.
        ShadowDialog.getLatestDialog().findViewById(which == 1 ? R.id.btn_apply_leave : R.id.btn_apply_gate_pass).performClick();
        Intent form = started(list);
        assertEquals(which, form.getIntExtra("leave", 0));
        return launch(form);
    }

    static void pickDate(ApplyLeaveActivity form, int view, int day) {
        form.findViewById(view).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, because DatePickerDialog counts months from 0.
        d.updateDate(2026, 11, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the chosen date is
        // on the form before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the form and follows it back to the list, reloaded from the server. */
    static ApplyLeaveListActivity submit(ApplyLeaveActivity form) {
        // Clearing the static field first makes the wait below see the new load rather than the
        // previous list's.
        ApplyLeaveListActivity.mApplyLeave = null;
        form.findViewById(R.id.btn_submit).performClick();
        // A one-element array lets the lambda keep the intent, and the loop waits until the form
        // has started its next screen.
        Intent[] back = new Intent[1];
        waitUntil(() -> (back[0] = started(form)) != null);
        ApplyLeaveListActivity list = launch(back[0]);
        waitUntil(() -> ApplyLeaveListActivity.mApplyLeave != null && list.findViewById(R.id.mRecyclerViewForGate) != null);
        return list;
    }

    @Test
    public void bothListsShowTheSeededRequestsAndANewLeaveWithAnAttachmentJoinsThem() {
        ApplyLeaveListActivity list = openLeaves();
        assertTrue(texts(list.findViewById(R.id.mRecyclerViewForLeave)).contains("Reason : Fever"));
        assertTrue(texts(list.findViewById(R.id.mRecyclerViewForGate)).toString().contains("Dentist"));

        ApplyLeaveActivity form = openForm(list, 1);
        pickDate(form, R.id.ll_dateFrom, 21);
        pickDate(form, R.id.ll_upto_date, 22);
        ((EditText) form.findViewById(R.id.et_reason)).setText("Wedding");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Family wedding in Jaipur.");
        attachPhoto(form, form.findViewById(R.id.iv_attachment_1));
        waitUntil(() -> form.getString(R.string.fileUploadSuccess).equals(lastToast()));

        list = submit(form);
        JsonObject leave = last("leaves");
        // Dates are saved as day-month-year with dashes.
        assertEquals("21-12-2026", leave.get("fromDate").getAsString());
        assertEquals("22-12-2026", leave.get("toDate").getAsString());
        assertTrue(leave.get("attachment").toString().contains("School_Doc_"));
        List<String> shown = texts(list.findViewById(R.id.mRecyclerViewForLeave));
        assertTrue(shown.toString(), shown.contains("Reason : Wedding"));
        // Child 1 is expected to be the new leave, which shows the pending icon.
        ImageView icon = list.<ViewGroup>findViewById(R.id.mRecyclerViewForLeave).getChildAt(1).findViewById(R.id.iv_status);
        assertEquals(R.drawable.pending_leave, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGatePassNeedsAReasonAndAPickupTimeAndThenShowsInItsList() {
        ApplyLeaveActivity form = openForm(openLeaves(), 2);
        // Submitting with no reason sets an error on the reason field; with a reason but no pickup
        // date, a toast asks for the date.
        form.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.et_reason_gate)).getError());
        ((EditText) form.findViewById(R.id.et_reason_gate)).setText("Grandmother visiting");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select Pickup Date !", lastToast());
        int before = server.store().coll("gatePasses").size();

        // Confirming the date opens a time picker next. 12:30 is then shown as 12:30 PM.
        form.findViewById(R.id.ll_pickUpDateTime).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2026, 11, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(12, 30);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the date and time sends nothing to the server; only submit does.
        assertEquals(before, server.store().coll("gatePasses").size());

        ApplyLeaveListActivity list = submit(form);
        String shown = texts(list.findViewById(R.id.mRecyclerViewForGate)).toString();
        // The row must show the pickup time in the form "15 Dec 2026, 12:30 PM".
        assertTrue(shown, shown.contains("Grandmother visiting") && shown.contains("Pickup Time : 15 Dec 2026, 12:30 PM") && !shown.contains("Invalid"));
    }

    @Test
    public void aLeaveFormMissingAFieldIsRefused() {
        ApplyLeaveActivity form = openForm(openLeaves(), 1);
        form.findViewById(R.id.btn_submit).performClick();
        // The checks run in order: dates first, then reason, then description, and finally the
        // date range.
        assertEquals(form.getString(R.string.PleaseSelectDate), lastToast());
        pickDate(form, R.id.ll_dateFrom, 21);
        // The end date 20 falls before the start date 21, so the last check fails.
        pickDate(form, R.id.ll_upto_date, 20);
        form.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.et_reason)).getError());
        ((EditText) form.findViewById(R.id.et_reason)).setText("Wedding");
        form.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.et_desc)).getError());
        ((EditText) form.findViewById(R.id.et_desc)).setText("Family wedding.");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("FromDate is greater than ToDate", ((TextView) alert.findViewById(R.id.content_text)).getText().toString());
        // The refused form adds nothing, so only the one seeded leave remains.
        assertEquals(1, server.store().coll("leaves").size());
    }
}
