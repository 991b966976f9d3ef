/*
 * Provides a drop-down filter panel for rent or sale listings, where the user picks an area range
 * and a price range on two range seek bars and then confirms, clears or dismisses the panel. The
 * seek bar callbacks record the chosen bounds in four float fields and refresh the headings.
 * onClick turns those fields into a FilterMap for the inherited listener, and setHistory loads a
 * saved FilterMap back onto the bars. A value of -1 means no bound, and each bar's maximum sits
 * one step above the highest real value, so a thumb at the far right means no upper limit.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.FilterMap;

import java.text.DecimalFormat;

public class ViewPriceAreaListWarehouse extends ViewPriceArea implements View.OnClickListener {
    private View rootView;

    private TextView areaText;
    private TextView priceText;
    private RadioButton rentRadio;
    private RadioButton saleRadio;
    private RangeSeekBar areaSeekBar;
    private RangeSeekBar priceSeekBar;
    private TextView submitButton;
    private LinearLayout blankView;
    private TextView clearText;

    /**
     * Bounds chosen on the bars in the current scale, with -1 meaning unset. The bar callbacks
     * overwrite them, switching type resets them to -1, and submit turns a maximum at the top slot
     * into -1.
     */
    float selectedPriceMin = -1;
    float selectedPriceMax = -1;
    float selectedAreaMin = -1;
    float selectedAreaMax = -1;

    // 租还是售：1 租，2 售
    private int businessType = 1;

    public ViewPriceAreaListWarehouse(Context context) {
        this(context, null);
    }

    /**
     * Only resetFilter reads this flag to pick the radio labels, so after setCooper the labels
     * change only once resetFilter runs again. The constructor's own resetFilter call comes before
     * setCooper can be made.
     */
    private boolean cooper;


    @Override
    public void setCooper() {
        super.setCooper();
        cooper = true;
    }

    public ViewPriceAreaListWarehouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        resetFilter();
    }

    /**
     * Each maximum is the top real value plus one step, giving an extra slot that stands for no
     * upper limit. Area runs 0 to 12500 in steps of 500, where 12500 reads as unlimited. Rent
     * price runs 0 to 5.1 in steps of 0.1, and sale price runs 0 to 510 in steps of 10.
     */
    private static String areaUnit = "㎡";
    private static float areaStep = 500f;
    private static float areaMin = 0;
    private static float areaMax = 12000 + areaStep;
    private static String rentPriceUnit = "元/㎡/天";
    private static float rentPriceStep = 0.1f;
    private static float rentPriceMin = 0;
    private static float rentPriceMax = 5 + rentPriceStep;
    private static String salePriceUnit = "万元";
    private static float salePriceStep = 10f;
    private static float salePriceMin = 0;
    private static float salePriceMax = 500 + salePriceStep;

    private void initViews(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mLayoutInflater.inflate(R.layout.view_price_area_list, this, true);
        clearText = (TextView) rootView.findViewById(R.id.clear_tv);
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
        clearText.setOnClickListener(this);
        rentRadio.setOnClickListener(this);
        saleRadio.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        blankView.setOnClickListener(this);

        areaSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float leftValue, float rightValue) {
                // Stores both thumbs and rewrites the area heading, showing the left end 0 and the
                // extra top slot as "不限". For example, thumbs at 500 and 12500 read [500，不限].
                selectedAreaMin = leftValue;
                selectedAreaMax = rightValue;
                areaText.setText("面积" + "  (" + areaUnit + ")" + "  [" + (selectedAreaMin == 0 ? "不限" : (int) leftValue + "") + "，"
                        + (selectedAreaMax == areaMax ? "不限" : (int) rightValue + "") + "]");
            }
        });

        priceSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float leftValue, float rightValue) {
                selectedPriceMin = leftValue;
                selectedPriceMax = rightValue;
                DecimalFormat decimalFormat = new DecimalFormat(".0");
                String pLeft;
                String pRight;
                // Rent prices move in steps of 0.1, so a value whose tenth is zero prints as an
                // integer and any other value keeps one decimal. For example, 2.0 gives 10*2.0%10
                // = 0 and prints 2, while 1.5 gives 5 and prints 1.5. Sale prices step by 10 and
                // print as integers.
                if (businessType == 1) {
                    if (selectedPriceMin == 0) {
                        pLeft = "不限";
                    } else {
                        pLeft = 10 * selectedPriceMin % 10 == 0 ? (int) leftValue + "" : decimalFormat.format(leftValue);
                    }
                    if (selectedPriceMax == rentPriceMax) {
                        pRight = "不限";
                    } else {
                        pRight = 10 * selectedPriceMax % 10 == 0 ? (int) rightValue + "" : decimalFormat.format(rightValue);

                    }
                } else {
                    pLeft = selectedPriceMin == 0 ? "不限" : (int) leftValue + "";
                    pRight = selectedPriceMax == salePriceMax ? "不限" : (int) rightValue + "";
                }
                // The unit follows the current type, so the heading switches between the per-day
                // rent unit and the sale unit.
                priceText.setText("价格" + "  (" + (businessType == 1 ? rentPriceUnit : salePriceUnit) + ")" + "  [" + pLeft + "，" + pRight + "]");
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Clear and the blank area go to the inherited
        // listener when one is set, the two radios switch scale, and submit builds the result.
        switch (v.getId()) {
            case R.id.clear_tv:
                // performClick runs the rent_rb branch below before onClear is sent, so the bars
                // and selections are already reset when the listener hears of it.
                resetToRent();
                if (listener != null) {
                    listener.onClear();
                }
                break;
            case R.id.blank_view:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // Switching type resets both bars to the new scale and every selection to -1, so a
            // bound picked on one price scale is never submitted on the other. The heading loses
            // its bracketed range until a thumb moves.
            case R.id.rent_rb:
                rentRadio.setChecked(true);
                businessType = 1;
                priceText.setText("价格" + "  (" + rentPriceUnit + ")");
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
                priceText.setText("价格" + "  (" + salePriceUnit + ")");
                areaSeekBar.setRange(areaMin, areaMax, areaStep);
                priceSeekBar.setRange(salePriceMin, salePriceMax, salePriceStep);
                selectedAreaMin = -1;
                selectedAreaMax = -1;
                selectedPriceMin = -1;
                selectedPriceMax = -1;
                break;
            case R.id.submit_btn:
                // A new FilterMap is built on each submit. A bound untouched since the last reset
                // stays -1, and a maximum at the top slot becomes -1. For example, a rent price
                // max of 5.1 and an area max of 12500 are both sent as -1. The fields themselves
                // are overwritten, so a second submit without moving the thumbs also sends -1.
                filterMap = new FilterMap();
                filterMap.setZs(businessType);
                filterMap.setArea_min(selectedAreaMin);
                if (selectedAreaMax == areaMax) {
                    selectedAreaMax = -1;
                }
                filterMap.setArea_max(selectedAreaMax);
                filterMap.setPrice_min(selectedPriceMin);
                if (businessType == 1 && selectedPriceMax == rentPriceMax) {
                    selectedPriceMax = -1;
                } else if (businessType == 2 && selectedPriceMax == salePriceMax) {
                    selectedPriceMax = -1;
                }
                filterMap.setPrice_max(selectedPriceMax);
                if (listener != null) {
                    listener.onConfirm(filterMap);
                }

                break;
        }
    }

    private void resetToRent() {
        // Goes through onClick, so clearing reuses the rent branch's reset of ranges and
        // selections.
        rentRadio.performClick();
    }

    @Override
    public void resetFilter() {
        selectedAreaMin = -1;
        selectedAreaMax = -1;
        selectedPriceMin = -1;
        selectedPriceMax = -1;
        areaSeekBar.setRange(areaMin, areaMax, areaStep);
        priceSeekBar.setRange(rentPriceMin, rentPriceMax, rentPriceStep);
        if (!cooper) {
            rentRadio.setText("出租");
        } else {
            rentRadio.setText("求租");
        }
        rentRadio.setChecked(true);
        businessType = 1;
        if (!cooper) {
            saleRadio.setText("出售");
        } else {
            saleRadio.setText("求购");
        }

        areaText.setText("面积" + "  (" + areaUnit + ")");
        priceText.setText("价格" + "  (" + rentPriceUnit + ")");

    }

    @Override
    public void setHistory(FilterMap history) {
        // Maps -1 bounds onto the bar ends before placing thumbs: a missing minimum becomes 0 and
        // a missing maximum becomes the top slot, so area_max -1 becomes 12500. The price top slot
        // depends on the saved type, which is why zs is read first.
        businessType = history.getZs();
        selectedAreaMin = history.getArea_min();
        if (selectedAreaMin == -1) {
            selectedAreaMin = 0;
        }
        selectedAreaMax = history.getArea_max();
        if (selectedAreaMax == -1) {
            selectedAreaMax = areaMax;
        }
        selectedPriceMin = history.getPrice_min();
        if (selectedPriceMin == -1) {
            selectedPriceMin = 0;
        }
        selectedPriceMax = history.getPrice_max();
        if (businessType == 1 && selectedPriceMax == -1) {
            selectedPriceMax = rentPriceMax;
        } else if (businessType == 2 && selectedPriceMax == -1) {
            selectedPriceMax = salePriceMax;
        }
        // Any type other than 2 is shown on the rent scale with the rent radio checked.
        switch (businessType) {
            case 2:
                saleRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, salePriceStep, salePriceMin, salePriceMax);
                break;
            case 1:
            default:
                rentRadio.setChecked(true);
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, rentPriceStep, rentPriceMin, rentPriceMax);
                break;
        }
    }
}
