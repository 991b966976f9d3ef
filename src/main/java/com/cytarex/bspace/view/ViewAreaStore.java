/*
 * A filter panel for store area in square metres that follows the same flow as the office panel.
 * It inflates view_area, keeps the chosen bounds in minArea and maxArea with -1 meaning no bound,
 * and hands the bar's range listener this view. setHistory draws saved bounds on the bar, submit
 * converts bounds at either end to -1 and sends a new FilterMap to the listener, and clear
 * restores the full range. The only difference is the scale: steps of 10 up to 200.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.util.MessageUtils;

public class ViewAreaStore extends BaseViewArea implements View.OnClickListener {
    private TextView clearView;
    private TextView areaText;
    private RangeSeekBar seekBar;

    private TextView submitView;
    float minArea = -1;
    float maxArea = -1;
    /**
     * These settings are static, so every ViewAreaStore instance shares them, and a change to one
     * changes all.
     */
    private static String unit = "㎡";
    private static float step = 10;
    private static float minValue = 0;
    /**
     * The top stop is 210, one step past 200. Only 210 counts as no upper limit on submit, so 200
     * can still be sent as a real bound.
     */
    private static float maxValue = 200 + step;
    private View rootView;

    public ViewAreaStore(Context context) {
        this(context, null);
    }

    public ViewAreaStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // reset needs seekBar and areaText, so it can only run after initView has inflated the
        // layout.
        reset();
    }

    @Override
    public void reset() {
        minArea = -1;
        maxArea = -1;
        seekBar.setRange(minValue, maxValue, step);
        areaText.setText("面积(" + unit + ")");
    }

    @Override
    public void setHistory(FilterMap map) {
        minArea = map.getArea_min();
        // A saved -1 is drawn at the bar's end: 0 for the minimum and 210 for the maximum.
        if (minArea == -1) {
            minArea = 0;
        }
        maxArea = map.getArea_max();
        if (maxArea == -1) {
            maxArea = maxValue;
        }
        seekBar.setLeftRightValue(minArea, maxArea, step, minValue, maxValue);
    }

    @Override
    public void setSeekBarLength(int length) {
        seekBar.setSeekBarLength(length);
    }

    private void initView(final Context mContext) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //这里view是要加入的layout
        rootView = inflater.inflate(R.layout.view_area, this, true);
        clearView = (TextView) rootView.findViewById(R.id.clear_tv);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        seekBar = (RangeSeekBar) rootView.findViewById(R.id.area_seekbar);
        submitView = (TextView) rootView.findViewById(R.id.submit_btn);
        bindListeners();
    }

    private void bindListeners() {
        clearView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        seekBar.setOnRangeChangedListener(new AreaStoreRangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // If the bar was never moved, minArea stays -1, which is not equal to minValue, so
                // it is sent as -1 and still means no limit.
                filterMap = new FilterMap();
                // -1 means the bound is not limited
                if (minArea == minValue) {
                    minArea = -1;
                }
                filterMap.setArea_min(minArea);
                // Example: with the bar at 0 to 210, both bounds become -1, so the map carries no
                // area limit. The fields keep the -1 form after submit.
                if (maxArea == maxValue) {
                    maxArea = -1;
                }
                filterMap.setArea_max(maxArea);
                MessageUtils.logInfo("onFinishFilterListeneronClick" + listener);
                if (listener != null) {
                    listener.onFinishFilter(filterMap);
                }
                break;
            case R.id.clear_tv:
                clearFilter();
                break;
            default:
                break;
        }
    }

    private void clearFilter() {
        seekBar.setRange(minValue, maxValue, step);
        // The -1 values make a submit straight after clearing send no limit on either bound.
        minArea = -1;
        maxArea = -1;
    }

}
