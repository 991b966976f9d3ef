/*
 * A single-choice list of strings built on ArrayAdapter. The selection is kept both as an index
 * and as the selected text, and getView highlights any row whose text equals selectedText, so
 * duplicate strings are highlighted together. A row click reads the row position from the name
 * view's tag, updates the selection, redraws, then calls the OnChoiceClickListener. Text size,
 * left margin and alignment rule come from setters and are applied at every bind.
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
import com.cytarex.bspace.util.ViewUtil;

import java.util.List;

/**
 * @details 单项选择的listview的adapter
 */
public class SingleChoiceAdapter extends ArrayAdapter<String> {

    private Context context;
    private int itemLayoutRes;
    private List<String> items;
    private float textSize;
    private int alignRule;
    private int leftMargin;
    private String unlimitedText;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;
    /**
     * 选中的字符串
     */
    private String selectedText = "";
    private View.OnClickListener itemClickListener;

    public SingleChoiceAdapter(Context context, int resource,
                               List<String> objects) {
        super(context, resource, objects);

        this.context = context;
        unlimitedText = context.getString(R.string.unlimited);
        this.itemLayoutRes = resource;
        this.items = objects;
        // One listener is shared by all rows; the position is recovered from tags that getView
        // sets.
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView puts the holder on the row view and this listener on holder.layout, so
                // the cast holds only when those are the same view.
                ChoiceItemViewHolder holder = (ChoiceItemViewHolder) v.getTag();
                selectedIndex = (Integer) holder.nameView
                        .getTag();
                setSelectedPosition(selectedIndex);
                if (listener != null) {
                    listener.onItemClick(v, selectedIndex);
                }
            }
        };

    }

    public void setSelectedPosition(int position) {
        // A position at or past the end of the list is ignored and leaves the current selection
        // unchanged.
        if (items != null && position < items.size()) {
            this.selectedIndex = position;
            this.selectedText = items.get(position);
            notifyDataSetChanged();
        }
    }

    /**
     *  @details 重置选项，全部设为未选中
     */
    public void clearSelection() {
        selectedIndex = -1;
        selectedText = "";
        notifyDataSetChanged();
    }

    /**
     * @details 按指定位置选定选项，但不notify
     */
    public void selectWithoutNotify(int position) {
        // The index is stored even when out of range, but the text only when in range.
        // notifyDataSetChanged is skipped, so the caller decides when to redraw.
        this.selectedIndex = position;
        if (items != null && position < items.size()) {
            this.selectedText = items.get(position);
        }
    }

    public int getSelectedPosition() {
        // Returns -1 when the list is null or the stored index is at or past its end, for example
        // after the list shrank.
        int position = -1;
        if (items != null && selectedIndex < items.size()) {
            position = selectedIndex;
        }
        return position;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setRuleAndMargin(int rule, int leftMargin) {
        this.alignRule = rule;
        this.leftMargin = leftMargin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceItemViewHolder holder = null;
        if (convertView == null) {
            holder = new ChoiceItemViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(itemLayoutRes, parent, false);

            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ChoiceItemViewHolder) convertView.getTag();
        }

        // This tag is how the shared click listener learns the row's position.
        holder.nameView.setTag(position);

        String item;
        if (items != null && position < items.size()) {
            item = items.get(position);
        } else {
            item = "";
        }

        // Any item that contains the unlimited string shows only that string, so extra text around
        // it is dropped from the display.
        if (item.contains(unlimitedText)) {
            holder.nameView.setText(unlimitedText);
        } else {
            holder.nameView.setText(item);
        }
        holder.nameView
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // 距左侧间距
        if (leftMargin != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView
                    .getLayoutParams();
            params.setMargins(ViewUtil.dpToPxTruncated(context, leftMargin), 0, 0, 0);
            params.addRule(alignRule);
            holder.nameView.setLayoutParams(params);
        }

        // Highlighting compares text, not index, so it follows selectedText even if the list is
        // reordered.
        if (selectedText != null && selectedText.equals(item)) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black_dark));
        }
        // The padding is in raw pixels, not dp.
        holder.layout.setPadding(20, 0, 0, 0);
        holder.layout.setOnClickListener(itemClickListener);
        return convertView;
    }

    // -----------------------------接口监听 ---------------------
    private OnChoiceClickListener listener;

    public interface OnChoiceClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnChoiceClickListener l) {
        this.listener = l;
    }

    class ChoiceItemViewHolder {
        TextView nameView;
        RelativeLayout layout;
    }
}
