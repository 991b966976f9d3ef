/*
 * Shows purchasable space-coin packages in a list. For each package it writes the coin amount and
 * the price, then styles the row as selected or not from the item's isSelected flag. The adapter
 * itself never changes that flag; it only reads it.
 */
package com.dordator.spaceagent.operation.me.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.mine.pojo.SpaceMoneyInfo;
import com.dordator.spaceagent.R;

import java.util.List;

public class SpaceMoneyAdapter extends BaseRecyclerAdapter {
	private Context context;

	public SpaceMoneyAdapter(List<SpaceMoneyInfo> dataList, Context context) {
		super(dataList);
		this.context = context;
	}

	@Override
	public int getMItemLayoutId(int i) {
		return R.layout.sa_item_space_money;
	}

	@Override
	public void convert(BaseViewHolder holder, Object item, int position) {
		bindSpaceMoney(holder, (SpaceMoneyInfo)item, position);
	}
	
	public void bindSpaceMoney(BaseViewHolder holder, SpaceMoneyInfo item, int position) {
		TextView topTv = (TextView) holder.findView(R.id.item_space_money_top);
		TextView boottomTv = (TextView) holder.findView(R.id.item_space_money_boottom);
		LinearLayout itemLayout = (LinearLayout) holder.findView(R.id.item_space_money_layout);

		// The strings are built by concatenation; for example, 100 coins priced at 10 shows
		// "100空间币" and "售价10元".
		topTv.setText(item.getSpaceCoin() + "空间币");
        boottomTv.setText("售价" + item.getPrice() + "元");
        
        // Each branch sets the background and both text colours, so a recycled holder never keeps
        // the styling of the previous row. Selected rows get the filled background with white
        // text; other rows get the outlined background with grey text.
        if (item.isSelected()) {
        	itemLayout.setBackgroundResource(R.drawable.sa_shape_fill_0a091b_angle_4);
        	topTv.setTextColor(ContextCompat.getColor(context, R.color.sa_Kffffff));
        	boottomTv.setTextColor(ContextCompat.getColor(context, R.color.sa_Kffffff));
		}else{
			itemLayout.setBackgroundResource(R.drawable.sa_shape_666666_angle_4_stroke_1);
	        topTv.setTextColor(ContextCompat.getColor(context, R.color.sa_K333333));
	        boottomTv.setTextColor(ContextCompat.getColor(context, R.color.sa_K666666));
		}
	}
}
