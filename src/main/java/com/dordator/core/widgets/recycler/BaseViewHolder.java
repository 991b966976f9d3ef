/*
 * Caches child view lookups by id and offers chainable setters for text and images. The
 * adapter-aware constructor installs throttled click and long-click handlers on the item view, but
 * only for listeners the adapter already has at that moment. Both handlers report positions as
 * data indexes by subtracting the adapter's header count. findView and findViewCached share one
 * SparseArray cache, which the setters use.
 */
package com.dordator.core.widgets.recycler;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.async.ThrottledClicks;

@SuppressWarnings("unused")
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views;

    private final View rootView;

    /**
     * Used for header and footer holders, so they get no click handlers.
     */
    protected BaseViewHolder(View rootView) {
        super(rootView);
        this.views = new SparseArray<>();
        this.rootView = rootView;
    }

    /**
     * BaseViewHolder
     *
     * @param itemView view
     */
    public <T> BaseViewHolder(final View itemView, final BaseRecyclerAdapter<T> adapter) {
        super(itemView);
        this.views = new SparseArray<>();
        this.rootView = itemView;

        // Checked once per holder: a holder created while no listener was set never gets a click
        // handler.
        if (adapter.getItemClickListener() != null) {
            ThrottledClicks.throttleClick(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time; with one header, adapter position
                    // 3 is reported as data index 2.
                    adapter.getItemClickListener().onItemClickListener((getAdapterPosition() - adapter.getHeaderViewsCount()));

                }
            });
        }

        if (adapter.getOnLongClickListener() != null) {
            ThrottledClicks.throttleLongClick(itemView, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    adapter.getOnLongClickListener().onItemLongClick(v, getAdapterPosition() - adapter.getHeaderViewsCount());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Get the view itself
     *
     * @return View
     */
    public View getView() {
        return rootView;
    }

    /**
     * Find a child view by id, cached after the first lookup
     *
     * @param viewId viewId
     * @return View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // A miss stores the findViewById result even if it is null; SparseArray.get then returns
        // null again, so a missing id is looked up anew on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;

    }

    /**
     * Get view
     *
     * @param viewId viewId
     * @return View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewCached(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Extend setText method
     *
     * @param viewId viewId
     * @param text   text
     * @return BaseViewHolder
     */
    public BaseViewHolder setText(int viewId, String text) {
        // Each setter returns this, so calls can be chained.
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Extend setImageResource method
     *
     * @param viewId viewId
     * @param resId  resId
     * @return BaseViewHolder
     */
    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Expand setImageBitmap method
     *
     * @param viewId viewId
     * @param bm     Bitmap
     * @return BaseViewHolder
     */
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bm);
        return this;
    }
}
