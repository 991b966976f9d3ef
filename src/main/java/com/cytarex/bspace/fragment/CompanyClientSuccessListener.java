package com.cytarex.bspace.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.CompanyClientResult;

/**
 * 经纪人的企业客户列表应答（BorkerDetailCompanyFragment）：成功时追加本页企业并刷新列表；
 * 某页没有数据时记下总数，上拉不再请求；其他结果提示服务器的原因。Written from the fragment's package-private fields.
 */
final class CompanyClientSuccessListener implements Response.Listener<CompanyClientResult> {

    private final BorkerDetailCompanyFragment fragment;

    CompanyClientSuccessListener(BorkerDetailCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(CompanyClientResult result) {
        fragment.dismissLoading();
        fragment.refreshLayout.setRefreshing(false);
        if (result.getRet() != 1) {
            if (fragment.page > 1) {
                fragment.page--;
            }
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.getBody() == null || result.getBody().isEmpty()) {
            fragment.total = fragment.items.size();
        } else {
            fragment.items.addAll(result.getBody());
            fragment.total = -1;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
