/*
 * Lays out a list of DargChildInfo entries as rows of CheckBox cells,
 * DargCustomGroup.childColumnNum cells per row, and pads the last row with blank cells. The cell
 * height is measured once at construction from an inflated cell layout, and the cell width is the
 * screen width minus 2dp, split evenly by the column count. setChildList copies the entries and
 * rebuilds the grid. Clicking a cell passes its entry to the ChildClickListener, and checking a
 * cell swaps its text and background colors. An animated rebuild hands this grid and parentView to
 * HeightAnimatorListener, so setParentView should be called before buildGrid(true).
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.DargChildInfo;
import com.cytarex.bspace.util.MessageUtils;
import com.dordator.core.utils.DisplayUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class DargCustomGridView extends LinearLayout {
    public static int defaultPosition = -1;
    Context context;
    private LinearLayout parentView;
    ChildClickListener childClickListener;
    private ArrayList<DargChildInfo> childList = new ArrayList<>();
    private int childWidth;
    CheckBox checkBox;
    private int unitPx;
    private int childHeight;
    private int rowCount;

    public DargCustomGridView(Context context) {
        super(context);
        init(context);
    }

    public interface ChildClickListener {
        void onChildClick(DargChildInfo childInfo);
    }

    public ChildClickListener getChildClickListener() {
        return childClickListener;
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public DargCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        unitPx = DisplayUtils.dpToPx(this.context, 1);
        //获取展示item界面的空间
        View layoutView = View.inflate(context, R.layout.drag_gridview_child_layoutview, null);
        CheckBox childTextView = (CheckBox) layoutView.findViewById(R.id.gridview_child_name_tv);
        // Measuring with UNSPECIFIED on both axes gives the cell's natural height, independent of
        // any parent; that height is the per-row unit for the animation target in buildGrid.
        childTextView.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        childHeight = childTextView.getMeasuredHeight();
        //计算item宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The static column count is read only here, so setChildListColumNum does not resize grids
        // that already exist. Example: a 1080px screen at 3x density gives 2dp = 6px, and 3
        // columns give (1080 - 6) / 3 = 358px per cell.
        childWidth = (dm.widthPixels - DisplayUtils.dpToPx(this.context, 2)) / DargCustomGroup.childColumnNum;
    }

    public void setChildList(ArrayList<DargChildInfo> list) {
        // Copies the entries instead of keeping the caller's list, so later edits to that list do
        // not reach the grid until the next call; a null list makes addAll throw.
        childList.clear();
        childList.addAll(list);
        buildGrid(false);
    }

    public void buildGrid(boolean isAinm) {
        this.removeAllViews();
        // Ceiling division: 7 entries in 3 columns gives 7 / 3 = 2, plus 1 for the remainder, so 3
        // rows; an empty list gives 0 rows and the grid has no children.
        rowCount = childList.size() / DargCustomGroup.childColumnNum;
        rowCount = childList.size() % DargCustomGroup.childColumnNum > 0 ? rowCount + 1 : rowCount;
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < rowCount; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Real and blank cells get the same fixed width, so the columns line up across rows.
            rowLp.width = childWidth;

            for (int j = 0; j < DargCustomGroup.childColumnNum; j++) {
                boolean prop = false;
                // Row-major order: with 3 columns, row 2 column 1 maps to 3 * 2 + 1 = 7.
                int childIndex = (DargCustomGroup.childColumnNum * i) + j;// 计算在数组中位置
                MessageUtils.logInfo("mPlayList size:" + childIndex + ",size:" + childList.size());

                // Past the end of the entries, prop stays false and the slot gets a blank cell;
                // with 7 entries, indices 7 and 8 in the third row are blank.
                if (childIndex < childList.size()) {// 不能整除处理
                    prop = true;
                }
                final View layoutView = View.inflate(context, R.layout.drag_gridview_child_layoutview, null);
                if (prop) {
                    final CheckBox itemName = (CheckBox) layoutView.findViewById(R.id.gridview_child_name_tv);
                    final DargChildInfo data = childList.get(childIndex);
                    itemName.setText(data.getName());

                    GradientDrawable drawable = (GradientDrawable) itemName.getBackground();
                    if (drawable != null) {
                        // mutate() gives this cell its own drawable state, so setting the gray
                        // color does not recolor other cells that share the inflated background.
                        drawable = (GradientDrawable) drawable.mutate();
                        drawable.setColor(context.getResources().getColor(R.color.gray));
                    }
                    itemName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a listener a click does nothing beyond the CheckBox's own
                            // check toggle.
                            if(childClickListener!=null){
                                childClickListener.onChildClick(data);
                            }
                        }
                    });
                    itemName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            GradientDrawable drawable = (GradientDrawable) itemName.getBackground();
                            // Checked shows white text on tab_text_selected; unchecked goes back
                            // to title_black text on the gray set above.
                            itemName.setTextColor(isChecked ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.title_black));
                            drawable.setColor(isChecked ? context.getResources().getColor(R.color.tab_text_selected) : context.getResources().getColor
                                    (R.color.gray));
                        }
                    });

                    linearLayout.addView(layoutView, rowLp);

                } else {
                    View layoutViewBank = View.inflate(context, R.layout.drag_gridview_child_bank_layoutview, null);
                    linearLayout.addView(layoutViewBank, rowLp);
                }
            }
            this.addView(linearLayout, lp);
            // Each iteration of the row loop starts its own animation, from the current height to
            // the full grid height rowCount * childHeight, not that row's height.
            Log.e("animator", this.getHeight() + "--" + rowCount * childHeight);
            if (isAinm)
                animateHeight(parentView, this.getHeight(), rowCount * childHeight);

        }
    }


    public void animateHeight(View view, int start, int end

    ) {
        // The animator interpolates from start to end over 200 ms, and each frame value goes to
        // HeightAnimatorListener along with this grid and the target view.
        ValueAnimator anim = ValueAnimator.ofInt(start, end);

        anim.addUpdateListener(new HeightAnimatorListener(this, view));
        anim.setDuration(200);
        anim.start();

    }

    public void setParentView(LinearLayout parentView) {
        this.parentView = parentView;
    }

}
