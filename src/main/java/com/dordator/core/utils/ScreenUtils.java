/*
 * Converts between dp, sp and pixels and reads screen and view measurements, all built on one
 * cached DisplayMetrics. The first call to getDisplayMetrics, directly or through any helper,
 * stores that context's metrics in a static field. Every later call reuses them whatever context
 * is passed, so the values reflect the first context seen. Overloads without a context use the
 * BaseApplication instance. The conversions add 0.5 and then truncate, which rounds to the nearest
 * integer for positive values.
 */
package com.dordator.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;

import com.dordator.core.base.BaseApplication;

import java.lang.reflect.Field;

/**
 * 方便获取尺寸，单位转换
 * 
 */
public class ScreenUtils {
	/**
	 * Assigned at most once and never reset.
	 */
	private static DisplayMetrics displayMetrics = null;

	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (displayMetrics == null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return displayMetrics;
	}

	public static int getDimensionPixelSize(Context context, int id) {
		// getDimension returns pixels as a float, and the cast truncates, so 10.7px becomes 10.
		// getDimensionRounded rounds instead.
		return (int) context.getResources().getDimension(id);
	}

	public static int dipToPx(int dip) {
		return dipToPx(BaseApplication.getInstance(), dip);
	}

	public static int dipToPx(Context context, int dip) {
		if (context == null) {
			throw new NullPointerException("the context is null");
		}
		// Called only to fill the cache; the value is then read from the field.
		getDisplayMetrics(context);

		// 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28. For negative input the
		// 0.5 moves toward zero instead: -10dp gives -27.5 + 0.5 = -27.
		return (int) (dip * displayMetrics.density + 0.5f);
	}

	@Deprecated
	public static int dipToPx(Context context, float dip) {
		if (context == null) {
			throw new NullPointerException("the context is null");
		}
		getDisplayMetrics(context);

		return (int) (dip * displayMetrics.density + 0.5f);
	}

	public static int dipToPx(float dip) {
		getDisplayMetrics(BaseApplication.getInstance());
		return (int) (dip * displayMetrics.density + 0.5f);
	}

	public static int pxToSp(Context context, float pxValue) {
		if (context == null) {
			throw new NullPointerException("the context is null");
		}
		getDisplayMetrics(context);

		// scaledDensity includes the user's font scale. 42px at 3.0 gives 14 + 0.5 = 14.5, which
		// truncates to 14.
		return (int) (pxValue / displayMetrics.scaledDensity + 0.5f);
	}

	public static int spToPx(Context context, float spValue) {
		if (context == null) {
			throw new NullPointerException("the context is null");
		}
		getDisplayMetrics(context);

		// 14sp at a scaledDensity of 3.0 gives 42 + 0.5 = 42.5, which truncates to 42.
		return (int) (spValue * displayMetrics.scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		getDisplayMetrics(context);
		return displayMetrics.widthPixels;
	}

	public static int getScreenWidth() {
		getDisplayMetrics(BaseApplication.getInstance());
		return displayMetrics.widthPixels;
	}

	/**
	 * 获取真实高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		getDisplayMetrics(context);
		return displayMetrics.heightPixels;
	}

	/**
	 * 获取真实高度
	 * 
	 * @return
	 */
	public static int getScreenHeight() {
		getDisplayMetrics(BaseApplication.getInstance());
		return displayMetrics.heightPixels;
	}

	/**
	 * 获取手机宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidthDp(Context context) {

		getDisplayMetrics(context);

		// Unlike getScreenHeightDp, this divides by the physical horizontal dpi rather than by
		// density. 1080px at an xdpi of 440 gives about 392.7, which becomes 392.
		return (int) (displayMetrics.widthPixels * (160f / displayMetrics.xdpi));
	}

	/**
	 * 获取手机高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeightDp(Context context) {

		getDisplayMetrics(context);

		// 1920px at density 3.0 gives 640.
		return (int) (displayMetrics.heightPixels / displayMetrics.density);
	}

	public static float getDensity(Context context) {
		getDisplayMetrics(context);
		return displayMetrics.density;
	}

	/**
	 * 获取整个页面可视化的上边界。主要用来判断软键盘是否显示<br />
	 * 需要在onCreate方法中用post方法来调用<br />
	 * 比如：
	 * <code>getWindow().getDecorView().post(new Runnable(
	 * ) {
	 * 		public void run() {
	 * 			HomePageVisible = ScreenUtils.getVisibleFrameTop(VChatGroupActivity.this);
	 * 		}
	 * 	});</code>
	 * 
	 * @param context
	 */
	public static int getVisibleFrameTop(Context context) {
		// context must be an Activity or the cast throws ClassCastException. The frame is filled
		// in only after layout, which is why the javadoc calls this through post.
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * 判断是否为横屏<br />
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 设定窗口的高度<br />
	 * 
	 * @param context
	 * @return
	 */
	public static int getPopupHeight(Context context) {
		// Takes 82% of the cached pixel height and divides it by the density of this context's own
		// metrics, so the result is in dp. A height of 2000px at density 2.0 gives 820.
		int hight = (int) (getScreenHeight(context) * 0.82f / context.getResources()
				.getDisplayMetrics().density);
		return hight;
	}

	/**
	 * 通过resId返回整数
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int getDimensionRounded(Context context, int id) {
		// Adds 0.5 before truncating, so 10.5px becomes 11.
		return (int) (context.getResources().getDimension(id) + 0.5);
	}

	/**
	 * 当 view 的宽度为 wrap_content 时： 某些特殊情况（比如字数很多，导致文字撑开view）
	 * 导致获取到的view的宽度为 wrap_content 指，这就需要用到这个方法，来重新调整 view 的宽度。
	 * 
	 * @param view
	 */
	public static void measureViewWidth(View view) {

		// The width may grow up to the cached screen width and the height is unconstrained. Read
		// the result from getMeasuredWidth afterwards.
		view.measure(
				MeasureSpec.makeMeasureSpec(getScreenWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 当 view 的高度为 wrap_content的时候要用到。
	 * 
	 * @param view
	 */
	public static void measureWrapContent(View view) {

		// With both dimensions unspecified, the measured size is the view's natural size.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 获取view在屏幕中的 y 轴的坐标
	 * 
	 * @param view
	 * @return
	 */
	public static int getLocationY(View view) {
		int location[] = new int[2];
		// Coordinates are relative to the whole screen, and index 1 holds y.
		view.getLocationOnScreen(location);
		return location[1];
	}

	public static int getStatusBarHeight(Context context) {

		// -1 is returned when the lookup below fails.
		int statusBarHeight = -1;

		try {
			// Reads the status_bar_height resource id by reflection on the platform's internal
			// R$dimen class. The created instance only serves as the argument to field.get.
			Class<?> clz = Class.forName("com.android.internal.R$dimen");
			Object obj = clz.newInstance();
			Field field = clz.getField("status_bar_height");
			int tmp = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(tmp);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return statusBarHeight;
	}
	
	
	
}
