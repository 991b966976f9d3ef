/*
 * Quickly adds a customer for the building type passed in the "typeid" extra. The industry list is
 * loaded once on create, and tapping the industry field opens a picker built from it. Picking an
 * item stores its 1-based position as the field's tag. Submit validates each field in turn, packs
 * the values into a ReleaseFastDelegationParam and posts it. On success the result is broadcast as
 * an ObjectEvent and the screen finishes. Requests carry TAG so onDestroy can cancel them.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseFastDelegationParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.MyWtCustomerResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;

public class ReleaseFastDelegation2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by both requests started here so onDestroy can cancel them together.
     */
    private static final String TAG = "ReleaseFastDelegationActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.et_contract_name)
    private EditTextEmotionFilter contractNameEdit;
    @InjectView(value = R.id.et_contract_phone)
    private EditTextEmotionFilter contractPhoneEdit;
    @InjectView(value = R.id.et_customer_name)
    private EditTextEmotionFilter customerNameEdit;
    @InjectView(value = R.id.tv_type)
    private TextView typeText;
    @InjectView(value = R.id.tv_industry)
    private TextView industryText;
    @InjectView(value = R.id.submit)
    private TextView submitButton;

    /**
     * Read from the "typeid" extra and 0 when it is absent; submitIfValid rejects 0 before any
     * other check.
     */
    private int typeId;
    /**
     * Filled by loadIndustries. The picker lists each entry's typename in this same order, so a
     * menu index maps to the same index here.
     */
    private ArrayList<IndustryInfoResult.IndustryInfo> industries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_fast_delegation2);
        typeId = getIntent().getIntExtra("typeid", 0);
        typeText.setText(ListingFormatter.getBuildingTypeName(typeId));

        bindClickListeners();
        // Called once on create. Tapping the industry field before a successful response only
        // shows the no-data toast.
        loadIndustries();
    }

    private void bindClickListeners() {
        industryText.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;

            case R.id.tv_industry:
                if (industries == null || industries.size() == 0) {
                    Toast.makeText(this, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<String> list = new ArrayList<>();
                for (IndustryInfoResult.IndustryInfo industry : industries) {
                    list.add(industry.getTypename());
                }
                // The names array keeps the order of industries, so idx in the menu callback
                // matches the position in the list.
                String[] industriesName = list.toArray(new String[industries.size()]);
                showIndustryMenu(getString(R.string.tip_company_type), industryText, industriesName, true);
                break;

            case R.id.submit:
                KeyboardUtils.hideKeyboard(this);
                submitIfValid();
                break;
        }

    }

    public void showIndustryMenu(String title, final TextView textView, final String[] items, boolean canBack) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setCancelable(canBack).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int idx) {
                textView.setText(items[idx]);
                // Stores the 1-based position as a string: picking the first item stores "1", the
                // third stores "3". The tag therefore stays null until a pick and is never "0"
                // afterwards.
                textView.setTag((idx + 1) + "");
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean canceledBack) {
            }

        }).show();
    }

    private void submitIfValid() {
        // Checks run in a fixed order and stop at the first failure, showing one toast per
        // failure.
        if (typeId == 0) {
            Toast.makeText(context, "业态数据错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The text is trimmed first, so input of only whitespace counts as empty.
        if (TextUtils.isEmpty(contractNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写客户代表名称", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(contractPhoneEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写客户代表电话", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(customerNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写客户名称（企业）", Toast.LENGTH_SHORT).show();
            return;
        }

        // Until an item is picked, getTag() is null and counts as -1. The -1 default also
        // covers a tag that is not a number.
        int companyType = industryText.getTag() == null ? -1 : NumberParser.parseIntOrDefault(industryText.getTag().toString(), -1);
        if (companyType == -1) {
            Toast.makeText(context, "请选择企业行业", Toast.LENGTH_SHORT).show();
            return;
        }

        submitDelegation();
    }

    private void submitDelegation() {
        ReleaseFastDelegationParam param = new ReleaseFastDelegationParam();
        // Builds "name,phone;" from the two fields; a name A and phone 123 give "A,123;".
        StringBuffer linkmansInfo = new StringBuffer();
        linkmansInfo.append(contractNameEdit.getText().toString().trim()).append(",");
        linkmansInfo.append(contractPhoneEdit.getText().toString().trim()).append(";");
        param.linkmansinfo = linkmansInfo.toString();
        param.typeid = typeId + "";
        param.enterprisename = customerNameEdit.getText().toString().trim();
        // The tag is non-null here, because submitIfValid already rejected a missing tag; it sends
        // the picked 1-based position.
        param.enterpriseType = industryText.getTag().toString();
        param.hyname = industryText.getText().toString();

        postDelegation(param);
    }

    private void postDelegation(ReleaseFastDelegationParam param) {
        showLoading(false);
        ApiRequest<MyWtCustomerResult.BodyEntity> apiRequest = new ApiRequest<MyWtCustomerResult.BodyEntity>(ApiUrls.wtNewAddQuicklyUrl, param, MyWtCustomerResult.BodyEntity.class, null, new Response.Listener<MyWtCustomerResult.BodyEntity>() {
            @Override
            public void onResponse(MyWtCustomerResult.BodyEntity result) {
                dismissLoading();
                // On ret 1 the whole result is wrapped in an ObjectEvent and posted on the app
                // EventBus before the screen finishes; on any other value the server message is
                // shown and the form stays open.
                if (result.getRet() == 1) {
                    Toast.makeText(ReleaseFastDelegation2Activity.this, "添加私客成功", Toast.LENGTH_SHORT).show();
                    Events.ObjectEvent event = new Events.ObjectEvent();
                    event.setValue(result);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    Toast.makeText(ReleaseFastDelegation2Activity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the loading indicator and shows no message.
                dismissLoading();
            }
        });

        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 加载企业行业列表
     */
    private void loadIndustries() {
        BaseParam param = new BaseParam();
        ApiRequest<IndustryInfoResult> apiRequest = new ApiRequest<>(ApiUrls.industryInfoUrl, param, IndustryInfoResult.class, null, new Response.Listener<IndustryInfoResult>() {
            @Override
            public void onResponse(IndustryInfoResult result) {
                // A null response or a ret other than 1 shows a failure toast and leaves the
                // current list untouched.
                if (result == null || result.getRet() != 1) {
                    Toast.makeText(ReleaseFastDelegation2Activity.this, "获取行业信息失败，请稍候再试~", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (result.getBody() != null) {
                    // The list is cleared before addAll, so a repeated load replaces the
                    // industries instead of appending duplicates.
                    industries.clear();
                    industries.addAll(result.getBody());
                } else {
                    Toast.makeText(ReleaseFastDelegation2Activity.this, R.string.tip_no_industry_data, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ReleaseFastDelegation2Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }
}
