/*
 * Builds a vertical list of text rows from TypeItem names inside a focusable PopupWindow and shows
 * it under an anchor view. A row tap and the dismiss listener share the chosen flag. The tap sets
 * it before dismissing, so the listener hears onTypeSelected and no onCancel for that showing,
 * while any other dismissal reports onCancel. setItems, setTypeSelectListener and setCancelable
 * return this for chaining, and showAt resets the flag for each showing.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordator.modelc.api.home.pojo.TypeItem;

import java.util.List;

/**
 * Drop-down under the search box's type label: one row per space type; a tap reports the row's
 * index to the listener and closes the drop-down.
 */
public class TypeSelectPopup {

    public interface TypeSelectListener {
        /**
         * index is the row's position in the list last passed to setItems.
         */
        void onTypeSelected(int index);

        /** The drop-down closed without a choice. */
        void onCancel();
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout rows;
    private TypeSelectListener listener;
    /**
     * True once a row was tapped in the current showing; showAt clears it again.
     */
    private boolean chosen;

    public TypeSelectPopup(Context context) {
        this.context = context;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xffffffff);
        popupWindow = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal without a row tap counts as a cancel, including one through
                // dismiss().
                if (!chosen && listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public TypeSelectPopup setItems(List<TypeItem> items) {
        // Rows from an earlier call are dropped, so calling again replaces the list; an empty list
        // leaves the drop-down with no rows.
        rows.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(items.get(i).getName());
            row.setTextSize(14);
            row.setTextColor(0xff333333);
            // Padding is given in dp and scaled by density: at density 2 it is 32, 20, 48 and 20
            // pixels.
            row.setPadding((int) (16 * density), (int) (10 * density), (int) (24 * density), (int) (10 * density));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before dismiss, or the dismiss listener would also report a
                    // cancel for this tap.
                    chosen = true;
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onTypeSelected(index);
                    }
                }
            });
            rows.addView(row);
        }
        return this;
    }

    public TypeSelectPopup setTypeSelectListener(TypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /** false: a tap outside does not close it, only a choice does. */
    public TypeSelectPopup setCancelable(boolean cancelable) {
        popupWindow.setOutsideTouchable(cancelable);
        popupWindow.setFocusable(cancelable);
        return this;
    }

    public void showAt(View anchor, int xOffset, int yOffset) {
        chosen = false;
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
