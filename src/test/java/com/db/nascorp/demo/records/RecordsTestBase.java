package com.db.nascorp.demo.records;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;

/** Logs in through the launcher and opens a dashboard tile, on this area's seed. */
public abstract class RecordsTestBase extends ErpTestBase {

    @Override
    protected String seed() {
        return "/seed-records.json";
    }

    /** Logs in as the user, taps the dashboard tile shown with this name and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openTile(String user, String pass, String tile) {
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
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
}
