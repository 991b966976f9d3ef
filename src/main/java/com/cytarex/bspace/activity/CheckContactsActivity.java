/*
 * Shows the detail record of one contact. onCreate reads the contact id from the "id" extra,
 * falling back to "tid", and requests the detail; the response body is bound to the views by
 * bindData, and the whole result is kept in checkContactsResult, which the edit and follow actions
 * rely on. bindData also fills imageUrls with the two card image values that the card taps pass to
 * ImagesBrowseActivity. Coming back from the edit screen with RESULT_OK reloads the detail, and
 * onDestroy cancels any request still tagged TAG.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CheckContactsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CheckContactsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DateUtils;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询掉用户信息
 */
public class CheckContactsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tag on every detail request, so onDestroy can cancel them as a group.
	 */
	private static final String TAG = "CheckContactsActivity";

	@InjectView(R.id.common_back_btn_iv)
	private ImageView backButton;
	@InjectView(R.id.common_right_iv)
	private ImageView rightButton;// 修改
	@InjectView(R.id.check_contacts_name)
	private TextView nameView;
	@InjectView(R.id.check_contacts_company)
	private TextView companyView;
	@InjectView(R.id.check_contacts_job)
	private TextView jobView;
	@InjectView(R.id.check_contacts_mail)
	private TextView emailView;
	@InjectView(R.id.check_contacts_mail_layout)
	private LinearLayout emailLayout;
	@InjectView(R.id.check_contacts_qq)
	private TextView qqView;
	@InjectView(R.id.check_contacts_qq_layout)
	private LinearLayout qqLayout;
	@InjectView(R.id.check_contacts_weixing)
	private TextView wechatView;
	@InjectView(R.id.check_contacts_weixing_layout)
	private LinearLayout wechatLayout;
	@InjectView(R.id.check_contacts_remark)
	private TextView remarkView;
	@InjectView(R.id.check_contacts_remark_layout)
	private LinearLayout remarkLayout;
	@InjectView(R.id.check_contacts_enteringdata)
	private TextView enteringDateView;
	@InjectView(R.id.check_contacts_status)
	private TextView statusView;
	@InjectView(R.id.check_contacts_tel)
	private TextView telView;
	@InjectView(R.id.check_contacts_follow)
	private TextView followView;
	@InjectView(R.id.check_contacts_layout_cause)
	private LinearLayout causeLayout;
	@InjectView(R.id.check_contacts_cause)
	private TextView causeView;
	@InjectView(R.id.check_contacts_cardfront)
	private NetworkImageView frontImage;
	@InjectView(R.id.check_contacts_cardreverse)
	private NetworkImageView reverseImage;
	/**
	 * Holds the raw imgA and imgB values at index 0 (front) and 1 (reverse), matching the index
	 * extras sent by the card taps; bindData clears and refills it.
	 */
	private final List<String> imageUrls = new ArrayList<String>();
	/**
	 * Null until a response with a non-null body arrives; edit attaches it only when set, and
	 * follow ignores taps while it is null.
	 */
	private CheckContactsResult checkContactsResult = null;
	/**
	 * Filled from getTele in bindData and used to build the dial URI for the tel tap.
	 */
	private String tel;
	private String contactId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkcontacts);
		final Intent i = getIntent();
		contactId = i.getStringExtra("id");
		// TextUtils.isEmpty covers both null and "", so an empty "id" also falls back to "tid".
		if (TextUtils.isEmpty(contactId)) {
			contactId = i.getStringExtra("tid");
		}
		// Listeners and placeholder images are set before loadData, so they are in place whenever
		// the response binds.
		initViews();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels queued detail requests before the activity is torn down, so Volley does not
		// deliver their callbacks to views that are gone.
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
		super.onDestroy();
	}

	private void loadData() {
		loadContactDetail();
	}

	private void loadContactDetail() {
		// The loading indicator shown here is dismissed by both the success and the error
		// listener.
		showLoading(true);
		final ApiRequest request = new ApiRequest<CheckContactsResult>(
				ApiUrls.contactDetailUrl, buildRequestParam(),
				CheckContactsResult.class, null,
				new Response.Listener<CheckContactsResult>() {

					@Override
					public void onResponse(
							CheckContactsResult checkContactsResult) {
						dismissLoading();
						// A null result shows nothing; a result with a null body shows its msg and
						// keeps any earlier checkContactsResult.
						if (checkContactsResult != null) {
							if (checkContactsResult.getBody() != null) {
								final CheckContactsResult.CheckContactsresult body = checkContactsResult
										.getBody();
								bindData(body);
								// Stored only after a successful bind, so edit and follow see the
								// same data the screen shows.
								CheckContactsActivity.this.checkContactsResult = checkContactsResult;
							} else {
								Toast.makeText(CheckContactsActivity.this,
										checkContactsResult.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoading();
						// The error snackbar is anchored on wechatView, which exists in the layout
						// even when its section is hidden.
						MessageUtils.showErrorSnackbar(wechatView, "网络错误,请检查网络");
						MessageUtils.logErrorWithTag(TAG, error.getMessage());
					}
				});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	private void initViews() {
		// Both card views use the same placeholder for the loading and the failure state.
		frontImage.setDefaultImageResId(R.mipmap.moren_little);
		frontImage.setErrorImageResId(R.mipmap.moren_little);
		reverseImage.setDefaultImageResId(R.mipmap.moren_little);
		reverseImage.setErrorImageResId(R.mipmap.moren_little);
		frontImage.setOnClickListener(new DebouncedClickListener(this));
		reverseImage.setOnClickListener(new DebouncedClickListener(this));
		backButton.setOnClickListener(this);
		telView.setOnClickListener(new DebouncedClickListener(this));
		followView.setOnClickListener(new DebouncedClickListener(this));
		rightButton.setOnClickListener(new DebouncedClickListener(this));
	}

	/**
	 * The request carries only the id; it is null if neither extra was supplied.
	 */
	public CheckContactsParam buildRequestParam() {
		CheckContactsParam contactParam = new CheckContactsParam();
		contactParam.setId(contactId);
		return contactParam;
	}

	/**
	 * Empty optional sections are set to GONE and made VISIBLE again on a later bind that has
	 * values, so a reload after editing can show or hide them.
	 */
	public void bindData(final CheckContactsResult.CheckContactsresult result) {
		if (result == null) {
			return;
		}
		nameView.setText(result.getUsername());
		companyView.setText(result.getCompanyname());
		// Weight 0 picks the first label and any other number picks the second; for example
		// jobname X with weight 3 shows X followed by the second label in parentheses.
		jobView.setText(result.getJobname() + "("
				+ (result.getJobWeight() == 0 ? "一般" : "重要") + ")");
		if (TextUtils.isEmpty(result.getEmail())) {
			emailLayout.setVisibility(View.GONE);
		} else {
			emailLayout.setVisibility(View.VISIBLE);
			emailView.setText(result.getEmail());
		}
		if (TextUtils.isEmpty(result.getQq())) {
			qqLayout.setVisibility(View.GONE);
		} else {
			qqLayout.setVisibility(View.VISIBLE);
			qqView.setText(result.getQq());
		}
		if (TextUtils.isEmpty(result.getWechat())) {
			wechatLayout.setVisibility(View.GONE);
		} else {
			wechatLayout.setVisibility(View.VISIBLE);
			wechatView.setText(result.getWechat());
		}
		if (TextUtils.isEmpty(result.getIntroduction())) {
			remarkLayout.setVisibility(View.GONE);
		} else {
			remarkLayout.setVisibility(View.VISIBLE);
			remarkView.setText(result.getIntroduction());
		}
		telView.setText(result.getTele());
		tel = result.getTele();
		enteringDateView.setText(DateUtils.formatDate(result.getTime()));
		// A missing or non-numeric audit parses to -1 and takes the default branch, leaving
		// statusView as it was; only value 2 reveals the cause row with audit_cause.
		final int audit = NumberParser.parseIntOrDefault(result.getAudit(), -1);
		switch (audit) {
		case 0:
			statusView.setText("待审核");
			break;
		case 1:
			statusView.setText("已通过");
			break;
		case 2:
			statusView.setText("已拒绝");
			causeLayout.setVisibility(View.VISIBLE);
			causeView.setText(result.getAudit_cause());
			break;
		default:
			break;
		}
		// The views load URLs built by KeyboardUtils.getImageUrl, while imageUrls keeps the raw
		// values for the browser.
		final ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
		frontImage.setImageUrl(KeyboardUtils.getImageUrl(result.getImgA()),
				imageLoader);
		reverseImage.setImageUrl(
				KeyboardUtils.getImageUrl(result.getImgB()), imageLoader);
		imageUrls.clear();
		imageUrls.add(result.getImgA());
		imageUrls.add(result.getImgB());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn_iv:
			finish();
			break;
		case R.id.common_right_iv:
			MobclickAgent.onEvent(this, "322");
			final Intent iEdit = new Intent(this, XiuGaiContactsActivity.class);
			if (checkContactsResult != null) {
				iEdit.putExtra("data", checkContactsResult);
			}
			// Request code 0x01 is the one onActivityResult checks before reloading.
			startActivityForResult(iEdit, 0x01);
			break;
		case R.id.check_contacts_follow:
			MobclickAgent.onEvent(this, "330");
			// details not loaded yet
			if (checkContactsResult == null) {
				break;
			}
			final Intent iFollow = new Intent(this, EnteringFollowActivity.class);
			// Passes the body's eid as objectid with object "2" to EnteringFollowActivity.
			iFollow.putExtra("objectid", checkContactsResult.getBody().getEid());
			iFollow.putExtra("object", "2");
			startActivity(iFollow);
			break;
		case R.id.check_contacts_tel:
			MobclickAgent.onEvent(this, "329");
			callPhone("tel:" + tel);
			break;
		case R.id.check_contacts_cardfront:
			final Intent iCardFront = new Intent(getApplicationContext(),
					ImagesBrowseActivity.class);
			iCardFront.putExtra("index", 0);
			iCardFront
					.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
			startActivity(iCardFront);
			break;
		case R.id.check_contacts_cardreverse:
			final Intent iCardReverse = new Intent(getApplicationContext(),
					ImagesBrowseActivity.class);
			iCardReverse.putExtra("index", 1);
			iCardReverse
					.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
			startActivity(iCardReverse);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The "success" extra defaults to true, so a RESULT_OK intent without it still reloads;
		// only an explicit false or a null intent skips the reload.
		if (requestCode == 0x01 && resultCode == RESULT_OK && data != null
				&& data.getBooleanExtra("success", true)) {
			loadContactDetail();
		}
	}
}
