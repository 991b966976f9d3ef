/*
 * Builds a horizontal bar of toggle buttons, each paired by index with a content panel that drops
 * down in a popup under the bar. setValue creates the buttons, the panels and the one-pixel
 * separators between them. setFilterView can then replace the panel at slot 1. toggleContent shows
 * or hides one shared PopupWindow, using the panel at selectedIndex and the checked state of
 * activeToggle, so both must be set before it is called. When a different tab is chosen while the
 * popup is open, the popup is dismissed first and onDismiss reopens it with the new panel.
 */
package com.cytarex.bspace.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.cytarex.bspace.R;
import com.cytarex.bspace.view.expandTab.ViewPriceArea;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	/**
	 * toggleButtons and contentLayouts are parallel lists: the button tagged i opens
	 * contentLayouts.get(i).
	 */
	ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	ArrayList<RelativeLayout> contentLayouts = new ArrayList<RelativeLayout>();
	/**
	 * toggleContent reads this without a null check, so it must be assigned before that call.
	 */
	ToggleButton activeToggle;	//当前点中的toggleButton

	/**
	 * Index into contentLayouts of the panel that the popup shows next.
	 */
	int selectedIndex;
	private Context context;
	private PopupWindow popupWindow;
	private int screenHeight;
	private ArrayList<String> titles = new ArrayList<String>();

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 设置toggleButton文字
	 *
	 * @param value
	 *            String
	 * @param index
	 *            toggleButton的下标
	 * @param color
	 *            true为绿色
	 */
	public void setTitle(String value, int index, boolean color) {
		// An index at or past the button count is silently ignored.
		if (index < toggleButtons.size()) {
			toggleButtons.get(index).setText(value);
			if (color) {
				toggleButtons.get(index).setTextColor(ContextCompat.getColor(context,R.color.action_bar));
				toggleButtons.get(index).setCompoundDrawables(null, null, getArrowDrawable(true), null);
			} else {
				toggleButtons.get(index).setTextColor(ContextCompat.getColor(context,R.color.data_gray));
				toggleButtons.get(index).setCompoundDrawables(null, null, getArrowDrawable(false), null);
			}
		}
	}
	/**
	 * @param b
	 *            true为绿色箭头
	 * @return 设置好边界的箭头drawable
	 */
	private Drawable getArrowDrawable(boolean b) {
		Drawable arrowDrawable;
		if (b) {
			arrowDrawable = ContextCompat.getDrawable(context,R.mipmap.list_arrow_green);
		} else {
			arrowDrawable = ContextCompat.getDrawable(context,R.mipmap.list_arrow_gray);
		}

		// setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
		// here or the arrow would not appear.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		return arrowDrawable;
	}

	/**
	 * 获取TabButton的text值
	 *
	 * @param index
	 *            ToggleButton的下标
	 */
	public String getTitle(int index) {
		// Returns an empty string for an index past the last button or for a button with no text.
		if (index < toggleButtons.size() && toggleButtons.get(index).getText() != null)
			return toggleButtons.get(index).getText().toString();
		return "";
	}

	public void setValue(ArrayList<String> titles, ArrayList<View> views) {
		if (context == null) {
			return;
		}
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// titles is read by the same index as views, so it needs at least views.size() entries.
		this.titles = titles;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		for (int i = 0; i < views.size(); i++) {

			// 显示内容部分的处理
			RelativeLayout r = new RelativeLayout(context);
			r.addView(views.get(i), lp);
			r.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent_gray));
			contentLayouts.add(r);

			// tabButton部分的处理
			ToggleButton toggleButton =(ToggleButton) mInflater.inflate(R.layout.toggle_button, this,false);
			// The tag records the button's position so that a click can be mapped back to its
			// panel.
			toggleButton.setTag(i);
			toggleButton.setText(this.titles.get(i));
			toggleButton.setOnClickListener(new TabClickListener(this));

			toggleButtons.add(toggleButton);
			this.addView(toggleButton);

			ImageView line = new ImageView(context);
			line.setBackgroundColor(ContextCompat.getColor(context,R.color.background_color));
			// Separators go only between buttons: three views give two lines.
			if (i < views.size() - 1)
				this.addView(line, new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT));
		}
	}

    public void setFilterView(ViewPriceArea view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        RelativeLayout r = new RelativeLayout(context);
        r.addView(view, lp);
        r.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent_gray));
        // Replaces panel 1, so setValue must already have added at least two views, or set throws.
        contentLayouts.set(1, r);
    }

    /**
	 * 根据当前toggleButton的状态显示或隐藏下拉内容
	 */
	final void toggleContent() {
		if (popupWindow == null) {
			// The popup is created once, lazily, and reused; later calls only swap its content
			// view.
			popupWindow = new PopupWindow(contentLayouts.get(selectedIndex), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			// A fully transparent background is set; on older platform versions PopupWindow needs
			// a background before outside touches can dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}

		// There are three cases. If the toggle is checked and the popup is closed, it opens. If
		// the toggle is checked and the popup is open, it switches panels through onDismiss. If
		// the toggle is unchecked, an open popup closes.
		if (activeToggle.isChecked()) {
			if(!popupWindow.isShowing()){
				showContent(this.selectedIndex);
			}else{
				// The listener is set only for this switch-over dismissal; onDismiss clears it
				// again so that ordinary dismissals do not reopen the popup.
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}
		} else {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
		}

	}

	/**
	 * 显示下拉tab菜单
	 *
	 * @param selectedIndex
	 *            要显示内容的下标
	 */
	private void showContent(int selectedIndex) {
		// The content view is replaced only when a different panel is requested.
		if (popupWindow.getContentView() != contentLayouts.get(selectedIndex)) {
			popupWindow.setContentView(contentLayouts.get(selectedIndex));
		}
		// The panel is anchored below this bar, offset one pixel down.
		popupWindow.showAsDropDown(this, 0, 1);
	}
	
	/**
	 * 隐藏下拉tab菜单
	 *
	 * @return 是否隐藏了正在显示的菜单
	 */
	public boolean dismissPopup() {
		// Returns true only when an open popup was actually closed; every button is unchecked in
		// that case.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			setAllBtnBlack();
			if (activeToggle != null) {
				// 设置 button为未按下
				activeToggle.setChecked(false);
			}
			return true;
		}
		return false;
	}

	private void init(Context context) {
		this.context = context;
		// Casts the context to Activity, so building this view with any other kind of context
		// throws ClassCastException.
		screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        this.setOrientation(HORIZONTAL);
	}

	@Override
	public void onDismiss() {
        // Runs after the switch-over dismissal in toggleContent: it reopens with the current
        // selectedIndex, then detaches itself.
        showContent(this.selectedIndex);
        popupWindow.setOnDismissListener(null);
	}

	public boolean isPopupShowing() {
		if (popupWindow != null && popupWindow.isShowing()) {
			return true;
		}
		return false;
	}
    /**
     * Unchecks all buttons like dismissPopup, without separately touching activeToggle.
     */
    public boolean dismissPopupIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setAllBtnBlack();
            return true;
        }
        return false;
    }

    /**
     * Only clears the checked state of every button; text colour and arrow are left as they are.
     */
    public void setAllBtnBlack() {
		for (ToggleButton t : toggleButtons) {
			t.setChecked(false);
		}
	}

}
