/*
 * EditText with a search icon on the left and a clear icon on the right, shown while there is
 * text; lifting a finger over the clear icon empties the field. It listens to its own text changes
 * as a TextWatcher, and those changes and focus changes both reset the compound drawables. Icons
 * set in XML are kept, and app mipmaps fill in any missing one.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.spaceagent.R;

public class MyClearEditText extends EditText implements TextWatcher {
    /**
     * Kept in fields so the clear icon can be removed and re-added without being loaded again.
     */
    private Drawable searchDrawable, clearDrawable;///清空搜索输入框的图标

    public MyClearEditText(Context context) {
        this(context, null);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }


    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
        this.addTextChangedListener(this);// 设置监听
    }

    /**
     * 当editText获得/失去焦点时会调用该方法
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Shown only when the field gains focus with text in it; losing focus always hides it.
        if (focused && !getText().toString().equals(""))
            setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, clearDrawable, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
    }

    /**
     * 初始化所需drawable
     */
    private void initDrawables(Context context) {
        // Indexes 0 and 2 are the left and right compound drawables from XML. The right one is
        // removed just below, so the field starts without the clear icon.
        searchDrawable = getCompoundDrawables()[0];
        clearDrawable = getCompoundDrawables()[2];
        if (searchDrawable == null)
            searchDrawable = ContextCompat.getDrawable(context,R.mipmap.sa_search_magnifier);//搜索图标
        if (clearDrawable == null)
            clearDrawable = ContextCompat.getDrawable(context,R.mipmap.sa_search_close1);
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 9));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon whenever text is non-empty, even without focus, for example after
        // setText from code.
        if (s.length() > 0)
            setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, clearDrawable, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在 EditText的宽度 -图标到控件右边的间距 -图标宽度 和
     * EditText的宽度 - 图标到控件右边的间距之间离我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With width 400, total right padding 60 and right padding 10, x must fall between 340
            // and 390. When the clear icon is hidden, both bounds are equal, so no tap clears. The
            // event still reaches EditText afterwards.
            if (event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
