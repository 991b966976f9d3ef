/*
 * A ViewGroup that turns each item of a ListAdapter into a child view and flows the children into
 * rows. setAdapter registers an observer, so any data change rebuilds all children through
 * reloadTags. A click goes to the interceptor first, then toggles the selected state, then reaches
 * the click and selection listeners. onMeasure and onLayout apply the same wrap rule, and every
 * child carries MarginLayoutParams, which both methods cast to.
 */
package com.dordator.core.widgets.taglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows, left to right, a new row when the next tag does not fit. The tags are
 * the views of a {@link ListAdapter}, rebuilt when its data changes. A click on a tag (unless
 * the interceptor takes it) toggles its selected state and is reported with its position.
 */
public class FlowTagLayout extends ViewGroup {

    private ListAdapter adapter;
    /**
     * The observer registered on the current adapter, kept so it can be unregistered when the
     * adapter changes.
     */
    private DataSetObserver observer;
    private OnTagClickListener onTagClickListener;
    private OnTagsSelectedListener onTagsSelectedListener;
    private OnTagInterceptor onTagInterceptor;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this layout.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadTags();
                }
            };
            adapter.registerDataSetObserver(observer);
        }
        // Also runs for a null adapter, which simply empties the layout.
        reloadTags();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagsSelectedListener listener) {
        this.onTagsSelectedListener = listener;
    }

    public void setOnTagInterceptor(OnTagInterceptor interceptor) {
        this.onTagInterceptor = interceptor;
    }

    /** Positions of the selected tags, in order. */
    public List<Integer> getSelectedPositions() {
        // A child's index equals its adapter position because reloadTags adds one child per item
        // in order; GONE tags keep their index.
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    private void reloadTags() {
        // Every rebuild makes new views without reusing old ones, so selection states are lost on
        // each data change.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(i, null, this);
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An interceptor returning true cancels the toggle and both listeners for that
                    // click.
                    if (onTagInterceptor != null && onTagInterceptor.intercept(position)) {
                        return;
                    }
                    // Toggled before the listeners run, so the selected list they get already
                    // includes this click.
                    tag.setSelected(!tag.isSelected());
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(FlowTagLayout.this, tag, position);
                    }
                    if (onTagsSelectedListener != null) {
                        onTagsSelectedListener.onTagsSelected(FlowTagLayout.this, getSelectedPositions());
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, and all tags stay on one row.
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing 0 as used space lets each tag take up to the full inner width, with margins
            // and padding already taken off.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row is broken only when it already holds a tag, so a tag wider than the row gets a
            // row of its own. Example: with an inner width of 300 and tags 120 wide, two tags
            // share a row (240) and the third starts a second row.
            if (bounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row was not added inside the loop, so it is added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the width is the widest row plus padding,
        // capped by an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as onMeasure, checked against this view's inner right edge; left
            // beyond the left padding means the row already holds a tag.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins sit inside each tag's slot, so the next tag starts after this one's right
            // margin.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * These overrides give every child MarginLayoutParams. Because checkLayoutParams rejects any
     * other kind, addView converts them through generateLayoutParams(p), so the casts in onMeasure
     * and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
