/*
 * Fills six text rows from the SpaceDetailInfo that the host SpaceDetailActivity holds, then hides
 * the rows that are left without a value. onAttach fetches the data, and onCreateView inflates the
 * layout and binds the views. initData needs both: it writes the texts and then calls
 * hideEmptyRows.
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
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;

/**
 * 工业房源信息
 */

public class IndustySpaceDetailInfomationFragment extends BaseBFragment{
    @BindView(R.id.tv_layer)
    TextView tvLayer;
    @BindView(R.id.tv_storeyheight)
    TextView tvStoreyheight;
    @BindView(R.id.tv_iscqz)
    TextView tvIscqz;
    @BindView(R.id.tv_most_powerful)
    TextView tvMostPowerful;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.tv_occupancyStatus)
    TextView tvOccupancyStatus;
    @BindView(R.id.ll_industy_info)
    LinearLayout llIndustyInfo;

    private StringBuilder infoBuilder = new StringBuilder();
    /**
     * Set in onAttach; if the activity has no info yet it stays null, and initData then leaves
     * every row as inflated.
     */
    private SpaceDetailInfo spaceDetail;

    @Override
    protected void initViews() {


    }

    @Override
    protected void initData() {
        // Needs the views bound in onCreateView; running before the view exists would hit null
        // fields whenever data is present.
        if (spaceDetail != null) {
            tvLayer.setText(spaceDetail.getLayer());
            tvStoreyheight.setText(spaceDetail.getStoreyheight());
            tvIscqz.setText(spaceDetail.getIscqz());
            tvMostPowerful.setText(spaceDetail.getMost_powerful());
            tvFunction.setText(spaceDetail.getFunction());
            tvOccupancyStatus.setText(spaceDetail.getOccupancyStatus());
            // Must run after the texts are set, because it decides visibility from the text each
            // row now shows.
            hideEmptyRows(llIndustyInfo);

        }
    }

    /**
     * Checks each RelativeLayout child of the container and treats its child at index 1 as the
     * value. When that is a TextView whose text is empty or exactly "-", the whole row is set
     * GONE, so a function value of "-" removes the function row. Other child types are skipped,
     * and rows are only ever hidden here, never shown again.
     */
    private void hideEmptyRows(ViewGroup viewGroup) { //隐藏空的条目
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof RelativeLayout) {
                if (((RelativeLayout) viewGroup.getChildAt(i)).getChildAt(1) instanceof TextView &&
                        (TextUtils.isEmpty(((TextView) ((RelativeLayout) viewGroup.getChildAt(i)).getChildAt(1)).getText()) ||
                                "-".equals(((TextView) ((RelativeLayout) viewGroup.getChildAt(i)).getChildAt(1)).getText()))) {
                    viewGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        View rootView = inflater.inflate(R.layout.sa_fragment_industy_space_detail_infomation, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment may only be attached to a SpaceDetailActivity; any other
        // host throws ClassCastException.
        spaceDetail = ((SpaceDetailActivity)context).getSpaceInfo();
    }


    @Override
    protected void initListener() {

    }

}
