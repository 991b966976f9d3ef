/*
 * Shows one enterprise contact, loaded by the "id" intent extra. onCreate registers for
 * list-refresh events, fires the detail request, then creates the phone and mobile adapters. A
 * successful response stores the body and bindDetail copies it into fields and views. A refresh
 * event repeats the request, and the edit button opens AddEnterpriseContactActivity with the same
 * id.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EnterpriseTelAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LinkManLookParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.LinkManLookResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业联系人详情
 */
public class EnterpriseContactDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.common_right_iv)
    private ImageView editButton;

    @InjectView(R.id.tv_enterprise_contact_name)
    private TextView nameText;

    @InjectView(R.id.recycler_enterprise_phone)
    private RecyclerView phoneRecycler;

    @InjectView(R.id.recycler_enterprise_mobile)
    private RecyclerView mobileRecycler;

    @InjectView(R.id.tv_enterprise_content_affiliated_enterprise)
    private TextView enterpriseText;

    @InjectView(R.id.tv_enterprise_content_department)
    private TextView departmentText;

    @InjectView(R.id.tv_enterprise_content_duties)
    private TextView dutiesText;

    @InjectView(R.id.tv_enterprise_contact_key_decision_maker)
    private TextView decisionMakerText;

    @InjectView(R.id.tv_enterprise_contact_email)
    private TextView emailText;

    @InjectView(R.id.cardview_card_face)
    private CardView cardFaceView;

    @InjectView(R.id.iv_enterprise_contact_card_face)
    private ImageView cardFaceImage;

    @InjectView(R.id.cardview_card_back)
    private CardView cardBackView;

    @InjectView(R.id.iv_enterprise_contact_card_back)
    private ImageView cardBackImage;

    /**
     * Zero when the launching intent has no "id" extra; it is sent unchanged in the request.
     */
    private int contactId; // 联系人id

    /**
     * Stays null until the first response with ret 1. bindDetail relies on it being set.
     */
    private LinkManLookResult.BodyBean detail; // 联系人详情

    private String name; // 联系人姓名

    /**
     * Replaced by the list from the response in bindDetail, so the initial empty list is only a
     * placeholder.
     */
    private List<String> mobiles = new ArrayList<>(); //  联系人手机号

    private List<String> phones = new ArrayList<>(); //  联系人固定电话

    private String enterpriseName; // 所属企业

    private String department; // 部门

    private String post; // 职务

    /**
     * 1 is shown as "是"; any other value is shown as "否".
     */
    private int decisionMaker; // 是为关键决策人

    private String email; //  邮箱

    private String cardFrontUrl; // 名片正面

    private String cardBackUrl; // 名片反面

    private static final String TAG = "EnterpriseContactDetailActivity";

    private EnterpriseTelAdapter phoneAdapter; //电话适配器

    private EnterpriseTelAdapter mobileAdapter; //手机适配器

    /**
     * Computed once in loadData as 1dp converted to whole pixels, then applied to both card views
     * on each bind.
     */
    private int cardElevation; //名片阴影

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_contact_detail);

        // Paired with the unregister in onDestroy for the same event class.
        EventBus.getDefault().register(this, Events.ListRefreshEvent.class);

        // The request is sent before initRecyclers creates the adapters. Volley delivers responses
        // on the main thread, so bindDetail can run only after onCreate returns and the adapters
        // exist.
        loadData();
        initRecyclers();
        initClicks();
    }

    private void loadData() {

        cardElevation = ViewUtil.dpToPxTruncated(this, 1);
        contactId = getIntent().getIntExtra("id", 0);
        requestDetail();
    }

    /**
     * 初始化电话和手机号的adapter，并且绑定了recyclerview
     */
    private void initRecyclers() {

        phoneAdapter = new EnterpriseTelAdapter();
        mobileAdapter = new EnterpriseTelAdapter();
        phoneRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        phoneRecycler.setAdapter(phoneAdapter);
        mobileRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mobileRecycler.setAdapter(mobileAdapter);
    }

    private void initClicks() {

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

    }

    /**
     * Called only after a ret of 1, with detail already set from the response body.
     */
    private void bindDetail() {
        name = detail.getName();
        mobiles = detail.getMobile();
        phones = detail.getPhone();
        department = detail.getDepartment();
        enterpriseName = detail.getEnter_name();
        post = String.valueOf(detail.getPost());
        decisionMaker = detail.getDecision_maker();
        email = detail.getEmail();
        cardFrontUrl = KeyboardUtils.getImageUrl(detail.getCard_front());
        cardBackUrl = KeyboardUtils.getImageUrl(detail.getCard_back());
        nameText.setText(name);//联系人姓名

        //联系人手机号和电话的绑定
        phoneAdapter.getItems().clear();
        mobileAdapter.getItems().clear();
        phoneAdapter.addItems(phones);
        mobileAdapter.addItems(mobiles);

        enterpriseText.setText(enterpriseName);//企业
        departmentText.setText(department);//部门
        dutiesText.setText(post);//职务
        if (decisionMaker == 1) {   // 是不是关键联系人
            decisionMakerText.setText("是");
        } else {
            decisionMakerText.setText("否");
        }
        emailText.setText(email);//邮箱
        // 加载名片正反面图片
        Glide.with(this).load(cardFrontUrl).error(R.mipmap.details_default_pic).into(cardFaceImage);
        Glide.with(this).load(cardBackUrl).error(R.mipmap.details_default_pic).into(cardBackImage);
        //给名片设置阴影
        cardFaceView.setCardElevation(cardElevation);
        cardBackView.setCardElevation(cardElevation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                Intent intent = new Intent(this, AddEnterpriseContactActivity.class);
                intent.putExtra("id", contactId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求联系人明细
     */
    private void requestDetail() {
        LinkManLookParam param = new LinkManLookParam();
        param.setId(contactId);
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.linkManLookUrl, param,
                LinkManLookResult.class, null, new Response.Listener<LinkManLookResult>() {
            @Override
            public void onResponse(LinkManLookResult response) {
                dismissLoading();
                // 成功
                if (response.getRet() == 1) {
                    detail = response.getBody();
                    bindDetail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Called by the app's EventBus for ListRefreshEvent because of the registration in onCreate;
     * it reloads the contact with the same id.
     */
    public void onEvent(Events.ListRefreshEvent event) {

        requestDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any detail request still queued under this tag, so no response arrives after the
        // activity is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{Events.ListRefreshEvent.class});
    }
}
