/*
 * Image view that, while pressed, shows its content description in a popup just above itself and
 * reports the start and end of the press to an optional TouchListener. onTouchEvent drives both:
 * showTip on down, and hideTip on up or cancel, with the single popupWindow field shared between
 * them.
 */
package com.dordator.housing.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.housing.common.R;

/**
 * 封装类,处理按住显示文字
 */

public class TouchImageView extends ImageView {

    /**
     * The current tip popup; a new one is made on each press that finds none showing.
     */
    PopupWindow popupWindow;
    private TouchListener touchListener;
    private Context context;

    public TouchImageView(Context context) {
        super(context);
        this.context = context;
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Other actions, such as moves, change nothing.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showTip();
                if (touchListener != null) {
                    touchListener.onTouchDown();

                }
                break;
            case MotionEvent.ACTION_UP:
                hideTip();
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hideTip();
                // Cancel reports onTouchUp just as a normal release does, so listeners always see
                // a matching end.
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
        }
        // Consuming every event, the down included, is what keeps the later up and cancel events
        // coming to this view.
        return true;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
         void onTouchDown();

         void onTouchUp();
    }


    private void showTip() {
        //根据contentDescription 显示提示
        CharSequence tipText = getContentDescription();
        // With no description there is no popup, but the touch listener still fires.
        if (tipText == null || tipText.length() == 0) {
            return;
        }
        // Stops a second popup from stacking while one is visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.c_tips_pop_window, null);

        TextView textView = (TextView) view.findViewById(R.id.item_view);
        textView.setText(tipText.toString());
        // The last argument true makes the popup focusable.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#90000000"));
        popupWindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Example: if the view's top is at 400 px on screen and dpToPx returns 100, the popup is
        // placed at y 300, with x equal to the view's left.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1] - DisplayUtils.dpToPx(context, 50));
    }

    /**
     * Does nothing when no popup has been made or it is already dismissed.
     */
    private void hideTip() {
        //隐藏提示
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
