/*
 * A stacked form row with a title, a required marker, a read-only value text and an edit box. The
 * shorter constructors delegate to the three-argument one, so layout inflation happens exactly
 * once per instance.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

/**
 * 上下类型带编辑框
 */

public class EditVerticalItemView extends LinearLayout {
    private TextView tv_title;
    private TextView tv_require_value;
    private EditText et_value;
    private TextView tv_value;

    public EditVerticalItemView(Context context) {
        this(context, null, 0);
    }
    public EditVerticalItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditVerticalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.c_universa_item_edit_vertical, this, true);
        tv_require_value = ViewUtils.findView(root, R.id.tv_require_value);
        tv_title = ViewUtils.findView(root, R.id.tv_title);
        tv_value = ViewUtils.findView(root, R.id.tv_value);
        et_value = ViewUtils.findView(root, R.id.et_value);
    }

    /**
     * There is no string getter for the edit box, so callers read and write its text through this
     * reference.
     */
    public EditText getEtValue() {
        return et_value;
    }

    public void setRequireValueVisible(int visibility) {
        tv_require_value.setVisibility(visibility);
    }


    /**
     * A positive id is resolved against the application's resources rather than this view's
     * context. Zero or a negative value sets the fixed default prompt instead.
     */
    public void setHintResId(int resId) {
        if(resId>0){
            et_value.setHint(BaseApplication.getInstance().getText(resId).toString());

        }else{
            et_value.setHint("请输入");

        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Writes the read-only value text only. Typed input is read through getEtValue.
     */
    public void setValue(String value) {
        tv_value.setText(value);
    }
}
