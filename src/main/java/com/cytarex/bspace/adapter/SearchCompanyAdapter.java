/*
 * Lists company search results as name-only rows and colors the first occurrence of the current
 * keyword in each name. onCreateViewHolder inflates a SearchCompanyHolder. onBindViewHolder sets
 * the highlighted name and, if a listener exists at that moment, attaches a click handler that
 * reports the bound position. setKeyword only updates the field, so rows already on screen keep
 * their old highlight until they are bound again.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.SearchCompanyResult;

import java.util.ArrayList;

/**
 * @description: 搜索公司列表适配器
 */
public class SearchCompanyAdapter extends RecyclerView.Adapter {

    private ArrayList<SearchCompanyResult.CompanyListResult> companies;
    /**
     * Read at bind time, not at click time: rows bound before setOnItemClickListener get no click
     * handler until they are rebound.
     */
    ItemClickListener itemClickListener;
    private Context context;

    public SearchCompanyAdapter(Context context, ArrayList<SearchCompanyResult.CompanyListResult> companies) {
        this.companies = companies;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCompanyHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCompanyHolder((SearchCompanyHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read by highlightKeyword on each bind.
     */
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchCompanyHolder createCompanyHolder(ViewGroup parent, int viewType) {
        SearchCompanyHolder holder;
            // Inflated with no parent, so the parent does not turn the root element's layout
            // attributes into layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.search_company_adapter, null);
            holder = new SearchCompanyHolder(view);
        return holder;
    }

    public void bindCompanyHolder(SearchCompanyHolder holder, int position) {
        {
                // Only the name is bound; when the keyword does not occur, the plain name is
                // shown.
                highlightKeyword(holder.nameView, companies.get(position).getCompanyname());
        }

        if (itemClickListener != null) {
            // A new anonymous listener is created on each bind and captures the position passed
            // into this bind.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * 关键字高亮
     */
    private void highlightKeyword(TextView textView, String sourceStr) {
        try {
            // Both conditions test the same thing. Example: keyword "ab" in "xxabyy" gives start 2
            // and end 4, and only that first match is colored.
            if (sourceStr.indexOf(this.keyword) != -1 && sourceStr.contains(this.keyword)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(sourceStr);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                builder.setSpan(blueSpan, sourceStr.indexOf(this.keyword), sourceStr.indexOf(this.keyword) + this.keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            } else {
                textView.setText(sourceStr);
            }
        } catch (Exception e) {
            textView.setText(sourceStr);
        }
    }

    /**
     * Holds the name view and the container layout that receives the click handler.
     */
    public class SearchCompanyHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private RelativeLayout containerLayout;


        public SearchCompanyHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.search_adapter_text);
            containerLayout=(RelativeLayout)itemView.findViewById(R.id.search_adapter_rela);

        }
    }

    /**
     * Receives the clicked container view and the position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
