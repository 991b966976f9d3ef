/*
 * Handles a failed request for the certified subordinate broker list. It hides the fragment's
 * loading state, rolls its page counter back by one and shows the network-failure toast.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 已认证下属经纪人列表请求失败（UnderRzFragment）：收起加载，提示网络失败。
 */
final class BrokerLoadErrorListener implements Response.ErrorListener {

    private final UnderRzFragment fragment;

    BrokerLoadErrorListener(UnderRzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        // Steps the page back so it matches the last page that loaded, e.g. a failure at page 3
        // leaves page 2. Page 1 is never decremented, so page cannot fall below 1.
        if (fragment.page > 1) {
            fragment.page--;
        }
        Toast.makeText(fragment.getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
    }
}
