/*
 * A GridView that measures tall enough to show every row, for use inside a parent that scrolls.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * 让GridView按内容展开高度，显示全部行
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The two top bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
		// that fits. With AT_MOST the grid reports its full content height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
