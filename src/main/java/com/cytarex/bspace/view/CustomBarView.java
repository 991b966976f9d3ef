/*
 * Draws one horizontal bar whose length is a share of a given full width, set by the score against
 * the top score, coloured by data type, with the score written just past the bar's end. setData
 * stores the numbers and redraws, and onDraw works out the length through getBarLength.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cytarex.bspace.http.result.ChartDetailsResult;
import com.cytarex.bspace.util.NumberParser;

/**
 * 数据页的横向柱条：柱长 = 总宽 × 分值 / 最高分，柱色按数据类型区分，柱尾写出分值
 */
public class CustomBarView extends View {
    /**
     * 各数据类型（0 起）的柱色
     */
    private static final int[] TYPE_COLORS = {
            Color.parseColor("#FF2B8AE6"), Color.parseColor("#FF2BB673"), Color.parseColor("#FFF08C1E"),
            Color.parseColor("#FF9B59B6"), Color.parseColor("#FFE74C3C")};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalWidth;
    private int maxValue;
    private int value;

    public CustomBarView(Context context) {
        this(context, null);
    }

    public CustomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param totalWidth 满分时柱条的宽度
     * @param maxValue   最高分
     * @param type       数据类型，决定柱色
     * @param value      本条分值
     */
    public void setData(int totalWidth, int maxValue, int type, int value) {
        this.totalWidth = totalWidth;
        this.maxValue = maxValue;
        this.value = value;
        // Colours repeat through the five entries. Type 7 uses index 2, and a negative type uses
        // the colour of its absolute value.
        barPaint.setColor(TYPE_COLORS[Math.abs(type) % TYPE_COLORS.length]);
        invalidate();
    }

    /**
     * 一位成员的柱条：分值取其 userscore
     */
    public void setData(int totalWidth, int maxValue, int type, ChartDetailsResult.UserdetailEntity entry) {
        setData(totalWidth, maxValue, type, NumberParser.parseInt(entry.getUserscore()));
    }

    /**
     * 柱长（像素）；最高分为 0 时没有柱
     */
    public int getBarLength() {
        if (maxValue <= 0) {
            return 0;
        }
        // The value is clamped to the top score, and the product is taken as a long so that a
        // large width times a large score cannot overflow an int. Example: width 300, top score
        // 80, score 60 gives 300 × 60 / 80 = 225.
        return (int) ((long) totalWidth * Math.min(value, maxValue) / maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = getBarLength();
        String text = String.valueOf(value);
        float textWidth = textPaint.measureText(text);
        // 留出写分值的位置
        float bar = Math.max(0, Math.min(length, getWidth() - textWidth - 8));
        // The bar fills the middle half of the view's height.
        canvas.drawRect(0, getHeight() / 4f, bar, getHeight() * 3 / 4f, barPaint);
        // Starts 4 px after the bar's end. Subtracting half of ascent plus descent centres the
        // text vertically on the view's middle line.
        canvas.drawText(text, bar + 4, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
