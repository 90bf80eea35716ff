package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DownloadFileActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The communication jobs' tests: log in, tap a dashboard tile, work with the screen it opens. */
public abstract class CommTestBase extends ErpTestBase {

    @Override
    protected String seed() {
        // The seed resource whose records the server starts from for these tests.
        return "/seed-comm.json";
    }

    /** Logs in through the launcher and taps the dashboard tile of the given name; returns the screen it opens. */
    static <T extends Activity> T openTile(String user, String pass, String tile) {
        return tap(StartAndLoginTest.logIn(user, pass), tile);
    }

    /** Taps the dashboard tile of the given name; returns the screen it opens. */
    static <T extends Activity> T tap(DashboardActivity dash, String tile) {
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        // The tiles arrive asynchronously; the wait ends once at least one is bound.
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        // Tiles are matched by their exact text; null means no tile of that name.
        RecyclerView.ViewHolder h = row(tiles, R.id.tv_dashboard, tile);
        assertNotNull("no tile " + tile, h);
        return clickToOpen(dash, h.itemView.findViewById(R.id.cv_dashboard));
    }

    /** A bound row of the list whose text view shows the given text exactly, else null. */
    static RecyclerView.ViewHolder row(RecyclerView rv, int textId, String text) {
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = bind(rv, i);
            // Compares the shown CharSequence exactly and case-sensitively, without converting it
            // to a string.
            if (text.contentEquals(((TextView) h.itemView.findViewById(textId)).getText())) return h;
        }
        return null;
    }

    /** Row i of the list, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder bind(RecyclerView rv, int i) {
        // A zero measure spec is UNSPECIFIED, and the tall 1000 by 20000 layout lets most rows get
        // real holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        // A row beyond the laid-out area gets a fresh holder bound to position i, not one attached
        // to the list.
        if (h == null) {
            h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(h, i);
        }
        return h;
    }

    /** Waits for the list to fill and returns its adapter's item count. */
    static int waitForRows(RecyclerView rv) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The count is read after the wait, so it is at least 1.
        return rv.getAdapter().getItemCount();
    }

    /** Clicks the view and launches the screen the click starts. */
    static <T extends Activity> T clickToOpen(Activity from, View v) {
        v.performClick();
        Intent next = started(from);
        // Fails if the click started no screen.
        assertNotNull("nothing started", next);
        return launch(next);
    }

    /** Signs out on this device, so that the launcher shows the login screen again. */
    static void logOut(Activity a) {
        // Finishing the screen is not enough: the stored login must be cleared too, or the
        // launcher would sign the user in again.
        a.finish();
        context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
    }

    /** The read marks of the given kind the server has stored, as "postId/sid". */
    List<String> reads(String type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.store().coll("reads")) {
            JsonObject r = e.getAsJsonObject();
            // Only marks of the given type count, such as "1/1" for a post and reader.
            if (type.equals(r.get("type").getAsString())) out.add(r.get("postId").getAsString() + "/" + r.get("sid").getAsString());
        }
        return out;
    }

    /** Answers "Yes" to the download question the click raises; asserts the file opens in the app's viewer. */
    static void downloadOpens(Activity a, View click, String file) {
        click.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question is the latest dialog; its confirm button answers "Yes".
        ask.findViewById(R.id.confirm_button).performClick();
        Intent viewer = started(a);
        assertEquals(DownloadFileActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the file's full URL under the test server's files path.
        assertEquals("https://localhost:8443/files/" + file, viewer.getStringExtra("DownloadFilePath"));
    }

    /** Whether the view's background is the no-data picture. */
    static boolean showsNoData(View v) {
        Drawable d = v.getBackground();
        // Matches by the resource the bitmap was created from, not by its pixels.
        return d instanceof BitmapDrawable && shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() == R.drawable.no_data;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
