/*
 * Parses the raw payment result string once, in the constructor, into a status and a result value,
 * and exposes both read-only. Splitting on semicolons yields segments such as
 * "resultStatus={9000}", and getValue cuts out each known key. For example,
 * "resultStatus={9000};memo={x};result={ok}" gives status "9000" and result "ok".
 */
package com.dordator.modelc.api.mine.pojo;

import android.text.TextUtils;

/**
 * 支付宝支付结果: the string PayTask.pay() returns, in the form
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" means paid; the memo is not kept.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * The text between "key={" and the last "}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // A segment without its braces yields null instead of throwing.
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
