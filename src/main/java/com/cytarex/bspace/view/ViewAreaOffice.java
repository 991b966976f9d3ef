/*
 * A filter panel for area ranges in square metres, inflated from the view_area layout, with a
 * range seek bar, a clear button and a submit button. minArea and maxArea hold the chosen bounds,
 * and -1 means no bound; both are package-private, and the bar's range listener is given this
 * view. setHistory loads saved bounds onto the bar, submit turns a bound at either end into -1 and
 * hands a new FilterMap to the listener, and clear restores the full range.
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

public class ViewAreaOffice extends BaseViewArea implements View.OnClickListener {
    private TextView clearView;
    private TextView areaText;
    private TextView submitView;
    private RangeSeekBar seekBar;

    float minArea = -1;
    float maxArea = -1;
    private String unit = "㎡";
    private float step = 100;
    private float minValue = 0;
    /**
     * The top stop is one step past 2000, at 2100, and only that stop means no upper limit on
     * submit, so 2000 can still be sent as a real bound.
     */
    private float maxValue = 2000 + step;
    private View rootView;

    public ViewAreaOffice(Context context) {
        this(context, null);
    }

    public ViewAreaOffice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // reset must follow initView because it uses seekBar and areaText, which are null until
        // the layout is inflated.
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
        // An unlimited saved bound is drawn at the bar's end: a min of -1 becomes 0, and a max of
        // -1 becomes maxValue (2100).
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
        seekBar.setOnRangeChangedListener(new AreaOfficeRangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // filterMap and listener are not declared here, so they come from BaseViewArea. If
                // the bar was never moved, minArea is still -1, which is not equal to minValue, so
                // it passes through as -1 and still means no limit.
                filterMap = new FilterMap();
                // -1 means the bound is not limited
                if (minArea == minValue) {
                    minArea = -1;
                }
                filterMap.setArea_min(minArea);
                // Example: with the bar at 300 to 2100, the map gets area_min 300 and area_max -1.
                // The fields themselves are overwritten with -1.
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

    /**
     * This resets the bar and the stored bounds but sends nothing to listener.
     */
    private void clearFilter() {
        seekBar.setRange(minValue, maxValue, step);
        // The bounds are set to -1 rather than the end values, so a submit straight after clearing
        // sends -1 for both.
        minArea = -1;
        maxArea = -1;
    }
}
