package com.db.nascorp.demo.records2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.gson.JsonArray;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Logs in through the launcher and opens the screen of a dashboard tile, on this area's seed. */
public abstract class Records2TestBase extends ErpTestBase {

    @Override
    protected String seed() {
        // Each test area starts its server from its own seed file.
        return "/seed-records2.json";
    }

    /** Logs in as the user, taps the dashboard tile shown with this name and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openTile(String user, String pass, String tile) {
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
        openTileOn(dash, tile);
        // Some tiles ask the server before starting their screen, so next() waits for it.
        return launch(next(dash));
    }

    /** Taps the dashboard's tile shown with this name. */
    @SuppressWarnings("unchecked")
    static void openTileOn(DashboardActivity dash, String tile) {
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        // Tiles appear only after the dashboard has loaded them.
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tiles.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Binding each position into a fresh holder, instead of laying out the list, finds
            // tiles that would be off screen too.
            RecyclerView.ViewHolder h = a.createViewHolder(tiles, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (tile.equals(((TextView) h.itemView.findViewById(R.id.tv_dashboard)).getText().toString())) {
                h.itemView.findViewById(R.id.cv_dashboard).performClick();
                return;
            }
        }
        // No tile had this label.
        throw new AssertionError("no tile " + tile);
    }

    /** Waits for the next screen the activity starts (some tiles ask the server first). */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand out the Intent it found.
        waitUntil(() -> (next[0] = started(from)) != null);
        return next[0];
    }

    /** Lays the list out so that its rows exist as views; returns the row at the position. */
    static View row(RecyclerView rv, int position) {
        // 1080 wide exactly, up to 20000 high, so that every row gets a view. A row placed beyond
        // 20000 px would have none and fail the assertion below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** All the text a view shows, its visible text views joined by "|". */
    static String text(View v) {
        // Hidden views add nothing, and neither do their children. Example: a row showing "Term 1"
        // and "Report card" gives "Term 1|Report card|".
        if (v.getVisibility() != View.VISIBLE) return "";
        // Buttons and edit texts are text views too, such as "Attach|". An empty text view still
        // adds "|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Presses "Yes" on the confirmation the screen shows. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_button).performClick();
        // Lets the work started by the click run before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The camera, allowed and present, returns a photo for the capture the view's tap starts. */
    static void takePhoto(Activity screen, View tap) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers a handler for image capture so that a lookup for a camera finds one.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        try { // FileProvider keeps the first test's storage roots in a static cache; each test has its own
            // Reaches the private field by name; the test fails with an AssertionError if it
            // cannot be found.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        tap.performClick();
        // The tap must have started an activity for result. The result is OK with an empty Intent,
        // so no image data comes back in it.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** A collection of the server's store as it is now. */
    JsonArray records(String name) {
        try {
            // The store's "coll" method is private, so it is reached through reflection; a missing
            // method fails the test.
            Method m = server.store().getClass().getDeclaredMethod("coll", String.class);
            m.setAccessible(true);
            return (JsonArray) m.invoke(server.store(), name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the view shows the no-data picture as its background. */
    static boolean showsNoData(View v) {
        // Compares the resource the background was created from with no_data. A view with no
        // background counts as not showing it.
        return v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.no_data;
    }
}
