/*
 * Shows the user's stamps from the credit-signet endpoint as a single-choice list and hands the
 * chosen one back to the caller. onCreate binds the adapter to the items list before loadCredits
 * runs, so the success listener only has to append to that same list and call
 * notifyDataSetChanged. The success listener and onItemClick both set stampId and url together
 * with the checked flags. The save button returns these as the "stamp_id" and "url" extras with
 * RESULT_OK, while back returns RESULT_CANCELED with no data.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BusinessCreditAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.result.MyPersonalCreditListResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 我的商务：印章选择页
 */

public class MyBusinessCreditListActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,BusinessCreditAdapter.BusinessCreditClickListener {
	/**
	 * Tag on the list request, so onDestroy can drop it with cancelAll.
	 */
	private static final String TAG = "MyBusinessCreditListActivity";
	@InjectView(R.id.save_btn)
	private Button saveBtn;
	@InjectView(R.id.common_back_btn_iv)
	private ImageView backBtn;
	@InjectView(R.id.credit_list)
	private RecyclerView creditList;
	/**
	 * Shared with the adapter by reference, so it must be filled in place rather than replaced for
	 * notifyDataSetChanged to show the rows.
	 */
	List<MyPersonalCreditListResult.BodyBean> items;
	BusinessCreditAdapter adapter;
	/**
	 * Values of the checked row, null until a row is selected or preselected.
	 */
	String stampId,url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_business_credit);
		items = new ArrayList<>();
		adapter = new BusinessCreditAdapter(this, items);
		creditList.setLayoutManager(new LinearLayoutManager(this));
		creditList.addItemDecoration(new SpacingItemDecoration(this,R.dimen.home_recycle_divider));
		creditList.setAdapter(adapter);
		setListeners();
		loadCredits();
	}

	private void loadCredits(){
		showLoading(false);
		BaseParam param = new BaseParam();
		ApiRequest request = new ApiRequest<>(
				ApiUrls.creditSignetListUrl, param, MyPersonalCreditListResult.class,
				null, new CreditListSuccessListener(this),
				new CreditListErrorListener(this));
		// Tagging lets onDestroy cancel a request still pending when the page closes, so neither
		// listener is delivered to a finished activity.
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}



	private void setListeners() {
		saveBtn.setOnClickListener(new DebouncedClickListener(this));
		backBtn.setOnClickListener(new DebouncedClickListener(this));
		adapter.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_btn://保存
				Intent intent = new Intent();
				// Either extra can be null when the list came back empty or held only type "5"
				// entries, since nothing was then preselected.
				intent.putExtra("stamp_id",stampId);
				intent.putExtra("url",url);
				setResult(RESULT_OK,intent);
				MyBusinessCreditListActivity.this.finish();
				break;
			case R.id.common_back_btn_iv:
				setResult(RESULT_CANCELED);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 选中点击的印章，并记录其 id 和 url
	 */
	@Override
	public void onItemClick(View v, int position) {
		// Clears every other flag so exactly one row is checked. For example, position 2 of 4 rows
		// checks row 2, unchecks rows 0, 1 and 3, and copies row 2's stamp_id and url. A position
		// outside the list unchecks all rows and leaves stampId and url as they were.
		for (int i = 0; i < items.size(); i++) {
			if (i == position) {
				items.get(i).isChecked = true;
				stampId = items.get(i).getStamp_id();
				url = items.get(i).getUrl();
			} else {
				items.get(i).isChecked = false;
			}
		}
			adapter.notifyDataSetChanged();
	}

	/** 印章列表返回：填入列表，首项预选（保存时总有一枚印章）。 */
	static class CreditListSuccessListener implements Response.Listener<MyPersonalCreditListResult> {
		private final MyBusinessCreditListActivity activity;

		CreditListSuccessListener(MyBusinessCreditListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(MyPersonalCreditListResult response) {
			activity.dismissLoading();
			// Any ret other than 1 shows the server's msg; a ret of 1 with a null body only closes
			// the loading view.
			if (response.getRet() == 1) {
				if (response.getBody() != null) {
					// Only seals are listed: the adapter binds no row for the signature (type "5").
					for (MyPersonalCreditListResult.BodyBean item : response.getBody()) {
						if (!"5".equals(item.getSignet_type())) {
							activity.items.add(item);
						}
					}
					// Preselects row 0 so save returns a stamp without a tap; the loop clears any
					// flags the other entries carried in from the response.
					if (activity.items.size() > 0) {
						activity.items.get(0).isChecked = true;
						activity.stampId = activity.items.get(0).getStamp_id();
						activity.url = activity.items.get(0).getUrl();
						for (int i = 1; i < activity.items.size(); i++) {
							activity.items.get(i).isChecked = false;
						}
					}
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	static class CreditListErrorListener implements Response.ErrorListener {
		private final MyBusinessCreditListActivity activity;

		CreditListErrorListener(MyBusinessCreditListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Failures are only logged, so the list stays empty.
			activity.dismissLoading();
			MessageUtils.logErrorWithTag(TAG, error.getMessage());
		}
	}
}
