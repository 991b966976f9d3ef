/*
 * Single-choice list for filter panels. The choice is kept as selectedPosition and drawn on every
 * getView. A tap on a row first updates the selection and redraws the list, then calls
 * onItemClicked, which subclasses may override and which passes the tap to the listener by
 * default. setDefaultPosition sets both the default and the current choice without redrawing, and
 * reset returns to the default and redraws.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;

import java.util.List;

/**
 * 筛选列表的单选adapter：选中项文字变色；showMark为true时在选中项右侧显示markRes图标，
 * 为false时选中项以markRes为背景（二级列表的一级）。未选中项以itemBgRes为背景。
 */
public class ChooseAdapter2 extends ArrayAdapter<String> {

    protected Context context;
    private int itemLayoutRes;
    protected List<String> items;
    private int markRes;
    private int itemBgRes;
    private boolean showMark;
    /**
     * Size in sp; the default 0 keeps the size set in the item layout.
     */
    private float textSize;
    /**
     * -1 为未选中
     */
    protected int selectedPosition = -1;
    /**
     * Position that reset returns to; left at -1, reset clears the selection.
     */
    private int defaultPosition = -1;
    private OnItemClickListener listener;

    public ChooseAdapter2(Context context, int itemLayoutRes, List<String> items, int markRes, int itemBgRes, boolean showMark) {
        super(context, itemLayoutRes, items);
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.items = items;
        this.markRes = markRes;
        this.itemBgRes = itemBgRes;
        this.showMark = showMark;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 默认选中项，reset时回到该项
     */
    public void setDefaultPosition(int position) {
        // Nothing is redrawn here, so on a list already showing, the change appears only at the
        // next redraw; call it before the adapter is displayed.
        this.defaultPosition = position;
        this.selectedPosition = position;
    }

    public void setSelectedPosition(int position) {
        // Any int is accepted; a value outside 0 to count-1 marks no row, just like -1.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 回到默认选中项
     */
    public void reset() {
        setSelectedPosition(defaultPosition);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property set below must be set on both the selected and the
        // unselected path.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
        }
        // The item layout must contain a RelativeLayout with id layout and a TextView with id
        // tv_name, or the cast or the calls below fail.
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        nameView.setText(items.get(position));
        // Once setTextSize has been given a value above 0, every row uses it; otherwise the
        // inflated size stays.
        if (textSize > 0) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        boolean selected = position == selectedPosition;
        nameView.setTextColor(ContextCompat.getColor(context, selected ? R.color.btn_color : R.color.black_dark));
        // In mark mode the background is always itemBgRes and the selected row gets markRes as its
        // right drawable; passing 0 clears the drawable from recycled rows. Otherwise markRes
        // itself becomes the selected row's background.
        if (showMark) {
            layout.setBackgroundResource(itemBgRes);
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? markRes : 0, 0);
        } else {
            layout.setBackgroundResource(selected ? markRes : itemBgRes);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the callback, so the listener already sees
                // getSelectedPosition() equal to position.
                setSelectedPosition(position);
                onItemClicked(v, position);
            }
        });
        return convertView;
    }

    /**
     * A subclass that overrides this hook without calling super stops the listener from being
     * called.
     */
    protected void onItemClicked(View v, int position) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
