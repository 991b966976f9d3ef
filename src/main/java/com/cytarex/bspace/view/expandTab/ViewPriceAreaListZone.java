/*
 * Shows the park filter panel, with two tabs, an area slider in 亩 and a price slider in 万元, and
 * reports the choice through the inherited finishFilterListener. onClick handles the tabs, clear,
 * submit and the blank area, while the slider listeners keep the four selected* fields current.
 * Construction inflates the shared layout, binds the listeners and then runs resetDefaults. Submit
 * writes the tab as business, encodes unset or open-top bounds as -1, and can send business 0 when
 * neither tab is checked. setHistory decodes a FilterMap back onto the tabs and sliders.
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
 * 园区
 */
public class ViewPriceAreaListZone extends ViewPriceArea implements View.OnClickListener {
    private static String areaUnit = "亩";
    private static float areaStep = 10;
    private static float areaMin = 0;
    /**
     * Area runs from 0 to 510 亩 in steps of 10. The top notch, one step past 500, is sent as -1,
     * meaning no upper limit.
     */
    private static float areaMax = 500 + areaStep;
    private static String rentPriceUnit = "万元";
    private static float rentPriceStep = 10;
    private static float rentPriceMin = 0;
    /**
     * The rent and sale price scales are identical, 0 to 510 万元 in steps of 10, so the two tabs
     * differ in label and business value only.
     */
    private static float rentPriceMax = 500 + rentPriceStep;
    private static String salePriceUnit = "万元";
    private static float salePriceStep = 10;
    private static float salePriceMin = 0;
    private static float salePriceMax = 500 + salePriceStep;
    /**
     * -1 means unset. Tab changes and resets put these back to -1, and an untouched value is
     * submitted as -1.
     */
    private float selectedPriceMin = -1;
    private float selectedPriceMax = -1;
    private float selectedAreaMin = -1;
    private float selectedAreaMax = -1;
    /**
     * 1 for the first tab and 2 for the second, or 0 when submit finds neither checked. It is sent
     * through setBusiness and read back with getBusiness.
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
     * Read only by resetDefaults, where it chooses the labels of the two tabs.
     */
    private boolean cooper;

    @Override
    public void setCooper() {
        super.setCooper();
        cooper = true;
    }

    public ViewPriceAreaListZone(Context context) {
        this(context, null);
    }

    public ViewPriceAreaListZone(Context context, AttributeSet attrs) {
        // resetDefaults needs the views that initViews binds, so the order matters.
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

        // These listeners only store the picks; submit reads them.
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
        // Each tab case sets the price label and scale for that tab and clears the picks, so a
        // submit right after a tab change sends -1 for every bound.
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
                // performClick runs the rent case of this method before onFilterClear is sent.
                selectRentTab();
                if (finishFilterListener != null) {
                    finishFilterListener.onFilterClear();
                }
                break;
            case R.id.submit_btn:
                filterMap = new FilterMap();

                // With no tab checked, businessType becomes 0, and the price max below is then
                // checked against the rent price scale.
                if (!rentRadio.isChecked() && !saleRadio.isChecked()) {
                    businessType = 0;
                    priceText.setText("价格  (" + rentPriceUnit + ")");
                }
                // This is set after the no-tab check, so a 0 from that check reaches the
                // FilterMap.
                filterMap.setBusiness(businessType);

                filterMap.setArea_min(selectedAreaMin);
                // An area max of 510 equals areaMax and is sent as -1. The field keeps that -1
                // after the submit.
                if (selectedAreaMax == areaMax)
                    selectedAreaMax = -1;
                filterMap.setArea_max(selectedAreaMax);
                filterMap.setPrice_min(selectedPriceMin);
                // A pick of 510 becomes -1 on either branch, since both scales top out at 510.
                if (businessType != 2) {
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
        // Clicking reuses the rent case of onClick, so the label, the scales and the picks are
        // reset together.
        rentRadio.performClick();
    }

    /**
     * 重置全部
     */
    @Override
    public void resetDefaults() {
        // Runs at construction and on later calls, returning to the first tab with unset picks and
        // the rent scale.
        selectedAreaMin = -1;
        selectedAreaMax = -1;
        selectedPriceMin = -1;
        selectedPriceMax = -1;
        areaSeekBar.setRange(areaMin, areaMax, areaStep);
        priceSeekBar.setRange(rentPriceMin, rentPriceMax, rentPriceStep);//上架默认状态为出租
        // Both label pairs depend on the cooper flag.
        if (!cooper)//非合作人
            rentRadio.setText("招商");
        else
            rentRadio.setText("投资");
        rentRadio.setChecked(true);
        businessType = 1;
        if (!cooper)//非合作人
            saleRadio.setText("转让");
        else
            saleRadio.setText("求购");

        areaText.setText("面积  (" + areaUnit + ")");
        priceText.setText("价格  (" + rentPriceUnit + ")");//上架默认状态为出租
    }

    @Override
    public void setHistory(FilterMap filterMap) {
        // A -1 min becomes 0 and a -1 max becomes the top notch of 510. A first-tab history with
        // price_max -1 puts the price thumb at 510.
        businessType = filterMap.getBusiness();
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
        // For business 0 or any other value, the price max keeps what was stored, -1 included.
        if (businessType == 1) {
            if (selectedPriceMax == -1)
                selectedPriceMax = rentPriceMax;
        } else if (businessType == 2) {
            if (selectedPriceMax == -1)
                selectedPriceMax = salePriceMax;
        }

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
            // The default case checks no radio, so a history with business 0 keeps whichever tab
            // was already checked, and only the sliders move on the rent scale.
            default:
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, rentPriceStep, rentPriceMin, rentPriceMax);
                break;
        }
    }
}
