// Stand-in for PayU CheckoutPro (in.payu:payu-checkout-pro-base), written for this project (not the SDK):
// an error reported to the app's listener.
package com.payu.base.models;

public class ErrorResponse {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
