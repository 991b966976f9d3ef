/*
 * A single-choice list of four sort options shown in the view_distance layout. items holds the
 * labels and values holds each label's code at the same index, codes 0 to 3 in order. A click is
 * handled by a listener that is given this view, and setBack clears the choice.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;

import java.util.ArrayList;

public class ViewConcernMode extends RelativeLayout{
	private ListView listView;

	/**
	 * items and values are parallel lists, so the label at index i has the code at index i.
	 */
	ArrayList<String> items= new ArrayList<String>();
	ArrayList<String> values= new ArrayList<String>();
	private SingleChoiceAdapter adapter;
	OnSelectListener listener;
	public ViewConcernMode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ViewConcernMode(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewConcernMode(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context mContext)
	{
		// The lists are filled before the adapter is built, so the adapter starts with all four
		// labels.
		items.add("智能排序");
		items.add("空间数从高到低");
		items.add("成交数从高到低");
		items.add("好评率从高到低");
		values.add("0");
		values.add("1");
		values.add("2");
		values.add("3");
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		listView=(ListView) findViewById(R.id.listView);
		adapter = new SingleChoiceAdapter(mContext, R.layout.choose_item, items);
		adapter.setTextSize(14.0F);
		listView.setAdapter(adapter);
		// The listener is given this view, so it can read items, values and the package-private
		// listener field.
		adapter.setOnItemClickListener(new ConcernModeSelectListener(this));
	}
	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
	public interface OnSelectListener {

		public void onSelect(String id, String name);
	}
	
	public void setBack() {
		adapter.clearSelection();
	}

}
