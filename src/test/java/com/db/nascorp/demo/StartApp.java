package com.db.nascorp.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import erpstub.ErpServer;

/**
 * The README's start command (not part of the test run): the stub ERP server on stubs/erpstub/seed.json at
 * https://localhost:8443/, then MainActivity as the launcher starts it, in Robolectric (the app's host here),
 * following the screens it opens. With -Dstart.user and -Dstart.password it types them into the login screen and
 * presses its button. Each screen's text and a PNG picture go to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then hands replies to the main thread, as on a device
        ErpServer server = new ErpServer(Paths.get("stubs/erpstub/seed.json"), null).start(8443);
        Path out = Files.createDirectories(Paths.get("target/start"));
        try {
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            String user = System.getProperty("start.user");
            int n = 0;
            while (screen != null) {
                settle();
                show(screen, out, ++n);
                if (user != null && screen.findViewById(R.id.btn_login) != null) {
                    ((EditText) screen.findViewById(R.id.et_username)).setText(user);
                    ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
                    ((Button) screen.findViewById(R.id.btn_login)).performClick();
                    user = null;
                }
                screen = next(screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's server calls answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /** The next screen the given one started, if any. */
    private static Activity next(Activity from) throws Exception {
        settle();
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null && i.getComponent() == null) ;
        if (i == null) return null;
        return (Activity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static void show(Activity screen, Path out, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        String name = n + "-" + screen.getClass().getSimpleName();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream f = new FileOutputStream(out.resolve(name + ".png").toFile())) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        try (PrintWriter w = new PrintWriter(out.resolve(name + ".txt").toFile(), "UTF-8")) {
            texts(root, w);
        }
        System.out.println("screen " + name + " -> " + out.resolve(name + ".png"));
    }

    private static void texts(View v, PrintWriter w) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) w.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), w);
        }
    }
}
