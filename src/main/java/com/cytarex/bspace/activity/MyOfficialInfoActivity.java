/*
 * Shows the signed-in user's stored profile (avatar, name, phone, email, QQ, sex, signature and
 * tags) read from PreferUserUtils, and lets the user change parts of it. Taps arrive in onClick.
 * Email, QQ and signature open InputActivity, and onActivityResult writes the returned CONTENT
 * back into the matching text view. Sex opens a menu whose choice goes through postChangeInfo and
 * is shown only after the server answers ret 1. The avatar menu leads through the album or image
 * editor activities to uploadImage, whose outcome reaches UploadReceiver5, which shares
 * progressDialog with uploadImage.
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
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
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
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
 * 名 称：资料修改页面
 *
 * @Description 变更个人资料: 修改头像、变更个人性别、增加签名、变更邮箱地址、变更qq号
 */
public class MyOfficialInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Log tag, also used by the nested static listener classes.
	 */
	private static final String TAG = "MyOfficialInfoActivity";

	@InjectView(R.id.common_back_btn_iv)
	private ImageView backButton;

	@InjectView(R.id.modify_img_rl)
	private RelativeLayout modifyImageLayout;

	@InjectView(R.id.tip_head)
	CircleImageView headView;

	@InjectView(R.id.tip_name_tv)
	private TextView nameText;

	@InjectView(R.id.tip_phone_tv)
	private TextView phoneText;
	@InjectView(R.id.email_rl)
	private RelativeLayout emailLayout;
	@InjectView(R.id.tip_email_tv)
	private TextView emailText;

	@InjectView(R.id.qq_rl)
	private RelativeLayout qqLayout;
	@InjectView(R.id.tip_qq_tv)
	private TextView qqText;

	@InjectView(R.id.sex_rl)
	private RelativeLayout sexLayout;

	@InjectView(R.id.tip_sex_tv)
	TextView sexText;

	@InjectView(R.id.comment_rl)
	private RelativeLayout commentLayout;

	@InjectView(R.id.tip_comment_tv)
	private TextView commentLabelText;

	@InjectView(R.id.comment_tv)
	private TextView commentText;

	@InjectView(R.id.active_content)
	private FlowLayout tagLayout;

	ProgressDialog progressDialog;

	/**
	 * Carries the ImageEntity list between result steps; each image result clears it and refills
	 * it from the returned extra, so only the latest selection is kept.
	 */
	ArrayList<ImageEntity> imageList = new ArrayList<ImageEntity>();

	/**
	 * Last decoded avatar preview, set just before its file is uploaded.
	 */
	private Bitmap avatarBitmap;

	/**
	 * Created once with this activity and reused every time showPhotoMenu opens the avatar menu.
	 */
	ShowToUpMenu.MenuItemListener menuCallback = new PhotoMenuListener3(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_official_info);
		// Registered before any upload can start so no result broadcast is missed; paired with the
		// unregister in onDestroy.
		uploadReceiver.register(this);
		loadUserInfo();
		bindClickListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uploadReceiver.unregister(this);
	}

	private void loadUserInfo() {
		// The avatar loads from the stored URL through Volley's shared image loader, showing
		// login_avatar while loading and on error.
		com.android.volley.toolbox.ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
		headView.setDefaultImageResId(R.mipmap.login_avatar);
		headView.setErrorImageResId(R.mipmap.login_avatar);
		headView.setImageUrl(PreferUserUtils.getInstance(this)
				.getAvatarUrl(), imageLoader);

		String name = PreferUserUtils.getInstance(this).getName();
		if (!TextUtils.isEmpty(name))
			nameText.setText(name);
		else
			nameText.setText("");

		String phone = PreferUserUtils.getInstance(this).getPhone();
		if (!TextUtils.isEmpty(phone))
			phoneText.setText(phone);
		else
			phoneText.setText("");

		String email = PreferUserUtils.getInstance(this).getEmail();
		if (!TextUtils.isEmpty(email))
			emailText.setText(email);
		else
			emailText.setText("");

		String qq = PreferUserUtils.getInstance(this).getQq();
		if (!TextUtils.isEmpty(qq))
			qqText.setText(qq);
		else
			qqText.setText("");

		String sex = PreferUserUtils.getInstance(this).getSex();
		if (TextUtils.isEmpty(sex)) {
			// An empty stored sex shows this placeholder instead of a blank field.
			sexText.setText("数据有误");
		} else {
			sexText.setText(sex);
		}


		String comment = PreferUserUtils.getInstance(this)
				.getComment();
		if (!TextUtils.isEmpty(comment)) {
			commentText.setText(comment);
			// Once a signature exists, the label's text is replaced by a single space.
			commentLabelText.setText(" ");
		} else {
			commentText.setText("");
		}

		String tagsText = PreferUserUtils.getInstance(this)
				.getTags();
		// With no stored tags the flow layout is hidden entirely.
		if (TextUtils.isEmpty(tagsText)) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(View.VISIBLE);
			// Example: "a" gives ["a"] and "a,b" gives ["a","b"]; String.split drops trailing
			// empty strings, so "a,b," also gives two tags, while ",a" gives an empty first tag.
			String[] tags = {""};
			if (tagsText.contains(",")) {
				tags = tagsText.split(",");
			} else {
				tags[0] = tagsText;
			}

			// Cleared first so that each index passed to addTag equals the current child count,
			// which meets addTag's precondition.
			tagLayout.removeAllViews();
			for (int i = 0; i < tags.length; i++) {
				addTag(tags[i], i);
			}
		}

	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new DebouncedClickListener(this));
		modifyImageLayout.setOnClickListener(new DebouncedClickListener(this));
		emailLayout.setOnClickListener(new DebouncedClickListener(this));
		qqLayout.setOnClickListener(new DebouncedClickListener(this));
		sexLayout.setOnClickListener(new DebouncedClickListener(this));
		commentLayout.setOnClickListener(new DebouncedClickListener(this));
	}

	/**
	 * pos must be between 0 and the current child count or addView throws.
	 */
	public void addTag(String tag, int pos) {
		TextView tv = new TextView(this);
		tv.setText(tag);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setBackgroundResource(R.drawable.activity_shape_domain);
		tv.setTextColor(Color.parseColor("#849aae"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are 12dp on top and 5dp on the right, with none on the left or bottom.
		lp.setMargins(0, DisplayUtils.dpToPx(this, 12.0F), DisplayUtils.dpToPx(
				this, 5.0F), 0);
		tagLayout.addView(tv, pos, lp);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any action, including ones that open another screen.
		KeyboardUtils.hideKeyboard(this);
		switch (v.getId()) {
		case R.id.common_back_btn_iv:
			finish();
			break;
		case R.id.modify_img_rl:
			showPhotoMenu();
			break;

		case R.id.sex_rl:
			// Passing false makes the menu non-cancelable; the man/woman order fixes the index+1
			// sex code sent by OptionSelectListener.
			showOptionMenu(
					getString(R.string.tip_sex),
					sexText,
					new String[] { getString(R.string.tip_man),
							getString(R.string.tip_woman) }, false);
			break;
		case R.id.comment_rl:
			// The current text goes in as CONTENT so the editor starts from it. ITEMCODE matches
			// the request code, and MAXEMS is 300 for the signature, 50 for email and 30 for QQ.
			Intent CommentIntent = new Intent(this, InputActivity.class);
			CommentIntent.putExtra("TITLE",
					getString(R.string.tip_comment));
			CommentIntent.putExtra("CONTENT", commentText.getText()
					.toString());
			CommentIntent.putExtra("HINT",
					getString(R.string.hint_comment));
			CommentIntent.putExtra("MAXEMS", 300);
			CommentIntent.putExtra("ITEMCODE", 1004);
			startActivityForResult(CommentIntent, 1004);
			break;
		case R.id.email_rl:
			Intent emailIntent = new Intent(this, InputActivity.class);
			emailIntent.putExtra("TITLE",
					getString(R.string.tip_email));
			emailIntent.putExtra("CONTENT", emailText.getText()
					.toString());
			emailIntent.putExtra("HINT",
					getString(R.string.hint_email));
			emailIntent.putExtra("MAXEMS", 50);
			emailIntent.putExtra("ITEMCODE", 1003);
			startActivityForResult(emailIntent, 1003);
			break;
		case R.id.qq_rl:
			Intent qqIntent = new Intent(this, InputActivity.class);
			qqIntent.putExtra("TITLE",
					getString(R.string.tip_qq));
			qqIntent.putExtra("CONTENT", qqText.getText()
					.toString());
			qqIntent.putExtra("HINT",
					getString(R.string.hint_qq));
			qqIntent.putExtra("MAXEMS", 30);
			qqIntent.putExtra("ITEMCODE", 1002);
			startActivityForResult(qqIntent, 1002);
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出选择框
	 */
	public void showOptionMenu(String title, final TextView data,
			final String[] values, boolean isOneChoise) {
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title)
				.setItems(values).setCancelable(isOneChoise)
				.setListener(new OptionSelectListener(this,data,values)).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the user backing out, leaves everything unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 9 is the CustomAlbumActivity pick from menu index 0's sibling (index 1). Its
			// "myEntities" list is forwarded to EditImageActivity with the first image selected
			// and shape "1", and the edited result comes back as request 20.
			case 9: // picture taken, open the editor
				imageList.clear();
				imageList.addAll((Collection<ImageEntity>) data
						.getSerializableExtra("myEntities"));
				MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());

				Intent intent = new Intent(this, EditImageActivity.class);
				intent.putExtra("edited_image_list", imageList);
				intent.putExtra("edited_image_selected", 0);
				intent.putExtra("shape", "1");

				startActivityForResult(intent, 20);
				break;
			case 20: // picture edited
				imageList.clear();
				imageList.addAll((List<ImageEntity>) data
						.getSerializableExtra("edited_image_list"));
				// An empty returned list skips both decoding and upload.
				if (imageList.size() != 0) {
					// Decoded from the file path into a 57dp square preview, shown at once, then
					// the same file is uploaded.
					avatarBitmap = ImageLoader.getInstance(this).decodeFile(imageList.get(0).getImagePath(),
							DisplayUtils.dpToPx(this, 57),
							DisplayUtils.dpToPx(this, 57));
					headView.setImageBitmap(avatarBitmap);
					uploadImage(imageList.get(0).getImagePath());
				}
				break;
			// Request 21 comes from EditImageActivity opened directly by menu index 0; the preview
			// is decoded from the entity rather than from the path.
			case 21: // picture chosen
				imageList.clear();
				imageList.addAll((List<ImageEntity>) data
						.getSerializableExtra("edited_image_list"));
				if (imageList.size() != 0) {
					avatarBitmap = ImageLoader.getInstance(this).decodeEntity(imageList.get(0),
							DisplayUtils.dpToPx(this, 57),
							DisplayUtils.dpToPx(this, 57));
					headView.setImageBitmap(avatarBitmap);
					uploadImage(imageList.get(0).getImagePath());
				}
				break;
			// These cases only update the on-screen text with the returned CONTENT.
			case 1003:
				emailText.setText(data.getStringExtra("CONTENT"));
				break;
			case 1002:
				qqText.setText(data.getStringExtra("CONTENT"));
				break;
			case 1004:
				commentText.setText(data.getStringExtra("CONTENT"));
				commentLabelText.setText(" ");
				break;
			default:
				break;
			}
		}
	}

	private void showPhotoMenu() {
		String[] items = new String[] { getString(R.string.take_picture),
				getString(R.string.choice_picture),
				getString(R.string.cancle_picture) };
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
				.setTitle(getString(R.string.choice_function))
				.setItems(items).setListener(menuCallback).show();
	}

	private final UploadServiceBroadcastReceiver uploadReceiver = new UploadReceiver5(
			this);

	private void uploadImage(String filePath) {
		// An empty path does nothing: no dialog and no upload.
		if (!TextUtils.isEmpty(filePath)) {
			progressDialog = ProgressDialog.show(context, null,
					getString(R.string.uploading_picture_waiting));
			// Each upload gets a fresh random id.
			final String uploadId = UUID.randomUUID().toString();
			com.alexbbb.uploadservice.MultipartUploadRequest request = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId,
					AppConstants.userFaceUploadUrl);
			try {
				// The file is sent in the multipart field "file" and retried at most twice.
				request.addFileToUpload(filePath, "file").setMaxRetries(2);

				String uid = PreferUserUtils
						.getInstance(this)
						.getUid();
				// The uid parameter is added only when one is stored.
				if (!TextUtils.isEmpty(uid)) {
					request.addParameter("uid", uid);
				}
				request.startUpload();
				MessageUtils.logInfoWithTag(
						TAG,
						"uid: " + uid + ","
								+ "file: " + filePath);

			} catch (Exception exc) {
				// The dialog is closed here because otherwise only the receiver callbacks close
				// it.
				exc.printStackTrace();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				MessageUtils.logErrorWithTag(TAG,
						"图片传输失败" + ", "
								+ "原因: 上传发生异常");
			}
		}
	}

	private void postChangeInfo(ChangeInformParam param,final DoneCallback callback) {
		// Both SuccessListener and ErrorListener call dismissLoading, so the loading state always
		// ends with one of them.
		showLoading(true);
		ApiRequest<BaseResult> request = new ApiRequest<>(
				ApiUrls.myInfoModifyUrl, param, BaseResult.class, null,
				new SuccessListener(this,callback), new ErrorListener(this));
		// The request is tagged with its URL so it can be identified in the queue.
		request.setTag((Object) ApiUrls.myInfoModifyUrl);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * Runs only after the server accepts a change, so the UI is updated only on success.
	 */
	public interface DoneCallback{
		void onDone();
	}

	/** 头像菜单：0 拍照（圆形裁剪，请求码 21），1 从相册选一张（请求码 9）。 */
	static class PhotoMenuListener3 implements ShowToUpMenu.MenuItemListener {
		private final MyOfficialInfoActivity activity;

		PhotoMenuListener3(MyOfficialInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
		}

		@Override
		public void onItemClick(ShowToUpMenu menu, int index) {
			// Any other index, such as the cancel item at 2, just lets the menu close.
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

	/** 性别菜单选中：提交（1 男，2 女；菜单项 0 男、1 女），成功后显示所选项。 */
	static class OptionSelectListener implements ShowToUpMenu.MenuItemListener {
		private final MyOfficialInfoActivity activity;
		private final TextView target;
		private final String[] values;

		OptionSelectListener(MyOfficialInfoActivity activity, TextView target, String[] values) {
			this.activity = activity;
			this.target = target;
			this.values = values;
		}

		@Override
		public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
		}

		@Override
		public void onItemClick(ShowToUpMenu menu, final int index) {
			// Out-of-range indices are ignored and nothing is posted.
			if (index < 0 || index >= values.length) {
				return;
			}
			ChangeInformParam param = new ChangeInformParam();
			// Menu index 0 (man) is sent as "1" and index 1 (woman) as "2".
			param.sex = String.valueOf(index + 1);
			activity.postChangeInfo(param, new DoneCallback() {
				@Override
				public void onDone() {
					// The label changes only on success, so a failed request leaves the old value
					// shown.
					target.setText(values[index]);
				}
			});
		}
	}

	/** 头像上传结束：收起进度框并提示结果。 */
	static class UploadReceiver5 extends UploadServiceBroadcastReceiver {
		private final MyOfficialInfoActivity activity;

		UploadReceiver5(MyOfficialInfoActivity activity) {
			this.activity = activity;
		}

		private void dismissProgress() {
			// The null check covers uploads where this activity never created a dialog.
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
			dismissProgress();
			MessageUtils.logInfoWithTag(TAG, "onCompleted: " + serverResponseCode + " " + serverResponseMessage);
			Toast.makeText(activity, "传输图片成功", Toast.LENGTH_SHORT).show();
		}
	}

	/** 资料修改返回：成功时交给调用者的 onDone，否则提示服务器的话。 */
	static class SuccessListener implements Response.Listener<BaseResult> {
		private final MyOfficialInfoActivity activity;
		private final DoneCallback callback;

		SuccessListener(MyOfficialInfoActivity activity, DoneCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		public void onResponse(BaseResult result) {
			activity.dismissLoading();
			// ret 1 means success; a null result shows the generic network message, and otherwise
			// the server's msg is shown.
			if (result != null && result.getRet() == 1) {
				if (callback != null) {
					callback.onDone();
				}
			} else {
				Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	static class ErrorListener implements Response.ErrorListener {
		private final MyOfficialInfoActivity activity;

		ErrorListener(MyOfficialInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Any Volley error ends loading and shows the generic network message.
			activity.dismissLoading();
			Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
		}
	}
}
