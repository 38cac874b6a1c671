/*
 * Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (not served on this machine): a
 * billing stand-in. No money can be moved here, so pay answers "not paid" (resultStatus 6001, the
 * code of a payment the user left) in the resultStatus={..};memo={..};result={..} form that
 * com.alretor.entity.PayResult parses.
 *
 * setPaidForTest is for tests only: only a test's own call may make pay answer paid
 * (resultStatus 9000). The app never calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /**
     * Only tests call this.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Returns at once, without opening the Alipay checkout the SDK's call runs.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
