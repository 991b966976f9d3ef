/*
 * A RelativeLayout that acts as a two- or three-position slide switch, built from an inflated seek
 * bar and up to three text labels. The constructor reads the styled attributes: the labels, the
 * segment count (default 2) and the default position (default 1). It then registers a pre-draw
 * hook that re-sizes the thumb to the container, and calls applyLabels, which sets up the seek bar
 * for the segment count. During a drag, progress is stored. On release, the progress snaps to the
 * nearest position, the selected label turns white, the other labels turn grey, and the listener
 * gets the 1-based index. A value passed to setDefaultChkNumber takes effect only when applyLabels
 * runs again through configure.
 */
package com.cytarex.bspace.view;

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

import com.cytarex.bspace.R;

/**
 * 三段式、二段式滑块组件
 */
public class MultiSlideSwitch extends RelativeLayout{

	private boolean disabled = false;//是否禁止手动拖动

	/**
	 * Declared as MySeekBar so that setTouch can block touches without disabling the bar.
	 */
	private MySeekBar seekBar;

	private TextView leftText;

	private TextView midText;

	private TextView rightText;
	
	/**
	 * Read only in onStopTrackingTouch. It is not updated while disabled, so a release snaps back
	 * to the last stored value.
	 */
	private int progress;//记录拖拽中的进度

	private int defaultChkNumber;//默认位置，从1开始（1-左）
	
	/**
	 * Only 2 and 3 get a seek-bar listener and label colours. The value is also the divisor for
	 * the thumb width.
	 */
	private int segmentCount;
	private String leftLabel;
	private String midLabel;
	private String rightLabel;
	/**
	 * Kept after construction so that configure can pass it to applyLabels again. initViews reads
	 * its entries by index.
	 */
	private TypedArray styledAttrs;
	private RelativeLayout container;
	private int thumbHeight;
	private int thumbWidth;
	/**
	 * The grey used for labels that are not selected. It is set in initViews.
	 */
	private int unselectedColor;
	public OnCustomSeekBarChangeListener listener;
	/**
	 * The last position the thumb snapped to, 1-based, reported to the listener.
	 */
	private int selectedIndex;

	/**
	 * 用于是否禁用点击事件
	 * @param flag
	 */
	public void setDisabled(boolean flag){
		// Takes effect at the next updateThumbState, which disables the seek bar. Passing false
		// does not call setEnabled(true).
		this.disabled = flag;
	}

	/**
	 * 设置默认位置
	 * @param defaultChkNumber 1为最左，2为第二个位置，3为最右
	 */
	public void setDefaultChkNumber(int defaultChkNumber) {
		// Out-of-range values match no case in updateThumbState, so the progress stays where it
		// is.
		this.defaultChkNumber = defaultChkNumber;
	}

	/**
	 * 动态设置内容
	 * @param segmentCount
	 * @param thumbHeight
	 * @param thumbWidth
	 * @param leftLabel
	 * @param midLabel
	 * @param rightLabel
	 */
	public void configure(int segmentCount,int thumbHeight,int thumbWidth,String leftLabel,String midLabel,String rightLabel){
		this.segmentCount = segmentCount;
		this.leftLabel = leftLabel;
		this.midLabel = midLabel;
		this.rightLabel = rightLabel;
		this.thumbHeight = thumbHeight;
		this.thumbWidth = thumbWidth;
		// updateThumb recomputes the thumb size from the container's current measured size, then
		// applyLabels re-sets the text, re-applies the default position and replaces the seek-bar
		// listener.
		updateThumb();
		applyLabels(styledAttrs);
	}

	public MultiSlideSwitch(Context context) {
		this(context, null);
	}

	public MultiSlideSwitch(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MultiSlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MultiSlideSwitch);
		// initViews must run first, because it inflates the children and fills segmentCount and
		// the labels, which observeLayout and applyLabels rely on.
		initViews(context);
		observeLayout(styledAttrs);
		applyLabels(styledAttrs);
	}

	private void applyLabels(TypedArray typedArray) {
		leftText.setText(leftLabel);
		midText.setText(midLabel);
		rightText.setText(rightLabel);

		switch (segmentCount) {
		case 2:
			setupTwoWay();
			break;
		case 3:
			setupThreeWay();
			break;

		default:
			break;
		}

	}

	/**
	 * Maps a 1-based position to progress on a 0–100 scale and colours the labels. With two
	 * segments, 1→0 and 2→100. With three segments, 1→0, 2→50 and 3→100.
	 */
	private void updateThumbState(int index,SeekBar seekBar) {
		switch (segmentCount) {
		case 2:
			switch (index) {
			case 1:
				seekBar.setProgress(0);
				leftText.setTextColor(Color.WHITE);
				rightText.setTextColor(unselectedColor);
				break;
			case 2:
				seekBar.setProgress(100);
				leftText.setTextColor(unselectedColor);
				rightText.setTextColor(Color.WHITE);
				break;

			default:
				break;
			}
			break;
		case 3:
			switch (index) {
			case 1:
				seekBar.setProgress(0);
				leftText.setTextColor(Color.WHITE);
				midText.setTextColor(unselectedColor);
				rightText.setTextColor(unselectedColor);
				break;
			case 2:
				seekBar.setProgress(50);
				leftText.setTextColor(unselectedColor);
				midText.setTextColor(Color.WHITE);
				rightText.setTextColor(unselectedColor);
				break;
			case 3:
				seekBar.setProgress(100);
				leftText.setTextColor(unselectedColor);
				midText.setTextColor(unselectedColor);
				rightText.setTextColor(Color.WHITE);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		if(disabled){
			seekBar.setEnabled(false);
		}
	}

	private void observeLayout(TypedArray typedArray) {
		// The pre-draw callback runs before every frame, so the thumb keeps matching the container
		// after size changes. Returning true lets the draw continue.
		container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				updateThumb();
				return true;
			}
		});

	}

	private void updateThumb() {
		/*
		 * 初始化bar
		 */
		thumbHeight = container.getMeasuredHeight() - 1;
		thumbWidth = container.getMeasuredWidth()/segmentCount + 3;

		// Padding of half the thumb width (51 here) on each side lets the thumb's edges reach the
		// container's edges at progress 0 and 100.
		seekBar.setPadding(thumbWidth/2, 0, thumbWidth/2, 0);
		seekBar.setThumb(getThumbDrawable());
	}

	private GradientDrawable getThumbDrawable() {
		int color = getResources().getColor(R.color.intent_item_orange);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// A radius far above half the thumb height rounds both ends into a pill shape.
		drawable.setCornerRadius(180);
		drawable.setSize(thumbWidth, thumbHeight);
		return drawable;
	}
	private void setupThreeWay() {
		midText.setVisibility(View.VISIBLE);
		if (seekBar != null) {
			updateThumbState(defaultChkNumber,seekBar);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Example: progress 70→3, 20→1, 40→2. Exactly 33 or 66 counts as the middle.
					if (progress > 66) {//划到右块
						selectedIndex = 3;
					} else if (progress < 33) {//划到左块
						selectedIndex = 1;
					} else {//留在中间
						selectedIndex = 2;
					}
					updateThumbState(selectedIndex, seekBar);
					if(listener!=null){
						listener.onPositionSelected(selectedIndex);
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// All labels turn grey while dragging. updateThumbState restores the white
					// label on release.
					leftText.setTextColor(unselectedColor);
					midText.setTextColor(unselectedColor);
					rightText.setTextColor(unselectedColor);

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(!disabled)
						MultiSlideSwitch.this.progress = progress;
				}

			});
		}
	}


	/**
	 * 初始化二段的文字颜色
	 */
	private void setupTwoWay() {
		midText.setVisibility(View.GONE);
		if (seekBar != null) {
			updateThumbState(defaultChkNumber, seekBar);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Exactly 50 snaps to the left position.
					if (progress > 50) {//划到右块
						selectedIndex = 2;
					} else {//划到左块
						selectedIndex = 1;
					}
					updateThumbState(selectedIndex, seekBar);
					if (listener!=null) {
						listener.onPositionSelected(selectedIndex);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					leftText.setTextColor(unselectedColor);
					rightText.setTextColor(unselectedColor);

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(!disabled)
						MultiSlideSwitch.this.progress = progress;
				}

			});
		}
	}

	private void initViews(Context context) {
		// Attaching to this view makes the layout's views its children, so findViewById can locate
		// them below.
		LayoutInflater.from(context).inflate(R.layout.slideswitch, this, true);
		container = (RelativeLayout) findViewById(R.id.slideSwitch);
		seekBar = (MySeekBar) findViewById(R.id.SeekBar01);
		leftText = (TextView) findViewById(R.id.left_textView);
		midText = (TextView) findViewById(R.id.mid_textView);
		rightText = (TextView) findViewById(R.id.right_textView);

		// Attributes are read by index in the styleable array: 0 is the segment count, 1–3 are the
		// labels and 4 is the default position. A missing label yields null.
		leftLabel = styledAttrs.getString(1);
		leftText.setText(leftLabel);

		midLabel = styledAttrs.getString(2);
		midText.setText(midLabel);

		rightLabel = styledAttrs.getString(3);
		rightText.setText(rightLabel);

		segmentCount = styledAttrs.getInteger(0, 2);

		defaultChkNumber = styledAttrs.getInteger(4, 1);

		unselectedColor = Color.parseColor("#999999");
	}

	/**
	 * 是否可手动改变进度
	 * @param touch
	 */
	public void setTouch(boolean touch){
		// Unlike setDisabled, this only makes MySeekBar ignore touches and leaves its enabled
		// state alone.
		seekBar.setTouchEnabled(touch);
	}
	public void setOnCustomSeekBarChangeListener(OnCustomSeekBarChangeListener listener){
		// A null argument is ignored, so this setter cannot clear the listener. The public field
		// can be assigned directly.
		if(listener!=null){
			this.listener = listener;
		}
	}

	/**
	 * Positions count from 1, with 1 being the leftmost.
	 */
	public interface OnCustomSeekBarChangeListener {
		/**
		 * 选择位置必须从1开始
		 * @param position
		 */
		public void onPositionSelected(int position );
	}



}
