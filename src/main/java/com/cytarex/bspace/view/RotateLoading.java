/*
 * Animates by redrawing itself: while running, each onDraw paints two opposite 100-degree arcs,
 * advances the angle and schedules the next frame. stop ends the loop at the next draw.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的加载圈: two arcs turning while {@link #start()} is in effect.
 */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * The start of the first arc in degrees, kept within 0 to 359.
     */
    private int angle;
    private boolean running;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isStart() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        // Inset by the stroke width so the stroke is not clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 100, false, paint);
        canvas.drawArc(bounds, angle + 180, 100, false, paint);
        // 10 degrees every 30 ms makes one full turn in 36 frames, about 1.1 s.
        angle = (angle + 10) % 360;
        // The loop ends by itself once running is false, because onDraw then returns before
        // posting again.
        postInvalidateDelayed(30);
    }
}
