/*
 * Rent/sale filter panel with two range sliders. The slider listeners copy every change into the
 * selected* fields. Submit builds a fresh FilterMap from those fields and the business type, and
 * setHistory runs the reverse, turning -1 into the slider ends. selectBusiness is the one place
 * that sets both slider scales and wipes the selection; the radio buttons, clear and resetDefaults
 * all go through it.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.view.RangeSeekBar;

/**
 * 写字楼展开：出租/出售（zs 1/2），面积与价格两条滑块。每条滑块的最大值比最后一个真实值多一档，
 * 停在这一档表示“不限”，提交时记为 -1；未动过的滑块提交 -1。
 */
public class ViewPriceAreaListOffice extends ViewPriceArea implements View.OnClickListener {
    /**
     * 面积 ㎡，0–2000，每档 100（同 ViewAreaOffice）
     */
    private final String areaUnit = "㎡";
    /**
     * Width of one area stop; the constructor also adds one such stop above the last real area to
     * form areaMax.
     */
    private final float areaStep;
    /**
     * Last real area plus one step, e.g. 2000 + 100 = 2100 for offices; a right slider end equal
     * to this is submitted as -1.
     */
    private final float areaMax;
    private final String rentPriceUnit = "元/㎡/天";
    private final float rentPriceStep = 0.5f;
    private final float rentPriceMax = 15 + rentPriceStep;
    private final String salePriceUnit = "万元";
    private final float salePriceStep = 20f;
    /**
     * The rent top stop is 15 + 0.5 = 15.5 and the sale top stop is 1000 + 20 = 1020; priceMax
     * picks one by businessType.
     */
    private final float salePriceMax = 1000 + salePriceStep;

    /**
     * Only the slider listeners and setHistory write real values here; selectBusiness puts all
     * four back to -1.
     */
    private float selectedPriceMin = -1;
    private float selectedPriceMax = -1;
    private float selectedAreaMin = -1;
    private float selectedAreaMax = -1;
    /**
     * 1 = 出租，2 = 出售，用 setZs 交出
     */
    private int businessType = 1;

    private TextView areaText;
    private TextView priceText;
    private RadioButton rentRadio;
    private RadioButton saleRadio;
    private RangeSeekBar areaSeekBar;
    private RangeSeekBar priceSeekBar;

    public ViewPriceAreaListOffice(Context context) {
        this(context, 100, 2000);
    }

    /**
     * Subclasses pass their own area step and last area; every view is looked up before
     * resetDefaults runs, which is why that call comes last.
     */
    ViewPriceAreaListOffice(Context context, float areaStep, float lastArea) {
        super(context, null);
        this.areaStep = areaStep;
        this.areaMax = lastArea + areaStep;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_price_area_list, this, true);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        rentRadio = (RadioButton) rootView.findViewById(R.id.rent_rb);
        saleRadio = (RadioButton) rootView.findViewById(R.id.sale_rb);
        rootView.findViewById(R.id.transfer_rb).setVisibility(GONE);
        areaSeekBar = (RangeSeekBar) rootView.findViewById(R.id.area_seekbar);
        priceSeekBar = (RangeSeekBar) rootView.findViewById(R.id.price_seekbar);
        rootView.findViewById(R.id.clear_tv).setOnClickListener(this);
        rootView.findViewById(R.id.submit_btn).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.blank_view)).setOnClickListener(this);
        rentRadio.setOnClickListener(this);
        saleRadio.setOnClickListener(this);
        areaSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float min, float max) {
                selectedAreaMin = min;
                selectedAreaMax = max;
            }
        });
        priceSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float min, float max) {
                selectedPriceMin = min;
                selectedPriceMax = max;
            }
        });
        resetDefaults();
    }

    private float priceStep() {
        return businessType == 2 ? salePriceStep : rentPriceStep;
    }

    private float priceMax() {
        return businessType == 2 ? salePriceMax : rentPriceMax;
    }

    /**
     * 切换出租/出售：换价格刻度，清掉已选的值
     */
    private void selectBusiness(int type) {
        businessType = type;
        (type == 2 ? saleRadio : rentRadio).setChecked(true);
        priceText.setText("价格  (" + (type == 2 ? salePriceUnit : rentPriceUnit) + ")");
        areaSeekBar.setRange(0, areaMax, areaStep);
        priceSeekBar.setRange(0, priceMax(), priceStep());
        // Wiping here means an unmoved slider after a switch submits -1 instead of a value from
        // the old scale; for example, a sale end of 1020 would otherwise be sent as a rent price.
        selectedAreaMin = -1;
        selectedAreaMax = -1;
        selectedPriceMin = -1;
        selectedPriceMax = -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rent_rb:
                selectBusiness(1);
                break;
            case R.id.sale_rb:
                selectBusiness(2);
                break;
            case R.id.clear_tv:
                // Clearing returns to rent with all selections at -1 before reporting; filterMap
                // itself keeps its last value.
                selectBusiness(1);
                if (finishFilterListener != null) {
                    finishFilterListener.onFilterClear();
                }
                break;
            case R.id.submit_btn:
                filterMap = new FilterMap();
                filterMap.setZs(businessType);
                filterMap.setArea_min(selectedAreaMin);
                // On the office scale, a right end at 2100 is sent as -1 (no upper limit), while
                // 2000 is sent as 2000.
                filterMap.setArea_max(selectedAreaMax == areaMax ? -1 : selectedAreaMax);
                filterMap.setPrice_min(selectedPriceMin);
                // Compared with the current type's top stop, so a rent slider at 15.5 and a sale
                // slider at 1020 both give -1.
                filterMap.setPrice_max(selectedPriceMax == priceMax() ? -1 : selectedPriceMax);
                if (finishFilterListener != null) {
                    finishFilterListener.onFilterSubmit(filterMap);
                }
                break;
            case R.id.blank_view:
                if (finishFilterListener != null) {
                    finishFilterListener.onBlankClick();
                }
                break;
        }
    }

    @Override
    public void resetDefaults() {
        // Labels first, then the area title, then selectBusiness(1): a reset always lands on rent
        // with all four selections at -1.
        rentRadio.setText(cooperMode ? "求租" : "出租");
        saleRadio.setText(cooperMode ? "求购" : "出售");
        areaText.setText("面积  (" + areaUnit + ")");
        selectBusiness(1);
    }

    @Override
    public void setHistory(FilterMap filterMap) {
        // Any zs other than 2 is treated as rent.
        businessType = filterMap.getZs() == 2 ? 2 : 1;
        (businessType == 2 ? saleRadio : rentRadio).setChecked(true);
        // No setRange call here; the sliders get their bounds and step through the
        // setLeftRightValue calls below.
        priceText.setText("价格  (" + (businessType == 2 ? salePriceUnit : rentPriceUnit) + ")");
        // -1（不限）放在滑块两端
        selectedAreaMin = filterMap.getArea_min() == -1 ? 0 : filterMap.getArea_min();
        // An office map with area_max -1 puts the right thumb at 2100; if it is left there, the
        // next submit turns it back into -1.
        selectedAreaMax = filterMap.getArea_max() == -1 ? areaMax : filterMap.getArea_max();
        selectedPriceMin = filterMap.getPrice_min() == -1 ? 0 : filterMap.getPrice_min();
        selectedPriceMax = filterMap.getPrice_max() == -1 ? priceMax() : filterMap.getPrice_max();
        areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, 0, areaMax);
        priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, priceStep(), 0, priceMax());
    }
}
