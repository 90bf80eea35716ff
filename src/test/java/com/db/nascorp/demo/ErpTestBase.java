package com.db.nascorp.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import cn.pedant.SweetAlert.SweetAlertDialog;
import erpstub.ErpServer;

/**
 * Runs the stub ERP server in-process on the test seed (src/test/resources/seed.json) at the address the app's
 * directory setting names (R.string.directory_url, https://localhost:8443/), a fresh store for every test.
 * The seed is src/test/resources/seed.json unless a test class names its own through seed().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ErpTestBase {

    protected ErpServer server;

    @Before
    public void startServer() throws Exception {
        // as on a device, Retrofit hands replies to the main thread (it looks for the Dalvik VM to do so)
        System.setProperty("java.vm.name", "Dalvik");
        Path seed = Paths.get(getClass().getResource(seed()).toURI());
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                server = new ErpServer(seed, null).start(8443);
                break;
            } catch (java.net.BindException e) { // another test run on this machine holds the port: wait for it
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** The seed this test's server loads, from the test resources. */
    protected String seed() {
        return "/seed.json";
    }

    @After
    public void stopServer() throws InterruptedException {
        // let the calls the screens still make reach the server and their replies this test's main looper, so that
        // none fails into the next test
        try {
            for (int seen = -1; seen != server.requests(); ) {
                seen = server.requests();
                for (int i = 0; i < 5; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(40);
                }
            }
        } finally { // a reply that fails here must not keep the port from the next test
            server.stop();
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies arrive on OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this app the given activity started (null if none); permission requests are passed over. */
    protected static Intent started(Activity from) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null && i.getComponent() == null) ;
        return i;
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> ctl = Robolectric.buildActivity(c, intent).setup();
            return ctl.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From now on the server answers every call with an HTTP error and no body, as a failing server does. */
    protected void serverFails() {
        try {
            Field f = ErpServer.class.getDeclaredField("http");
            f.setAccessible(true);
            HttpServer http = (HttpServer) f.get(server);
            http.removeContext("/");
            http.createContext("/", ex -> {
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls the list to refresh, as a user's swipe down does. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a "please wait" progress dialog is still on screen. */
    protected static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SweetAlertDialog && d.isShowing()
                && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
