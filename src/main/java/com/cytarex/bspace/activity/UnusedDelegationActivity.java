/*
 * Lets the user give a reason for setting aside the item whose id arrives as the "wtid" extra.
 * Tapping the reason field sets state "2" on the shared param, fetches the allowed reasons with
 * it, and shows them in a bottom picker that writes the choice into reasonText. The confirm button
 * needs a reason other than the placeholder. It then sends the same param with the id, free-text
 * explanation and reason, and on success returns RESULT_OK and closes.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.WtyxSetStateParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.WtyxSetStateResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CommonShowToUp;
import com.cytarex.bspace.view.EditTextEmotionFilter;

/**
 * 不用委托的界面
 */
public class UnusedDelegationActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "UnusedDelegationActivity";
	@InjectView(value = R.id.common_back_btn_iv)
	private ImageView backButton;
	@InjectView(value = R.id.common_right_tv)
	private TextView rightButton;

	@InjectView(value = R.id.unused_delegation_reason)
	private TextView reasonText;

	@InjectView(value = R.id.unused_delegation_edit)
	private EditTextEmotionFilter editText;
	private String[] reasons;
	private String wtId = "";

	/**
	 * One instance serves both the reason lookup and the submit, so the state set before fetching
	 * reasons is also sent with the submit.
	 */
	private WtyxSetStateParam param = new WtyxSetStateParam();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unused_delegation);
		Intent intent = getIntent();
		// Null if the caller passed no "wtid" extra; it is sent as wtyxid.
		wtId = intent.getStringExtra("wtid");
		setupButtons();
	}

	private void setupButtons() {
		rightButton.setTextColor(Color.WHITE);
		rightButton.setTextSize(13);
		rightButton.setBackgroundResource(R.drawable.common_btn_selector);
		rightButton.setPadding(20,5,20,5);
		backButton.setOnClickListener(new DebouncedClickListener(this));
		rightButton.setOnClickListener(new DebouncedClickListener(this));
		reasonText.setOnClickListener(new DebouncedClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back_btn_iv:
				finish();
				break;
			case R.id.common_right_tv:
				//判断是否已选择原因
				if (validateReason()) {
					//点击确定做逻辑处理
					submitDelete();
				}
				break;
			case R.id.unused_delegation_reason:
				// The state is set before the fetch, so the reason lookup is sent with state "2",
				// and it stays set for the later submit.
				param.setState("2");
				fetchReasons();

				break;
		}
	}


	private boolean validateReason() {
		boolean flag = false;
		String reasonStr = reasonText.getText().toString();
		// Text still equal to the placeholder means no reason was picked; any other text passes.
		if ("请选择".equals(reasonStr)) {
			Toast.makeText(UnusedDelegationActivity.this, "删除原因不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	private void submitDelete() {
		KeyboardUtils.hideKeyboard(UnusedDelegationActivity.this);
		// Each setter returns the param, so the calls chain; the reason is sent exactly as
		// displayed, which is the chosen tips string.
		param.setWtyxid(wtId).setExplain(editText.getText().toString()).setReason(reasonText.getText().toString());
		showLoading(true);
		ApiRequest<BaseResult> mRequest = new ApiRequest<>(ApiUrls.wtyxSetStateUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult response) {
				dismissLoading();
				if (response.getRet() == 1) {
					Toast.makeText(UnusedDelegationActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					// RESULT_OK tells the caller the item was changed.
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					Toast.makeText(UnusedDelegationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only dismisses the dialog; the user can tap confirm again.
				dismissLoading();
			}
		});
		mRequest.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(mRequest);
	}



	/**
	 * 拉取暂缓/删除的原因
	 */
	private void fetchReasons() {
		showLoading(true);
		ApiRequest<WtyxSetStateResult> mRequest = new ApiRequest<>(ApiUrls.wtyxStateConfigUrl, param, WtyxSetStateResult.class, null, new Response.Listener<WtyxSetStateResult>() {
			@Override
			public void onResponse(WtyxSetStateResult response) {
				dismissLoading();
				if (response.getRet() == 1) {
					// A failed or empty response shows no picker and no message.
					if (response.getBody() != null && response.getBody().size() > 0) {
						// reasons is rebuilt on each fetch in server order, so picker positions
						// match its indices.
						reasons = new String[response.getBody().size()];
						for (int i = 0; i < response.getBody().size(); i++) {
							WtyxSetStateResult.BodyEntity bodyEntity = response.getBody().get(i);
							reasons[i] = bodyEntity.getTips();
						}
						CommonShowToUp.builder(UnusedDelegationActivity.this, getSupportFragmentManager())
								.setTitle("请选择暂缓原因").setItems(reasons, "请选择暂缓原因")
								.setCallback(reasonListener).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
			}
		});
		mRequest.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(mRequest);
	}


	private CommonShowToUp.SelectCallback reasonListener = new CommonShowToUp.SelectCallback() {
		@Override
		public void onItemSelected(int position) {
			// position indexes the reasons array from the latest fetch.
			reasonText.setText(reasons[position].toString());
		}

		@Override
		public void onDialogResult(CommonShowToUp dialog, boolean result) {

		}
	};

	@Override
	protected void onDestroy() {
		// Cancels any pending reason lookup or submit so their callbacks are not delivered after
		// the screen is gone.
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
		super.onDestroy();
	}

}
