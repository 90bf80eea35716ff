/*
 * Drives the admission candidate dashboard from the admin seed, opened by logging in as cnd1 and
 * tapping the Registration tile. The first test reads the header and expands each profile section
 * to check its fields. It then uses the actions dialog to follow the registration form link, open
 * the documents screen and log out. The logout is checked through both the server's loggedIn flag
 * and the saved login preferences. The second test blanks the candidate's form address in the
 * store before login and expects a toast instead of a browser intent.
 */
package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.db.nascorp.demo.AdmCandidateLogin.Activities.AdmCandidateDashboardActivity;
import com.db.nascorp.demo.AdmCandidateLogin.Activities.AdmRegDocumentsActivity;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.LoginActivity;
import com.google.gson.JsonElement;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The admission candidate's dashboard, reached from the login's Registration tile. */
public class CandidateTest extends AdminTestBase {

    /**
     * Reads a TextView's current text; a cast error results if the id belongs to another kind of
     * view.
     */
    static String text(AdmCandidateDashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the actions dialog and clicks one of its buttons, relying on that dialog being the
     * latest one shown.
     */
    static void action(AdmCandidateDashboardActivity a, int button) {
        a.findViewById(R.id.btn_Actions).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void profileSectionsRegistrationDocumentsAndLogout() {
        AdmCandidateDashboardActivity a = open("cnd1", "Cnd@1234", "Registration");
        assertEquals("Kabir Singh", text(a, R.id.tv_Name));
        assertEquals("Status : Registered", text(a, R.id.tv_Status));
        assertEquals("Enquiry No : ENQ-2027-15", text(a, R.id.tv_EnqNo));
        assertEquals("Form No : F-2027-15", text(a, R.id.tv_FormNo));
        // Each pair is a header to tap and the ExpandableLayout it must expand.
        int[][] sections = {{R.id.ll_ContactInfo, R.id.mExpandableLayoutContact}, {R.id.ll_FatherInfo, R.id.mExpandableLayoutFatherInfo},
                {R.id.ll_MotherInfo, R.id.mExpandableLayoutMotherInfo}, {R.id.ll_GuardianInfo, R.id.mExpandableLayoutGuardianInfo}};
        for (int[] s : sections) {
            a.findViewById(s[0]).performClick();
            assertTrue(((ExpandableLayout) a.findViewById(s[1])).isExpanded());
        }
        // Fields inside the expanded sections carry their label prefixes.
        assertEquals("Mobile No. : 9000000051", text(a, R.id.tv_MobileNo));
        assertEquals("Father Name : Arjun Singh", text(a, R.id.tv_F_Name));
        assertEquals("Educational Qualification : Graduate", text(a, R.id.tv_F_EduQlf));
        assertEquals("Mother Name : Kiran Singh", text(a, R.id.tv_M_Name));
        assertEquals("Guardian Name : Harpreet Singh", text(a, R.id.tv_G_Name));
        assertEquals("Address : 9 Park Lane", text(a, R.id.tv_G_Address));
        assertEquals("Monthly Income : 50000", text(a, R.id.tv_G_MonthlyIncome));

        // Update registration opens the form address as an ACTION_VIEW intent whose query carries
        // school 1 and the candidate's ids of 15.
        action(a, R.id.btn_updateReg);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertTrue(form.getDataString(), form.getDataString().endsWith("/files/registration.html?school=1&cndId=15&formSaleId=15&registrationId=15"));

        // Update documents starts the documents screen with 15 in the CndId extra; 0 is read only
        // if the extra is absent.
        action(a, R.id.btn_updateDoc);
        Intent docs = started(a);
        assertEquals(AdmRegDocumentsActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals(15, docs.getIntExtra("CndId", 0));

        // Logout asks first, and the confirm button of the latest dialog answers it.
        action(a, R.id.btn_Logout);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // One-slot array so the lambda can keep the intent it finds, since the login screen is
        // started some time after the click.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(a)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // loggedIn is compared as a string, so both a JSON boolean false and the string "false"
        // pass.
        for (JsonElement u : records().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("username").getAsString().equals("cnd1")) {
                assertEquals("false", u.getAsJsonObject().get("loggedIn").getAsString());
            }
        }
        // Logout must remove the saved Username from the LoginDetails preferences.
        assertFalse(context().getSharedPreferences("LoginDetails", 0).contains("Username"));
    }

    @Test
    public void withoutAFormAddressUpdateRegistrationOnlySaysSo() {
        // Blanks regFormUrl in cnd1's data before login, so the dashboard receives no form
        // address.
        records().getAsJsonArray("users").forEach(u -> {
            if (u.getAsJsonObject().get("username").getAsString().equals("cnd1")) {
                u.getAsJsonObject().getAsJsonObject("data").addProperty("regFormUrl", "");
            }
        });
        AdmCandidateDashboardActivity a = open("cnd1", "Cnd@1234", "Registration");
        action(a, R.id.btn_updateReg);
        assertEquals(a.getString(R.string.invailid_Url_Reg), lastToast());
        // Drains every recorded intent and fails if any of them is a view intent.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) assertNotEquals(Intent.ACTION_VIEW, i.getAction());
    }
}
