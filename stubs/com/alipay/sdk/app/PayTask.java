/*
 * Stand-in for the Alipay SDK's PayTask. The served SDK (com.alipay.sdk:alipaysdk-android:15.8.12)
 * is not used: its pay() starts the SDK's cashier activity and waits, without a time limit, for it
 * to hand back the result, and under Robolectric that activity never runs (see pom.xml).
 * There is no cashier here: every payment answers unpaid, in the SDK's result form,
 *   resultStatus={6001};memo={用户中途取消};result={}   (6001: the user left the cashier).
 * Only a test's own call may set another answer: answerNextPayWith(result) gives the raw result
 * string of the next pay() only. lastOrderInfo() is the order string the last pay() was handed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String nextAnswer;
    private static String lastOrderInfo;

    /**
     * The activity is not kept here, whereas the SDK's PayTask uses the activity it is given to
     * open its cashier screen.
     */
    public PayTask(Activity activity) {
    }

    /** Blocks no one here: answers at once (the app calls it off the main thread, as the SDK asks). */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading is ignored, so no loading indicator ever appears, whereas the SDK shows one
        // while it works when this is true.
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            String answer = nextAnswer != null ? nextAnswer : UNPAID;
            nextAnswer = null;
            return answer;
        }
    }

    /** Not an SDK call: a test's own call setting the raw result string of the next pay(). */
    public static void answerNextPayWith(String result) {
        synchronized (PayTask.class) {
            nextAnswer = result;
        }
    }

    /** Not an SDK call: the order string the last pay() was handed (null before any). */
    public static String lastOrderInfo() {
        synchronized (PayTask.class) {
            return lastOrderInfo;
        }
    }
}
