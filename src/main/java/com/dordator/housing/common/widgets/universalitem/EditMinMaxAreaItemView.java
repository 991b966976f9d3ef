/*
 * A form row with a title, a required-marker text and two edit boxes for a lower and an upper
 * bound. Each constructor inflates the same layout into this view and caches the child views, so
 * every setter can run as soon as construction returns. Values go in and out as raw strings.
 * Nothing here parses them or checks that the minimum is below the maximum.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

/**
 * 最大值最小值 编辑类型
 */

public class EditMinMaxAreaItemView extends LinearLayout {
    /**
     * Wrapper whose layout params setHeight edits. Its height, not this LinearLayout's, sets the
     * row height.
     */
    private RelativeLayout relativeLayout;
    private TextView tv_require_value;
    private TextView tv_title;
    private EditText etMin;
    private EditText etMax;

    public EditMinMaxAreaItemView(Context context) {
        super(context);
        initView(context);
    }

    public EditMinMaxAreaItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditMinMaxAreaItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument form maps to the LinearLayout constructor that exists only from API 21,
     * hence the annotation. The other three constructors work on any level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditMinMaxAreaItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the returned root is this view itself and the
        // lookups below search its newly added children.
        View root = LayoutInflater.from(context).inflate(R.layout.c_universa_min_max_area_item_edit, this, true);
        tv_require_value = ViewUtils.findView(root, R.id.tv_require_value);
        tv_title = ViewUtils.findView(root, R.id.tv_title);
        relativeLayout = ViewUtils.findView(root, R.id.preference_wrapper);
        etMin = ViewUtils.findView(root, R.id.et_min);
        etMax = ViewUtils.findView(root, R.id.et_max);
    }

    public void setHeight(int height) {
        // Height is given in dp and converted to pixels. The params are changed in place, so the
        // new value applies on the next layout pass.
        relativeLayout.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), height);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Returns the text exactly as typed, possibly empty. Callers must parse and validate numbers
     * themselves.
     */
    public String getMinValue() {
        return etMin.getText().toString();
    }

    public String getMaxValue() {
        return etMax.getText().toString();
    }

    public void setMinValue(String value) {
        etMin.setText(value);
    }

    public void setMaxValue(String value) {
        etMax.setText(value);
    }

    public void setRequireValueVisible(int visibility) {
        tv_require_value.setVisibility(visibility);
    }

    /**
     * Applies one input type to both boxes so they accept the same kind of value. Any value of
     * zero or below falls back to plain text. For example, 0, which is InputType.TYPE_NULL, gives
     * TYPE_CLASS_TEXT rather than disabling input.
     */
    public void setInputType(int inputType) {
        if (inputType > 0) {
            etMin.setInputType(inputType);
            etMax.setInputType(inputType);

        } else {
            etMin.setInputType(InputType.TYPE_CLASS_TEXT);
            etMax.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Exposes the box itself for listeners or filters that the setters do not cover.
     */
    public EditText getEtMin() {
        return etMin;
    }

    public EditText getEtMax() {
        return etMax;
    }
}
