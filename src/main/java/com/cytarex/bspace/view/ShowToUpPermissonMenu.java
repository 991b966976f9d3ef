/*
 * Shows a bottom list menu built in code from a title and text items. The Builder fills one
 * fragment, and show() both adds it and sends onToggle(true). onCreateDialog builds the title, the
 * scrolling item rows and a cancel row. A row tap reports its position and text, then dismisses.
 * onDismiss sends onToggle(false) for every way the menu closes, so the two onToggle calls bracket
 * the menu's time on screen.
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
 * 底部弹出的操作菜单（按权限给出的操作项）：标题、操作项、取消。点一项回调
 * onItemSelected(菜单, 位置, 该项文字) 并关闭；显示与关闭时回调 onToggle。
 */
public class ShowToUpPermissonMenu extends DialogFragment {

    public interface MenuListener {
        void onToggle(ShowToUpPermissonMenu permissionMenu, boolean isShowing);

        void onItemSelected(ShowToUpPermissonMenu permissionMenu, int position, String title);
    }

    private String title;
    private String[] menuItems = new String[0];
    private MenuListener listener;

    /**
     * Only the FragmentManager is kept; every call wraps a new menu instance.
     */
    public static Builder createBuilder(Activity activity, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ShowToUpPermissonMenu menu = new ShowToUpPermissonMenu();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            menu.title = title;
            return this;
        }

        public Builder setMenuItems(String[] items) {
            // A null array becomes an empty one so the row loop in onCreateDialog needs no null
            // check.
            menu.menuItems = items == null ? new String[0] : items;
            return this;
        }

        public Builder setMenuListener(MenuListener listener) {
            menu.listener = listener;
            return this;
        }

        /**
         * onToggle(true) is sent as soon as showing is requested, not when the dialog is drawn, so
         * a listener cannot rely on the menu's views existing yet.
         */
        public ShowToUpPermissonMenu show() {
            menu.show(fragmentManager, "ShowToUpPermissonMenu");
            if (menu.listener != null) {
                menu.listener.onToggle(menu, true);
            }
            return menu;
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
        // A null or empty title adds no title row, and the list starts at the top of the sheet.
        if (!TextUtils.isEmpty(title)) {
            box.addView(row(context, title, 0xFF999999, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menuItems.length; i++) {
            final int index = i;
            list.addView(row(context, menuItems[i], 0xFF333333, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is told before dismissing, so it receives the position and
                        // item text first and onToggle(false) afterwards.
                        listener.onItemSelected(ShowToUpPermissonMenu.this, index, menuItems[index]);
                    }
                    dismissAllowingStateLoss();
                }
            }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // Unlike ShowToUpMenu, the list here always scrolls, with its height taken through weight
        // 1.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        box.addView(row(context, "取消", 0xFF333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Outside touches always close this menu; the Builder offers no option for it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        if (click != null) {
            view.setOnClickListener(click);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Sent after item taps too, so a listener that got onItemSelected still receives the
            // closing onToggle.
            listener.onToggle(this, false);
        }
    }
}
