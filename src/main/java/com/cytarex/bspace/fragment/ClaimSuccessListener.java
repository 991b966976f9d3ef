/*
 * Handles the claimable entrust list answer for ClaimFormatFragment. It appends the page to
 * fragment.items and sets fragment.total. The adapter is notified whenever ret is 1.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.ClaimResult;

/**
 * 待认领委托列表应答（ClaimFormatFragment）：成功时追加本页并刷新列表；某页没有数据时记下总数，
 * 上拉不再请求；其他结果提示服务器的原因。Written from the fragment's package-private fields.
 */
final class ClaimSuccessListener implements Response.Listener<ClaimResult> {

    private final ClaimFormatFragment fragment;

    ClaimSuccessListener(ClaimFormatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ClaimResult result) {
        fragment.dismissLoading();
        if (result.getRet() != 1) {
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // When the page is null or empty, total equals the item count.
        if (result.getBody() == null || result.getBody().isEmpty()) {
            fragment.total = fragment.items.size();
        } else {
            fragment.items.addAll(result.getBody());
            // When rows arrive, total is one above the item count, e.g. 20 items after the append
            // gives total 21. Total stays larger than the list until an empty page arrives.
            fragment.total = fragment.items.size() + 1;
        }
        // The adapter is notified in both branches, so the list redraws even when nothing was
        // added.
        fragment.adapter.notifyDataSetChanged();
    }
}
