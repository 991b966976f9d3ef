/*
 * Handles a failed request for a broker's contacts. It stops the loading dialog and the refresh
 * spinner, rolls the page counter back and shows the network-failure toast.
 */
package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 经纪人的联系人列表请求失败（BorkerDetailContactFragment）：收起加载与刷新，提示网络失败。
 */
final class ContactsErrorListener implements Response.ErrorListener {

    private final BorkerDetailContactFragment fragment;

    ContactsErrorListener(BorkerDetailContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        // The spinner is stopped too, because a pull-down refresh also ends up in this listener.
        fragment.refreshLayout.setRefreshing(false);
        // A failure at page 4 leaves page at 3. Page 1 is never decremented.
        if (fragment.page > 1) {
            fragment.page--;
        }
        Toast.makeText(fragment.getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
    }
}
