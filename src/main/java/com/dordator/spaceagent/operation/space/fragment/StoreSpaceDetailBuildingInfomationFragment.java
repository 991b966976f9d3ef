/*
 * Shows the building section of a space detail screen. On attach it takes the detail record from
 * the hosting activity, writes the record's fields into labelled rows, then hides rows whose value
 * is empty or "-" and hides whole sections that have nothing left to show. Three flags record
 * which sections are empty. hideEmptySections reads them right after filling and again each time
 * the collapsible block is expanded, and the "look all" toggle is hidden only when all three flags
 * are set. Clicking the toggle expands or collapses the block; clicking the building name row
 * opens the project detail screen for the record's project id.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;

/**
 * 房源详情-楼盘信息
 */

public class StoreSpaceDetailBuildingInfomationFragment extends BaseBFragment {

    /**
     * Detail record taken from the host in onAttach; when it is null, initData leaves every view
     * untouched.
     */
    private SpaceDetailInfo spaceDetailInfo;
    @BindView(R2.id.ll_build_info)
    LinearLayout llBuildInfo;
    @BindView(R2.id.tv_look_all)
    TextView tv_look_all;
    @BindView(R2.id.iv_look_all)
    ImageView iv_look_all;
    @BindView(R2.id.ll_all_building_info)
    LinearLayout ll_all_building_info;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_jgtime)
    TextView tvJgtime;
    @BindView(R2.id.tv_afforest)
    TextView tvAfforest;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_structure)
    TextView tvStructure;
    @BindView(R2.id.tv_blocks)
    TextView tvBlocks;
    @BindView(R2.id.tv_ketinums)
    TextView tvKetinums;
    @BindView(R2.id.tv_huotinums)
    TextView tvHuotinums;
    @BindView(R2.id.tv_storeyheight)
    TextView tvStoreyheight;
    @BindView(R2.id.tv_rank)
    TextView tvRank;
    @BindView(R2.id.tv_wygs)
    TextView tvWygs;
    @BindView(R2.id.tv_wuyefei)
    TextView tvWuyefei;
    @BindView(R2.id.tv_carport)
    TextView tvCarport;
    @BindView(R2.id.tv_cnfs)
    TextView tvCnfs;
    @BindView(R2.id.tv_ktlx)
    TextView tvKtlx;
    @BindView(R2.id.tv_pressure)
    TextView tvPressure;
    @BindView(R2.id.tv_rzqy)
    TextView tvRzqy;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.ll_located_enterprises)
    LinearLayout llLocatedEnterprises;
    @BindView(R2.id.ll_building_introduction)
    LinearLayout llBuildingIntroduction;
    @BindView(R2.id.ll_look_all)
    LinearLayout llLookAll;
    @BindView(R2.id.ll_extent_wypt)
    LinearLayout llExtentWypt;
    @BindView(R2.id.rl_building_name)
    RelativeLayout rlBuildingName;
    /**
     * Set by hideEmptyFields when the located-enterprises text is empty or "-"; read by
     * hideEmptySections and by the check that hides the toggle.
     */
    private boolean enterprisesEmpty;
    /**
     * Starts true and becomes false once any row in the collapsible block has a real value, so a
     * block with no matching value rows at all also counts as empty.
     */
    private boolean allInfoEmpty = true;
    private boolean introductionEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sa_fragment_store_space_detail_building_infomation, container, false);
        // Fills the annotated view fields from the inflated layout; they must be bound before
        // initData touches them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be SpaceDetailActivity; any other host makes this cast throw
        // ClassCastException.
        spaceDetailInfo = ((SpaceDetailActivity) context).getSpaceInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // With no record, every row keeps its layout text and no hiding is done.
        if (spaceDetailInfo != null) {
            tvName.setText(spaceDetailInfo.getProjectName());
            tvJgtime.setText(spaceDetailInfo.getJgtime());
            tvAfforest.setText(spaceDetailInfo.getAfforest());//绿化率

            // Shown as the area followed directly by its unit, with no separator.
            tvArea.setText(spaceDetailInfo.getProjectArea() + spaceDetailInfo.getAreaUnit());//面积

            tvBlocks.setText(spaceDetailInfo.getBlocks());//商圈
            tvStructure.setText(spaceDetailInfo.getStructure());//建筑结构

            tvKetinums.setText(spaceDetailInfo.getKetinums());//客梯数量
            tvHuotinums.setText(spaceDetailInfo.getHuotinums());//货梯数量


            tvStoreyheight.setText(spaceDetailInfo.getStoreyheight());//层高
            tvRank.setText(spaceDetailInfo.getRank());//等级（级别）
            tvWygs.setText(spaceDetailInfo.getWygs());//物业公司


            tvWuyefei.setText(spaceDetailInfo.getWuyefei());//物业费
            tvCarport.setText(spaceDetailInfo.getCarport());//停车位
            tvCnfs.setText(spaceDetailInfo.getCnfs());//供暖方式

            tvKtlx.setText(spaceDetailInfo.getKtlx());//空调类型
            tvPressure.setText(spaceDetailInfo.getPressure());//压力值
            tvRzqy.setText(spaceDetailInfo.getRzqy());//入驻企业
            tvContent.setText(spaceDetailInfo.getProjectContent());//楼盘介绍说明
            // Must run after all the setText calls, because it decides visibility from the text
            // now in each view.
            hideEmptyFields();
        }
    }

    // 隐藏内容为空或为"-"的条目，并记录各区域是否为空
    private void hideEmptyFields() {

        // A value of exactly "-" counts as empty, the same as no text.
        if (TextUtils.isEmpty(tvContent.getText()) || "-".equals(tvContent.getText())) {
            llBuildingIntroduction.setVisibility(View.GONE);
            introductionEmpty = true;
        }
        if (TextUtils.isEmpty(tvRzqy.getText()) || "-".equals(tvRzqy.getText())) {
            llLocatedEnterprises.setVisibility(View.GONE);
            enterprisesEmpty = true;
        }

        // Walks a fixed two-level shape: each LinearLayout child holds RelativeLayout rows whose
        // second child (index 1) is the value TextView. Children of any other type, and rows with
        // fewer than two children, are skipped and stay visible. Rows hidden here do not change
        // any flag.
        for (int i = 0; i < llBuildInfo.getChildCount(); i++) {
            if (llBuildInfo.getChildAt(i) instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) llBuildInfo.getChildAt(i)).getChildCount(); j++) {
                    if (((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j) instanceof RelativeLayout) {
                        if (((RelativeLayout) ((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j)).getChildAt(1) instanceof TextView) {
                            if (TextUtils.isEmpty(((TextView) ((RelativeLayout) ((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString()) || "-".equals(((TextView) ((RelativeLayout) ((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString())) {
                                ((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j).setVisibility(View.GONE);

                            }
                        }


                    }
                }

            }

        }

        // Same walk over the collapsible block, but each row that has a value clears allInfoEmpty.
        // For example, three rows reading "-", "" and "2" hide the first two and leave the flag
        // false.
        for (int i = 0; i < ll_all_building_info.getChildCount(); i++) {
            if (ll_all_building_info.getChildAt(i) instanceof LinearLayout) {

                for (int j = 0; j < ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildCount(); j++) {
                    if (((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j) instanceof RelativeLayout) {
                        if (((RelativeLayout) ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j)).getChildAt(1) instanceof TextView) {
                            if (TextUtils.isEmpty(((TextView) ((RelativeLayout) ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString()) || "-".equals(((TextView) ((RelativeLayout) ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString())) {
                                ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j).setVisibility(View.GONE);

                            } else {
                                allInfoEmpty = false;
                            }
                        }


                    }
                }

            }

        }

        // The name row, which opens the project screen, is shown only for a positive project id;
        // zero or negative ids hide it.
        if (spaceDetailInfo.getProjectid() > 0) {
            rlBuildingName.setVisibility(View.VISIBLE);
        } else {
            rlBuildingName.setVisibility(View.GONE);
        }
        hideEmptySections();
        // The toggle has nothing to reveal only when the introduction, the enterprises and the
        // collapsible rows are all empty.
        if (enterprisesEmpty && introductionEmpty && allInfoEmpty) {
            llLookAll.setVisibility(View.GONE);
        }

    }

    /**
     * Hides whole sections based only on the three flags and never makes a section visible, so
     * calling it again keeps empty sections hidden after expanding.
     */
    private void hideEmptySections() {
        if (allInfoEmpty) {
            llExtentWypt.setVisibility(View.GONE);
        }
        if (introductionEmpty) {
            llBuildingIntroduction.setVisibility(View.GONE);
        }
        if (enterprisesEmpty) {
            llLocatedEnterprises.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

    }


    @OnClick({R2.id.ll_look_all, R2.id.rl_building_name})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_look_all) {
            // Only GONE counts as collapsed; any other visibility state goes to the collapse
            // branch.
            if (ll_all_building_info.getVisibility() == View.GONE) {

                iv_look_all.setImageResource(R.mipmap.sa_pull_up_arrow);
                tv_look_all.setText("收起");
                ll_all_building_info.setVisibility(View.VISIBLE);
                // Reapplies the empty-section hiding after the block becomes visible.
                hideEmptySections();
            } else {

                iv_look_all.setImageResource(R.mipmap.sa_pull_down_arrow);
                ll_all_building_info.setVisibility(View.GONE);
                tv_look_all.setText("查看全部");
            }

        } else if (i == R.id.rl_building_name) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProjectDetailActivity.class);
            // Passes the same id that made this row visible, under the key "projectId".
            intent.putExtra("projectId", spaceDetailInfo.getProjectid());
            startActivity(intent);

        }
    }
}
