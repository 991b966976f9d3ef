/*
 * The settings screen reads its starting state in initData and saves the push toggle straight into
 * preferences. Row taps go through onViewClicked. Clearing the cache recomputes the size shown
 * afterwards. Logging out asks for confirmation, tells the server, and then posts bus event 240
 * and closes.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.ImageCacheManager;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;

/**
 * <ul>
 * <li>设置: rate the app, push on/off, cache size and clearing, about, log out</li>
 * </ul>
 * Opened from the "me" tab. Logging out posts bus 240, on which MainActivity clears the stored
 * user and goes back to the client tab.
 */
public class SettingActivity extends BaseBActivity {

    Toolbar toolbar;
    LinearLayout settingScoreLayout;
    TextView settingExitTv;
    Switch settingPushSwitch;
    TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_setting);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("设置", true);
    }

    @Override
    protected void initData() {
        // "ON" = 1 silences push messages (the push receivers read it), so the switch shows the
        // opposite.
        settingPushSwitch.setChecked(PreferenceHelper.getInt(this, PreferenceHelper.ON_KEY, 0) != 1);
        tvCacheSize.setText(ImageCacheManager.getInstance().getCacheSize(this));
        // The log-out row is hidden for guests, so only a logged-in user can reach the
        // confirmation dialog and logOut below.
        settingExitTv.setVisibility(UserInfoUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        // Stores the inverse of the switch: checked (push wanted) stores 0 and unchecked stores 1.
        // This matches the != 1 read in initData, so with no stored value (default 0) the switch
        // shows push on.
        settingPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.putInt(SettingActivity.this, PreferenceHelper.ON_KEY, isChecked ? 0 : 1);
            }
        });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.setting_score_layout) {
            try {
                // A market: URI needs an app-store app to handle it. On a device without one, the
                // launch throws ActivityNotFoundException and a toast is shown instead of a crash.
                ActivityLauncher.openUri(this, "market://details?id=" + getPackageName());
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToast(this, "未找到应用市场");
            }
        } else if (id == R.id.setting_regard_layout) {
            startActivity(new Intent(this, RegardActivity.class));
        } else if (id == R.id.ll_clear_cache) {
            // The size is read again after clearing, so the label shows what remains instead of
            // the old figure.
            ImageCacheManager.getInstance().clearAllCache(this);
            tvCacheSize.setText(ImageCacheManager.getInstance().getCacheSize(this));
            DialogUtils.showToast(this, "缓存已清除");
        } else if (id == R.id.setting_exit_tv) {
            DialogUtils.createTextAlertDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the positive button ("退出") logs out; the dialog is dismissed whichever
                    // button is pressed.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        logOut();
                    }
                }
            }, "确定退出当前账号吗？", "退出", "取消").show();
        }
    }

    /**
     * Tells the server (index/LoginRegister/logOut), then logs out here whatever it answers: the
     * user asked to leave.
     */
    private void logOut() {
        // The local log-out hangs on ApiSubscriber's onResult, not on postStickyData, which is
        // left empty on purpose.
        MineApi2.deleteItem(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> data) {
                // A refusal (an expired token, say) is not shown: the user is leaving anyway.
            }

            @Override
            public void onResult(Object o) {
                loggedOut();
            }
        });
    }

    private void loggedOut() {
        // Clearing the stored user happens in the bus subscriber, not here, so this screen only
        // posts 240 and closes.
        OkBus.getInstance().onStickyEvent(240);
        finish();
    }
}
