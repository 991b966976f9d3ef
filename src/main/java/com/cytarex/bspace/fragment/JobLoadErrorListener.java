/*
 * Handles a failed request for subordinate jobs. It hides the loading state, rolls the page
 * counter back by one and shows the network-failure toast.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 下属任务列表请求失败（UnderlingWorkFragment）：收起加载，提示网络失败。
 */
final class JobLoadErrorListener implements Response.ErrorListener {

    private final UnderlingWorkFragment fragment;

    JobLoadErrorListener(UnderlingWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        // A failure at page 2 returns page to 1. Page 1 itself is left alone, so page never drops
        // below 1.
        if (fragment.page > 1) {
            fragment.page--;
        }
        Toast.makeText(fragment.getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
    }
}
