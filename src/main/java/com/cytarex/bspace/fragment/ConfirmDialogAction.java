/*
 * Claims the entrust at the given row by posting its id to setClaimWtyxStatesUrl, with a loading
 * indicator shown while the request runs. On ret 1 it closes the confirm dialog, clears the
 * fragment's items, resets lastId to 0 and calls requestData so the list reloads from the start.
 * Any other ret, or a network error, shows a toast and leaves the dialog open. The request is
 * tagged with the fragment and added to the shared RequestManager queue.
 */
package com.cytarex.bspace.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ClaimStatesParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ClaimStatesResult;

/**
 * 认领确认框的“确定”（ClaimFormatFragment）：用空间币认领该行的委托（setClaimWtyxStates，wtyxid 为该行 id）；
 * 成功时关闭对话框并从第一页重新加载，失败提示服务器的原因（对话框留着可再试）。
 * Written from the fragment and the paid claim of ClaimFragment / ClaimDetailsActivity on the same endpoint.
 */
class ConfirmDialogAction implements View.OnClickListener {
    private final ClaimFormatFragment fragment;
    private final int position;
    private final Dialog dialog;

    ConfirmDialogAction(ClaimFormatFragment fragment, int position, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClaimStatesParam param = new ClaimStatesParam();
        // position indexes fragment.items when the tap happens, so the list must not have been
        // cleared or reordered since the dialog was opened.
        param.setWtyxid(fragment.items.get(position).getId());
        fragment.showLoading(true);
        ApiRequest<ClaimStatesResult> request = new ApiRequest<>(ApiUrls.setClaimWtyxStatesUrl, param,
                ClaimStatesResult.class, null, new Response.Listener<ClaimStatesResult>() {
            @Override
            public void onResponse(ClaimStatesResult response) {
                fragment.dismissLoading();
                if (response.getRet() == 1) {
                    // The dialog closes only on success, so after a failure the user can tap the
                    // confirm button again.
                    dialog.dismiss();
                    // The list is cleared and the adapter notified before the reload, so the
                    // claimed row disappears at once instead of staying until the new page
                    // arrives.
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();
                    // Setting lastId back to 0 makes the following requestData start from the
                    // first page and not continue after the last row loaded.
                    fragment.lastId = 0;
                    fragment.requestData();
                } else {
                    Toast.makeText(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fragment.dismissLoading();
                Toast.makeText(fragment.getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // Volley request tags let every request carrying the same tag be cancelled together
        // through the queue. The cast to Object selects setTag(Object).
        request.setTag((Object) fragment);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
