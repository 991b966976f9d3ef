/*
 * Handles a failed request for the claimable entrust list. It hides the loading state and shows
 * the network-failure toast.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 待认领委托列表请求失败（ClaimFormatFragment）：收起加载，提示网络失败。
 */
final class ClaimErrorListener implements Response.ErrorListener {

    private final ClaimFormatFragment fragment;

    ClaimErrorListener(ClaimFormatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the paged broker and contact listeners, no counter is rolled back here, so items
        // and total keep their values.
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
    }
}
