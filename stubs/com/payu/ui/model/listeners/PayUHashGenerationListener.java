// Stand-in for PayU CheckoutPro (in.payu:payu-checkout-pro-ui), written for this project (not the SDK):
// how the app hands back a hash the SDK asked for (hash name → hash).
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
    void onHashGenerated(HashMap<String, String> map);
}
