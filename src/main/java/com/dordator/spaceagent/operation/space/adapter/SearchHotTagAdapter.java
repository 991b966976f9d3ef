/*
 * Supplies hot search tags as single-text rows for an adapter view. It reuses convertView and
 * keeps a ViewHolder in the view's tag, so the title lookup happens only when a row is first
 * inflated.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.core.widgets.ArrayListAdapter;
import com.dordator.spaceagent.R;

public class SearchHotTagAdapter extends ArrayListAdapter<String> {
    public SearchHotTagAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout's own root layout parameters are not applied at inflate
            // time.
            convertView = activity.getLayoutInflater().inflate(R.layout.sa_item_search_hot_tag, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(item);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
    }

}
