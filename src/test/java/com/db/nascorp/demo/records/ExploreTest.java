package com.db.nascorp.demo.records;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest extends RecordsTestBase {

    static void shot(Activity a, String name) {
        try {
            View v = a.getWindow().getDecorView();
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
            Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/shots/records1/" + name + ".png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wait(int ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void students() {
        String[] tiles = System.getProperty("tiles", "Attendance").split(",");
        for (String t : tiles) {
            try {
                Activity a = openTile(System.getProperty("u", "stu1"), System.getProperty("p", "Stu@1234"), t);
                wait(1500);
                shot(a, System.getProperty("u", "stu1") + "-" + t.replace(' ', '_'));
                a.finish();
            } catch (Throwable e) {
                System.out.println("TILE " + t + " FAILED " + e);
                e.printStackTrace(System.out);
            }
            context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
        }
    }
}
