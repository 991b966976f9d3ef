/*
 * Stand-in for Umeng Share's UMShareAPI (the SDK is not served by any registry). There are no
 * sign-in platforms (no WeChat app) here: getPlatformInfo reports onStart and then onCancel
 * (action ACTION_GET_PROFILE) to the app's listener, on the main thread after the call, as the
 * SDK does. No profile is ever handed out.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context.getApplicationContext());
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Umeng's UMShareAPI opens the platform's sign-in and passes the profile to onComplete; this
     * stub never calls onComplete or onError.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
            }
        });
    }

    /** No platform screen is ever opened, so no result belongs to the SDK. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
