package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForDashboard;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import erpstub.Store;

/** The admin, candidate and visitor-desk jobs on their own seed (src/test/resources/seed-admin.json). */
@SuppressWarnings("unchecked")
public abstract class AdminTestBase extends ErpTestBase {

    @Override
    protected String seed() {
        return "/seed-admin.json";
    }

    /** Logs in and taps the dashboard tile of that name; returns the screen it starts. */
    static <T extends Activity> T open(String user, String pass, String tile) {
        return tap(StartAndLoginTest.logIn(user, pass), tile);
    }

    /** Taps the dashboard tile of that name; returns the screen it starts. */
    static <T extends Activity> T tap(DashboardActivity dash, String tile) {
        RecyclerView rv = dash.findViewById(R.id.rv_forDashboardIcons);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        AdapterForDashboard ad = (AdapterForDashboard) rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            AdapterForDashboard.MyViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            if (((TextView) h.itemView.findViewById(R.id.tv_dashboard)).getText().toString().equals(tile)) {
                h.itemView.findViewById(R.id.cv_dashboard).performClick();
                Intent next = started(dash);
                assertNotNull(tile + " opens nothing", next);
                return launch(next);
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    /**
     * Logs in, then the password changes on the server; the tile's screen is recreated (a rotation) while the server
     * holds its replies, so that the first screen's refusals arrive after it is gone.
     */
    void recreateWhileRefused(String user, String pass, String tile) {
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
        context().getSharedPreferences("LoginDetails", 0).edit().putString("Password", "changed").commit();
        synchronized (server) {
            tap(dash, tile).recreate();
        }
        waitUntil(() -> lastToast() != null && lastToast().startsWith("Invalid username or password"));
    }

    /** All text shown under v (RecyclerViews laid out first), one line each. */
    static String shown(View v) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, 20000);
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the "load more" of the last row of a paged list. */
    static void loadMore(RecyclerView rv) {
        shown(rv);
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.tv_load_more).performClick();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Taps the view that opens a date picker and picks that date (month 1-12). */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button answers through the main looper
    }

    /** The stub server's records (to check writes, or to empty a collection). */
    JsonObject records() {
        try {
            Field f = Store.class.getDeclaredField("root");
            f.setAccessible(true);
            return (JsonObject) f.get(server.store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
