/*
 * Handles a failed request for a broker's company clients. It stops both the loading dialog and
 * the pull-to-refresh spinner, rolls the page counter back and shows the network-failure toast.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 经纪人的企业客户列表请求失败（BorkerDetailCompanyFragment）：收起加载与刷新，提示网络失败。
 */
final class CompanyClientErrorListener implements Response.ErrorListener {

    private final BorkerDetailCompanyFragment fragment;

    CompanyClientErrorListener(BorkerDetailCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        // Both indicators are stopped, because the request may have come from a pull-down refresh
        // or from a normal load.
        fragment.refreshLayout.setRefreshing(false);
        // A failure at page 2 returns page to 1. Page 1 itself is left alone.
        if (fragment.page > 1) {
            fragment.page--;
        }
        Toast.makeText(fragment.getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
    }
}
