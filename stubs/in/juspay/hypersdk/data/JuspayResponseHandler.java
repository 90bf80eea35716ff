// Stand-in for the Juspay SDK in.juspay.hypersdk, written for this project (not the SDK): the handler the
// SDK passes along with an event; the app does not use it.
package in.juspay.hypersdk.data;

public interface JuspayResponseHandler {
}
