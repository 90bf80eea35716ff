package com.db.nascorp.demo.account;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.google.android.material.navigation.NavigationView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import erpstub.ErpServer;
import erpstub.Store;

/** Small steps the account tests share: the dialog on top, a list's row, a drawer entry, a dashboard tile. */
final class Ui {

    private Ui() {
    }

    /** A collection of the server's live store. */
    static JsonArray coll(ErpServer server, String name) {
        // Store.coll is private, so it is reached by reflection. Tests edit the returned array and
        // expect the server to answer from it.
        try {
            Method m = Store.class.getDeclaredMethod("coll", String.class);
            m.setAccessible(true);
            return (JsonArray) m.invoke(server.store(), name);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures of the test.
            throw new AssertionError(e);
        }
    }

    /** The record of a collection whose field has this value. */
    static JsonObject record(ErpServer server, String coll, String field, String value) {
        for (JsonElement e : coll(server, coll)) {
            JsonElement v = e.getAsJsonObject().get(field);
            // Values are compared as strings, so a numeric 2 matches "2". The first match wins.
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + coll + " with " + field + "=" + value);
    }

    /** The most recently shown dialog of this kind that is still showing. */
    static <T extends Dialog> T top(Class<T> kind) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog opened later hides older ones.
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (kind.isInstance(d) && d.isShowing()
                    && !(d instanceof SweetAlertDialog && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE)) {
                return kind.cast(d);
            }
        }
        return null;
    }

    /** The view of this id in the most recently shown dialog that holds one (dialogs may come and go meanwhile). */
    static <V extends View> V inDialog(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            // Dialogs no longer showing are skipped. The result is null when none holds the id.
            V v = all.get(i).isShowing() ? all.get(i).findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Answers the question on top with its confirm button. */
    static void confirm() {
        SweetAlertDialog alert = top(SweetAlertDialog.class);
        assertNotNull("no question shown", alert);
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /** Row i of a list, laid out as on a screen. */
    static View row(RecyclerView rv, int i) {
        // Without a layout no view holders exist, and findViewHolderForAdapterPosition returns
        // null. The 20000 height lets rows far down the list be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    /** Picks a drawer entry. */
    static void drawer(DashboardActivity dash, int itemId) {
        NavigationView nav = dash.findViewById(R.id.nav_view);
        // Runs the entry's action as if it were picked in the drawer.
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    /** The tile of this code on the dashboard. */
    static View tile(DashboardActivity dash, String code) {
        LoginDetails details = (LoginDetails) dash.getIntent().getSerializableExtra("LoginDetails");
        // Assumes the tiles are shown in the order of dIcons, so index i is the adapter position.
        List<DesktopIcon> icons = details.getData().getdIcons();
        for (int i = 0; i < icons.size(); i++) {
            if (icons.get(i).getCode().equals(code)) return row(dash.findViewById(R.id.rv_forDashboardIcons), i);
        }
        throw new AssertionError("no tile " + code);
    }
}
