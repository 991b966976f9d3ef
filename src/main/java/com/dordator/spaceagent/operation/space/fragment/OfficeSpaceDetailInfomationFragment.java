/*
 * Shows the office-space details of the SpaceDetailActivity it is attached to. onAttach takes that
 * activity's SpaceDetailInfo, initView sets up a five-column grid for the facility-cost items, and
 * initData copies the info into the text rows and the grid. The facility beans are rebuilt from
 * three parallel arrays on each fill and then flagged from the space's list of included cost
 * codes. After filling, rows whose value is empty or "-" are hidden. Tapping the project row opens
 * that project's detail page.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.modelc.api.home.pojo.FacilityBean;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.dordator.spaceagent.operation.space.adapter.FacilityCostAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class OfficeSpaceDetailInfomationFragment extends BaseBFragment {
    @BindView(R.id.ll_house_info)
    LinearLayout         ll_house_info;//房源信息总布局
    @BindView(R.id.tv_layer)
    TextView             tvLayer;
    @BindView(R.id.recycler_space_cost)
    RecyclerView         recyclerSpaceCost;
    @BindView(R.id.tv_dec_state)
    TextView             tvDecState;
    @BindView(R.id.tv_station_range)
    TextView             tvStationRange;
    @BindView(R.id.tv_ground)
    TextView             tvGround;
    @BindView(R.id.tv_payment_method)
    TextView             tvPaymentMethod;
    @BindView(R.id.tv_occupanc_status)
    TextView             tvOccupancStatus;
    @BindView(R.id.tv_id)
    TextView             tvId;
    @BindView(R.id.tv_iszhuce)
    TextView             tvIszhuce;
    @BindView(R.id.tv_kjpet)
    TextView             tvKjpet;
    @BindView(R.id.tv_ssxm)
    TextView             tvSsxm;
    @BindView(R.id.ssxm_layout)
    RelativeLayout       ssxmLayout;
    /**
     * Captured once in onAttach and may be null; when null, fillSpaceInfo skips every setText call
     * but still runs hideEmptyRows.
     */
    private SpaceDetailInfo       spaceDetailInfo;
    /**
     * grayIconIds, iconIds and facilityNames are parallel arrays: index i of each describes the
     * same fee slot. buildFacilityBeans loops to grayIconIds.length, so all three must keep the
     * same length and order. That order must also match the code-to-index mapping in
     * applyFacilities.
     */
    private  int[] grayIconIds = new int[]{
            R.mipmap.sa_property_cost_gray,R.mipmap.sa_heating_cost_gray,R.mipmap.sa_parking_cost_gray,
            R.mipmap.sa_air_conditioning_cost_gray,R.mipmap.sa_invoice_taxe_gray,R.mipmap.sa_broadband_cost_gray
    };
    private  int[] iconIds = new int[]{
            R.mipmap.sa_property_cost,R.mipmap.sa_heating_cost,R.mipmap.sa_parking_cost,
            R.mipmap.sa_air_conditioning_cost,R.mipmap.sa_invoice_taxe,R.mipmap.sa_broadband_cost
    };
    private String[] facilityNames = new String[]{"物业费","取暖费","车位费","空调费","发票税费","宽带费"};
    private FacilityCostAdapter facilityAdapter;
    /**
     * A single list instance, handed to facilityAdapter in initView; buildFacilityBeans clears and
     * refills it in place rather than replacing it.
     */
    private  List<FacilityBean> facilityList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_office_space_detail_infomation, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a SpaceDetailActivity; any other host throws
        // ClassCastException here. The reference is taken only at attach time.
        spaceDetailInfo = ((SpaceDetailActivity) context).getSpaceInfo();
    }

    @Override
    protected void initView() {

        // Five columns laid out vertically, so the six facility items fill five cells in the first
        // row and one in the second.
        recyclerSpaceCost.setLayoutManager(new GridLayoutManager(getActivity(),5, LinearLayoutManager.VERTICAL,false));
        // fillSpaceInfo and applyFacilities both call setDatas on this adapter, so initView has to
        // have run before them.
        facilityAdapter = new FacilityCostAdapter(getActivity(),facilityList);
        recyclerSpaceCost.setAdapter(facilityAdapter);
    }

    @Override
    protected void initData() {
        fillSpaceInfo();

    }

    @Override
    protected void initListener() {

    }

    private void fillSpaceInfo() {
        if (spaceDetailInfo != null){
            applyFacilities(spaceDetailInfo);
            facilityAdapter.setDatas(facilityList);
            tvLayer.setText(spaceDetailInfo.getLayer());
            tvDecState.setText(spaceDetailInfo.getDecState());
            tvStationRange.setText(spaceDetailInfo.getStationRange());
            tvGround.setText(spaceDetailInfo.getGround());
            tvPaymentMethod.setText(spaceDetailInfo.getPaymentMethod());
            tvOccupancStatus.setText(spaceDetailInfo.getOccupancyStatus());
            // Concatenation turns the id into text before it reaches setText.
            tvId.setText(spaceDetailInfo.getId()+"");
            tvIszhuce.setText(spaceDetailInfo.getIszhuche());
            tvKjpet.setText(spaceDetailInfo.getKjpt());
            tvSsxm.setText(spaceDetailInfo.getProjectName());
        }
        // This runs after every fill, including when spaceDetailInfo is null; rows are then judged
        // on whatever text the layout gave them.
        hideEmptyRows();
    }
    /**
     * 如果没有值，不显示
     */
    private void hideEmptyRows() {
        // Only direct children are checked. A row counts when it is a RelativeLayout whose child
        // at index 1 is a TextView, and that TextView is taken as the row's value; rows shaped
        // differently are never hidden. Nothing here sets a row back to VISIBLE, so a hidden row
        // stays hidden even if a later fill gives it text.
        for (int i = 0; i < ll_house_info.getChildCount(); i++) {

            if (ll_house_info.getChildAt(i) instanceof RelativeLayout) {
                if(((RelativeLayout)ll_house_info.getChildAt(i)).getChildAt(1) instanceof TextView){
                    // A value of exactly "-" counts as empty. For example, "-" hides the row,
                    // while "-1" or a single space keeps it, because TextUtils.isEmpty is false
                    // for a space.
                    if(TextUtils.isEmpty(((TextView)((RelativeLayout)ll_house_info.getChildAt(i)).getChildAt(1)).getText())
                            || "-".equals(((TextView)((RelativeLayout)ll_house_info.getChildAt(i)).getChildAt(1)).getText())
                            ){
                        ll_house_info.getChildAt(i).setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * 处理设施费用
     */
    private void applyFacilities(SpaceDetailInfo spaceDetailInfo) {
        // facilityList is emptied and refilled with six fresh beans, so the status updates below
        // touch indexes 0..5.
        buildFacilityBeans();
        // Each entry of getInccosts is a cost code that maps to bean index code minus 1. For
        // example, codes [2, 5] set status 1 on the beans at indexes 1 and 4. Codes outside 1..6
        // match no case and are skipped, and a repeated code just sets the same status again.
        // Status is only ever set to 1 here; other beans keep whatever FacilityBean starts with.
        for (int i = 0; i < spaceDetailInfo.getInccosts().size(); i++) {
            switch (spaceDetailInfo.getInccosts().get(i)){
                case 1:
                    facilityList.get(0).setStatus(1);
                    break;
                case 2:
                    facilityList.get(1).setStatus(1);
                    break;
                case 3:
                    facilityList.get(2).setStatus(1);
                    break;
                case 4:

                    facilityList.get(3).setStatus(1);

                    break;
                case 5:

                    facilityList.get(4).setStatus(1);

                    break;
                case 6:

                    facilityList.get(5).setStatus(1);

                    break;
            }
        }
        facilityAdapter.setDatas(facilityList);
    }

    private void buildFacilityBeans() {
        // Clearing first stops repeated fills from stacking up extra beans, so after this the list
        // holds exactly grayIconIds.length entries.
        facilityList.clear();
        for (int i = 0; i < grayIconIds.length; i++) {
            FacilityBean bean = new FacilityBean();
            // Each bean gets both the full-colour and the grey icon plus the label for slot i;
            // applyFacilities then changes only the status.
            bean.setShowImage(iconIds[i]);
            bean.setNotShowImage(grayIconIds[i]);
            bean.setName(facilityNames[i]);
            facilityList.add(bean);
        }
    }

    @OnClick(R.id.ssxm_layout)
    public void onClick(View view) {
        int id = view.getId();
        // Only ssxm_layout is routed here. The project id comes from the info captured in
        // onAttach.
        if (id == R.id.ssxm_layout) {
            ActivityLauncher.openProjectDetailById((Context) getActivity(), spaceDetailInfo.getProjectid());
        }
    }
}
