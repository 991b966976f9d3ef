/*
 * A drawing view. Touch events extend a single Path, and drawContent paints the optional stamp and
 * then that path. It paints on screen in onDraw and also into an offscreen bitmap the size of the
 * view. ensureCache builds that cache lazily through getCachebBitmap, redrawCache repaints it
 * after every touch or stamp change, and release or any size change drops it. isSignature records
 * whether anything was stroked or stamped, and saveBitmapToFile writes the cache as a PNG.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名板：手指写下的笔画画进一张与视图同大的位图；可先放一张签章图（setSignatureBitmap），
 * 画在签名偏移处。getIsSignature() 表示是否已写过或放了签章，saveBitmapToFile 把位图存成 PNG。
 */
public class Signature extends View {
    /**
     * The stroke is 4dp wide, so 12px at density 3, with round caps and joins so segment ends
     * blend.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * cacheBitmap and cacheCanvas are always created and cleared together, so redrawCache only
     * checks the canvas.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Bitmap stampBitmap;
    private int offsetX;
    private int offsetY;
    private boolean isSignature;
    private float lastX;
    private float lastY;

    public Signature(Context context) {
        this(context, null);
    }

    public Signature(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * 签章图放在视图中的左上角偏移
     */
    public void setSignatureOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * 放入签章图，缩到 width × height 之内，画在签名偏移处
     */
    public void setSignatureBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return;
        }
        // Never upscales, because the scale is capped at 1. A 400x200 bitmap into 200x200 gives
        // scale 0.5, i.e. 200x100; Math.max keeps each side at least 1px.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        stampBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // A stamp alone counts as signed, even with no strokes.
        isSignature = true;
        redrawCache();
        invalidate();
    }

    public boolean getIsSignature() {
        return isSignature;
    }

    /**
     * 擦掉笔画和签章
     */
    public void clear() {
        // Resetting the path drops every stroke at once.
        path.reset();
        stampBitmap = null;
        isSignature = false;
        redrawCache();
        invalidate();
    }

    /**
     * 释放位图
     */
    public void release() {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
        cacheBitmap = null;
        cacheCanvas = null;
    }

    /**
     * Rebuilds the cache if it is missing or of another size, so the bitmap always matches the
     * current view size. Before layout that size is 1x1.
     */
    public Bitmap getCachebBitmap() {
        ensureCache();
        return cacheBitmap;
    }

    /**
     * 存成 dir/name.png，失败时返回 null
     */
    public String saveBitmapToFile(String dir, String name) {
        Bitmap bitmap = getCachebBitmap();
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        // An existing folder is reused; if it cannot be created the method returns null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void ensureCache() {
        // Clamped to 1 because Bitmap.createBitmap rejects a zero width or height, which an
        // unlaid-out view would give.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        if (cacheBitmap == null || cacheBitmap.getWidth() != w || cacheBitmap.getHeight() != h) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            // A new bitmap is painted with the current stamp and path at once, so earlier strokes
            // survive the rebuild.
            drawContent(cacheCanvas);
        }
    }

    private void redrawCache() {
        if (cacheCanvas != null) {
            // The whole content is erased and redrawn rather than drawn incrementally. Before the
            // cache exists this does nothing, and ensureCache paints it later.
            cacheBitmap.eraseColor(Color.TRANSPARENT);
            drawContent(cacheCanvas);
        }
    }

    private void drawContent(Canvas canvas) {
        if (stampBitmap != null) {
            // Drawn at the stamp's own size at the offset. setSignatureOffset triggers no redraw,
            // so a new offset shows at the next touch, stamp or invalidate.
            canvas.drawBitmap(stampBitmap, null, new Rect(offsetX, offsetY,
                    offsetX + stampBitmap.getWidth(), offsetY + stampBitmap.getHeight()), null);
        }
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cache makes ensureCache rebuild it at the new size; the path keeps its old
        // coordinates.
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The screen is drawn from the path and stamp directly, not from the cache bitmap.
        drawContent(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down event starts a new subpath but marks nothing; the following move or up
                // event marks the view as signed.
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by curving through the previous point to the midpoint. Last
                // (10,10) and now (20,30) give control (10,10) and end (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                isSignature = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                isSignature = true;
                break;
            default:
                break;
        }
        // Stored after every event so the next move curves on from this point.
        lastX = x;
        lastY = y;
        // The cache and the screen are both refreshed on every event, including down.
        redrawCache();
        invalidate();
        return true;
    }
}
