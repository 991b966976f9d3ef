/*
 * Holds the values for a web-page share and opens the share panel when it is run.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;

import com.cytarex.bspace.util.ShareHelper;

/**
 * 网页里的分享（addShare）：在界面线程打开分享面板，分享网页链接。
 */
final class ShareRunnable implements Runnable {

    private final Activity activity;
    private final String title;
    private final String imageUrl;
    private final String desc;
    private final String url;

    ShareRunnable(Activity activity, String title, String imageUrl, String desc, String url) {
        this.activity = activity;
        this.title = title;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.url = url;
    }

    @Override
    public void run() {
        // shareWebLink takes image, title, link, then description, unlike this constructor's
        // title, image, description, link order; keep that mapping when editing.
        new ShareHelper(activity).shareWebLink(imageUrl, title, url, desc);
    }
}
