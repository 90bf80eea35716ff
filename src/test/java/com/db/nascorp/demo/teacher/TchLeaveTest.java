/*
 * Walks a teacher's leave screen, whose pager holds the self-leave, approvals, attendance-approval
 * and verification tabs at positions 0 to 3. page switches the pager and takes the fragment for a
 * position from its state adapter, and list waits until that page's list has rows. decide opens a
 * tab's first request, checks that an empty remark is refused, adds a remark and confirms. The
 * tests check status changes in the server's stored selfLeaves records and filter dialogs with
 * reset. They also cover a full leave application with a photo attachment that the admin then
 * sees, and the month filter for attendance change requests.
 */
package com.db.nascorp.demo.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Activities.TchApplySelfLeaveActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchEmpAtnChangeReqTeamActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchSelfLeaveActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchSelfLeaveApproveDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Leave: self, approvals, attendance-approval and verification tabs, apply, verify / approve / reject; change requests. */
public class TchLeaveTest extends TeacherTestBase {

    /**
     * Switches the pager to a position and returns that page's view; instantiateItem gives back
     * the fragment the adapter keeps for that position.
     */
    static View page(Activity a, int position) {
        ViewPager pager = a.findViewById(R.id.simpleViewPager);
        pager.setCurrentItem(position);
        // The condition is always true, so the wait serves only to let queued work run before the
        // page is read.
        waitUntil(() -> true);
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).requireView();
    }

    static RecyclerView list(Activity a, int position, int id) {
        RecyclerView rv = page(a, position).findViewById(id);
        // It waits for at least one row, so callers can bind row 0 at once.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Opens the first request of a tab, writes a remark and presses the button. */
    static void decide(TchSelfLeaveActivity l, int tab, int button) {
        // Tabs 1 and 3 share this list id, so decide works on either one.
        rowAt(list(l, tab, R.id.rv_verifiedLeave), 0).findViewById(R.id.cv_parent).performClick();
        TchSelfLeaveApproveDetailsActivity d = next(l);
        assertEquals("Ravi Kumar", text(d.getWindow().getDecorView(), R.id.tv_name));
        d.findViewById(button).performClick();
        // The first press, with no remark, is refused with this toast.
        assertEquals("Remarks can not be empty !!", lastToast());
        ((EditText) d.findViewById(R.id.et_remarks)).setText("Noted");
        d.findViewById(button).performClick();
        // The action needs a confirmation dialog before it goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The success toast comes only after the server replies, so the caller can check the store
        // right after.
        waitUntil(() -> d.getString(R.string.success).equals(lastToast()));
    }

    @Test
    public void tabsAndAVerifiedThenApprovedRequest() {
        TchSelfLeaveActivity l = open(dashboard("tch1", "Tch@1234"), "Leave");
        assertTrue(rowText(list(l, 0, R.id.rv_self_leave), 0).contains("Casual Leave"));
        assertTrue(rowText(list(l, 2, R.id.rv_emp_attn), 0).contains("Forgot to punch in"));
        // The record is fetched once, and the checks below read this same object after each
        // decision, so they depend on the server updating it in place.
        JsonObject leave = stored("selfLeaves").get(0).getAsJsonObject();

        // Verification (tab 3) comes first, then approval (tab 1), so the status goes Verified,
        // then Approved.
        decide(l, 3, R.id.btn_verify_approved);
        assertEquals("Verified", leave.get("status").getAsString());
        decide(l, 1, R.id.btn_verify_approved);
        assertEquals("Approved", leave.get("status").getAsString());
        assertEquals("Noted", leave.get("appRejRemarks").getAsString());
    }

    @Test
    public void aRejectedRequest() {
        TchSelfLeaveActivity l = open(dashboard("tch1", "Tch@1234"), "Leave");
        decide(l, 1, R.id.btn_reject);
        assertEquals("Rejected", stored("selfLeaves").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void approvalsAndVerificationsFilterAndReset() {
        TchSelfLeaveActivity l = open(dashboard("tch1", "Tch@1234"), "Leave");
        // Both tabs share the filter dialog and the list id, and differ only in the parent layout
        // checked below.
        for (int tab : new int[]{1, 3}) {
            RecyclerView rv = list(l, tab, R.id.rv_verifiedLeave);
            page(l, tab).findViewById(R.id.mFloatingActionButtonFilter).performClick();
            Dialog f = ShadowDialog.getLatestDialog();
            // Status position 2 is expected to match none of the seeded requests, so the list
            // hides.
            select(f.findViewById(R.id.spin_leave_status), 2);
            f.findViewById(R.id.btn_search).performClick();
            waitUntil(() -> rv.getVisibility() == View.GONE);
            // When no rows remain, the page's parent gets a background; that parent is ll_parent
            // on the approvals tab and fl_parent on verification.
            assertTrue(page(l, tab).findViewById(tab == 1 ? R.id.ll_parent : R.id.fl_parent).getBackground() != null);
            page(l, tab).findViewById(R.id.mFloatingActionButtonFilter).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset_all).performClick();
            // Reset clears the filter, and the list shows again.
            waitUntil(() -> rv.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Opens a row's date picker, sets the date and confirms; the month is zero-based.
     */
    static void pickDate(View row, int year, int month, int day) {
        row.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void applyForALeaveReachesTheApprover() {
        TchSelfLeaveActivity l = open(dashboard("tch1", "Tch@1234"), "Leave");
        page(l, 0).findViewById(R.id.mFloatingActionButtonApply).performClick();
        TchApplySelfLeaveActivity a = next(l);
        select(a.findViewById(R.id.spin_leave_type), 1);
        // Saving without a from date is refused with a snackbar instead of a toast.
        a.findViewById(R.id.btn_save).performClick();
        // This lets the snackbar appear before its text is read.
        waitUntil(() -> true);
        assertEquals("Select From Date !", text(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // Month index 11 is stored as month 12 in the saved record's from date.
        pickDate(a.findViewById(R.id.ll_from_date), 2026, 11, 21);
        select(a.findViewById(R.id.spin_form_leave_type), 1);
        pickDate(a.findViewById(R.id.ll_upto_date), 2026, 11, 22);
        // To-half position 2 is what the saved record reads back as the first half.
        select(a.findViewById(R.id.spin_to_leave_type), 2);
        ((EditText) a.findViewById(R.id.et_reason)).setText("Wedding");
        ((EditText) a.findViewById(R.id.et_description)).setText("Sister's wedding.");
        // The photo uploads as soon as it is attached, and saving waits for the upload toast.
        attachPhoto(a, a.findViewById(R.id.iv_attachment_1));
        waitUntil(() -> a.getString(R.string.fileUploadSuccess).equals(lastToast()));
        a.findViewById(R.id.btn_save).performClick();
        // The seed holds two self leaves, so a third means the new one was saved, at index 2.
        waitUntil(() -> stored("selfLeaves").size() == 3);
        JsonObject saved = stored("selfLeaves").get(2).getAsJsonObject();
        assertEquals("Casual Leave", saved.get("type").getAsString());
        assertEquals("21-12-2026", saved.get("from").getAsString());
        assertEquals("First Half", saved.get("toType").getAsString());
        assertTrue(saved.getAsJsonObject("attachment1").has("servingUrl"));
        // Saving moves on to another screen, which is closed; the stored login details are then
        // cleared so the admin logs in from the start.
        next(a).finish();
        context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();

        TchSelfLeaveActivity approver = open(dashboard("adm1", "Adm@1234"), "Leave");
        RecyclerView requests = list(approver, 1, R.id.rv_verifiedLeave);
        // The admin's approvals list holds two requests, and the second is the new one.
        assertEquals(2, requests.getAdapter().getItemCount());
        assertTrue(rowText(requests, 1), rowText(requests, 1).contains("Wedding"));
    }

    @Test
    public void changeRequestsForAMonthFilterAndReset() {
        TchSelfLeaveActivity l = open(dashboard("tch1", "Tch@1234"), "Leave");
        // This waits for the attendance list first; the filter button on this tab opens the team
        // change-request screen, not a dialog.
        list(l, 2, R.id.rv_emp_attn);
        page(l, 2).findViewById(R.id.mFloatingActionButtonFilter).performClick();
        TchEmpAtnChangeReqTeamActivity r = next(l);
        // Three change requests are listed before any filter.
        RecyclerView rv = rows(r.getWindow().getDecorView(), R.id.rv_emp_attn, 3);
        shadowOf(r).clickMenuItem(R.id.action_filletr);
        Dialog f = ShadowDialog.getLatestDialog();
        f.findViewById(R.id.btn_search).performClick();
        // A search with no year picked is refused.
        assertEquals("Please Select Year...!", lastToast());
        Spinner years = f.findViewById(R.id.spin_year);
        // The year is chosen by its label's position in the spinner's adapter rather than a fixed
        // index.
        select(years, ((ArrayAdapter) years.getAdapter()).getPosition("2023"));
        select(f.findViewById(R.id.spin_month), 11);
        f.findViewById(R.id.btn_search).performClick();
        // Only one request falls in the chosen month and year.
        waitUntil(() -> r.<RecyclerView>findViewById(R.id.rv_emp_attn).getAdapter().getItemCount() == 1);
        assertTrue(rowText(r.findViewById(R.id.rv_emp_attn), 0).contains("Bus breakdown"));
        shadowOf(r).clickMenuItem(R.id.action_filletr);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset_all).performClick();
        // Reset brings back all three requests.
        waitUntil(() -> r.<RecyclerView>findViewById(R.id.rv_emp_attn).getAdapter().getItemCount() == 3);
    }
}
