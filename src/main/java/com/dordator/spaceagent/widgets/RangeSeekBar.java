/*
 * Draws a horizontal range selector with two draggable thumbs over a rounded bar and a value label
 * above each thumb, snapping both thumbs to fixed steps between leftRange and rightRange. The
 * range comes from XML attributes, setRange or setLeftRightValue, which fill stepValues; onMeasure
 * turns the width into seekBarStartX, seekBarEndX and the pixel stepWidth. Touches go through
 * moveLeft/moveRight into updateLeft/updateRight, which turn a pixel x into a step count and then
 * into both a snapped position and a value, and each call reports both values to the listener.
 * onDraw paints from leftCenterX, rightCenterX, leftValue and rightValue.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dordator.core.log.Logger;
import com.dordator.spaceagent.R;

import java.text.DecimalFormat;

/**
 * updateLeft, updateRight, the drag clamps in onTouchEvent and setLeftRightValue keep the thumb
 * centres at least cursorWidth + stepWidth pixels apart, so one thumb does not cover the other.
 */
public class RangeSeekBar extends View{
    /**左滑块*/
    private Drawable leftCursorDrawable;
    /**右滑块*/
    private Drawable rightCursorDrawable;
    /**
     * Both are taken from the left drawable only, and serve as the touch hit size and part of the
     * minimum thumb gap for both thumbs.
     */
    private float cursorWidth,cursorHeight;
    /**左右滑块的中心x坐标*/
    private float leftCenterX,rightCenterX;
    /**seekBar范围值*/
    private float leftRange,rightRange;
    /**左右的值*/
    private float  leftValue,rightValue;
    /**滑块初始化时的值，用于设置滑块的范围*/
    private float initialLeftValue,initialRightValue;
    /**画背景左右滑块所在的bar*/
    private Paint barPaint;
    /**画左右滑块上面的文字*/
    private Paint leftTextPaint,rightTextPaint;
    /**
     * Called after each moveLeft/moveRight and each pinned drag step with both values, even when
     * the update left the thumb where it was.
     */
    private OnRangeChangedListener listener;
    /**步长*/
    private float step;
    /**每一步的宽度*/
    private float stepWidth;
    /**步进的范围值*/
    private float[] stepValues;
    /**位数格式化*/
    private DecimalFormat decimalFormat;
    /**seekBar的高度和右边界x坐标*/
    private float seekBarHeight,rightBoundX;
    /**文字和左右滑块所在的y坐标*/
    private float centerY;
    /**seekBar的长度*/
    private float seekBarLength;
    /**seekBar的开始结束x坐标*/
    private float seekBarStartX,seekBarEndX;
    /**整个seekBar背景*/
    private RectF barRect;
    /**seekBar中间的range块*/
    private RectF rangeRect;
    /**字体大小和颜色*/
    private int textSize,textColor;
    /**
     * Used for a label whose value sits at its range end, that is when zeroText or unlimitedText
     * is shown.
     */
    private int disabledTextColor = Color.parseColor("#999999");
    /**左右无限制的文字*/
    private String unlimitedText = "不限";
    /**左右文字宽度*/
    private float leftTextWidth,rightTextWidth;
    /**左右滑块上面的文字*/
    private String leftText,rightText;
    /**左右滑块上面文字中间的connector宽度*/
    private float separatorWidth;
    /**左右滑块上面文字中间的connector*/
    private String separator = "—";
    /**当前滑块范围的颜色*/
    private int rangeInColor;
    /**滑块以外的颜色*/
    private int rangeOutColor;
    /**文字离滑块的高度*/
    private int textMargin;
    /**文字最后所在的坐标*/
    private int textBaselineY;
    /**左滑块是否按下*/
    private boolean leftTouched=false;
    /**右滑块是否按下*/
    private boolean rightTouched=false;
    /**
     * Mirrors the view padding so onMeasure can read it; setPadding below keeps it current.
     */
    private Rect padding;
    /**
     * Reused on every onDraw to set the drawable bounds instead of allocating new Rects.
     */
    private Rect leftCursorRect,rightCursorRect;
    /**
     * Shown on the left label whenever leftValue is not above initialLeftValue.
     */
    private String zeroText = "0";
    /**
     * While false, onMeasure snaps the thumbs to the bar ends; the first onMeasure or
     * setLeftRightValue sets it, after which a new measure keeps the thumb positions.
     */
    private boolean initialized = false;

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run before initPaint, because initPaint reads textColor, textSize
        // and seekBarHeight that it sets.
        readAttributes(context, attrs);
        if (leftCursorDrawable == null) leftCursorDrawable = new ShapeDrawable();
        if (rightCursorDrawable == null) rightCursorDrawable = new ShapeDrawable();
        initPaint();
    }

    public RangeSeekBar(Context context) {
        this(context, null, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        // Formats with one decimal, e.g. 30 becomes "30.0"; onDraw then strips the ".0" so whole
        // steps show as "30".
        decimalFormat = new DecimalFormat("##0.0");
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(seekBarHeight);
        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setColor(textColor);
        leftTextPaint.setTextSize(textSize);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setStrokeWidth(seekBarHeight);
        leftTextPaint.setStyle(Paint.Style.FILL);
        leftTextPaint.setAntiAlias(true);
        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setColor(textColor);
        rightTextPaint.setTextSize(textSize);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setStrokeWidth(seekBarHeight);
        rightTextPaint.setStyle(Paint.Style.FILL);
        rightTextPaint.setAntiAlias(true);
        // setPadding may already have created the Rect, so it is only made here when still null.
        if(padding==null) padding = new Rect();
        padding.left=getPaddingLeft();
        padding.top=getPaddingTop();
        padding.right=getPaddingRight();
        padding.bottom=getPaddingBottom();
        leftCursorRect = new Rect();
        rightCursorRect = new Rect();
        barRect = new RectF();
        rangeRect = new RectF();
    }

    /**
     * 读取attrs
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes all fields keep their Java defaults, so the range and step are 0
        // until setRange or setLeftRightValue runs.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.custom_RangeSeekbar);
        //滑块
        leftCursorDrawable = typedArray.getDrawable(R.styleable.custom_RangeSeekbar_rs_leftCursorBackground);
        rightCursorDrawable = typedArray.getDrawable(R.styleable.custom_RangeSeekbar_rs_rightCursorBackground);
        //text
        textMargin = (int) typedArray.getDimension(R.styleable.custom_RangeSeekbar_rs_textMargin, 15);
        // getDimension returns pixels, so the defaults 15 and 10 are pixels, not dp.
        seekBarHeight = (int) typedArray.getDimension(R.styleable.custom_RangeSeekbar_rs_seekBarHeight,10);
        textSize = (int)typedArray.getDimension(R.styleable.custom_RangeSeekbar_rs_textSize, 15);
        textColor = typedArray.getColor(R.styleable.custom_RangeSeekbar_rs_textColor, Color.rgb(242,79,115));   //字体颜色
        rangeInColor = typedArray.getColor(R.styleable.custom_RangeSeekbar_rs_rangeInColor,Color.rgb(242,79,115));    //range选中的颜色
        rangeOutColor =typedArray.getColor(R.styleable.custom_RangeSeekbar_rs_rangeOutColor,Color.rgb(218,215,215));
        leftRange = typedArray.getFloat(R.styleable.custom_RangeSeekbar_rs_leftRange, 0);
        leftValue = leftRange;
        initialLeftValue=leftRange;
        rightRange = typedArray.getFloat(R.styleable.custom_RangeSeekbar_rs_rightRange, 100);
        rightValue = rightRange;
        initialRightValue=rightRange;
        // With the default range 0..100 and default step 100 there is one entry, stepValues = [0].
        step = typedArray.getFloat(R.styleable.custom_RangeSeekbar_rs_step, 100);
        // The count is truncated: range 0..100 with step 10 gives 10 entries 0..90, range 0..95
        // gives 9; rightRange itself is never an entry, and a step count equal to the array length
        // stands for it.
        int intStep=(int)((rightRange-leftRange)/step);
        stepValues=new float[intStep];
        for(int i=0;i<intStep;i++){
            // Entries are leftRange+i*step, so the values line up with the range.
            stepValues[i]=leftRange+i*step;
        }
        typedArray.recycle();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // This override can be reached before initPaint, hence the null check.
        if(padding==null) padding = new Rect();
        padding.left=left;
        padding.top=top;
        padding.right=right;
        padding.bottom=bottom;
    }

    private float measureText(String text){
        // All labels are measured with rightTextPaint; both paints get the same text size, so
        // widths for the left label match.
        return rightTextPaint.measureText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度的尺寸
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Horizontal layout: each thumb centre may reach half its drawable width inside the
        // padding, e.g. width 600, no padding, 40 px thumbs gives start 20, end 580 and a length
        // of 560.
        rightBoundX = widthSize - padding.right;
        // Both drawables are set here: without the cursor attributes the constructor puts in
        // empty ones of size 0.
        seekBarStartX = leftCursorDrawable.getIntrinsicWidth() / 2 + padding.left;
        seekBarEndX = rightBoundX - rightCursorDrawable.getIntrinsicWidth() / 2;
        seekBarLength = seekBarEndX - seekBarStartX;
        // Thumb positions are reset to the ends only on the first measure, so a relayout does not
        // lose the user's selection.
        if(!initialized) {
            leftCenterX = seekBarStartX;
            rightCenterX = seekBarEndX;
        }
        //获取滑块宽高
        cursorHeight = leftCursorDrawable.getIntrinsicHeight();
        cursorWidth = leftCursorDrawable.getIntrinsicWidth();

        int maxCurHeight = Math.max(leftCursorDrawable.getIntrinsicHeight(), rightCursorDrawable.getIntrinsicHeight());
        // Height is the taller of bar and thumbs plus label band and gap, e.g. bar 10, thumbs 30,
        // textMargin 15, textSize 15 and no padding gives 60.
        int heightSize = (int)(Math.max(seekBarHeight, maxCurHeight) + textMargin + textSize + padding.top + padding.bottom);
        heightSize = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        //bar的背景
        barRect.left = padding.left + leftCursorDrawable.getIntrinsicWidth() / 2;
        barRect.right = widthSize - padding.right - rightCursorDrawable.getIntrinsicWidth() / 2;
        // The label band of textSize pixels sits on top, then textMargin, then the bar; the text
        // baseline is the bottom of that band.
        barRect.top = padding.top + textSize + textMargin;
        barRect.bottom = barRect.top + seekBarHeight;
        //bar中间的range
        rangeRect.top = barRect.top;
        rangeRect.bottom = barRect.bottom;
        // centerY is the bar's top edge, and onTouchEvent measures the vertical touch distance
        // from it.
        centerY= padding.top+textSize+textMargin;
        textBaselineY= padding.top+textSize;
        // Each entry gets an equal share of the bar, e.g. length 500 with 10 entries gives
        // stepWidth 50, so step count n sits at seekBarStartX + 50·n.
        if(stepValues!=null&&stepValues.length>0){
            //每一步的大小
            stepWidth=seekBarLength/stepValues.length;
        }
        separatorWidth=measureText(separator);
        this.initialized = true;
        setMeasuredDimension(widthMeasureSpec, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制bar的背景
        float radius=seekBarHeight/2.0f;
        barPaint.setColor(rangeOutColor);
        canvas.drawRoundRect(barRect,radius,radius,barPaint);

        //绘制滑块范围
        barPaint.setColor(rangeInColor);
        // The highlighted part spans exactly from one thumb centre to the other.
        rangeRect.left = leftCenterX;
        rangeRect.right = rightCenterX;

        canvas.drawRoundRect(rangeRect,radius,radius,barPaint);
        //绘制滑块
        int left,top;//滑块的左上

        //左
        int width=leftCursorDrawable.getIntrinsicWidth();
        int height=leftCursorDrawable.getIntrinsicHeight();
        // Each thumb's bounds are centred horizontally on its centre x and vertically on the
        // middle of the bar.
        left=(int) (rangeRect.left-width/2.0f);
        top=(int) (barRect.top+seekBarHeight/2.0f-height/2);

        leftCursorRect.left=left;
        leftCursorRect.top=top;
        leftCursorRect.right=width+left;
        leftCursorRect.bottom=height+top;
        leftCursorDrawable.setBounds(leftCursorRect);
        leftCursorDrawable.draw(canvas);

        //右
        width=rightCursorDrawable.getIntrinsicWidth();
        height=rightCursorDrawable.getIntrinsicHeight();
        left=(int)(rangeRect.right-width/2.0f);
        top=(int)(barRect.top+seekBarHeight/2.0f-height/2);

        rightCursorRect.left=left;
        rightCursorRect.top=top;
        rightCursorRect.right=width+left;
        rightCursorRect.bottom=height+top;
        rightCursorDrawable.setBounds(rightCursorRect);
        rightCursorDrawable.draw(canvas);

        //绘制左右滑块上面的文字
        if(leftValue>initialLeftValue){
            leftText=decimalFormat.format(leftValue);
            leftTextPaint.setColor(textColor);
        }else{
            leftText=zeroText;
            leftTextPaint.setColor(disabledTextColor);
        }
        // Drops the trailing ".0" from the one-decimal format, so "30.0" becomes "30" while "2.5"
        // stays.
        if(leftText.contains(".0")){
            leftText=leftText.replace(".0","");
        }
        leftTextWidth=measureText(leftText);

        // At or above the upper range end the right label shows unlimitedText in disabledTextColor
        // instead of a number.
        if(rightValue>=initialRightValue){
            rightText=unlimitedText;
            rightTextPaint.setColor(disabledTextColor);
        }else{
            rightText=decimalFormat.format(rightValue);
            rightTextPaint.setColor(textColor);
        }
        if(rightText.contains(".0")){
            rightText=rightText.replace(".0","");
        }
        rightTextWidth=measureText(rightText);

        //右边界防止绘制出范围
        if((leftCenterX+leftTextWidth/2f+20)>=(rightBoundX-rightTextWidth)){
            canvas.drawText(String.format("%s", leftText+separator),
                    rightBoundX-rightTextWidth-leftTextWidth-separatorWidth,textBaselineY, leftTextPaint);
        }else if ((leftCenterX + leftTextWidth/2f + 20) >=(rightCenterX - rightTextWidth/2f)
                || (rightValue-leftValue)==step) {  //左右两边的文字重叠或者只相差一步
            canvas.drawText(String.format("%s", leftText+separator),
                    rightCenterX - rightTextWidth/2f - leftTextWidth - separatorWidth, textBaselineY, leftTextPaint);
        }else {
            // Otherwise the left label is centred over its thumb.
            canvas.drawText(String.format("%s", leftText),
                    leftCenterX - leftTextWidth/2f, textBaselineY, leftTextPaint);
        }

        //右边的文字防止绘制出右边界
        if (rightCenterX-rightTextWidth/2f+rightTextWidth >= rightBoundX) {
            canvas.drawText(String.format("%s", rightText), rightBoundX-rightTextWidth,
                    textBaselineY, rightTextPaint);
         } else{
            canvas.drawText(String.format("%s", rightText), rightCenterX-rightTextWidth/2f,
                    textBaselineY, rightTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return value of super is ignored; the method returns true for every event except a
        // rejected down, so it keeps receiving the gesture.
        super.onTouchEvent(event);
        float xEvent = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候判断是否在滑块范围
                if (Math.abs(event.getY() - centerY) > cursorHeight / 2F + 50) {
                    return false;
                }
                // A thumb is grabbed for dragging only if the down lands within half a thumb width
                // of its centre.
                if (Math.abs(xEvent - leftCenterX) < cursorWidth / 2F) {
                    leftTouched = true;
                }
                if (Math.abs(xEvent - rightCenterX) < cursorWidth / 2F) {
                    rightTouched = true;
                }
                // A tap also moves a thumb: at or before the start moves the left thumb to the
                // start, up to the midpoint between the thumbs moves the left thumb, past it moves
                // the right thumb, and at or past the end moves the right thumb to the end.
                if(xEvent<=seekBarStartX){
                    leftCenterX=seekBarStartX;
                    moveLeft(leftCenterX);
                    postInvalidate();
                }
                if(xEvent>seekBarStartX&&xEvent<=Math.abs(leftCenterX+(rightCenterX-leftCenterX)/2f)){
                    moveLeft((int)xEvent);
                    postInvalidate();
                }else if (xEvent < seekBarEndX && xEvent>Math.abs(leftCenterX + (rightCenterX - leftCenterX) / 2f)) {
                    moveRight((int)xEvent);
                    postInvalidate();
                }
                if(xEvent>=seekBarEndX) {
                    rightCenterX = seekBarEndX;
                    moveRight(rightCenterX);
                    postInvalidate();
                }


                break;
            case MotionEvent.ACTION_MOVE:
                // The left thumb follows the finger only while it stays before rightCenterX -
                // cursorWidth - stepWidth; beyond that it is pinned there.
                if (leftTouched) {
                    if (xEvent <= seekBarStartX) {
                        leftCenterX = seekBarStartX;
                        moveLeft(leftCenterX);
                        postInvalidate();
                    }
                    if (xEvent > seekBarStartX && xEvent < rightCenterX - cursorWidth - stepWidth) {
                        moveLeft((int)xEvent);
                        postInvalidate();
                    }
                    if (xEvent >= rightCenterX - cursorWidth - stepWidth) {
                        // The cast applies to rightCenterX only, so the pin point is the truncated
                        // right centre minus the gap.
                        leftCenterX = (int) rightCenterX - cursorWidth - stepWidth;
                        //设置显示的值
                        float delValue = (xEvent - seekBarStartX) * (rightRange - leftRange) / seekBarLength;
                        float curValue = delValue;
                        int count = (int) (curValue / step);
                        float moldValue = curValue % step;
                        if (moldValue >= step / 2) {
                            count++;
                        }
                        // Count 0 or below maps to the lower range end; a count past the entries,
                        // or equal values, gives one step below rightValue, and the check after it
                        // keeps leftValue below rightValue.
                        if(count<=0){
                            leftValue=initialLeftValue;
                        }else if (count < stepValues.length&&leftValue != rightValue) {
                            leftValue = stepValues[count];
                        }else{
                            leftValue=rightValue-step;
                        }
                        //如果左边的值大于右边的，则取右边值的前一步
                        if (leftValue >= rightValue) {
                            leftValue = rightValue - step;
                        }
                        if (listener != null) {
                            listener.onRangeChanged(leftValue, rightValue);
                        }
                        postInvalidate();
                    }
                }
                // The mirror of the left case: the right thumb follows the finger only past
                // leftCenterX + cursorWidth + stepWidth and below seekBarEndX, otherwise it is
                // pinned at that gap.
                if (rightTouched) {
                    if (xEvent >= seekBarEndX) {
                        rightCenterX = seekBarEndX;
                        moveRight(rightCenterX);
                        postInvalidate();
                    }
                    if (xEvent > leftCenterX + cursorWidth + stepWidth&&xEvent<seekBarEndX) {
                        moveRight((int)xEvent);
                        postInvalidate();
                    }if(xEvent<=(leftCenterX + cursorWidth + stepWidth))
                    {
                        rightCenterX = (int) leftCenterX + cursorWidth + stepWidth;
                        //设置显示的值
                        float delValue = (xEvent - seekBarStartX) * (rightRange - leftRange) / seekBarLength;
                        float curValue = delValue;
                        int count = (int) (curValue / step);
                        // Here the remainder is truncated to a whole number before the half-step
                        // test, so with step 9 a remainder of 4.7 counts as 4 and rounds down.
                        float moldValue = (int) (curValue % step);
                        if (moldValue >= step / 2) {
                            count++;
                        }
                        // A count at or past the last entry maps to the upper range end, otherwise
                        // the entry is used, and the value is kept at least one step above
                        // leftValue.
                        if(count>=stepValues.length){
                            rightValue=initialRightValue;
                        }else if (count > 0&&leftValue != rightValue) {
                            rightValue = stepValues[count];
                        }else {
                            rightValue=leftValue+step;
                        }
                        if(rightValue<=leftValue){
                            rightValue=leftValue+step;
                        }
                        if (listener != null) {
                            listener.onRangeChanged(leftValue, rightValue);
                        }
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing or cancelling ends both drags, so later moves need a new down on a
                // thumb.
                leftTouched = false;
                rightTouched = false;
                break;
        }
        return true;
    }

    /**
     * 更新左滑块的位置
     *
     * @param xMove 滑块的x坐标
     */
    private void updateLeft(float xMove) {
        //设置显示的值
        float delValue = (xMove - seekBarStartX) * (rightRange - leftRange) / seekBarLength;
        float curValue = delValue;
        int count = (int) (curValue / step);
        float moldValue = curValue % step;
        if (moldValue >= step / 2) {
            count++;
        }
        //根据步数移动
        float curX = 0;
        // With stepWidth 0, before any measure or with an empty stepValues, curX stays 0.
        if(stepWidth>0){
            if(count==0){
                curX = seekBarStartX;
            }else{
                curX = seekBarStartX + stepWidth * count;
            }
        }
        // A snapped position inside the gap before the right thumb is rejected, and the thumb and
        // value stay unchanged.
        if (curX > rightCenterX - cursorWidth-stepWidth) {
        } else {
            leftCenterX = curX;
            //设置显示的值
            if(count<=0){
                leftValue=initialLeftValue;
            }else {
                leftValue=stepValues[count];
            }
        }
    }

    /**
     * 更新右滑块的位置
     *
     * @param xMove 滑块的x坐标
     */
    private void updateRight(float xMove) {
        // Same conversion as updateLeft, except that the remainder is truncated to a whole number
        // before rounding.
        float delValue = (xMove - seekBarStartX) * (rightRange - leftRange) / seekBarLength;
        float curValue = delValue;
        int count = (int) (curValue / step);
        float moldValue = (int) (curValue % step);
        if (moldValue >= step / 2) {
            count++;
        }
        //根据步数移动
        float curX = 0;
        if(stepWidth>0){
            // The count equal to the entry count is the upper range end, drawn at seekBarEndX;
            // larger positions are clamped to the end as well.
            if(count==stepValues.length){
                curX = seekBarEndX;
            }else {
                curX = seekBarStartX + stepWidth * count;
                if (curX >= seekBarEndX){
                    curX = seekBarEndX;
                }
            }
        }
        //右滑块右边不能超出bar，左边距离左滑块有一步，否则不移动
        if (curX < leftCenterX + cursorWidth+stepWidth) {
        } else {
            rightCenterX = curX;
            // Counts at or past the last entry report initialRightValue, so the label shows
            // unlimitedText.
            if(count>=stepValues.length){
                rightValue=initialRightValue;
            }else {
                rightValue = stepValues[count];
            }
        }
    }

    /**
     * 移动左滑块
     *
     * @param x 位置
     */
    private void moveLeft(float x) {
        // The listener gets the current values whether or not updateLeft moved the thumb.
        updateLeft(x);
        if (listener != null) {
            listener.onRangeChanged(leftValue, rightValue);
        }

    }

    /**
     * 移动右滑块
     *
     * @param x 位置
     */
    private void moveRight(float x) {
        updateRight(x);
        if (listener != null) {
            listener.onRangeChanged(leftValue, rightValue);
        }
    }

    /**
     * 设置数值改变的监听
     * @param listener
     */
    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(float leftValue, float rightValue);
    }

    /**
     * Resets both values and thumbs to the range ends; stepWidth uses the current seekBarLength
     * and is recomputed by the next onMeasure.
     */
    public void setRange(float leftRange,float rightRange,float step){
        this.leftRange=leftRange;
        this.leftValue = leftRange;
        this.initialLeftValue=leftRange;
        this.rightRange=rightRange;
        this.rightValue = rightRange;
        this.initialRightValue=rightRange;
        this.step=step;
        int intStep=(int)((initialRightValue-initialLeftValue)/step);
        stepValues=new float[intStep];
        for(int i=0;i<intStep;i++){
            stepValues[i]=leftRange+i*step;
        }
        if(stepValues!=null&&stepValues.length>0){
            //每一步的大小
            stepWidth=seekBarLength/stepValues.length;
        }
        leftCenterX = seekBarStartX;
        rightCenterX = seekBarEndX;
        invalidate();
    }

    /**设置左右的值、步长和范围*/
    public void setLeftRightValue(float leftValue,float rightValue,float step,float left, float right){
        // The thumb positions come from stepWidth = seekBarLength / entries, so seekBarLength must
        // already be set by onMeasure or setSeekBarLength; since initialized becomes true, a later
        // onMeasure does not move the thumbs.
        this.leftRange=left;
        this.leftValue = leftValue;
        this.initialLeftValue=left;
        this.rightRange=right;
        this.rightValue = rightValue;
        this.initialRightValue=right;
        this.step=step;
        int intStep=(int)((initialRightValue-initialLeftValue)/step);
        stepValues=new float[intStep];
        int leftIndex=0,rightIndex=0;
        for(int i=0;i<intStep;i++){
            stepValues[i]=left+i*step;
            // Indices are found by exact float equality; a value matching no entry, including
            // right itself, leaves its index at 0.
            if(leftValue==stepValues[i])
                leftIndex=i;
            if(rightValue==stepValues[i])
                rightIndex=i;
        }
        if(stepValues!=null&&stepValues.length>0){
            //每一步的大小
            stepWidth=seekBarLength/stepValues.length;
        }
        if(stepWidth>0){
            if(leftIndex==0){
                leftCenterX = seekBarStartX;
            }else{
                leftCenterX = leftIndex*stepWidth + seekBarStartX;
            }
            if(rightIndex==stepValues.length){
                rightCenterX = seekBarEndX;
            }else{
                rightCenterX = seekBarStartX + stepWidth * rightIndex;
                if(rightCenterX>=seekBarEndX){
                    rightCenterX = seekBarEndX;
                }
            }
        }

        // rightValue equal to the upper bound has no entry, so its thumb is placed at the bar end
        // here.
        if(rightValue==right){
            rightCenterX = seekBarEndX;
        }
        // Too-close thumbs are pushed apart, e.g. gap 40 + 50 = 90 with the right thumb at
        // start+60 moves the left thumb to start-30, clamps it to the start and puts the right
        // thumb at start+90.
        if((rightCenterX - leftCenterX) <= (cursorWidth+stepWidth)){
            leftCenterX = (int)rightCenterX- cursorWidth - stepWidth;
            if(leftCenterX <= seekBarStartX) {
                leftCenterX = seekBarStartX;
                rightCenterX=leftCenterX+cursorWidth+stepWidth;
            }
        }
        initialized=true;

        invalidate();
        // Logs the resulting positions and values under the tag "bar".
        Logger.log("bar","leftSeekbarCenterX = "+leftCenterX);
        Logger.log("bar","rightSeekbarCenterX = "+rightCenterX);
        Logger.log("bar","左端值 = "+leftValue);
        Logger.log("bar","右端值 = "+rightValue);
        Logger.log("bar","seekBarStart = "+seekBarStartX);
        Logger.log("bar","seekBarEnd = "+seekBarEndX);
        Logger.log("bar","====================");
    }

    public void setSeekBarLength(int paddingRight){
        // The argument is read as a width through MeasureSpec.getSize; this sets the same start,
        // end and length as onMeasure so setLeftRightValue can place thumbs before the first
        // measure, but it does not recompute stepWidth.
        int widthSize = MeasureSpec.getSize(paddingRight) - padding.right;
        this.seekBarStartX = leftCursorDrawable.getIntrinsicWidth() / 2 + padding.left;
        this.seekBarEndX = widthSize - rightCursorDrawable.getIntrinsicWidth() / 2;
        this.seekBarLength = seekBarEndX - seekBarStartX;
    }
}
