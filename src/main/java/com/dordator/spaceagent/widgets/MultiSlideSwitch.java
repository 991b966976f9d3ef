/*
 * A two- or three-option slide switch. A MySeekBar with a pill-shaped thumb runs under a row of
 * labels; releasing the thumb snaps it to the nearest option, recolors the labels and reports the
 * 1-based option to OnSwitchListener. Options count from 1 on the left, at progress 0, 50 and 100
 * (0 and 100 in two-way mode). Texts, option count and default option come from styled attributes
 * in initViews, and configure can replace them. The thumb is resized to one option's width on each
 * pre-draw pass of the container, because measured sizes are only known after layout.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordator.spaceagent.R;

/**
 * Class that draws three or two options and an indicator to show which option the user
 * has chosen.
 *
 */
public class MultiSlideSwitch extends RelativeLayout {

 /**
  * Told the 1-based position after each release; while null, nobody is told.
  */
 public OnSwitchListener listener;

 private TypedArray styleAttrs;
 private String leftText;
 private String midText;
 private String rightText;
 private MySeekBar seekBar;
 private TextView leftTextView;
 private TextView midTextView;
 private TextView rightTextView;
 /**
  * 1-based position picked by the most recent release.
  */
 private int selectedPosition;
 private int defaultPosition;
 private int unselectedColor;
 /**
  * Last progress recorded by onProgressChanged, which the release handler reads to choose the snap
  * position. The snap thresholds treat progress as running from 0 to 100.
  */
 private int progressValue;
 private int thumbHeight;
 private int thumbWidth;
 private RelativeLayout slideContainer;
 private int optionCount;
 private boolean disabled = false;

 /**
  * Public constructor
  */
 public MultiSlideSwitch(Context context, AttributeSet attrs, int defStyle) {

  super(context, attrs, defStyle);
  // Obtained before initViews because initViews reads texts, option count and default option from
  // it. Kept in a field so configure can pass it to applyAttributes later.
  styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.sa_MultiSlideSwitch);
  initViews(context);
  listenForLayout(styleAttrs);
  applyAttributes(styleAttrs);
 }

 /**
  * Besides the enabled-state change, onProgressChanged stops recording progress while this is set.
  */
 public void setDisabled(boolean b) {
  this.disabled = b;
 }

 /**
  * Takes a 1-based option. A value outside 1..optionCount moves nothing and recolors nothing, but
  * the enabled state is still applied.
  */
 public void setDefaultChkNumber(int defaultChkNumber) {
  this.defaultPosition = defaultChkNumber;
  updateOptionColors(defaultPosition, seekBar);
 }

 /**
  * updateThumb recomputes thumbHeight and thumbWidth from the container's measured size at once,
  * so the pixel arguments are overwritten. optionCount must be non-zero because updateThumb
  * divides by it. applyAttributes then reinstalls the listener for the new count and resets the
  * thumb to defaultPosition.
  */
 public void configure(int optionCount, int thumbHeightPx, int thumbWidthPx, String leftText,
                       String midText, String rightText) {
  this.optionCount = optionCount;
  this.leftText = leftText;
  this.midText = midText;
  this.rightText = rightText;
  this.thumbHeight = thumbHeightPx;
  this.thumbWidth = thumbWidthPx;
  updateThumb();
  applyAttributes(styleAttrs);
 }

 public MultiSlideSwitch(Context context, AttributeSet attrs) {

  this(context, attrs, 0);
 }

 public MultiSlideSwitch(Context context) {

  this(context, null);
 }

 /**
  * Applies the option texts and the switch mode to the view
  *
  * @param attributes  style attributes
  */
 private void applyAttributes(TypedArray attributes) {
  leftTextView.setText(leftText);
  midTextView.setText(midText);
  rightTextView.setText(rightText);
  // Counts other than 2 or 3 leave the middle label's visibility and the seek bar listener as they
  // were.
  switch (optionCount) {
   case 2:
    enableTwoWayMode();
    break;
   case 3:
    enableThreeWayMode();
    break;
  }
 }

 /**
  * 初始状态
  */
 private void updateOptionColors(int currentOption, SeekBar seekBar) {
  // Moves the thumb to the option's progress, turns its label white and greys the others. In
  // three-way mode 1→0, 2→50, 3→100; in two-way mode 1→0, 2→100.
  switch (optionCount) {
   case 2:
    switch (currentOption) {
     case 1:
      seekBar.setProgress(0);
      leftTextView.setTextColor(Color.WHITE);
      rightTextView.setTextColor(unselectedColor);
      break;
     case 2:
      seekBar.setProgress(100);
      leftTextView.setTextColor(unselectedColor);
      rightTextView.setTextColor(Color.WHITE);
      break;
    }
    break;
   case 3:
    switch (currentOption) {
     case 1:
      seekBar.setProgress(0);
      leftTextView.setTextColor(Color.WHITE);
      midTextView.setTextColor(unselectedColor);
      rightTextView.setTextColor(unselectedColor);
      break;
     case 2:
      seekBar.setProgress(50);
      leftTextView.setTextColor(unselectedColor);
      midTextView.setTextColor(Color.WHITE);
      rightTextView.setTextColor(unselectedColor);
      break;
     case 3:
      seekBar.setProgress(100);
      leftTextView.setTextColor(unselectedColor);
      midTextView.setTextColor(unselectedColor);
      rightTextView.setTextColor(Color.WHITE);
      break;
    }
    break;
  }
  // Disabling and re-enabling happen here, so they take effect on the next color update rather
  // than when setDisabled is called.
  seekBar.setEnabled(!disabled);
 }

 /**
  * 监听渲染完毕
  *
  * @param attributes style attributes
  */
 private void listenForLayout(TypedArray attributes) {
  // The listener is never removed and returns true, so updateThumb runs before every draw and
  // drawing goes ahead.
  slideContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
   @Override
   public boolean onPreDraw() {
    // The widgets have been added, so now you can update them
    updateThumb();
    return true;
   }
  });
 }

 private void updateThumb() {
  // Change the height of the thumb on the seek bar
  thumbHeight = slideContainer.getMeasuredHeight() - 1;
  thumbWidth = slideContainer.getMeasuredWidth() / optionCount + 3;
  // Half a thumb of padding on each side keeps the whole thumb inside the container at progress 0
  // and 100.
  seekBar.setPadding(thumbWidth / 2, 0, thumbWidth / 2, 0);
  GradientDrawable mDrawable = getThumbDrawable();
  seekBar.setThumb(mDrawable);
 }

 /**
  * 返回圆圈的背景drawable
  */
 private GradientDrawable getThumbDrawable() {
  // Builds a new drawable on every call, in the orange color resource, sized to the current thumb
  // fields.
  int cc = getResources().getColor(R.color.sa_intent_item_orange);

  GradientDrawable shapeDrawable = new GradientDrawable();
  shapeDrawable.setColor(cc);

  // A 180 px radius rounds both ends fully for any thumb up to 360 px tall.
  shapeDrawable.setCornerRadius(180);
  shapeDrawable.setSize(thumbWidth, thumbHeight);
  return shapeDrawable;
 }

 private void enableThreeWayMode() {
  midTextView.setVisibility(View.VISIBLE);
  // initViews runs first, so the seek bar is already looked up here unless the layout lacks
  // SeekBar01.
  if (seekBar != null) {
   updateOptionColors(defaultPosition, seekBar);
   seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

    // Splits 0..100 into thirds: progress 70 snaps to 3, 20 snaps to 1, and anything from 33 to 66
    // inclusive snaps to 2.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
     // Snap the SeekBar to either the left, middle or right
     if (progressValue > 66) {
      // Snap to right
      MultiSlideSwitch.this.selectedPosition = 3;
     } else if (progressValue < 33) {
      // Snap to left
      MultiSlideSwitch.this.selectedPosition = 1;
     } else {
      // Snap to middle
      MultiSlideSwitch.this.selectedPosition = 2;
     }
     // setProgress here fires onProgressChanged, which stores the snapped 0, 50 or 100 in
     // progressValue unless the switch is disabled.
     updateOptionColors(MultiSlideSwitch.this.selectedPosition, seekBar);
     if (listener != null)
      listener.onPositionSelected(selectedPosition);
    }

    // All labels go grey while dragging; the release handler turns the chosen one white again.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
     leftTextView.setTextColor(unselectedColor);
     midTextView.setTextColor(unselectedColor);
     rightTextView.setTextColor(unselectedColor);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
     // While disabled, progress is not recorded, so a release snaps by the value stored before
     // disabling.
     if (disabled)
      return;
     progressValue = progress;
    }
   });
  }
 }

 private void enableTwoWayMode() {
  midTextView.setVisibility(View.GONE);
  if (seekBar != null) {
   updateOptionColors(defaultPosition, seekBar);
   seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
     // Splits at the midpoint: progress 51 or more gives 2 (right), and 50 or less gives 1 (left).
     if (progressValue > 50) {
      // Snap to right
      MultiSlideSwitch.this.selectedPosition = 2;//1在左 2在右
     } else {
      // Snap to left
      MultiSlideSwitch.this.selectedPosition = 1;
     }
     updateOptionColors(MultiSlideSwitch.this.selectedPosition, seekBar);
     if (listener != null)
      listener.onPositionSelected(selectedPosition);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
     leftTextView.setTextColor(unselectedColor);
     rightTextView.setTextColor(unselectedColor);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
     if (disabled)
      return;
     progressValue = progress;
    }
   });
  }
 }

 private void initViews(Context context) {
  LayoutInflater inflater = LayoutInflater.from(context);
  // Attached at inflation, so the lookups below search this view's own children.
  inflater.inflate(R.layout.sa_slideswitch, this, true);
  slideContainer = (RelativeLayout) findViewById(R.id.slideSwitch);
  seekBar = (MySeekBar) findViewById(R.id.SeekBar01);
  leftTextView = (TextView) findViewById(R.id.left_textView);
  midTextView = (TextView) findViewById(R.id.mid_textView);
  rightTextView = (TextView) findViewById(R.id.right_textView);
  leftText = styleAttrs.getString(R.styleable.sa_MultiSlideSwitch_sa_left_text);
  leftTextView.setText(leftText);
  midText = styleAttrs.getString(R.styleable.sa_MultiSlideSwitch_sa_mid_text);
  midTextView.setText(midText);
  rightText = styleAttrs.getString(R.styleable.sa_MultiSlideSwitch_sa_right_text);
  rightTextView.setText(rightText);
  // Defaults are two options, with the first one selected.
  optionCount = styleAttrs.getInteger(R.styleable.sa_MultiSlideSwitch_sa_number, 2);
  defaultPosition = styleAttrs.getInteger(R.styleable.sa_MultiSlideSwitch_sa_default_chk_number, 1);
  unselectedColor = Color.parseColor("#999999");
 }

 /**
  * Gates touch on the seek bar itself, separately from setDisabled.
  */
 public void setTouch(boolean touch) {
  seekBar.setTouchEnabled(touch);
 }

 /**
  * A null argument is ignored and cannot clear an existing listener; the public field can be set
  * directly.
  */
 public void setOnCustomSeekBarChangeListener(OnSwitchListener listener) {
  if (listener != null)
   this.listener = listener;
 }

 /**
  * Receives 1 for left; in two-way mode 2 means right, and in three-way mode 2 means middle and 3
  * means right.
  */
 public interface OnSwitchListener {

  void onPositionSelected(int selectedOption);
 }
}
