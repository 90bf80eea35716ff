/*
 * Receives the asynchronous outcome of a payment-hash request.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

public interface HashCallback {
    void onSuccess(String paymentHash);

    void onFailure(String errorMessage);
}
