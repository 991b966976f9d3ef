package com.dordator.spaceagent.operation.client.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

/**
 * Child-view click on a row: opens an already claimed client, or asks to confirm a claim.
 */
class ClaimFragment$2 implements BaseRecyclerAdapter.OnChildViewClickListener{
    final ClaimFragment fragment;

    ClaimFragment$2(ClaimFragment fragment) {
        this.fragment = fragment;
    }

    @CheckLogin
    @Override
    public void onChildViewClickListener(View view, int position) {
        // Claimed rows skip confirmation and open the client by numeric wtid.
        if (NumberUtils.parseIntSafe(fragment.auctionList.get(position).getIsclaim()) > 0) {
            //认领列表 --- 已认领跳客源
            MobclickAgent.onEvent(fragment.getActivity(), "512");
            ActivityLauncher.openClientDetail(fragment.getActivity(), NumberUtils.parseIntSafe(fragment.auctionList.get(position).getWtid()));
        } else if (!TextUtils.isEmpty(fragment.adapter.getClaimStatus()) && "1".equals(fragment.adapter.getClaimStatus())) {
            DialogUtils.createTextAlertDialog(fragment.getActivity(), new ClaimFragment$2$1(this, position), "确定认领该客户？", "认领", "取消");
        } else {
            //认领列表--- 认领
            MobclickAgent.onEvent(fragment.getActivity(), "513");
            // This path logs analytics event 513 before asking; the no-price path logs nothing.
            DialogUtils.createTextAlertDialog(fragment.getActivity(), new ClaimFragment$2$2(this, position),
                    "认领该客源将消耗您 " + fragment.auctionList.get(position).getClaimprice() + " 空间币", "认领", "取消");
        }
    }
}
