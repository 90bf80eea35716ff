// Stand-in for PayU CheckoutPro (in.payu:payu-checkout-pro-base), written for this project (not the SDK):
// the payment's parameters, made with a Builder.
package com.payu.base.models;

public class PayUPaymentParams {

    private final String amount;
    private final String key;
    private final String transactionId;
    private final String productInfo;
    private final String firstName;
    private final String email;

    private PayUPaymentParams(Builder builder) {
        amount = builder.amount;
        key = builder.key;
        transactionId = builder.transactionId;
        productInfo = builder.productInfo;
        firstName = builder.firstName;
        email = builder.email;
    }

    public String getAmount() {
        return amount;
    }

    public String getKey() {
        return key;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public static class Builder {

        private String amount;
        private String key;
        private String transactionId;
        private String productInfo;
        private String firstName;
        private String email;

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /** No PayU server is reached, in production or test mode. */
        public Builder setIsProduction(boolean isProduction) {
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            this.productInfo = productInfo;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /** No payment page is shown, so there is nobody to prefill for. */
        public Builder setPhone(String phone) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /** PayU would post the result to these pages; no result is posted here. */
        public Builder setSurl(String surl) {
            return this;
        }

        public Builder setFurl(String furl) {
            return this;
        }

        /** Used by PayU for saved cards; there are none here. */
        public Builder setUserCredential(String userCredential) {
            return this;
        }

        public PayUPaymentParams build() {
            return new PayUPaymentParams(this);
        }
    }
}
