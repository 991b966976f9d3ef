/*
 * Provides the same area-and-price filter panel for zone listings, with area in 亩 and both prices
 * in 万元 on steps of 10. Seek bar callbacks store the chosen bounds. onClick switches between the
 * two business types, clears, dismisses or builds a FilterMap for the inherited listener, and
 * setHistory loads a saved FilterMap back onto the bars. -1 marks a missing bound, and each bar's
 * top slot, one step above the last real value, means no upper limit. Besides types 1 and 2, type
 * 0 is sent when neither radio is checked and is shown on the rent scale.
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

public class ViewPriceAreaListZone extends ViewPriceArea implements View.OnClickListener {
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
     * Bounds chosen on the bars, left at -1 until a thumb moves after a reset or type switch.
     * Submit overwrites a maximum at the top slot with -1.
     */
    float selectedPriceMin = -1;
    float selectedPriceMax = -1;
    float selectedAreaMin = -1;
    float selectedAreaMax = -1;

    // 租还是售：0 不限，1 租，2 售
    private int businessType = 1;

    public ViewPriceAreaListZone(Context context) {
        this(context, null);
    }

    /**
     * Only resetFilter reads this flag to choose the radio labels, so the labels change only when
     * resetFilter runs after setCooper. The constructor calls resetFilter before setCooper can be
     * made.
     */
    private boolean cooper;


    @Override
    public void setCooper() {
        super.setCooper();
        cooper = true;
    }

    public ViewPriceAreaListZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        resetFilter();
    }

    /**
     * Area and both price scales each run from 0 to 510 in steps of 10. The value 510 is the extra
     * slot that is displayed and submitted as unlimited.
     */
    private static String areaUnit = "亩";
    private static float areaStep = 10.0f;
    private static float areaMin = 0;
    private static float areaMax = 500 + areaStep;
    private static String rentPriceUnit = "万元";
    private static float rentPriceStep = 10f;
    private static float rentPriceMin = 0;
    private static float rentPriceMax = 500 + rentPriceStep;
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
                // For example, thumbs at 0 and 510 show [不限，不限], and thumbs at 20 and 100 show
                // [20，100].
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
                // The rent branch formats with one decimal when the tenth is nonzero, but with a
                // step of 10 every value prints as an integer. For example, 30.0 gives 300 % 10 =
                // 0 and prints 30. Type 0 falls to the else branch, whose top check against 510
                // also matches the rent maximum.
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
                // Type 0 takes the rent unit here, since only type 2 selects the sale unit.
                priceText.setText("价格" + "  (" + (businessType == 2 ? salePriceUnit : rentPriceUnit) + ")" + "  [" + pLeft + "，" + pRight + "]");
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Clear and the blank area call the inherited
        // listener only when one is set.
        switch (v.getId()) {
            case R.id.clear_tv:
                // performClick runs the rent_rb branch below, so the bars are reset before onClear
                // is sent.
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
            // Each radio resets both bars and all four selections to -1, so a bound picked under
            // one type is not carried into the other.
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
                filterMap = new FilterMap();
                // When neither radio is checked, the submitted type is 0 ("不限"), and its top-notch
                // price is read on the rent scale below.
                if (!rentRadio.isChecked() && !saleRadio.isChecked()) {
                    businessType = 0;
                    priceText.setText("价格" + "  (" + rentPriceUnit + ")");
                }
                filterMap.setBusiness(businessType);
                filterMap.setArea_min(selectedAreaMin);
                // An area max at the top slot 510 is sent as -1, and the field keeps -1
                // afterwards.
                if (selectedAreaMax == areaMax) {
                    selectedAreaMax = -1;
                }
                filterMap.setArea_max(selectedAreaMax);
                filterMap.setPrice_min(selectedPriceMin);
                // Because this tests != 2, types 0 and 1 both treat 510 as unlimited, so a price
                // max of 510 is sent as -1.
                if (businessType != 2 && selectedPriceMax == rentPriceMax) {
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
        // Goes through onClick, so clearing reuses the rent branch's reset.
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
            rentRadio.setText("招商");
        } else {
            rentRadio.setText("投资");
        }
        rentRadio.setChecked(true);
        businessType = 1;
        if (!cooper) {
            saleRadio.setText("转让");
        } else {
            saleRadio.setText("求购");
        }

        areaText.setText("面积" + "  (" + areaUnit + ")");
        priceText.setText("价格" + "  (" + rentPriceUnit + ")");

    }

    @Override
    public void setHistory(FilterMap history) {
        // -1 minima become 0 and a -1 area max becomes 510, so the thumbs land at the bar ends.
        // The price max is mapped only for types 1 and 2.
        businessType = history.getBusiness();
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
        // Type 0, or any other value, checks neither radio here and places the thumbs on the rent
        // scale.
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
            default:
                areaSeekBar.setLeftRightValue(selectedAreaMin, selectedAreaMax, areaStep, areaMin, areaMax);
                priceSeekBar.setLeftRightValue(selectedPriceMin, selectedPriceMax, rentPriceStep, rentPriceMin, rentPriceMax);
                break;
        }
    }
}
