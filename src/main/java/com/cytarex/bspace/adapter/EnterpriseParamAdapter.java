/*
 * Shows each enterprise follow parameter as a titled row whose background and text color reflect
 * that param's checked flag. RecyclerView's onCreateViewHolder and onBindViewHolder forward to
 * inflateViewHolder and bindParam. The constructor keeps the caller's params list by reference, so
 * changes made to that list show up once the adapter is notified.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.EnterpriseParamResult;

import java.util.ArrayList;

public class EnterpriseParamAdapter extends RecyclerView.Adapter {
	ItemClickListener itemClickListener;
	private Context context;
	private ArrayList<EnterpriseParamResult.BodyBean.ParamBean> params = new ArrayList<>();
	
	public EnterpriseParamAdapter(Context context, ArrayList<EnterpriseParamResult.BodyBean.ParamBean> params) {
		this.context = context;
		this.params = params;
	}

	
	public ParamViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_follow, parent, false);
		return new ParamViewHolder(view);
	}

	/**
	 * Both branches set the background and the text color, so a recycled row never keeps the look
	 * of the param it showed before.
	 */
	public void bindParam(final ParamViewHolder holder, final int position) {
		holder.titleView.setText(params.get(position).getTitle());
		if(params.get(position).isChecked()){
			holder.titleView.setBackgroundResource(R.drawable.enterprise_follow_seccess_check);
			holder.titleView.setTextColor(ContextCompat.getColor(context,R.color.white));
		}else{
			
			holder.titleView.setBackgroundResource(R.drawable.enterprise_follow_seccess_uncheck);
			holder.titleView.setTextColor(ContextCompat.getColor(context,R.color.tab_normal_gray));
		}
			
		
		
		// The listener is checked at bind time, not at tap time, so setItemClickListener must be
		// called before rows are bound. A row bound while it was null gets no click handler until
		// it is bound again.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the position captured when this row was bound.
					itemClickListener.onItemClick(v, position);
				}
			});

		}
		
	}

	@Override
	public int getItemCount() {
		return params.size();
	}


	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}




	class ParamViewHolder extends RecyclerView.ViewHolder {
		private TextView titleView;
		
		public ParamViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.follow_tv);
		}
	}

	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever returns a ParamViewHolder.
		bindParam((ParamViewHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}
}
