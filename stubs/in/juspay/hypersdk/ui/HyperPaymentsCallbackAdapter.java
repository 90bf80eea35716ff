// Stand-in for the Juspay SDK in.juspay.hypersdk, written for this project (not the SDK): the callback
// that receives the SDK's events.
package in.juspay.hypersdk.ui;

import in.juspay.hypersdk.data.JuspayResponseHandler;

import org.json.JSONObject;

public abstract class HyperPaymentsCallbackAdapter {

    public abstract void onEvent(JSONObject event, JuspayResponseHandler handler);
}
