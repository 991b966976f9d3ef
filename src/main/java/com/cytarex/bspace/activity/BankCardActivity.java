/*
 * Fills the four fields from intent extras. When the screen is opened to bind a new card those
 * extras are null, so the fields start empty. On submit it trims the inputs, removes every space
 * from the card number, and stops with a toast at the first empty field. It then posts a
 * BankCardParam while a loading view is shown. A ret of 1 marks the card as bound in preferences,
 * sets RESULT_OK and closes the screen; any other ret shows the server message and keeps the form.
 * Pending requests carry TAG and are cancelled in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 绑定 / 修改收款银行卡. Opened without extras to bind a card (commission, cooperation deal,
 * my info) and by MyAccountActivity with the current account (account, name, bankname, idnum) for
 * request 48 to change it. Every field is required; the card is sent to myCountAddUrl and
 * RESULT_OK tells MyAccountActivity to reload.
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Volley tag for this screen's requests, used by cancelAll in onDestroy.
     */
    private static final String TAG = "BankCardActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.bank_card_name_et)
    private EditText nameEdit;
    @InjectView(R.id.bank_card_idnum_et)
    private EditText idNumEdit;
    @InjectView(R.id.bank_card_bankname_et)
    private EditText bankNameEdit;
    @InjectView(R.id.bank_card_account_et)
    private EditText accountEdit;
    @InjectView(R.id.bank_card_submit_tv)
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));

        nameEdit.setText(getIntent().getStringExtra("name"));
        idNumEdit.setText(getIntent().getStringExtra("idnum"));
        bankNameEdit.setText(getIntent().getStringExtra("bankname"));
        accountEdit.setText(getIntent().getStringExtra("account"));
    }

    @Override
    protected void onDestroy() {
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.bank_card_submit_tv:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String idNum = idNumEdit.getText().toString().trim();
        String bankName = bankNameEdit.getText().toString().trim();
        // Only spaces are removed, wherever they are, so 6222 0000 1111 is sent as 622200001111.
        // Other whitespace and other characters are kept.
        String account = accountEdit.getText().toString().replace(" ", "");
        // The checks run in screen order and stop at the first empty field, so each tap shows at
        // most one toast.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(this, "请输入开户银行", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the values exactly as cleaned above: trimmed text and a card number
        // without spaces.
        BankCardParam param = new BankCardParam();
        param.setCardholder(name);
        param.setIDnumber(idNum);
        param.setBankname(bankName);
        param.setCardid(account);

        // Every way the request can end, success, refusal or network error, calls dismissLoading.
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.myCountAddUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            Toast.makeText(BankCardActivity.this, "银行卡已保存", Toast.LENGTH_SHORT).show();
                            // The bound flag is stored before the result is set and the screen
                            // closes.
                            PreferUserUtils.getInstance(BankCardActivity.this).setIsBindAlipay("1");
                            // RESULT_OK is set before finish, so the caller sees it when this
                            // screen returns.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The form stays open with its input, so the user can correct it and
                            // submit again.
                            Toast.makeText(BankCardActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Network errors show a generic message, and the form keeps its input for a retry.
                MessageUtils.showErrorSnackbar(submitButton, getResources().getString(R.string.net_error_msg));
            }
        });
        // The tag must be set before the request is queued so that onDestroy can cancel it.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * myCountAddUrl's fields, named as the account answer (DealResult.MyAccount) names them.
     */
    public static class BankCardParam extends BaseParam {
        private String cardholder;
        private String IDnumber;
        private String bankname;
        private String cardid;

        public String getCardholder() {
            return cardholder;
        }

        public void setCardholder(String cardholder) {
            this.cardholder = cardholder;
        }

        public String getIDnumber() {
            return IDnumber;
        }

        public void setIDnumber(String IDnumber) {
            this.IDnumber = IDnumber;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }
    }
}
