/*
 * Handles a network failure of the intent-order submit for ReleaseIntentFragment. It hides the
 * fragment's loading indicator, shows a short toast, and logs the Volley error message under the
 * fragment's tag.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 意向单提交请求失败（ReleaseIntentFragment）：收起加载，提示访问异常。
 */
class PostIntentErrorListener implements Response.ErrorListener {
    private final ReleaseIntentFragment fragment;

    PostIntentErrorListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), "上传报备，访问异常", Toast.LENGTH_SHORT).show();
        MessageUtils.logInfoWithTag("ReleaseIntentFragment", "意向单提交异常" + error.getMessage());
    }
}
