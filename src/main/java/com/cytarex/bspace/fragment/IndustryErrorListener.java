/*
 * Logs a failed industry list request under the ReleaseIntentFragment tag. industryList is left as
 * it was, and the user sees no toast.
 */
package com.cytarex.bspace.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 行业列表请求失败（ReleaseIntentFragment）：只记日志，行业菜单提示“数据加载中”。
 */
class IndustryErrorListener implements Response.ErrorListener {
    private final ReleaseIntentFragment fragment;

    IndustryErrorListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // error.getMessage() is appended directly, so a null message is logged as the text null.
        MessageUtils.logInfoWithTag("ReleaseIntentFragment", "行业列表异常" + error.getMessage());
    }
}
