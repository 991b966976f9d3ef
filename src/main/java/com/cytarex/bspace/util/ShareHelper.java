/*
 * Opens the Umeng share panel for a web link with a title, description and thumbnail, offering
 * four platforms, and reports the outcome by toast. Each share method builds a UMImage from a URL
 * or a drawable resource and stores it in shareImage. It then wraps the link in a UMWeb and opens
 * a ShareAction bound to the single shared listener. Each Alt method runs the same steps as its
 * counterpart. The listener shows toasts in the held Activity for success or failure on the listed
 * platforms, and for any cancel.
 */
package com.cytarex.bspace.util;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {
    /**
     * Held for the helper's whole life; used to build images and panels and, later, to show toasts
     * when the share returns.
     */
    private Activity activity;
    /**
     * Overwritten by every share call, so only the most recent thumbnail is kept.
     */
    private UMImage shareImage;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareWebLink(String webImageUrl, String shareTitle, String shareUrl, String shareContent) {
        // Both the image address and the link pass through KeyboardUtils.getImageUrl before use.
        shareImage = new UMImage(activity, KeyboardUtils.getImageUrl(webImageUrl));

        UMWeb web = new UMWeb(KeyboardUtils.getImageUrl(shareUrl));
        web.setDescription(shareContent);
        web.setThumb(shareImage);
        web.setTitle(shareTitle);

        // The display list fixes which platforms appear in the panel and in what order.
        new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener).open();
    }

    public void shareWebLinkAlt(String webImageUrl, String shareTitle, String shareUrl, String shareContent) {
        shareImage = new UMImage(activity, KeyboardUtils.getImageUrl(webImageUrl));

        UMWeb web = new UMWeb(KeyboardUtils.getImageUrl(shareUrl));
        web.setDescription(shareContent);
        web.setThumb(shareImage);
        web.setTitle(shareTitle);

        new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener).open();
    }

    public void shareWebLinkWithResImage(@DrawableRes int imageRes, String shareTitle, String shareUrl, String shareContent) {
        // The thumbnail comes from a drawable resource id instead of a URL; the link still passes
        // through getImageUrl.
        shareImage = new UMImage(activity, imageRes);

        UMWeb web = new UMWeb(KeyboardUtils.getImageUrl(shareUrl));
        web.setDescription(shareContent);
        web.setThumb(shareImage);
        web.setTitle(shareTitle);

        new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener).open();
    }

    public void shareWebLinkWithResImageAlt(@DrawableRes int imageRes, String shareTitle, String shareUrl, String shareContent) {
        shareImage = new UMImage(activity, imageRes);

        UMWeb web = new UMWeb(KeyboardUtils.getImageUrl(shareUrl));
        web.setDescription(shareContent);
        web.setThumb(shareImage);
        web.setTitle(shareTitle);

        new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener).open();
    }

    /**
     * Assigned during construction, since field initializers run before the constructor body, so
     * it is set before any share method can run. As an anonymous inner class it reads the
     * enclosing activity field at callback time.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only the four displayed platforms get a toast; any other SHARE_MEDIA value passes
            // through the switch silently.
            switch (share_media) {
                case WEIXIN:
                    Toast.makeText(activity, "微信分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case WEIXIN_CIRCLE:
                    Toast.makeText(activity, "微信朋友圈分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case SINA:
                    Toast.makeText(activity, "新浪分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case QQ:
                    Toast.makeText(activity, "QQ分享成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            switch (share_media) {
                case WEIXIN:
                    Toast.makeText(activity, "微信分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case WEIXIN_CIRCLE:
                    Toast.makeText(activity, "微信朋友圈分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case SINA:
                    Toast.makeText(activity, "新浪分享失败", Toast.LENGTH_SHORT).show();
                    // Only a SINA failure is also logged, joining the localized message, message,
                    // cause and stack-trace array into one error line under the tag test.
                    Log.e("test", throwable.getLocalizedMessage() + ";" + throwable.getMessage() + ";" + throwable.getCause() + ":" + throwable.getStackTrace());
                    break;
                case QQ:
                    Toast.makeText(activity, "QQ分享失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // One generic toast for a cancel on any platform.
            Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
