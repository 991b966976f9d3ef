/*
 * Runs the settings screen. It shows the image cache size and app version on open, clears the
 * cache on request, and logs out after the user confirms a dialog. Logout is a fixed sequence:
 * notify the user, drop shown notifications, queue the server quit call, post the event that
 * clears the stored user, close the main screen, open login, then finish. The quit call's reply is
 * never read.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.UserQuitParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ActivityStackManager2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.dordator.core.utils.ImageCacheManager;
import com.dordator.housing.common.router.KjjBRouter;

/**
 * 设置 (from the "me" tab): cache size and clearing, the app version, and logging out. Logging
 * out does what MainActivity.logout does: tells the server (logoutUrl with the push channel),
 * clears the stored user through the ErrorEvent MainActivity handles, closes the main screen and
 * opens the login.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.settings_clear_cache_layout)
    private View clearCacheLayout;
    @InjectView(R.id.settings_cache_size_tv)
    private TextView cacheSizeText;
    @InjectView(R.id.settings_version_tv)
    private TextView versionText;
    @InjectView(R.id.settings_logout_tv)
    private TextView logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        clearCacheLayout.setOnClickListener(new DebouncedClickListener(this));
        logoutButton.setOnClickListener(new DebouncedClickListener(this));

        cacheSizeText.setText(ImageCacheManager.getInstance().getCacheSize(this));
        versionText.setText(KeyboardUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.settings_clear_cache_layout:
                // The size label is read again right after clearing, so it shows what remains
                // rather than the old figure.
                ImageCacheManager.getInstance().clearAllCache(this);
                cacheSizeText.setText(ImageCacheManager.getInstance().getCacheSize(this));
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.settings_logout_tv:
                // Nothing happens until the positive button is pressed. The negative button has no
                // listener, so it only closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("确定退出当前账号吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logout();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
    }

    private void logout() {
        Toast.makeText(context, "退出登录成功", Toast.LENGTH_SHORT).show();
        // Every notification the app has posted is cancelled, so none stay visible after logout.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // The quit request is built and queued before the ErrorEvent is posted, so its channel id
        // is read before anything reacting to that event runs.
        sendQuitRequest();
        EventBus.getDefault().post(new Events.ErrorEvent());
        // The main screen is closed and login opened before this screen finishes, so finishing
        // here does not bring the main screen back.
        ActivityStackManager2.getInstance().finishMainActivity();
        KjjBRouter.toLogin(context, "1");
        finish();
    }

    private void sendQuitRequest() {
        UserQuitParam param = new UserQuitParam();
        // When no push channel is stored, the default null is set as the channel id.
        param.setChannelId(PreferenceUtil.getString(context, "CHANNEL", null));
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.logoutUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The tag is the logout URL rather than a screen tag, and nothing here cancels by it, so
        // the call is not dropped when this screen finishes.
        request.setTag(ApiUrls.logoutUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
