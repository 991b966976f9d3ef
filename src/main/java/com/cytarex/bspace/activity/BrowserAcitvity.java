/*
 * Shows a web page inside a WebView and lets that page call back into the app. onCreate reads the
 * URL, title and flags from the launching intent, loads the page, and exposes this activity to
 * page scripts under the name "kjjAndroid". Through that bridge a page can read the stored uid and
 * token, close the screen with RESULT_OK, open space or intent detail screens, and start a share.
 * addListener runs first and installs a BrowserWebViewClientLite, but onCreate then sets a
 * BrowserWebViewClient, which replaces it. Page alert() calls are logged and confirmed without
 * showing a dialog.
 */
package com.cytarex.bspace.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CustomActionBar;
import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 类说明：web浏览
 *
 */
public class BrowserAcitvity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = BrowserAcitvity.class.getName();

    @InjectView(R.id.webView)
    WebView webView;

    @InjectView(R.id.common_text_tv)
    TextView titleTv;

    /**
     * Holds the same URL string that onCreate passes to loadUrl.
     */
    String urlWeb = "";
    private String homeTitle = "";
    private String isDisplayTile = "";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(R.id.web_title)
    private CustomActionBar webTitle;

    String isAddTag = "false";

    /**
     * Appended to the link only when the intent's flag equals "false"; for example, "h/p" becomes
     * "h/p/?os=app".
     */
    String WEB_END_URL = "/?os=app";


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        addListener();
        // JavaScript must be enabled for the page to reach the "kjjAndroid" bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new JsAlertChromeClient());
        // Page scripts call the @JavascriptInterface methods below as kjjAndroid.getUid() and so
        // on; on Android 4.2 and later, only annotated public methods are visible to the page.
        webView.addJavascriptInterface(this, "kjjAndroid");
        Intent intent = getIntent();
        if (null != intent) {
            String url = intent.getStringExtra("linkurl");
            // isAddTag and isDisplayTile are both read from the extra keyed "true"; a missing
            // extra gives null, which leaves the URL unchanged and keeps the title bar visible.
            isAddTag = intent.getStringExtra("true");
            if ("false".equals(isAddTag)) {
                url = url + WEB_END_URL;
            }
            homeTitle = intent.getStringExtra("title");
            isDisplayTile = intent.getStringExtra("true");

            // The action bar is hidden only when the value is exactly "false"; null or any other
            // value shows it.
            if (null != isDisplayTile && "false".equals(isDisplayTile)) {
                webTitle.setVisibility(View.GONE);
            } else {
                webTitle.setVisibility(View.VISIBLE);
            }

            titleTv.setText(homeTitle);
            if (!TextUtils.isEmpty(url + WEB_END_URL)) {
                webView.loadUrl(KeyboardUtils.buildUrl(url).toString());
                urlWeb = KeyboardUtils.buildUrl(url).toString();
            }
        }
    }

    /**
     * Returns the stored uid even when it is empty, so the page must handle an empty string; the
     * toast only asks the user to log in.
     */
    @JavascriptInterface
    public String getUid() {
        String user_id = PreferUserUtils.getInstance(this).getUid();
        if (TextUtils.isEmpty(user_id)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        return user_id;
    }

    @JavascriptInterface
    public String getTokenForWeb() {
        String token_id = PreferUserUtils.getInstance(this).getToken();
        if (TextUtils.isEmpty(token_id)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        return token_id;
    }

    /**
     * Lets the page close this screen and report RESULT_OK to the caller.
     */
    @JavascriptInterface
    public void webFinish() {
        this.setResult(Activity.RESULT_OK);
        finish();
    }

    @JavascriptInterface
    public void intentDetailWebCallBack(String ti) {
        Intent intent = new Intent(this, IntentDetailsActivity.class);
        intent.putExtra("tid", ti);
        startActivity(intent);
    }

    /**
     * A typeid of "11" opens OfficeBSpaceDetailActivity and anything else opens
     * SpaceDetailsActivity; the two-argument overload below routes the same way and passes the
     * same two extras.
     */
    @JavascriptInterface
    public void spaceDetailWebCallBack(String k1, String k2, String k3) {
        Intent intent = null;
        if ("11".equals(k2)) {
            intent = new Intent(this, OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", k1);
        intent.putExtra("typeid", k2);
        startActivity(intent);
    }

    @JavascriptInterface
    public void spaceDetailWebCallBack(String k1, String k2) {
        Intent intent = null;
        if ("11".equals(k2)) {
            intent = new Intent(this, OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", k1);
        intent.putExtra("typeid", k2);
        startActivity(intent);
    }

    private void addListener() {
        backBtn.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClientLite(this));
    }

    /**
     * 分享回调
     *
     * @param title    分享标题
     * @param desc     分享描述
     * @param url      分享链接
     * @param imageUrl 图片地址
     */
    @JavascriptInterface
    public void addShare(String title, String desc, String url, String imageUrl) {
        MessageUtils.logInfoWithTag(TAG, title);
        MessageUtils.logInfoWithTag(TAG, desc);
        MessageUtils.logInfoWithTag(TAG, url);
        MessageUtils.logInfoWithTag(TAG, imageUrl);
        // Bridge methods are called on a WebView background thread, so the share is posted to the
        // UI thread; note that ShareRunnable receives imageUrl before desc and url.
        runOnUiThread(new ShareRunnable(this, title, imageUrl, desc, url));
    }

    @Override
    public void onClick(View v) {
        // Only backBtn registers this listener, so any click here closes the screen.
        finish();
    }

    final class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true marks the alert as handled, so no dialog appears and the page's
            // alert() returns once confirm() is called.
            MessageUtils.logErrorWithTag("xxxx", message);
            result.confirm();
            return true;
        }
    }
}
