/*
 * Turns each string in the inherited items list into a tag view that shows just that text. getView
 * inflates the tag layout only when no view is recycled. It caches the TextView in a holder stored
 * as the view's tag, so reused views skip findViewById.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.core.widgets.ArrayListAdapter;
import com.dordator.spaceagent.R;

/**
 * 选择城市可选区域tag adapter
 */
public class SelectAreaTagAdapter extends ArrayListAdapter<String> {

    public SelectAreaTagAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String item = items.get(position);

        SelectAreaTagHolder holder;

        if (convertView == null) {
            // Inflating with a null parent means inflate does not apply the layout params declared
            // on the layout's root.
            convertView = activity.getLayoutInflater().inflate(R.layout.sa_item_select_area_tag, null);

            holder = new SelectAreaTagHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);

        } else {
            holder = (SelectAreaTagHolder) convertView.getTag();
        }

        holder.textView.setText(item);

        return convertView;
    }


    /**
     * Holder kept in the row view's tag so the TextView lookup happens only once per inflated
     * view.
     */
    static class SelectAreaTagHolder {
        TextView textView;
    }
}
