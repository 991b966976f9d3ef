/*
 * Shows one viewing agreement, fetched by the "look_id" intent extra, with contents that depend on
 * who is viewing it and on the agreement's state. If the logged-in user is the body's qr_bid, the
 * agent's contact and the raw fee are shown; otherwise the property side's contact is shown, with
 * the fee multiplied by dk_commision. status then decides the QR code, status row, finish time and
 * property signature, and xy_status decides whether the signing area shows. After a successful
 * load, fillViews runs and then generateQrCode, both reading the body field. generateQrCode turns
 * the body's qrcode object into JSON, encrypts it and draws it as a QR code bitmap. onDestroy
 * cancels any request still pending under TAG.
 */
package com.cytarex.bspace.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.core.utils.DataMapUtils;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CreditAgentAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LookDetailsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.LookDetailsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.dordator.core.utils.CryptoUtils;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.MyListScrollView;
import com.cytarex.bspace.view.MyScrollView;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 我的带看协议详情
 */
public class LookProtocolDetailsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyScrollView.OnScrollListener {
    /**
     * Tags the detail request so onDestroy can cancel it, and labels the log lines.
     */
    private static final String TAG = "LookProtocolDetailsActivity";
    /**
     * 物业方签名
     */
    @InjectView(value = R.id.property_signature_img)
    private ImageView propertySignatureImg;
    /**
     * fillViews sets this twice, first by account and then by status, so the status branch
     * decides. For status "0" the QR code shows even to a non-qr_bid account.
     */
    @InjectView(value = R.id.qrcode_ll)
    private LinearLayout qrcodeLayout;
    /**
     * Built in onCreate around imageUrls, which fillViews later appends to before notifying this
     * adapter.
     */
    private CreditAgentAdapter imageAdapter;
    private ArrayList<String> imageUrls;


    /**
     * Receives the bitmap built by generateQrCode.
     */
    @InjectView(value = R.id.pic_qrcode)
    private ImageView picQrcodeImg;
    @InjectView(value = R.id.pic_img)
    private ImageView picImg;

    /**
     * 数据源
     */
    LookDetailsResult.Body body;
    @InjectView(value = R.id.my_scrollview)
    private MyListScrollView scrollView;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    /**
     * 编号
     */
    @InjectView(value = R.id.look_num_lv)
    private TextView numText;
    /**
     * 提交时间
     */
    @InjectView(value = R.id.submit_timer_tv)
    private TextView submitTimerText;
    /**
     * 完成时间 layout
     */
    @InjectView(value = R.id.finish_timer_ll)
    private LinearLayout finishTimerLayout;
    /**
     * 完成时间
     */
    @InjectView(value = R.id.finish_timer_tv)
    private TextView finishTimerText;
    /**
     * 状态 layout
     */
    @InjectView(value = R.id.status_ll)
    private LinearLayout statusLayout;
    /**
     * 状态
     */
    @InjectView(value = R.id.status_tv)
    private TextView statusText;
    /**
     * 佣金金额 layout
     */
    @InjectView(value = R.id.look_money_ll)
    private LinearLayout moneyLayout;
    /**
     * 佣金比例
     */
    @InjectView(value = R.id.commision_tv)
    private TextView commissionText;
    /**
     * 佣金金额
     */
    @InjectView(value = R.id.look_money_tv)
    private TextView moneyText;
    /**
     * 客户名称
     */
    @InjectView(value = R.id.custom_name_tv)
    private TextView customNameText;
    /**
     * 客源编号
     */
    @InjectView(value = R.id.custom_num_tv)
    private TextView customNumText;
    /**
     * 经纪人 or 物业方
     */
    @InjectView(value = R.id.name_tv)
    private TextView nameText;
    /**
     * 经纪人 or 物业方 名称
     */
    @InjectView(value = R.id.agent_name_tv)
    private TextView agentNameText;
    /**
     * 经纪人 or 物业方 电话
     */
    @InjectView(value = R.id.property_phone_tv)
    private TextView propertyPhoneText;
    /**
     * 户型楼盘 layout
     */
    @InjectView(value = R.id.house_project_rl)
    private LinearLayout houseProjectLayout;
    /**
     * 户型楼盘
     */
    @InjectView(value = R.id.house_project_name)
    private TextView houseProjectName;
    /**
     * 信用照片列表
     */
    @InjectView(value = R.id.credit_list)
    private RecyclerView creditList;
    /**
     * 经纪人签名
     */
    @InjectView(value = R.id.agent_signature_img)
    private ImageView agentSignatureImg;
    /**
     * 物业方签名 layout
     */
    @InjectView(value = R.id.property_signature_ll)
    private LinearLayout propertySignatureLayout;
    /**
     * 签名区 layout
     */
    @InjectView(value = R.id.all_sign_ll)
    private LinearLayout allSignLayout;

    /**
     * The list gets an empty imageUrls before loadDetails runs, so the response only has to append
     * to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_protocol_details);
        imageUrls = new ArrayList<>();
        imageAdapter = new CreditAgentAdapter(this, imageUrls);
        creditList.setLayoutManager(new LinearLayoutManager(this));
        creditList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        creditList.setAdapter(imageAdapter);
        bindClickListeners();
        loadDetails();
    }

    /**
     * Required by MyScrollView.OnScrollListener; nothing is done on scroll.
     */
    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * Only the project row, back button and phone text are routed to onClick, each through a
     * DebouncedClickListener.
     */
    private void bindClickListeners() {
        houseProjectLayout.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        propertyPhoneText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 加载详情
     */
    private void loadDetails() {
        showLoading(false);
        LookDetailsParam param = new LookDetailsParam();
        // With no "look_id" extra, getStringExtra returns null and the request is sent with a null
        // id.
        param.id = getIntent().getStringExtra("look_id");
        ApiRequest<LookDetailsResult> apiRequest = new ApiRequest<LookDetailsResult>(ApiUrls.myDkxyDetailUrl, param, LookDetailsResult.class,
                null, new Response.Listener<LookDetailsResult>() {
            @Override
            public void onResponse(LookDetailsResult result) {
                dismissLoading();
                // ret 1 means success; any other value shows the server's msg as a toast and
                // leaves body unset.
                if (result.getRet() == 1) {
                    if (result == null || result.getBody() == null) return;
                    body = result.getBody();
                    fillViews();
                    // Runs after fillViews and reads the same body, so the QR bitmap is built even
                    // when the status branch has hidden qrcodeLayout.
                    generateQrCode();
                } else {
                    Toast.makeText(LookProtocolDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only dismisses the loading indicator and logs the error; the
                // screen stays unfilled.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Compares the top-level qr_bid with the stored user id to pick the contact shown and how the
     * fee is displayed.
     */
    private void fillViews() {
        /**
         * 当前账号为qr_bid时显示经纪人信息和二维码，否则显示物业方信息并移除二维码
         */
        if (body.getQr_bid().equals(PreferUserUtils.getInstance(this).getUserId())) {//当前账号为qr_bid，显示二维码
            nameText.setText("经纪人");
            propertyPhoneText.setText(body.getB_mobile());
            agentNameText.setText(body.getB_name());
            qrcodeLayout.setVisibility(View.VISIBLE);
            if ("0".equals(body.getMoney())) {
                moneyLayout.setVisibility(View.GONE);
            } else {
                moneyLayout.setVisibility(View.VISIBLE);
                moneyText.setText(body.getMoney() + " 元");
            }
        } else {//否则移除二维码图片，显示物业方信息
            nameText.setText("物业方");
            propertyPhoneText.setText(body.getWy_mobile());
            agentNameText.setText(body.getWy_name());
            qrcodeLayout.setVisibility(View.GONE);
            if ("0".equals(body.getMoney())) {
                moneyLayout.setVisibility(View.GONE);
            } else {
                moneyLayout.setVisibility(View.VISIBLE);
                //费用 = 带看费用 * 佣金比例，保留两位小数
                Float commissionMoneyFloat = NumberParser.parseFloat(body.getMoney()) * NumberParser.parseFloat(body.getDk_commision());
                DecimalFormat decimalFormat = new DecimalFormat("###.00");
                String money = decimalFormat.format(commissionMoneyFloat);
                // "###.00" gives no leading zero for values under 1, so 0.5 formats as ".50"; this
                // line turns it into "0.50".
                String money1 = TextUtils.equals(money.substring(0, 1), ".") ? "0" + money : money;
                moneyText.setText(money1 + " 元");
            }
        }
        numText.setText(body.getDk_id());
        customNameText.setText(body.getC_name());
        customNumText.setText("编号：" + body.getC_id());
        this.submitTimerText.setText(body.getF_time());
        houseProjectName.setText(body.getTitle());
        commissionText.setText(body.getRentmoney() + "个月净租金");
        // status "0" hides the status row and the property signature and shows the QR code. The
        // finish-time row is hidden only when q_time is exactly "", and its text is not set in
        // this branch.
        if ("0".equals(body.getStatus())) {
            statusLayout.setVisibility(View.GONE);
            propertySignatureLayout.setVisibility(View.GONE);
            qrcodeLayout.setVisibility(View.VISIBLE);
            if ("".equals(body.getQ_time())) {
                finishTimerLayout.setVisibility(View.GONE);
            } else {
                finishTimerLayout.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(body.getStatus())) {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(body.getStatus_str());
            finishTimerText.setText(body.getQ_time());
            propertySignatureLayout.setVisibility(View.GONE);
            qrcodeLayout.setVisibility(View.GONE);
            finishTimerText.setText("过期");
        } else {
            qrcodeLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            propertySignatureLayout.setVisibility(View.VISIBLE);
            statusText.setText(body.getStatus_str());
            if ("".equals(body.getQ_time())) {
                finishTimerLayout.setVisibility(View.GONE);
            } else {
                finishTimerLayout.setVisibility(View.VISIBLE);
                finishTimerText.setText(body.getQ_time());
            }
            ImageLoader.getInstance(context).display(propertySignatureImg, KeyboardUtils.getImageUrl(body.getWyqz().getQz_url()),
                    0, 0, R.mipmap.list_default_pic);
        }
        // An xy_status of "2" hides the whole signing area, including both signature images.
        if ("2".equals(body.getXy_status())) {
            allSignLayout.setVisibility(View.GONE);
        } else {
            allSignLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance(context).display(agentSignatureImg, KeyboardUtils.getImageUrl(body.getJrqz().getQz_url()),
                0, 0, R.mipmap.list_default_pic);

        // This appends to the adapter's list, so it relies on fillViews running once per load.
        imageUrls.addAll(body.getImageurl());
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG keeps Volley from delivering the detail response after the activity is
        // destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }


    /**
     * Required by RadioGroup.OnCheckedChangeListener; nothing is done here.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.property_phone_tv:
                // Dials the number that fillViews shows for the current account.
                if (this.context instanceof BaseActivity) {
                    // Uses the same qr_bid test as fillViews, so the number dialled is the one
                    // shown in this view.
                    String phone = body.getQr_bid().equals(PreferUserUtils.getInstance(this).getUserId()) ? body.getB_mobile() : body.getWy_mobile();
                    ((BaseActivity) context).callPhone("tel:" + phone);
                }

                break;
            case R.id.house_project_rl:
                // Opens the house detail screen with the project id, type id and template name
                // from body.
                AppUtils2.openHouseDetail(this,body.getProject_id(),body.getTypeid(),body.getTpl_name());
                break;
        }
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        // Serializes the body's qrcode object to JSON; this JSON is what gets encrypted and
        // encoded.
        String text = DataMapUtils.toJsonFast(body.getQrcode());
        MessageUtils.logInfoWithTag(TAG, "二维码生成-->" + text.toString());
        // Empty JSON only shows a toast and leaves the QR image unset.
        if (!TextUtils.isEmpty(text)) {
            // If encryption throws any of the exceptions below, the stack trace is printed and
            // text keeps the plain JSON, which is then still encoded into the QR code.
            try {
                text = CryptoUtils.encrypt(text);
            } catch (UnsupportedEncodingException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (NoSuchAlgorithmException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (NoSuchPaddingException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (InvalidKeyException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (InvalidAlgorithmParameterException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (IllegalBlockSizeException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (BadPaddingException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            MessageUtils.logInfoWithTag(TAG, "加密后二维码生成-->" + text.toString());
            // The QR code is square: the screen width minus 100 px on each side, e.g. 1080 − 100 =
            // 980 px on a 1080 px wide screen.
            int qrSize = ViewUtil.getScreenMetrics(this).widthPixels - 100;
            // The encrypted text is appended as the query string of a fixed download page address,
            // and that full string is what the QR code holds.
            Bitmap bmp = com.xys.libzxing.zxing.encoding.EncodingUtils.createQRCode("http://m.spacehub.example/about/spacemanagerdownload?" + text, qrSize, qrSize, null);
            picQrcodeImg.setImageBitmap(bmp);
        } else {
            Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT).show();
        }
    }

}
