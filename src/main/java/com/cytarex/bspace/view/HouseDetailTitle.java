/*
 * Two-line title view whose main and secondary text, sizes, colours and secondary visibility come
 * from XML attributes. Every constructor inflates the layout into this view and looks up both
 * TextViews. Only the two- and three-argument constructors then read the attributes, and only when
 * attrs is non-null, so a view created with the one-argument constructor keeps the layout's own
 * values.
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

public class HouseDetailTitle extends LinearLayout {
    private int chineseTitleSize;
    private int chineseTitleColor;
    private int englishTitleSize;
    private int englishTitleColor;
    private String englishTitle;
    private String chineseTitle;
    private boolean hideEnglishTitle;

    /**
     * Resolved by initView; both must exist before applyAttributes runs.
     */
    TextView chineseTitleView,englishTitleView;

    public HouseDetailTitle(Context context) {
        super(context);
        initView(context);
    }

    public HouseDetailTitle(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HouseDetailTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context);
        applyAttributes(context,attrs);
    }

    private void initView(Context context){
        // Inflates with this view as root and attaches, so the layout's children become children
        // of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.house_title_layout,this,true);
        chineseTitleView = findViewById(R.id.title_chinese);
        englishTitleView = findViewById(R.id.title_english);
    }

    private void applyAttributes(Context context,AttributeSet attrs) {
        if (attrs != null) {
            // Indices 0 to 6 are positions in the House_Detail_Title styleable array and must
            // match its attribute order; the default sizes of 16 sp and 8 sp are converted to
            // pixels to match getDimension's result.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.House_Detail_Title);
            //中文大小
            chineseTitleSize = (int) typedArray.getDimension(0,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
            //英文大小
            englishTitleSize = (int) typedArray.getDimension(1,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,8,getResources().getDisplayMetrics()));
            //中文颜色
            chineseTitleColor = typedArray.getColor(2,getResources().getColor(R.color.tab_checked));
            //英文颜色
            englishTitleColor = typedArray.getColor(3,getResources().getColor(R.color.tab_checked));
            //中文内容
            chineseTitle = typedArray.getString(4);
            //英文内容
            englishTitle = typedArray.getString(5);
            //是否隐藏英文
            hideEnglishTitle = typedArray.getBoolean(6,false);
            // All values are copied into fields before recycling, since the TypedArray must not be
            // used afterwards.
            typedArray.recycle();

            //开始给控件设置属性
            //中文
            chineseTitleView.setTextColor(chineseTitleColor);
            // The size is applied in pixels because getDimension and applyDimension both return
            // pixels; passing it as sp would scale it a second time.
            chineseTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,chineseTitleSize);
            // A missing text attribute yields null from getString, which the TextView shows as
            // empty text.
            chineseTitleView.setText(chineseTitle);

            //英文
            englishTitleView.setTextColor(englishTitleColor);
            englishTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,englishTitleSize);
            englishTitleView.setText(englishTitle);

            if (hideEnglishTitle){
                englishTitleView.setVisibility(GONE);
            }else {
                englishTitleView.setVisibility(VISIBLE);
            }

        }
    }
}
