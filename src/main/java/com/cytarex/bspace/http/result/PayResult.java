/*
 * Splits a semicolon-separated key=value string and keeps only resultStatus and result, ignoring
 * every other key. Both stay null when the input is null or empty or when a key is absent.
 */
package com.cytarex.bspace.http.result;

/**
 * 支付宝支付结果: 解析 "resultStatus={...};memo={...};result={...}"
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // resultStatus= is tested first, and a resultStatus part cannot match result=, because
        // that prefix needs '=' right after result; a repeated key keeps its last value.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            // Without braces, as in resultStatus=7, it drops the key and '=' and returns 7.
            return content.substring(key.length() + 1);
        }
        // With braces, as in resultStatus={42}, it strips the prefix and the closing brace, giving
        // 42.
        return content.substring(prefix.length(), content.length() - 1);
    }
}
