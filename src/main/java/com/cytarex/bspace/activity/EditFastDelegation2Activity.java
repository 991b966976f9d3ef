/*
 * Edits a delegation customer entry passed in the launching intent. It prefills the contact and
 * enterprise views from that entry and lets the user pick an industry from a list fetched when the
 * screen opens. onCreate fills the views, wires the click listeners, then requests the industry
 * list, which is stored in the shared industryList field that the picker reads. On submit the form
 * is validated, packed into a ReleaseFastDelegationParam and posted. A successful reply is posted
 * on the event bus and closes the screen.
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
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;

public class EditFastDelegation2Activity extends BaseActivity implements View.OnClickListener {

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(value = R.id.submit)
    private TextView submitBtn;
    @InjectView(value = R.id.et_contract_name)
    private TextView contractNameView;
    @InjectView(value = R.id.et_contract_phone)
    private TextView contractPhoneView;
    @InjectView(value = R.id.et_customer_name)
    private EditTextEmotionFilter customerNameEdit;
    @InjectView(value = R.id.tv_industry)
    private TextView industryView;

    /**
     * Both network requests are tagged with this value, so the single cancelAll in onDestroy drops
     * whichever is still pending.
     */
    private static final String TAG_RELEASE = "ReleaseFastDelegationActivity";

    /**
     * Starts empty and is filled only by a successful loadIndustries reply. The picker stores the
     * chosen position plus one as the industry tag, so the value submitted depends on this list's
     * order.
     */
    private ArrayList<IndustryInfoResult.IndustryInfo> industryList = new ArrayList<>();

    /**
     * Set once in showExtras and read again at submit time for the contact name, phone and typeid.
     */
    MyWtCustomerResult.BodyEntity customerEntity;

    /**
     * A value of zero is treated as bad data and blocks submission in checkAndSubmit.
     */
    private int wtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fast_delegation2);
        // Runs after setContentView because it writes straight into the views. The intent must
        // carry the serializable entry, since its getters are called without a null check.
        showExtras();
        initListeners();
        loadIndustries();
    }

    private void showExtras() {
        customerEntity = (MyWtCustomerResult.BodyEntity) getIntent().getSerializableExtra("MyWtCustomerResultEdit");
        wtId = NumberParser.parseInt(customerEntity.getId());

        contractNameView.setText(customerEntity.getTruename());
        contractPhoneView.setText(customerEntity.getPhone());
        if (!TextUtils.isEmpty(customerEntity.getEnterpriseName())) {
            customerNameEdit.setText(customerEntity.getEnterpriseName());
        }
        // The industry is prefilled only for a non-empty type other than "0". Otherwise the tag
        // stays null and checkAndSubmit makes the user pick one.
        if (!TextUtils.isEmpty(customerEntity.getEnterpriseType()) && !"0".equals(customerEntity.getEnterpriseType())) {
            industryView.setText(customerEntity.getHyname());
            industryView.setTag(customerEntity.getEnterpriseType());
        }
    }

    private void initListeners() {
        industryView.setOnClickListener(new DebouncedClickListener(this));
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        submitBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG_RELEASE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.tv_industry:
                // The list is still empty if the industry request has not returned or it failed,
                // so a toast is shown instead of an empty picker.
                if (industryList == null || industryList.size() == 0) {
                    Toast.makeText(EditFastDelegation2Activity.this, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> industryNames = new ArrayList<>();
                for (IndustryInfoResult.IndustryInfo info : industryList) {
                    industryNames.add(info.getTypename());
                }
                // The names keep the list's order, so a picker position maps back to the same
                // industry entry.
                String[] industryName = industryNames.toArray(new String[industryList.size()]);
                showIndustryPicker(getString(R.string.tip_company_type), industryView, industryName, true);
                break;
            case R.id.submit:
                KeyboardUtils.hideKeyboard(this);
                checkAndSubmit();
                break;
        }
    }

    public void showIndustryPicker(String title, final TextView targetView, final String[] items, boolean isLeft) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setCancelableOnTouchOutside(isLeft)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu dialog, int which) {
                        // For example, picking the third name (which = 2) shows that name and sets
                        // the tag to the string "3", which checkAndSubmit later parses as an
                        // integer.
                        targetView.setText(items[which]);
                        targetView.setTag(which + 1 + "");
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu dialog, boolean onCancel) {

                    }
                }).show();
    }

    private void checkAndSubmit() {
        // The checks run in order and stop at the first failure: entry id, then non-blank customer
        // name, then a numeric industry tag.
        if (this.wtId == 0) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(customerNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写客户名称（企业）", Toast.LENGTH_SHORT).show();
        } else if (industryView.getTag() == null
                || NumberParser.parseIntOrDefault(industryView.getTag().toString(), -1) == -1) {
            // Reached when no industry was chosen or when a prefilled type does not parse, because
            // parseIntOrDefault then returns -1.
            Toast.makeText(context, "请选择企业行业", Toast.LENGTH_SHORT).show();
        } else {
            submitDelegation();
        }
    }

    private void submitDelegation() {
        ReleaseFastDelegationParam param = new ReleaseFastDelegationParam();
        param.wtid = "" + this.wtId;
        param.enterprisename = customerNameEdit.getText().toString().trim(); //客户名称（企业）
        // The tag is non-null here because checkAndSubmit already rejected a null tag.
        param.enterpriseType = industryView.getTag().toString();
        param.hyname = industryView.getText().toString();
        // Contact info is built as name, comma, phone, semicolon. For a name N and a phone P this
        // gives "N,P;".
        param.linkmansinfo = new StringBuffer().append(customerEntity.getTruename())
                .append(",")
                .append(customerEntity.getPhone())
                .append(";").toString();
        param.typeid = customerEntity.getTypeid() + "";

        releaseFastDelegation(param);
    }

    /**
     * 发布快速委托
     */
    private void releaseFastDelegation(ReleaseFastDelegationParam param) {
        showLoading(false);
        ApiRequest<MyWtCustomerResult.BodyEntity> request = new ApiRequest<>(ApiUrls.wtNewEditQuicklyUrl, param, MyWtCustomerResult.BodyEntity.class, null, new Response.Listener<MyWtCustomerResult.BodyEntity>() {
            @Override
            public void onResponse(MyWtCustomerResult.BodyEntity response) {
                dismissLoading();
                // A ret of 1 means success. The response object is posted as an ObjectEvent so
                // that other listeners on the bus receive the updated entry before this screen
                // closes.
                if (response.getRet() == 1) { // 发布成功
                    Events.ObjectEvent releaseOE = new Events.ObjectEvent();
                    releaseOE.setValue(response);
                    EventBus.getDefault().post(releaseOE);
                    finish();
                } else {
                    Toast.makeText(EditFastDelegation2Activity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the loading indicator is hidden and the form stays as
                // it is, so the user can resubmit.
                dismissLoading();
            }

        });
        request.setTag(TAG_RELEASE);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取行业信息
     */
    private void loadIndustries() {
        BaseParam param = new BaseParam();
        ApiRequest<IndustryInfoResult> request = new ApiRequest<IndustryInfoResult>(ApiUrls.industryInfoUrl, param, IndustryInfoResult.class, null, new Response.Listener<IndustryInfoResult>() {

            @Override
            public void onResponse(IndustryInfoResult response) {
                // A null response or any ret other than 1 is reported as a failed load, and
                // industryList keeps its current contents.
                if (null == response || 1 != response.getRet()) {
                    Toast.makeText(EditFastDelegation2Activity.this, "获取行业信息失败，请稍候再试~", Toast.LENGTH_SHORT).show();
                } else if (null != response.getBody()) {
                    ArrayList<IndustryInfoResult.IndustryInfo> industryList = response.getBody();
                    if (null != industryList) {
                        // The field is cleared and refilled in place rather than reassigned, so
                        // the same list object keeps serving later picker opens.
                        EditFastDelegation2Activity.this.industryList.clear();
                        EditFastDelegation2Activity.this.industryList.addAll(industryList);
                    }
                } else {
                    Toast.makeText(EditFastDelegation2Activity.this, R.string.tip_no_industry_data, Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures show the Volley error message, and the industry list stays empty, so
                // the picker later shows the no-data tip.
                Toast.makeText(EditFastDelegation2Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
        // Shares the release tag, so leaving the screen also cancels this request.
        request.setTag(TAG_RELEASE);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
