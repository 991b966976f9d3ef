/*
 * An image view that catches any exception thrown while drawing and logs it. If the current
 * drawable holds a recycled bitmap, it clears the image and draws once more. A second failure in
 * that retry is not caught and propagates.
 */
package com.dordator.core.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dordator.core.log.Logger;

/**
 * 解决 onDraw 时崩溃的问题.
 */
public class MyAppCompatImageView extends AppCompatImageView {

    public MyAppCompatImageView(Context context) {
        super(context);
    }

    public MyAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

            Logger.logError(e);

            // 增加崩溃恢复功能, 原理：重新设置bitmap的, 增加日志的输出，方面分析错误信息
            Drawable d = getDrawable();

            // Only bitmap drawables are checked. Any other drawable is drawn again as it is.
            if (d instanceof BitmapDrawable) {

                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

                if (bitmap != null && bitmap.isRecycled()) {

                    // A recycled bitmap can no longer be drawn, so the image is cleared before the
                    // retry below.
                    setImageBitmap(null);

                    Logger.logDebug(" onDraw reset imageBitmap id:" + getId());
                }
            }

            // 再次刷新view
            super.onDraw(canvas);
        }
    }
}
