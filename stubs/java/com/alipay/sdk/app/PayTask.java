// Stand-in for the Alipay SDK (a billing service, not rebuilt): written for this project from its callers; not the SDK's code.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every payment as not paid (resultStatus 6001, cancelled by the user), unless a test
 * has called setPaidForTest(true), in which case it answers 9000 (paid).
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only; nothing in the app calls it. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
