/*
 * Checks the Pay Online screen across five tests. It covers the dues loaded for a student, the fee
 * breakdown from the menu, and Pay handing the order to the gateway screen the server names. It
 * also covers the period, template and session spinners that each reload the total, the minimum on
 * a custom amount, the multi-period picker, the email and phone checks before Pay, and the toasts
 * and error alert when the server has no answer or names a gateway the app lacks.
 */
package com.db.nascorp.demo.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.PayOnlineActivity;
import com.db.nascorp.demo.StudentLogin.Activities.RazorPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Pay online: the dues, the choices that reload them, the breakdown, and Pay handing over to the gateway. */
public class PayOnlineTest extends PaymentsTestBase {

    @Test
    public void theDuesTheirBreakdownAndPayOpeningTheGatewayTheServerNames() {
        PayOnlineActivity pay = openPayOnline("stu1", "Stu@1234");
        // Totals are shown with the rupee sign, a space and a whole number.
        assertEquals("₹ 4500", text(pay, R.id.tv_total_due));
        assertEquals("14-12-2026", text(pay, R.id.tv_date_as_on));
        assertEquals("20-12-2026", text(pay, R.id.tv_due_date));
        assertEquals("rohit@mail.test", text(pay, R.id.et_email));
        assertEquals("9000000001", text(pay, R.id.et_phone));

        shadowOf(pay).clickMenuItem(R.id.action_fee);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_studentFee);
        // The fee menu item opens a dialog listing two fee heads, tuition being the first at 4000
        // of the 4500 due.
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = laidOut(rows).getChildAt(0);
        assertEquals("Tuition fee", text(row, R.id.tv_name));
        assertEquals("4000", text(row, R.id.tv_amount));
        ShadowDialog.getLatestDialog().dismiss();

        useGateway("razorpay");
        pay.findViewById(R.id.btn_pay).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(pay)) != null);
        assertEquals(RazorPayActivity.class.getName(), next[0].getComponent().getClassName());
        // The gateway screen gets the order id, the due amount without the rupee sign, and the
        // return path.
        assertEquals("orderId-1", next[0].getStringExtra("orderId"));
        assertEquals("4500", next[0].getStringExtra("amount"));
        assertEquals("/api/mSendRazerPayResponse", next[0].getStringExtra("retUrl"));
        // Pay Online finishes itself once it has handed over to the gateway screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void periodTemplateAndSessionEachReloadTheDuesAndPayTypeRebindsThePeriods() {
        PayOnlineActivity pay = openPayOnline("stu1", "Stu@1234");
        for (int id : new int[]{R.id.ll_session, R.id.ll_ammount, R.id.ll_Fee_type, R.id.ll_templet, R.id.ll_spin_Month}) {
            assertEquals(View.VISIBLE, pay.findViewById(id).getVisibility());
        }
        // For this student the single-period spinner shows and the multi-select period row is
        // hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_multiselect_period).getVisibility());

        Spinner months = pay.findViewById(R.id.spin_months);
        // Position 0 is the current period and position 2 is January, which is chosen, left and
        // chosen again.
        assertEquals("January", months.getAdapter().getItem(2));
        String current = text(pay, R.id.tv_total_due);
        choose(months, 2);
        // January brings the total to ₹ 9000, double the current ₹ 4500.
        waitUntil(() -> text(pay, R.id.tv_total_due).equals("₹ 9000"));
        choose(months, 0); // back to the current period
        waitUntil(() -> text(pay, R.id.tv_total_due).equals(current));
        choose(months, 2);
        waitUntil(() -> text(pay, R.id.tv_total_due).equals("₹ 9000"));

        Spinner templates = pay.findViewById(R.id.spin_templets);
        choose(templates, 2);
        // Template 2 changes the total to ₹ 4000, and session 1 then changes it to ₹ 1200.
        waitUntil(() -> text(pay, R.id.tv_total_due).equals("₹ 4000"));

        Spinner sessions = pay.findViewById(R.id.spin_Session);
        choose(sessions, 1);
        waitUntil(() -> text(pay, R.id.tv_total_due).equals("₹ 1200"));

        ((RadioButton) pay.findViewById(R.id.RB_Monthly)).setChecked(true);
        ((RadioButton) pay.findViewById(R.id.RB_Quarterly)).setChecked(true);
        // Quarterly rebinds the period spinner to three entries with Oct-Dec at position 1;
        // checking Monthly again brings back month names with December at 1.
        assertEquals(3, months.getAdapter().getCount());
        assertEquals("Oct-Dec", months.getAdapter().getItem(1));
        ((RadioButton) pay.findViewById(R.id.RB_Monthly)).setChecked(true);
        assertEquals("December", months.getAdapter().getItem(1));
    }

    @Test
    public void aCustomAmountUnderTheMinimumIsMarked() {
        PayOnlineActivity pay = openPayOnline("stu1", "Stu@1234");
        EditText amount = pay.findViewById(R.id.et_subject);
        // The hint carries the minimum amount of 1000.
        assertEquals("Enter Amount (Min 1000)", ((com.google.android.material.textfield.TextInputLayout) pay.findViewById(R.id.textInputLayout)).getHint().toString());
        amount.setText("500");
        // 500 is under the minimum, so the field is marked with an error at once.
        assertEquals("Min amount is :1000", amount.getError().toString());
    }

    @Test
    public void severalPeriodsChosenTogetherReloadTheDuesAndPayNeedsAnEmail() {
        PayOnlineActivity pay = openPayOnline("stu2", "Stu@2345");
        assertEquals("₹ 3000", text(pay, R.id.tv_total_due));
        // This student gets the multi-select period row instead of the month spinner.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_spin_Month).getVisibility());
        pay.findViewById(R.id.ll_multiselect_period).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.mRecyclerViewMultiSelectSpinnerWithSearch);
        ((CheckBox) laidOut(rows).getChildAt(1).findViewById(R.id.cbItems)).setChecked(true);
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.cbItems)).setChecked(true);
        // Rows 1 and 2 were ticked, and after OK the label lists them as [January, February].
        sheet.findViewById(R.id.tvOk).performClick();
        assertEquals("[January, February]", text(pay, R.id.tvSpinMonth));
        // Two periods give ₹ 6000, twice the single ₹ 3000, and the due date moves to 20-02-2027.
        waitUntil(() -> text(pay, R.id.tv_total_due).equals("₹ 6000"));
        assertEquals("20-02-2027", text(pay, R.id.tv_due_date));

        pay.findViewById(R.id.btn_pay).performClick();
        // An empty email stops Pay with an error; once the email is filled, the phone is checked
        // next, and no gateway screen is started.
        assertNotNull(((EditText) pay.findViewById(R.id.et_email)).getError());
        ((EditText) pay.findViewById(R.id.et_email)).setText("diya@mail.test");
        pay.findViewById(R.id.btn_pay).performClick();
        assertNotNull(((EditText) pay.findViewById(R.id.et_phone)).getError());
        assertNull(started(pay));
    }

    @Test
    public void theServersErrorIsShownAndAGatewayTheAppLacksIsRefused() {
        PayOnlineActivity pay = openPayOnline("stu1", "Stu@1234");
        // With gateway "none" the server's answer is the "No record found" toast.
        useGateway("none");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "No record found".equals(lastToast()));

        // An added answer for student id 1 names a gateway called "elsewhere", which the app
        // refuses with an error alert and starts nothing.
        server.store().coll("payOnline").add(com.google.gson.JsonParser.parseString(
                "{\"sid\":1,\"param\":{\"gateway\":\"elsewhere\"}}"));
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> pay.getString(R.string.getwayeNotInte).equals(lastToast()));
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert.getAlertType());
        assertNull(started(pay));
    }
}
