/*
 * A single list of duty names, loaded from SessionDutyInfo, shown in the view_distance layout
 * through a ChooseAdapter2. setData fills items with the names and bids with the matching ids at
 * the same index. The adapter's click listener is given this view, and the selection reaches the
 * caller through the package-private listener field. setBack resets the adapter.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ChooseAdapter2;
import com.cytarex.bspace.entity.DutyInfo;
import com.cytarex.bspace.entity.SessionDutyInfo;

import java.util.ArrayList;

public class ViewBing extends RelativeLayout{
	private ListView listView;

	/**
	 * items and bids are parallel: index i in one belongs to index i in the other. The adapter is
	 * built around items.
	 */
	ArrayList<String> items= new ArrayList<String>();
	ArrayList<String> bids= new ArrayList<String>();
	private ChooseAdapter2 adapter;
	OnSelectListener listener;
	public ViewBing(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ViewBing(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewBing(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context mContext)
	{
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		listView=(ListView) findViewById(R.id.listView);
		adapter = new ChooseAdapter2(mContext, R.layout.choose_item, items, R.mipmap.select_the_number, R.drawable.choose_area_item_selector, true);
		adapter.setTextSize(14.0F);
		listView.setAdapter(adapter);
		// The click listener gets this view, so it can reach items, bids and listener, which are
		// all package-private.
		adapter.setOnItemClickListener(new BingItemClickListener(this));

	}
	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
	public interface OnSelectListener {

		public void onSelect(String id, String name);
	}
	public void setData() {
		ArrayList<DutyInfo> info= SessionDutyInfo.getDutyInfos();
		// With null or empty session data the method returns before clearing anything, so the
		// previous list stays on screen.
		if (info==null||info.size()==0) {
			return;
		}
		items.clear();
		bids.clear();
		for(int i=0;i<info.size();i++){
			items.add(info.get(i).getName());
			bids.add(info.get(i).getBid());
		}
		// The adapter is told of the change only after both lists are refilled, so it never sees
		// one list longer than the other.
		adapter.notifyDataSetChanged();
	}
	public void setBack() {
		adapter.reset();
	}

}
