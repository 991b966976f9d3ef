/*
 * Shows the user's own authentication record and a list of other authenticated units, both loaded
 * from authenManageListUrl. A status from 0 to 3 chooses between the "not applied" entry and the
 * detail layout, and bindMyself fills in the details. Clicks lead to applying, viewing the record,
 * making the stored unit the default, or picking a unit to add; the picker returns its bid with
 * request code 53. submitAuthonAction posts "def" or "add" with a bid, and on success reloads with
 * isRefresh true so the rows are replaced. A ReadyEvent from EventBus also reloads. The activity
 * registers for it in onCreate and unregisters in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AccreditationAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AuthenManageForActParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AccreditationManageResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AuthenHelper;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;

/**
 * 认证管理
 */
public class AccreditationManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the tag on every request this screen queues.
     */
    public static final String TAG = AccreditationManageActivity.class.getName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton; // 返回按钮

    @InjectView(value = R.id.myself_status)
    private TextView statusText; // 业主信息审核状态

    @InjectView(value = R.id.not_authon)
    private RelativeLayout notAuthonLayout; // 未申请认证布局

    @InjectView(value = R.id.authon_layout)
    private LinearLayout authonLayout; // 已申请认证布局

    @InjectView(value = R.id.myself_name_tv)
    private TextView nameText; // 姓名

    @InjectView(value = R.id.manage_title_1)
    private TextView titleLabel1; // 身份证或注册号

    @InjectView(value = R.id.manage_title_2)
    private TextView titleLabel2; // 银行卡号或经办人

    @InjectView(value = R.id.myself_tel_tv)
    private TextView telText; // 电话

    @InjectView(value = R.id.myself_idcard)
    private TextView idCardText; // 身份证号或注册号

    @InjectView(value = R.id.myself_bankcard)
    private TextView bankCardText; // 银行卡号或经办人

    @InjectView(value = R.id.myself_default_icon)
    private ImageView defaultIcon; // 默认图标

    @InjectView(value = R.id.myself_default_text)
    private TextView defaultText; // 默认文字

    @InjectView(value = R.id.myself_info)
    private LinearLayout myselfInfoLayout; // 我的业主信息布局

    @InjectView(value = R.id.set_default)
    private LinearLayout setDefaultLayout; // 设置默认

    @InjectView(value = R.id.other_recycler)
    private RecyclerView otherRecycler; // 其他认证列表

    @InjectView(value = R.id.add_authon)
    private RelativeLayout addAuthonLayout; // 添加认证信息

    private AccreditationAdapter adapter;
    /**
     * This is the list handed to the adapter in setupOthersList, and loadData changes it in place.
     */
    private ArrayList<AccreditationManageResult.OthersBean> othersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accreditation_manage);
        // 订阅事件
        EventBus.getDefault().register(this, Events.ReadyEvent.class, new Class[0]);

        // Must run before loadData, because the success callback uses othersList and adapter.
        setupOthersList();

        // The first load passes false: the list is still empty, so there is nothing to clear.
        loadData(false);
        bindClickListeners();
    }

    private void setupOthersList() {
        othersList = new ArrayList<>();
        adapter = new AccreditationAdapter(this, othersList);
        otherRecycler.setAdapter(adapter);
        otherRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * All of these listeners send clicks to onClick, which branches on the view id. The debounce
     * wrapper drops rapid repeat taps.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        myselfInfoLayout.setOnClickListener(new DebouncedClickListener(this));
        setDefaultLayout.setOnClickListener(new DebouncedClickListener(this));
        notAuthonLayout.setOnClickListener(new DebouncedClickListener(this));
        myselfInfoLayout.setOnClickListener(new DebouncedClickListener(this));
        addAuthonLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Posts an empty BaseParam. The view is updated only when ret is 1 and myself is not null. For
     * any other reply only the loading indicator is dismissed.
     */
    private void loadData(boolean isRefresh) {
        BaseParam baseParam = new BaseParam();
        showLoading(true);
        ApiRequest<AccreditationManageResult> apiRequest = new ApiRequest<>(ApiUrls.authenManageListUrl, baseParam, AccreditationManageResult.class, null,
                new Response.Listener<AccreditationManageResult>() {
                    @Override
                    public void onResponse(AccreditationManageResult result) {
                        dismissLoading();
                        if (result.getRet() == 1 && result.getMyself() != null) {
                            // Example: "2" gives the approved badge with pink background and
                            // yellow text. A value outside 0 to 3 matches no case, so the layouts
                            // keep whatever they last showed.
                            switch (NumberParser.parseInt(result.getMyself().getIsRealIdentity())) {
                                // No owner details are bound here. A preference flag decides
                                // whether the apply entry is shown or fully hidden.
                                case 0: // 未认证
                                    if(PreferUserUtils.getInstance(AccreditationManageActivity.this).isAuthenEntryHidden()){
                                        // 隐藏未认证按钮
                                        notAuthonLayout.setVisibility(View.GONE);
                                    }else{
                                        // 显示未申请布局
                                        notAuthonLayout.setVisibility(View.VISIBLE);
                                    }
                                    authonLayout.setVisibility(View.GONE);
                                    break;
                                // Cases 1 to 3 differ only in the badge background, colour and
                                // text. bindMyself also sets the same visibility again.
                                case 1: // 审核中
                                    notAuthonLayout.setVisibility(View.GONE);
                                    authonLayout.setVisibility(View.VISIBLE);
                                    statusText.setBackgroundResource(R.drawable.shape_bg_green);
                                    statusText.setTextColor(getResources().getColor(R.color.green_3));
                                    statusText.setText("审核中");
                                    bindMyself(result.getMyself());
                                    break;
                                case 2: // 审核通过
                                    notAuthonLayout.setVisibility(View.GONE);
                                    authonLayout.setVisibility(View.VISIBLE);
                                    statusText.setBackgroundResource(R.drawable.shape_bg_pink);
                                    statusText.setTextColor(getResources().getColor(R.color.yellow_btn));
                                    statusText.setText("审核通过");
                                    bindMyself(result.getMyself());
                                    break;
                                case 3: // 审核未通过
                                    notAuthonLayout.setVisibility(View.GONE);
                                    authonLayout.setVisibility(View.VISIBLE);
                                    statusText.setBackgroundResource(R.drawable.shape_red_5);
                                    statusText.setTextColor(getResources().getColor(R.color.red_light_2));
                                    statusText.setText("审核未通过");
                                    bindMyself(result.getMyself());
                                    break;
                            }
                            // A refresh clears the old rows first, so reloading after an action
                            // does not append duplicates of rows already shown.
                            if (isRefresh) {
                                othersList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // A null list keeps the current rows; on refresh they were already
                            // cleared, so the list shows empty.
                            if (result.getOthers() != null) {
                                othersList.addAll(result.getOthers());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the screen keeps whatever it last showed. Only the indicator is
                // dismissed and the error is logged.
                dismissLoading();
                Log.e(TAG, volleyError.getMessage(), volleyError);
            }
        });
        // The tag lets queued requests of this screen be found by TAG.
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * @param type 认证单位 bid
     * @param act  act=def 设置认证单位为默认 act=add 添加认证单位
     */
    public void submitAuthonAction(String type, String act) {
        // act picks the operation ("def" or "add") and bid names the unit it applies to.
        AuthenManageForActParam param = new AuthenManageForActParam();
        param.setAct(act);
        param.setBid(type);
        showLoading(true);
        final ApiRequest<BaseResult> apiRequest = new ApiRequest<>(ApiUrls.authenManageActUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        dismissLoading();
                        // Only ret 1 triggers a reload with refresh. Any other reply just closes
                        // the loading indicator.
                        if (result.getRet() == 1) {
                            dismissLoading();
                            loadData(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Log.e(TAG, volleyError.getMessage(), volleyError);
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 绑定我的业主信息
     */
    private void bindMyself(AccreditationManageResult.MyselfBean myself) {
        // Setting visibility here means every caller gets the detail layout shown, whatever the
        // caller did before.
        notAuthonLayout.setVisibility(View.GONE);
        authonLayout.setVisibility(View.VISIBLE);
        // An is_pore of 1 selects the personal fields: name, phone, ID card and bank card. Any
        // other value selects the company fields, with the phone row hidden. The second field then
        // joins the contact name and mobile with three spaces; for example "A" and "123" become "A
        // 123".
        if (1 == myself.getIs_pore()) {
            titleLabel1.setText("身份证");
            titleLabel2.setText("银行卡号");
            telText.setVisibility(View.VISIBLE);
            nameText.setText(myself.getTruename());
            telText.setText(myself.getMobile());
            idCardText.setText(myself.getUser_identing());
            bankCardText.setText(myself.getBack_card());
        } else {
            titleLabel1.setText("注册号");
            titleLabel2.setText("经办人");
            telText.setVisibility(View.GONE);
            nameText.setText(myself.getCompany_name());
            idCardText.setText(myself.getLicense_num());
            bankCardText.setText(myself.getTruename() + "   " + myself.getMobile());
        }
        // 判断是否为默认
        if ("1".equals(myself.getIfdefault())) {
            nameText.setTextColor(context.getResources().getColor(R.color.action_bar));
            telText.setTextColor(context.getResources().getColor(R.color.action_bar));
            defaultIcon.setImageResource(R.mipmap.radio_pitch_on);
            defaultText.setTextColor(context.getResources().getColor(R.color.btn_color));
            defaultText.setText("默认单位");
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.black_dark));
            telText.setTextColor(context.getResources().getColor(R.color.black_dark));
            defaultIcon.setImageResource(R.mipmap.radio);
            defaultText.setTextColor(context.getResources().getColor(R.color.data_gray));
            defaultText.setText("设为默认");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv: // 返回
                finish();
                break;
            case R.id.not_authon: // 未申请认证
                // Starts the authentication flow with 0, the same value the status switch uses for
                // "not authenticated".
                AuthenHelper.startAuthen(this, 0);
                break;
            case R.id.myself_info: // 我的业主信息
                Intent intent = new Intent(this, AuditingActivity.class);
                startActivity(intent);
                break;
            case R.id.set_default: // 设为默认
                // The bid comes from stored preferences, not from the rows of the list.
                String type = PreferUserUtils.getInstance(this).getBid();
                submitAuthonAction(type, "def");
                break;
            case R.id.add_authon: // 添加认证
                // The "source" extra is set to "3" for the search screen. Request code 53 must
                // match the check in onActivityResult.
                Intent intent1 = new Intent();
                intent1.putExtra("source","3");
                intent1.setClass(context,SearchCertificationActivity.class);
                startActivityForResult(intent1,53);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request 53 with RESULT_OK is used, and a missing or empty bid is
        // ignored, so no "add" request goes out.
        if (requestCode == 53 && resultCode == RESULT_OK) {
            String bid = data.getStringExtra("bid");
            if (!TextUtils.isEmpty(bid)) {
                submitAuthonAction(bid, "add");
            }
        }
    }

    /**
     * Handles the ReadyEvent this activity registered for. It reloads with refresh so the rows are
     * replaced, not appended.
     */
    public void onEvent(Events.ReadyEvent readyEvent){
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same event class that was registered in onCreate.
        EventBus.getDefault().unregister(this, new Class[]{Events.ReadyEvent.class});
    }
}
