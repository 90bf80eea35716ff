/*
 * Walks the launch path: MainActivity starts LoginActivity, which loads the school list and then
 * takes a username and password, and a good login starts DashboardActivity with the reply
 * attached. The other test classes use the static openLogin, type and logIn helpers to reach a
 * dashboard, so their waits and assertions stand in front of those tests too. The tests here cover
 * saved credentials, the student, teacher and admin roles, field checks, a wrong password and a
 * forced password change.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.MainActivity;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start and log in, through the launcher and the login screen against the stub server. */
public class StartAndLoginTest extends ErpTestBase {

    /** Opens the launcher, follows it to the login screen and waits for the school list. */
    static LoginActivity openLogin() {
        // With no login saved, the launcher has already started the login screen by the end of
        // setup, so this start is read without waiting.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = started(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = launch(next);
        // The school chooser hides once the school list has loaded, which shows the screen is
        // ready for credentials.
        waitUntil(() -> login.findViewById(R.id.ll_select_school).getVisibility() != android.view.View.VISIBLE);
        return login;
    }

    /**
     * Fills both fields and presses login, so field checks and the login request both start from
     * this click.
     */
    static void type(LoginActivity login, String user, String pass) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
    }

    /** Logs in through the launcher and the login screen; returns the dashboard it lands on. */
    public static DashboardActivity logIn(String user, String pass) {
        LoginActivity login = openLogin();
        type(login, user, pass);
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(login)) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        return launch(next[0]);
    }

    @Test
    public void withSavedCredentialsTheLauncherReopensTheDashboard() {
        // Logging in saves the credentials, so a new launcher must go to the dashboard instead of
        // the login screen; the test waits for that start.
        logIn("stu1", "Stu@1234").finish();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(main)) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, context().getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP); // the saved login stays out of backups
    }

    @Test
    public void studentTeacherAndAdminLandOnTheirDashboards() {
        // Each triple is the username, the password and the user type the login reply must report.
        for (String[] u : new String[][]{{"stu1", "Stu@1234", "Student"}, {"tch1", "Tch@1234", "Teacher"}, {"adm1", "Adm@1234", "Admin"}}) {
            DashboardActivity dash = logIn(u[0], u[1]);
            LoginDetails details = (LoginDetails) dash.getIntent().getSerializableExtra("LoginDetails");
            assertEquals(u[2], details.getData().getUser().getType());
            RecyclerView tiles = dash.findViewById(R.id.rv_forDashboardIcons);
            assertNotNull(tiles);
            // The tiles fill in after the dashboard is created, so their count is polled.
            waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
            dash.finish();
            // Clearing the saved login lets the next iteration reach the login screen instead of
            // the dashboard.
            context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
        }
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersError() {
        LoginActivity login = openLogin();
        // An empty username, then an empty password, each set an error on their own field.
        type(login, "", "x");
        assertNotNull(((EditText) login.findViewById(R.id.et_username)).getError());
        type(login, "stu1", "");
        assertNotNull(((EditText) login.findViewById(R.id.et_password)).getError());
        // A wrong password reaches the server, its message is shown as a toast, and no next screen
        // is started.
        type(login, "stu1", "wrong");
        waitUntil(() -> lastToast() != null);
        assertEquals("Invalid username or password", lastToast());
        assertTrue(started(login) == null);
    }

    @Test
    public void whenTheServerAsksForANewPasswordTheChangeSheetOpensInsteadOfTheDashboard() {
        // Sets showPwdChange on the stored user's data before logging in, so the login reply asks
        // for a new password.
        Ui.record(server, "users", "username", "stu1").getAsJsonObject("data").addProperty("showPwdChange", true);
        LoginActivity login = openLogin();
        type(login, "stu1", "Stu@1234");
        waitUntil(() -> Ui.top(BottomSheetDialog.class) != null);
        assertNotNull(Ui.top(BottomSheetDialog.class).findViewById(R.id.et_newPassword));
        assertTrue(started(login) == null);
    }
}
