/*
 * Exercises two admin screens on the admin seed. The gate pass screen has a students' tab that
 * lists passes filtered by a status spinner and lets an approver approve a new pass; the approvals
 * screen lists circulars and class broadcasts. studentTab is the shared way into the students' tab
 * and waits out its repeated load before returning. Two tests check that replies arriving after
 * the screen is recreated leave the app running.
 */
package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.db.nascorp.demo.AdminLogin.Activities.AdmCommunicationApprovalsActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmGatePassActivity;
import com.db.nascorp.demo.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Gate passes (three tabs, students' passes by status, an approver's decision), communications awaiting approval. */
public class GatePassAndApprovalsTest extends AdminTestBase {

    @Test
    public void studentGatePassesByStatus() {
        // Tab 1 of the three is the students' tab, titled with the app's student string.
        AdmGatePassActivity a = open("adm1", "Adm@1234", "Gate Pass");
        TabLayout tabs = a.findViewById(R.id.simpleTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(a.getString(R.string.student), tabs.getTabAt(1).getText().toString());
        RecyclerView rv = studentTab(a);
        ((Spinner) a.findViewById(R.id.spin_status)).setSelection(2);
        // Spinner position 2 picks Approved, the status of only one of the three seeded passes;
        // the list reloads from the server, so the count is polled.
        waitUntil(() -> count(rv) == 1);
        String row = shown(rv);
        assertTrue(row, row.contains("Diya Patel") && row.contains("Status : Approved") && row.contains("Reason : Fever"));
        ((Spinner) a.findViewById(R.id.spin_status)).setSelection(0);
        // Position 0 brings back all three passes.
        waitUntil(() -> count(rv) == 3);
    }

    @Test
    public void anApproverDecidesOnlyOnANewPassAndTheServerKeepsTheDecision() {
        RecyclerView rv = studentTab(open("adm1", "Adm@1234", "Gate Pass"));
        // Lays the list out so its rows exist before they are inspected.
        shown(rv);
        // the seeded passes are New, Approved and Rejected: only the new one offers a decision
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.ll_btn_reject_approved).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.ll_btn_reject_approved).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.ll_btn_reject_approved).getVisibility());
        rv.setItemAnimator(null); // the changed row is rebound in place
        // Approving calls the server and rebinds row 0, so the wait ends when that row shows the
        // approver's name.
        rv.getChildAt(0).findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> shown(rv).contains("Aarav Sharma\nClass : V A\nReason : Dentist") && shown(rv.getChildAt(0)).contains("Approved By : Meera Iyer"));
        assertTrue(shown(rv.getChildAt(0)).contains("Status : Approved"));
        // The decision must also be in the server's stored pass, not only on screen.
        JsonObject pass = server.store().coll("gatePasses").get(0).getAsJsonObject();
        assertEquals("Approved", pass.getAsJsonObject("status_id").get("name").getAsString());
    }

    @Test
    public void aRefusalThatArrivesAfterARotationLeavesTheAppRunning() {
        recreateWhileRefused("adm1", "Adm@1234", "Gate Pass");
    }

    @Test
    public void aPullToRefreshLeftWithinItsDelayLeavesTheAppRunning() {
        AdmGatePassActivity a = open("adm1", "Adm@1234", "Gate Pass");
        // Climbs from the list to the SwipeRefreshLayout that encloses it.
        View swipe = studentTab(a);
        while (!(swipe instanceof SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        // The refresh starts and the activity is recreated before the refresh's delayed work runs;
        // idling three seconds lets that work run against the old screen, and the test ends only
        // once no progress dialog is left.
        pullToRefresh((SwipeRefreshLayout) swipe);
        a.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> !progressShowing());
    }

    /** Opens the students' tab; it loads its list twice (on creation and on the status spinner's first selection). */
    static RecyclerView studentTab(AdmGatePassActivity a) {
        ((TabLayout) a.findViewById(R.id.simpleTabLayout)).getTabAt(1).select();
        // Selecting the tab posts its work to the main looper. The wait then needs all three
        // passes and no SweetAlert dialog showing, because the tab loads twice and the second
        // load's dialog could still be open.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewForGatePass);
        waitUntil(() -> count(rv) == 3 && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof SweetAlertDialog && d.isShowing()));
        return rv;
    }

    @Test
    public void circularsAndBroadcastsAwaitingApproval() {
        AdmCommunicationApprovalsActivity a = open("adm1", "Adm@1234", "Approvals");
        RecyclerView circulars = a.findViewById(R.id.mRecyclerViewForCirApproval);
        RecyclerView broadcasts = a.findViewById(R.id.mRecyclerViewForClsBroadcastApproval);
        // The two lists load from separate replies, so the wait needs both counts.
        waitUntil(() -> count(broadcasts) == 1 && count(circulars) == 1);
        String c = shown(circulars), b = shown(broadcasts);
        assertTrue(c, c.contains("Sports week") && c.contains("Sports week from 10 January.") && c.contains("By : Neha Verma"));
        assertTrue(b, b.contains("Bring crayons") && b.contains("Date : 13-12-2026"));
    }
}
