/*
 * Lays out a list of items as a grid of fixed-width checkbox cells inside a vertical LinearLayout,
 * with DargCustomGroup.columnCount cells per row. setItems copies the list and calls rebuildGrid,
 * which builds one horizontal row per group of items and fills the rest of the last row with blank
 * cells. A click on a cell passes its item to the registered listener. Checking a cell greys out
 * and unchecks the previously selected cell, then colours the new one. When rebuilt with
 * animation, the view given to setParentView has its height animated, so it must be set before
 * rebuildGrid(true).
 */
package com.dordator.spaceagent.widgets.dargCustom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dordator.core.listener.BaseClickListener;
import com.dordator.core.log.Logger;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.spaceagent.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class DargCustomGridView extends LinearLayout {
    private Context context;
    private OnChildClickListener childClickListener;

    /**
     * Screen width minus 2dp, split evenly among columns; e.g. at 1080px wide, density 3 (2dp =
     * 6px) and 3 columns, (1080 - 6) / 3 = 358px per cell.
     */
    private int childWidth;
    /**
     * Natural height of one cell, measured once; used to compute the target height of the animated
     * parent.
     */
    private int childHeight;
    private int dividerPx;
    // 当前显示的行数
    private int rowCount;
    // 所有将要显示的item
    private ArrayList<DargCustomItem> childItems = new ArrayList<>();
    //选中的checkbox
    private CheckBox selectedCheckBox;
    //选中的checkbox id
    public static int selectedChildId = -1;
    /**
     * View whose layout height animateHeight changes; it is null until setParentView is called.
     */
    private LinearLayout parentView;

    public DargCustomGridView(Context context) {
        super(context);
        initView(context);
    }

    public DargCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OnChildClickListener getChildClickListener() {
        return childClickListener;
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        this.context = context;

        dividerPx = DisplayUtils.dpToPx(this.context, 1f);

        // A throwaway cell is inflated and measured with UNSPECIFIED specs, so childHeight is the
        // checkbox's own preferred height with no parent constraint.
        View emptyView = inflate(this.context, R.layout.sa_drag_gridview_child_layoutview, null);
        CheckBox emptyTv = (CheckBox) emptyView.findViewById(R.id.gridview_child_name_tv);
        emptyTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        childHeight = emptyTv.getMeasuredHeight();
        // 计算每个item的宽度
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        childWidth = (dm.widthPixels - DisplayUtils.dpToPx(this.context, 2)) / DargCustomGroup.columnCount;
    }

    /**
     * 设置显示的Items
     */
    public void setItems(ArrayList<DargCustomItem> items) {
        // The items are copied into this view's own list, so later changes to the caller's list
        // are not shown until setItems is called again.
        this.childItems.clear();
        childItems.addAll(items);
        rebuildGrid(false);
    }

    /**
     * 重建界面
     */
    public void rebuildGrid(boolean animation) {
        // Every row and cell is recreated from childItems, so colours and checked state are reset
        // to the default grey on each rebuild.
        removeAllViews();
        // 计算行数
        rowCount = childItems.size() / DargCustomGroup.columnCount + (childItems.size() % DargCustomGroup.columnCount > 0 ? 1 : 0);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = new LinearLayout(this.context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // One params object is shared by every cell in the row, giving each the same width.
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            childParams.width = childWidth;
            for (int j = 0; j < DargCustomGroup.columnCount; j++) {
                // 当前的item是第几个
                int index = i * DargCustomGroup.columnCount + j;
                boolean shouldAddChild = true;
                Logger.e("mPlayList size:" + index + ",size:" + childItems.size());
                // Positions past the end of the list get a blank placeholder so the last row keeps
                // its column alignment.
                if (index >= childItems.size()) {
                    shouldAddChild = false;
                }
                View childView = inflate(this.context, R.layout.sa_drag_gridview_child_layoutview, null);
                if (shouldAddChild) {
                    CheckBox checkBox = (CheckBox) childView.findViewById(R.id.gridview_child_name_tv);
                    final DargCustomItem item = childItems.get(index);
                    checkBox.setText(item.getName());
                    GradientDrawable bgDrawable = (GradientDrawable) checkBox.getBackground();
                    if (bgDrawable != null) {
                        // mutate() gives this cell its own drawable state, so recolouring it does
                        // not change other cells built from the same background resource.
                        bgDrawable = (GradientDrawable) bgDrawable.mutate();
                        bgDrawable.setColor(this.context.getResources().getColor(R.color.sa_gray));
                    }
                    // Each cell captures its own final item, so the listener receives the item
                    // shown in that cell.
                    checkBox.setOnClickListener(new BaseClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != childClickListener) {
                                childClickListener.onChildClick(item);
                            }
                        }
                    });
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only the change to checked is handled; unchecking leaves colours as
                            // they are.
                            if (isChecked) {

                                // setChecked(false) on the old box fires its own listener with
                                // false, which that branch ignores.
                                if (-1 !=selectedChildId&&null != selectedCheckBox) {
                                    GradientDrawable bgDrawable = (GradientDrawable) selectedCheckBox.getBackground();
                                    if (bgDrawable != null) {
                                        bgDrawable.setColor(context.getResources().getColor(R.color.sa_gray));
                                    }
                                    selectedCheckBox.setTextColor(context.getResources().getColor(R.color.sa_black_dark));
                                    selectedCheckBox.setChecked(false);
                                }
                                // The lookup searches only this cell's view, so it returns this
                                // cell's checkbox.
                                CheckBox targetBox = (CheckBox) childView.findViewById(buttonView.getId());
                                if(null!=targetBox) {
                                    selectedCheckBox= checkBox;
                                    targetBox.setTextColor(context.getResources().getColor(R.color.sa_white));
                                    targetBox.setChecked(true);
                                    GradientDrawable bgDrawable = (GradientDrawable) targetBox.getBackground();
                                    if (bgDrawable != null) {
                                        // The item's colour string goes through Color.parseColor,
                                        // which throws IllegalArgumentException if it cannot be
                                        // parsed.
                                        bgDrawable.setColor(Color.parseColor(item.getColor()));
                                    }
                                    // Every cell uses the same layout id, so this value is the
                                    // same whichever cell is checked; it only marks that a
                                    // selection exists.
                                    selectedChildId = buttonView.getId();
                                }
                            }
                        }
                    });
                    rowLayout.addView(childView, childParams);
                } else {
                    rowLayout.addView(inflate(this.context, R.layout.sa_drag_gridview_child_bank_layoutview, null), childParams);
                }
            }
            addView(rowLayout, rowParams);
            Log.e("animator", getHeight() + "--" + rowCount * childHeight);
            // The target is rowCount * childHeight from the current height of this grid, e.g. 3
            // rows of 40px gives 120px; the call runs once for each row added.
            if (animation) {
                animateHeight(parentView, getHeight(), rowCount * childHeight);
            }
        }
    }

    /**
     * Animates the view's layout height from child to expandFully over 200ms, setting
     * params.height on each frame; the view must already have layout params.
     */
    public void animateHeight(final View view, int child, int expandFully) {
        ValueAnimator objectAnim = ValueAnimator.ofInt(child, expandFully);
        objectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //更新高度值
                int h = (Integer) valueAnimator.getAnimatedValue();
                //获取当前View的布局参数
                ViewGroup.LayoutParams params = view.getLayoutParams();
                //更新高度
                params.height = h;
                //重新设置布局参数
                view.setLayoutParams(params);
            }
        });
        objectAnim.setDuration(200);
        objectAnim.start();
    }

    /**
     * Receives the item bound to the clicked cell.
     */
    public interface OnChildClickListener {
        void onChildClick(DargCustomItem item);
    }

    public void setParentView(LinearLayout parentView) {
        this.parentView = parentView;
    }
}
