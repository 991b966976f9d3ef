/*
 * Shows the shop-unit section of a space detail screen. On attach it takes the detail record from
 * the hosting activity, writes its fields and list values into rows, then hides each row whose
 * value is empty or "-". List values are shown as comma-separated text. A null or empty list
 * leaves that row's layout text in place for the hiding check.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;

/**
 * 房源详情-铺位信息
 */

public class StoreSpaceDetailInfomationFragment extends BaseBFragment {

    /**
     * Taken from the host in onAttach; when it is null, initData skips both filling and hiding.
     */
    private SpaceDetailInfo spaceDetailInfo;

    @BindView(R2.id.tv_operation_type)
    TextView tvOperationType;
    @BindView(R2.id.tv_iskongzhi)
    TextView tvIskongzhi;
    @BindView(R2.id.tv_spts)
    TextView tvSpts;
    @BindView(R2.id.tv_shjy)
    TextView tvShjy;
    @BindView(R2.id.tv_assignment_fee)
    TextView tvAssignmentFee;
    @BindView(R2.id.tv_zrtj)
    TextView tvZrtj;
    @BindView(R2.id.tv_wyfee)
    TextView tvWyfee;
    @BindView(R2.id.ll_store_info)
    LinearLayout llStoreInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sa_fragment_store_space_detail_infomation, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SpaceDetailActivity or this cast throws.
        spaceDetailInfo = ((SpaceDetailActivity) context).getSpaceInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (spaceDetailInfo != null) {
            tvIskongzhi.setText(spaceDetailInfo.getIskongzhi());
            if (spaceDetailInfo.getSpts() !=null&&spaceDetailInfo.getSpts().size()>0){
                // Strips the brackets from the list's string form. For example, a list of "A" and
                // "B" prints "[A, B]" and is shown as "A, B"; any brackets inside the items are
                // removed too.
                tvSpts.setText(spaceDetailInfo.getSpts().toString().replace("[","").replace("]",""));
            }
            if (spaceDetailInfo.getShjy() !=null&&spaceDetailInfo.getShjy().size()>0){
                tvShjy.setText(spaceDetailInfo.getShjy().toString().replace("[","").replace("]",""));
            }
            tvAssignmentFee.setText(spaceDetailInfo.getAssignment_fee());
            tvZrtj.setText(spaceDetailInfo.getZrtj());
            // The fee and its unit are joined with no separator.
            tvWyfee.setText(spaceDetailInfo.getWyfee()+spaceDetailInfo.getWyfeeunit());
            if (spaceDetailInfo.getLsjy() !=null&&spaceDetailInfo.getLsjy().size()>0){
                tvOperationType.setText(spaceDetailInfo.getLsjy().toString().replace("[","").replace("]",""));
            }
            // Runs after every setText so that visibility follows the final text.
            hideEmptyRows(llStoreInfo);
        }
    }

    // 隐藏内容为空或为"-"的条目
    private void hideEmptyRows(ViewGroup parent) {
        // Checks only direct children of parent. A RelativeLayout row is hidden when its second
        // child is a TextView reading empty or exactly "-"; any other child is left visible.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RelativeLayout) {
                if (((RelativeLayout) parent.getChildAt(i)).getChildAt(1) instanceof TextView) {
                    if (TextUtils.isEmpty(((TextView) ((RelativeLayout) parent.getChildAt(i)).getChildAt(1)).getText()) || "-".equals(((TextView) ((RelativeLayout) parent.getChildAt(i)).getChildAt(1)).getText())) {
                        parent.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    protected void initView() {

    }
}
