/*
 * A selection row with a title, a required marker, a read-only value text, an optional trailing
 * icon and a divider. The shorter constructors delegate to the three-argument one, which inflates
 * the layout and caches the children. Every setter therefore works immediately after construction.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

/**
 * 选择框
 */

public class SelectTextItemView extends LinearLayout {
    /**
     * Wrapper whose height setHeight controls.
     */
    private RelativeLayout relativeLayout;
    private View halving;
    private TextView tv_require_value;
    private TextView tv_title;
    private TextView tv_value;
    private ImageView ivRightArrow;

    public SelectTextItemView(Context context) {
        this(context, null, 0);
    }

    public SelectTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.c_universa_item_select_text, this, true);
        relativeLayout = ViewUtils.findView(root, R.id.preference_wrapper);
        tv_require_value = ViewUtils.findView(root, R.id.tv_require_value);
        tv_title = ViewUtils.findView(root, R.id.tv_title);
        tv_value = ViewUtils.findView(root, R.id.tv_value);
        ivRightArrow = ViewUtils.findView(root, R.id.ivRightArrow);
        halving = ViewUtils.findView(root, R.id.halving);
    }

    public void setHeight(int height) {
        // Height is given in dp and converted to pixels. The params are edited in place, so the
        // change shows at the next layout pass.
        relativeLayout.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), height);
    }

    public void setRequireValueVisible(int visibility) {
        tv_require_value.setVisibility(visibility);
    }

    /**
     * Returns this so that calls can be chained, unlike the other setters.
     */
    public SelectTextItemView setTitle(String title) {
        tv_title.setText(title);
        return this;
    }


    public void setValue(String value) {
        tv_value.setText(value);
    }

    /**
     * Uses the resource as the icon's background, so it is scaled to the icon's bounds.
     */
    public void setIvRightArrow(int resid) {
        ivRightArrow.setVisibility(VISIBLE);
        ivRightArrow.setBackgroundResource(resid);
    }

    public void setIvRightArrow() {
        ivRightArrow.setVisibility(VISIBLE);
    }

    public void setIvRightArrowSize(int size) {
        // Unlike the sibling rows, this layout needs the icon's parent to be a LinearLayout. The
        // size is in pixels, not dp.
        LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) ivRightArrow.getLayoutParams();
        pl.height = size;
        pl.width = size;
        ivRightArrow.setLayoutParams(pl);
    }

    /**
     * true shows the divider. false uses GONE, so the divider takes no space.
     */
    public void setIsHalving(boolean halvings) {
        if (halvings) {
            halving.setVisibility(VISIBLE);
        } else {
            halving.setVisibility(GONE);
        }
    }

    /**
     * A non-null drawable goes to the right of the title at its intrinsic size, with padding from
     * R.dimen.x6. Null removes every compound drawable, including any on the other sides.
     */
    public void setTitleLable(Drawable drawable) {
        if (drawable != null) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_title.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.x6));
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
