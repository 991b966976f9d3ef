/*
 * Lets a signed-in user change their password. Three text fields take the old password, the new
 * one and its repeat, and each has a clear icon that shows only while its field has text. A tap on
 * submit runs validateInput, which copies the three entries into fields and checks them. Only when
 * it returns true does onLocationFailed hash all three with Md5Util.md5 and send them with the
 * user id through MineApi2.confirmOrder. A successful reply shows a toast and closes the screen.
 * The order matters because onLocationFailed reads the fields that validateInput filled.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.Md5Util;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.FolderNameFormatter;

public class EditPassWordActivity extends BaseBActivity {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_old_pwd_et)
    EditText editOldPwdEt;
    @BindView(R.id.edit_old_pwd_iv)
    ImageView editOldPwdIv;
    @BindView(R.id.edit_new_pwd_et)
    EditText editNewPwdEt;
    @BindView(R.id.edit_new_pwd_iv)
    ImageView editNewPwdIv;
    @BindView(R.id.edit_tonew_pwd_et)
    EditText editTonewPwdEt;
    @BindView(R.id.edit_tonew_pwd_iv)
    ImageView editTonewPwdIv;
    @BindView(R.id.edit_submit_tv)
    TextView editSubmitTv;
    /**
     * Set once in initView from the stored user id and sent with every change request.
     */
    private int userId;
    /**
     * Each of these three is set by validateInput just before it is checked. onLocationFailed
     * reads them only after every check passed, so at that point they match the current field
     * text.
     */
    private String oldPwd;
    private String newPwd;
    private String tonewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_edit_password);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        setToolbar(toolbar);
        setTitle("修改密码", true);
        // UserInfoUtils.getUserId is read as a string and turned into an int here, and the result
        // is reused for the whole life of the screen.
        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each watcher only toggles the matching clear icon. Nothing is validated while typing,
        // only on submit.
        editOldPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the icon with GONE, so it takes no layout space. One character
                // or more shows it.
                if (s.length() > 0) {
                    editOldPwdIv.setVisibility(View.VISIBLE);
                } else {
                    editOldPwdIv.setVisibility(View.GONE);
                }
            }
        });

        editNewPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    editNewPwdIv.setVisibility(View.VISIBLE);
                } else {
                    editNewPwdIv.setVisibility(View.GONE);
                }
            }
        });

        editTonewPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    editTonewPwdIv.setVisibility(View.VISIBLE);
                } else {
                    editTonewPwdIv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Each of the three icon ids empties its own field, which in turn makes that field's watcher
     * hide the icon again.
     */
    @OnClick({R.id.edit_submit_tv, R.id.edit_old_pwd_iv, R.id.edit_new_pwd_iv,
            R.id.edit_tonew_pwd_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_submit_tv:
                // A failed check has already shown its own toast, so nothing more happens here.
                if (validateInput()) {
                    onLocationFailed();
                }
                break;
            case R.id.edit_old_pwd_iv:
                editOldPwdEt.setText("");
                break;
            case R.id.edit_new_pwd_iv:
                editNewPwdEt.setText("");
                break;
            case R.id.edit_tonew_pwd_iv:
                editTonewPwdEt.setText("");
                break;
        }
    }

    /**
     * 修改密码
     */
    private void onLocationFailed() {
        // The old, new and repeated passwords are each passed as Md5Util.md5 digests, not as typed
        // text. The plain copies stay in the fields.
        MineApi2.confirmOrder(getUniqueId(), userId, Md5Util.md5(oldPwd), Md5Util.md5(newPwd),
                Md5Util.md5(tonewPwd),
                new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData data) {
                        super.postStickyData(data);
                        // Success ends the screen with finish, returning the user to the previous
                        // activity.
                        if (data.isSuccess()) {
                            DialogUtils.showToast(EditPassWordActivity.this.context,"修改成功");
                            finish();
                        } else if (data.getCode() == -1) {
                            DialogUtils.showToast(EditPassWordActivity.this.context,data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Checks run in field order and stop at the first failure, each with its own toast, so the
     * user sees one message at a time. For example, if the old password fails isValidPassword, the
     * new and repeat fields are not even read.
     */
    private boolean validateInput() {
        oldPwd = editOldPwdEt.getText().toString();
        if (!FolderNameFormatter.isValidPassword(oldPwd)) {
            DialogUtils.showToast(this,"请输入6~12位字符，含字母和数字");
            return false;
        }
        newPwd = editNewPwdEt.getText().toString();
        if (!FolderNameFormatter.isValidPassword(newPwd)) {
            DialogUtils.showToast(this,"请输入6~12位字符，含字母和数字");
            return false;
        }

        tonewPwd = editTonewPwdEt.getText().toString();
        if (!FolderNameFormatter.isValidPassword(tonewPwd)) {
            DialogUtils.showToast(this,"请输入6~12位字符，含字母和数字");
            return false;
        }
        // Equality is checked last, after both values passed the format rule. It uses
        // String.equals, so every character and its case must match.
        if (!newPwd.equals(tonewPwd)) {
            DialogUtils.showToast(this,"密码输入不一致");
            return false;
        }
        return true;
    }
}
