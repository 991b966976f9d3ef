/*
 * Shows a paged list of income records from myCommissionListUrl with paytype 3. Pull-down reloads
 * from page 1, and pull-up fetches the next page until records holds totalCount rows. The first
 * page loads in onActivityCreated rather than in the empty loadData, and each successful response
 * appends to records. Tapping a row opens CommissionChargeDetailActivity with that row's id as
 * contractId.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CommissionChargeDetailActivity;
import com.cytarex.bspace.adapter.CommissionChargeAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CommissionRecordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CommissionChargeLookResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class CommissionChargeLookFragment extends PreloadBaseFragment implements CommissionChargeAdapter
				.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {

	/**
	 * Set on every request this fragment sends; onDestroy cancels all queued requests carrying it.
	 */
	private static final String TAG = "CommissionChargeRecordFragment";
	@InjectView(value = R.id.charge_recyclerview)
	private RecyclerView recyclerView;
	@InjectView(value = R.id.refresh_layout)
	private SwipyRefreshLayout refreshLayout;
	/**
	 * 1-based page for the next request.
	 */
	private int page = 1;
	/**
	 * Count from the last successful response; used by pull-up and to choose the empty view.
	 */
	private int totalCount;
	private CommissionChargeAdapter adapter;
	private EmptyAdapter emptyAdapter;
	private ArrayList<CommissionChargeLookResult.BodyEntity> records;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_commission_charge_record, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		requestRecords();
	}

	@Override
	public void onDestroy() {
		// Cancelled before super.onDestroy so that no response callback runs against this
		// fragment's views after it is gone.
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
		super.onDestroy();
	}

	/**
	 * Left empty; the first load runs from onActivityCreated instead.
	 */
	@Override
	public void loadData() {

	}

	private void initViews() {
		records = new ArrayList<>();
		adapter = new CommissionChargeAdapter(getActivity(), records, true);
		adapter.setOnItemClickListener(this);
		emptyAdapter = new EmptyAdapter("您还没有收入记录!");
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
						android.R.color.holo_orange_light, android.R.color.holo_green_light);
		refreshLayout.setOnRefreshListener(this);
	}

	private void requestRecords() {
		CommissionRecordParam param = new CommissionRecordParam();
		param.page = page;
		// paytype 3 selects the records this list shows; the page comes from the shared counter.
		param.paytype = 3;
		showLoading(true);
		ApiRequest<CommissionChargeLookResult> request = new ApiRequest<CommissionChargeLookResult>(ApiUrls.myCommissionListUrl, param,
						CommissionChargeLookResult.class, null, new Response.Listener<CommissionChargeLookResult>() {
			@Override
			public void onResponse(CommissionChargeLookResult response) {
				dismissLoading();
				// Any ret other than 1 is ignored apart from hiding the loading view.
				if (response.getRet() == 1) {
					//数据
					if (response.getBody() != null && response.getBody().size() > 0) {
						records.addAll(response.getBody());
						// Reattaching the list adapter undoes an earlier switch to the empty
						// adapter.
						recyclerView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					//数量
					totalCount = response.getCount();
					// The empty view is chosen from the reported count, not from the size of this
					// page.
					if (totalCount == 0) {
						recyclerView.setAdapter(emptyAdapter);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				// Undoes the page++ from pull-up so the same page is asked for again; page 1 stays
				// at 1.
				if (page > 1) {
					page--;
				}
				MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
			}
		});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// The spinner is hidden at once; showLoading shows progress instead.
		refreshLayout.setRefreshing(false);
		switch (direction) {
			case TOP:
				page = 1;
				records.clear();
				adapter.notifyDataSetChanged();
				requestRecords();
				break;
			case BOTTOM:
				// For example, totalCount 12 with 10 records loaded asks for the next page, while
				// 12 of 12 shows the toast.
				if (totalCount <= records.size()) {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
				} else {
					page++;
					requestRecords();
				}
				break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(getActivity(), CommissionChargeDetailActivity.class);
		intent.putExtra("contractId", records.get(position).getId());
		startActivity(intent);
	}
}
