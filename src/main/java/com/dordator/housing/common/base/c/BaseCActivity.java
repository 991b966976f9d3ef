/*
 * Base activity that listens on OkBus channel 999999 for API results and hands failed ones to
 * UiUtils.handleApiError, and that manages an optional custom toolbar. onCreate registers with the
 * bus and onDestroy unregisters, and call() routes code 999999 to onDataReceived. setToolbar must
 * run before setTitle for the title text to reach the toolbar. The navigation button finishes the
 * activity unless a NavigationClickListener was set. Permission results go to PermissionHelper
 * before the framework's own handling.
 */
package com.dordator.housing.common.base.c;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.housing.common.R;
import com.dordator.housing.common.base.BaseActivity;
import com.dordator.housing.common.utils.PermissionHelper;
import com.dordator.housing.common.utils.UiUtils;
import com.dordator.housing.common.widgets.LoadStateHelper;

public abstract class BaseCActivity extends BaseActivity implements Event {

    /**
     * Passed to UiUtils.handleApiError when a result fails; it stays null unless a subclass
     * assigns it.
     */
    protected LoadStateHelper loadingDialog;
    private Toolbar toolbar;
    /**
     * Null means the navigation button finishes the activity; it is read at click time, so it may
     * be set before or after setToolbar.
     */
    private NavigationClickListener navigationClickListener;
    /**
     * obj must be a BaseData, or the cast throws ClassCastException; only failed results go on to
     * the error handler.
     */
    @Bus(999999)
    public void onDataReceived(Object obj) {
        BaseData data = (BaseData) obj;
        if (!data.isSuccess() && !data.isSuccess()) {
            UiUtils.handleApiError(this,data.getCode(),loadingDialog);
        }
    }

    /**
     * 设置 toolbar ， 参数为自定义的toolbar
     * @param toolbar 自定义的toolbar
     */
    public void setToolbar(Toolbar toolbar){
        this.toolbar = toolbar;
        // Makes this toolbar the support action bar, so getSupportActionBar in setTitle and the
        // button helpers refers to it.
        setSupportActionBar(toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navigationClickListener!=null){
                    navigationClickListener.onNavigationClick(view);
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * NavigationButton click listener
     */
    public interface NavigationClickListener{
        void onNavigationClick( View view);
    }

    /**
     * set NavigationButton click listener
     * @param listener the listener, or null to finish on click
     */
    public void setNavigationListener(NavigationClickListener listener){
        this.navigationClickListener = listener;
    }

    /**
     * 如果使用默认的actionbar ，可以直接调用这个方法设置标题
     * @param title title to set
     * @param showBtns whether the toolbar buttons show
     */
    public void setTitle(String title, boolean showBtns) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Blanks the built-in title so that only the custom TextView shows text.
            actionBar.setTitle("");
        }
        if (toolbar!=null){
            // The toolbar must contain a TextView with id tv_default_toolbar, or setText throws
            // NullPointerException; the size 17 is in sp, the TextView default unit.
            TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_default_toolbar);
            tv_title.setText(title);
            tv_title.setTextColor(ContextCompat.getColor(this,R.color.c_Kffffff));
            tv_title.setTextSize(17);
        }
        if (showBtns) {
            setActionBarButtons(true);
        } else {
            hideActionBarButtons();
        }
    }

    /**
     * show actionbar buttons
     * @param show whether to show
     */
    private void setActionBarButtons(boolean show) {
        // true turns on the up arrow, the home button and the home display together.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
            actionBar.setHomeButtonEnabled(show);
            actionBar.setDisplayShowHomeEnabled(show);
        }
    }


    /**
     * hide actionbar buttons
     */
    private void hideActionBarButtons() {
        // Turns off only the up arrow and the logo; the home-button-enabled flag stays as it was.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper sees the result first, then the framework handling runs.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void call(Message msg) {
        // Only code 999999 is handled; any other code is ignored.
        switch (msg.what) {
            case 999999:
                onDataReceived(msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册总线
        OkBus.getInstance().register(999999, this, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkBus.getInstance().unRegister(999999, this);
    }
}
