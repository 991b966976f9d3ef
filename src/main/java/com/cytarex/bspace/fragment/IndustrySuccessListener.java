/*
 * Fills ReleaseIntentFragment.industryList from a successful industry answer. Any other answer is
 * only logged, and the previous list is kept.
 */
package com.cytarex.bspace.fragment;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 行业列表应答（ReleaseIntentFragment）：成功时填入 industryList（行业菜单在列表为空时不打开）；失败只记日志。
 * Written from the fragment and the same request in EditIntentFragment.
 */
class IndustrySuccessListener implements Response.Listener<IndustryInfoResult> {
    private final ReleaseIntentFragment fragment;

    IndustrySuccessListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(IndustryInfoResult response) {
        // A ret of 1 with a null body goes to the log branch, so the list is never cleared without
        // being refilled.
        if (response.getRet() == 1 && response.getBody() != null) {
            // Clearing first makes a repeated answer replace the list instead of doubling it.
            fragment.industryList.clear();
            fragment.industryList.addAll(response.getBody());
        } else {
            MessageUtils.logInfoWithTag("ReleaseIntentFragment", "行业列表失败" + response.getMsg());
        }
    }
}
