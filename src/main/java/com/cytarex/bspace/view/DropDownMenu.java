/*
 * Builds a fresh popup on each showAsDropDown call: a scrolling column of 44 dp text rows, one per
 * item, anchored below the given view. Options set through the chained setters are read only at
 * show time. A row tap sets chosen, records the checked index when the menu is checkable,
 * dismisses the popup and reports the index. The dismiss listener reports a cancel only while
 * chosen is still false, so a shown menu ends in either a selection or a cancel.
 */
package com.cytarex.bspace.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉菜单: the options in a list under the view that opened it; the chosen one is marked
 * (when the menu is checkable) and reported, closing it otherwise reports a cancel.
 */
public class DropDownMenu {

    public interface DropDownMenuListener {
        void onCancel();

        void onItemSelected(int index);
    }

    private final Activity activity;
    /**
     * Never null, because setItems turns null into an empty array, which shows an empty popup.
     */
    private String[] items = new String[0];
    private DropDownMenuListener listener;
    private boolean cancelable = true;
    private boolean checkable;
    /**
     * -1 means nothing is checked; the value survives between shows, so the last choice is
     * highlighted next time.
     */
    private int checkedIndex = -1;
    /**
     * Reset on each show and set by a row tap before dismiss, so the dismiss listener can tell a
     * choice from a cancel.
     */
    private boolean chosen;

    public DropDownMenu(Activity activity) {
        this(activity, true);
    }

    public DropDownMenu(Activity activity, boolean checkable) {
        this.activity = activity;
        this.checkable = checkable;
    }

    public DropDownMenu setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        return this;
    }

    public DropDownMenu setListener(DropDownMenuListener listener) {
        this.listener = listener;
        return this;
    }

    public DropDownMenu setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DropDownMenu setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // The last argument makes the popup focusable so it takes touches and the back key;
        // setFocusable below turns that off again for a non-cancelable menu.
        final PopupWindow popup = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        chosen = false;
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The checked row gets the highlight colour only when the menu is checkable.
            row.setTextColor(checkable && i == checkedIndex ? 0xFF2B8AE6 : 0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before dismiss(), which runs the dismiss listener.
                    chosen = true;
                    if (checkable) {
                        checkedIndex = index;
                    }
                    popup.dismiss();
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        }
        // A background drawable lets the popup handle touches outside it and dismiss on them.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When the menu is not cancelable, outside touches and the back key leave the popup open,
        // so only a row tap closes it.
        popup.setOutsideTouchable(cancelable);
        popup.setFocusable(cancelable);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && listener != null) {
                    listener.onCancel();
                }
            }
        });
        popup.showAsDropDown(anchor, xoff, yoff);
    }
}
