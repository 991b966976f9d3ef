/*
 * Draws the image as a circle by painting the bitmap through a shader into a filled circle, scaled
 * to cover the smaller side and centred, with an optional ring drawn over the edge. Anything that
 * is not a BitmapDrawable, such as no image yet, is drawn the normal way by NetworkImageView.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形头像: an image (local, or loaded from a URL through Volley with default and error images)
 * drawn as a circle, centre-cropped, with an optional border ring.
 */
public class CircleImageView extends NetworkImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * In pixels. Zero means no ring is drawn, and the image then fills the whole radius.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderWidth = 0;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        if (borderWidth == 0) {
            // The first colour set also turns the ring on at 1 dp, for example 2 px at density 2.
            // Later calls keep the width already set.
            borderWidth = (int) (getResources().getDisplayMetrics().density * 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // Falls back to the normal drawing, so placeholder drawables that are not bitmaps still
        // appear.
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Taking the larger factor makes the bitmap cover the circle, in the manner of
        // centre-crop. For a 100 × 100 view and a 200 × 100 bitmap, the scale is max(0.5, 1) = 1.
        float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap. In the example above, x moves by (100 − 200) / 2 = −50, so
        // the middle 100 columns show.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        // The image circle is shrunk by the ring width so the ring does not cover it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so a radius of radius − borderWidth/2 makes the
            // ring span exactly from the image edge out to the view's edge.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
        }
    }
}
