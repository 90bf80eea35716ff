/*
 * Drives the dashboard's drawer, its header links, the profile picture and the notification
 * reader's mute toggle against the stub server. Server data is changed through the stub's
 * collections before or between logins, for example social links, policy flags and profile images.
 * Results are read from started intents, dialog text, menu visibility and the local database.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.MyDatabase.MyDataSource;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OrganizationPoliciesActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

/** The drawer's about, refresh, FAQ, policy and social links, the profile picture, the reader's mute toggle. */
public class DrawerTest extends ErpTestBase {

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheSchoolAsTheServerDescribesIt() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        Ui.drawer(dash, R.id.nav_about);
        BottomSheetDialog about = Ui.top(BottomSheetDialog.class);
        // The about details arrive from the server, so the test waits on the email before reading
        // the other fields at once.
        waitUntil(() -> text(about, R.id.tv_email).equals("office@greenfield.test"));
        assertEquals("Greenfield Public School Riverside", text(about, R.id.tv_school_name));
        assertEquals("AFF-1234", text(about, R.id.tv_affiliation_no));
        assertEquals("School Board", text(about, R.id.affiliated_to));
        assertEquals("100001", text(about, R.id.tv_pin));
    }

    @Test
    public void drawerEntriesFollowTheRoleAndOpenTheirPages() {
        JsonObject loginData = Ui.coll(server, "loginData").get(0).getAsJsonObject();
        loginData.getAsJsonObject("socialMediaLinks").addProperty("youtube", "{{base}}/files/guide.html");
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        NavigationView nav = dash.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_HealthCheckUp).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_SchoolPolicy).isVisible());

        Ui.drawer(dash, R.id.nav_SchoolPolicy);
        assertEquals(OrganizationPoliciesActivity.class.getName(), started(dash).getComponent().getClassName());

        Ui.drawer(dash, R.id.nav_FAQ);
        // The main looper is moved forward one second before the FAQ's view intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent faq = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertTrue(faq.getDataString().endsWith("/help/faq.pdf"));

        nav.getHeaderView(0).findViewById(R.id.iv_Youtube).performClick();
        assertEquals("https://localhost:8443/files/guide.html", shadowOf(dash).getNextStartedActivity().getDataString());

        Ui.drawer(dash, R.id.nav_refresh);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(dash)) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());

        // With showPolicy off and helpDoc removed, a teacher login hides the health check-up,
        // policy and FAQ entries.
        loginData.addProperty("showPolicy", false);
        loginData.remove("helpDoc");
        // The saved login details are cleared so the teacher logs in fresh, not into the stored
        // student session.
        context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
        NavigationView teachers = StartAndLoginTest.logIn("tch1", "Tch@1234").findViewById(R.id.nav_view);
        assertFalse(teachers.getMenu().findItem(R.id.nav_HealthCheckUp).isVisible());
        assertFalse(teachers.getMenu().findItem(R.id.nav_SchoolPolicy).isVisible());
        assertFalse(teachers.getMenu().findItem(R.id.nav_FAQ).isVisible());
    }

    @Test
    public void theProfilePictureOpensFullSize() {
        Ui.record(server, "users", "username", "stu1").getAsJsonObject("profile").addProperty("img", "{{base}}/files/logo.png");
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        dash.findViewById(R.id.iv_CircularImageViewDashboard).performClick();
        assertTrue(Ui.inDialog(R.id.iv_show_dp) instanceof ImageView);
    }

    /**
     * Returns the mute state of the first reader row stored for the given uid.
     */
    static String reader(int uid) {
        MyDataSource db = new MyDataSource(context());
        db.open();
        String state = db.getNotificationVoiceByUid(uid).get(0).getIs_mute();
        db.close();
        return state;
    }

    @Test
    public void theReadersMuteToggleIsKeptInTheLocalDatabase() {
        DashboardActivity dash = DashboardTest.withNotifications("stu1", "Stu@1234");
        ImageView sound = dash.findViewById(R.id.iv_Notification_sound);
        // The reader starts unmuted for uid 101. Each tap plus confirmation flips the stored state
        // and the icon drawable.
        assertEquals("UNMUTE", reader(101));
        sound.performClick();
        Ui.confirm();
        assertEquals("MUTE", reader(101));
        assertEquals(R.drawable.mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        Ui.confirm();
        assertEquals("UNMUTE", reader(101));
        assertEquals(R.drawable.unmute, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }
}
