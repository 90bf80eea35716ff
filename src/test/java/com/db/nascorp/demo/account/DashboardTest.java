/*
 * Drives each role's dashboard against the stub server. Each test logs in through
 * StartAndLoginTest.logIn and then checks the tiles built from the login reply's desktop icons,
 * the unread counts on the bell and on the tiles, the ribbon text and the html welcome dialog.
 * NotificationsTest reuses the static helpers withNotifications and badge. Every test starts from
 * a fresh server store, so writes such as a read flag or a renamed profile never carry into the
 * next test.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentCircularsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The dashboard of each role, its badges, banner and ribbon, its tiles, pull to refresh. */
public class DashboardTest extends ErpTestBase {

    /** Logs in and waits for the bell's unread count. */
    static DashboardActivity withNotifications(String user, String pass) {
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
        // The count view is found through the bell's parent because the tiles reuse the same id,
        // tv_notification_count, for their own badges.
        TextView count = ((View) dash.findViewById(R.id.iv_Notification).getParent()).findViewById(R.id.tv_notification_count);
        waitUntil(() -> count.getText().length() > 0); // the unread ones have arrived
        return dash;
    }

    /**
     * Returns the tile's badge text, or an empty string when the badge is hidden, so a tile with
     * nothing unread compares equal to "".
     */
    static String badge(DashboardActivity dash, String code) {
        TextView count = Ui.tile(dash, code).findViewById(R.id.tv_notification_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void studentSeesTilesWithUnreadCountsBannerAndRibbonAndATileOpensItsScreen() {
        DashboardActivity dash = withNotifications("stu1", "Stu@1234");

        // The login reply reaches the dashboard as the serializable extra LoginDetails, and its
        // icon list gives the expected number of tiles.
        LoginDetails details = (LoginDetails) dash.getIntent().getSerializableExtra("LoginDetails");
        RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
        assertEquals(details.getData().getdIcons().size(), tiles.getAdapter().getItemCount());
        assertEquals("Circulars", ((TextView) Ui.tile(dash, "stuCrl").findViewById(R.id.tv_dashboard)).getText().toString());
        // The bell's 2 agrees with the badges checked below: one unread on the circulars tile and
        // one on homework.
        assertEquals("2", ((TextView) ((View) dash.findViewById(R.id.iv_Notification).getParent()).findViewById(R.id.tv_notification_count)).getText().toString());
        assertEquals("1", badge(dash, "stuCrl"));
        assertEquals("1", badge(dash, "stuHW"));
        assertEquals("", badge(dash, "stuRem")); // its one notification is read already

        // The ribbon must carry the seeded announcement's text.
        assertTrue(((TextView) dash.findViewById(R.id.tv_riban)).getText().toString().contains("Winter break from 24-12-2026"));
        // The banner is told apart from other shown dialogs by having a web view and a title
        // reading Welcome; if several match, the loop keeps the last one.
        Dialog banner = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tv_title);
            if (d.findViewById(R.id.webView) != null && title != null && title.getText().toString().equals("Welcome")) banner = d;
        }
        assertNotNull("the html banner", banner);

        // Tapping the circulars tile starts the circulars screen and, as the wait below shows,
        // marks note 1 read on the server while note 2 stays unread.
        Ui.tile(dash, "stuCrl").findViewById(R.id.cv_dashboard).performClick();
        assertEquals(StudentCircularsActivity.class.getName(), started(dash).getComponent().getClassName());
        // The mark-read call completes asynchronously, so the stored flag is polled instead of
        // asserted at once.
        waitUntil(() -> Ui.record(server, "notifications", "noteId", "1").get("read").getAsBoolean());
        assertTrue(!Ui.record(server, "notifications", "noteId", "2").get("read").getAsBoolean());
    }

    @Test
    public void everyTileOfEveryRoleOpensAScreenOrItsMenu() {
        // Six roles, each with its own seeded set of tiles.
        for (String[] u : new String[][]{{"stu1", "Stu@1234"}, {"tch1", "Tch@1234"}, {"adm1", "Adm@1234"},
                {"vst1", "Vst@1234"}, {"drv1", "Drv@1234"}, {"cnd1", "Cnd@1234"}}) {
            DashboardActivity dash = StartAndLoginTest.logIn(u[0], u[1]);
            List<DesktopIcon> icons = ((LoginDetails) dash.getIntent().getSerializableExtra("LoginDetails")).getData().getdIcons();
            LinksTest.pause(); // the dashboard's own replies (the reader's dialog among them) have landed
            // Dialogs already on screen are dismissed so that a dialog opened by a tile is seen as
            // a change below.
            for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
            for (DesktopIcon icon : icons) {
                // A tile passes if it starts a screen or if the Ui.top result differs from this
                // value after the tap, which covers tiles that open a menu instead of a screen.
                Dialog before = Ui.top(Dialog.class);
                Ui.tile(dash, icon.getCode()).findViewById(R.id.cv_dashboard).performClick();
                // A one-element array lets the lambda hand back the intent it found, since a
                // lambda can capture only effectively final locals.
                Intent[] next = new Intent[1];
                try {
                    waitUntil(() -> (next[0] = started(dash)) != null || Ui.top(Dialog.class) != before);
                } catch (AssertionError e) {
                    // The timeout from waitUntil is rethrown naming the user and the tile code, so
                    // the failing tile is identified.
                    throw new AssertionError(u[0] + " tile " + icon.getCode() + " opens nothing");
                }
                for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
            }
            // Finishing the dashboard and clearing the LoginDetails preferences makes the next
            // role's logIn meet the login screen, not a dashboard reopened from saved credentials.
            dash.finish();
            context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
        }
    }

    @Test
    public void pullToRefreshLogsInAgainAndShowsTheServersNewData() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        // Renames the profile in the stored user after the login, so only a fresh login can show
        // the new name.
        Ui.record(server, "users", "username", "stu1").getAsJsonObject("profile").addProperty("name", "Aarav K. Sharma");

        // The refresh listener is called directly, and idling the looper for a second lets work
        // the refresh posts with a delay run.
        pullToRefresh(dash.findViewById(R.id.mSwipeRefreshLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent[] next = new Intent[1];
        // The refresh must start a new dashboard that shows the new name, while the old dashboard
        // finishes.
        waitUntil(() -> (next[0] = started(dash)) != null);
        DashboardActivity again = launch(next[0]);
        assertEquals("Aarav K. Sharma", ((TextView) again.findViewById(R.id.tv_ProfileName)).getText().toString());
        assertTrue(dash.isFinishing());
    }
}
