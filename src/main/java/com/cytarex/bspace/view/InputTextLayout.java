/*
 * Detects the soft keyboard by watching this layout's bottom edge on each layout pass and reports
 * changes to a KeyboardStateListener. The largest bottom seen is kept as the baseline. A smaller
 * bottom counts as the keyboard being shown, and a return to the baseline after that counts as it
 * being hidden.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InputTextLayout extends RelativeLayout {

    /**
     * These byte values reach onStateChanged widened to int.
     */
    public static final byte STATE_KEYBOARD_SHOWN = -3;
    public static final byte STATE_KEYBOARD_HIDDEN = -2;
    public static final byte STATE_INIT = -1;

    private KeyboardStateListener stateListener;

    /**
     * Largest bottom edge seen so far.
     */
    private int baseHeight;
    private boolean keyboardShown;
    private boolean initialized;

    public InputTextLayout(Context context) {
        super(context);
    }

    public InputTextLayout(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 监听一下根布局的onLayout事件，调用回调方法
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized) {//首次布局的底部作为基准值
            // Example: a first layout with bottom 1800 sets the baseline and reports STATE_INIT, a
            // later bottom of 1000 reports STATE_KEYBOARD_SHOWN, and a return to 1800 reports
            // STATE_KEYBOARD_HIDDEN.
            baseHeight = b;
            initialized = true;
            if (stateListener != null) {
                stateListener.onStateChanged(STATE_INIT);
            }
        } else {
            // The baseline only grows, so a taller layout becomes the new reference.
            baseHeight = baseHeight < b ? b : baseHeight;
        }
        // Fires on every layout pass while the bottom stays below the baseline, so the shown state
        // can be reported more than once.
        if (initialized && baseHeight > b) {
            // 键盘弹起的情况：底部比基准值小的话算弹出
            keyboardShown = true;
            if (stateListener != null) {
                stateListener.onStateChanged(STATE_KEYBOARD_SHOWN);
            }
        }
        // keyboardShown keeps the hidden state from being reported unless a shown state came
        // first.
        if (initialized && keyboardShown && baseHeight == b) { // 键盘隐藏的情况：恢复到基准值算关闭
            keyboardShown = false;
            if (stateListener != null) {
                stateListener.onStateChanged(STATE_KEYBOARD_HIDDEN);
            }
        }
    }

    /**
     * 通过回调接口通知键盘的状态
     */
    public interface KeyboardStateListener {
        void onStateChanged(int state);
    }

}
