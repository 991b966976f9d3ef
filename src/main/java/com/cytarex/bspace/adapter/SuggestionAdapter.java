/*
 * Fills a list with map search suggestions, each row showing the suggestion key and its city plus
 * district. The first place the typed keyword appears in the key is highlighted. setKeyword stores
 * the text to match, and it applies to rows drawn afterwards.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cytarex.bspace.R;
import com.cytarex.bspace.util.ViewUtil;

import java.util.List;

/**
 * 联想结果适配器
 */
public class SuggestionAdapter extends ListBaseAdapter<SuggestionResult.SuggestionInfo> {

    private String keyword;
    private Context context3;
    /**
     * Pixel size read from small_text_size, used for the highlighted span.
     */
    private int textSize = 0;
    /**
     * Its own reference to the same list that was handed to the superclass. getView reads entries
     * from it.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;

    public SuggestionAdapter(List<SuggestionResult.SuggestionInfo> datas, Context context) {
        super(datas, context);
        this.suggestions = datas;
        this.context3 = context;
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.small_text_size);
    }

    public void setKeyword(String keyword) {

        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        // Views are reused through the holder stored in the tag, so lookups run only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context3).inflate(R.layout.fragment_holuse_search, null);
            holder = new SuggestionViewHolder();
            holder.keywordView = (TextView) convertView.findViewById(R.id.fragment_search_text);
            holder.cityView = (TextView) convertView.findViewById(R.id.fragment_search_city);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        String key = suggestions.get(position).key;
        holder.keywordView.setText(key);
        // City and district are joined with no separator.
        holder.cityView.setText(suggestions.get(position).city + suggestions.get(position).district);

        // With key "abcd" and keyword "bc", start is 1 and the span covers 1 to 3. A null or empty
        // keyword, or no match, leaves plain text, since setText above already cleared any span
        // from a recycled row.
        if (!TextUtils.isEmpty(keyword)) {
            int start = key.indexOf(keyword);
            if (start != -1) {
                ViewUtil.setTextSpan(holder.keywordView, textSize, start, start
                                + keyword.length(),
                        context3.getResources().getColor(R.color.btn_color));
            }
        }

        return convertView;
    }


    private class SuggestionViewHolder {
        TextView keywordView;
        TextView cityView;
    }
}
