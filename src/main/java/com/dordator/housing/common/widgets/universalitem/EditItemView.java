/*
 * A single-line form item made of a title, a required marker, an EditText, a unit label and a
 * right arrow, inflated once and configured through setters. Several setters fall back on 0 or
 * negative input. The max length becomes 10, the input type becomes plain text and the hint
 * becomes "请输入". A non-positive unit resource hides the unit label, and a non-positive height
 * leaves the current height unchanged.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

public class EditItemView extends LinearLayout {
    private EditText et_value;
    private View root;
    private RelativeLayout relativeLayout;
    private TextView tv_title, tv_require_value, tv_unit;
    private ImageView ivRightArrow;

    /**
     * Each constructor calls initView exactly once, so the layout is inflated once.
     */
    public EditItemView(Context context) {
        super(context);
        initView(context);
    }

    public EditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is attached to this view, and the child references are looked up once here for
     * all later setters.
     */
    private void initView(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.c_universa_item_edit, this, true);
        relativeLayout = ViewUtils.findView(root, R.id.preference_wrapper);
        tv_require_value=ViewUtils.findView(root, R.id.tv_require_value);
        tv_title = ViewUtils.findView(root, R.id.tv_title);
        et_value = ViewUtils.findView(root, R.id.et_value);
        tv_unit = ViewUtils.findView(root, R.id.tv_unit);
        ivRightArrow = ViewUtils.findView(root, R.id.ivRightArrow);
    }

    /**
     * Height is given in dp and converted to pixels, for example 48 through DisplayUtils.dpToPx.
     * The existing params object is changed in place.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        if (height > 0) params.height = DisplayUtils.dpToPx(getContext(), height);
    }

    public EditText getEtValue() {
        return et_value;
    }

    public void setRequireValueVisible(int visible){
        tv_require_value.setVisibility(visible);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setValue(String value) {
        et_value.setText(value);
    }

    /**
     * res is a string resource id. A positive id shows its text, and 0 or less hides the label
     * entirely.
     */
    public void setUnitResId(int res) {
        if (res > 0) {
            tv_unit.setVisibility(VISIBLE);
            tv_unit.setText(BaseApplication.getInstance().getText(res).toString());
        } else {
            tv_unit.setVisibility(GONE);
        }
    }

    public String getValue() {
        return et_value.getText().toString();
    }

    /**
     * The id is used as the arrow's background. This call always makes the arrow visible, and no
     * setter here hides it again.
     */
    public void setIvRightArrow(int res) {
        ivRightArrow.setVisibility(VISIBLE);
        ivRightArrow.setBackgroundResource(res);
    }

    /**
     * Replaces every existing input filter with a single length filter, so other filters set
     * earlier are dropped.
     */
    public void setMaxLength(int length) {
        if (length > 0) {
            et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        } else {
            et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
    }

    /**
     * type takes InputType flags; 0 or less falls back to InputType.TYPE_CLASS_TEXT.
     */
    public void setInputType(int type) {
        if (type > 0) {
            et_value.setInputType(type);
        } else {
            et_value.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setHintResId(int hint) {
        if (hint > 0) {
            et_value.setHint(BaseApplication.getInstance().getText(hint).toString());
        } else {
            et_value.setHint("请输入");
        }
    }

    /**
     * setEditEnable and setEditable do the same thing: both only toggle whether the EditText is
     * enabled.
     */
    public void setEditEnable(boolean enable) {
        et_value.setEnabled(enable);
    }

    public void setEditable(boolean edit) {
        et_value.setEnabled(edit);
    }

}
