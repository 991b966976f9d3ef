/*
 * Detects the soft keyboard opening and closing by watching the visible height of an activity's
 * window on every global layout pass. The constructor installs the layout listener at once, and
 * setKeyboardChangeListener is the public entry that creates a helper and attaches the callback.
 * The first pass only records a baseline. Later passes fire a callback only when the height moves
 * by more than 200 pixels, and that height then becomes the new baseline.
 */
package com.cytarex.bspace.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软件盘变化检测
 */
public class SoftKeyboardHelper {

    private View decorView;
    /**
     * Zero means no baseline has been recorded yet; package-private.
     */
    int lastVisibleHeight;

    private OnKeyboardChangeListener listener;

    public SoftKeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect rect = new Rect();
                        // The visible frame leaves out the area covered by the keyboard, so its
                        // height shrinks while the keyboard is open.
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int visibleHeight = rect.height();
                        System.out.println("" + visibleHeight);
                        if (lastVisibleHeight == 0) {
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                        // 没有变化则不处理
                        if (lastVisibleHeight == visibleHeight) {
                            return;
                        }
                        // 变小超过200，视为软键盘显示
                        if (lastVisibleHeight - visibleHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;

                            return;
                        }
                        // 变大超过200，视为软键盘隐藏
                        if (visibleHeight - lastVisibleHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;

                            return;
                        }
                    }
                });

    }

    private void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The helper is not returned; it stays reachable through the layout listener it registered on
     * the decor view's tree observer.
     */
    public static void setKeyboardChangeListener(Activity activity,
                                                 OnKeyboardChangeListener listener) {
        SoftKeyboardHelper softKeyboardStateHelper = new SoftKeyboardHelper(
                activity);
        softKeyboardStateHelper.setListener(listener);
    }

    public interface OnKeyboardChangeListener {
        /**
         * The argument is the change in visible height in pixels, not a status bar height.
         */
        void onKeyboardShown(int statusBarHeight);

        void onKeyboardHidden(int statusBarHeight);
    }

}
