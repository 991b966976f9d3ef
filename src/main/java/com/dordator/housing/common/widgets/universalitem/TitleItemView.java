/*
 * Shows a single title line. Every constructor leads to the three-argument one, which inflates the
 * title layout and keeps its TextView for setTitle.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

/**
 *
 * 描述：title条目公用视图
 */
public class TitleItemView extends LinearLayout {

    private TextView tv_title;


    public TitleItemView(Context context) {
        // Passing null attributes and style 0 lets all constructors share one initView call, so
        // the layout is not inflated twice.
        this(context, null, 0);
    }

    public TitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c_universa_item_title, this, true);

        // Looked up once here; setTitle relies on this view existing in the inflated layout.
        tv_title = (TextView) ViewUtils.findView(view, R.id.tv_title);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

}
