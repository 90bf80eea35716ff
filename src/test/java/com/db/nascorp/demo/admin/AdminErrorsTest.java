/*
 * Checks two failure displays on the admin screens, each opened with tap from the admin seed. The
 * first test changes the saved password after login so later requests are refused, then opens each
 * tile and waits for its toast. The second empties three server collections before login and waits
 * for each screen's no_data background. background and frag turn a view's background into the
 * drawable resource id it was created from, or 0 when there is none.
 */
package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The server's refusal shown on the admin screens; empty lists showing the no-data background. */
public class AdminErrorsTest extends AdminTestBase {

    @Test
    public void theServersErrIsShown() {
        DashboardActivity dash = StartAndLoginTest.logIn("adm1", "Adm@1234");
        // Only the app's saved password changes, so later requests send a password the server
        // refuses while the open dashboard stays.
        context().getSharedPreferences("LoginDetails", 0).edit().putString("Password", "changed").commit();
        String err = "Invalid username or password";
        // Each case pairs a tile label with the exact toast expected; Staff Attendance appends "
        // !", and All Staff shows the generic no-data string instead.
        String[][] cases = {{"Admissions", err}, {"Fee Dashboard", err}, {"Approvals", err}, {"Staff Attendance", err + " !"},
                {"Gate Pass", err}, {"All Staff", context().getString(R.string.no_data_found)}};
        for (String[] c : cases) {
            // Resetting the toasts before each tile keeps a previous case's message from matching.
            ShadowToast.reset();
            Activity a = tap(dash, c[0]);
            waitUntil(() -> c[1].equals(lastToast())); // (a screen before may still show its own)
            a.finish();
        }
    }

    static int background(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void emptyListsShowTheNoDataBackground() {
        // Empties the gatePasses, empAttendance and pendingBroadcasts collections in the store
        // root before login, so the three screens receive empty lists.
        for (String c : new String[]{"gatePasses", "empAttendance", "pendingBroadcasts"}) records().add(c, new JsonArray());
        DashboardActivity dash = StartAndLoginTest.logIn("adm1", "Adm@1234");
        for (String tile : new String[]{"Gate Pass", "Staff Attendance", "Approvals"}) {
            Activity a = tap(dash, tile);
            // Only Gate Pass also toasts the no-data string.
            if (tile.equals("Gate Pass")) {
                waitUntil(() -> lastToast() != null);
                assertEquals(context().getString(R.string.no_data_found), lastToast());
            }
            // Approvals is checked on its own ll_parent; the other two go through frag because
            // their list sits inside a hosted fragment.
            waitUntil(() -> (tile.equals("Approvals") ? background(a, R.id.ll_parent) : frag(a)) == R.drawable.no_data);
            a.finish();
        }
    }

    /** The background of the hosted fragment's own ll_parent (the list's grandparent). */
    static int frag(Activity a) {
        // Tries the staff attendance list first, then the gate pass list; returns 0 while neither
        // is inflated, so the wait keeps polling.
        View f = a.findViewById(R.id.rv_EmpAttnDetails);
        if (f == null) f = a.findViewById(R.id.mRecyclerViewForGatePass);
        if (f == null) return 0;
        View p = (View) f.getParent().getParent();
        return p.getBackground() == null ? 0 : shadowOf(p.getBackground()).getCreatedFromResId();
    }
}
