/*
 * Supplies one row per param, using the same follow-item layout as EnterpriseParamAdapter. Binding
 * writes nothing, so each row shows the layout as inflated and only the size of the params list
 * matters.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.EnterpriseParamResult;

import java.util.ArrayList;

public class EnterpriseParamStubAdapter extends RecyclerView.Adapter {
	private Context context;
	private ArrayList<EnterpriseParamResult.BodyBean.ParamBean> params = new ArrayList<>();
	
	public EnterpriseParamStubAdapter(Context context, ArrayList<EnterpriseParamResult.BodyBean.ParamBean> params) {
		this.context = context;
		this.params = params;
	}

	
	public StubViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_follow, parent, false);
		return new StubViewHolder(view);
	}

	/**
	 * Nothing is set here, so every row keeps the inflated layout's default content whatever its
	 * position.
	 */
	public void bindViewHolder(StubViewHolder holder, int position) {
		
	}

	@Override
	public int getItemCount() {
		// The row count follows the shared params list, so the number of rows tracks that list
		// after a notify.
		return params.size();
	}




	

	class StubViewHolder extends RecyclerView.ViewHolder {

		public StubViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because inflateViewHolder only builds StubViewHolder instances.
		bindViewHolder((EnterpriseParamStubAdapter.StubViewHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}
}
