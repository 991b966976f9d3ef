/*
 * A View that draws a pie chart from a list of slices, each with a colour and a sweep angle in
 * degrees. The slices are laid one after another from startAngle, and a light grey ring is drawn
 * around them. setData swaps the list and requests a redraw. onSizeChanged records the size used
 * for the chart's centre and radius.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义饼状图
 */
public class PieView extends View {

    /**
     * Canvas angles start at the 3 o'clock position and run clockwise.
     */
    private float startAngle = 0;

    private int height;
    private int width;

    /**
     * The list is held by reference, so changes made by the caller show on the next redraw.
     * setData(null) skips all drawing.
     */
    private ArrayList<PieSlice> slices;
    private Paint fillPaint;
    private Paint strokePaint;
    private Context context;

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public PieView(Context context) {
        this(context, null);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        slices = new ArrayList<>();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.slices != null) {
            // Moving the origin to the centre lets the arc bounds and the ring be drawn around
            // (0,0).
            canvas.translate(width / 2, height / 2);

            float faktor = startAngle;
            // The integer halving happens before the 0.9 scaling. Example: 300×200 gives min/2 =
            // 100 and a radius of 90.
            float radius = (float) (Math.min(width, height) / 2 * 0.9);
            int strokeWidth = dpToPx(context, 5);
            RectF rectF = new RectF(radius * -1, radius * -1, radius, radius);
            for (int i = 0; i < this.slices.size(); i++) {
                PieSlice slice = this.slices.get(i);
                fillPaint.setColor(slice.getColor());
                // useCenter=true draws each slice as a wedge to the centre rather than an arc
                // band.
                canvas.drawArc(rectF, faktor, slice.getSweepAngle(), true, fillPaint);
                // Sweeps accumulate without a check against 360. Slices past a full circle overlap
                // earlier ones.
                faktor += slice.getSweepAngle();
            }
            strokePaint.setARGB(255, 239, 239, 239);
            strokePaint.setStrokeWidth(strokeWidth);
            // A stroke is centred on its path, so the ring's inner edge sits 1 px outside the pie.
            // Example: at density 2 the stroke is 10 px, and the circle radius is 90+1+5 = 96 with
            // the inner edge at 91.
            canvas.drawCircle(0, 0, radius + 1 + strokeWidth / 2, strokePaint);
        }
    }

    public void setData(ArrayList<PieSlice> slices) {
        this.slices = slices;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
    }

    /**
     * 根据分辨率将dp转成px
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. Example: 5 dp at density 1.5 is 7.5, which
        // becomes 8.
        return (int) (dp * scale + 0.5f);
    }

    public static class PieSlice {
        private int color;
        private float sweepAngle;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public void setSweepAngle(float sweepAngle) {
            this.sweepAngle = sweepAngle;
        }
    }
}
