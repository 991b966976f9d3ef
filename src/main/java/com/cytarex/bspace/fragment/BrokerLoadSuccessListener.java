/*
 * Handles the subordinate broker list answer for UnderRzFragment. It writes the server's count
 * into totalCount and appends each returned broker through the fragment's adapter. The loading
 * indicator is hidden first in every case.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.MyUnderBorkerResult;

/**
 * 已认证下属经纪人列表应答（UnderRzFragment）：成功时记下总数并追加本页；其他结果提示服务器的原因。
 * Written from the fragment's package-private fields (as UnderBingFragment handles the same answer).
 */
final class BrokerLoadSuccessListener implements Response.Listener<MyUnderBorkerResult> {

    private final UnderRzFragment fragment;

    BrokerLoadSuccessListener(UnderRzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(MyUnderBorkerResult result) {
        fragment.dismissLoading();
        // Only ret 1 counts as success. Any other value shows the server message and leaves
        // totalCount and the list unchanged.
        if (result.getRet() != 1) {
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // totalCount is taken from the server even when the page body is null.
        fragment.totalCount = result.getCount();
        if (result.getBody() != null) {
            // Items go through adapter.addItem one at a time, after the rows already present, so
            // earlier pages are kept.
            for (MyUnderBorkerResult.MyUnderBorker broker : result.getBody()) {
                fragment.adapter.addItem(broker);
            }
        }
    }
}
