/*
 * Shows a web page in a WebView and lets page scripts call back into the app through this
 * activity, exposed as "kjjAndroid". onCreate reads the launch extras, builds the start URL
 * (tagging DOMAIN pages with os=app), loads it and configures the WebView, and setupWebView
 * installs the navigation and chrome clients. onPageStarted records currentPageUrl, which
 * isAppDomainPage checks before the bridge hands out the uid or token or updates stored flags.
 * File uploads go from the chrome client to launchFileChooser, which keeps a pending callback and
 * a camera output Uri, and come back through onActivityResult.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ActivityStackManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CustomActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 网页浏览器
 * </p>
 */
public class BrowserActivity extends BaseActivity {

    public static final String TAG = "BrowserActivity";
    private static final String OS_APP_PATH_SUFFIX = "/?os=app";
    /**
     * Added when the URL already has a query, so "...?id=5" becomes "...?id=5&os=app".
     */
    private static final String OS_APP_QUERY_SUFFIX = "&os=app";
    private static final String DOMAIN = "cytarex.com";
    /**
     * A page navigates to this pseudo-URL to ask for a back step; shouldOverrideUrlLoading handles
     * it and never loads it.
     */
    private static final String GO_BACK_URL = "android://goback";
    /**
     * The same code is used by launchFileChooser and onActivityResult to match the chooser result.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleView;
    @InjectView(value = R.id.webView)
    private WebView webView;
    @InjectView(value = R.id.web_title)
    private CustomActionBar titleBar;
    private String originalUrl = "";
    private String pageTitle = "";
    private String titleBarFlag = "";
    /**
     * Only the exact string "false" turns on the os=app tagging in onCreate and
     * shouldOverrideUrlLoading; null or any other value leaves URLs unchanged.
     */
    private String appendOsParam = "false";
    /**
     * volatile because onPageStarted writes it on the UI thread, while JavaScript bridge methods
     * read it on the WebView's background thread.
     */
    private volatile String currentPageUrl = "";
    /**
     * Read from the "fromAuditingActivity" extra, defaulting to 0; webFinish("1") skips opening
     * AuditingActivity when it is 1.
     */
    private int fromAuditing;
    /**
     * Pending upload callbacks: the single-Uri form is set by openFileChooser and the array form
     * by onShowFileChooser, and each is set to null once it has been answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Camera output location given to camera apps, returned to the page when an OK result carries
     * no data.
     */
    private Uri cameraImageUri;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        final Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("linkurl");
            // The tagging flag comes from the extra keyed "true", the same extra that is read
            // again as titleBarFlag below.
            appendOsParam = intent.getStringExtra("true");
            if ("false".equals(appendOsParam)) {
                if (!TextUtils.isEmpty(url)) {
                    // Skips URLs that already end in "os=app", so a link passed back in does not
                    // get a second parameter.
                    if (!url.endsWith(OS_APP_QUERY_SUFFIX.substring(1))) {
                        if (url.contains("?")) {
                            // Only URLs containing DOMAIN are tagged; other hosts load unchanged.
                            if (url.contains(DOMAIN)) {
                                url = url + OS_APP_QUERY_SUFFIX;
                            }
                        } else {
                            if (url.contains(DOMAIN)) {
                                url = url + OS_APP_PATH_SUFFIX;
                            }
                        }
                    }
                }
            }
            pageTitle = intent.getStringExtra("title");
            titleBarFlag = intent.getStringExtra("true");
            // Only "false" hides the title bar; a missing extra or any other value shows it.
            if (titleBarFlag != null && "false".equals(titleBarFlag)) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
            titleView.setText(pageTitle);

            if (!TextUtils.isEmpty(url)) {
                // The same built URL is stored in originalUrl, which navigation compares against
                // to decide whether to clear the title.
                webView.loadUrl(KeyboardUtils.buildUrl(url).toString());
                originalUrl = KeyboardUtils.buildUrl(url).toString();
            }
        }

        webView.getSettings().setJavaScriptEnabled(true);


        webView.getSettings().setDomStorageEnabled(true);

        // Allows 8 MB of app cache, kept in the app's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAppCacheEnabled(true);


        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);


        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        //设置数据库的路径
        webSettings.setDatabasePath(dir);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);

        // Installs the back button, the WebView and chrome clients, and the JavaScript bridge.
        setupWebView();
        fromAuditing = intent.getIntExtra("fromAuditingActivity", 0);
    }

    private void setupWebView() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto and tel links go to an external app; if none can handle them the error is
                // logged and the WebView stays on the current page.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No activity to handle " + url, e);
                    }
                } else if (GO_BACK_URL.equals(url)) {
                    // With no history left the activity closes with RESULT_OK; otherwise it steps
                    // back one page.
                    if (!webView.canGoBack()) {
                        BrowserActivity.this.setResult(RESULT_OK);
                        BrowserActivity.this.finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    // The same os=app tagging as onCreate, except it skips a URL that contains
                    // "os=app" anywhere, not only at the end.
                    if ("false".equals(appendOsParam)) {
                        if (url.contains(DOMAIN) && !url.contains(OS_APP_PATH_SUFFIX.substring(1)) && !url.contains(OS_APP_QUERY_SUFFIX)) {
                            url = url + (url.contains("?") ? OS_APP_QUERY_SUFFIX : BrowserActivity.OS_APP_PATH_SUFFIX);
                        }
                    }
                    // Every other link loads in this WebView, and returning true keeps the system
                    // from handing it to an external browser.
                    webView.loadUrl(url);
                    // Clears the title on any page other than the start URL; goBackOrFinish puts
                    // pageTitle back.
                    if (!originalUrl.equals(url)) {
                        titleView.setText("");
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the page loads so isAppDomainPage judges bridge calls by the
                // page now loading.
                currentPageUrl = url;
                showLoading(false);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();

                super.onPageFinished(view, url);
            }
        });
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Alerts are not shown; the message is logged and confirmed at once so the page
                // script carries on.
                MessageUtils.logInfoWithTag(TAG, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
                BrowserActivity.this.uploadMessage = uploadMessage;
                launchFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                BrowserActivity.this.uploadMessage = uploadMsg;
                launchFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                BrowserActivity.this.uploadMessage = uploadMsg;
                launchFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the callback will be answered, which
                // onActivityResult does later.
                uploadMessageAboveL = filePathCallback;
                launchFileChooser();
                return true;
            }
        };
        webView.setWebChromeClient(wvcc);
        // The activity itself is the bridge object, so page scripts can call each
        // @JavascriptInterface method below as kjjAndroid.name(...).
        webView.addJavascriptInterface(this, "kjjAndroid");
    }

    private boolean isAppDomainPage() {
        String url = currentPageUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // The leading dot means a host such as "notcytarex.com" does not match, while
        // "m.cytarex.com" does.
        return host.equals(DOMAIN) || host.endsWith("." + DOMAIN);
    }

    @JavascriptInterface
    public String getUid() {
        // Off-domain pages get ""; on-domain pages get the stored uid, with a login toast when it
        // is empty.
        if (!isAppDomainPage()) {
            return "";
        }
        String uid = PreferUserUtils.getInstance(BrowserActivity.this).getUid();
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(BrowserActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        return uid;
    }

    @JavascriptInterface
    public String getTokenForWeb() {
        // Same gate as getUid: off-domain pages get "" instead of the stored token.
        if (!isAppDomainPage()) {
            return "";
        }
        String token = PreferUserUtils.getInstance(BrowserActivity.this).getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(BrowserActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        return token;
    }

    @JavascriptInterface
    public void webFinish() {
        // Closes the page and reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        BrowserActivity.this.finish();
    }

    @JavascriptInterface
    public void webFinish(String flag) {
        // "1" opens AuditingActivity and closes this screen unless it was opened from auditing;
        // "2" and "3" post a PositionEvent and open the agreement or contract list while staying
        // open; other flags do nothing.
        if ("1".equals(flag) && fromAuditing != 1) {
            startActivity(new Intent(this, AuditingActivity.class));
            setResult(RESULT_OK);
            finish();
        } else if ("2".equals(flag)) {
            EventBus.getDefault().post(new Events.PositionEvent(true));
            startActivity(new Intent(this, MyAgreementActivity.class));//跳转到我的协议
        } else if ("3".equals(flag)) {
            EventBus.getDefault().post(new Events.PositionEvent(true));
            startActivity(new Intent(this, ContractListActivity.class));//跳转到我的合同
        }
    }

    @JavascriptInterface
    public void paymentSubmitWebCallBack() {
        Intent intent = new Intent(this, PaymentSubmitActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void intentDetailWebCallBack(String tid) {
        Intent intent = new Intent(this, IntentDetailsActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    @JavascriptInterface
    public void intentClaimCallBack() {
        Intent intent = new Intent(this, PassengerSourceFoyerActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @JavascriptInterface
    public void isJurisdiction() {
        // Each permission is requested separately with its own request code, only on API 23 and
        // later and only when it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(BrowserActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AppConstants.permissionRequestFifth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(BrowserActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.CAMERA}, AppConstants.permissionRequestSecond);
    }

    @JavascriptInterface
    public void spaceDetailWebCallBack(String kjid, String typeid, String title) {
        Intent intent = null;
        // typeid "11" opens OfficeBSpaceDetailActivity and any other value opens
        // SpaceDetailsActivity; both overloads pass kjid and typeid the same way.
        if ("11".equals(typeid)) {
            intent = new Intent(this, OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", kjid);
        intent.putExtra("typeid", typeid);
        startActivity(intent);
    }

    @JavascriptInterface
    public void spaceDetailWebCallBack(String kjid, String typeid) {
        Intent intent = null;
        if ("11".equals(typeid)) {
            intent = new Intent(this, OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", kjid);
        intent.putExtra("typeid", typeid);
        startActivity(intent);
    }

    @JavascriptInterface
    public void addShare(final String title, final String img, final String text, final String url) {
        MessageUtils.logErrorWithTag(TAG, title);
        MessageUtils.logErrorWithTag(TAG, img);
        MessageUtils.logErrorWithTag(TAG, text);
        MessageUtils.logErrorWithTag(TAG, url);
        // Bridge calls arrive off the UI thread, so the share dialog is started through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareHelper(BrowserActivity.this).shareWebLink(img, title, url, text);
            }
        });

    }

    @JavascriptInterface
    public void toMyAgreementActivity() {
        // Opens the agreement screen, then closes every activity tracked by ActivityStackManager
        // as well as this one.
        startActivity(new Intent(context, MyAgreementActivity.class));//跳转到我的协议
        ActivityStackManager.getInstance().finishAllActivities();
        finish();
    }

    @JavascriptInterface
    public void RefreshIdentity(String isRealIdentity, String authuser) {
        // Off-domain pages are ignored without a reply; otherwise both values are stored and a
        // ReadyEvent tells listeners to refresh.
        if (!isAppDomainPage()) {
            return;
        }
        MessageUtils.logErrorWithTag("mytest", "RefreshIdentity   isRealIdentity=" + isRealIdentity + "        authuser" + authuser);
        PreferUserUtils.getInstance(this).setAuthUser(authuser);
        PreferUserUtils.getInstance(this).setRealIdentity(isRealIdentity);
        EventBus.getDefault().post(new Events.ReadyEvent(true));
    }

    @JavascriptInterface
    public void RefreshCredit(String isCredit) {
        // Same domain gate; stores the credit flag and posts an EnableEvent.
        if (!isAppDomainPage()) {
            return;
        }
        MessageUtils.logErrorWithTag("mytest", "isCredit     =" + isCredit);
        PreferUserUtils.getInstance(this).setCredit(isCredit);
        EventBus.getDefault().post(new Events.EnableEvent(true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through web history before it closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
        }
        return false;
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            // Puts back the launch title that navigation may have cleared.
            titleView.setText(pageTitle);
        } else {
            setResult(RESULT_OK);
            BrowserActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep destroy from running twice on the same WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Nothing is pending, so there is no callback to answer.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // null when the user cancelled or the result carries no data Uri.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();

            // The Uri[] callback is answered first when it is pending.
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                Log.e("result", "" + result);
                // An OK result with no data Uri means the camera wrote to cameraImageUri; a cancel
                // passes null.
                if (result == null) {
                    uploadMessage.onReceiveValue(resultCode == RESULT_OK ? cameraImageUri : null);
                    uploadMessage = null;
                    Log.e("imageUri", "" + cameraImageUri);
                } else {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult (int requestCode, int resultCode, Intent intent){
        // Returns unless this is the chooser result and a Uri[] callback is waiting.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // An OK result with no intent is taken as a camera capture saved to cameraImageUri.
            if (intent == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData holds a multi-select result, one Uri per item; if a data string is also
                // present, it replaces them with a single-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Either branch answers the callback exactly once, with null on cancel, and clears it so
        // the next upload request starts fresh.
        if (results != null) {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        } else {
            Uri[] uris = null;
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        }
    }

    private void launchFileChooser () {
        // Camera photos go to a "MyApp" folder under the public Pictures directory, which is
        // created if it is missing.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");// 存放照相后的图片的目录
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // A timestamped name gives each request its own file, for example IMG_<millis>.jpg.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        // Before Android N a file Uri is used; from N on, file Uris passed to other apps throw
        // FileUriExposedException, so a FileProvider content Uri is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraImageUri = Uri.fromFile(file);//Uri 文件
        } else {
            cameraImageUri = FileProvider.getUriForFile(BrowserActivity.this,//FileProvider 共享文件
                    "com.dordator.officialagent.fileprovider", file);
        }

        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Builds one explicit capture intent for each camera app, each told to write to
        // cameraImageUri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The gallery picker is the main chooser target, and the camera intents are added as extra
        // initial choices.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }
}
