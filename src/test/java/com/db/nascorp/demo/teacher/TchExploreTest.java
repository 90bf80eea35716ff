package com.db.nascorp.demo.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.account.StartAndLoginTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TchExploreTest extends ErpTestBase {

    static void shot(View v, String name) {
        try {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 800);
            Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/shots/teacher/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    static void tile(DashboardActivity dash, String code) {
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        LoginDetails d = (LoginDetails) dash.getIntent().getSerializableExtra("LoginDetails");
        tiles.measure(0, 0); tiles.layout(0, 0, 1000, 20000);
        int n = tiles.getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            RecyclerView.ViewHolder h = tiles.findViewHolderForAdapterPosition(i);
            if (h == null) continue;
            android.widget.TextView tv = h.itemView.findViewById(R.id.tv_dashboard);
            System.out.println("TILE " + i + " " + tv.getText());
        }
    }

    static void click(DashboardActivity dash, int i) {
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        tiles.measure(0, 0); tiles.layout(0, 0, 1000, 20000);
        tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cv_dashboard).performClick();
    }

    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        try { waitUntil(() -> System.currentTimeMillis() > end); } catch (AssertionError e) {}
    }

    @Test
    public void explore() throws Exception {
        String user = System.getProperty("xuser", "tch1"), pass = System.getProperty("xpass", "Tch@1234");
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
        for (String t : System.getProperty("xtiles", "0").split(",")) {
            int i = Integer.parseInt(t);
            click(dash, i);
            settle();
            Intent next = started(dash);
            System.out.println("TILE " + i + " -> " + (next == null ? null : next.getComponent().getClassName()) + " toast " + lastToast());
            if (next == null) {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                System.out.println("  dialog " + d);
                if (d != null) shot(d.getWindow().getDecorView(), user + "-tile" + i + "-dialog");
                continue;
            }
            Activity a = launch(next);
            settle();
            System.out.println("  toast " + lastToast());
            shot(a.getWindow().getDecorView(), user + "-tile" + i);
            a.finish();
        }
    }
}
