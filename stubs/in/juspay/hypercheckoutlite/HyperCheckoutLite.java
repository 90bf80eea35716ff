// Stand-in for the Juspay (HDFC SmartGateway) SDK in.juspay.hypercheckoutlite, written for this project
// (not the SDK): it takes no payment. openPaymentPage() answers the callback with a "process_result" event
// for the payload's order saying the user left the payment unpaid, unless a test has set another answer
// with setTestAnswer.
package in.juspay.hypercheckoutlite;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class HyperCheckoutLite {

    private static JSONObject testAnswer;

    public static void openPaymentPage(Activity activity, JSONObject sdkPayload, HyperPaymentsCallbackAdapter callback) {
        final JSONObject answer = testAnswer;
        // The activity is ignored and no page opens, unlike the SDK, which shows its payment page
        // over it.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject event = answer;
            if (event == null) {
                event = new JSONObject();
                try {
                    JSONObject request = sdkPayload.optJSONObject("payload");
                    String orderId = request != null ? request.optString("orderId") : "";
                    JSONObject payload = new JSONObject();
                    payload.put("status", "user_aborted");
                    payload.put("orderId", orderId);
                    event.put("event", "process_result");
                    event.put("error", true);
                    event.put("errorMessage", "Payment cancelled");
                    event.put("orderId", orderId);
                    event.put("payload", payload);
                } catch (JSONException ignored) {
                    // fixed keys and texts cannot fail
                }
            }
            callback.onEvent(event, null);
        });
    }

    /** For tests only: the event the next openPaymentPage() gives (null: the unpaid result). */
    public static void setTestAnswer(JSONObject event) {
        testAnswer = event;
    }
}
