/*
 * Follows the background service from start to reopen: logging in to the dashboard starts it,
 * running it posts an ongoing foreground notification, and that notification's intent launches
 * MainActivity. With the old dashboard finished, MainActivity starts the dashboard again.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.MainActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.Utils.BackgroundService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The dashboard starts the background service; its ongoing notification opens the app, which reopens the dashboard. */
public class BackgroundServiceTest extends ErpTestBase {

    @Test
    public void theDashboardStartsTheServiceWhoseOngoingNotificationOpensTheApp() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        Intent start = shadowOf(dash).getNextStartedService();
        assertNotNull(start);
        assertEquals(BackgroundService.class.getName(), start.getComponent().getClassName());

        // The service is created and given one start command with the intent the dashboard sent,
        // which puts it in the foreground.
        BackgroundService service = Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        // An ongoing notification has FLAG_ONGOING_EVENT set, which this bit test checks.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The old dashboard is finished first, so the dashboard that starts next comes from
        // MainActivity.
        dash.finish();
        MainActivity main = launch(open);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(main)) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
