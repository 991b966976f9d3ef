/*
 * A TextView that marks selection by animating its scale to 1.3 and back over 300 ms, recording
 * the state in checked.
 */
package com.cytarex.bspace.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	private boolean checked = false;   //是否被选中，若被选中，view放大至1.3

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts from scale 1 whatever the current scale is; checked is set as soon as the animation
	 * starts.
	 */
	private void scaleUp() {
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",
				1, 1.3f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY",
				1, 1.3f);
		animatorSet.play(scaleX).with(scaleY);

		animatorSet.setDuration(300);
		animatorSet.start();
		checked = true;
	}
	
	private void scaleDown() {
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.3f, 1);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.3f, 1);
		animatorSet.play(scaleX).with(scaleY);
		animatorSet.setDuration(300);
		animatorSet.start();
		checked = false;
	}

	/**
	 * Runs the animation on every call, even when the requested state equals the current one.
	 */
	public void setChecked(boolean checked) {
		if (checked) {
			scaleUp();
		} else {
			scaleDown();
		}
	}
	public boolean getChecked() {
		return checked;
	}
}
