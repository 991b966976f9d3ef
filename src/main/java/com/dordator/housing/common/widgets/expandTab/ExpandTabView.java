/*
 * Lays out a horizontal row of toggle buttons, one per filter panel, and shows the panel of the
 * tapped button in a single drop-down PopupWindow under the row. setValue wraps each
 * BaseExpandView in its own RelativeLayout, stored at the same index as its button, and the
 * button's tag holds that index. A tap unchecks the previous button, records the index and swaps
 * the popup's content to that wrapper. An optional mask view is shown while the popup is open and
 * hidden in onDismiss. After a choice, updateSelection closes the popup and rewrites the matching
 * button's text and color. setActivity must run before setValue, because setValue hands the
 * activity to each panel.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dordator.housing.common.R;

import java.util.ArrayList;

/**
 * 筛选布局，自定义分类item个数，需保证筛选内容个数和分类个数一致，筛选内容为他们任意一个ViewGroup的子类
 * See ViewPriceArea
 * See BaseExpandView
 */

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private Context context;
    private PopupWindow popupWindow;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
    private View maskView;
    /**
     * Index into contentLayouts of the last tapped button; the popup shows that wrapper.
     */
    private int selectedIndex;
    private Activity activity;
    /**
     * The last tapped button; it is unchecked when another button is tapped or when the popup
     * closes.
     */
    private ToggleButton selectedButton;
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<>();
    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMaskView(View maskView) {
        this.maskView = maskView;
    }

    //设置或清除多选分类值
    public void setTitle(String item, int position, boolean hasMultiChoiceSelected) {
        // Positions at or past the button count are ignored, so a title for a tab that was never
        // built does nothing. position must not be negative.
        if(position < toggleButtons.size()) {
            toggleButtons.get(position).setText(item);
            if (hasMultiChoiceSelected) {
                toggleButtons.get(position).setTextColor(ContextCompat.getColor(context, R.color.k_K02c0de));
                toggleButtons.get(position).setCompoundDrawables(null, null, createArrowDrawable(true),
                        null);
            } else {
                toggleButtons.get(position).setTextColor(ContextCompat.getColor(context, R.color.k_K666666));
                toggleButtons.get(position).setCompoundDrawables(null, null, createArrowDrawable(false),
                        null);
            }
        }
    }

    public String getTitle(int position) {
        if (position < toggleButtons.size() && toggleButtons.get(position).getText() != null)
            return toggleButtons.get(position).getText().toString();
        // Returns an empty string, never null, for an unbuilt position or a button without text.
        return "";
    }
    //设置分类数据和对应内容View
    public void setValue(ArrayList<String> values, ArrayList<BaseExpandView> views, ConditionSelectListener conditionSelectListener) {

        // With no context nothing can be inflated, so the call does nothing.
        if (context == null) {
            return;
        }
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list itself, not a copy, so reset later clears the caller's list too.
        // values needs at least as many entries as views, since titles.get(i) runs for each view.
        titles = values;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each call appends to the lists and the child views; reset clears them before a new set
        // is built.
        for (int i = 0; i < views.size(); i++) {
            final RelativeLayout r = new RelativeLayout(context);
            BaseExpandView contentView = views.get(i);
            //设置内容View需要的属性
            contentView.setActivity(activity);
            contentView.setOnExpandTabListener(conditionSelectListener);
            // The panel is the wrapper's only child, which indexOfContent relies on when it maps a
            // panel back to its tab.
            r.addView(contentView, lp);
            r.setBackgroundColor(ContextCompat.getColor(context, R.color.c_transparent_gray));
            contentLayouts.add(r);
            ToggleButton tButton = (ToggleButton) mInflater
                    .inflate(R.layout.c_expand_tab_toggle_button, this, false);
            // The click handler reads this index back to pick the matching wrapper.
            tButton.setTag(i);
            tButton.setText(titles.get(i));
            tButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToggleButton tButton = (ToggleButton) v;

                    // Keeps at most one button current: the earlier one is unchecked before the
                    // tapped one takes its place.
                    if (selectedButton != null && selectedButton != tButton) {
                        selectedButton.setChecked(false);
                    }
                    selectedButton = tButton;
                    selectedIndex = (Integer) selectedButton.getTag();

                    for (ToggleButton tb : toggleButtons) {
                        if ((Integer) tb.getTag() == selectedIndex) {
                            ViewGroup vg = (ViewGroup) contentLayouts.get(selectedIndex);
                            View content = vg.getChildAt(0);
                            if (content instanceof ViewPriceArea) {
                                ViewPriceArea vpa = (ViewPriceArea) content;
                            }
                        }
                    }
                    showPopupWindow();
                }
            });
            toggleButtons.add(tButton);
            addView(tButton);

            TextView line = new TextView(context);
            line.setBackgroundResource(R.mipmap.c_list_line);
            // Separators go only between buttons, so three panels give three buttons and two
            // lines.
            if (i < views.size() - 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                addView(line, layoutParams);
            }
        }
    }

    private Drawable createArrowDrawable(boolean blueDrawable) {
        Drawable drawable;
        if (blueDrawable) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.c_list_arrow_blue);
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.c_list_arrow_gray);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without them the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    //塞入对应的内容View
    private void showPopupWindow() {
        // 加载popupWindow的布局样式
        if (popupWindow == null) {
            // Created on the first tap with that tab's wrapper; later taps reuse it and only swap
            // the content in showContentAt.
            popupWindow = new PopupWindow(contentLayouts.get(selectedIndex), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setAnimationStyle(R.style.k_PopupWindowAnimation);
            // Focusable lets views inside the popup, such as a panel's text fields, take focus and
            // input.
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
        }

        showContentAt(selectedIndex);
    }

    private void showContentAt(int index) {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
        // The content is replaced only when a different tab's wrapper is needed.
        if (popupWindow.getContentView() != contentLayouts.get(index)) {
            popupWindow.setContentView(contentLayouts.get(index));
        }
        // Drops down directly under this tab row, with no offset.
        popupWindow.showAsDropDown(this, 0, 0);
    }


    /**
     * Returns true only when a showing popup was closed; with no popup, or a hidden one, nothing
     * changes.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Unchecks every button, not just the current one.
            setAllBtnBlack();
            if (selectedButton != null) {
                selectedButton.setChecked(false);
            }
            return true;
        }
        return false;
    }
    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onDismiss() {
        // PopupWindow calls this on every dismissal, not only through dismissPopup, so the mask
        // and the button are restored however the popup closes.
        if (maskView != null) {
            maskView.setVisibility(INVISIBLE);
        }
        if (selectedButton != null) {
            selectedButton.setChecked(false);
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setAllBtnBlack() {
        for (ToggleButton tb : toggleButtons) {
            tb.setChecked(false);
        }
    }

    public void updateSelection(View child, String selectedOption, boolean hasMultiChoiceSelected) {
        dismissPopup();
        // A panel that setValue did not wrap gives -1, and then only the popup is closed.
        int position = indexOfContent(child);
        if(position >= 0) {
            if (child instanceof ViewMenu) {
                ((ViewMenu) child).setSelectPosition(selectedOption);
            }
            setTitle(selectedOption, position, hasMultiChoiceSelected);
        }
    }

    /**
     * Matches by identity against each wrapper's first child, the panel added in setValue.
     */
    private int indexOfContent(View child) {
        for (int i = 0; i < contentLayouts.size(); i++) {
            if (contentLayouts.get(i).getChildAt(0) == child) {
                return i;
            }
        }
        return -1;
    }

    public void reset() {
        // The popup, selectedButton and selectedIndex are kept as they are; only the lists and the
        // child views are cleared.
        contentLayouts.clear();
        titles.clear();
        toggleButtons.clear();
        removeAllViews();
    }
}
