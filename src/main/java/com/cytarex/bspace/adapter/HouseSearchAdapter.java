/*
 * A ListView adapter for house search results that shows each result's title and place name. When
 * a keyword is set, its first occurrence in the title is highlighted with a fixed text size and
 * colour. It keeps its own reference to the result list and context alongside those given to
 * ListBaseAdapter, and getView reads from that reference. setKeyword takes effect on the next
 * getView calls.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ServerSearchResult;
import com.cytarex.bspace.util.ViewUtil;

import java.util.List;

public class HouseSearchAdapter extends ListBaseAdapter<ServerSearchResult.ServerSearch> {
    private Context context2;
    private String keyword;
    private int highlightTextSize = 0;
    private List<ServerSearchResult.ServerSearch> results;

    public HouseSearchAdapter(List<ServerSearchResult.ServerSearch> results, Context context) {
        super(results, context);
        this.results = results;
        context2 = context;
        // Resolved once here, so every highlight uses the same pixel size.
        highlightTextSize = context.getResources().getDimensionPixelOffset(R.dimen.text_size_14);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultHolder holder;
        // The holder is stored as the view's tag, so findViewById runs only when a row is first
        // inflated and recycled rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context2).inflate(R.layout.fragment_holuse_search,null);
            holder = new ResultHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.fragment_search_text);
            holder.cityView = (TextView) convertView.findViewById(R.id.fragment_search_city);
            convertView.setTag(holder);
        }else{
            holder = (ResultHolder) convertView.getTag();
        }
         String title = results.get(position).title;
         holder.titleView.setText(title);
         holder.cityView.setText(results.get(position).placename);
        // isEmpty covers both null and the empty string, so nothing is highlighted until a keyword
        // is set.
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first match is highlighted; e.g. keyword A in title BAA spans indexes 1 to
            // 2.
            int index = title.indexOf(keyword);
            if (index != -1) {
                ViewUtil.setTextSpan(holder.titleView, highlightTextSize,
                        index, index + keyword.length(),
                        context2.getResources().getColor(R.color.btn_color));
            }
        }
        return convertView;
    }
    private class ResultHolder{
        TextView titleView;
        TextView cityView;
    }
}
