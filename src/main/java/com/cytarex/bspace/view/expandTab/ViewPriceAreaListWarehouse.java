/*
 * Shows the warehouse filter panel, with a rent or sale tab, an area slider for sizes up to 12000
 * ㎡ and a price slider, and reports the choice through the inherited finishFilterListener. onClick
 * handles the tabs, clear, submit and the blank area, while the slider listeners keep the four
 * selected* fields current. Construction inflates the shared layout, binds the listeners and then
 * runs resetDefaults, which leaves the rent tab active. Submit encodes unset or open-top bounds as
 * -1 in a new FilterMap, and setHistory decodes them back onto the sliders.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.view.RangeSeekBar;

/**
 * 仓库展开
 */
public class ViewPriceAreaListWarehouse extends ViewPriceArea implements View.OnClickListener {
    private static String areaUnit = "㎡";
    private static float areaStep = 500;
    private static float areaMin = 0;
    /**
     * The area slider runs from 0 to 12500 in steps of 500. The notch at 12500 is one step past
     * 12000 and is sent as -1, meaning no upper bound.
     */
    private static float areaMax = 12000 + areaStep;
    private static String rentPriceUnit = "元/㎡/天";
    private static float rentPriceStep = 0.1f;
    private static float rentPriceMin = 0;
    /**
     * The rent max is 5 + 0.1. Submit sends -1 only when the slider reports exactly this float,
     * and setHistory maps a stored -1 back to it.
     */
    private static float rentPriceMax = 5 + rentPriceStep;
    private static String salePriceUnit = "万元";
    private static float salePriceStep = 10;
    private static float salePriceMin = 0;
    /**
     * The sale price scale runs from 0 to 510 in steps of 10, with 510 as the open top.
     */
    private static float salePriceMax = 500 + salePriceStep;
    /**
     * -1 means unset. Tab changes and resets restore -1, and a value the user never moved is
     * submitted as -1.
     */
    private float selectedPriceMin = -1;
    private float selectedPriceMax = -1;
    private float selectedAreaMin = -1;
    private float selectedAreaMax = -1;
    /**
     * 1 for rent and 2 for sale, stored as zs in the FilterMap.
     */
    private int businessType = 1;
    //控件
    private View rootView;
    private TextView clearView;
    private TextView areaText;
    private TextView priceText;
    private RadioButton rentRadio;
    private RadioButton saleRadio;
    private RangeSeekBar areaSeekBar;
    private RangeSeekBar priceSeekBar;
    private TextView submitButton;
    private LinearLayout blankView;
    /**
     * Read only by resetDefaults, where it chooses the tab labels.
     */
    private boolean cooper;

    @Override
    public void setCooper() {
        super.setCooper();
        cooper = true;
    }

    public ViewPriceAreaListWarehouse(Context context) {
        this(context, null);
    }

    public ViewPriceAreaListWarehouse(Context context, AttributeSet attrs) {
        // The views are bound first because resetDefaults writes to them.
        super(context, attrs);
        initViews(context);
        resetDefaults();
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_price_area_list, this, true);
        clearView = (TextView) rootView.findViewById(R.id.clear_tv);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        rentRadio = (RadioButton) rootView.findViewById(R.id.rent_rb);
        // Only the rent and sale tabs are looked up here, so this panel routes two tabs through
        // onClick.
        saleRadio = (RadioButton) rootView.findViewById(R.id.sale_rb);
        areaSeekBar = (RangeSeekBar) rootView.findViewById(R.id.area_seekbar);
        priceSeekBar = (RangeSeekBar) rootView.findViewById(R.id.price_seekbar);
        submitButton = (TextView) rootView.findViewById(R.id.submit_btn);
        blankView = (LinearLayout) rootView.findViewById(R.id.blank_view);
        bindListeners();
    }

    private void bindListeners() {
        clearView.setOnClickListener(this);
        rentRadio.setOnClickListener(this);
        saleRadio.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        blankView.setOnClickListener(this);

        // These listeners only record the thumb values; the FilterMap is built at submit.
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
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets the price label and scale for that tab and drops the earlier picks,
        // because a price on the 0 to 5.1 scale does not carry over to the 0 to 510 scale.
        switch (v.getId()) {
            case R.id.rent_rb:
                rentRadio.setChecked(true);
                businessType = 1;
                priceText.setText("价格  (" + rentPriceUnit + ")");
                areaSeekBar.setRange(areaMin, areaMax, areaStep);
                priceSeekBar.setRange(rentPriceMin, rentPriceMax, rentPriceStep);
                selectedAreaMin = -1;
                selectedAreaMax = -1;
                selectedPriceMin = -1;
                selectedPriceMax = -1;
                break;
            case R.id.sale_rb:
                saleRadio.setChecked(true);
                businessType = 2;
                priceText.setText("价格  (" + salePriceUnit + ")");
                areaSeekBar.setRange(areaMin, areaMax, areaStep);
                priceSeekBar.setRange(salePriceMin, salePriceMax, salePriceStep);
                selectedAreaMin = -1;
                selectedAreaMax = -1;
                selectedPriceMin = -1;
                selectedPriceMax = -1;
                break;
            case R.id.clear_tv:
                // performClick re-enters this method through the rent case, which resets the
                // scales and picks before onFilterClear is sent.
                selectRentTab();
                if (finishFilterListener != null) {
                    finishFilterListener.onFilterClear();
                }
                break;
            case R.id.submit_btn:
                filterMap = new FilterMap();
                filterMap.setZs(businessType);
                filterMap.setArea_min(selectedAreaMin);
                // An area max at 12500 equals areaMax and becomes -1, so a range of 0 to 12500
                // submits area_min 0 and area_max -1. The field keeps the -1 afterwards.
                if (selectedAreaMax == areaMax)
                    selectedAreaMax = -1;
                filterMap.setArea_max(selectedAreaMax);
                filterMap.setPrice_min(selectedPriceMin);
                // The price max is compared with the max of the active tab. Any other businessType
                // leaves it as picked.
                if (businessType == 1) {
                    if (selectedPriceMax == rentPriceMax)
                        selectedPriceMax = -1;
                } else if (businessType == 2) {
                    if (selectedPriceMax == salePriceMax)
                        selectedPriceMax = -1;
                }
                filterMap.setPrice_max(selectedPriceMax);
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

    /**
     * 选择会租tab
     */
    private void selectRentTab() {
        // A click instead of setChecked, so the rent case of onClick also resets the label, the
        // scales and the picks.
        rentRadio.performClick();
    }

    /**
     * 重置全部
     */
    @Override
    public void resetDefaults() {
        // Runs at construction and on later calls, returning to the rent tab with all four picks
        // unset and the rent price scale shown.
        selectedAreaMin = -1;
        selectedAreaMax = -1;
        selectedPriceMin = -1;
        selectedPriceMax = -1;
        areaSeekBar.setRange(areaMin, areaMax, areaStep);
        priceSeekBar.setRange(rentPriceMin, rentPriceMax, rentPriceStep);//上架默认状态为出租
        // Label pairs for the two tabs depend on the cooper flag; the scales do not.
        if (!cooper)
            rentRadio.setText("出租");
        else
            rentRadio.setText("求租");
        rentRadio.setChecked(true);
        businessType = 1;
        if (!cooper)//非合作人
            saleRadio.setText("出售");
        else
            saleRadio.setText("求购");

        areaText.setText("面积  (" + areaUnit + ")");
        priceText.setText("价格  (" + rentPriceUnit + ")");//上架默认状态为出租
    }

    @Override
    public void setHistory(FilterMap filterMap) {
        // A stored -1 is turned into a slider end: 0 for a min and the open top for a max. A sale
        // history with area_max -1 and price_max 200 puts the area thumb at 12500 and the price
        // thumb at 200 on the 0 to 510 scale.
        businessType = filterMap.getZs();
        selectedAreaMin = filterMap.getArea_min();
        if (selectedAreaMin == -1)
            selectedAreaMin = 0;
        selectedAreaMax = filterMap.getArea_max();
        if (selectedAreaMax == -1)
            selectedAreaMax = areaMax;
        selectedPriceMin = filterMap.getPrice_min();
        if (selectedPriceMin == -1)
            selectedPriceMin = 0;
        selectedPriceMax = filterMap.getPrice_max();
        // Any zs other than 1 or 2 keeps the stored price max.
        if (businessType == 1) {
            if (selectedPriceMax == -1)
                selectedPriceMax = rentPriceMax;
        } else if (businessType == 2) {
            if (selectedPriceMax == -1)
                selectedPriceMax = salePriceMax;
        }

        // setChecked does not fire onClick, so the picks restored above are not reset to -1.
        switch (businessType) {
            case 1:
                rentRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, rentPriceStep, rentPriceMin, rentPriceMax);
                break;
            case 2:
                saleRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, salePriceStep, salePriceMin, salePriceMax);
                break;
            // An unknown zs is shown on the rent tab and rent scale, while businessType keeps the
            // stored value.
            default:
                rentRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, rentPriceStep, rentPriceMin, rentPriceMax);
                break;
        }
    }
}
