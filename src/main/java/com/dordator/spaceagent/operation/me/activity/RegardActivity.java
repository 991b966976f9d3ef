/*
 * Shows the about screen: it tints the status bar on newer devices, sets up the toolbar and title,
 * and fills the version label from HousingDbManager. A tap on the phone row logs an analytics
 * event and then calls onLocationFailed, whose @Permission annotation ties it to the CALL_PHONE
 * permission and which opens a call confirmation dialog.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.spaceagent.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <ul>
 * <li>关于</li>
 * </ul>
 */

public class RegardActivity extends BaseBActivity {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.regard_version_tv)
    TextView regardVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_regard);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }

        setToolbar(toolbar);
        setTitle("关于空间管家", true);
    }

    @Override
    protected void initData() {
        // The label reads the version held by HousingDbManager, prefixed with a fixed "v-" marker.
        regardVersionTv.setText("版本号：v-"+ HousingDbManager.getInstance().getVersion());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.regard_phone_layout})
    public void onClick(View view) {
        if (view.getId() == R.id.regard_phone_layout) {
            // The event is sent before the permission-gated method is called, so it is recorded
            // whether or not the permission is granted.
            MobclickAgent.onEvent(context, "533");
            onLocationFailed();
        }
    }

    // Runs only after the call permission has been granted
    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    public void onLocationFailed() {
        // Both arguments are string resource ids; DialogUtils builds the call dialog from them.
        DialogUtils.createCallConfirmDialog(context, R.string.sa_service_show_tel, R.string.sa_service_tel);
    }
}
