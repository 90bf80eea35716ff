package com.db.nascorp.demo.records;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Logs in through the launcher and opens a dashboard tile, on this area's seed. */
public abstract class RecordsTestBase extends ErpTestBase {

    @Override
    protected String seed() {
        return "/seed-records.json";
    }

    /** Logs in as the user, taps the dashboard tile shown with this name and starts the screen it opens. */
    static <T extends Activity> T openTile(String user, String pass, String tile) {
        return openTile(StartAndLoginTest.logIn(user, pass), tile);
    }

    /** Taps the dashboard's tile shown with this name and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openTile(DashboardActivity dash, String tile) {
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tiles.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(tiles, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (tile.equals(((TextView) h.itemView.findViewById(R.id.tv_dashboard)).getText().toString())) {
                h.itemView.findViewById(R.id.cv_dashboard).performClick();
                Intent next = started(dash);
                assertNotNull(next);
                return launch(next);
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    /** Every text shown under the view (a list is laid out first, so its rows exist). */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, 4000);
        }
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Taps the attach button, picks the camera in the file sheet, and returns a taken photo to the screen. */
    static void attachPhoto(Activity a, View attach) {
        try { // FileProvider keeps the storage root of the first test that used it; each test has its own
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        attach.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.iv_camera).performClick();
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new Intent());
    }

    /** The last record of a collection of the server's store, as it holds it now. */
    JsonObject last(String coll) {
        JsonArray all = server.store().coll(coll);
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
