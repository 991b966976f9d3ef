/*
 * Shows a single-choice list of three call states and reports the chosen state's value and label
 * to an OnStateSelectListener.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.OptionAdapter;

import java.util.ArrayList;

/**
 * 状态listView
 */
public class ViewStates extends RelativeLayout {
	private ListView listView;

	private OptionAdapter adapter;
	private OnStateSelectListener selectListener;

	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<String> values = new ArrayList<>();

	public ViewStates(Context context) {
		super(context);
		initViews(context);
	}

	public ViewStates(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ViewStates(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// titles and values pair by position: 全部 → 2, 已接听 → 1, 未接听 → 0; only titles is handed to
		// the adapter for display.
		titles.add("全部");
		titles.add("已接听");
		titles.add("未接听");
		values.add("2");
		values.add("1");
		values.add("0");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new OptionAdapter(context, R.layout.choose_item, titles, R.mipmap.select_the_number,
				R.drawable.choose_area_item_selector, true);
		adapter.setTextSize(14);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new OptionAdapter.OnOptionClickListener() {
			@Override
			public void onItemClick(View parent, int position) {
				if (selectListener != null) {
					// The same position indexes both lists, so they must keep the same length and
					// order.
					selectListener.onSelect(values.get(position), titles.get(position));
				}
			}
		});
	}

	public void setOnSelectListener(OnStateSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setBack() {
		// Only the adapter's selection is reset; titles and values stay as initViews built them.
		adapter.clearSelection();
	}

	public interface OnStateSelectListener {
		void onSelect(String selectedValue, String selectedName);
	}
}
