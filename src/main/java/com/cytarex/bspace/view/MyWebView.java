/*
 * A WebView that wraps an HTML fragment in a styled div before loading it, and reports whether its
 * content is taller than the view. On every touch it asks its parents not to intercept, so it can
 * scroll inside a ScrollView.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyWebView(Context context, AttributeSet attrs, int defStyle,boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}


	/**
	 * 是否可以滚动
	 * @return 可以滚动返回true,否则返回false
	 */
	public boolean isScrollable(){
		// The range exceeds the extent only when the content overflows the visible height.
		return (computeVerticalScrollRange() == computeVerticalScrollExtent())?false:true;
	}
	public void loadStyledText(String data){
		StringBuilder sb = new StringBuilder();
		sb.append("<div style=\"font-size:14px;color:#5b5e67;line-height:25px;\">");
		sb.append(data);
		sb.append("</div>");
		// The fragment is inserted as markup unchanged and loaded with no base URL.
		super.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);


	}
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		/**
		 * 禁止父容器（如ScrollView）拦截触摸事件
		 */
		requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(evt);
	}
}
