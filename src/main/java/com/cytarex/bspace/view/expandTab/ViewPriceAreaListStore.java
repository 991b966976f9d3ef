/*
 * Shows the shop filter panel, with a rent, sale or transfer tab, an area slider and a price
 * slider, and reports the choice through the inherited finishFilterListener. Clicks on the tabs,
 * the clear text, the submit button and the blank area all go to onClick. Slider drags write the
 * four selected* fields through the listeners set in bindListeners. The constructor inflates the
 * layout, binds the listeners and then calls resetDefaults, so the rent tab and its scales are set
 * before the panel is shown. Submitting builds a new FilterMap in which -1 stands for an unset
 * bound, and setHistory turns such a map back into tab and thumb positions.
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
 * 商铺展开
 */
public class ViewPriceAreaListStore extends ViewPriceArea implements View.OnClickListener {
    /**
     * Each scale max is the top value plus one step, so the last notch means no upper limit. For
     * area, 200 + 10 gives 210, and a thumb left at 210 is submitted as -1.
     */
    private static String areaUnit = "㎡";
    private static float areaStep = 10;
    private static float areaMin = 0;
    private static float areaMax = 200 + areaStep;
    private static String rentPriceUnit = "元/㎡/天";
    private static float rentPriceStep = 0.5f;
    private static float rentPriceMin = 0;
    /**
     * The rent price scale runs from 0 to 15.5 in steps of 0.5. The extra notch at 15.5 is the
     * open top, matched by exact equality in onClick and restored in setHistory.
     */
    private static float rentPriceMax = 15 + rentPriceStep;
    private static String salePriceUnit = "万元";
    private static float salePriceStep = 20f;
    private static float salePriceMin = 0;
    /**
     * The sale price scale tops out at 1020, one step of 20 above 1000, and its top notch has the
     * same open-ended meaning.
     */
    private static float salePriceMax = 1000 + salePriceStep;
    private static String transferPriceUnit = "元/㎡/天";
    private static float transferPriceStep = 0.5f;
    private static float transferPriceMin = 0;
    /**
     * Transfer uses the same 0 to 15.5 price scale and unit as rent, but keeps its own constants
     * for its own branch of each switch.
     */
    private static float transferPriceMax = 15 + transferPriceStep;
    /**
     * Current thumb values. -1 means nothing has been picked since the last tab change or reset,
     * and in that case -1 is submitted unchanged.
     */
    private float selectedPriceMin = -1;
    private float selectedPriceMax = -1;
    private float selectedAreaMin = -1;
    private float selectedAreaMax = -1;
    /**
     * 1 for rent, 2 for sale, 3 for transfer, following the tab cases in onClick. It is written as
     * zs into the submitted FilterMap and read back from it in setHistory.
     */
    private int businessType = 1;
    //控件
    private View rootView;
    private TextView clearView;
    private TextView areaText;
    private TextView priceText;
    private RadioButton rentRadio;
    private RadioButton saleRadio;
    private RadioButton transferRadio;
    private RangeSeekBar areaSeekBar;
    private RangeSeekBar priceSeekBar;
    private TextView submitButton;
    private LinearLayout blankView;
    /**
     * Set only through setCooper and read only by resetDefaults, where it swaps the tab labels and
     * hides the transfer tab.
     */
    private boolean cooper;

    @Override
    public void setCooper() {
        // The constructor has already run resetDefaults with this flag false, so in this class the
        // flag changes labels only on a later resetDefaults call.
        super.setCooper();
        cooper = true;
    }

    public ViewPriceAreaListStore(Context context) {
        this(context, null);
    }

    public ViewPriceAreaListStore(Context context, AttributeSet attrs) {
        // The views must be bound before resetDefaults, which writes to the radios, seek bars and
        // labels.
        super(context, attrs);
        initViews(context);
        resetDefaults();
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, so the findViewById calls below search its inflated
        // children.
        rootView = inflater.inflate(R.layout.view_price_area_list, this, true);
        clearView = (TextView) rootView.findViewById(R.id.clear_tv);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        rentRadio = (RadioButton) rootView.findViewById(R.id.rent_rb);
        saleRadio = (RadioButton) rootView.findViewById(R.id.sale_rb);
        transferRadio = (RadioButton) rootView.findViewById(R.id.transfer_rb);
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
        transferRadio.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        blankView.setOnClickListener(this);

        // The slider listeners only record values. Nothing is sent until submit, and a tab change
        // or reset puts the fields back to -1.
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
        // Each tab case swaps the price label and scale and forgets the earlier picks, since a
        // price on one scale has no meaning on another. The area scale is the same for every tab
        // but is set again as well.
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
            case R.id.transfer_rb:
                transferRadio.setChecked(true);
                businessType = 3;
                priceText.setText("价格  (" + transferPriceUnit + ")");
                areaSeekBar.setRange(areaMin, areaMax, areaStep);
                priceSeekBar.setRange(transferPriceMin, transferPriceMax, transferPriceStep);
                selectedAreaMin = -1;
                selectedAreaMax = -1;
                selectedPriceMin = -1;
                selectedPriceMax = -1;
                break;
            case R.id.clear_tv:
                // performClick routes back into the rent case of this method, so the rent scales
                // and cleared picks are in place before the listener hears of the clear.
                selectRentTab();
                if (finishFilterListener != null) {
                    finishFilterListener.onFilterClear();
                }
                break;
            case R.id.submit_btn:
                // A fresh FilterMap is made for each submit and kept in the inherited filterMap
                // field, so maps handed out earlier are not changed.
                filterMap = new FilterMap();
                filterMap.setZs(businessType);
                filterMap.setArea_min(selectedAreaMin);
                // A thumb at the extra top notch means no upper limit: an area of 210 equals
                // areaMax and is sent as -1. The field itself is overwritten, so it stays -1 after
                // the submit.
                if (selectedAreaMax == areaMax)
                    selectedAreaMax = -1;
                filterMap.setArea_max(selectedAreaMax);
                filterMap.setPrice_min(selectedPriceMin);
                // Each tab compares the price with its own max. A sale pick of 1020 becomes -1,
                // while a rent pick of 15 is sent as 15. The match is exact float equality with
                // the value the slider reported.
                if (businessType == 1) {
                    if (selectedPriceMax == rentPriceMax)
                        selectedPriceMax = -1;
                } else if (businessType == 2) {
                    if (selectedPriceMax == salePriceMax)
                        selectedPriceMax = -1;
                } else if (businessType == 3) {
                    if (selectedPriceMax == transferPriceMax)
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
        // Clicking instead of only checking the button reuses the rent case of onClick, so the
        // label, the scales and the picks are reset together.
        rentRadio.performClick();
    }

    /**
     * 重置全部
     */
    @Override
    public void resetDefaults() {
        // Runs from the constructor and again whenever it is called later, returning the panel to
        // the rent tab with all four picks unset.
        selectedAreaMin = -1;
        selectedAreaMax = -1;
        selectedPriceMin = -1;
        selectedPriceMax = -1;
        areaSeekBar.setRange(areaMin, areaMax, areaStep);
        priceSeekBar.setRange(rentPriceMin, rentPriceMax, rentPriceStep);//上架默认状态为出租
        // The cooper flag picks the label pair for the first two tabs; the rent scale and
        // businessType 1 are the same either way.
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
        // For a cooper panel the transfer tab is GONE, which leaves only the two relabelled tabs.
        if (!cooper) {//非合作人
            transferRadio.setVisibility(View.VISIBLE);
            transferRadio.setText("转让");
        } else {
            transferRadio.setVisibility(View.GONE);
        }

        // Only the area label is set here, since its unit does not depend on the tab.
        areaText.setText("面积  (" + areaUnit + ")");
        priceText.setText("价格  (" + rentPriceUnit + ")");//上架默认状态为出租
    }

    @Override
    public void setHistory(FilterMap filterMap) {
        // Reverses the submit encoding: a -1 min becomes 0 and a -1 max becomes the open top
        // notch, so the thumbs land at the ends. A rent history with price_max -1 puts the right
        // price thumb at 15.5.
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
        // For a zs outside 1 to 3, the price max is left as it was stored.
        if (businessType == 1) {
            if (selectedPriceMax == -1)
                selectedPriceMax = rentPriceMax;
        } else if (businessType == 2) {
            if (selectedPriceMax == -1)
                selectedPriceMax = salePriceMax;
        } else if (businessType == 3) {
            if (selectedPriceMax == -1)
                selectedPriceMax = transferPriceMax;
        }

        // The matching radio is checked with setChecked, which does not go through onClick, so the
        // restored picks are kept instead of being reset to -1.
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
            case 3:
                transferRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, transferPriceStep, transferPriceMin, transferPriceMax);
                break;
            // An unknown zs shows the rent tab and rent scale, but businessType keeps the unknown
            // value for the next submit.
            default:
                rentRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, rentPriceStep, rentPriceMin, rentPriceMax);
                break;
        }
    }
}
