/*
 * Runs a four-step contract editor. On create it either asks the server to create a new agreement
 * (optype 1) or loads the full details of an existing one (optype 2, also the default). The pager
 * pages are built only after that response arrives. setupFragments gives all four step fragments
 * one Bundle holding the optype, the agreement id and, when editing, the detail result. The
 * right-hand, save and next buttons are routed to whichever fragment the pager is showing. The
 * public goToNextStep advances one page and restyles the title, progress row and buttons.
 * RecipientInfo is a mutable holder kept here; it is filled from the create response and read to
 * choose the last step's button label.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseContractFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.ReleaseContractFragment1;
import com.cytarex.bspace.fragment.ReleaseContractFragment2;
import com.cytarex.bspace.fragment.ReleaseContractFragment3;
import com.cytarex.bspace.fragment.ReleaseContractFragment4;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AgreementAllDetailParam;
import com.cytarex.bspace.http.param.AgreementParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementAllDetailResult;
import com.cytarex.bspace.http.result.AgreementResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ControlSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-step contract wizard. Each page is a BaseContractFragment in a ControlSlideViewPager, and
 * goToNextStep moves forward one step while updating the progress bar, title and right-hand button.
 */
public class ReleaseContractNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags every Volley request started here so onDestroy can cancel them all at once; it is also
     * the tag passed to the error logger.
     */
    private static final String TAG = "ReleaseContractNewActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.common_right_tv)
    private TextView rightText;
    @InjectView(value = R.id.releasecontract_nextstep)
    private TextView nextStepText;
    @InjectView(value = R.id.releasecontract_storage)
    private TextView storageText;
    @InjectView(value = R.id.releasecontract_line_2)
    private ImageView line2;
    @InjectView(value = R.id.releasecontract_img_2)
    private ImageView img2;
    @InjectView(value = R.id.releasecontract_text_2)
    private TextView text2;
    @InjectView(value = R.id.releasecontract_line_3)
    private ImageView line3;
    @InjectView(value = R.id.releasecontract_img_3)
    private ImageView img3;
    @InjectView(value = R.id.releasecontract_text_3)
    private TextView text3;
    @InjectView(value = R.id.releasecontract_line_4)
    private ImageView line4;
    @InjectView(value = R.id.releasecontract_img_4)
    private ImageView img4;
    @InjectView(value = R.id.releasecontract_text_4)
    private TextView text4;
    @InjectView(value = R.id.activity_releasecontract_viewpager)
    private ControlSlideViewPager viewPager;

    private ContractPagerAdapter pagerAdapter;
    private ReleaseContractFragment1 fragment1;
    private ReleaseContractFragment2 fragment2;
    private ReleaseContractFragment3 fragment3;
    private ReleaseContractFragment4 fragment4;
    /**
     * Comes from the "agreementid" extra in edit mode or from the create response in create mode;
     * setupFragments shows a toast and builds nothing while it is null or empty.
     */
    private String agreementId;
    /**
     * Set only in edit mode after a successful detail response. goToNextStep reads its step 2 and
     * step 3 info in edit mode, so it must be non-null by then; setupFragments ensures this by
     * refusing to build pages without it.
     */
    private AgreementAllDetailResult detailResult;//合同详情结果集
    private RecipientInfo recipientInfo = new RecipientInfo();
    /**
     * This same list instance is handed to ContractPagerAdapter. It is cleared and refilled by
     * setupFragments, and it stays empty until pages exist.
     */
    private List<BaseContractFragment> fragments = new ArrayList<>();
    /**
     * 1 creates a new agreement and 2 edits an existing one. Any other value sends no request, so
     * no pages are ever built and only back works.
     */
    private int opType = 2;
    private AgreementParam agreementParam = new AgreementParam();
    private AgreementAllDetailParam agreementAllDetailParam = new AgreementAllDetailParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasecontract);
        // Defaults to 2, so an intent without the extra opens in edit mode and reads
        // "agreementid".
        opType = getIntent().getIntExtra("optype", 2);//得到传过来的操作类型
        if (opType == 1) {
            requestCreateAgreement();
        } else if (opType == 2) {
            agreementId = getIntent().getStringExtra("agreementid");

            // If the extra is absent, agreementId is null; the request is still sent, but
            // setupFragments then stops at its empty-id check.
            requestContractDetail();
        }
        // Listeners are bound at once, before any response arrives; onClick's empty-list guard
        // keeps every button except back inert until the pages exist.
        bindClickListeners();
    }

    private void requestContractDetail() {
        showLoading(false);
        agreementAllDetailParam.setAgreement_id(agreementId);
        ApiRequest<AgreementAllDetailResult> apiRequest = new ApiRequest<>(ApiUrls.allDetailUrl, agreementAllDetailParam, AgreementAllDetailResult.class, null, new Response.Listener<AgreementAllDetailResult>() {
            @Override
            public void onResponse(AgreementAllDetailResult result) {
                dismissLoading();
                // A ret of 1 means success. Any other value shows the server's message and builds
                // no pages.
                if (result.getRet() == 1) {
                    // Must be stored before setupFragments, because in edit mode that method
                    // rejects a null detailResult and copies it into the Bundle.
                    detailResult = result;
                    setupFragments();
                } else {
                    Toast.makeText(ReleaseContractNewActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(ReleaseContractNewActivity.this, getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    private void requestCreateAgreement() {
        showLoading(true);
        ApiRequest<AgreementResult> apiRequest = new ApiRequest<>(ApiUrls.setAgreementDataUrl, agreementParam, AgreementResult.class, null, new Response.Listener<AgreementResult>() {
            @Override
            public void onResponse(AgreementResult result) {
                dismissLoading();
                // On a ret other than 1, only the loading indicator is dismissed: there is no
                // toast and no pages are built.
                if (result.getRet() == 1) {
                    // Create mode takes the agreement id and the recipient from this response;
                    // isCurrentUserRecipient later compares recUid with the logged-in user.
                    agreementId = result.getAgreementid();
                    recipientInfo.setRecUid(result.getRecuid());
                    recipientInfo.setRecUserName(result.getRecusername());

                    EventBus.getDefault().post(new Events.GoBackEvent());
                    setupFragments();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(ReleaseContractNewActivity.this, getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        apiRequest.setTag(TAG);
        // Only the timeout is raised; the retry count and backoff multiplier stay at Volley's
        // defaults.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//设置请求超时时间为500秒
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    private void setupFragments() {
        // Both the create and the detail paths end here, so this single check covers a missing id
        // from either source.
        if (TextUtils.isEmpty(agreementId)) {
            Toast.makeText(this, "合同ID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // One Bundle instance is passed to all four newInstance calls, so every step sees the same
        // optype, id and (when editing) the serialized detail result.
        Bundle bundle = new Bundle();
        bundle.putInt("optype", opType);
        bundle.putString("agreementid", agreementId);

        if (opType == 2) {
            if (detailResult == null) {
                Toast.makeText(this, "尚未获取合同信息", Toast.LENGTH_SHORT).show();
                return;
            }
            bundle.putSerializable("detailResult", detailResult);
        }

        fragments.clear();//先清空，防止重复添加
        fragment1 = new ReleaseContractFragment1();
        fragment1 = ReleaseContractFragment1.newInstance(bundle);
        fragments.add(fragment1);

        fragment2 = new ReleaseContractFragment2();
        fragment2 = ReleaseContractFragment2.newInstance(bundle);
        fragments.add(fragment2);

        fragment3 = new ReleaseContractFragment3();
        fragment3 = ReleaseContractFragment3.newInstance(bundle);
        fragments.add(fragment3);

        fragment4 = new ReleaseContractFragment4();
        fragment4 = ReleaseContractFragment4.newInstance(bundle);
        fragments.add(fragment4);

        // The adapter is given the activity's own list, so getItem and getCount read the same four
        // fragments that currentFragment indexes.
        pagerAdapter = new ContractPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive whichever one is shown, so input on
        // earlier steps is not torn down while moving forward.
        viewPager.setOffscreenPageLimit(3);

        // Styles the right-hand button as a 21dp-tall pill with 8dp side padding and white text.
        // setTextSize(12) is in sp by default.
        setRightVisible(true);
        rightText.setBackgroundResource(R.drawable.common_btn_selector);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("合同正文");
        rightText.setHeight(DisplayUtils.dpToPx(this, 21));
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(12);
        rightText.setPadding(DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0));//设置内边距（left, top, right, bottom）
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightText.setOnClickListener(new DebouncedClickListener(this));
        nextStepText.setOnClickListener(new DebouncedClickListener(this));
        storageText.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Back passes even when no pages exist, so the user can still leave after a failed or
        // rejected load.
        if (v.getId() != R.id.common_back_btn_iv && fragments.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_back_btn_iv://返回键
                showDismissDialog();
                break;

            case R.id.common_right_tv:
                // currentFragment indexes fragments by the pager position, so clicks are ignored
                // until setupFragments has filled the list.
                if (currentFragment().isPersonalInfoComplete()) {
                }
                break;

            case R.id.releasecontract_storage:
                if (currentFragment().isDataComplete()) {
                }

                break;

            case R.id.releasecontract_nextstep:
                if (currentFragment().isInputValid()) {
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is consumed and returning false prevents the default
        // finish, so the user must confirm leaving in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = false;
            showDismissDialog();
        }
        if (flag) {
            return super.onKeyDown(keyCode, event);
        }
        return false;

    }

    public void goToNextStep() {
        // Each case moves exactly one page forward from the current one. On the last page (index
        // 3) no case matches and nothing changes. For example, from page 0 it shows page 1, sets
        // the step-two title and highlights the second label, line and icon.
        switch (viewPager.getCurrentItem()) {
            case 0:
                viewPager.setCurrentItem(1);

                titleText.setText("第二步：空间信息");
                // In edit mode the right-hand button is shown only if the loaded step 2 info has a
                // non-empty kjid; in create mode it is always hidden here.
                if (opType == 2) {
                    if (TextUtils.isEmpty(detailResult.getStep2info().getKjid()))
                        setRightVisible(false);
                    else
                        setRightVisible(true);
                } else
                    setRightVisible(false);

                // The label is set even when the button is hidden, so it is already correct if
                // setRightVisible(true) is called later.
                rightText.setText("重新选择");
                text2.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
                line2.setImageResource(R.mipmap.progress_bar_line);
                img2.setImageResource(R.mipmap.progress_bar_icon2);
                break;

            case 1:
                viewPager.setCurrentItem(2);

                titleText.setText("第三步：客户信息");
                if (opType == 2) {
                    // Both an empty wtyxid and the string "0" count as having none, and either one
                    // hides the right-hand button.
                    if (TextUtils.isEmpty(detailResult.getStep3info().getWtyxid()) || "0".equals(detailResult.getStep3info().getWtyxid()))
                        setRightVisible(false);
                    else
                        setRightVisible(true);
                } else
                    setRightVisible(false);

                rightText.setText("重新录入");
                text3.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
                line3.setImageResource(R.mipmap.progress_bar_line);
                img3.setImageResource(R.mipmap.progress_bar_icon3);
                break;

            case 2:
                viewPager.setCurrentItem(3);

                titleText.setText("第四步：租约信息");
                // The right-hand button is hidden on step four regardless of optype.
                setRightVisible(false);
                text4.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
                line4.setImageResource(R.mipmap.progress_bar_line);
                img4.setImageResource(R.mipmap.progress_bar_icon4);

                // The final button label depends on whether the logged-in user's id equals recUid
                // in RecipientInfo.
                if (isCurrentUserRecipient()) {
                    nextStepText.setText("保存并签署合同");
                } else {
                    nextStepText.setText("保存并生成合同");
                }
                break;
        }
    }

    /**
     * 校验当前用户是否属于接收人
     */
    public boolean isCurrentUserRecipient() {
        // TextUtils.equals treats two nulls as equal, so a null user id and a null recUid make
        // this return true.
        return TextUtils.equals(PreferUserUtils.getInstance(this).getUserId(), getRecipientInfo().getRecUid());
    }

    private void showDismissDialog() {
        // Uses the context field from BaseActivity. The "dismiss" view finishes the activity,
        // while the "ok" view only closes the dialog.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_contract_dismiss, null);
        TextView dismissText = (TextView) contentView.findViewById(R.id.dialog_dismiss);
        TextView continueText = (TextView) contentView.findViewById(R.id.dialog_ok);
        dismissText.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }));

        continueText.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));

        dialog.setContentView(contentView);
        // Touches outside the dialog do not close it; this does not change how the dialog reacts
        // to the back key.
        dialog.setCanceledOnTouchOutside(false);
        // The width is applied after show(), at 75% of the screen width with height wrapping
        // content; on a 1080 px-wide screen the dialog is 810 px wide.
        dialog.show();
        //获取屏幕宽度
        int screenWidth = ViewUtil.getScreenMetrics(this).widthPixels;
        //设置Dialog宽度适配屏幕
        dialog.getWindow().setLayout((int) (screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private BaseContractFragment currentFragment() {
        // Throws IndexOutOfBoundsException on an empty list; onClick's guard is what stops that
        // before setupFragments has run.
        return fragments.get(viewPager.getCurrentItem());
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the title bar.
     */
    public void setRightVisible(boolean visible) {
        if (visible) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG so no callback touches views after destruction.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    public RecipientInfo getRecipientInfo() {
        return recipientInfo;
    }

    /**
     * Serves fragments straight from the list it was given; each position maps to the same index
     * in that list.
     */
    class ContractPagerAdapter extends FragmentPagerAdapter {
        private List<BaseContractFragment> fragments;

        public ContractPagerAdapter(FragmentManager fm, List<BaseContractFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list; after setupFragments it returns 4.
            return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
        }
    }

    /**
     * A non-static inner holder shared with the steps through getRecipientInfo. Every setter
     * returns this, so calls can be chained.
     */
    public class RecipientInfo {
        private int type;
        private String name;
        private String phone;
        private String recUid;
        private String recUserName;
        private String region;
        private String address;

        public int getType() {
            return type;
        }

        /** 第一步选定的付款方（甲方）id；第二步按它（legalid）列出其名下空间。 */
        private String payerId;

        public RecipientInfo setPayerId(String payerId) {
            this.payerId = payerId;
            return this;
        }

        public String getLegalId() {
            return payerId;
        }

        public RecipientInfo setType(int type) {
            this.type = type;
            return this;
        }

        public String getName() {
            return name;
        }

        public RecipientInfo setName(String name) {
            this.name = name;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public RecipientInfo setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getRecUid() {
            return recUid;
        }

        public RecipientInfo setRecUid(String recUid) {
            this.recUid = recUid;
            return this;
        }

        public String getRecUserName() {
            return recUserName;
        }

        public RecipientInfo setRecUserName(String recUserName) {
            this.recUserName = recUserName;
            return this;
        }

        public String getRegion() {
            return region;
        }

        public RecipientInfo setRegion(String region) {
            this.region = region;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public RecipientInfo setAddress(String address) {
            this.address = address;
            return this;
        }
    }
}
