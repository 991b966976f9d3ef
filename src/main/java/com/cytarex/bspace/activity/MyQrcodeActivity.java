/*
 * Shows the user's QR code page. It reads the stored QR content, name, official flag and avatar
 * URL from PreferUserUtils, encodes the content into a 350×350 bitmap with zxing, and loads the
 * avatar into a separate logo view through Volley's shared image loader. onResume and onPause
 * report the page to the Umeng analytics agent, and the back button closes the page.
 */
package com.cytarex.bspace.activity;

import android.view.View;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 名 称：二维码页面
 *
 * @Description功能描述: 二维码的显示
 */
public class MyQrcodeActivity extends BaseActivity {

	@InjectView(R.id.pic_qrcode)
	private ImageView qrcodeImage;
	@InjectView(R.id.common_back_btn_iv)
	private ImageView backButton;

	@InjectView(R.id.my_tv_name)
	private TextView nameText;

	@InjectView(R.id.my_tv_subOfficial)
	private TextView subOfficialText;


	@InjectView(R.id.Qrcode_logo)
	private CircleImageView logoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_me_qrcode);
		PreferUserUtils.getInstance(this).getAvatarUrl();
		backButton.setOnClickListener(new BackClickListener(this));

		String content = PreferUserUtils
				.getInstance(context).getQrcode();
		nameText.setText(PreferUserUtils
				.getInstance(context).getName());
		String subMsgA = PreferUserUtils
				.getInstance(context).isOfficial()?"官方经纪人":"非官方经纪人";
		subOfficialText.setText(subMsgA);
		// Passing null as the logo means no image is drawn into the code itself; the avatar is
		// shown in logoView instead.
		Bitmap bitmap = com.xys.libzxing.zxing.encoding.EncodingUtils.createQRCode(content, 350, 350, null);

		qrcodeImage.setImageBitmap(bitmap);
		// FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
		qrcodeImage.setScaleType(ScaleType.FIT_XY);
		//logo
		ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
		// login_avatar is shown while the avatar loads and when it fails.
		logoView.setDefaultImageResId(R.mipmap.login_avatar);
		logoView.setErrorImageResId(R.mipmap.login_avatar);
		String logo = KeyboardUtils.getImageUrl(
				PreferUserUtils.getInstance(this)
						.getAvatarUrl());
		logoView.setImageUrl(logo, imageLoader);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can track time spent on this page.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/** 返回键：关闭本页。 */
	static class BackClickListener implements View.OnClickListener {
		private final MyQrcodeActivity activity;

		BackClickListener(MyQrcodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
