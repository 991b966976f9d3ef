/*
 * Lays children out left to right and wraps them into a new row when the next child, margins
 * included, would pass the available width, with an optional cap on the number of rows. onMeasure
 * sums the row heights and keeps the widest row to size the layout. onLayout repeats the row
 * breaking into the lines and lineHeights lists, then places each row below the previous one. Both
 * passes cast child params to MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Upper bound on rows; the default is effectively unlimited.
     */
    private int maxLine = Integer.MAX_VALUE;
    /**
     * Number of wraps seen in the current measure pass, so the current row index equals lineCount.
     */
    private int lineCount = 0;

    /**
     * Rebuilt by every onLayout; lines.get(i) holds the children of row i, and lineHeights.get(i)
     * holds its tallest child plus margins.
     */
    private List<List<View>> lines = new ArrayList<List<View>>();
    private List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        //一行的宽度
        int lineWidth = 0;
        //一行的高度
        int lineHeight = 0;
        // 每次测量重新计算行数
        lineCount = 0;

        int cCount = getChildCount();

        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            /**
             * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height， 然后开启新行
             */
            if (lineWidth + childWidth > sizeWidth) {
                // Example with maxLine 2 and three rows: the wrap into row 1 adds row 0's height.
                // The wrap into row 2 makes lineCount 2, which is not above maxLine, so row 1's
                // height is added. The end-of-loop check then fails because lineCount is no longer
                // below maxLine, so the height covers two rows.
                lineCount++;
                if (lineCount > maxLine) {
                    // Once past the cap, wrapping children add nothing more to width or height.
                    continue;
                }
                width = Math.max(width, lineWidth);// 取最大的
                lineWidth = childWidth; // 重新开启新行，开始记录
                // 叠加当前高度，
                height += lineHeight;
                // 开启记录下一行的高度
                lineHeight = childHeight;
            } else
            // 否则累加值lineWidth,lineHeight取最大高度
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (lineCount < maxLine && i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }

        // An EXACTLY spec wins; AT_MOST and UNSPECIFIED both use the content size without clamping
        // it to the spec size.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                        : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        lines.clear();
        lineHeights.clear();

        MarginLayoutParams lp;
        int maxWidth = getWidth();// 父容器可以获取的宽度
        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            lp = (MarginLayoutParams) child.getLayoutParams();
            //计算child的宽高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 若加上当前childWidth的宽度大于最大宽度，则另起一行。
            if (lp.leftMargin + childWidth + lp.rightMargin
                    + lineWidth > maxWidth) {
                // Closes the current row before the child that does not fit starts a new one.
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }
            // 叠加当前高度，宽度
            lineWidth += lp.leftMargin + childWidth
                    + lp.rightMargin ;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);

            // Stops collecting once lines already holds maxLine closed rows; the row being built,
            // with the child just added, is still appended after the loop, and later children are
            // not placed by this method.
            if(lines.size() > maxLine - 1){
                break;
            }
        }
        // Appends the final row; with no children this adds one empty row of height 0.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int top = 0;
        // 获得行数
        int lineNums = lines.size();
        for (int i = 0; i < lineNums; i++) {
            // 每一行的所有的view
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            int cl = 0;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);

                // GONE children are skipped when placing but still took part in the row breaking
                // above.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lpt = (MarginLayoutParams) child
                        .getLayoutParams();

                // Each child starts at the running left edge plus its own left margin and at the
                // row top plus its top margin; cl then advances by its full width with both
                // margins.
                int lc = cl + lpt.leftMargin;
                int tc = top + lpt.topMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                // 为下一个View 布局时的left赋值
                cl += child.getMeasuredWidth() + lpt.rightMargin + lpt.leftMargin;
            }
            // Rows stack by their tallest child, so shorter children stay top-aligned within a
            // row.
            top += lineHeight;
        }
    }

    /**
     * Read by the next onMeasure and onLayout pass.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }
}
