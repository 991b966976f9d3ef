/*
 * Response callback that treats ret 1 as success and any other value as a refusal from the server,
 * logging both outcomes under the ReleaseIntentFragment tag.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 推送意向到用户手机的应答（ReleaseIntentFragment）：成功只记日志，失败提示服务器的原因。
 * Written from the fragment and the same request in EditIntentFragment.
 */
class SendTenderSuccessListener implements Response.Listener<BaseResult> {
    private final ReleaseIntentFragment fragment;

    SendTenderSuccessListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResult response) {
        // Success gives the user no visible feedback; it only writes a log line.
        if (response.getRet() == 1) {
            MessageUtils.logInfoWithTag("ReleaseIntentFragment", "推送意向到用户手机 成功");
        } else {
            MessageUtils.logInfoWithTag("ReleaseIntentFragment", "推送意向到用户手机 失败 " + response.getMsg());
            // Same detach guard as the error listener: a null activity skips the toast, while the
            // failure is still logged.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
