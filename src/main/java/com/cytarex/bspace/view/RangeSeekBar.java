/*
 * Draws a horizontal two-thumb range selector and turns touches into a lower and an upper value
 * snapped to a fixed step grid. Configuration comes from styled attributes or from setRange and
 * setLeftRightValue, which fill a step table. onMeasure derives the pixel track and the pixels per
 * step, onTouchEvent maps a finger x to a step through moveLeftThumb and moveRightThumb, and
 * onDraw paints the bar, the selected span between the thumb centers, the thumbs and the two value
 * labels. Thumb pixel positions and values live in shared fields that these paths update together,
 * touch-driven updates are reported to an OnRangeChangedListener, and the thumbs are kept at least
 * one thumb width plus one step width apart.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytarex.bspace.R;
import com.cytarex.bspace.util.MessageUtils;

import java.text.DecimalFormat;

/**
 * Geometry fields are in view pixels and value fields are in the caller's units; the two are
 * linked only through seekBarStart, stepWidth and a step index.
 */
public class RangeSeekBar extends View {

    private Drawable leftThumb; // 左边滑块
    private Drawable rightThumb; // 右边滑块
    private float leftCenterX; // 左边滑块的X轴
    private float rightCenterX; // 右边滑块的X轴
    private float minValue; // 最小值
    private float maxValue; // 最大值
    private float leftValue; // 当前左边SeekBar的值
    private float rightValue; // 当前右边SeekBar的值
    /**
     * Equal to minValue after every configuration call; a left value at or below it is drawn as
     * zeroText in the unselected color.
     */
    private float leftBoundValue; // 左边滑块最小范围值
    /**
     * Equal to maxValue; reaching it shows unlimitedText, and it is the value the right thumb
     * takes at or past the last stepValues entry.
     */
    private float rightBoundValue; // 右边滑块最大范围值
    private Paint barPaint; // 线条画笔
    private Paint leftTextPaint; // 左边文字画笔
    private Paint rightTextPaint; // 右边文字画笔
    private OnRangeChangedListener rangeChangedListener; // 滑块值改变监听器
    private float stepValue; // 步长
    /**
     * Computed as seekBarLength divided by stepValues.length; it stays 0 until both a measured
     * length and a non-empty step table exist.
     */
    private float stepWidth; // 计算每一个步长所占的宽度
    /**
     * Holds (max - min) / step entries, truncated, starting at minValue, so maxValue itself is
     * never an entry: 0 to 100 by 10 gives 0, 10, ..., 90.
     */
    private float[] stepValues; // 将步长转换成一个数组
    private DecimalFormat decimalFormat; // 格式化文字
    private float thumbWidth; // thumb的宽度(长度)
    private float thumbHeight; // thumb的高度(长度)
    private float barHeight; // 线的高度
    private float contentRight; // 自定义View右侧的位置
    /**
     * Set to the bar's top edge, not its middle; touch-down hit testing measures vertical distance
     * from it.
     */
    private float centerY; // 线的Y轴
    private float seekBarLength; // 可拖动的最大长度
    private float seekBarStart; // 可拖动seekbar的起始位置
    private float seekBarEnd; // 可拖动seekbar的终点位置
    private RectF barRect; // 线
    private RectF progressRect; // 选中后的线
    private int textSize; // 文字大小
    private int selectedColor; // 选中文字的颜色
    private int unselectedColor = Color.parseColor("#999999"); // 未被选中文字的颜色
    private String unlimitedText = "不限"; // 当右边滑块为最大范围时显示的文字
    private float leftTextWidth; // 左边文字宽度
    private float rightTextWidth; // 右边文字宽度
    private String leftText; // 左边滑块文字
    private String rightText; // 右边滑块文字
    private float separatorWidth; // 分隔符的长度
    private String separatorText = "—"; // 两个文字的分隔符
    private int progressColor; // 选中线的颜色
    private int barColor; // 线的颜色
    private int barMarginTop; // 线到顶部的距离
    private int textY; // 文字的y轴
    private Rect padding; // 边界
    private Rect leftThumbRect; // 左边的Thumb矩形
    private Rect rightThumbRect; // 右边的Thumb矩形
    private boolean leftPressed = false; // 左边的seekbar是否被触摸
    private boolean rightPressed = false; // 右边的seekbar是否被触摸
    private String zeroText = "0"; // 默认文字，当leftValue未超过的下边界索引时使用.
    /**
     * Once true, onMeasure stops resetting the thumb centers to the track ends, so positions set
     * by setLeftRightValue survive later layouts.
     */
    private boolean initialized = false; // 是否初始化

    /**
     * Attributes are read before init because init copies barHeight, textSize and selectedColor
     * into the paints.
     */
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    public RangeSeekBar(Context context) {
        // With no AttributeSet, readAttributes does nothing, so sizes, colors and the step table
        // keep their zero or null defaults until setRange or setLeftRightValue is called.
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化画笔,对象等
     */
    private void init() {
        // One decimal place; onDraw then strips a trailing ".0" so whole numbers show without it.
        decimalFormat = new DecimalFormat("##0.0");

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(barHeight);

        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setColor(selectedColor);
        leftTextPaint.setTextSize(textSize);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setStrokeWidth(barHeight);
        leftTextPaint.setStyle(Paint.Style.FILL);
        leftTextPaint.setAntiAlias(true);

        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setColor(selectedColor);
        rightTextPaint.setTextSize(textSize);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setStrokeWidth(barHeight);
        rightTextPaint.setStyle(Paint.Style.FILL);
        rightTextPaint.setAntiAlias(true);

        if (padding == null) {
            padding = new Rect();
        }
        // Thumbs given in XML are kept; only a missing one falls back to the bundled drawable, and
        // both fallbacks use the same resource.
        if (leftThumb == null) {
            leftThumb = ContextCompat.getDrawable(getContext(), R.mipmap.range_seekbar_thumb);
        }
        if (rightThumb == null) {
            rightThumb = ContextCompat.getDrawable(getContext(), R.mipmap.range_seekbar_thumb);
        }

        // Snapshot of the padding at construction; later changes arrive through the setPadding
        // override.
        padding.left = getPaddingLeft();
        padding.top = getPaddingTop();
        padding.right = getPaddingRight();
        padding.bottom = getPaddingBottom();

        leftThumbRect = new Rect();
        rightThumbRect = new Rect();
        barRect = new RectF();
        progressRect = new RectF();
    }

    /**
     * 读取自定义属性
     *
     * @param context context
     * @param attrs   attributes set
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index 0 to 10, so each index must match the position of the
            // intended attribute in custom_RangeSeekbar.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.custom_RangeSeekbar);
            leftThumb = typedArray.getDrawable(0);
            rightThumb = typedArray.getDrawable(1);
            // Dimension defaults are raw pixel values, and results are truncated to whole pixels.
            barMarginTop = (int) typedArray.getDimension(2, 15);
            barHeight = (int) typedArray.getDimension(3, 10);
            textSize = (int) typedArray.getDimension(4, 15);
            selectedColor = typedArray.getColor(5, Color.rgb(242, 79, 115));
            progressColor = typedArray.getColor(6, Color.rgb(242, 79, 115));
            barColor = typedArray.getColor(7, Color.rgb(218, 215, 215));
            minValue = typedArray.getFloat(8, 0);
            // Both thumbs start at the ends of the range, with the bounds pinned to min and max.
            leftValue = minValue;
            leftBoundValue = minValue;
            maxValue = typedArray.getFloat(9, 100);
            rightValue = maxValue;
            rightBoundValue = maxValue;
            stepValue = typedArray.getFloat(10, 100);
            // Count of whole steps, truncated: min 0, max 100 and step 30 give 3 entries (0, 30,
            // 60).
            int length = (int) ((rightBoundValue - leftBoundValue) / stepValue);
            stepValues = new float[length];
            for (int i = 0; i < length; i++) {
                // Values are minValue + i * stepValue, so they match the shown range.
                stepValues[i] = minValue + i * stepValue;
            }
            typedArray.recycle();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Keeps the cached padding rect in step with the view so onMeasure and setSeekBarLength
        // use the new insets; the null check lets this run before init has created the rect.
        super.setPadding(left, top, right, bottom);
        if (padding == null) {
            padding = new Rect();
        }

        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    /**
     * @param text 要计算的文字
     * @return 文字宽度
     */
    private float measureTextWidth(String text) {
        // Uses the right paint for every string; both text paints get the same size, so the widths
        // hold for either label.
        return rightTextPaint.measureText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width comes from the parent; the height is computed from the content below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentRight = width - padding.right;
        // The track spans the extreme positions of a thumb center, half a thumb in from each
        // padded edge: width 540, no padding and 40 px thumbs give start 20, end 520, length 500.
        seekBarStart = leftThumb.getIntrinsicWidth() / 2 + padding.left;
        seekBarEnd = contentRight - rightThumb.getIntrinsicWidth() / 2;
        seekBarLength = seekBarEnd - seekBarStart;
        // Only the first pass parks the thumbs at the track ends; later passes keep their pixel
        // positions even if the width changed.
        if (!initialized) { // 初始化
            leftCenterX = seekBarStart;
            rightCenterX = seekBarEnd;
        }

        thumbHeight = leftThumb.getIntrinsicHeight();
        thumbWidth = leftThumb.getIntrinsicWidth();

        int thumbLength = Math.max(leftThumb.getIntrinsicHeight(), rightThumb.getIntrinsicHeight());
        // Stacked from the top: padding, a text line of textSize, barMarginTop, the taller of bar
        // and thumb, then bottom padding.
        int height = (int) (Math.max(barHeight, thumbLength) + barMarginTop + textSize + padding.top + padding.bottom);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        // The bar covers the same x range as the track, so thumb centers at either end sit on its
        // ends.
        barRect.left = padding.left + leftThumb.getIntrinsicWidth() / 2;
        barRect.right = width - padding.right - rightThumb.getIntrinsicWidth() / 2;
        barRect.top = padding.top + textSize + barMarginTop;
        barRect.bottom = barRect.top + barHeight;

        progressRect.top = barRect.top;
        progressRect.bottom = barRect.bottom;
        centerY = padding.top + textSize + barMarginTop;
        textY = padding.top + textSize;

        if (stepValues != null && stepValues.length > 0) {
            // Pixels per step: a 500 px track over 10 steps gives 50 px.
            stepWidth = seekBarLength / stepValues.length;
        }
        separatorWidth = measureTextWidth(separatorText);
        initialized = true;
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the bar height rounds the bar ends into semicircles.
        float cornerRadius = barHeight / 2f;

        // draw bar background
        barPaint.setColor(barColor);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);

        // draw bar progress
        barPaint.setColor(progressColor);

        // The highlighted span runs between the two thumb centers.
        progressRect.left = leftCenterX;
        progressRect.right = rightCenterX;
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, barPaint);

        // draw the left thumb
        int leftW = leftThumb.getIntrinsicWidth();
        int leftH = leftThumb.getIntrinsicHeight();
        int leftL = (int) (progressRect.left - leftW / 2f);
        // Centers the thumb vertically on the bar; leftH / 2 is integer division, so an odd height
        // shifts it up by half a pixel.
        int leftT = (int) (barRect.top + barHeight / 2f - leftH / 2);
        leftThumbRect.left = leftL;
        leftThumbRect.top = leftT;
        leftThumbRect.right = leftW + leftL;
        leftThumbRect.bottom = leftH + leftT;
        leftThumb.setBounds(leftThumbRect);
        leftThumb.draw(canvas);

        // draw the right thumb
        int rightW = rightThumb.getIntrinsicWidth();
        int rightH = rightThumb.getIntrinsicHeight();
        int rightL = (int) (progressRect.right - rightW / 2f);
        int rightT = (int) (barRect.top + barHeight / 2f - rightH / 2);
        rightThumbRect.left = rightL;
        rightThumbRect.top = rightT;
        rightThumbRect.right = rightW + rightL;
        rightThumbRect.bottom = rightH + rightT;
        rightThumb.setBounds(rightThumbRect);
        rightThumb.draw(canvas);

        // draw the left text
        if (leftValue <= leftBoundValue) {
            leftText = zeroText;
            leftTextPaint.setColor(unselectedColor);
        } else {
            leftText = decimalFormat.format(leftValue);
            leftTextPaint.setColor(selectedColor);
        }
        // Turns "40.0" into "40"; "12.5" is left as it is.
        if (leftText.contains(".0")) {
            leftText = leftText.replace(".0", "");
        }
        leftTextWidth = measureTextWidth(leftText);

        // draw the right text
        if (rightValue >= rightBoundValue) {
            rightText = unlimitedText;
            rightTextPaint.setColor(unselectedColor);
        } else {
            rightText = decimalFormat.format(rightValue);
            rightTextPaint.setColor(selectedColor);
        }
        if (rightText.contains(".0")) {
            rightText = rightText.replace(".0", "");
        }

        rightTextWidth = measureTextWidth(rightText);

        // The left label uses a 20 px gap. If it would reach the right label pinned at the right
        // edge, it is drawn with the separator just before that label. If it would reach the right
        // label centered on the right thumb, or the values are one step apart, it is placed before
        // that label instead. Otherwise it is centered over the left thumb. Example: leftCenterX
        // 200, left width 30, rightCenterX 240, right width 20 gives 235 >= 230, so the second
        // case applies.
        if (leftCenterX + leftTextWidth / 2 + 20 >= contentRight - rightTextWidth) {
            canvas.drawText(String.format("%s", leftText + separatorText), contentRight - rightTextWidth - leftTextWidth - separatorWidth, textY, leftTextPaint);
        } else if (leftCenterX + leftTextWidth / 2 + 20 >= rightCenterX - rightTextWidth / 2 || rightValue - leftValue == stepValue) { // 防止两个滑块相撞在一起.
            canvas.drawText(String.format("%s", leftText + separatorText), rightCenterX - rightTextWidth / 2 - leftTextWidth - separatorWidth, textY, leftTextPaint);
        } else { // 正常
            canvas.drawText(String.format("%s", leftText), leftCenterX - leftTextWidth / 2, textY, leftTextPaint);
        }
        // The right label is centered on its thumb unless that would cross contentRight, in which
        // case it is right-aligned to it.
        if (rightCenterX - rightTextWidth / 2 + rightTextWidth >= contentRight) { // 如果右边文字超出边界
            canvas.drawText(String.format("%s", rightText), contentRight - rightTextWidth, textY, rightTextPaint);
        } else {
            canvas.drawText(String.format("%s", rightText), rightCenterX - rightTextWidth / 2, textY, rightTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches more than half a thumb plus 50 px vertically from the bar top are
                // refused; returning false on a down means the rest of that gesture is not
                // delivered here.
                if (Math.abs(event.getY() - centerY) > thumbHeight / 2 + 50) {
                    return false;
                }
                // A thumb is armed for dragging only when the down lands within half a thumb width
                // of its center; both are armed if they overlap there.
                if (Math.abs(x - leftCenterX) < thumbWidth / 2) {
                    leftPressed = true;
                }
                if (Math.abs(x - rightCenterX) < thumbWidth / 2) {
                    rightPressed = true;
                }
                // A down also jumps a thumb. Left of the track snaps the left thumb to the start,
                // up to the midpoint between thumbs moves the left thumb, past the midpoint moves
                // the right thumb, and past the track end snaps the right thumb to the end.
                if (x <= seekBarStart) {
                    leftCenterX = seekBarStart;
                    onLeftThumbMoved(leftCenterX);
                    postInvalidate();
                }
                if (x > seekBarStart && x <= Math.abs(leftCenterX + (rightCenterX - leftCenterX) / 2)) {
                    // x is truncated to whole pixels before snapping.
                    onLeftThumbMoved((int) x);
                    postInvalidate();
                } else if (x < seekBarEnd && x > Math.abs(leftCenterX + (rightCenterX - leftCenterX) / 2)) {
                    onRightThumbMoved((int) x);
                    postInvalidate();
                }
                if (x >= seekBarEnd) {
                    rightCenterX = seekBarEnd;
                    onRightThumbMoved(rightCenterX);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture disarms both thumbs, so later moves do nothing until the next
                // accepted down.
                leftPressed = false;
                rightPressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (leftPressed) {
                    if (x <= seekBarStart) {
                        leftCenterX = seekBarStart;
                        onLeftThumbMoved(leftCenterX);
                        postInvalidate();
                    }
                    // Free movement for the left thumb ends one thumb width plus one step short of
                    // the right thumb's center.
                    if (x > seekBarStart && x < rightCenterX - thumbWidth - stepWidth) {
                        onLeftThumbMoved((int) x);
                        postInvalidate();
                    }

                    // Past that limit the left thumb is parked at the limit, and its value is
                    // derived from x directly rather than from the parked position.
                    if (x >= rightCenterX - thumbWidth - stepWidth) {
                        // The cast binds to rightCenterX only, so only that operand is truncated.
                        leftCenterX = (int) rightCenterX - thumbWidth - stepWidth;
                        // Offset from minValue, not an absolute value: x 147 with start 20, length
                        // 500 and range 100 gives 25.4.
                        float regionValue = (x - seekBarStart) * (maxValue - minValue) / seekBarLength; // 实际seekbar区域值

                        // Rounds half up: 25.4 with step 10 gives step 2 with remainder 5.4, so
                        // step 3.
                        int step = (int) (regionValue / stepValue);

                        if (regionValue % stepValue >= stepValue / 2) {
                            step += 1;
                        }

                        // Indexes outside the table, or equal values, fall back to one step below
                        // the right value, and the check after it keeps the left value strictly
                        // below the right.
                        if (step <= 0) {
                            leftValue = leftBoundValue;
                        } else if (step < stepValues.length && leftValue != rightValue) {
                            leftValue = stepValues[step];
                        } else {
                            leftValue = rightValue - stepValue;
                        }

                        if (leftValue >= rightValue) {
                            leftValue = rightValue - stepValue;
                        }
                        // The listener is told here directly because this branch does not go
                        // through onLeftThumbMoved.
                        if (rangeChangedListener != null) {
                            rangeChangedListener.onRangeChanged(leftValue, rightValue);
                        }
                        postInvalidate();
                    }
                }
                if (rightPressed) {
                    if (x >= seekBarEnd) {
                        rightCenterX = seekBarEnd;
                        onRightThumbMoved(rightCenterX);
                        postInvalidate();
                    }
                    // Mirror of the left case: the right thumb moves freely only while it stays a
                    // thumb width plus a step beyond the left thumb's center.
                    if (x > leftCenterX + thumbWidth + stepWidth && x < seekBarEnd) {
                        onRightThumbMoved((int) x);
                        postInvalidate();
                    }

                    // Below that limit the right thumb is parked at the limit, and its value comes
                    // straight from x.
                    if (x <= leftCenterX + thumbWidth + stepWidth) {
                        rightCenterX = (int) leftCenterX + thumbWidth + stepWidth;

                        float regionValue = (x - seekBarStart) * (maxValue - minValue) / seekBarLength; // 实际seekbar区域值

                        int step = (int) (regionValue / stepValue);

                        // The remainder is truncated to an int before the half-step test, so with
                        // step 10 a remainder of 4.9 does not round up but 5.3 does.
                        int newStep = (int) (regionValue % stepValue);
                        if (newStep >= stepValue / 2) {
                            step += 1;
                        }

                        // An index at or past the table end means the maximum, which has no
                        // stepValues entry.
                        if (step >= stepValues.length) {
                            rightValue = rightBoundValue;
                        } else if (step > 0 && leftValue != rightValue) {
                            rightValue = stepValues[step];
                        } else {
                            rightValue = leftValue + stepValue;
                        }

                        // Keeps the right value strictly above the left.
                        if (rightValue <= leftValue) {
                            rightValue = leftValue + stepValue;
                        }
                        if (rangeChangedListener != null) {
                            rangeChangedListener.onRangeChanged(leftValue, rightValue);
                        }
                        postInvalidate();

                    }
                }

                break;
            default:
                break;
        }
        // Every accepted event is consumed so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * 移动左边滑块
     *
     * @param x 滑块移动的位置
     */
    private void moveLeftThumb(float x) {
        float targetLeftCenterX = 0; // 目标leftCenterX.
        // Snaps x to the nearest step: start 20, stepWidth 50, range 0 to 100 and step 10 turn x
        // 147 into region 25.4, step 3, target 170 px and value 30.
        float regionValue = (x - seekBarStart) * (maxValue - minValue) / seekBarLength; // 实际seekbar区域值

        int step = (int) (regionValue / stepValue);

        if (regionValue % stepValue >= stepValue / 2) {
            step += 1;
        }
        // While stepWidth is 0, the target stays 0.
        if (stepWidth > 0) {
            if (step == 0) {
                targetLeftCenterX = seekBarStart;
            } else {
                targetLeftCenterX = seekBarStart + stepWidth * step;
            }
        }
        // A target that would crowd the right thumb is refused outright, so neither the position
        // nor the value changes.
        if (targetLeftCenterX > rightCenterX - thumbWidth - stepWidth) { // leftCenterX边界判断.
            return;
        }
        leftCenterX = targetLeftCenterX;
        // Step 0 or below, from x at or left of the track start, gives the lower bound.
        if (step <= 0) {
            leftValue = leftBoundValue;
        } else {
            leftValue = stepValues[step];
        }
    }

    /**
     * 移动右边滑块
     *
     * @param x 移动的位置
     */
    private void moveRightThumb(float x) {
        float targetRightCenterX = 0; // 目标rightCenterX
        // Same mapping as moveLeftThumb, except that rounding uses the truncated remainder.
        float regionValue = (x - seekBarStart) * (maxValue - minValue) / seekBarLength; // 实际seekbar区域值

        int step = (int) (regionValue / stepValue);

        int newStep = (int) (regionValue % stepValue);
        if (newStep >= stepValue / 2) {
            step += 1;
        }
        if (stepWidth > 0) {
            // The step equal to the table length is the track end, which has no stepValues entry;
            // targets past the end are clamped to it as well.
            if (step == stepValues.length) {
                targetRightCenterX = seekBarEnd;
            } else {
                targetRightCenterX = seekBarStart + stepWidth * step;

                if (targetRightCenterX >= seekBarEnd) {
                    targetRightCenterX = seekBarEnd;
                }
            }
        }
        // Refused when too close to the left thumb; all fields stay unchanged.
        if (targetRightCenterX < leftCenterX + thumbWidth + stepWidth) {
            return;
        }
        rightCenterX = targetRightCenterX;
        // At or past the table end the value becomes the upper bound.
        if (step >= stepValues.length) {
            rightValue = rightBoundValue;
        } else {
            rightValue = stepValues[step];
        }
    }

    /**
     * 在移动左边滑块后进行回调
     *
     * @param x x轴
     */
    private void onLeftThumbMoved(float x) {
        // The listener fires even when moveLeftThumb refused the move, in which case it reports
        // the unchanged values.
        moveLeftThumb(x);
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(leftValue, rightValue);
        }
    }

    /**
     * 在移动右边滑块后进行回调
     *
     * @param x x轴
     */
    private void onRightThumbMoved(float x) {
        // As with the left thumb, the listener is called whether or not moveRightThumb changed
        // anything.
        moveRightThumb(x);
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(leftValue, rightValue);
        }
    }

    /**
     * OnRangeChangedListener回调接口
     *
     * @param listener listener
     */
    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.rangeChangedListener = listener;
    }

    /**
     * 设置范围等初始化内容
     *
     * @param minValue  最小值
     * @param maxValue  最大值
     * @param stepValue 步长
     */
    public void setRange(float minValue, float maxValue, float stepValue) {
        // Resets both values to the ends and rebuilds the step table; stepWidth uses the current
        // seekBarLength, which is 0 before the first measure unless setSeekBarLength ran.
        this.minValue = minValue;
        this.leftValue = this.minValue;
        this.leftBoundValue = this.minValue;
        this.maxValue = maxValue;
        this.rightValue = this.maxValue;
        this.rightBoundValue = this.maxValue;
        this.stepValue = stepValue;

        int length = (int) ((rightBoundValue - leftBoundValue) / this.stepValue);
        stepValues = new float[length];
        for (int i = 0; i < length; i++) {
            stepValues[i] = this.minValue + i * this.stepValue;
        }

        if (stepValues != null && stepValues.length > 0) {
            stepWidth = seekBarLength / stepValues.length;
        }
        // The thumbs go to the track ends without touching initialized, so the first onMeasure
        // also places them there.
        this.leftCenterX = seekBarStart;
        this.rightCenterX = seekBarEnd;

        invalidate();
    }

    /**
     * 数据设置
     *
     * @param leftValue  左边seekbar的值
     * @param rightValue 右边seekbar的值
     * @param step       步长
     * @param minValue   最小值
     * @param maxValue   最大值
     */
    public void setLeftRightValue(float leftValue, float rightValue, float step, float minValue, float maxValue) {
        this.minValue = minValue;
        // Values are stored as given, without clamping to the range or snapping to the grid.
        this.leftValue = leftValue;
        this.leftBoundValue = this.minValue;
        this.maxValue = maxValue;
        this.rightValue = rightValue;
        this.rightBoundValue = this.maxValue;

        this.stepValue = step;
        int stepLength = (int) ((rightBoundValue - leftBoundValue) / stepValue);
        stepValues = new float[stepLength];
        int leftIndex = 0; // 左边值的索引.
        int rightIndex = 0; // 右边值的索引.
        for (int i = 0; i < stepLength; i++) {
            stepValues[i] = this.minValue + i * stepValue;
            // Indexes are found by exact float equality with stepValues[i]. A value off the grid, or
            // not representable exactly, leaves index 0, which puts that thumb at the start.
            if (this.leftValue == stepValues[i]) {
                leftIndex = i;
            }
            if (this.rightValue == stepValues[i]) {
                rightIndex = i;
            }
        }
        // Before layout seekBarLength is 0, so stepWidth is 0 and the index-based placement below
        // is skipped; setSeekBarLength must run first in that case.
        if (stepValues != null && stepValues.length > 0) {
            stepWidth = seekBarLength / stepValues.length;
        }
        if (stepWidth > 0) {
            if (leftIndex == 0) {
                leftCenterX = seekBarStart;
            } else {
                // Index 3 with start 20 and stepWidth 50 gives 170 px.
                leftCenterX = seekBarStart + leftIndex * stepWidth;
            }
            if (rightIndex == stepValues.length) {
                rightCenterX = seekBarEnd;
            } else {
                rightCenterX = seekBarStart + stepWidth * rightIndex;
                if (rightCenterX >= seekBarEnd) {
                    rightCenterX = seekBarEnd;
                }
            }
        }
        // maxValue has no table entry, so its index stays 0; this moves the right thumb to the end
        // instead of the start.
        if (rightValue == maxValue) {
            rightCenterX = seekBarEnd;
        }
        // 防止两个滑块相撞.
        if (rightCenterX - leftCenterX <= thumbWidth + stepWidth) {
            // A gap of thumbWidth + stepWidth or less pulls the left thumb back to restore that
            // gap. If that would pass the track start, the left thumb is pinned there and the
            // right one pushed out. Only pixel positions move; the values stay as given.
            leftCenterX = (int) rightCenterX - thumbWidth - stepWidth;
            if (leftCenterX <= seekBarStart) {
                leftCenterX = seekBarStart;
                rightCenterX = leftCenterX + thumbWidth + stepWidth;
            }
        }
        // Marks positions as set so a later onMeasure does not move them back to the ends.
        initialized = true;
        this.invalidate();
        // Logs the computed positions and values under the tag "bar" through MessageUtils.
        MessageUtils.logInfoWithTag("bar", "leftSeekbarCenterX = " + leftCenterX);
        MessageUtils.logInfoWithTag("bar", "rightSeekbarCenterX = " + rightCenterX);
        MessageUtils.logInfoWithTag("bar", "左端值 = " + leftValue);
        MessageUtils.logInfoWithTag("bar", "右端值 = " + rightValue);
        MessageUtils.logInfoWithTag("bar", "seekBarStart = " + seekBarStart);
        MessageUtils.logInfoWithTag("bar", "seekBarEnd = " + seekBarEnd);
        MessageUtils.logInfoWithTag("bar", "====================");
    }

    /**
     * 设置seekbar长度
     *
     * @param widthMeasureSpec width
     */
    public void setSeekBarLength(int widthMeasureSpec) {
        // Computes the track as onMeasure does, but from a given width spec, so setRange and
        // setLeftRightValue get a non-zero stepWidth before the view is measured; it does not
        // update stepWidth itself.
        int right = MeasureSpec.getSize(widthMeasureSpec) - padding.right;
        seekBarStart = leftThumb.getIntrinsicWidth() / 2 + padding.left;
        seekBarEnd = right - rightThumb.getIntrinsicWidth() / 2;
        seekBarLength = seekBarEnd - seekBarStart;
    }

    /**
     * OnRangeChangedListener接口
     */
    public interface OnRangeChangedListener {
        /**
         * Receives the current lower and upper values in range units from touch-driven updates;
         * setRange and setLeftRightValue do not call it.
         */
        void onRangeChanged(float leftValue, float rightValue);
    }

}
