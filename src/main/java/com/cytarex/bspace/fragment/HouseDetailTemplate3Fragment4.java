/*
 * Shows the fourth page of an office-building listing detail. It reads a serialized listing from
 * the fragment arguments and fills up to four optional sections: building, basic,
 * property-management and project introduction. Each section lives in a ViewStub that is inflated
 * only when the listing has data for it, guarded by a flag that onCreateView clears. Every fill
 * method looks up its label rows and either writes a formatted value or hides the whole row with
 * View.GONE when the value is empty, or for many fields the string "0". Only the first element of
 * each info list is shown, and the title-bar buttons share one onClick that dispatches by view id.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HousePinInfoAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.util.ShareHelper;

/**
 * 房源详情页，写字楼模板3的第4页
 */
public class HouseDetailTemplate3Fragment4 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HouseDetailTemplate3Fragment4";

    /**
     * Root of the inflated page layout; the fill methods search it for their stubs, so
     * onCreateView must set it before onActivityCreated fills any section.
     */
    private View rootView;
    private int typeId;
    /**
     * Listing read from the "spaceResult" argument; when it is null nothing is filled and no click
     * listeners are attached.
     */
    private PyInfoXzlResult spaceResult;
    private FilterMap filterMap;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(value = R.id.common_right_iv_1)
    private ImageView rightButton1;
    // 基本信息
    private View baseInfoView;
    /**
     * True once the base-info stub has been inflated into baseInfoView; an inflated ViewStub
     * leaves the hierarchy, so looking it up again by its id finds nothing, and this flag prevents
     * that second lookup.
     */
    private boolean baseInfoInflated;
    private TextView pjnameText;
    private LinearLayout pjnameLayout;
    private TextView uppjText;
    private LinearLayout uppjLayout;
    private TextView otherNameText;
    private LinearLayout otherNameLayout;
    private TextView propertyRightsText;
    private LinearLayout propertyRightsLayout;
    private TextView developerText;
    private LinearLayout developerLayout;
    private TextView developerIntroText;
    private LinearLayout developerIntroLayout;
    private TextView addressText;
    private LinearLayout addressLayout;
    /**
     * First entry of the listing's baseinfo list, set by fillBaseInfo.
     */
    PyInfoXzlResult.BaseinfoBean baseInfo;

    // 楼栋信息
    private View buildInfoView;
    /**
     * Same role as baseInfoInflated, for the building-info stub.
     */
    private boolean buildInfoInflated;
    private TextView wyareaText;
    private LinearLayout wyareaLayout;
    private TextView jcareaText;
    private LinearLayout jcareaLayout;
    private TextView rankText;
    private LinearLayout rankLayout;
    private RecyclerView buildContentList;
    private HousePinInfoAdapter adapter;

    // 物业信息View
    private View wuyeView;
    /**
     * Same role as baseInfoInflated, for the property-management stub.
     */
    private boolean wuyeInflated;
    // 物管公司
    private TextView wygsText;
    private LinearLayout wygsLayout;
    // 物业费
    private TextView wuyefeeText;
    private LinearLayout wuyefeeLayout;
    private TextView cnfsText;
    private LinearLayout cnfsLayout;
    private TextView gncostText;
    private LinearLayout gncostLayout;
    // 空调类型
    private TextView ktlxText;
    private LinearLayout ktlxLayout;
    // 空调开启
    private TextView ktopenText;
    private LinearLayout ktopenLayout;
    private RecyclerView wuyeContent1;
    // 通讯设备类型
    private TextView txsbtypeText;
    private LinearLayout txsbtypeLayout;
    // 通讯设备费

    private TextView txsbcostText;
    private LinearLayout txsbcostLayout;
    private RecyclerView wuyeContent2;
    // 项目简介View
    private View projectView;
    /**
     * Same role as baseInfoInflated, for the project-introduction stub.
     */
    private boolean projectInflated;
    private TextView projectText;
    /**
     * 分享内容
     */
    private String shareText = "我在优选房APP上找到一个好位置，地段好又划算，快来看看吧！";


    /**
     * Stores the bundle as fragment arguments; onActivityCreated reads the keys "spaceResult",
     * "typeid" and "filterMap" from it and calls getArguments() without a null check, so callers
     * must pass a bundle.
     */
    public static HouseDetailTemplate3Fragment4 newInstance(Bundle args) {
        HouseDetailTemplate3Fragment4 fragment = new HouseDetailTemplate3Fragment4();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_housedetail_template3_4, container, false);
        // A newly inflated layout has fresh, uninflated stubs, so the flags are cleared each time
        // the view is recreated; otherwise a fill method would skip inflation and write into a
        // section view from the previous layout.
        baseInfoInflated = buildInfoInflated = wuyeInflated = projectInflated = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // A missing key yields null here, and 0 for "typeid" below.
        spaceResult = (PyInfoXzlResult) args.getSerializable("spaceResult");
        typeId = args.getInt("typeid");
        filterMap = (FilterMap) args.getSerializable("filterMap");
        // Without a listing no section is inflated and the title bar gets no listeners from this
        // fragment.
        if (spaceResult != null) {
            type2View();
        }
    }

    /**
     * 填充各信息区块并绑定标题栏按钮
     */
    private void type2View() {
        // Each section below is filled only when its data is present: list sections need at least
        // one element and the introduction needs non-empty content; absent sections stay as
        // uninflated stubs and take no space.
        titleText.setText(spaceResult.getTitle());
        // 楼栋信息View
        if (spaceResult.getBudinginfo() != null && spaceResult.getBudinginfo().size() > 0) {
            fillBuildInfo();
        }

        // 基本信息View
        if (spaceResult.getBaseinfo() != null && spaceResult.getBaseinfo().size() > 0) {
            fillBaseInfo();
        }

        // 物业信息
        if (spaceResult.getWuyeinfo() != null && spaceResult.getWuyeinfo().size() > 0) {
            fillWuyeInfo();
        }

        // 项目简介View
        if (!isNullOrEmpty(spaceResult.getContent())) {
            fillProjectIntro();
        }

        // All listeners are wrapped in DebouncedClickListener and point back to this fragment's
        // onClick, which tells the buttons apart by view id.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton1.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 基本信息View
     */
    private void fillBaseInfo() {

        // Inflate on the first call only; a later call reuses baseInfoView and just refreshes its
        // values.
        if (!baseInfoInflated) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.house_detail_base_info_import);
            baseInfoView = stub.inflate();
            baseInfoInflated = true;
        }
        // Rows are looked up on every call, so the fields always point into the current
        // baseInfoView.
        pjnameText = (TextView) baseInfoView.findViewById(R.id.base_info_pjname);
        pjnameLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_pjname_view);
        uppjText = (TextView) baseInfoView.findViewById(R.id.base_info_uppj);
        uppjLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_uppj_view);
        otherNameText = (TextView) baseInfoView.findViewById(R.id.base_info_other_name);
        otherNameLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_other_name_view);
        propertyRightsText = (TextView) baseInfoView.findViewById(R.id.base_info_property_rights);
        propertyRightsLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_property_rights_view);
        developerText = (TextView) baseInfoView.findViewById(R.id.base_info_developer);
        developerLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_developer_view);
        developerIntroText = (TextView) baseInfoView.findViewById(R.id.base_info_developer_introduce);
        developerIntroLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_developer_introduce_view);
        addressText = (TextView) baseInfoView.findViewById(R.id.base_info_address);
        addressLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_address_view);

        // Only the first baseinfo entry is shown; type2View guarantees the list is non-empty
        // before calling here.
        baseInfo = spaceResult.getBaseinfo().get(0);
        // The project-name row uses the listing title rather than a baseinfo field. Every row here
        // follows one rule: a null or empty value hides the whole row, label included, otherwise
        // its text is set. Rows are never set back to VISIBLE, so a row hidden once stays hidden
        // for the life of this view.
        if (isNullOrEmpty(spaceResult.getTitle())) {
            pjnameLayout.setVisibility(View.GONE);
        } else {
            pjnameText.setText(spaceResult.getTitle());
        }
        if (isNullOrEmpty(baseInfo.getUppjname())) {
            uppjLayout.setVisibility(View.GONE);
        } else {
            uppjText.setText(baseInfo.getUppjname());
        }
        if (isNullOrEmpty(baseInfo.getOther_name())) {
            otherNameLayout.setVisibility(View.GONE);
        } else {
            otherNameText.setText(baseInfo.getOther_name());
        }
        if (isNullOrEmpty(baseInfo.getCq())) {
            propertyRightsLayout.setVisibility(View.GONE);
        } else {
            propertyRightsText.setText(baseInfo.getCq());
        }
        if (isNullOrEmpty(baseInfo.getKfs())) {
            developerLayout.setVisibility(View.GONE);
        } else {
            developerText.setText(baseInfo.getKfs());
        }
        if (isNullOrEmpty(baseInfo.getKfsintro())) {
            developerIntroLayout.setVisibility(View.GONE);
        } else {
            // The developer introduction is shown after a fixed label prefix, so "abc" appears as
            // the label followed directly by "abc".
            developerIntroText.setText("开放商简介:" + baseInfo.getKfsintro());
        }
        if (isNullOrEmpty(baseInfo.getAddress())) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressText.setText(baseInfo.getAddress());
        }

        // Taps on the parent-project row go to the same onClick as the title-bar buttons.
        uppjLayout.setOnClickListener(new DebouncedClickListener(this));

    }

    /**
     * 楼栋信息View
     */
    private void fillBuildInfo() {

        // Inflate on the first call only; later calls reuse buildInfoView.
        if (!buildInfoInflated) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.house_detail_build_info_import);
            buildInfoView = stub.inflate();
            buildInfoInflated = true;
        }
        rankText = (TextView) buildInfoView.findViewById(R.id.build_info_rank);
        rankLayout = (LinearLayout) buildInfoView.findViewById(R.id.build_info_rank_view);
        jcareaText = (TextView) buildInfoView.findViewById(R.id.build_info_jcarea);
        jcareaLayout = (LinearLayout) buildInfoView.findViewById(R.id.build_info_jcarea_view);
        wyareaText = (TextView) buildInfoView.findViewById(R.id.build_info_wyarea);
        wyareaLayout = (LinearLayout) buildInfoView.findViewById(R.id.build_info_wyarea_view);
        buildContentList = (RecyclerView) buildInfoView.findViewById(R.id.build_info_content);
        // Rows for structure, decoration state, block count, storey height, elevator count and
        // greening rate are kept in locals because they are only needed while filling.
        TextView buildInfoJg = (TextView) buildInfoView.findViewById(R.id.build_info_jg);
        LinearLayout buildInfoJgView = (LinearLayout) buildInfoView.findViewById(R.id.build_info_jg_view);
        TextView buildInfoZsdx = (TextView) buildInfoView.findViewById(R.id.build_info_zszx);
        LinearLayout buildInfoZszxView = (LinearLayout) buildInfoView.findViewById(R.id.build_info_zszx_view);
        TextView buildInfoDzsl = (TextView) buildInfoView.findViewById(R.id.build_info_dzsl);
        LinearLayout buildInfoDzslView = (LinearLayout) buildInfoView.findViewById(R.id.build_info_dzsl_view);
        TextView buildInfoCg = (TextView) buildInfoView.findViewById(R.id.build_info_cg);
        LinearLayout buildInfoCgView = (LinearLayout) buildInfoView.findViewById(R.id.build_info_cg_view);
        TextView buildInfoDtsl = (TextView) buildInfoView.findViewById(R.id.build_info_dtsl);
        LinearLayout buildInfoDtslView = (LinearLayout) buildInfoView.findViewById(R.id.build_info_dtsl_view);
        TextView buildInfoLyl = (TextView) buildInfoView.findViewById(R.id.build_info_lyl);
        LinearLayout buildInfoLylView = (LinearLayout) buildInfoView.findViewById(R.id.build_info_lyl_view);


        // Only the first building entry is used; type2View already ensures the list is non-empty.
        if (spaceResult.getBudinginfo().size() != 0) {
            PyInfoXzlResult.BudinginfoBean budingInfo = spaceResult.getBudinginfo().get(0);
            if (isNullOrEmpty(budingInfo.getRank())) {
                rankLayout.setVisibility(View.GONE);
            } else {
                rankText.setText(budingInfo.getRank());
            }
            // Area values are hidden when null, empty or exactly "0", otherwise the unit string is
            // appended, so "1200" shows as "1200" followed by R.string.unit_mi; a value such as
            // "0.0" is not caught and is shown.
            if (isEmptyOrZero(budingInfo.getWyarea())) {
                wyareaLayout.setVisibility(View.GONE);
            } else {
                wyareaText.setText(budingInfo.getWyarea() + getString(R.string.unit_mi));
            }
            if (isEmptyOrZero(budingInfo.getJcarea())) {
                jcareaLayout.setVisibility(View.GONE);
            } else {
                jcareaText.setText(budingInfo.getJcarea() + getString(R.string.unit_mi));
            }

            if (isNullOrEmpty(budingInfo.getStructure())) {
                buildInfoJgView.setVisibility(View.GONE);
            } else {
                buildInfoJg.setText(budingInfo.getStructure());
            }
            if (isNullOrEmpty(budingInfo.getDec_state())) {
                buildInfoZszxView.setVisibility(View.GONE);
            } else {
                buildInfoZsdx.setText(budingInfo.getDec_state());
            }
            // The block count is shown as is, with no unit.
            if (isEmptyOrZero(budingInfo.getBlocks())) {
                buildInfoDzslView.setVisibility(View.GONE);
            } else {
                buildInfoDzsl.setText(budingInfo.getBlocks());
            }
            if (isEmptyOrZero(budingInfo.getStoreyheight())) {
                buildInfoCgView.setVisibility(View.GONE);
            } else {
                buildInfoCg.setText(budingInfo.getStoreyheight() + getString(R.string.character_mi));
            }
            // The elevator count is an int, so only 0 hides the row; appending "" turns it into
            // text, because TextView.setText(int) would treat the number as a string resource id.
            if (budingInfo.getDianti() == 0) {
                buildInfoDtslView.setVisibility(View.GONE);
            } else {
                buildInfoDtsl.setText(budingInfo.getDianti() + "");
            }
            if (isEmptyOrZero(budingInfo.getAfforest())) {
                buildInfoLylView.setVisibility(View.GONE);
            } else {
                // The greening rate gets the percent unit string, so "35" shows as "35" followed
                // by R.string.unit_per_cent.
                buildInfoLyl.setText(budingInfo.getAfforest() + getString(R.string.unit_per_cent));
            }
        }
    }

    /**
     * 物业信息View
     */
    private void fillWuyeInfo() {
        // Inflate on the first call only; later calls reuse wuyeView.
        if (!wuyeInflated) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.house_detail_mating_tenement_import);
            wuyeView = stub.inflate();
            wuyeInflated = true;
        }
        // 物管公司
        wygsText = (TextView) wuyeView.findViewById(R.id.wy_info_wygs);
        wygsLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_wygs_view);
        // 物业费
        wuyefeeText = (TextView) wuyeView.findViewById(R.id.wy_info_wuyefei);
        wuyefeeLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_wuyefei_view);
        cnfsText = (TextView) wuyeView.findViewById(R.id.wy_info_cnfs);
        cnfsLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_cnfs_view);

        gncostText = (TextView) wuyeView.findViewById(R.id.wy_info_gncost);
        gncostLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_gncost_view);
        // 空调类型
        ktlxText = (TextView) wuyeView.findViewById(R.id.wy_info_ktlx);
        ktlxLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_ktlx_view);
        // 空调开启
        ktopenText = (TextView) wuyeView.findViewById(R.id.wy_info_ktopen);
        ktopenLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_ktopen_view);

        // 通讯设备类型
        txsbtypeText = (TextView) wuyeView.findViewById(R.id.wy_info_txsbtype);
        txsbtypeLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_txsbtype_view);
        // 通讯设备费
        txsbcostText = (TextView) wuyeView.findViewById(R.id.wy_info_txsbcost);
        txsbcostLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_txsbcost_view);


        // 车位数量
        TextView wyInfocwsl = (TextView) wuyeView.findViewById(R.id.wy_info_cwsl);
        LinearLayout wyInfoCwslView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_cwsl_view);
        // 车位价格
        TextView wyInfocwjg = (TextView) wuyeView.findViewById(R.id.wy_info_cwjg);
        LinearLayout wyInfoCwjgView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_cwjg_view);
        // 供水类型
        TextView wyInfogslx = (TextView) wuyeView.findViewById(R.id.wy_info_gslx);
        LinearLayout wyInfoGslxView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_gslx_view);
        // 供水费用
        TextView wyInfogsfy = (TextView) wuyeView.findViewById(R.id.wy_info_gsfy);
        LinearLayout wyInfoGsfyView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_gsfy_view);
        // 供电方式
        TextView wyInfoGdfs = (TextView) wuyeView.findViewById(R.id.wy_info_gdfs);
        LinearLayout wyInfoGdfsView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_gdfs_view);
        // 电压
        TextView wyInfoDy = (TextView) wuyeView.findViewById(R.id.wy_info_dy);
        LinearLayout wyInfoDyView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_dy_view);
        // 供电费用
        TextView wyInfogdfy = (TextView) wuyeView.findViewById(R.id.wy_info_gdfy);
        LinearLayout wyInfoGdfyView = (LinearLayout) wuyeView.findViewById(R.id.wy_info_gdfy_view);


        wuyeContent1 = (RecyclerView) wuyeView.findViewById(R.id.wuye_content1);
        wuyeContent2 = (RecyclerView) wuyeView.findViewById(R.id.wuye_content2);

        // Only the first property-management entry is shown; type2View ensures the list has one.
        PyInfoXzlResult.WuyeinfoBean wuyeInfo = spaceResult.getWuyeinfo().get(0);

        // The company name and the water-supply type use isNullOrEmpty, so "0" is shown for them,
        // while every other field here treats "0" as missing.
        if (isNullOrEmpty(wuyeInfo.getWygs())) {
            wygsLayout.setVisibility(View.GONE);
        } else {
            wygsText.setText(wuyeInfo.getWygs());
        }
        if (isEmptyOrZero(wuyeInfo.getWuyefei())) {
            wuyefeeLayout.setVisibility(View.GONE);
        } else {
            // Fee and count fields append a unit string: property fee R.string.yuan_m_yue,
            // common-area cost yuan_m, telecom equipment cost yuan_year, parking count unit_ge and
            // parking price yuan_yue.
            wuyefeeText.setText(wuyeInfo.getWuyefei() + getString(R.string.yuan_m_yue));
        }
        if (isEmptyOrZero(wuyeInfo.getCnfs())) {
            cnfsLayout.setVisibility(View.GONE);
        } else {
            cnfsText.setText(wuyeInfo.getCnfs());
        }
        if (isEmptyOrZero(wuyeInfo.getGncost())) {
            gncostLayout.setVisibility(View.GONE);
        } else {
            gncostText.setText(wuyeInfo.getGncost() + getString(R.string.yuan_m));
        }
        if (isEmptyOrZero(wuyeInfo.getKtlx())) {
            ktlxLayout.setVisibility(View.GONE);
        } else {
            ktlxText.setText(wuyeInfo.getKtlx());
        }
        if (isEmptyOrZero(wuyeInfo.getKtopen())) {
            ktopenLayout.setVisibility(View.GONE);
        } else {
            ktopenText.setText(wuyeInfo.getKtopen());
        }

        if (isEmptyOrZero(wuyeInfo.getTxsbtype())) {
            txsbtypeLayout.setVisibility(View.GONE);
        } else {
            txsbtypeText.setText(wuyeInfo.getTxsbtype());
        }
        if (isEmptyOrZero(wuyeInfo.getTxsbcost())) {
            txsbcostLayout.setVisibility(View.GONE);
        } else {
            txsbcostText.setText(wuyeInfo.getTxsbcost() + getString(R.string.yuan_year));
        }
        if (isEmptyOrZero(wuyeInfo.getCarport())) {
            wyInfoCwslView.setVisibility(View.GONE);
        } else {
            wyInfocwsl.setText(wuyeInfo.getCarport() + getString(R.string.unit_ge));
        }
        if (isEmptyOrZero(wuyeInfo.getCwjg())) {
            wyInfoCwjgView.setVisibility(View.GONE);
        } else {
            wyInfocwjg.setText(wuyeInfo.getCwjg() + getString(R.string.yuan_yue));
        }
        if (isNullOrEmpty(wuyeInfo.getGstype())) {
            wyInfoGslxView.setVisibility(View.GONE);
        } else {
            wyInfogslx.setText(wuyeInfo.getGstype());
        }
        if (isEmptyOrZero(wuyeInfo.getGscost())) {
            // Water cost, power-supply type, voltage and power cost are shown exactly as received,
            // with no unit appended.
            wyInfoGsfyView.setVisibility(View.GONE);
        } else {
            wyInfogsfy.setText(wuyeInfo.getGscost());
        }
        if (isEmptyOrZero(wuyeInfo.getGdtype())) {
            wyInfoGdfsView.setVisibility(View.GONE);
        } else {
            wyInfoGdfs.setText(wuyeInfo.getGdtype());
        }
        if (isEmptyOrZero(wuyeInfo.getPressure())) {
            wyInfoDyView.setVisibility(View.GONE);
        } else {
            wyInfoDy.setText(wuyeInfo.getPressure());
        }
        if (isEmptyOrZero(wuyeInfo.getGdcost())) {
            wyInfoGdfyView.setVisibility(View.GONE);
        } else {
            wyInfogdfy.setText(wuyeInfo.getGdcost());
        }
    }

    /**
     * 项目简介View
     */
    private void fillProjectIntro() {

        // Inflate on the first call only; later calls reuse projectView.
        if (!projectInflated) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.house_detail_project_introduce_import);
            projectView = stub.inflate();
            projectInflated = true;
        }
        projectText = (TextView) projectView.findViewById(R.id.housedetai_context_textview);

        // type2View calls this only for non-empty content, so the label prefix is always followed
        // by text.
        String str = "项目介绍:" + spaceResult.getContent();
        // The content may hold the two characters backslash and n instead of real line breaks;
        // replacing them makes them render as new lines, so a literal "A\nB" shows "A" and "B" on
        // separate lines.
        str = str.replace("\\n", "\n");
        projectText.setText(str);
    }

    /**
     * True for null, "" or the exact string "0"; the test is textual, so "00", "0.0" or " 0" count
     * as real values and are shown.
     */
    private boolean isEmptyOrZero(String text) {
        if (text == null || "0".equals(text) || TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    /**
     * True only for null or ""; a value of a single space is shown as a blank row.
     */
    private boolean isNullOrEmpty(String text) {
        if (text == null || TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Back finishes the host activity unless PageStack's count has reached its max size, in
        // which case it posts PositionEvent(true) on the EventBus instead of finishing.
        switch (v.getId()) {
            case R.id.common_back_btn_iv://返回
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    EventBus.getDefault().post(new Events.PositionEvent(true));
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.common_right_iv:
                // The right button always posts the same event that back posts on a full page
                // stack.
                EventBus.getDefault().post(new Events.PositionEvent(true));
                break;
            case R.id.common_right_iv_1: //分享
                // Sharing needs at least one picture: the first wypic image is sent with
                // shareText, the share link and the title; with no pictures the tap does nothing.
                if (spaceResult.getWypic() != null && spaceResult.getWypic().size() > 0) {
                    ShareHelper helper = new ShareHelper(getActivity());
                    helper.shareWebLink(spaceResult.getWypic().get(0), shareText, spaceResult.getSharelink(),
                            spaceResult.getTitle());
                }
                break;
        }
    }
}
