/*
 * Exercises the account flows of the logged-in app against the stub server set up by ErpTestBase:
 * adding a second stored account and switching to it, refusals when adding, changing the password
 * and logging out. The static helpers drive the UI: accounts opens the stored accounts dialog,
 * addAccount waits for the dashboard to settle and then fills the add sheet, and changePassword
 * opens the password sheet from the drawer. Each test starts from StartAndLoginTest.logIn. Results
 * are checked in four places: the last toast, the stub's user records read through Ui.record, the
 * "LoginDetails" shared preferences and the local database opened with MyDataSource.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.MyDatabase.MyDataSource;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.ChangePasswordActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Another account and switching, change password, log out. */
public class AccountsTest extends ErpTestBase {

    /** The stored accounts dialog, opened from the toolbar's account picture. */
    static RecyclerView accounts(DashboardActivity dash) {
        ((View) dash.findViewById(R.id.iv_Notification).getParent()).findViewById(R.id.iv_CircularImageViewMultipleAccount).performClick();
        // The picture is found through the parent of the notification icon, and the click opens
        // the dialog whose list is returned here.
        return Ui.inDialog(R.id.rv_multiple_user);
    }

    /** Adds an account through the accounts dialog's add sheet; returns the sheet. */
    static BottomSheetDialog addAccount(DashboardActivity dash, String user, String pass) {
        waitUntil(() -> Ui.top(SweetAlertDialog.class) == null && !progress()); // the school list has arrived
        // The sheet is opened from the accounts dialog's add entry, so it becomes the topmost
        // BottomSheetDialog, which is what the code below fills.
        accounts(dash);
        Ui.inDialog(R.id.ll_add_account).performClick();
        BottomSheetDialog sheet = Ui.top(BottomSheetDialog.class);
        ((EditText) sheet.findViewById(R.id.et_username)).setText(user);
        ((EditText) sheet.findViewById(R.id.et_password)).setText(pass);
        // Only the click happens here. The server's answer comes later, so callers wait for the
        // outcome toast.
        sheet.findViewById(R.id.btn_login).performClick();
        return sheet;
    }

    /**
     * True while a SweetAlertDialog of progress type is still showing. The isShowing check matters
     * because the shown-dialogs list also holds dialogs that were dismissed.
     */
    static boolean progress() {
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && d.isShowing() && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE) return true;
        }
        return false;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A second account added beside stu1 gives two rows in order: stu1's name with the current
     * marker, then stu2's name and school. Tapping stu2's row switches the saved username and
     * starts a screen that carries stu2's login details.
     */
    @Test
    public void aSecondAccountIsListedBesideTheFirstAndOpensOnATap() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        addAccount(dash, "stu2", "Stu@2345");
        waitUntil(() -> "Account added successfully".equals(lastToast()));

        RecyclerView list = accounts(dash);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Aarav Sharma", text(Ui.row(list, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, Ui.row(list, 0).findViewById(R.id.tv_current).getVisibility());
        assertEquals("Diya Patel", text(Ui.row(list, 1), R.id.tv_name));
        assertEquals("Greenfield Public School Riverside", text(Ui.row(list, 1), R.id.tv_school));

        Ui.row(list, 1).findViewById(R.id.cv_parent).performClick();
        // A one-element array lets the lambda store the intent it polls for, because the lambda
        // can only assign through an effectively final reference.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(dash)) != null);
        LoginDetails details = (LoginDetails) next[0].getSerializableExtra("LoginDetails");
        assertEquals("Diya Patel", details.getData().getUser().getProfile().getName());
        assertEquals("stu2", context().getSharedPreferences("LoginDetails", 0).getString("Username", ""));
    }

    /**
     * Three refusals share one sheet. An empty username is stopped on the field, stu2 with
     * password "x" is refused by the server, and stu1 cannot be added twice.
     */
    @Test
    public void addingAnAccountRefusesAnEmptyNameAWrongPasswordAndOneAlreadyStored() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        BottomSheetDialog sheet = addAccount(dash, "", "x");
        assertFalse(sheet.findViewById(R.id.spin_schools).isShown()); // one school: no picker
        // The error on the username field means the empty name never reached the server.
        assertNotNull(((EditText) sheet.findViewById(R.id.et_username)).getError());

        ((EditText) sheet.findViewById(R.id.et_username)).setText("stu2");
        // The password field still holds "x", so the server refuses stu2.
        sheet.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> lastToast() != null);
        assertEquals("Invalid username or password", lastToast());

        addAccount(dash, "stu1", "Stu@1234");
        waitUntil(() -> "Account already Added !!".equals(lastToast()));
        MyDataSource db = new MyDataSource(context());
        db.open();
        // Exactly one stored account remains, so none of the three refusals wrote a row.
        assertEquals(1, db.getAllUserDetailsData().size());
        db.close();
    }

    /** Opens the drawer's change password screen and its sheet. */
    static BottomSheetDialog changePassword(String user, String pass) {
        DashboardActivity dash = StartAndLoginTest.logIn(user, pass);
        Ui.drawer(dash, R.id.nav_change_password);
        // The screen that was started is read at once with no wait, then checked to be the change
        // password screen before it is launched.
        Intent next = started(dash);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
        return Ui.top(BottomSheetDialog.class);
    }

    static void type(BottomSheetDialog sheet, String old, String newPass, String confirm) {
        ((EditText) sheet.findViewById(R.id.et_oldPassword)).setText(old);
        ((EditText) sheet.findViewById(R.id.et_newPassword)).setText(newPass);
        ((EditText) sheet.findViewById(R.id.et_confirmPassword)).setText(confirm);
        // Callers read lastToast straight after this for checks made on the device, and wait when
        // the outcome depends on the server.
        sheet.findViewById(R.id.btn_changePassword).performClick();
    }

    /**
     * A rule counts as met only when the left compound drawable (index 0) of its TextView was
     * created from pwd_req_success. Any other drawable counts as unmet.
     */
    static boolean met(BottomSheetDialog sheet, int rule) {
        TextView tv = sheet.findViewById(rule);
        return shadowOf(tv.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.pwd_req_success;
    }

    @Test
    public void changedPasswordReachesTheServerAndOnlyTheNewOneLogsIn() {
        BottomSheetDialog sheet = changePassword("stu1", "Stu@1234");
        EditText newPassword = sheet.findViewById(R.id.et_newPassword);
        assertTrue(newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) sheet.findViewById(R.id.cb_showPassword)).setChecked(true);
        // Checking "show password" removes the password transformation, so the typed text becomes
        // readable.
        assertNull(newPassword.getTransformationMethod());
        type(sheet, "Wrong@123", "Newpass@1", "Newpass@1");
        // The toast is asserted without waiting, so this refusal is set during the click itself.
        assertEquals("Old password is incorrect", lastToast());
        type(sheet, "Stu@1234", "Newpass@1", "Newpass@2");
        assertEquals("Passwords do not match", lastToast());
        // After both refusals the stub still holds the old password.
        assertEquals("Stu@1234", Ui.record(server, "users", "username", "stu1").get("password").getAsString());

        type(sheet, "Stu@1234", "Newpass@1", "Newpass@1");
        // The back button shows up in a dialog once the change succeeds, and the check below
        // confirms the server stored the new password.
        waitUntil(() -> Ui.inDialog(R.id.btn_back) != null);
        assertEquals("Newpass@1", Ui.record(server, "users", "username", "stu1").get("password").getAsString());
        Ui.inDialog(R.id.btn_back).performClick();
        // Pressing back ends stu1's session on the server, which shows as loggedIn turning false.
        waitUntil(() -> !Ui.record(server, "users", "username", "stu1").get("loggedIn").getAsBoolean());

        // The saved login details are cleared before the login screen is opened again, so the old
        // password is tried from scratch.
        context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
        LoginActivity login = StartAndLoginTest.openLogin();
        StartAndLoginTest.type(login, "stu1", "Stu@1234");
        waitUntil(() -> lastToast() != null && lastToast().startsWith("Invalid"));
        assertTrue(StartAndLoginTest.logIn("stu1", "Newpass@1") != null);
    }

    /**
     * Worked example: "newpass1" has a lowercase letter, digits and enough length, so rules 1, 3
     * and 4 are met. It has no capital, so rule 2 is not met, and no special character, so rule 5
     * is not met. The toast names the capital first. "Newpass1" fixes the capital but still fails
     * rule 5. "Newpass/1" counts "/" as special, so the change reaches the server.
     */
    @Test
    public void eachStrongRuleShowsWhetherItIsMetAndAMissingSpecialCharacterIsRefused() {
        BottomSheetDialog sheet = changePassword("stu1", "Stu@1234");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_PwdCheck_5).getVisibility());
        type(sheet, "Stu@1234", "newpass1", "newpass1");
        assertTrue(met(sheet, R.id.tv_PwdCheck_1));
        assertFalse(met(sheet, R.id.tv_PwdCheck_2));
        assertTrue(met(sheet, R.id.tv_PwdCheck_3));
        assertTrue(met(sheet, R.id.tv_PwdCheck_4));
        assertFalse(met(sheet, R.id.tv_PwdCheck_5));
        assertEquals("Password must contain at least one capital letter", lastToast());

        type(sheet, "Stu@1234", "Newpass1", "Newpass1");
        assertTrue(met(sheet, R.id.tv_PwdCheck_2));
        assertFalse(met(sheet, R.id.tv_PwdCheck_5));
        assertEquals("Password must contain at least one special character", lastToast());

        type(sheet, "Stu@1234", "Newpass/1", "Newpass/1");
        assertTrue(met(sheet, R.id.tv_PwdCheck_5));
        waitUntil(() -> "Newpass/1".equals(Ui.record(server, "users", "username", "stu1").get("password").getAsString()));
    }

    @Test
    public void logoutEndsEveryStoredAccountOnTheServerAndClearsTheDevice() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        addAccount(dash, "stu2", "Stu@2345");
        waitUntil(() -> "Account added successfully".equals(lastToast()));
        // This precondition makes the later false a real change caused by logout.
        assertTrue(Ui.record(server, "users", "username", "stu1").get("loggedIn").getAsBoolean());

        Ui.drawer(dash, R.id.nav_logout);
        Ui.confirm();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(dash)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(Ui.record(server, "users", "username", "stu1").get("loggedIn").getAsBoolean());
        // Both stored accounts are logged out on the server, not only the one in use.
        assertFalse(Ui.record(server, "users", "username", "stu2").get("loggedIn").getAsBoolean());
        assertTrue(context().getSharedPreferences("LoginDetails", 0).getAll().isEmpty());
        MyDataSource db = new MyDataSource(context());
        db.open();
        assertTrue(db.getAllUserDetailsData().isEmpty());
        db.close();
    }

    @Test
    public void logoutStillClearsTheDeviceWhenTheServerRefusesTheLastAccount() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        // Changing stu1's password on the stub makes the server refuse that account's logout. The
        // device must still clear its saved login and open the login screen.
        Ui.record(server, "users", "username", "stu1").addProperty("password", "Changed@1"); // changed on another device
        Ui.drawer(dash, R.id.nav_logout);
        Ui.confirm();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(dash)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(context().getSharedPreferences("LoginDetails", 0).getAll().isEmpty());
    }
}
