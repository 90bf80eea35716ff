/*
 * Runs Pay Online against each payment gateway the server's payOnline answers can name and checks
 * what reaches that gateway. A WebView shadow records postUrl calls, since Robolectric's own
 * shadow keeps only loaded URLs and data. Before each test the student logs in once and the
 * payOnline answers are copied. payWith restores that copy, sets the gateway, opens a fresh Pay
 * Online screen and presses a button, so every gateway in the loop starts from the same answers.
 * SDK gateways answer through setTestAnswer hooks, which the @After method clears again.
 */
package com.db.nascorp.demo.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AtomPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.CcAvenuePaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.FreeChargePaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.HDFC_Pay_Activity;
import com.db.nascorp.demo.StudentLogin.Activities.JodoPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.NttDataPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OnePayPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PayOnlineActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway.BillDeskPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway.GrayQuestPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway.ICICI_BankPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.QfixPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.RazorPayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.RazorpayHDFC_VASActivity;
import com.db.nascorp.demo.StudentLogin.Activities.SabPaisaPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.WebViewActivity;
import com.db.nascorp.demo.StudentLogin.Activities.WorldLinePaymentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.Razorpay;
import com.weipl.checkout.WLCheckoutActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Each gateway the server can name opens with what Pay Online hands it; stand-ins answer unpaid unless told. */
@Config(shadows = GatewayTest.PostRecordingWebView.class)
public class GatewayTest extends PaymentsTestBase {

    /** Records what a screen posts to the gateway (Robolectric's WebView keeps only loaded URLs). */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * These fields are static, so the test can read what the last WebView posted; payWith
         * nulls both before each payment, so a post left over from the previous gateway is not
         * taken for the new one's.
         */
        static String url, body;

        /**
         * This replaces the real post: the URL and body are only stored, and nothing is loaded.
         */
        @Implementation
        protected void postUrl(String postUrl, byte[] postData) {
            url = postUrl;
            // The body is kept as UTF-8 text and is URL-decoded later, when the sent request is
            // built.
            body = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * The payOnline collection as it stood after the first login, which payWith restores before
     * every payment.
     */
    private JsonArray answers;

    @Before
    public void logInOnce() {
        openPayOnline("stu1", "Stu@1234").finish();
        // deepCopy keeps this saved copy apart from later changes to the store's collection.
        answers = server.store().coll("payOnline").deepCopy();
    }

    @After
    public void unpaidAgain() {
        // Clears every test answer a test set, so the next test starts without them.
        WLCheckoutActivity.setTestAnswer(null);
        PayUCheckoutPro.setTestAnswer(null);
        Razorpay.setTestAnswer(null, null);
    }

    /** Opens Pay Online with the school's gateway set to this one and presses Pay (or Pay with EMI). */
    private PayOnlineActivity payWith(String gateway, int button) {
        // The store's own array is emptied in place and refilled, so the server sees the restored
        // answers; a fresh deep copy each time leaves the saved ones unchanged.
        JsonArray c = server.store().coll("payOnline");
        while (c.size() > 0) c.remove(0);
        c.addAll(answers.deepCopy());
        // Also clears the recorded post, so the checks below see only this payment's request.
        useGateway(gateway);
        PostRecordingWebView.url = PostRecordingWebView.body = null;
        PayOnlineActivity pay = Robolectric.buildActivity(PayOnlineActivity.class).setup().get();
        // Waits for the dues to load, marked by the due date's text, before pressing the button.
        waitUntil(() -> !text(pay, R.id.tv_due_date).isEmpty());
        pay.findViewById(button).performClick();
        return pay;
    }

    /**
     * Returns the answer whose param.gateway equals the name; a name with no answer fails the test
     * with that name as its message.
     */
    private static JsonObject param(JsonArray answers, String gateway) {
        for (JsonElement e : answers) {
            if (e.getAsJsonObject().getAsJsonObject("param").get("gateway").getAsString().equals(gateway)) return e.getAsJsonObject();
        }
        throw new AssertionError(gateway);
    }

    /** A value of the answer as the server sends it. */
    private String served(JsonObject o, String key) {
        return o.get(key).getAsString().replace("{{base}}", "https://" + server.url());
    }

    private static Intent next(Activity from, String screen) {
        Intent[] n = new Intent[1];
        // Keeps polling started(from) until it gives an intent for the given screen class, then
        // returns that intent.
        waitUntil(() -> (n[0] = started(from)) != null && n[0].getComponent().getClassName().equals(screen));
        return n[0];
    }

    @Test
    public void eachGatewayScreenOpensWithWhatPayOnlineHandsIt() throws Exception {
        // gateway, its screen, where the screen sends the payer ("" the server's postUrl), the param keys it leaves out
        Object[][] screens = {
                {"ccAvenue", CcAvenuePaymentGatewayActivity.class, "", "redirect_url cancel_url"},
                {"hdfc", HDFC_Pay_Activity.class, "", "redirect_url cancel_url"},
                {"hdfc_dir", HDFC_Pay_Activity.class, "", "redirect_url cancel_url"},
                {"atom", AtomPaymentGatewayActivity.class, context().getString(R.string.atom_payment_url), ""},
                {"worldline", WorldLinePaymentActivity.class, context().getString(R.string.worldline_payment_url), "key"},
                {"sabpaisa", SabPaisaPaymentGatewayActivity.class, context().getString(R.string.sabpaisa_payment_url), ""},
                {"nttData", NttDataPaymentGatewayActivity.class, context().getString(R.string.ntt_data_payment_url), "salt_request salt_response"},
                {"billDesk", BillDeskPaymentGatewayActivity.class, "", ""},
                {"onePay", OnePayPaymentGatewayActivity.class, "", ""},
                {"easyPay", ICICI_BankPaymentGatewayActivity.class, "", ""},
                {"qfix", QfixPaymentGatewayActivity.class, "", ""},
                {"freecharge", FreeChargePaymentGatewayActivity.class, "", ""},
                {"Jodo", JodoPaymentGatewayActivity.class, "url", ""},
                {"getepay", WebViewActivity.class, "paymentUrl", ""},
                {"grayQuest", GrayQuestPaymentGatewayActivity.class, null, ""},
        };
        // For each row, the intent's extras must carry every param value, and then the launched
        // screen must send the payer to the target carrying every value not listed as left out.
        for (Object[] s : screens) {
            String gateway = (String) s[0];
            JsonObject answer = param(answers, gateway);
            JsonObject p = answer.getAsJsonObject("param");
            // grayQuest is reached through the Pay with EMI button; every other gateway uses Pay.
            PayOnlineActivity pay = payWith(gateway, gateway.equals("grayQuest") ? R.id.btn_pay_with_emi : R.id.btn_pay);
            Intent handed = next(pay, ((Class<?>) s[1]).getName());
            Bundle extras = handed.getExtras();
            StringBuilder all = new StringBuilder();
            // All extras are joined into one string, so each param value only has to appear
            // somewhere, whatever key the screen reads it from.
            for (String k : extras.keySet()) all.append(extras.get(k)).append('\n');
            for (String key : p.keySet()) {
                // The gateway key is skipped because it only picks the screen and is not handed
                // on.
                if (!key.equals("gateway")) assertTrue(gateway + " hands " + key, all.toString().contains(served(p, key)));
            }
            Activity screen = launch(handed);
            waitUntil(() -> true);
            // A null target marks grayQuest: no WebView is checked, only that the EMI flag is 2
            // and that the screen stays open.
            if (s[2] == null) {
                assertEquals(gateway, 2, extras.getInt("mPayOnlineOrEMI"));
                assertTrue(!screen.isFinishing());
                continue;
            }
            // An empty target means the answer's postUrl; a param key name such as Jodo's "url"
            // means that param's served value; anything else is a URL taken from the app's
            // strings.
            String target = s[2].equals("") ? served(answer, "postUrl") : p.has((String) s[2]) ? served(p, (String) s[2]) : (String) s[2];
            // Each screen class keeps its WebView under a different id.
            WebView web = screen.findViewById(screen instanceof WebViewActivity ? R.id.mWebView
                    : screen instanceof FreeChargePaymentGatewayActivity ? R.id.freecharge_webview : R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            // The request is taken from, in turn, a recorded post as url?body, then the last
            // loadData (base64-decoded when its encoding says so), then the last loaded URL.
            String sent = PostRecordingWebView.url != null ? PostRecordingWebView.url + "?" + URLDecoder.decode(PostRecordingWebView.body, "UTF-8")
                    : shadow.getLastLoadData() == null ? shadow.getLastLoadedUrl() : "base64".equals(shadow.getLastLoadData().encoding)
                    ? new String(Base64.decode(shadow.getLastLoadData().data, Base64.DEFAULT), "UTF-8") : shadow.getLastLoadData().data;
            assertNotNull(gateway, sent);
            // Either the request goes straight to the target, or it is an HTML form whose action
            // attribute, in single quotes, names the target.
            assertTrue(gateway + " goes to " + target + ": " + sent, sent.startsWith(target) || sent.contains("action='" + target + "'"));
            for (String key : p.keySet()) {
                // The left-out list is matched as a substring, so a key such as "salt" would also
                // be skipped by "salt_request salt_response"; the key used as the target is
                // skipped as well.
                if (!key.equals("gateway") && !((String) s[3]).contains(key) && !key.equals(s[2])) {
                    assertTrue(gateway + " sends " + key + ": " + sent, sent.contains(served(p, key)));
                }
            }
        }
    }

    @Test
    public void razorpayCheckoutOpensForTheOrderAndOnlyTheSdksAnswerReachesTheServer() throws Exception {
        PayOnlineActivity pay = payWith("razorpay", R.id.btn_pay);
        RazorPayActivity screen = launch(next(pay, RazorPayActivity.class.getName()));
        Intent checkout = next(screen, "com.razorpay.CheckoutActivity");
        // The checkout options handed to the SDK's activity must carry the server's order id.
        assertTrue(String.valueOf(checkout.getExtras().get("OPTIONS")).contains("orderId-1"));

        // the payer leaves the checkout: the SDK answers cancelled and nothing goes to the server
        for (android.app.Fragment f : screen.getFragmentManager().getFragments()) {
            // The Checkout fragment is found among the screen's fragments and handed a cancelled
            // result directly, with Razorpay's request code.
            if (f instanceof Checkout) f.onActivityResult(Checkout.RZP_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
        waitUntil(() -> lastToast() != null && lastToast().startsWith("Payment failed"));
        assertEquals(0, server.store().coll("paymentResponses").size());

        // the SDK answers paid: the app sends the payment to the return address, the server keeps it unconfirmed
        screen.onPaymentSuccess("pay_1", new PaymentData());
        waitUntil(() -> server.store().coll("paymentResponses").size() == 1);
        JsonObject sent = server.store().coll("paymentResponses").get(0).getAsJsonObject();
        assertEquals("pay_1", sent.get("razorpayPaymentId").getAsString());
        // The stored record's result stays "failed" even though the SDK said paid, and the app's
        // follow-up toast is the no-data message.
        assertEquals("failed", sent.get("result").getAsString());
        waitUntil(() -> screen.getString(R.string.no_data_found).equals(lastToast()));
    }

    /**
     * With no test answer set, each SDK and browser gateway takes its failure path.
     */
    @Test
    public void theSdkAndBrowserGatewaysAnswerUnpaidAndTheFailurePathRuns() {
        PayOnlineActivity pay = payWith("paynimo", R.id.btn_pay);
        waitUntil(() -> pay.getString(R.string.failed).equals(lastToast()));

        PayOnlineActivity payU = payWith("payU", R.id.btn_pay);
        waitUntil(() -> "Payment Failure !".equals(lastToast()));

        PayOnlineActivity smart = payWith("smartGateway", R.id.btn_pay);
        Intent[] browser = new Intent[1];
        // smartGateway opens a browser with ACTION_VIEW; its URL is the response endpoint with the
        // student's user name, the user_aborted status and the order id.
        waitUntil(() -> (browser[0] = shadowOf(smart).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(browser[0].getAction()));
        String url = browser[0].getDataString();
        assertTrue(url, url.startsWith("https://" + server.url() + "/api/mSendPayNimoPaymentResponse?un=stu1&"));
        assertTrue(url, url.contains("user_aborted") && url.contains("order-1"));

        PayOnlineActivity icici = payWith("icici", R.id.btn_pay);
        waitUntil(() -> (browser[0] = shadowOf(icici).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(browser[0].getAction()));
        // icici opens the gateway's page on the server directly in the browser.
        assertEquals("https://" + server.url() + "/pg/icici", browser[0].getDataString());

        PayOnlineActivity hdfc = payWith("razorpayHDFC", R.id.btn_pay);
        RazorpayHDFC_VASActivity vas = launch(next(hdfc, RazorpayHDFC_VASActivity.class.getName()));
        // razorpayHDFC with no answer shows a SweetAlert of ERROR_TYPE and stores nothing on the
        // server.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals(vas.getString(R.string.PaymentFailed), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(0, server.store().coll("paymentResponses").size());
    }

    @Test
    public void whenAStandInAnswersPaidTheSuccessPathRuns() throws Exception {
        // The worldline answer's msg reaches the server unchanged, while the stored result stays
        // "failed".
        WLCheckoutActivity.setTestAnswer(new JSONObject().put("msg", "0300|success|txn-1"));
        payWith("paynimo", R.id.btn_pay);
        waitUntil(() -> server.store().coll("paymentResponses").size() == 1);
        assertEquals("0300|success|txn-1", server.store().coll("paymentResponses").get(0).getAsJsonObject().get("msg").getAsString());
        assertEquals("failed", server.store().coll("paymentResponses").get(0).getAsJsonObject().get("result").getAsString());

        Map<String, String> paid = new HashMap<>();
        paid.put("payuResponse", "{\"status\":\"success\"}");
        // A fresh map is handed over, so later changes to paid cannot reach what the checkout
        // holds.
        PayUCheckoutPro.setTestAnswer(new HashMap<>(paid));
        payWith("payU", R.id.btn_pay);
        waitUntil(() -> lastToast() != null && lastToast().startsWith("Payment Success !"));

        // With a payment id and signature set, the VAS screen opens a browser URL carrying
        // razorpay_payment_id=pay_2 and shows the success title.
        Razorpay.setTestAnswer("pay_2", "sig_2");
        PayOnlineActivity hdfc = payWith("razorpayHDFC", R.id.btn_pay);
        RazorpayHDFC_VASActivity vas = launch(next(hdfc, RazorpayHDFC_VASActivity.class.getName()));
        Intent[] browser = new Intent[1];
        waitUntil(() -> (browser[0] = shadowOf(vas).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(browser[0].getAction()));
        assertTrue(browser[0].getDataString(), browser[0].getDataString().contains("razorpay_payment_id=pay_2"));
        assertEquals(vas.getString(R.string.PaymentSuccess), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }
}
