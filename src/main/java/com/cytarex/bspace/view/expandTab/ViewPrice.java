/*
 * Builds a single-choice list on the view_distance layout. priceNames is both the adapter's data
 * and what setData refills, so a refill plus notifyDataSetChanged is all an update takes. A tap
 * reports the row's text and its position, and the same position goes out again as the value.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;
import com.cytarex.bspace.http.result.SelectAreaResult;

import java.util.ArrayList;

/**
 * 价格档位列表（同 ViewArea，取第一组结果的 price）。选中时回报显示文字、位置和取值（档位的位置）。
 */
public class ViewPrice extends RelativeLayout {
    private final ListView listView;
    private final SingleChoiceAdapter adapter;
    private final ArrayList<String> priceNames = new ArrayList<>();
    private OnSelectListener listener;

    public ViewPrice(Context context) {
        this(context, null);
    }

    public ViewPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is given this very list, so priceNames must be changed in place and never
        // replaced.
        adapter = new SingleChoiceAdapter(context, R.layout.choose_item, priceNames);
        adapter.setTextSize(14.0f);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SingleChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (listener != null) {
                    // In a three-row list, tapping the second row calls onSelect(secondName, 1,
                    // 1).
                    listener.onSelect(priceNames.get(position), position, position);
                }
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(String showText, int position, int value);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 空的结果保留原来的列表
     */
    public void setData(ArrayList<SelectAreaResult.TypeResult> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        priceNames.clear();
        // Cleared and refilled rather than reassigned, for the adapter's sake; a non-empty result
        // whose first group has an empty price list leaves the list empty.
        priceNames.addAll(results.get(0).getPrice());
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller that edits it changes the rows without any notify.
     */
    public ArrayList<String> getAreaNames() {
        return priceNames;
    }

    /**
     * 只清掉选中，列表不变
     */
    public void setBack() {
        adapter.clearSelection();
    }
}
