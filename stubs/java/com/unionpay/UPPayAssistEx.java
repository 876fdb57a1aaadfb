// Stand-in for the UnionPay plugin (a billing service, not rebuilt): written for this project from its callers; not the plugin's code.
package com.unionpay;

import android.app.Activity;

/** The UnionPay payment plugin is not present: starting a payment does nothing. */
public final class UPPayAssistEx {
    private UPPayAssistEx() {
    }

    public static void startPayByJAR(Activity activity, Class<?> resultActivity, String spId,
            String sysProvider, String orderInfo, String mode) {
    }
}
