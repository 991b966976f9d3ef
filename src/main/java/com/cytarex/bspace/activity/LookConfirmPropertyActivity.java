/*
 * Shows one viewing agreement, fetched by the "look_id" intent extra, to the party that confirms
 * it, and lets that party sign and submit it. onCreate sets up the credit image list and click
 * handlers, then calls loadDetails. A successful response stores the body field and calls
 * fillViews, which fills the views and takes stampId from the property signature. The body field
 * stays null until that response is handled, and onClick, showConfirmDialog and submitConfirm all
 * read it. submitConfirm ends the activity whatever the outcome, and onDestroy cancels any request
 * still pending under TAG.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CreditAgentAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LookConfirmProertySubmitParam;
import com.cytarex.bspace.http.param.LookDetailsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.LookDetailsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.MyScrollView;

import java.util.ArrayList;

/**
 * 物业确认我的带看协议
 */
public class LookConfirmPropertyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyScrollView.OnScrollListener {
    /**
     * Both requests are tagged with this value so onDestroy can cancel them together; it also
     * labels the error log lines.
     */
    private static final String TAG = "LookConfirmPropertyActivity";
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightImage;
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
     * 佣金金额 layout
     */
    @InjectView(value = R.id.look_money_ll)
    private LinearLayout moneyLayout;
    /**
     * 佣金金额
     */
    @InjectView(value = R.id.look_money_tv)
    private TextView moneyText;
    /**
     * 佣金比例
     */
    @InjectView(value = R.id.commision_tv)
    private TextView commissionText;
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
     * 经纪人
     */
    @InjectView(value = R.id.agent_name_tv)
    private TextView agentNameText;
    /**
     * 电话
     */
    @InjectView(value = R.id.property_phone_tv)
    private TextView propertyPhoneText;
    /**
     * 户型楼盘 layout
     */
    @InjectView(value = R.id.house_project_rl)
    private RelativeLayout houseProjectLayout;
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
     * 物业方签名
     */
    @InjectView(value = R.id.select_signature)
    private ImageView selectSignatureImg;

    /**
     * Built in onCreate around imageUrls; fillViews appends to that same list and notifies this
     * adapter, so the list must not be replaced.
     */
    private CreditAgentAdapter imageAdapter;
    private ArrayList<String> imageUrls;

    /**
     * 印章ID
     */
    private String stampId = "";
    /**
     * 数据源
     */
    LookDetailsResult.Body body;

    /**
     * The list is attached to an empty imageUrls before loadDetails starts, so the response only
     * has to append to it and notify the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_confirm_property);
        imageUrls = new ArrayList<>();
        imageAdapter = new CreditAgentAdapter(this, imageUrls);
        creditList.setLayoutManager(new LinearLayoutManager(this));
        creditList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        creditList.setAdapter(imageAdapter);
        bindClickListeners();
        loadDetails();
    }

    /**
     * Routes the project row, back button, right image and phone text to onClick, each wrapped in
     * its own DebouncedClickListener.
     */
    private void bindClickListeners() {
        houseProjectLayout.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightImage.setOnClickListener(new DebouncedClickListener(this));
        propertyPhoneText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Required by MyScrollView.OnScrollListener; nothing is done on scroll.
     */
    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * 加载数据
     */
    private void loadDetails() {
        showLoading(false);
        LookDetailsParam param = new LookDetailsParam();
        // If the starting intent carries no "look_id" extra, getStringExtra returns null and the
        // request goes out with a null id.
        param.id = getIntent().getStringExtra("look_id");
        ApiRequest<LookDetailsResult> apiRequest = new ApiRequest<LookDetailsResult>(ApiUrls.myDkxyDetailUrl, param, LookDetailsResult.class,
                null, new Response.Listener<LookDetailsResult>() {
            @Override
            public void onResponse(LookDetailsResult result) {
                dismissLoading();
                // A null result only dismisses the loading indicator; body stays unset and the
                // views keep their layout defaults.
                if (result == null) return;
                // A ret of 1 means success; any other value shows the server's msg as a toast and
                // leaves body unset.
                if (result.getRet() == 1) {
                    if (result.getBody() == null) return;
                    body = result.getBody();
                    fillViews();
                } else {
                    Toast.makeText(LookConfirmPropertyActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // A network failure is only logged: no toast is shown and the views stay unfilled.
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 提交数据
     */
    private void submitConfirm() {
        showLoading(false);
        LookConfirmProertySubmitParam param = new LookConfirmProertySubmitParam();
        param.stampid = stampId;
        param.contractid = body.getDk_id();
        param.dkid = body.getId();
        ApiRequest<BaseResult> apiRequest = new ApiRequest<BaseResult>(ApiUrls.confirmSignDkxyUrl, param, BaseResult.class,
                null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                // On success, a LoginEvent is posted on the shared EventBus so its subscribers can
                // react, and a "signed successfully" toast is shown.
                if (result.getRet() == 1) {
                    MessageUtils.logError("提交成功！！！");
                    Events.LoginEvent event = new Events.LoginEvent();
                    EventBus.getInstance().post(event);
                    Toast.makeText(LookConfirmPropertyActivity.this, "已签署成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LookConfirmPropertyActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The activity closes whether the server accepted the signing or not; the error
                // listener below closes it too.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                finish();
            }
        });
        apiRequest.setTag(TAG);
        // Volley's DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a backoff
        // multiplier: 500000 ms is a 500-second timeout, with one retry that has the same timeout
        // because the multiplier is 1.0.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * The right image, which starts the signing, is shown only when the stored user id equals
     * qr_bid inside the body's qrcode object.
     */
    private void fillViews() {
        if (PreferUserUtils.getInstance(this).getUserId().equals(body.getQrcode().getQr_bid())) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        numText.setText(body.getDk_id());
        customNameText.setText(body.getC_name());
        customNumText.setText(body.getC_id());
        agentNameText.setText(body.getB_name());
        propertyPhoneText.setText(body.getB_mobile());

        submitTimerText.setText(body.getF_time());

        houseProjectName.setText(body.getTitle());
        // This is an exact string match: "0" hides the amount row, while a value such as "0.00"
        // still shows it as "0.00 元".
        if ("0".equals(body.getMoney())) {
            moneyLayout.setVisibility(View.GONE);
        } else {
            moneyLayout.setVisibility(View.VISIBLE);
            moneyText.setText(body.getMoney() + " 元");
        }
        // rentmoney is shown as a number of months of net rent.
        commissionText.setText(body.getRentmoney() + "个月净租金");

        ImageLoader.getInstance(context).display(agentSignatureImg, KeyboardUtils.getImageUrl(body.getJrqz().getQz_url()),
                0, 0, R.mipmap.list_default_pic);

        ImageLoader.getInstance(context).display(selectSignatureImg, KeyboardUtils.getImageUrl(body.getWyqz().getQz_url()),
                0, 0, R.mipmap.list_default_pic);
        // Stored here so that submitConfirm can send the property-side signature id.
        stampId = body.getWyqz().getId();

        // This appends rather than replaces, so it relies on fillViews running once per activity.
        imageUrls.addAll(body.getImageurl());
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops Volley from delivering pending responses, whose callbacks would
        // otherwise touch the views of this finished activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }


    /**
     * Required by RadioGroup.OnCheckedChangeListener; nothing is done here.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    /**
     * 提交弹出窗
     */
    private void showConfirmDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_look_confirm_property, null);
        TextView dismissView = (TextView) view.findViewById(R.id.dialog_dismiss);
        TextView sucessView = (TextView) view.findViewById(R.id.dialog_sucess);
        TextView tvText = (TextView) view.findViewById(R.id.dialog_tv);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        tvText.setText("带看费用：【" + body.getMoney() + "元】，点击确认后该笔费用将从您的账户扣除");
        dismissView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        sucessView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfirm();
            }
        }));
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The dialog is sized after show(): 85% of the screen width and a fixed 175 dp height. For
        // example, a 1080 px wide screen gives a width of (int) 918.0 = 918 px.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), ViewUtil.dpToPxTruncated(this, 175));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                // Submitting requires a property signature image URL; if it is empty, a toast says
                // there is no signature and nothing is sent.
                if (TextUtils.isEmpty(body.getWyqz().getQz_url())) {
                    Toast.makeText(this, "没有签署，不能提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fee of exactly "0" skips the charge dialog and submits at once; any other
                // value goes through showConfirmDialog first.
                if ("0".equals(body.getMoney())) {
                    submitConfirm();
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.property_phone_tv:
                // Dials the b_mobile number shown in this view.
                if (this.context instanceof BaseActivity) {
                    ((BaseActivity) context).callPhone("tel:" + body.getB_mobile());
                }

                break;
            case R.id.house_project_rl:
                // Opens the house detail screen with the project id, type id and template name
                // from the loaded body.
                AppUtils2.openHouseDetail(this,body.getProject_id(),body.getTypeid(),body.getTpl_name());
                break;
        }
    }

    /**
     * Starts the personal credit list activity for a result, using request code 0x36 (54).
     */
    private void openCreditList() {
        Intent intent = new Intent(this, MyPersonalCreditListActivity.class);
        startActivityForResult(intent, 0x36);
    }
}
