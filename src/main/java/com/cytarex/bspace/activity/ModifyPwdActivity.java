/*
 * Lets the user change their password and, when the launching intent marks the change as required,
 * keeps them on this screen until it succeeds. onCreate reads the needModify and needChange flags
 * and, for needModify, stores the uid and token passed with it. submit checks the three inputs
 * locally before posting the old and new password. A successful response opens a dialog that
 * cannot be cancelled, whose button comes back through onClick to finish the screen. The two flags
 * are shared by the back button, the hardware back key and the dialog handler, and together decide
 * whether leaving is allowed.
 */
package com.cytarex.bspace.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ModifyPwdParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.et_old_pwd)
    private EditText oldPwdInput;

    @InjectView(R.id.et_new_pwd)
    private EditText newPwdInput;

    @InjectView(R.id.et_new2_pwd)
    private EditText confirmPwdInput;

    @InjectView(R.id.modify_pwd_btn)
    private Button modifyButton;

    /**
     * Set only from the intent; besides blocking back navigation, on dialog dismissal it makes the
     * activity wipe stored user data and route away before finishing.
     */
    private boolean needModify;

    /**
     * Blocks back navigation like needModify; on a successful change it also records modify status
     * "2" in preferences.
     */
    private boolean needChange;

    /**
     * Created only after a successful response, so it stays null until then, which is why the
     * dismiss branch null-checks it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        Intent intent = getIntent();
        if (intent != null) {
            needModify = intent.getBooleanExtra("needModify", false);
            needChange = intent.getBooleanExtra("needChange", false);
            // A forced change right after login/register gets the session as extras; it is stored so the
            // request carries it (and cleared again on leaving, see dialog_dismiss).
            if (needModify && intent.hasExtra("uid")) {
                PreferUserUtils.getInstance(this).setUid(intent.getStringExtra("uid"));
                if (intent.hasExtra("token")) PreferUserUtils.getInstance(this).setToken(intent.getStringExtra("token"));
            }
        }

        backButton.setOnClickListener(this);
        modifyButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Runs for every click routed here, including the dialog's dismiss button.
        KeyboardUtils.hideKeyboard(ModifyPwdActivity.this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // Leaving is not allowed while a password change is required
                if (needModify || needChange) {
                    MessageUtils.showSnackbar(backButton, "请先修改密码！", -1);
                } else {
                    finish();
                }
                break;
            case R.id.modify_pwd_btn:
                submit();
                break;
            // The dialog's button is given this activity as its listener in submit, so its click
            // arrives here; clearing and routing happen before finish so the next screen starts
            // without the session stored in onCreate.
            case R.id.dialog_dismiss:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (needModify) {
                    PreferUserUtils.getInstance(this).clear();
                    KjjBRouter.navigate(context, "1");
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (needModify || needChange) {
                Toast.makeText(context, "请先修改密码！", Toast.LENGTH_SHORT).show();
                // Returning true consumes the key, so the default handling that would finish the
                // activity never runs.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in order and only the first failing one shows a snackbar; comparisons are exact,
     * with no trimming or case folding. Example: old "abc", new "xyz", confirm "xy" passes the
     * emptiness and sameness checks and stops at the mismatch message.
     */
    public void submit() {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        String confirmPwd = confirmPwdInput.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
        	MessageUtils.showSnackbar(modifyButton, "请输入原密码", -1);
        } else if (TextUtils.isEmpty(newPwd)) {
        	MessageUtils.showSnackbar(modifyButton, "请输入新密码", -1);
        } else if (TextUtils.isEmpty(confirmPwd)) {
        	MessageUtils.showSnackbar(modifyButton, "请再次输入新密码", -1);
        } else if (oldPwd.equals(newPwd)) {
        	MessageUtils.showSnackbar(modifyButton, "原密码和新密码不能相同", -1);
        } else if (!newPwd.equals(confirmPwd)) {
        	MessageUtils.showSnackbar(modifyButton, "两次输入的密码不一致", -1);
        } else {
            KeyboardUtils.hideKeyboard(ModifyPwdActivity.this);
            showLoading(true);
            ModifyPwdParam param = new ModifyPwdParam();
            param.setOldpwd(oldPwd);
            param.setPwd(newPwd);
            ApiRequest<BaseResult> changePwdRequest = new ApiRequest<>(ApiUrls.myResetPwdUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult response) {
                    dismissLoading();
                    // Only ret 1 counts as success; any other value shows the server's msg and
                    // leaves the form as it is.
                    if (response.getRet() == 1) {
                        dialog = new AlertDialog.Builder(ModifyPwdActivity.this).create();
                        @SuppressLint("InflateParams")
                        View v = LayoutInflater.from(ModifyPwdActivity.this).inflate(R.layout.dialog_show_view, null);
                        dialog.setView(v, 0, 0, 0, 0);
                        Button dialogDismiss = (Button) v.findViewById(R.id.dialog_dismiss);
                        dialogDismiss.setOnClickListener(ModifyPwdActivity.this);
                        // Not cancellable, so the only way out is the dismiss button, whose click
                        // goes through onClick's dialog_dismiss branch.
                        dialog.setCancelable(false);
                        dialog.show();
                        if (needChange) {
                            PreferUserUtils.getInstance(ModifyPwdActivity.this).setModifyStatus("2");
                        }
                    } else {
                    	MessageUtils.showSnackbar(modifyButton, "提交失败: " + response.getMsg(), -1);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    Toast.makeText(ModifyPwdActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            // Tagged with the endpoint URL, so requests to this endpoint can be cancelled as a
            // group.
            changePwdRequest.setTag(ApiUrls.myResetPwdUrl);
            RequestManager.getInstance().addToRequestQueue(changePwdRequest);
        }

    }

}
