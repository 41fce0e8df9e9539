/*
 * Stand-in for the Alipay payment SDK's PayTask (a billing service that cannot be had here).
 * It charges nothing and answers "not paid" (user cancelled); only a test's own call to
 * setPaid(true) makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * The activity is ignored; Alipay's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        if (paid)
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
