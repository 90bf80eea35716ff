/*
 * Sets up fee payment tests: the server is seeded from seed-payments.json, and static helpers
 * drive the app up to the Pay Online screen. openPayOnline logs in through
 * StartAndLoginTest.logIn, finds and clicks the Pay Online dashboard tile, checks the activity
 * that the click started, launches it and waits until the dues appear. The text, choose and
 * laidOut helpers read views, pick spinner entries and lay out lists for the tests. useGateway
 * edits the shared server store in place, so it affects only requests made after it runs.
 */
package com.db.nascorp.demo.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PayOnlineActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;

/** The fee payment seed (seed-payments.json) and the way to the Pay Online screen. */
abstract class PaymentsTestBase extends ErpTestBase {

    @Override
    protected String seed() {
        return "/seed-payments.json";
    }

    /** Logs in, taps the dashboard's Pay Online tile and waits for the dues. */
    static PayOnlineActivity openPayOnline(String user, String pass) {
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        // The tile list fills in after login, so this waits until the adapter exists and holds at
        // least one tile before scanning it.
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        // Each tile is bound into a fresh holder of its own because the RecyclerView itself is not
        // laid out. A tile whose label equals "Pay Online" has its card clicked. If no tile has
        // that label, nothing is clicked.
        RecyclerView.Adapter<RecyclerView.ViewHolder> tileAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tiles.getAdapter();
        for (int i = 0; i < tileAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = tileAdapter.createViewHolder(tiles, tileAdapter.getItemViewType(i));
            tileAdapter.bindViewHolder(h, i);
            if (text(h.itemView, R.id.tv_dashboard).equals("Pay Online")) h.itemView.findViewById(R.id.cv_dashboard).performClick();
        }
        // The click only asks for the next screen, so the intent it started is checked and then
        // launched here by hand.
        Intent next = started(dash);
        assertNotNull(next);
        assertEquals(PayOnlineActivity.class.getName(), next.getComponent().getClassName());
        PayOnlineActivity pay = launch(next);
        // A non-empty due date shows that the dues answer has reached the screen.
        waitUntil(() -> !text(pay, R.id.tv_due_date).isEmpty());
        return pay;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The user picks this entry of the spinner. */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The listener is called directly, with the position also used as the id, so the screen
        // reacts at once. The spinner must already have a listener set, otherwise this throws a
        // NullPointerException.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    static RecyclerView laidOut(RecyclerView rows) {
        // Measures the list at exactly 1000 by 2000 pixels and lays it out, so rows that fit are
        // created as children. Rows beyond 2000 pixels stay unbound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** Sets the school's gateway: of the seeded payOnline answers only the one for this gateway is kept. */
    void useGateway(String gateway) {
        JsonArray answers = server.store().coll("payOnline");
        // Removal goes through the iterator, so the array can shrink while it is being walked.
        // Every answer must carry param.gateway as a string. For example, with answers for
        // gateways A and B, useGateway("A") leaves only A's answer.
        for (Iterator<JsonElement> i = answers.iterator(); i.hasNext(); ) {
            String g = i.next().getAsJsonObject().getAsJsonObject("param").get("gateway").getAsString();
            if (!g.equals(gateway)) i.remove();
        }
    }
}
