/*
 * Robolectric tests that drive the teacher app's transport screens from the dashboard. A driver
 * signs in, opens the routes dialog and goes from the first route to its pick stops, where one
 * stop is marked reached and the not-present list is checked, then to its drop stops. A teacher
 * picks a date for transport attendance and gets route-vehicle cards that open a details screen.
 * The stops helper serves both the pick and the drop path of the first test.
 */
package com.db.nascorp.demo.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchDriverStopsActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchTptAttenActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchTransportAttendanceDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Transport: the driver's routes, a route's pick and drop stops, a stop reached, students not present; the route-vehicle cards. */
public class TransportTest extends TeacherTestBase {

    /**
     * The button argument is the id of the pick or drop button in the first route row. The
     * activity returned is whatever next(dash) yields after that tap, typed by the caller.
     */
    static TchDriverStopsActivity stops(DashboardActivity dash, int button) {
        tap(dash, "My Routes");
        // Both checks are needed: the latest dialog can be null before one shows, and it may not
        // yet hold the routes list.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerViewForDriverRoutes) != null);
        RecyclerView routes = rows(ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerViewForDriverRoutes), R.id.mRecyclerViewForDriverRoutes, 2);
        // Two route rows are expected and the second must be the Hillside route, though the first
        // row is the one opened below.
        assertTrue(rowText(routes, 1).contains("Route 2 - Hillside"));
        rowAt(routes, 0).findViewById(button).performClick();
        return next(dash);
    }

    @Test
    public void aDriverMarksAPickStopReachedAndSeesWhoIsNotPresent() {
        DashboardActivity dash = dashboard("drv1", "Drv@1234");
        TchDriverStopsActivity pick = stops(dash, R.id.btn_pick);
        RecyclerView rv = rows(pick.getWindow().getDecorView(), R.id.mRecyclerViewForStops, 2);
        assertTrue(rowText(rv, 0).contains("Lake View"));
        rowAt(rv, 0).findViewById(R.id.fl_parent).performClick();
        // The Reached button is taken from whichever dialog is latest, so the row click must have
        // shown the stop dialog at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Reached).performClick();
        JsonObject stop = stored("routeStops").get(0).getAsJsonObject();
        // The first stored routeStops object is read once and then polled, so the wait ends only
        // if that same object's reached field turns true.
        waitUntil(() -> stop.get("reached").getAsBoolean());

        pick.findViewById(R.id.floating_action_button).performClick();
        Dialog absent = ShadowDialog.getLatestDialog();
        // The not-present dialog reuses the routes list id for its own list; exactly one student,
        // Diya Patel, is expected.
        RecyclerView students = absent.findViewById(R.id.mRecyclerViewForDriverRoutes);
        assertEquals(1, students.getAdapter().getItemCount());
        assertTrue(rowText(students, 0).contains("Diya Patel"));
        pick.finish();

        TchDriverStopsActivity drop = stops(dash, R.id.btn_drop);
        // The drop side of the same first route has a single stop.
        RecyclerView dropStops = rows(drop.getWindow().getDecorView(), R.id.mRecyclerViewForStops, 1);
        assertTrue(rowText(dropStops, 0).contains("Market Square"));
        drop.findViewById(R.id.floating_action_button).performClick();
        // With the drop route, the floating button ends in this toast instead of a student list.
        assertEquals("No Data Found !", lastToast());
    }

    @Test
    public void routeAndVehicleCardsForTransportAttendanceOnADate() {
        DashboardActivity dash = dashboard("tch1", "Tch@1234");
        tap(dash, "Transport Attendance");
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 is December, which the extra checked below
        // carries as 12 in day-month-year order.
        d.updateDate(2026, 11, 14);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TchTptAttenActivity t = next(dash);
        assertEquals("14-12-2026", t.getIntent().getStringExtra("mSeletedDate"));
        RecyclerView cards = rows(t.getWindow().getDecorView(), R.id.rv_route_vehicle, 1);
        assertTrue(rowText(cards, 0).contains("Route 1 - Riverside"));
        assertTrue(rowText(cards, 0).contains("BUS-7"));
        rowAt(cards, 0).findViewById(R.id.ll_crd).performClick();
        // Tapping the card must start the details activity from the attendance screen.
        assertEquals(TchTransportAttendanceDetailsActivity.class.getName(), started(t).getComponent().getClassName());
    }
}
