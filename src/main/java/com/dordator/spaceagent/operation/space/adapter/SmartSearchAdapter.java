/*
 * Backs the suggestion list for smart search. Each SmartSearchInfo shows its title and place3
 * name, the divider is dropped after the last row, and the first occurrence of the keyword in the
 * title is highlighted. Rows are inflated once and cached through a holder stored in the view tag.
 * setKeyword only stores the value, so it applies from the next getView calls onward.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.ArrayListAdapter;
import com.dordator.modelc.api.home.pojo.SmartSearchInfo;
import com.dordator.spaceagent.R;

/**
 * 搜索进入-智能搜索
 */
public class SmartSearchAdapter extends ArrayListAdapter<SmartSearchInfo> {
    private String keyword;
    /**
     * Pixel size for the highlighted span, filled in by the constructor from dimension resources.
     */
    private int textSize = 0;
    private Context context;

    public SmartSearchAdapter(Activity activity) {
        super(activity);
        this.context = activity;
        textSize = activity.getResources().getDimensionPixelOffset(R.dimen.sa_text_size_15);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartSearchHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // three child views are cached in a new holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sa_fragment_holuse_search_item, null);
            holder = new SmartSearchHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.fragment_search_text);
            holder.cityView = (TextView) convertView.findViewById(R.id.fragment_search_city);
            holder.dividerView = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (SmartSearchHolder) convertView.getTag();
        }
        String itemStr = items.get(position).getTitle();
        // Setting plain text replaces any span from a previous binding before the new highlight is
        // applied.
        holder.titleView.setText(itemStr);

        holder.cityView.setText(items.get(position).getPlace3Name());
        // Example: with 3 items, position 2 hides the divider and positions 0 and 1 show it. Both
        // branches are needed because views are recycled.
        if (position == items.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The match is case-sensitive and only the first one counts. Example: keyword "Tower"
            // in title "Park Tower" gives index 5, so characters 5 to 10 are styled. An empty or
            // null keyword skips highlighting.
            int contentSearch = itemStr.indexOf(keyword);
            if (contentSearch != -1) {
                DisplayUtils.applyTextStyle(holder.titleView, textSize, contentSearch, contentSearch + keyword.length()
                        , context.getResources().getColor(R.color.sa_search_hot_keyword_selected));
            }
        }
        return convertView;
    }

    /**
     * Non-static inner holder caching the title, city and divider views of one row.
     */
    private class SmartSearchHolder {
        TextView titleView, cityView;
        View dividerView;
    }
}
