/*
 * Introduces credit. It fetches an introduction picture from the server and shows it at full
 * screen width, and the apply text routes the user by real-name status, credit status and account
 * type read from PreferUserUtils. The apply text is hidden when the stored preference says so.
 * Once credit status is 1 it reads as a link to the user's credit agreement. The activity listens
 * for LoginStateEvent from onCreate to onDestroy and finishes on any such event.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.result.CreditIntroducePicResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.LoginStateEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.NumberUtils;

public class KnowCreditActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = KnowCreditActivity.class.getName();
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backImage;
    @InjectView(R.id.credit_apply)
    private TextView applyText;
    @InjectView(R.id.credit_img)
    private ImageView creditImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_credit);
        // Paired with the unregister in onDestroy; each LoginStateEvent posted in between reaches
        // onEvent.
        EventBus.getDefault().register(this, LoginStateEvent.class);
        bindClickListeners();
        loadIntroPic();
        if (PreferUserUtils.getInstance(this).isCreditApplyHidden()) {
            applyText.setVisibility(View.GONE);
        } else {
            applyText.setVisibility(View.VISIBLE);
        }
        //如果已授信,文本显示查看我的授信协议
        if (NumberUtils.parseIntSafe(PreferUserUtils.getInstance(this).getCreditStatus()) == 1) {
            applyText.setText("查看我的授信协议");
        }
    }

    /**
     * click listener
     */
    private void bindClickListeners() {
        backImage.setOnClickListener(new DebouncedClickListener(this));
        applyText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * load introduce show picture
     */
    private void loadIntroPic() {
        BaseParam param = new BaseParam();
        // The loading indicator is shown before queueing. The request carries a plain BaseParam
        // and is tagged with TAG.
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.creditIntroducePicUrl, param,
                CreditIntroducePicResult.class, null, new CreditPicSuccessListener(this), new CreditPicErrorListener(this));

        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.credit_apply:
                // Real-name status picks the route: 0 opens the identity dialog, 1 only shows a
                // toast, 2 goes on to the credit check, 3 opens AuditingActivity, and any other
                // value does nothing.
                switch (NumberUtils.parseIntSafe(PreferUserUtils.getInstance(this).getRealNameStatus())) {
                    case 0:
                        AppUtils2.showIdentityDialog(this, 0);
                        break;
                    case 1:
                        Toast.makeText(this, "您的实名认证正在审核，请审核成功再试", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // With credit status 1 the stored agreement URL opens in BrowserActivity
                        // with an empty title. Otherwise account type 1 leads to the personal
                        // application and any other value to the business one.
                        if (NumberUtils.parseIntSafe(PreferUserUtils.getInstance(this).getCreditStatus()) == 1) {
                            Intent intent = new Intent(this, BrowserActivity.class);
                            intent.putExtra("true", "false");
                            intent.putExtra("true", "false");
                            intent.putExtra("title", "");
                            intent.putExtra("linkurl", PreferUserUtils.getInstance(this).getCreditAgreementUrl());
                            startActivity(intent);
                        } else {
                            if (NumberUtils.parseIntSafe(PreferUserUtils.getInstance(this).getAccountType()) == 1) {
                                startActivity(new Intent(this, CreditPersonalActivity.class));
                            } else {
                                startActivity(new Intent(this, CreditBusinessActivity.class));

                            }
                        }
                        break;
                    case 3:
                        startActivity(new Intent(this, AuditingActivity.class));
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    /**
     * show the image with scale type FIT_XY
     */
    public void showIntroImage(Drawable drawable) {
        // The drawable must report a positive intrinsic width; 0 makes the division below throw
        // ArithmeticException.
        int imageWidthOrigin = drawable.getIntrinsicWidth();
        int imageHeightOrigin = drawable.getIntrinsicHeight();

        //下面来获取设备的参数
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  //得到窗口大小，相当于实际手机屏幕大小。
        int normalWidth = displayMetrics.widthPixels;
        // Multiplying before dividing keeps integer precision. For example, a 750×1334 picture on
        // a 1080-pixel-wide screen gives 1080*1334/750 = 1920, with 1920.96 truncated.
        int heightNew = normalWidth * imageHeightOrigin / imageWidthOrigin;
        MessageUtils.logInfoWithTag("mytest", " " + normalWidth + "       " + heightNew);

        //宽度与屏幕一样，高度等比例缩放
        creditImage.setLayoutParams(new LinearLayout.LayoutParams(normalWidth,
                heightNew));
        creditImage.setScaleType(ImageView.ScaleType.FIT_XY);
        creditImage.setImageDrawable(drawable);
        // The logged size is still the previous layout's, since the new params only take effect on
        // the next layout pass.
        MessageUtils.logInfoWithTag("mytest", " " + creditImage.getWidth() + "       " + creditImage.getHeight());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, LoginStateEvent.class);

    }

    /**
     * Any LoginStateEvent, whatever it carries, closes this screen.
     */
    public void onEvent(LoginStateEvent event) {
        finish();
    }

}
