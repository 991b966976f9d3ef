/*
 * Base for the B-side screens. setContentView binds ButterKnife views and then runs the init
 * hooks. setToolbar installs a Toolbar as the action bar, setTitle writes the title into the
 * toolbar's own text view with an optional back arrow, and the home arrow finishes the screen.
 * Each instance is registered on OkBus for code 999999 from onCreate to onDestroy. A received
 * BaseData that is not a success is passed with its code to DialogUtils together with
 * loadingDialog. Permission results are forwarded to PermissionHelper so requests it started can
 * complete.
 */
package com.dordator.housing.common.base.b;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.housing.common.R;
import com.dordator.housing.common.base.BaseActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.PermissionHelper;
import com.dordator.housing.common.widgets.SaLoadStateHelper;

/**
 * B端Activity基类
 */
public abstract class BaseBActivity extends BaseActivity implements Event{
    /**
     * Passed to DialogUtils.handleErrorCode on bus errors; it stays null unless a subclass assigns
     * it.
     */
    public SaLoadStateHelper loadingDialog;

    /**
     * Null until setToolbar is called; setTitle writes text into it only when it is set.
     */
    private Toolbar toolbar;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // ButterKnife needs the inflated layout, so this must follow super.setContentView and come
        // before the hooks that use bound views.
        ButterKnife.bind(this);

        // The hooks run on every setContentView call, so calling it twice repeats
        // initialisation.
        initWindow();
        initViews();
        initData();
        bindListeners();

    }


    public void setToolbar(Toolbar toolbar) {//将Toolbar设为ActionBar
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    /**
     * 设置标题
     *
     * @param title：标题内容
     * @param isShow:是否展示返回键
     */
    public void setTitle(String title, boolean isShow) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is blanked so that only the toolbar's tv_default_toolbar view
            // shows the title.
            actionBar.setTitle("");
        }
        if (this.toolbar != null) {
            // The toolbar layout must contain tv_default_toolbar; otherwise findViewById returns
            // null and setText throws.
            TextView tv = (TextView) toolbar.findViewById(R.id.tv_default_toolbar);
            tv.setText(title);
            tv.setTextColor(ContextCompat.getColor(this, R.color.c_Kffffff));
            // Size 17 is in scaled pixels, the unit setTextSize(float) uses.
            tv.setTextSize(17);
        }
        if (isShow) {
            setBackVisible(true);
        } else {
            // With isShow false, the up arrow is turned off and the logo is disabled as well.
            onLocationFailed();
        }
    }


    private void setBackVisible(boolean isShow) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isShow);//左方必须有返回按钮
            actionBar.setHomeButtonEnabled(isShow);
            actionBar.setDisplayShowHomeEnabled(isShow);
        }
    }

    private void onLocationFailed() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // android.R.id.home is the id the action bar gives the up arrow, so tapping the arrow
            // closes this screen.
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /* ######################################## start OkBus ########################################### */
    @Bus(999999)// 总线错误码 999999 的处理方法
    public void onBusData(Object object) {
        // The bus payload must be a BaseData; any other object throws ClassCastException here.
        BaseData data = (BaseData)object;
        if (data.isSuccess() || data.isSuccess()) {
        } else {
            // Only non-success results get here, passed with their code and loadingDialog.
            DialogUtils.handleErrorCode(this, data.getCode(), loadingDialog);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sees the result first so pending requestPermissions callbacks can complete.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void call(Message message) {
        // OkBus delivers here. Only what == 999999 is handled, and its obj carries the BaseData
        // payload.
        switch (message.what) {
            case 999999:
                onBusData(message.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen registers itself, and unRegister in onDestroy removes only this screen.
        OkBus.getInstance().register(999999, this, -1);// 在 onCreate 中注册事件总线
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must pair with the register call in onCreate so the bus drops this screen once it
        // is destroyed.
        OkBus.getInstance().unRegister(999999, this);// 在 onDestroy 中注销事件总线
    }
    /* ######################################## end OkBus ########################################### */
}
