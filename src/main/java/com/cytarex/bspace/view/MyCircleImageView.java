/*
 * Draws a network-loaded image clipped to a circle, with an optional ring border, and can animate
 * its size up or down to mark selection. Each image setter converts its input into a Bitmap and
 * calls updateShader. updateShader builds a BitmapShader, computes the fill and border radii from
 * the view size, and fits the bitmap with a center-crop matrix. onDraw then paints two circles
 * with those paints. Shader updates that arrive before setup() has run are deferred through
 * pendingUpdate.
 */
package com.cytarex.bspace.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.cytarex.bspace.R;

public class MyCircleImageView extends NetworkImageView {
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	/**
	 * Side length of the bitmap used for drawables that have no intrinsic size.
	 */
	private static final int COLOR_DRAWABLE_SIZE = 2;

	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
	private static final boolean DEFAULT_BORDER_OVERLAY = false;

	/**
	 * drawRect is the area the image fills; viewRect is the whole view.
	 */
	private final RectF drawRect = new RectF();
	private final RectF viewRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private int borderColor = DEFAULT_BORDER_COLOR;
	private int borderWidth = DEFAULT_BORDER_WIDTH;

	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * fillRadius is the radius of the image circle; borderRadius is the radius of the centre line
	 * of the border stroke.
	 */
	private float fillRadius;
	private float borderRadius;

	private ColorFilter colorFilter;

	private boolean checked = false;   //是否被选中，若被选中，view放大至1.5
	private boolean initialized;
	private boolean borderOverlay;
	/**
	 * Set when updateShader runs before setup(); setup() replays the update once.
	 */
	private boolean pendingUpdate;

	public MyCircleImageView(Context context) {
		this(context, null);
	}

	public MyCircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

		// 按CircleImageView样式属性的下标依次读取边框宽度、边框颜色、边框覆盖
		borderWidth = a.getDimensionPixelSize(0, DEFAULT_BORDER_WIDTH);
		borderColor = a.getColor(1, DEFAULT_BORDER_COLOR);
		borderOverlay = a.getBoolean(2, DEFAULT_BORDER_OVERLAY);
	
		a.recycle();
		
		// Image setters can run during the superclass constructor, before this point, so setup()
		// finishes any update they deferred.
		setup();
	}

	private void setup() {
		// Calls the superclass directly, because the overridden setScaleType below only validates
		// and stores nothing.
		super.setScaleType(DEFAULT_SCALE_TYPE);
		initialized = true;
		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}

	
	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Only CENTER_CROP is accepted, because updateShaderMatrix always performs a center crop
		// itself.
		if (scaleType != DEFAULT_SCALE_TYPE) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		if (adjustViewBounds) {
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null) {
			// Both circles are centred in the view; nothing is drawn until a drawable has been
			// set.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, bitmapPaint);
			if (borderWidth != 0)
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The radii and the matrix depend on the view size, so they are recomputed on every
		// resize.
		updateShader();
	}

	
	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		// Equal values return early to avoid a needless redraw.
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderColorResource(int borderColorRes) {
		setBorderColor(getContext().getResources().getColor(borderColorRes));
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		// The border width changes both radii and the inset image area, so the whole shader state
		// is rebuilt.
		updateShader();
	}


	public boolean isBorderOverlay() {
		return borderOverlay;
	}

	public void setBorderOverlay(boolean borderOverlay) {
		if (borderOverlay == this.borderOverlay) {
			return;
		}

		this.borderOverlay = borderOverlay;
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// The filter goes on the image paint only; the border colour is unaffected.
		if (cf == this.colorFilter) {
			return;
		}

		this.colorFilter = cf;
		bitmapPaint.setColorFilter(this.colorFilter);
		invalidate();
	}

	/**
	 * A BitmapDrawable reuses its own bitmap. A ColorDrawable has no intrinsic size and is drawn
	 * into a 2×2 bitmap. Any other drawable is drawn at its intrinsic size, or into a 2×2 bitmap
	 * if it has none. Only OutOfMemoryError
	 * is caught, and it yields null.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			// Example: a drawable reporting a width of -1 is rendered into a 2×2 bitmap, which
			// then stretches to fill the circle.
			if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				bitmap = Bitmap.createBitmap(COLOR_DRAWABLE_SIZE, COLOR_DRAWABLE_SIZE, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void updateShader() {
		// Calls made while the view is not yet set up are recorded and skipped, because setup()
		// has not yet run.
		if (!initialized) {
			pendingUpdate = true;
			return;
		}

		// Without a bitmap the previous shader and radii stay unchanged.
		if (bitmap == null) {
			return;
		}

		bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(bitmapShader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		viewRect.set(0, 0, getWidth(), getHeight());
		// The stroke is centred on this radius. Example: a 100×80 view with a 4 px border gives
		// min(38, 48) = 38, so the outer edge of the stroke reaches 40, half the height.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

		drawRect.set(viewRect);
		if (!borderOverlay)
			drawRect.inset(borderWidth, borderWidth);
		fillRadius = Math.min(drawRect.height() / 2, drawRect.width() / 2);

		updateShaderMatrix();
		invalidate();
	}

	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// Compares aspect ratios by cross-multiplying. Example: a 200×100 bitmap in 92×72 gives
		// 14400 > 9200, so it is wider: scale = 0.72, scaled width 144, dx = -26, which centres it
		// horizontally.
		if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
			scale = drawRect.height() / (float) bitmapHeight;
			dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = drawRect.width() / (float) bitmapWidth;
			dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Adding drawRect.left/top places the image inside the inset area rather than at the
		// view's corner.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + drawRect.left, (int) (dy + 0.5f) + drawRect.top);

		bitmapShader.setLocalMatrix(shaderMatrix);
	}

	/**
	 * 放大动画
	 */
	private void scaleUp() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Always animates from 1.0 regardless of the current scale. checked flips as soon as the
		// animation starts, not when it ends.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",
				1.0f, 1.5f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY",
				1.0f, 1.5f);
		animatorSet.play(scaleX).with(scaleY);

		animatorSet.setDuration(300);
		animatorSet.start();
		checked = true;
	}
	
	private void scaleDown() {
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 1.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 1.0f);
		animatorSet.play(scaleX).with(scaleY);
		animatorSet.setDuration(300);
		animatorSet.start();
		checked = false;
	}

	/**
	 * Runs the animation even when the state does not change, so setting true twice plays the
	 * enlargement twice.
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
