/*
 * Shows the consultant's profile as read from PreferUserUtils and lets each row be edited. Name
 * and remark go to InputActivity, and onActivityResult only sets their text. Sex comes from a
 * bottom menu and the region from an InfoChangeEvent; both are sent through updateInfo, whose
 * success listener runs the caller's OnInfoSubmitListener, so the view changes only after the
 * server answers ret 1. A new avatar from the album (9) or camera (21) passes through
 * EditImageActivity (20), is shown at once and is uploaded as a multipart file, and
 * AvatarUploadReceiver closes the progress dialog when the upload ends.
 */
package com.cytarex.bspace.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.cytarex.bspace.R;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.ChangeInformParam;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.FlowLayout;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.InfoChangeEvent;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 编辑我的顾问信息
 */

public class MyConsultantInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "MyConsultantInfoActivity";
	@InjectView(R.id.common_back_btn_iv)
	private ImageView backBtn;
	@InjectView(R.id.modify_img_rl)
	private RelativeLayout avatarLayout;
	@InjectView(R.id.tip_head)
	CircleImageView headImage;
	@InjectView(R.id.name_rl)
	private RelativeLayout nameLayout;
	@InjectView(R.id.tip_name_tv)
	private TextView nameText;
	@InjectView(R.id.tip_phone_tv)
	private TextView phoneText;
	@InjectView(R.id.account_rl)
	private RelativeLayout accountLayout;
	@InjectView(R.id.select_zone_rl)
	private RelativeLayout zoneLayout;
	@InjectView(R.id.region_content)
	FlowLayout regionLayout;
	@InjectView(R.id.sex_rl)
	private RelativeLayout sexLayout;
	@InjectView(R.id.tip_sex_tv)
	TextView sexText;
	@InjectView(R.id.comment_rl)
	private RelativeLayout commentLayout;
	@InjectView(R.id.tip_comment_tv)
	private TextView commentTipText;
	@InjectView(R.id.comment_tv)
	private TextView commentText;

	/**
	 * Images passed between the album, the editor and the upload; each result clears the list
	 * before copying in, so only the latest pick is kept.
	 */
	ArrayList<ImageEntity> images = new ArrayList<>();
	private Bitmap bitmap;

	/**
	 * Created only by uploadAvatar and dismissed by its catch block or by the upload receiver, so
	 * it is null until the first upload.
	 */
	ProgressDialog progressDialog;

	/**
	 * Called by InfoSubmitSuccessListener only when the server answers ret 1.
	 */
	public interface OnInfoSubmitListener {
		void onComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_consultant_info);
		// Both are registered before loading so upload results and region events reach this
		// instance; onDestroy removes them in the same pairs.
		uploadReceiver.register(this);
		EventBus.getDefault().register(this, InfoChangeEvent.class);
		loadInfo();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uploadReceiver.unregister(this);
		EventBus.getDefault().unregister(this, InfoChangeEvent.class);
	}

	private void loadInfo() {
		com.android.volley.toolbox.ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
		headImage.setDefaultImageResId(R.mipmap.login_avatar);
		headImage.setErrorImageResId(R.mipmap.login_avatar);
		// The default and error images show the bundled avatar while the URL loads or if it fails.
		headImage.setImageUrl(PreferUserUtils.getInstance(this).getHeadUrl(), imageLoader);
		String name = PreferUserUtils.getInstance(this).getName();
		if (!TextUtils.isEmpty(name)) {
			nameText.setText(name);
		} else {
			nameText.setText("");
		}
		String phone = PreferUserUtils.getInstance(this).getPhone();
		if (!TextUtils.isEmpty(phone)) {
			phoneText.setText(phone);
		} else {
			phoneText.setText("");
		}
		String region = PreferUserUtils.getInstance(this).getUnderArea();
		if (TextUtils.isEmpty(region)) {
			regionLayout.setVisibility(View.GONE);
		} else {
			regionLayout.setVisibility(View.VISIBLE);
			// A value without a comma becomes one tag, and "A,B" yields tag "A" at index 0 and "B"
			// at index 1. split drops trailing empty strings, so "A," gives only "A".
			String[] regions = {""};
			if (region.contains(",")) {
				regions = region.split(",");
			} else {
				regions[0] = region;
			}
			// Cleared first so tag indexes start at 0 and each addRegion index equals the current
			// child count.
			regionLayout.removeAllViews();
			for (int i = 0; i < regions.length; i++) {
				addRegion(regions[i], i);
			}
		}
		String sex = PreferUserUtils.getInstance(this).getSex();
		if (TextUtils.isEmpty(sex)) {
			// An empty sex value shows an error text instead of a blank row.
			sexText.setText("数据有误");
		} else {
			sexText.setText(sex);
		}
		String comment = PreferUserUtils.getInstance(this).getRemark();
		if (!TextUtils.isEmpty(comment)) {
			commentText.setText(comment);
			commentTipText.setText(" ");
		} else {
			commentText.setText("");
		}
	}

	private void setListeners() {
		backBtn.setOnClickListener(new DebouncedClickListener(this));
		avatarLayout.setOnClickListener(new DebouncedClickListener(this));
		nameLayout.setOnClickListener(new DebouncedClickListener(this));
		accountLayout.setOnClickListener(new DebouncedClickListener(this));
		zoneLayout.setOnClickListener(new DebouncedClickListener(this));
		sexLayout.setOnClickListener(new DebouncedClickListener(this));
		commentLayout.setOnClickListener(new DebouncedClickListener(this));
	}

	/**
	 * Inserts one tag at index, which must not exceed the current child count or addView throws.
	 * Both callers add 0, 1, 2… right after removeAllViews. The text is 12sp, and each tag has a
	 * 12dp top margin and a 5dp right margin.
	 */
	public void addRegion(String title, int index) {
		TextView tv = new TextView(this);
		tv.setText(title);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setBackgroundResource(R.drawable.activity_shape_domain);
		tv.setTextColor(Color.parseColor("#849aae"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DisplayUtils.dpToPx(this, 12.0F),
				DisplayUtils.dpToPx(this, 5.0F), 0);
		regionLayout.addView(tv, index, lp);

	}

	@Override
	public void onClick(View v) {
		// Runs on every click, before any editor or menu opens.
		KeyboardUtils.hideKeyboard(this);
		Intent intent;
		switch (v.getId()) {
			case R.id.common_back_btn_iv:
				this.finish();
				break;
			case R.id.modify_img_rl:
				showAvatarMenu();
				break;
			case R.id.name_rl:
				intent = new Intent(this, InputActivity.class);
				intent.putExtra("TITLE", getString(R.string.tip_name));
				intent.putExtra("CONTENT", nameText.getText().toString());
				intent.putExtra("HINT", getString(R.string.hint_name));
				intent.putExtra("MAXEMS", 10);
				intent.putExtra("MINLINE", 1);
				// ITEMCODE matches the request code, so onActivityResult can tell the name result
				// (1000) from the remark result (1004).
				intent.putExtra("ITEMCODE", 1000);
				startActivityForResult(intent, 1000);
				break;
			case R.id.account_rl:
				// Only user type "1" opens MyAccountActivity; any other value, null included,
				// opens BankCardActivity.
				if("1".equals(PreferUserUtils.getInstance(this).getUserType())) {
					intent = new Intent(this, MyAccountActivity.class);
					startActivity(intent);
				}else {
					intent = new Intent(this, BankCardActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.select_zone_rl:
				intent = new Intent(this, SelectCityListActivity.class);
				startActivity(intent);
				break;
			case R.id.sex_rl:
				showOptionMenu(getString(R.string.tip_sex), sexText, new String[]{
						getString(R.string.tip_man), getString(R.string.tip_woman)}, false);
				break;
			case R.id.comment_rl:
				intent = new Intent(this, InputActivity.class);
				intent.putExtra("TITLE", getString(R.string.tip_comment));
				intent.putExtra("CONTENT", commentText.getText().toString());
				intent.putExtra("HINT", getString(R.string.hint_comment));
				intent.putExtra("MAXEMS", 300);
				intent.putExtra("ITEMCODE", 1004);
				startActivityForResult(intent, 1004);
				break;
			default:
				break;
		}
	}

	public void showOptionMenu(String title, TextView textView, String[] options, boolean isDismissByClickItem) {
		ShowToUpMenu.MenuItemListener listener = new SexSelectListener(this,textView,options);
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(options)
				.setCancelableOnTouchOutside(isDismissByClickItem).setListener(listener).show();

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a picker or editor closed without a choice
		// leaves the avatar and texts as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 9) {
				images.clear();
				// The album pick is not uploaded yet: it goes on to EditImageActivity with the
				// first image selected and shape "1", and comes back as request 20.
				images.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
				MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + images.size());

				Intent intent = new Intent(this, EditImageActivity.class);
				intent.putExtra("edited_image_list", images);
				intent.putExtra("edited_image_selected", 0);
				intent.putExtra("shape", "1");
				startActivityForResult(intent, 20);

			} else if (requestCode == 20) {
				images.clear();
				images.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
				if (images.size() != 0) {
					// The preview is decoded against 57dp bounds, while the upload uses the full
					// file path.
					bitmap = ImageLoader.getInstance(this).decodeFile(images.get(0).getImagePath(), DisplayUtils.dpToPx(this, 57),
							DisplayUtils.dpToPx(this, 57));
					headImage.setImageBitmap(bitmap);
					uploadAvatar(images.get(0).getImagePath());
				}

			} else if (requestCode == 21) {
				images.clear();
				images.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
				if (images.size() != 0) {
					// Camera results come back as request 21 and are decoded from the entity
					// rather than by path, then uploaded the same way.
					bitmap = ImageLoader.getInstance(this).decodeEntity(images.get(0), DisplayUtils.dpToPx(this, 57),
							DisplayUtils.dpToPx(this, 57));
					headImage.setImageBitmap(bitmap);
					uploadAvatar(images.get(0).getImagePath());
				}
			} else if (requestCode == 1000) {
				// Only the label changes here; nothing is sent to the server.
				nameText.setText(data.getStringExtra("CONTENT"));
			} else if (requestCode == 1004) {
				commentText.setText(data.getStringExtra("CONTENT"));
			}
		}
	}


	/**
	 * Initialized with the other fields when the activity is constructed, so it exists before
	 * onCreate registers it.
	 */
	private final UploadServiceBroadcastReceiver uploadReceiver = new AvatarUploadReceiver(this);

	/**
	 * The server gets the event's select value as underarea, while the tags are rebuilt from its
	 * code once the save succeeds.
	 */
	public void onEvent(InfoChangeEvent event) {
		String select = event.getSelect();
		String code = event.getCode();
		MessageUtils.logErrorWithTag("select",select+"\n"+code);
		ChangeInformParam param = new ChangeInformParam();
		param.underarea = select;
		updateInfo(param, new InfoChangeListener(this, code));
	}

	/**
	 * 修改头像
	 */
	private void showAvatarMenu() {
		String[] options = {getString(R.string.take_picture),
				getString(R.string.choice_picture), getString(R.string.cancle_picture)};
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(getString(R.string.choice_function))
				.setItems(options).setListener(menuListener).show();
	}

	ShowToUpMenu.MenuItemListener menuListener = new AvatarMenuListener(this);

	private void uploadAvatar(String file) {
		// An empty path skips the upload entirely, and no dialog is shown.
		if (!TextUtils.isEmpty(file)) {
			progressDialog = ProgressDialog.show(context, null,
					getString(R.string.uploading_picture_waiting));
			// A fresh random id for each upload; the receiver does not use it.
			final String uploadId = UUID.randomUUID().toString();
			MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, AppConstants.userFaceUploadUrl);
			try {
				request.addFileToUpload(file, "file")
						.setMaxRetries(2);
				String uid = PreferUserUtils.getInstance(this).getUid();
				// uid is only sent when one is stored.
				if (!TextUtils.isEmpty(uid)) {
					request.addParameter("uid", uid);
				}
				request.startUpload();
				MessageUtils.logInfoWithTag(TAG, "uid: " + uid + ",file: " + file);
			} catch (Exception e) {
				e.printStackTrace();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
			}
		}
	}

	private void updateInfo(ChangeInformParam param,OnInfoSubmitListener listener){
		// Paired with dismissLoading in both the success and the error listener.
		showLoading(true);
		final ApiRequest request = new ApiRequest<>(ApiUrls.myInfoModifyUrl,
				param, BaseResult.class, null, new InfoSubmitSuccessListener(this,listener),
				new InfoSubmitErrorListener(this));
		request.setTag(ApiUrls.myInfoModifyUrl);
		RequestManager.getInstance().addToRequestQueue(request);

	}

	/** 性别菜单选中：显示所选项并提交（0 未公开，1 男，2 女；菜单项 0 男、1 女）。 */
	static class SexSelectListener implements ShowToUpMenu.MenuItemListener {
		private final MyConsultantInfoActivity activity;
		private final TextView target;
		private final String[] options;

		SexSelectListener(MyConsultantInfoActivity activity, TextView target, String[] options) {
			this.activity = activity;
			this.target = target;
			this.options = options;
		}

		@Override
		public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
		}

		@Override
		public void onItemClick(ShowToUpMenu menu, final int index) {
			// Guards the options lookup in onComplete; an index outside the menu sends nothing.
			if (index < 0 || index >= options.length) {
				return;
			}
			ChangeInformParam param = new ChangeInformParam();
			// Menu index 0 sends "1" and index 1 sends "2", and the label is changed in onComplete
			// only after the server accepts it.
			param.sex = String.valueOf(index + 1);
			activity.updateInfo(param, new OnInfoSubmitListener() {
				@Override
				public void onComplete() {
					target.setText(options[index]);
				}
			});
		}
	}

	/** 头像上传结束：收起进度框并提示结果。 */
	static class AvatarUploadReceiver extends UploadServiceBroadcastReceiver {
		private final MyConsultantInfoActivity activity;

		AvatarUploadReceiver(MyConsultantInfoActivity activity) {
			this.activity = activity;
		}

		private void dismissProgress() {
			// The null check covers a broadcast arriving before this activity has started any
			// upload.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}

		@Override
		public void onError(String uploadId, Exception exception) {
			dismissProgress();
			MessageUtils.logErrorWithTag(TAG, "图片传输失败: " + exception);
			Toast.makeText(activity, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
			// The success toast does not depend on serverResponseCode, which is only logged.
			dismissProgress();
			MessageUtils.logInfoWithTag(TAG, "onCompleted: " + serverResponseCode + " " + serverResponseMessage);
			Toast.makeText(activity, "传输图片成功", Toast.LENGTH_SHORT).show();
		}
	}

	/** 负责区域改好后：按事件带回的区域名（逗号分隔）重排区域标签。 */
	static class InfoChangeListener implements OnInfoSubmitListener {
		private final MyConsultantInfoActivity activity;
		private final String names;

		InfoChangeListener(MyConsultantInfoActivity activity, String names) {
			this.activity = activity;
			this.names = names;
		}

		@Override
		public void onComplete() {
			activity.regionLayout.removeAllViews();
			// An empty names string leaves the layout cleared and hidden.
			if (TextUtils.isEmpty(names)) {
				activity.regionLayout.setVisibility(View.GONE);
				return;
			}
			activity.regionLayout.setVisibility(View.VISIBLE);
			// Same tag rule as loadInfo: "A,B" gives two tags, and a name without commas gives
			// one.
			String[] regions = names.split(",");
			for (int i = 0; i < regions.length; i++) {
				activity.addRegion(regions[i], i);
			}
		}
	}

	/** 头像菜单：0 拍照（圆形裁剪，请求码 21），1 从相册选一张（请求码 9）。 */
	static class AvatarMenuListener implements ShowToUpMenu.MenuItemListener {
		private final MyConsultantInfoActivity activity;

		AvatarMenuListener(MyConsultantInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
		}

		@Override
		public void onItemClick(ShowToUpMenu menu, int index) {
			if (index == 0) {
				Intent camera = new Intent(activity, EditImageActivity.class);
				camera.putExtra("shape", "1");
				activity.startActivityForResult(camera, 21);
			} else if (index == 1) {
				Intent selectImage = new Intent(activity, CustomAlbumActivity.class);
				selectImage.putExtra(CustomAlbumActivity.EXTRA_DEMAND, 1);
				selectImage.putExtra("selected_image_from", 1);
				activity.startActivityForResult(selectImage, 9);
			}
		}
	}

	/** 资料修改返回：成功时交给调用者的 onComplete，否则提示服务器的话。 */
	static class InfoSubmitSuccessListener implements Response.Listener<BaseResult> {
		private final MyConsultantInfoActivity activity;
		private final OnInfoSubmitListener listener;

		InfoSubmitSuccessListener(MyConsultantInfoActivity activity, OnInfoSubmitListener listener) {
			this.activity = activity;
			this.listener = listener;
		}

		@Override
		public void onResponse(BaseResult result) {
			activity.dismissLoading();
			// A null result shows the generic network error, and a ret other than 1 shows the
			// server's msg; neither calls the listener.
			if (result != null && result.getRet() == 1) {
				if (listener != null) {
					listener.onComplete();
				}
			} else {
				Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	static class InfoSubmitErrorListener implements Response.ErrorListener {
		private final MyConsultantInfoActivity activity;

		InfoSubmitErrorListener(MyConsultantInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.dismissLoading();
			// Transport errors show the generic network message and never call the submit
			// listener, so the shown value stays as before.
			Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
		}
	}
}
