/*
 * A ListView adapter that shows each ConditionKeyValue's show text in a single-choice list and
 * colours the row at selectedPosition. Rows reuse a ViewHolder kept in the row's tag. getView also
 * writes the row position into the name view's tag, so one shared click listener can read it back.
 * A click stores the new selection, redraws the list through notifyDataSetChanged, and then
 * forwards the position to the OnItemClickListener if one is set.
 */
package com.dordator.housing.common.widgets.expandTab.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.housing.common.R;

import java.util.List;

/**
 * <p> 默认ExpandTab Item 数据适配器<br/>
 */

public class ExpandTabAdapter extends ArrayAdapter<ConditionKeyValue> {
    /**
     * Selection value meaning no row is highlighted; it is also the starting value of
     * selectedPosition.
     */
    public static final int NO_POSITION = -1;
    private Context context;
    private int layoutId;
    private List<ConditionKeyValue> items;
    private OnItemClickListener itemClickListener;
    private View.OnClickListener clickListener;
    private String unlimitedText;
    private int selectedPosition = NO_POSITION;
    /**
     * 文字大小
     */
    private float textSize;
    private int paddingHorizontal;
    private int paddingVertical;

    public ExpandTabAdapter(Context context, int layoutId, List<ConditionKeyValue> items) {
        super(context, layoutId, items);
        this.context = context;
        // The label is read once here. Any item whose text contains it is shown as just this
        // label.
        unlimitedText = context.getString(R.string.c_unlimited);
        this.layoutId = layoutId;
        this.items = items;

        // One listener instance serves every row. It expects the clicked view's tag to be the
        // ViewHolder, which holds when the R.id.layout view is the row root tagged in getView. The
        // position comes from the name view's tag.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                selectedPosition = (int) holder.nameView.getTag();
                setSelectedPosition(selectedPosition);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    /**
     * The position is ignored when the list is null or pos is at or beyond its size. Negative
     * values pass the check, so NO_POSITION can also be set this way.
     */
    public void setSelectedPosition(int pos) {
        if (this.items != null && pos < items.size()) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedPosition = NO_POSITION;
        notifyDataSetChanged();
    }

    /**
     * The size is applied in sp on every getView. The field starts at 0 and is used as-is, so it
     * should be set before rows are drawn.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setPadding(int horizontal, int vertical) {
        paddingHorizontal = horizontal;
        paddingVertical = vertical;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // attachToRoot is false so the parent's layout params are used while the ListView itself
        // adds the row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is re-tagged on every bind because a recycled row can now stand for a
        // different position.
        holder.nameView.setTag(position);

        // Falls back to an empty string when the list is null or the position is out of range, so
        // the contains check below always has a string to test.
        String text = "";
        if (this.items != null && position < items.size()) {
            text = this.items.get(position).getShow();
        }

        // For example, a show text that has extra words around the unlimited label is shortened to
        // the bare label.
        if (text.contains(unlimitedText)) {
            holder.nameView.setText(unlimitedText);
        } else {
            holder.nameView.setText(text);
        }

        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if (selectedPosition == position) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c_selected_color));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c_blacc_dark));
        }

        // The same listener instance is re-attached on each bind.
        holder.rootLayout.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        RelativeLayout rootLayout;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
