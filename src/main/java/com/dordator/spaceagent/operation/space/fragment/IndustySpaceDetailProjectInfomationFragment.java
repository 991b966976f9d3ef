/*
 * Shows a space's project details, taken from the hosting SpaceDetailActivity, and hides every
 * field that has nothing to show. onAttach reads the SpaceDetailInfo, onCreateView inflates and
 * binds the views, and initData copies the info into the text views before calling
 * hideEmptyFields. hideEmptyFields hides empty value rows and two sections, the building
 * introduction and the located enterprises, and records which of those two sections are empty. The
 * look-all row then toggles those two sections, and applyCollapseState uses the recorded flags to
 * keep empty ones hidden.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.content.Context;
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
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;

public class IndustySpaceDetailProjectInfomationFragment extends BaseBFragment {


    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_yetai)
    TextView tvYetai;
    @BindView(R2.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R2.id.tv_tzqd)
    TextView tvTzqd;
    @BindView(R2.id.tv_ssyq)
    TextView tvSsyq;
    @BindView(R2.id.tv_czyq)
    TextView tvCzyq;
    @BindView(R2.id.tv_cydw)
    TextView tvCydw;
    @BindView(R2.id.ll_industy_project_info)
    LinearLayout llIndustyProjectInfo;
    @BindView(R2.id.tv_rzqy)
    TextView tvRzqy;
    @BindView(R2.id.ll_located_enterprises)
    LinearLayout llLocatedEnterprises;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.ll_building_introduction)
    LinearLayout llBuildingIntroduction;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_look_all)
    TextView tv_look_all;
    @BindView(R2.id.iv_look_all)
    ImageView iv_look_all;
    @BindView(R2.id.ll_look_all)
    LinearLayout llLookAll;
    @BindView(R2.id.rl_building_name)
    RelativeLayout rlBuildingName;


    /**
     * Read once in onAttach and not refreshed here; when it is null, initData fills nothing.
     */
    private SpaceDetailInfo spaceDetail;
    /**
     * Set to true by hideEmptyFields when a section's text is empty or "-". Nothing here resets
     * them, and applyCollapseState reads them so that expanding never reveals an empty section.
     */
    private boolean enterprisesEmpty;
    private boolean introEmpty;


    @Override
    protected void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sa_fragment_industy_space_detail_peoject_infomation, container, false);
        // Binding has to happen before initData, which writes to these fields; before binding they
        // are null.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment works only inside SpaceDetailActivity, and any other
        // host throws ClassCastException.
        spaceDetail = ((SpaceDetailActivity) context).getSpaceInfo();

    }

    @Override
    protected void initData() {
        if (spaceDetail != null) {
            tvName.setText(spaceDetail.getProjectName());
            tvYetai.setText(spaceDetail.getYetai());
            tvArea.setText(spaceDetail.getSpaceArea() + spaceDetail.getAreaUnit());
            tvLeixing.setText(spaceDetail.getLeixing());
            tvTzqd.setText(spaceDetail.getTzqd());
            tvSsyq.setText(spaceDetail.getSsyq());
            tvCzyq.setText(spaceDetail.getCzyq());
            tvCydw.setText(spaceDetail.getCydw());
            tvRzqy.setText(spaceDetail.getRzqy());
            tvContent.setText(spaceDetail.getProjectContent());
           // Runs after every setText so the emptiness checks see the final text.
           hideEmptyFields(llIndustyProjectInfo);
        }
    }


    /**
     * 数据为空隐藏字段
     */
    private void hideEmptyFields(ViewGroup v) {
        if (TextUtils.isEmpty(tvContent.getText())||"-".equals(tvContent.getText()))
        {
            llBuildingIntroduction.setVisibility(View.GONE);
            introEmpty=true;
        }
        if (TextUtils.isEmpty(tvRzqy.getText())||"-".equals(tvRzqy.getText()))
        {
            llLocatedEnterprises.setVisibility(View.GONE);
            enterprisesEmpty=true;
        }
        // Each direct RelativeLayout child is treated as a label/value row whose value is its
        // second child (index 1). For example, a row whose value TextView shows "-" is set to
        // GONE, while rows of other types or with a non-TextView at index 1 are left alone.
        for(int i = 0; i < v.getChildCount(); i++)
        {
            if (v.getChildAt(i) instanceof RelativeLayout) {
                if (((RelativeLayout) v.getChildAt(i)).getChildAt(1) instanceof TextView) {

                    if (TextUtils.isEmpty(((TextView) ((RelativeLayout) v.getChildAt(i)).getChildAt(1)).getText())||"-".equals(((TextView) ((RelativeLayout) v.getChildAt(i)).getChildAt(1)).getText())) {
                        v.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            }
        }
        // Decided after the loop, so if the loop hid this row, a positive projectid still shows
        // it, and 0 or less hides it even when it has text.
        if (spaceDetail.getProjectid()>0)
        {
            rlBuildingName.setVisibility(View.VISIBLE);
        }else
            {
                rlBuildingName.setVisibility(View.GONE);
            }
        applyCollapseState();
        // With both sections empty there is nothing to expand, so the toggle row itself is
        // removed.
        if (enterprisesEmpty&&introEmpty)
        {
            llLookAll.setVisibility(View.GONE);
        }


    }

    /**
     * 根据enterprisesEmpty和introEmpty状态设置字段显示隐藏状态
     */
    private void applyCollapseState()
    {
        // Only hides and never shows a section, so callers set visibility first and then call this
        // to take back the empty ones.
        if (introEmpty)
        {
            llBuildingIntroduction.setVisibility(View.GONE);
        }
        if (enterprisesEmpty)
        {
            llLocatedEnterprises.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initListener() {

    }

    @OnClick(R2.id.ll_look_all)
    public void onClick(View view) {
        // The id check uses R while the annotation uses R2, so both must resolve to the same id
        // for the body to run.
        if (view.getId()==R.id.ll_look_all)
        {
            // Collapsed state is read from both sections: collapsed only when both are hidden.
            if (llBuildingIntroduction.getVisibility()==View.GONE
                    && llLocatedEnterprises.getVisibility()==View.GONE
            )
            {
                tv_look_all.setText("收起");
                iv_look_all.setImageResource(R.mipmap.sa_pull_up_arrow);

                // Both are shown first, then applyCollapseState re-hides whichever is empty; for
                // example, with enterprises empty, only the introduction opens.
                llBuildingIntroduction.setVisibility(View.VISIBLE);


                llLocatedEnterprises.setVisibility(View.VISIBLE);
                applyCollapseState();



            }else
            {

                // Collapsing hides both sections whatever their content, and the label and arrow
                // return to the collapsed look.
                llBuildingIntroduction.setVisibility(View.GONE);
                llLocatedEnterprises.setVisibility(View.GONE);
                iv_look_all.setImageResource(R.mipmap.sa_pull_down_arrow);
                tv_look_all.setText("查看全部");

            }
        }

    }
}
