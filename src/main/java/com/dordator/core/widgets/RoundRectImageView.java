/*
 * Draws its image clipped to a rounded rectangle scaled to the view size, with an optional crop
 * that leaves only one side's corners rounded. onDraw takes a Bitmap from a Glide or plain bitmap
 * drawable, or reuses the last one for a TransitionDrawable. It passes the bitmap with radius and
 * halfType to createRoundBitmap and stretches the result over the view bounds. Other drawable
 * types, or no drawable, fall back to the parent's drawing.
 */
package com.dordator.core.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

/**
 * 自定义控件，支持和glide结合使用，取出来的drawable不是BitmapDrawable，而是GlideBitmapDrawable所以要做强转处理
 */
public class RoundRectImageView extends AppCompatImageView {
    public enum HalfType {
        LEFT, RIGHT, TOP, BOTTOM, ALL;
    }

    /**
     * Defaults to 0, giving square corners until setRadius is called.
     */
    private int radius;
    private Paint paint;
    /**
     * Kept across draws so a TransitionDrawable, whose own bitmap is not read, reuses the last
     * bitmap seen.
     */
    private Bitmap currentBitmap;

    private HalfType halfType = HalfType.ALL;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        paint = new Paint();
    }

    private void init(Context context) {
    }

    /**
     * 动态的设置圆角的半径
     */
    public RoundRectImageView setRadius(int radius){
        this.radius = radius;
        return this;
    }

    /**
     * 动态的设置imageview那一个半圆角有效
     */
    public RoundRectImageView setHalfType(HalfType type){
        this.halfType = type;
        return this;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof GlideBitmapDrawable) {
                currentBitmap = ((GlideBitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof TransitionDrawable) {
                // 沿用上一次取到的bitmap
            } else if (drawable instanceof BitmapDrawable) {
                currentBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Any other drawable (vector, color, shape) is drawn by the parent class.
                super.onDraw(canvas);
                return;
            }
            // If a TransitionDrawable appears before any bitmap was cached, nothing is drawn.
            if (currentBitmap != null) {
                Bitmap roundBitmap = createRoundBitmap(currentBitmap, radius,
                        halfType, getWidth(), getHeight());

                // src is the possibly cropped bitmap and dst the whole view, so a cropped result
                // is stretched back to full size. For a 200x100 view with radius 20 and LEFT, the
                // 180x100 result fills 200x100.
                Rect src = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());
                Rect dst = new Rect(0, 0, getWidth(), getHeight());

                paint.reset();
                canvas.drawBitmap(roundBitmap, src, dst, paint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 获得圆角的bitmap
     *
     * @param bitmap    原始的bitmap
     * @param radius    圆角的半径
     * @param type      那一部分是画圆角半圆
     * @param widthSize view的宽
     * @param heightSize view的高
     */
    public static Bitmap createRoundBitmap(Bitmap bitmap, int radius, HalfType type, int widthSize,
                                           int heightSize) {
        // A new ARGB_8888 bitmap the size of the view is allocated on each call. It starts fully
        // transparent.
        Bitmap output = Bitmap.createBitmap(widthSize, heightSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, widthSize, heightSize);
        final RectF rectf = new RectF(rect);

        paint.setAntiAlias(true);
        // The opaque rounded rectangle acts as a mask. SRC_IN keeps the source bitmap only where
        // the mask is, and a null source rect scales the whole bitmap into the view rect without
        // keeping its aspect ratio.
        canvas.drawRoundRect(rectf, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);

        // ALL matches no case and keeps every corner rounded. The other types cut radius pixels
        // off the opposite side, so radius must stay below the width or height being cut.
        switch (type) {
            case LEFT:
                output = Bitmap.createBitmap(output, 0, 0, widthSize - radius, heightSize);
                break;
            case RIGHT:
                output = Bitmap.createBitmap(output, radius, 0, widthSize - radius,
                        heightSize);
                break;
            case TOP:
                output = Bitmap.createBitmap(output, 0, 0, widthSize, heightSize - radius);
                break;
            case BOTTOM:
                output = Bitmap.createBitmap(output, 0, radius, widthSize,
                        heightSize - radius);
                break;
        }
        return output;
    }
}
