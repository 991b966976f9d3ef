/*
 * Handles the server's answer to an intent-order submit, always hiding the loading indicator
 * first. When ret is 1 and yxid is non-empty, the yxid is stored in the fragment's intentId before
 * submitIntent is called, so submitIntent runs only with intentId set. Any other ret shows and
 * logs the server's msg.
 */
package com.cytarex.bspace.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.YxaddResult;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 意向单提交应答（ReleaseIntentFragment）：成功且带回 yxid 时记下意向单 id，开始上传图片（submitIntent）；
 * 其他结果提示服务器的原因。Written from the fragment and the same answer in EditIntentFragment.
 */
class PostIntentSuccessListener implements Response.Listener<YxaddResult> {
    private final ReleaseIntentFragment fragment;

    PostIntentSuccessListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(YxaddResult response) {
        fragment.dismissLoading();
        if (response.getRet() == 1) {
            // With ret 1 but an empty yxid nothing more happens: no toast, no log and no
            // submitIntent.
            if (!TextUtils.isEmpty(response.getYxid())) {
                fragment.intentId = response.getYxid();
                fragment.submitIntent();
            }
        } else {
            Toast.makeText(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            MessageUtils.logInfoWithTag("ReleaseIntentFragment", "意向单提交失败" + response.getMsg());
        }
    }
}
