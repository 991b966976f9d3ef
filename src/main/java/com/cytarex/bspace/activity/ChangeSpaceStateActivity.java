/*
 * Lets the user change the state of one space record, picked by the "kjid" intent extra. On create
 * it fetches three option lists from the server: business types, refuse reasons and suspend
 * reasons. It turns them into name arrays for pop-up menus and keeps the business-type list so a
 * chosen index can be mapped to a cid. The radio group sets clinchType (4, 5 or 2) and shows the
 * one matching input section. The submit button runs validateForm, which checks that section and
 * fills a SetUpdateRecordParam. The form is then posted, and on success the activity broadcasts a
 * refresh event, returns RESULT_OK and finishes.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SetUpdateRecordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChangeSpaceResult;
import com.cytarex.bspace.http.result.ChangeSpaceResult.ChangeSpace.TaypNames;
import com.cytarex.bspace.http.result.ChangeSpaceResult.ChangeSpace.Trans;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 类描述：改变状态
 */
public class ChangeSpaceStateActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Used as the log tag and set as the request tag on both the load request and the submit
	 * request.
	 */
	public static final String TAG = ChangeSpaceStateActivity.class.getName();

	@InjectView(value = R.id.common_back_btn_iv)
	private ImageView backButton;

	@InjectView(value = R.id.common_right_iv)
	private ImageView rightButton;

	@InjectView(value = R.id.refuse_reason)
	private Button refuseReasonButton;// 拒绝 原因

	@InjectView(value = R.id.suspend_reason)
	private Button suspendReasonButton;// 暂缓原因

	@InjectView(value = R.id.business_type)
	private TextView businessTypeView;// 商业类 型

	@InjectView(value = R.id.deal_time)
	private TextView dealTimeView;// 成交时间

	@InjectView(value = R.id.radiogroup_spacestate)
	private RadioGroup spaceStateGroup;

	@InjectView(value = R.id.refuse_layout)
	private LinearLayout refuseLayout;

	@InjectView(value = R.id.suspend_layout)
	private LinearLayout suspendLayout;

	@InjectView(value = R.id.deal_layout)
	private LinearLayout dealLayout;

	private String[] refuseReasons;
	private String[] suspendReasons;
	private String[] businessTypes;
	/**
	 * Stays 0 until a radio button is chosen; onCheckedChanged sets 4 for refuse, 5 for suspend
	 * and 2 for deal, and validateForm branches on this value.
	 */
	private int clinchType = 0;// 请求的cltype
	/**
	 * Read from the "kjid" extra and sent unchanged with every valid submit; getStringExtra gives
	 * null if the extra is absent.
	 */
	private String spaceId;// 房源id
	/**
	 * validateForm treats a picker whose text still equals this string as having no selection.
	 */
	private String releaseHint;// 未选择时显示的提示
	/**
	 * Kept from the load response so that the index stored as businessTypeView's tag can be turned
	 * back into a cid.
	 */
	private ArrayList<Trans> transList;

	@InjectView(value = R.id.refuse_edit)
	private EditTextEmotionFilter refuseEdit;
	@InjectView(value = R.id.suspend_edit)
	private EditTextEmotionFilter suspendEdit;
	@InjectView(value = R.id.business_edit)
	private EditTextEmotionFilter businessEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_space_state);

		spaceId = getIntent().getStringExtra("kjid");
		releaseHint = getResources().getString(R.string.release_hint);
		// The menu arrays stay null until this request succeeds, so before then the reason and
		// type pickers ignore taps because of their null checks.
		loadData();
		bindClickListeners();

	}

	/**
	 * @Description：bind
	 */
	private void bindClickListeners() {
		// Every view routes its clicks to this activity's onClick through a DebouncedClickListener
		// wrapper.
		backButton.setOnClickListener(new DebouncedClickListener(this));
		rightButton.setOnClickListener(new DebouncedClickListener(this));
		refuseReasonButton.setOnClickListener(new DebouncedClickListener(this));
		suspendReasonButton.setOnClickListener(new DebouncedClickListener(this));
		businessTypeView.setOnClickListener(new DebouncedClickListener(this));
		dealTimeView.setOnClickListener(new DebouncedClickListener(this));
		spaceStateGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
			case R.id.common_back_btn_iv:
				finish();
				break;

			// 提交
			case R.id.common_right_iv:
				SetUpdateRecordParam param = new SetUpdateRecordParam();
				// validateForm both checks the input and fills param, so nothing is sent when it
				// returns false.
				if (validateForm(param)) {
					submitUpdateRecord(param);
				}
				break;
			// 选择拒绝原因
			case R.id.refuse_reason:
				// Lists with more than six items are shown with cancelable true and shorter ones
				// with false; for example, 7 reasons give true and 6 give false.
				if (refuseReasons != null) {
					if (refuseReasons.length > 6) {
						showMenuForButton("无效原因", refuseReasonButton, refuseReasons, true);
					} else {
						showMenuForButton("无效原因", refuseReasonButton, refuseReasons, false);
					}
				}
				break;
			// 选择暂缓原因
			case R.id.suspend_reason:
				if (suspendReasons != null) {
					if (suspendReasons.length > 6) {
						showMenuForButton("暂缓原因", suspendReasonButton, suspendReasons, true);
					} else {
						showMenuForButton("暂缓原因", suspendReasonButton, suspendReasons, false);
					}
				}
				break;

			// 选择时间
			case R.id.deal_time:
				// The dialog opens on the current date.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(ChangeSpaceStateActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so March arrives as 2 and is written as 3; no
						// zero padding is added, giving text like year-3-5.
						dealTimeView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					}
				}, c.get(Calendar.YEAR), // 传入年份
						c.get(Calendar.MONTH), // 传入月份
						c.get(Calendar.DAY_OF_MONTH) // 传入天数
						).show();
				break;

			// 商业类型
			case R.id.business_type:
				if (businessTypes != null) {
					if (businessTypes.length > 6) {
						showMenuForTextView("企业类型", businessTypeView, businessTypes, true);
					} else {
						showMenuForTextView("企业类型", businessTypeView, businessTypes, false);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 
	 * @Description：更改记录
	 * @param param
	 */
	private void submitUpdateRecord(SetUpdateRecordParam param) {
		KeyboardUtils.hideKeyboard(this);
		showLoading(true);
		ApiRequest request = new ApiRequest<>(ApiUrls.setEditRecordUrl, param, BaseResult.class, null, new Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult response) {
				dismissLoading();
				try {
					// Only ret 1 counts as success; any other value shows the server's msg and
					// keeps the screen open.
					if (response.getRet() == 1) {// 修改成功
						MessageUtils.logErrorWithTag("mytest", " 修改成功");
						// Subscribers are notified before the result is set and the activity
						// finishes.
						postRefreshEvent();
						setResult(Activity.RESULT_OK);
						finish();

					} else {
						Toast.makeText(ChangeSpaceStateActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only dismisses the loading indicator and logs; no toast is shown
				// and the form stays as entered.
				dismissLoading();
				MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
			}
		});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * 
	 * @Description：校验所选状态的输入，通过时填充请求参数
	 * @return
	 */
	private boolean validateForm(SetUpdateRecordParam param) {

		// Remains false unless a branch reaches its end; a clinchType of 0 shows a toast and
		// returns false, and any other unmatched value returns false silently.
		boolean valid = false;
		if (clinchType == 2) {
			// The deal branch needs a date that is neither empty nor the hint text.
			if (dealTimeView.getText().toString() == null || "".equals(dealTimeView.getText().toString()) || releaseHint.equals(dealTimeView.getText().toString())) {
				Toast.makeText(this, "请选择成交时间", Toast.LENGTH_SHORT).show();
				return valid;
			}
			// The business type is checked only against the hint text; it is not checked for an
			// empty string.
			if (businessTypeView.getText().toString() == null || releaseHint.equals(businessTypeView.getText().toString())) {
				Toast.makeText(this, "请选择企业类型", Toast.LENGTH_SHORT).show();
				return valid;
			}
			if (businessEdit.getText().toString() == null || "".equals(businessEdit.getText().toString())) {
				Toast.makeText(this, "请输入说明", Toast.LENGTH_SHORT).show();
				return valid;
			}
			param.setKjid(spaceId);
			param.setClinch(clinchType);
			param.setCjdate(dealTimeView.getText().toString());
			// The tag holds the chosen menu index, set by showMenuForTextView; for example,
			// picking the third type stores 2, which selects transList.get(2).getCid().
			param.setCid(transList.get(NumberParser.parseInt(businessTypeView.getTag().toString())).getCid());
			param.setCheckCon(businessEdit.getText().toString());
			valid = true;

		} else if (clinchType == 4) {

			// Refuse and suspend send the reason's display text as typename, not an index or id.
			if (refuseReasonButton.getText().toString() == null || releaseHint.equals(refuseReasonButton.getText().toString())) {
				Toast.makeText(this, "请选择无效原因", Toast.LENGTH_SHORT).show();
				return valid;
			}
			if (refuseEdit.getText().toString() == null || "".equals(refuseEdit.getText().toString())) {
				Toast.makeText(this, "请输入说明", Toast.LENGTH_SHORT).show();
				return valid;
			}
			param.setKjid(spaceId);
			param.setClinch(clinchType);
			param.setTypename(refuseReasonButton.getText().toString());
			param.setCheckCon(refuseEdit.getText().toString());
			valid = true;
		} else if (clinchType == 5) {

			if (suspendReasonButton.getText().toString() == null || releaseHint.equals(suspendReasonButton.getText().toString())) {
				Toast.makeText(this, "请选择暂缓原因", Toast.LENGTH_SHORT).show();
				return valid;
			}

			if (suspendEdit.getText().toString() == null || "".equals(suspendEdit.getText().toString())) {
				Toast.makeText(this, "请输入说明", Toast.LENGTH_SHORT).show();
				return valid;
			}
			param.setKjid(spaceId);
			param.setClinch(clinchType);
			param.setTypename(suspendReasonButton.getText().toString());
			param.setCheckCon(suspendEdit.getText().toString());
			valid = true;

		} else if (clinchType == 0) {
			Toast.makeText(this, "必须选择原因", Toast.LENGTH_SHORT).show();
			return valid;
		}

		return valid;

	}

	/**
	 * Show menu list and put the text of the selected item on the button.
	 * 
	 * @param title
	 *            (required)
	 * @param menuView
	 *            (required)
	 * @param items
	 *            (required)
	 * @param cancelable
	 *            (required)
	 */
	public void showMenuForButton(String title, Button menuView, final String[] items, boolean cancelable) {
		// onDismiss does nothing, so closing the menu without a choice leaves the button text as
		// it was.
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setCancelable(cancelable)
				.setListener(new ShowToUpMenu.MenuItemListener() {
					@Override
					public void onDismiss(ShowToUpMenu menu, boolean itemClicked) {
					}

					@Override
					public void onItemClick(ShowToUpMenu menu, int which) {
						menuView.setText(items[which]);
					}
				}).show();
	}

	/**
	 * Show menu list, put the text of the selected item on the view and
	 * set the index of the selected item as its tag.
	 * 
	 * @param title
	 *            (required)
	 * @param menuView
	 *            (required)
	 * @param items
	 *            (required)
	 * @param cancelable
	 *            (required)
	 */
	public void showMenuForTextView(String title, TextView menuView, final String[] items, boolean cancelable) {
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setCancelable(cancelable)
				.setListener(new ShowToUpMenu.MenuItemListener() {
					@Override
					public void onDismiss(ShowToUpMenu menu, boolean itemClicked) {
					}

					@Override
					public void onItemClick(ShowToUpMenu menu, int which) {
						menuView.setText(items[which]);
						// The Integer index stored here is what validateForm later reads back
						// through toString and NumberParser.
						menuView.setTag(which);
					}
				}).show();
	}

	/**
	 * 
	 * @Description：请求数据
	 */
	public void loadData() {
		// An empty BaseParam is sent; the option lists are not requested per space.
		BaseParam param = new BaseParam();
		showLoading(true);
		ApiRequest request = new ApiRequest<>(ApiUrls.getEditRecordUrl, param, ChangeSpaceResult.class, null, new Listener<ChangeSpaceResult>() {
			@Override
			public void onResponse(ChangeSpaceResult response) {
				dismissLoading();
				try {

					if (response.getRet() == 1) {
						// A ret of 1 with a null body is handled like a failure and shows the
						// server's msg.
						if (response.getBody() != null) {
							// Stored before the arrays are built; its order matches businessTypes,
							// which keeps tag indices valid.
							transList = response.getBody().getTrans();
							populateTypeLists(transList, response.getBody().getRefuse(), response.getBody().getSuspend());
						} else {
							Toast.makeText(ChangeSpaceStateActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(ChangeSpaceStateActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
			}
		});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * 
	 * @Description：把企业类型、无效原因、暂缓原因转成菜单用的名称数组
	 * @param trans
	 * @param refuse
	 * @param suspend
	 */
	public void populateTypeLists(ArrayList<Trans> trans, ArrayList<TaypNames> refuse, ArrayList<TaypNames> suspend) {
		// Each list is mapped to names in order, so array index i names list element i; a null
		// list throws inside loadData's try block, where it is only printed.
		ArrayList<String> transData = new ArrayList<String>();
		for (int i = 0; i < trans.size(); i++) {
			transData.add(trans.get(i).getTypename());
		}

		businessTypes = transData.toArray(new String[transData.size()]);

		ArrayList<String> refuseData = new ArrayList<String>();
		for (int i = 0; i < refuse.size(); i++) {
			refuseData.add(refuse.get(i).getTypename());
		}

		refuseReasons = refuseData.toArray(new String[refuseData.size()]);

		ArrayList<String> suspendData = new ArrayList<String>();
		for (int i = 0; i < suspend.size(); i++) {
			suspendData.add(suspend.get(i).getTypename());
		}

		suspendReasons = suspendData.toArray(new String[suspendData.size()]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case shows one section and hides the other two; an unmatched id leaves clinchType
		// and visibility unchanged.
		switch (checkedId) {
			case R.id.refuse_rb:
				clinchType = 4;
				refuseLayout.setVisibility(View.VISIBLE);
				suspendLayout.setVisibility(View.GONE);
				dealLayout.setVisibility(View.GONE);
				break;
			case R.id.suspend_rb:
				clinchType = 5;
				refuseLayout.setVisibility(View.GONE);
				suspendLayout.setVisibility(View.VISIBLE);
				dealLayout.setVisibility(View.GONE);
				break;
			case R.id.deal_rb:
				clinchType = 2;
				refuseLayout.setVisibility(View.GONE);
				suspendLayout.setVisibility(View.GONE);
				dealLayout.setVisibility(View.VISIBLE);

				break;

		}

	}

	/**
	 * 
	 * 
	 * @Description：房源操作完成后 发送更新通知
	 */

	private void postRefreshEvent() {
		// Only the first flag is set; the meaning of each flag is defined by
		// Events.FlagsEvent.
		Events.FlagsEvent event = new Events.FlagsEvent(true, false, false, false, false);
		// Posted on the shared EventBus instance so other screens can refresh after the state
		// change.
		EventBus.getInstance().post(event);
	}
}
