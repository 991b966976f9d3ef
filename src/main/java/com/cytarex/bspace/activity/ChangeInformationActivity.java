/*
 * Lets the user edit their email, QQ number and self-introduction. On creation, the three fields
 * are filled from the locally stored profile in PreferUserUtils, and the back and submit icons are
 * bound to onClick. Submitting checks the email and QQ only when they are non-empty, then posts
 * all three values to the profile-modify endpoint. The values are written back to local storage,
 * and the screen closed, only after the server answers with ret 1. The introduction field also
 * watches its own length and warns once it reaches 200 characters.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.MyInfoParam;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 修改个人信息
 *
 */
public class ChangeInformationActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;//返回
    @InjectView(R.id.changeInf_email_et)
    private EditTextEmotionFilter emailEdit;//邮箱
    @InjectView(R.id.changeInf_qq_et)
    private EditTextEmotionFilter qqEdit;//qq
    @InjectView(R.id.changeInf_introduce_et)
    private EditTextEmotionFilter introduceEdit;//自我介绍
    @InjectView(R.id.common_right_iv)
    ImageView rightIcon;//提交信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_information);
        loadUserInfo();//加载用户既有的信息
        setListeners();//设置监听
    }

    /**
     * Each field is filled only when its stored value is non-empty, and the cursor is placed after
     * the text so typing continues at the end.
     */
    private void loadUserInfo() {
        String email = PreferUserUtils.getInstance(this).getEmail();
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
            emailEdit.setSelection(email.length());
        }
        String qq = PreferUserUtils.getInstance(this).getQq();
        if (!TextUtils.isEmpty(qq)) {
            qqEdit.setText(qq);
            qqEdit.setSelection(qq.length());
        }
        String introduce = PreferUserUtils.getInstance(this).getIntroduce();
        if (!TextUtils.isEmpty(introduce)) {
            introduceEdit.setText(introduce);
            // The cursor moves to the end only for an introduction of at most 200 characters; a
            // longer stored value is still set as text but keeps the default cursor position.
            if (introduce.length() <= 200) {
                introduceEdit.setSelection(introduce.length());
            }
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));//设置点击事件
        rightIcon.setOnClickListener(new DebouncedClickListener(this));
        //自我介绍改变事件
        introduceEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before dispatch, for both the back icon and the submit icon.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();//返回
                break;
            case R.id.common_right_iv:
                submitInfo();//提交信息
                break;
        }
    }

    /**
     * Reads the fields and validates them, then sends them; a failed check shows a snackbar and
     * returns before any loading indicator or request is started.
     */
    private void submitInfo() {
        String email = emailEdit.getText().toString();//获取邮箱编辑框值
        //判断用户输入的邮箱是否合法
        if (!TextUtils.isEmpty(email)) {
            if (!KeyboardUtils.isEmail(email)) {
                // The snackbar is anchored on the email field and restyled with 70% alpha and the
                // theme colour as background before it is shown.
                Snackbar snackbar = Snackbar.make(emailEdit, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u90ae\u7bb1", Snackbar.LENGTH_SHORT);
                Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                layout.setAlpha(0.7f);
                layout.setBackgroundResource(R.color.theme_color);
                snackbar.show();
                return;
            }
        }
        String qq = qqEdit.getText().toString();//获取qq编辑框值
        //判断用户输入的qq是否合法
        if (!TextUtils.isEmpty(qq)) {
            if (!KeyboardUtils.isQq(qq)) {
                Snackbar snackbar = Snackbar.make(qqEdit, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684QQ", Snackbar.LENGTH_SHORT);
                Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                layout.setAlpha(0.7f);
                layout.setBackgroundResource(R.color.theme_color);
                snackbar.show();
                return;
            }
        }
        // Only the introduction is trimmed; the email and QQ go out exactly as typed.
        final String introduce = introduceEdit.getText().toString().trim();//获取自我介绍编辑框值

        MyInfoParam requestParam = new MyInfoParam();
        requestParam.setEmail(email);
        requestParam.setQq(qq);
        requestParam.setIntroduce(introduce);
        final String emailStr = email;//将邮箱赋值给final变量
        final String qqStr = qq;//将qq赋值给final变量
        // Loading is shown here and dismissed first thing in both the success and error callbacks,
        // so every response path clears it.
        showLoading(true);
        ApiRequest req = new ApiRequest<>(ApiUrls.myInfoModifyUrl, requestParam, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        // Local preferences change only on ret 1. For any other code the loading
                        // indicator closes, the screen stays open and the user's edits remain in
                        // the fields.
                        if (response.getRet() == 1) {
                            MessageUtils.showSnackbar(emailEdit, "修改成功", Snackbar.LENGTH_SHORT);//修改成功
                            PreferUserUtils.getInstance(getApplicationContext()).setEmail(emailStr);//将邮箱保存到本地
                            PreferUserUtils.getInstance(getApplicationContext()).setQq(qqStr);//将qq保存到本地
                            PreferUserUtils.getInstance(getApplicationContext()).setIntroduce(introduce);//将自我介绍保存到本地
                            // finish is posted on the email field with a 600 ms delay, so the
                            // success snackbar shows briefly before the activity closes.
                            emailEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 600);

                        } else if (response.getRet() == -10) { // 未登录（token 失效）
                            // Ret -10 shows a retry message; any code other than 1 or -10 shows
                            // nothing after the loading indicator closes.
                            MessageUtils.showSnackbar(emailEdit, "连接失败,请重试", Snackbar.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Network and parse errors are passed to KeyboardUtils.showError with the
                // introduction field as the anchor view.
                KeyboardUtils.showError(error, introduceEdit);
            }
        });
        // Tagging with the URL lets this request be cancelled by that tag through the Volley
        // queue.
        req.setTag(ApiUrls.myInfoModifyUrl);
        RequestManager.getInstance().addToRequestQueue(req);
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The warning fires on every edit while the text is 200 characters or longer, including
        // deletions that leave it at 200 or more. It only warns and does not shorten the text.
        if (s.toString().length() >= 200) {
            MessageUtils.showSnackbar(introduceEdit, "\u81ea\u6211\u4ecb\u7ecd\u6700\u591a200\u5b57", Snackbar.LENGTH_SHORT);
        }
    }
}
