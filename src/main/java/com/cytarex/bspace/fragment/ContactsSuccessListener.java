package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.ContactsListResult;

/**
 * 经纪人的联系人列表应答（BorkerDetailContactFragment）：成功时记下服务器总数并追加本页；
 * 其他结果提示服务器的原因。Written from the fragment's package-private fields.
 */
final class ContactsSuccessListener implements Response.Listener<ContactsListResult> {

    private final BorkerDetailContactFragment fragment;

    ContactsSuccessListener(BorkerDetailContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContactsListResult result) {
        fragment.dismissLoading();
        fragment.refreshLayout.setRefreshing(false);
        if (result.getRet() != 1) {
            if (fragment.page > 1) {
                fragment.page--;
            }
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.total = result.getCounts();
        if (result.getBody() != null) {
            fragment.items.addAll(result.getBody());
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
