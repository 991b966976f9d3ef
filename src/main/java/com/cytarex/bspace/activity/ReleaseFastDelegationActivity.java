/*
 * Collects a contact name, phone number and business type for a quick delegation, checks them and
 * posts them to the server. The type comes from a bottom menu that writes a numeric code into the
 * type view's tag. validateAndSubmit reads that tag, and submitContract sends it as typeid next to
 * a combined contact string. On a reply with ret 1 the screen hands the new record's name, id and
 * type back to its caller, posts a PayEvent and closes; any other reply only shows the server
 * message. The request carries TAG so onDestroy can drop it.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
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
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseFastDelegationParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyWtCustomerResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * Keeps no form state of its own apart from the views; the chosen type exists only as the tag of
 * contractTypeView.
 */
public class ReleaseFastDelegationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReleaseFastDelegationActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    /**
     * 联系人
     */
    @InjectView(value = R.id.et_contract_name)
    private EditTextEmotionFilter contractNameInput;
    /**
     * 联系电话
     */
    @InjectView(value = R.id.et_contract_phone)
    private EditTextEmotionFilter contractPhoneInput;
    /**
     * 业态
     */
    @InjectView(value = R.id.tv_contract_type)
    private TextView contractTypeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_fast_delegation);

        bindClickListeners();
    }

    /**
     * All three taps are routed to onClick, each through its own DebouncedClickListener wrapper
     * around this activity.
     */
    private void bindClickListeners() {
        // 设置点击事件
        contractTypeView.setOnClickListener(new DebouncedClickListener(this));

        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still queued under TAG so a reply arriving after the screen closes
        // does not touch destroyed views or call finish again.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            // Hides the soft keyboard, then validates; the request is sent only if every check
            // passes.
            case R.id.common_right_iv:
                KeyboardUtils.hideKeyboard(this);
                validateAndSubmit();
                break;
            case R.id.tv_contract_type:
                // The picked entry's label goes into the view's text and its numeric code into the
                // view's tag.
                String[] formats = this.getResources().getStringArray(R.array.formats_delegation);
                showTypeMenu(getString(R.string.tip_type), contractTypeView, formats);
                break;
            default:
                break;
        }
    }

    /*
     * 展示单选的menu
     */
    public void showTypeMenu(String text, final TextView textView, final String[] options) {
        // Each pick writes both the label and a code. The store entry is matched by its text and
        // always gets 15; any other entry gets its index plus 11. A non-store pick at index 2
        // gives tag 13, while the store entry gives 15 at any index. Dismissing the menu without a
        // pick leaves the text and tag as they were.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(text).setItems(options).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu showToUpMenu, int i) {
                textView.setText(options[i]);
                //商铺对应类型15，其余为位置加11
                if (options[i].equals(getString(R.string.my_space_store))) {
                    textView.setTag(15);
                } else {
                    textView.setTag(i + 11);
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu showToUpMenu, boolean b) {

            }
        }).show();
    }

    private void validateAndSubmit() {
        // Checks run in order and stop at the first failure, so one tap shows at most one toast;
        // fields holding only whitespace fail like empty ones.
        if (TextUtils.isEmpty(contractNameInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contractPhoneInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseIntOrDefault(contractTypeView.getTag().toString(), 0) == 0) {
            Toast.makeText(context, "请选择业态", Toast.LENGTH_SHORT).show();
        } else {
            submitContract();
        }
    }

    private void submitContract() {
        ReleaseFastDelegationParam param = new ReleaseFastDelegationParam();
        // Packs the contact into one field as name, comma, phone, semicolon; name A and phone 123
        // give "A,123;". Both values are trimmed first.
        StringBuffer stringBuffer = new StringBuffer();
        param.linkmansinfo = stringBuffer.append(contractNameInput.getText().toString().trim())
                .append(",")
                .append(contractPhoneInput.getText().toString().trim())
                .append(";")
                .toString();
        // Sends the menu code as text, for example "13", not the label shown on screen.
        param.typeid = contractTypeView.getTag().toString();
        requestRelease(param);
    }

    private void requestRelease(ReleaseFastDelegationParam param) {
        // Shows the loading view before queueing; both the success and error listeners dismiss it.
        showLoading(false);
        ApiRequest<MyWtCustomerResult.BodyEntity> request = new ApiRequest<>(ApiUrls.wtNewAddQuicklyUrl,
                param, MyWtCustomerResult.BodyEntity.class, null, new Response.Listener<MyWtCustomerResult.BodyEntity>() {
            @Override
            public void onResponse(MyWtCustomerResult.BodyEntity baseResult) {
                dismissLoading();
                // ret 1 means the record was added. The result intent passes truename, id and
                // typeid from the reply back to the caller.
                if (baseResult.getRet() == 1) {         //添加成功
                    Toast.makeText(ReleaseFastDelegationActivity.this, "添加私客成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent().putExtra("truename",baseResult.getTruename())
                            .putExtra("id", baseResult.getId()).putExtra("typeid",baseResult.getTypeid()));
                    // Broadcasts a PayEvent on the default bus before the screen closes.
                    EventBus.getDefault().post(new Events.PayEvent());
                    finish();
                } else {
                    Toast.makeText(ReleaseFastDelegationActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the loading view goes away; no message is shown and the
                // form stays filled, so submit can be tapped again.
                dismissLoading();
            }
        });
        // Tags the request with TAG so onDestroy can cancel it.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

}
