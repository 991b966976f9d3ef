/*
 * Lays out optional header views, then the data list, then optional footer views, in one position
 * space for a RecyclerView. getItemViewType gives headers and footers a type equal to a fixed
 * offset plus their adapter position, and remembers it. onCreateViewHolder maps such a type back
 * to the stored View; any other type inflates the layout that subclasses return from
 * getMItemLayoutId. Data rows are bound through the subclass's convert, with the position shifted
 * past the headers. Click listeners are stored here and read by BaseViewHolder when a holder is
 * created.
 */
package com.dordator.core.widgets.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * May be null, which getDataCount treats as zero rows; the list passed in is held directly, so
     * clearData empties the caller's list.
     */
    protected List<T> mDatas;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();
    /**
     * Types handed out so far; onCreateViewHolder uses membership in these lists to tell header
     * and footer types from data types.
     */
    private ArrayList<Integer> mHeaderViewTypes = new ArrayList<>();
    private ArrayList<Integer> mFooterViewTypes = new ArrayList<>();
    /**
     * Header and footer types are this offset plus the adapter position, which keeps them apart
     * from data types while getViewType returns smaller values, such as the default 1.
     */
    private int TYPE_OFFSET = 29175;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onLongClickListener;
    private OnChildViewClickListener onChildViewClickListener;

    public BaseRecyclerAdapter() {
    }

    /**
     * Construction method
     * @param data
     */
    public BaseRecyclerAdapter(List<T> data) {
        this.mDatas = data;
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Get ViewType
     * @param position Position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Positions are ordered headers, data, footers: with 2 headers and 5 data rows, positions
        // 0 and 1 are headers, 2 to 6 are data and 7 onward are footers, and position 4 asks
        // getViewType for data index 2.
        if (mHeaderViews.size() > 0 && position < mHeaderViews.size()) {
            return getHeaderViewType(position);
        } else if ((mFooterViews.size() > 0) && (position > (getDataCount() - 1 + mHeaderViews.size()))) {
            return getFooterViewType(position);
        } else {
            if (mHeaderViews.size() > 0)
                return getViewType(position - mHeaderViews.size());
            else
                return getViewType(position);
        }
    }

    /**
     * Generate HeaderViewType
     * @param position
     * @return
     */
    private int getHeaderViewType(int position) {
        // Every call appends, so the list can hold repeats; it is only ever searched with
        // contains.
        mHeaderViewTypes.add(TYPE_OFFSET + position);
        return TYPE_OFFSET + position;
    }

    /**
     * Get HeadView position
     * @param type HeaderViewType
     * @return
     */
    private int getHeaderViewPosition(int type) {
        // Returns -1 for any type not handed out as a header type, which onCreateViewHolder checks
        // for.
        return mHeaderViewTypes.contains(type) ? (type - TYPE_OFFSET) : -1;
    }

    /**
     * Get FooterViewType
     * @param position position
     * @return FooterViewType position
     */
    private int getFooterViewType(int position) {
        mFooterViewTypes.add(TYPE_OFFSET + position);
        return TYPE_OFFSET + position;
    }

    /**
     * Get FooterViews position
     * @param type FooterViewType
     * @return FooterViews position
     */
    private int getFooterViewPosition(int type) {
        // The result is the footer's adapter position, not its index in mFooterViews;
        // onCreateViewHolder subtracts the data and header counts.
        return mFooterViewTypes.contains(type) ? (type - TYPE_OFFSET) : -1;
    }

    /**
     * Get ViewType
     * @param position
     * @return
     */
    protected int getViewType(int position) {
        // Default single type for all data rows; subclasses override it to use several layouts,
        // and the value reaches getMItemLayoutId.
        return 1;
    }

    /**
     * Get Data count
     * @return
     */
    public int getDataCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * On bind HFViewHolder
     * @param holder
     * @param position Position
     */
    private void onBindHFViewHolder(BaseViewHolder holder, int position) {
        // position is already a data index; callers subtract the header count first.
        T t = mDatas.get(position);
        convert(holder, t, position);
    }

    /**
     * On create HFViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    private BaseViewHolder onCreateHFViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getMItemLayoutId(viewType), parent, false);
        // The two-argument constructor wires this adapter's item click and long click listeners,
        // so they must be set before holders are created.
        return new BaseViewHolder(view, this);
    }

    /**
     * On create ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        int headerViewPosition = getHeaderViewPosition(viewType);
        if (headerViewPosition != -1) {
            holder = new HeaderViewHolder(mHeaderViews.get(headerViewPosition));
        } else {
            int footerViewPosition = getFooterViewPosition(viewType);
            if (footerViewPosition != -1) {
                // With 2 headers and 5 data rows, the footer at position 7 has type offset + 7,
                // and 7 - 5 - 2 gives footer index 0.
                int position = footerViewPosition - getDataCount() - mHeaderViews.size();
                holder = new FooterViewHolder(mFooterViews.get(position));
            } else {
                holder = onCreateHFViewHolder(parent, viewType);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer views are shown as given; only data rows go through convert.
        if (mFooterViews.size() > 0 && (position > (getDataCount() - 1 + mHeaderViews.size()))) {
            //footer
        } else if (mHeaderViews.size() > 0) {
            if (position < mHeaderViews.size()) {

            } else {
                onBindHFViewHolder(holder, position - mHeaderViews.size());
            }
        } else {
            onBindHFViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Every branch comes to data count plus header count plus footer count.
        if (mHeaderViews.size() > 0 && mFooterViews.size() > 0) {
            return getDataCount() + mHeaderViews.size() + mFooterViews.size();
        } else if (mHeaderViews.size() > 0) {
            return getDataCount() + mHeaderViews.size();
        } else if (mFooterViews.size() > 0) {
            return getDataCount() + mFooterViews.size();
        } else {
            return getDataCount();
        }
    }

    /**
     * Set adapter data
     * @param datas adapter data
     */
    public void setDatas(List<T> datas) {
        // Replaces the list reference and redraws everything, with no item-level notifications.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Add HeaderView
     * @param view HeaderView
     */
    public void addHeaderView(View view) {
        // Does not notify the adapter, so the new header shows only after the next data change
        // notification.
        mHeaderViews.add(view);
    }

    /**
     * Add FooterView
     * @param view FooterView
     */
    public void addFooterView(View view) {
        mFooterViews.add(view);
    }

    public int getHeaderViewsCount(){
        return mHeaderViews.size();
    }
    public int getFooterViewsCount(){
        return mFooterViews.size();
    }

    /**
     * Removes all headers and their remembered types, then redraws; footers are kept.
     */
    public void removeHeaderView() {
        mHeaderViews.clear();
        mHeaderViewTypes.clear();
        notifyDataSetChanged();
    }

    /**
     * Abstract method
     * @param holder
     * @param t
     * @param position
     */
    public abstract void convert(BaseViewHolder holder, T t, int position);

    /**
     * Abstract method
     * @param viewType
     * @return
     */
    public abstract int getMItemLayoutId(int viewType);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read by BaseViewHolder's constructor.
     */
    protected OnItemClickListener getItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Set the listener for clicks on child views of an item
     * @param onChildViewClickListener
     */
    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    protected OnItemLongClickListener getOnLongClickListener() {
        return this.onLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int index);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnChildViewClickListener {
        void onChildViewClickListener(View view, int position);
    }

    class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    /**
     * ItemLongClickWrapper
     */
    public class ItemLongClickWrapper implements View.OnLongClickListener {

        /**
         * Fixed at construction, so the wrapper reports that position even if the item later
         * moves.
         */
        private int position;

        public ItemLongClickWrapper(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickListener != null) {
                onLongClickListener.onItemLongClick(v, position);
            }
            //The Boolean true is the child view can consume long press events, false means not to consume long press event
            return true;
        }
    }

    /**
     * ChildClickWrapper
     */
    public class ChildClickWrapper implements View.OnClickListener {

        private int position;

        public ChildClickWrapper(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no child click listener is set.
            if (onChildViewClickListener != null) {
                onChildViewClickListener.onChildViewClickListener(v, position);
            }
        }
    }
}
