/*
 * Runs the sign-up form: four text fields each show a clear icon while they hold text, and a
 * verification button sends an SMS code and then locks itself for a 60 second countdown. Choosing
 * service areas is a two-step chain through onActivityResult, first a city pick and then an area
 * filter, whose result fills regionList, the tag labels and the comma-separated areaIds. On
 * submit, onLocationFailed checks every input in order and stores the values in fields, and
 * submitRegister then sends those fields. A successful response saves the user info, returns
 * RESULT_OK and closes the screen.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.Md5Util;
import com.dordator.core.utils.SystemUtils;
import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.SelectAreaTagAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.dordator.spaceagent.widgets.EditTextEmotionFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 注册界面
 */

public class RegisterActivity extends BaseBActivity {

    /**
     * Shows the labels in regionNames inside registerVocationFlow; it is notified after each area
     * result.
     */
    SelectAreaTagAdapter tagAdapter;
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_register_user)
    EditText etRegisterUser;
    @BindView(R.id.et_register_verification)
    EditText etRegisterVerification;
    @BindView(R.id.tv_register_verification)
    TextView tvRegisterVerification;
    @BindView(R.id.et_register_first)
    EditText etRegisterFirst;
    @BindView(R.id.et_register_second)
    EditText etRegisterSecond;
    @BindView(R.id.et_register_company)
    EditTextEmotionFilter etRegisterCompany;
    @BindView(R.id.tv_register_submit)
    TextView tvRegisterSubmit;
    @BindView(R.id.tv_register_agreetment)
    TextView tvRegisterAgreetment;
    @BindView(R.id.et_register_user_clean)
    ImageView etRegisterUserClean;
    @BindView(R.id.et_register_first_clean)
    ImageView etRegisterFirstClean;
    @BindView(R.id.et_register_second_clean)
    ImageView etRegisterSecondClean;
    @BindView(R.id.et_register_company_clean)
    ImageView etRegisterCompanyClean;
    @BindView(R.id.register_vocation_flow)
    FlowTagLayout registerVocationFlow;
    private static final String TAG = "RegisterActivity";
    // 商圈
    private String areaIds;
    /**
     * Set from the city pick result and sent as the "city" parameter.
     */
    private String cityId;
    /**
     * mobileNumber through confirmPassword are written by onLocationFailed and read by
     * submitRegister, so they hold the values from the last successful check.
     */
    private String mobileNumber;
    private String verifyCode;
    private String companyName;
    private String password;
    private String confirmPassword;

    /**
     * Area entries returned by the filter screen, also handed back to that screen each time it is
     * opened.
     */
    List<ExpandTabLevelInfo> regionList = new ArrayList<>();
    /**
     * One "parent-name" label per entry of regionList, in the same order.
     */
    ArrayList<String> regionNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_register);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }

        this.setToolbar(toolbar);
        this.setTitle("立即注册", true);

        // The adapter gets regionNames before any area is chosen, so the tag layout starts empty.
        tagAdapter = new SelectAreaTagAdapter(this);
        tagAdapter.setItems(regionNames);
        registerVocationFlow.setAdapter(tagAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each of the four watchers shows its clear icon while its field has text and hides it
        // when the field is empty; tapping a clear icon sets the text to "", which runs the
        // watcher again and hides the icon.
        etRegisterUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    etRegisterUserClean.setVisibility(View.VISIBLE);
                } else {
                    etRegisterUserClean.setVisibility(View.GONE);
                }
            }
        });
        etRegisterFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    etRegisterFirstClean.setVisibility(View.VISIBLE);
                } else {
                    etRegisterFirstClean.setVisibility(View.GONE);
                }
            }
        });
        etRegisterSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    etRegisterSecondClean.setVisibility(View.VISIBLE);
                } else {
                    etRegisterSecondClean.setVisibility(View.GONE);
                }
            }
        });
        etRegisterCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    etRegisterCompanyClean.setVisibility(View.VISIBLE);
                } else {
                    etRegisterCompanyClean.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_register_verification, R.id.tv_register_submit, R.id.tv_register_agreetment,
            R.id.et_register_user_clean, R.id.et_register_first_clean, R.id.et_register_second_clean,
            R.id.register_vocation_Layout, R.id.et_register_company_clean})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_register_verification) {// 获取验证码
            String user = etRegisterUser.getText().toString();
            // The countdown starts as soon as the request is sent and does not wait for the
            // response, so the button stays locked for 60 seconds even if sending fails.
            if (FolderNameFormatter.isValidPhone(user)) {
                sendVerifyCode(user);
                verifyCountDown.start();
            } else {
                DialogUtils.showToast(this, "请输入正确手机号");
            }
        } else if (id == R.id.tv_register_submit) {// 提交
            // onLocationFailed both validates and stores the field values, and submitRegister
            // reads only those stored fields, so submitRegister must run only after a true result.
            if (onLocationFailed()) {
                submitRegister();
            }
        } else if (id == R.id.tv_register_agreetment) {// 协议页面
            // The agreement page is loaded from a file bundled in the app's assets.
            ActivityLauncher.openWebView(context, "file:///android_asset/agreement/index.html");
        } else if (id == R.id.et_register_user_clean) {
            etRegisterUser.setText("");
        } else if (id == R.id.et_register_first_clean) {
            etRegisterFirst.setText("");
        } else if (id == R.id.et_register_second_clean) {
            etRegisterSecond.setText("");
        } else if (id == R.id.et_register_company_clean) {
            etRegisterCompany.setText("");
        } else if (id == R.id.register_vocation_Layout) {// 选择商圈
            // This opens the city picker; its result in onActivityResult then opens the area
            // filter.
            ActivityLauncher.openCitySelectWithFlag(RegisterActivity.this, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous city and areas stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20004) {
                // City result: record the id, then open the area filter with request code 20002
                // for that city, passing the current regionList.
                CityInfo cityInfo = (CityInfo) data.getSerializableExtra("cityInfo");
                cityId = String.valueOf(cityInfo.getId());
                ActivityLauncher.openSearchFilterWithList(RegisterActivity.this,
                        20002, cityInfo.getId(),
                        3, false, null, null, regionList);
            } else if (requestCode == 20002) {
                // An area result replaces the whole selection and rebuilds regionNames and areaIds
                // from it; for example, entries with ids 12 and 30 give areaIds "12,30", because a
                // comma is added only when areaIds is already non-empty. An empty result leaves
                // areaIds as "", which the submit check rejects.
                regionList.clear();
                regionList.addAll((List<ExpandTabLevelInfo>) data.getSerializableExtra("region_list"));
                regionNames.clear();
                areaIds = "";
                for (int i = 0; i < regionList.size(); i++) {
                    regionNames.add(regionList.get(i).getParentLevelInfo().getName() + "-" + regionList.get(i).getName());
                    if (areaIds.length() > 0) {
                        areaIds += ",";
                    }
                    areaIds += regionList.get(i).getId();
                }
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks run in a fixed order: phone, code of at least 4 characters, company, areas, password,
     * confirmation, then equality. The first failure shows its toast and returns false, and the
     * fields read up to that point are still stored.
     */
    private boolean onLocationFailed() {
        boolean isSuccess = false;
        mobileNumber = etRegisterUser.getText().toString();
        if (!FolderNameFormatter.isValidPhone(mobileNumber)) {
            DialogUtils.showToast(this, "请输入正确手机号");
        } else {
            verifyCode = etRegisterVerification.getText().toString();
            if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
                DialogUtils.showToast(this, "请输入正确验证码");
            } else {
                // 公司
                companyName = etRegisterCompany.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    DialogUtils.showToast(this, "公司名称不能为空");
                } else if (TextUtils.isEmpty(areaIds)) {
                    DialogUtils.showToast(this, "服务商圈不能为空");
                } else {
                    password = etRegisterFirst.getText().toString();
                    if (!FolderNameFormatter.isValidPassword(password)) {
                        DialogUtils.showToast(this, "请输入6~12位字符，含字母和数字");
                    } else {
                        confirmPassword = etRegisterSecond.getText().toString();
                        if (!FolderNameFormatter.isValidPassword(confirmPassword)) {
                            DialogUtils.showToast(this, "请输入6~12位字符，含字母和数字");
                        } else {
                            // Both entries have already passed the same format check; this
                            // requires them to match exactly.
                            if (!password.equals(confirmPassword)) {
                                DialogUtils.showToast(this, "密码输入不一致");
                            } else {
                                isSuccess = true;
                            }
                        }
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms; each tick keeps the button unclickable and greyed
     * and shows whole seconds left, so 45300 ms shows "45s". onFinish restores the clickable
     * state, colour and label.
     */
    CountDownTimer verifyCountDown = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvRegisterVerification.setClickable(false);
            tvRegisterVerification.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.sa_Kcccccc));
            tvRegisterVerification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvRegisterVerification.setClickable(true);
            tvRegisterVerification.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.sa_K464646));
            tvRegisterVerification.setText("获取验证码");
        }
    };

    private void sendVerifyCode(String phoneNum) {
        MineApi2.sendSmsCodeWithType(this.getUniqueId(), phoneNum, 2, new ApiSubscriber<BaseData<SendCodeInfo>>() {

            @Override
            public void postStickyData(BaseData<SendCodeInfo> sendMsgCodeBaseData) {
                super.postStickyData(sendMsgCodeBaseData);

                // Code 0 shows the sent-code message and -1 shows the server's message; any other
                // code shows nothing.
                if (sendMsgCodeBaseData.getCode() == 0) {
                    DialogUtils.showToastFromRes(RegisterActivity.this, R.string.sa_send_register_code);
                } else if (sendMsgCodeBaseData.getCode() == -1) {
                    DialogUtils.showToast(RegisterActivity.this, sendMsgCodeBaseData.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are passed only to the base subscriber; the countdown keeps running.
                super.onFailure(e);
            }
        });
    }

    private void submitRegister() {
        // Both passwords are sent as MD5 hashes, never as plain text. geId comes from the stored
        // "gt_cid" preference, or an empty string when none is stored.
        Map<String, String> params = new HashMap<>();
        params.put("usertype", "2");
        params.put("mobile", mobileNumber);
        params.put("code", verifyCode);
        params.put("password", Md5Util.md5(password));
        params.put("rpassword", Md5Util.md5(confirmPassword));
        params.put("type", "1");
        params.put("geId", PreferenceHelper.getString(this, "gt_cid", ""));
        params.put("company", companyName);
        params.put("areaids", areaIds);
        params.put("city", cityId);
        MineApi2.updateUserInfo(getUniqueId(), params, new ApiSubscriber<BaseData<UserInfo>>() {
            @Override
            public void postStickyData(BaseData<UserInfo> userInfoBaseData) {
                super.postStickyData(userInfoBaseData);

                // On code 0 the user info is saved before RESULT_OK is set and the screen
                // finishes, so the caller sees the stored user. On -1 the server's message is
                // shown, and any other code leaves the form as it is.
                if (userInfoBaseData.getCode() == 0) {
                    UserInfoUtils.saveUserInfo(userInfoBaseData);
                    RegisterActivity.this.setResult(RESULT_OK);
                    RegisterActivity.this.finish();
                } else if (userInfoBaseData.getCode() == -1) {
                    DialogUtils.showToast(RegisterActivity.this, userInfoBaseData.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard and calls the timer's onFinish directly to reset the verification
        // button's state.
        SystemUtils.hideSoftInput(this);
        verifyCountDown.onFinish();
    }
}
