/*
 * Stand-in for Umeng Share's UMAuthListener (the SDK is not served by any registry): how a
 * third-party sign-in ends. The stand-in's sign-ins always end in onCancel.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /** the action of a profile request (UMShareAPI.getPlatformInfo) */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
