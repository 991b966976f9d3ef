/*
 * Error callback that holds ReleaseIntentFragment only to reach its current activity for a toast;
 * the log line is written in every case.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 推送意向到用户手机失败（ReleaseIntentFragment）：提示网络异常并记日志。
 */
class SendTenderErrorListener implements Response.ErrorListener {
    private final ReleaseIntentFragment fragment;

    SendTenderErrorListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error may arrive after the fragment is detached, when getActivity() is null. The
        // toast is then skipped, but the log below still runs.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        MessageUtils.logInfoWithTag("ReleaseIntentFragment", "推送意向到用户手机 异常" + error.getMessage());
    }
}
