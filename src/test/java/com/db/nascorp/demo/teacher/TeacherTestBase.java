package com.db.nascorp.demo.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;

/** Teacher, admin and driver jobs on the seed seed-teacher.json: login, a dashboard tile, the screen it opens. */
public abstract class TeacherTestBase extends ErpTestBase {

    /**
     * Every test in a subclass starts from this seed unless it overrides seed() again.
     */
    @Override
    protected String seed() {
        return "/seed-teacher.json";
    }

    /** The circulars screen's onDestroy releases the shared speech engine; finish() under Robolectric doesn't destroy. */
    @org.junit.After
    public void releaseSpeech() {
        // Runs after each test, so an engine a circulars screen took is let go even though
        // finish() did not destroy that screen.
        com.db.nascorp.demo.Utils.TextToSpeechHelper.shutdownTextToSpeech();
    }

    /** A collection of the server's store, as it holds it now. */
    protected com.google.gson.JsonArray stored(String coll) {
        // Callers may keep an element and poll it. TransportTest reads a stop once and then waits
        // on its reached flag.
        return server.store().coll(coll);
    }

    protected static DashboardActivity dashboard(String user, String pass) {
        return StartAndLoginTest.logIn(user, pass);
    }

    /** Taps the dashboard tile with this label. */
    protected static void tap(DashboardActivity dash, String label) {
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        // The tiles are filled after the dashboard starts. Without this wait the loop below sees
        // no rows and the method throws.
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View row = rowAt(tiles, i);
            // getText() gives a CharSequence that may be spanned, so contentEquals is used;
            // String.equals would be false against it.
            if (label.contentEquals(((TextView) row.findViewById(R.id.tv_dashboard)).getText())) {
                row.findViewById(R.id.cv_dashboard).performClick();
                return;
            }
        }
        // The label is exact text. A label not on the dashboard ends the test here, not with a
        // later timeout.
        throw new AssertionError("no tile " + label);
    }

    /** Taps the tile and starts the screen it asks for. */
    protected static <T extends Activity> T open(DashboardActivity dash, String label) {
        tap(dash, label);
        // The tap starts the screen from the dashboard, so the started intent is read from dash.
        return next(dash);
    }

    /** Waits for the screen the activity starts next and starts it. */
    protected static <T extends Activity> T next(Activity from) {
        // A lambda cannot assign a local, so a one-element array keeps the Intent of the poll that
        // ended the wait.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(from)) != null);
        return launch(next[0]);
    }

    /** Taps the attach icon, picks the camera in the file sheet and returns a taken photo (it is uploaded). */
    protected static void attachPhoto(Activity a, View attach) {
        try { // FileProvider keeps the roots of the first test's files dir; every Robolectric test has its own
            // The private field name is read by reflection. If it is missing, the test fails with
            // AssertionError rather than reusing stale roots.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Granted up front so the screen finds the permission held and does not ask for it.
        org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Robolectric's package manager knows no app for ACTION_IMAGE_CAPTURE until one is
        // registered. This gives the capture intent an activity to resolve to.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        org.robolectric.Shadows.shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        attach.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
        // Null here (no capture started) ends in a NullPointerException on .intent.
        Intent shot = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // The capture is answered with RESULT_OK and an empty Intent.
        org.robolectric.Shadows.shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new Intent());
    }

    /** Picks list items in a multi-choice dialog (MultiSelectionSpinner) and confirms. */
    protected static void multiSelect(View spinner, int... positions) {
        spinner.performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Each click toggles the item, so a position given twice ends unchecked. The view argument
        // is null and the id equals the position.
        for (int p : positions) d.getListView().performItemClick(null, p, p);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true); // the dialog's buttons answer through the main looper
    }

    /** Selects a spinner entry and tells its listener, as a user's pick does. */
    protected static void select(android.widget.Spinner spin, int position) {
        // setSelection only notifies on a later layout pass, so the listener is called here
        // directly. It throws if no listener is set.
        spin.setSelection(position);
        spin.getOnItemSelectedListener().onItemSelected(spin, null, position, position);
    }

    /** The laid-out row view at the position. */
    protected static View rowAt(RecyclerView rv, int position) {
        // The list is laid out 1000 px wide and up to 30000 px tall, so every row that fits in
        // 30000 px gets a view holder. For a position past that, findViewHolderForAdapterPosition
        // gives null and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 30000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** All the text a row shows, joined by " | ". */
    protected static String rowText(RecyclerView rv, int position) {
        StringBuilder b = new StringBuilder();
        collect(rowAt(rv, position), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Depth-first order, and every text is followed by " | ", so two texts "A" and "B" give "A
        // | B | ".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    protected static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows this many rows. */
    protected static RecyclerView rows(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        // Waits for exactly count rows; a list holding more keeps it waiting as well.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }
}
