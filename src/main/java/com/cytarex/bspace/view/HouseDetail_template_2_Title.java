/*
 * Single-title variant that inflates its own layout and reads only the size, colour and text
 * entries of the shared House_Detail_Title attributes, at the same indices 0, 2 and 4 the
 * two-title view uses. setTitle replaces the text at runtime.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;

public class HouseDetail_template_2_Title extends LinearLayout {
    private int titleSize;
    private int titleColor;
    private String title;
    TextView titleView;

    public HouseDetail_template_2_Title(Context context) {
        super(context);
        initView(context);
    }

    public HouseDetail_template_2_Title(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetail_template_2_Title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.house_title_template_2_layout, this, true);
        // Reuses the title_chinese id, which must exist in this layout.
        titleView = findViewById(R.id.title_chinese);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only indices 0, 2 and 4 are read, so the other entries of this styleable have no
            // effect here; the default size is 16 sp converted to pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.House_Detail_Title);  //自定义属性声明

            //标题大小
            titleSize = (int) typedArray.getDimension(0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            //标题颜色
            titleColor = typedArray.getColor(2, getResources().getColor(R.color.setting_text_color));
            //中文内容
            title = typedArray.getString(4);
            typedArray.recycle();

            titleView.setTextColor(titleColor);
            // Applied in pixels since the size was read in pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setText(title);
        }
    }

    public void setTitle(String content) {
        // Safe to call after any constructor, because initView always runs first.
        titleView.setText(content);
    }
}
