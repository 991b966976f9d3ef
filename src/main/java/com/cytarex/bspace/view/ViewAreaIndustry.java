/*
 * Area range filter panel: a RangeSeekBar from 0 to 12500 ㎡ in 500 steps, with clear and submit
 * buttons. The slider keeps minArea and maxArea up to date. Submit builds a new FilterMap, in
 * which -1 means no bound, and passes it to the inherited listener. setHistory does the reverse,
 * turning -1 bounds back into the slider's ends.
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

public class ViewAreaIndustry extends  BaseViewArea implements View.OnClickListener{
    private static String  AREA_UNIT = "㎡";
    private static float STEP_AREA = 500;
    private static float MIN_AREA = 0;
    /**
     * Evaluates to 12500, one step past 12000, so the far end of the slider can stand for "no
     * upper limit".
     */
    private static float MAX_AREA = 12000+STEP_AREA;

    /**
     * -1 means the bound is not set.
     */
    float minArea = -1;
    float maxArea = -1;

    private TextView areaText;
    private TextView clearButton;
    private TextView submitButton;
    private View rootView;
    private RangeSeekBar rangeSeekBar;

    public ViewAreaIndustry(Context context) {
        this(context, null);
    }

    public ViewAreaIndustry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // reset() uses rangeSeekBar and areaText, so it must run after init() has found them.
        reset();
    }

    @Override
    public void reset() {
        minArea = -1;
        maxArea = -1;
        rangeSeekBar.setRange(MIN_AREA, MAX_AREA, STEP_AREA);
        areaText.setText("面积("+ AREA_UNIT +")");
    }

    @Override
    public void setHistory(FilterMap filterMap) {
        minArea = filterMap.getArea_min();
        // A stored -1 (no bound) is shown as the slider's end.
        if (minArea == -1) {
            minArea = MIN_AREA;
        }
        maxArea = filterMap.getArea_max();
        if (maxArea == -1) {
            maxArea = MAX_AREA;
        }
        rangeSeekBar.setLeftRightValue(minArea, maxArea, STEP_AREA, MIN_AREA, MAX_AREA);
    }

    @Override
    public void setSeekBarLength(int length) {
        rangeSeekBar.setSeekBarLength(length);
    }

    private void init(Context c) {
        LayoutInflater mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.view_area, this, true);
        clearButton = (TextView) rootView.findViewById(R.id.clear_tv);
        areaText= (TextView) rootView.findViewById(R.id.tv_area);
        rangeSeekBar = (RangeSeekBar) rootView.findViewById(R.id.area_seekbar);
        submitButton = (TextView) rootView.findViewById(R.id.submit_btn);
        bindListeners();
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

            @Override
            public void onRangeChanged(float leftValue, float rightValue) {
                // Only the latest slider values are kept; nothing is sent until submit is pressed.
                minArea = leftValue;
                maxArea = rightValue;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_tv:
                // Clearing resets the slider and both bounds but does not touch the label text or
                // notify the listener.
                resetRange();
                break;

            case R.id.submit_btn:
                filterMap = new FilterMap();
                // Values at either end of the slider become -1. Example: a range of 0 to 3000 is
                // submitted as min -1 and max 3000.
                if (minArea == MIN_AREA)
                    minArea = -1;
                filterMap.setArea_min(minArea);
                if (maxArea == MAX_AREA)
                    maxArea = -1;
                filterMap.setArea_max(maxArea);
                MessageUtils.logInfo("onFinishFilterListeneronClick"+listener);
                if (listener != null) {
                    listener.onFinishFilter(filterMap);
                }
                break;

        }
    }

    /**
     * Unlike reset(), this leaves the area label text as it is.
     */
    private void resetRange() {
        rangeSeekBar.setRange(MIN_AREA, MAX_AREA, STEP_AREA);
        minArea = -1;
        maxArea = -1;
    }

}
