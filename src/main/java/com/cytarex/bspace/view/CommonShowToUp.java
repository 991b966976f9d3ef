/*
 * A bottom-sheet style single-choice list shown as a DialogFragment. A Builder fills the
 * fragment's fields and shows it. onCreateDialog builds an optional title row and one row per item
 * in code, and each row's click records why the dialog closed. onDismiss then reports those flags
 * through the callback, in this order: onToggle(false), onDismiss with the title flag, and
 * onDialogResult for SelectCallback.
 */
package com.cytarex.bspace.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 底部弹出的单选列表：标题、选项（当前选中的一项以主题色标出）。点一项即回调 onItemSelected 并关闭；
 * 显示/关闭时回调 onToggle，关闭时回调 onDismiss（点标题关闭时 clickTitle 为 true），
 * SelectCallback 另外在关闭时得到 onDialogResult（选了一项为 true）。
 */
public class CommonShowToUp extends DialogFragment {

    public interface Callback2 {
        void onItemSelected(int position);

        default void onToggle(CommonShowToUp commonShowToUp, boolean isShowing) {
        }

        default void onDismiss(CommonShowToUp common, boolean clickTitle) {
        }
    }

    public interface SelectCallback extends Callback2 {
        void onDialogResult(CommonShowToUp dialog, boolean result);
    }

    private String title;
    private String[] items = new String[0];
    private String selected;
    private Callback2 callback;
    /**
     * Set when an item is clicked, and read in onDismiss to report a true result. Cancelling by
     * back or by touching outside leaves it false.
     */
    private boolean itemChosen;
    /**
     * Set only by a click on the title row. It lets onDismiss tell that close from a cancel.
     */
    private boolean titleClicked;

    public static Builder builder(Activity activity, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static Builder createBuilder(Activity activity, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static Builder create(Activity activity, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * The Builder writes straight into this fragment's fields, so all setters must be called
         * before show().
         */
        private final CommonShowToUp dialog = new CommonShowToUp();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        /**
         * @param selected 当前选中的一项（与某个选项相同时标出）
         */
        public Builder setItems(String[] items, String selected) {
            dialog.items = items == null ? new String[0] : items;
            dialog.selected = selected;
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            dialog.callback = callback;
            return this;
        }

        public CommonShowToUp show() {
            // onToggle(true) is called right after the show transaction is committed, which can be
            // before the dialog is actually on screen.
            dialog.show(fragmentManager, "CommonShowToUp");
            if (dialog.callback != null) {
                dialog.callback.onToggle(dialog, true);
            }
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (48 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // With no title or an empty one, no title row is added and titleClicked can never become
        // true.
        if (!TextUtils.isEmpty(title)) {
            box.addView(row(context, title, 0xFF999999, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before dismissing because onDismiss reads it while dismissal
                    // is running.
                    titleClicked = true;
                    dismissAllowingStateLoss();
                }
            }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            // Highlights the row whose text equals selected. A null selected or a null item
            // matches nothing, and several equal items would all be highlighted.
            int color = items[i] != null && items[i].equals(selected) ? 0xFF2B8AE6 : 0xFF333333;
            list.addView(row(context, items[i], color, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked before the callback runs, so the result reported in onDismiss is true
                    // even if onItemSelected calls back into the dialog.
                    itemChosen = true;
                    if (callback != null) {
                        callback.onItemSelected(index);
                    }
                    // Allowing state loss avoids the exception thrown when dismissing after the
                    // activity has saved its state.
                    dismissAllowingStateLoss();
                }
            }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Height 0 with weight 1 gives the list the space below the title, so long lists scroll
        // inside the sheet.
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // A touch outside cancels without choosing, which is reported with both flags false.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with full width and wrap-content height makes the sheet sit along the
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView row(Context context, String text, int color, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(click);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // All notifications happen here, so every way of closing reaches the callback exactly once
        // per dismissal.
        if (callback != null) {
            callback.onToggle(this, false);
            callback.onDismiss(this, titleClicked);
            // Only callbacks that also implement SelectCallback get the chosen-or-not result, and
            // they get it after onDismiss.
            if (callback instanceof SelectCallback) {
                ((SelectCallback) callback).onDialogResult(this, itemChosen);
            }
        }
    }
}
