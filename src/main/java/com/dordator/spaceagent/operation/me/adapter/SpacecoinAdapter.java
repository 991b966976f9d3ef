/*
 * Lists space-coin transactions, showing each one's action, creation time and signed coin amount.
 * The sign and colour of the amount depend only on the item's status.
 */
package com.dordator.spaceagent.operation.me.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.mine.pojo.SpacecoinInfo;
import com.dordator.spaceagent.R;

import java.util.List;

public class SpacecoinAdapter extends BaseRecyclerAdapter {

	private Context context;

	public SpacecoinAdapter(List<SpacecoinInfo> dataList, Context context) {
		super(dataList);
		this.context = context;
	}
	
	@Override
	public int getMItemLayoutId(int i) {
		return R.layout.sa_item_my_money;
	}

	@Override
	public void convert(BaseViewHolder holder, Object item, int position) {
		bindItem(holder, (SpacecoinInfo)item, position);
	}
	
	public void bindItem(BaseViewHolder holder, SpacecoinInfo item, int position) {
		TextView actionTv = (TextView) holder.findView(R.id.item_money_action_tv);
		TextView timeTv = (TextView) holder.findView(R.id.item_money_time_tv);
		TextView coinTv = (TextView) holder.findView(R.id.item_money_coin_tv);
		actionTv.setText(item.getAction());
		timeTv.setText(item.getCreateTime());
		// Only status 1 counts as a credit, shown with "+" in the highlight colour. Any other
		// status is shown as a debit; for example, status 2 with 30 coins displays "-30" in grey.
		if (item.getStatus() == 1) {
			coinTv.setText("+" + item.getSpaceCoin());
			coinTv.setTextColor(ContextCompat.getColor(context, R.color.sa_KD84D5E));
		}else{
			coinTv.setText("-" + item.getSpaceCoin());
			coinTv.setTextColor(ContextCompat.getColor(context, R.color.sa_K666666));
		}
		
		
	}
}
