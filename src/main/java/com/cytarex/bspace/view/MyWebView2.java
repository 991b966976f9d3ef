/*
 * The same as MyWebView except for smaller grey text and touch handling. This view never consumes
 * touches, so every touch goes back to its parents and the page cannot be scrolled or tapped
 * directly.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView2 extends WebView {

    public MyWebView2(Context context) {
        super(context);
    }

    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyWebView2(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

	/**
	 * 是否可以滚动
	 *
	 * @return 可以滚动返回true, 否则返回false
	 */
	public boolean isScrollable() {
		// True when the content height exceeds the visible height.
		return !(computeVerticalScrollRange() == computeVerticalScrollExtent());
	}

	public void loadStyledText(String data) {
		StringBuilder sb = new StringBuilder();
		sb.append("<div style=\"font-size:13px;color:#666666;line-height:25px;\">");
		sb.append(data);
		sb.append("</div>");
		// The fragment is inserted as markup unchanged and loaded with no base URL.
		super.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

	}

	/**
	 * Because super is never called, the WebView performs no scrolling or tap handling from touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//不处理触摸事件，交由父容器（如ScrollView）处理
		return false;
	}
}
