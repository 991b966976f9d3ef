/*
 * Handles the subordinate job list answer for UnderlingWorkFragment. It hides the loading state,
 * then on ret 1 appends each returned job through the adapter. Other results only show the server
 * message.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.MyJobResult;

/**
 * 下属任务列表应答（UnderlingWorkFragment）：成功时把本页任务加进列表；其他结果提示服务器的原因。
 * Written from the fragment's package-private fields (as MyWorkFragment handles the same answer).
 */
final class JobLoadSuccessListener implements Response.Listener<MyJobResult> {

    private final UnderlingWorkFragment fragment;

    JobLoadSuccessListener(UnderlingWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(MyJobResult result) {
        fragment.dismissLoading();
        if (result.getRet() != 1) {
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Jobs are nested in body.result, so both levels are checked. If either is null, nothing
        // is added and no message is shown.
        if (result.getBody() != null && result.getBody().getResult() != null) {
            for (MyJobResult.MyJob job : result.getBody().getResult()) {
                // addItem appends after earlier pages. The list is never cleared here.
                fragment.adapter.addItem(job);
            }
        }
    }
}
