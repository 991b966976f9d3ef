/*
 * A form row that pairs a title with both an edit box and a separate read-only value text, plus an
 * optional trailing icon. Every constructor inflates the layout and caches the children before
 * returning, so setters are usable right away. The edit box and the value text are independent:
 * setEditValue writes only the former, and setTextValue only the latter.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

/**
 * 文本和编辑框
 */

public class EditSelectItemView extends LinearLayout {
    private TextView tv_title;
    private TextView tv_require_value;
    private EditText et_value;
    private TextView tv_value;
    private ImageView ivRightArrow;
    private RelativeLayout relativeLayout;

    public EditSelectItemView(Context context) {
        super(context);
        initView(context);
    }

    public EditSelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditSelectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.c_universa_item_edit_select, this, true);
        tv_require_value = (TextView) view.findViewById(R.id.tv_require_value);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        et_value = (EditText) view.findViewById(R.id.et_value);
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        ivRightArrow = (ImageView) view.findViewById(R.id.ivRightArrow);
        // Only this lookup goes through ViewUtils. The others cast findViewById results, which
        // requires the layout ids to hold exactly those widget types.
        relativeLayout = ViewUtils.findView(view, R.id.preference_wrapper);
    }
    public void setHeight(int height) {
        // Takes dp, converts to pixels and edits the wrapper's params in place, so it applies at
        // the next layout pass.
        relativeLayout.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), height);
    }

    public EditText getEtValue() {
        return et_value;
    }

    public void setRequireValueVisible(int visibility) {
        tv_require_value.setVisibility(visibility);
    }

    /**
     * Values of zero or below select plain text input instead of being applied, so TYPE_NULL
     * cannot be set through this method.
     */
    public void setInputType(int inputType) {
        if (inputType > 0) {
            et_value.setInputType(inputType);
        } else {
            et_value.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setEditValue(String value) {
        et_value.setText(value);

    }

    public void setTextValue(String titleType) {
        tv_value.setText(titleType);
    }

    /**
     * Shows the icon and sets the resource as its background, not its image source, so the
     * drawable is stretched to the view's bounds.
     */
    public void setIvRightArrow(int resid) {
        ivRightArrow.setVisibility(VISIBLE);
        ivRightArrow.setBackgroundResource(resid);
    }

    /**
     * Shows the icon with whatever drawable the layout already gives it.
     */
    public void setIvRightArrow() {
        ivRightArrow.setVisibility(VISIBLE);
    }

    /**
     * Size is in pixels, unlike the dp taken by setHeight. The cast requires the icon's parent in
     * the layout to be a RelativeLayout. Reassigning the params makes the icon relayout with the
     * new size.
     */
    public void setIvRightArrowSize(int size) {
        RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) ivRightArrow.getLayoutParams();
        pl.height = size;
        pl.width = size;
        ivRightArrow.setLayoutParams(pl);
    }
}
