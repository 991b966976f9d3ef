/*
 * Shows a web page inside the host activity. It reads the "linkurl" and "title" extras from the
 * activity's Intent, sets the title text, and loads the URL after passing it through
 * KeyboardUtils.buildUrl. The WebView runs JavaScript, and any load that reports an SSL error is
 * cancelled.
 */
package com.cytarex.bspace.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;

public class PageFragment extends BaseFragment {
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.webView)
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_browser, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WebView is configured before loadUrl, so JavaScript and the SSL handling apply to
        // the first page.
        initWebView();
        Intent t = getActivity().getIntent();
        // Either extra may be absent. An empty title keeps the layout's own text, and an empty url
        // loads nothing.
        if (t != null) {
            String url = t.getStringExtra("linkurl");
            String title = t.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(KeyboardUtils.buildUrl(url).toString());
            }
        }
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load instead of continuing past the certificate
                // error.
                handler.cancel();
            }
        });
    }
}
