/*
 * Builds a bottom-sheet list menu entirely in code. A MenuBuilder fills the fields of one fresh
 * fragment, and show() hands that fragment to the FragmentManager; onCreateDialog then lays out an
 * optional title row, the item rows, a grey gap and a cancel row. Item taps and the optional
 * confirm button share selectedIndex and itemChosen. onDismiss reads itemChosen to tell the
 * MenuItemListener whether the menu closed without a choice. Several listener kinds can be set at
 * once, and each tap notifies every one that is present, in a fixed order.
 */
package com.cytarex.bspace.view;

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

import java.util.List;

/**
 * 底部弹出菜单: a title, the items one under the other and a cancel row, sliding up from the
 * bottom. Built with {@link #createBuilder}; the listener hears the item chosen and the dismissal
 * (isCancel true when closed without choosing).
 */
public class ShowToUpMenu extends DialogFragment {

    /**
     * onItemClick gets the 0-based index of every tapped row. On any closing, isCancel is the
     * inverse of itemChosen at that moment.
     */
    public interface MenuItemListener {
        void onDismiss(ShowToUpMenu menu, boolean isCancel);

        void onItemClick(ShowToUpMenu menu, int index);
    }

    /** Hears the tapped item; position is 1-based. */
    public interface OnCustomItemClickListener {
        void onCustomItemClick(View v, int position);
    }

    /** A top-right confirm button: which is the item chosen last (-1 if none). */
    public interface OnRightTopButtonClickListener {
        void onRightTopButtonClick(DialogFragment fragment, int which, String[] menuItems);
    }

    /** Each tap reports the item; the top-right button reports the chosen item's text. */
    public interface ONSelectClickListener {
        void onRightTopButtonClick(DialogFragment fragment, String values, String[] names);

        void onSelectClick(DialogFragment fragment, int position, String[] menuItems, String[] values);
    }

    private String title;
    private String[] items = new String[0];
    private MenuItemListener listener;
    private boolean cancelableOnTouchOutside = true;
    /**
     * Set by any item tap and recomputed by the confirm button; onDismiss reports its inverse as
     * isCancel.
     */
    private boolean itemChosen;
    // true: a tap chooses one item and closes the menu; false: the menu stays open after a tap
    private boolean singleChoice = true;
    private boolean scrollable = true;
    private boolean preSelectable;
    private String[] values;
    /**
     * Index of the last tapped row, -1 until a row is tapped; the confirm button reads it and
     * nothing resets it.
     */
    private int selectedIndex = -1;
    private OnCustomItemClickListener customItemClickListener;
    private OnRightTopButtonClickListener rightTopButtonClickListener;
    private ONSelectClickListener selectClickListener;

    /**
     * Each call returns a builder around its own new menu, so every shown menu starts from the
     * field defaults above.
     */
    public static MenuBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new MenuBuilder(fragmentManager);
    }

    public static class MenuBuilder {
        private final FragmentManager fragmentManager;
        private final ShowToUpMenu menu = new ShowToUpMenu();

        MenuBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public MenuBuilder setTitle(String title) {
            menu.title = title;
            return this;
        }

        public MenuBuilder setItems(String... items) {
            // A null array becomes an empty one so onCreateDialog can loop over items.length
            // without a null check; a non-null array is stored as given.
            menu.items = items == null ? new String[0] : items;
            return this;
        }

        public MenuBuilder setItems(List<String> items) {
            // A null list goes through as a null array and so also ends up as the empty array.
            return setItems(items == null ? null : items.toArray(new String[items.size()]));
        }

        public MenuBuilder setListener(MenuItemListener listener) {
            menu.listener = listener;
            return this;
        }

        public MenuBuilder setCancelable(boolean cancelable) {
            // This goes straight to DialogFragment.setCancelable, which covers the back key as
            // well. The outside-touch flag is stored separately and applied to the Dialog later.
            menu.setCancelable(cancelable);
            return this;
        }

        public MenuBuilder setCancelableOnTouchOutside(boolean cancelable) {
            menu.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public MenuBuilder setSingleChoice(boolean singleChoice) {
            menu.singleChoice = singleChoice;
            return this;
        }

        /**
         * This and the other alias setters, including setDismissByClickItem, all write
         * singleChoice, so whichever is called last wins.
         */
        public MenuBuilder setSingleSelect(boolean singleChoice) {
            return setSingleChoice(singleChoice);
        }

        public MenuBuilder setSingleSelection(boolean singleChoice) {
            return setSingleChoice(singleChoice);
        }

        public MenuBuilder setRemoveNameTag(boolean singleChoice) {
            return setSingleChoice(singleChoice);
        }

        /** true: the chosen item stays marked while the menu is open */
        public MenuBuilder setPreSelectable(boolean preSelectable) {
            menu.preSelectable = preSelectable;
            return this;
        }

        /** the ids parallel to the items, handed to ONSelectClickListener */
        public MenuBuilder setValues(String... values) {
            // Stored as given and may be null; item taps and the confirm button then use items as
            // the ids.
            menu.values = values;
            return this;
        }

        public MenuBuilder setDismissByClickItem(boolean dismiss) {
            return setSingleChoice(dismiss);
        }

        public MenuBuilder setScrollable(boolean scrollable) {
            menu.scrollable = scrollable;
            return this;
        }

        public MenuBuilder setOnSelectListener(MenuItemListener listener) {
            return setListener(listener);
        }

        public MenuBuilder setOnItemClickListener(OnCustomItemClickListener listener) {
            menu.customItemClickListener = listener;
            return this;
        }

        public MenuBuilder setOnRightTopButtonClickListener(OnRightTopButtonClickListener listener) {
            menu.rightTopButtonClickListener = listener;
            return this;
        }

        public MenuBuilder setOnSelectClickListener(ONSelectClickListener listener) {
            menu.selectClickListener = listener;
            return this;
        }

        /**
         * Shows under the fixed tag "ShowToUpMenu" and returns the same instance so the caller can
         * dismiss it. The views are only built when the fragment creates its dialog.
         */
        public ShowToUpMenu show() {
            menu.show(fragmentManager, "ShowToUpMenu");
            return menu;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // Sizes are in dp converted to pixels. At density 2.0 each 48dp row is 96px high and the
        // 72dp confirm button is 144px wide.
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (48 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // Either confirm-style listener adds the top-right button. It also stops item taps from
        // closing the menu.
        final boolean withConfirm = rightTopButtonClickListener != null || selectClickListener != null;
        // The title row is still built with an empty title when a confirm button is needed; the
        // title cell takes all remaining width through weight 1.
        if (!TextUtils.isEmpty(title) || withConfirm) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.addView(row(context, title, 0xFF999999, null), new LinearLayout.LayoutParams(0, rowHeight, 1f));
            if (withConfirm) {
                TextView confirm = row(context, "确定", 0xFF3F9AF5, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap followed by confirm keeps itemChosen true. Confirm with nothing
                        // tapped makes it false, so the later onDismiss reports a cancel.
                        itemChosen = selectedIndex >= 0;
                        if (rightTopButtonClickListener != null) {
                            // With no selection the button closes the menu itself. With a
                            // selection it only reports, and dismissing is left to the listener,
                            // which receives the fragment.
                            if (selectedIndex >= 0) {
                                rightTopButtonClickListener.onRightTopButtonClick(ShowToUpMenu.this, selectedIndex, items);
                            } else {
                                dismissAllowingStateLoss();
                            }
                        }
                        // Both listeners can run on one press. The id sent is "" when nothing was
                        // tapped or values is too short: values {"a","b"} with the third item
                        // chosen gives "".
                        if (selectClickListener != null) {
                            String[] ids = values != null ? values : items;
                            selectClickListener.onRightTopButtonClick(ShowToUpMenu.this,
                                    selectedIndex >= 0 && selectedIndex < ids.length ? ids[selectedIndex] : "", items);
                        }
                    }
                });
                titleRow.addView(confirm, new LinearLayout.LayoutParams((int) (72 * density), rowHeight));
            }
            box.addView(titleRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        final LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            // A final copy for the anonymous listener, so each row reports its own position.
            final int index = i;
            list.addView(row(context, items[i], 0xFF333333, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemChosen = true;
                    selectedIndex = index;
                    // Recolours every row so only the tapped one is blue. With a top-right
                    // listener this happens even without preSelectable, so the choice stays
                    // visible until confirmed.
                    if (preSelectable || rightTopButtonClickListener != null) {
                        for (int k = 0; k < list.getChildCount(); k++) {
                            ((TextView) list.getChildAt(k)).setTextColor(k == index ? 0xFF3F9AF5 : 0xFF333333);
                        }
                    }
                    // Order of callbacks: the MenuItemListener gets the 0-based index, the custom
                    // listener gets index + 1, then the select listener gets the index with items
                    // and ids.
                    if (listener != null) {
                        listener.onItemClick(ShowToUpMenu.this, index);
                    }
                    if (customItemClickListener != null) {
                        customItemClickListener.onCustomItemClick(v, index + 1);
                    }
                    if (selectClickListener != null) {
                        selectClickListener.onSelectClick(ShowToUpMenu.this, index, items, values != null ? values : items);
                    }
                    // Closes only in single-choice mode without a confirm button. Otherwise the
                    // menu stays open for further taps while itemChosen stays true.
                    if (singleChoice && !withConfirm) {
                        dismissAllowingStateLoss();
                    }
                }
            }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // When scrollable, the list sits in a ScrollView that gets its height through weight 1.
        // Otherwise the list is added with LinearLayout's default parameters.
        if (scrollable) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            box.addView(list);
        }
        View gap = new View(context);
        gap.setBackgroundColor(0xFFEEEEEE);
        box.addView(gap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        // The cancel row only dismisses and leaves itemChosen as it was. After an earlier tap in
        // multi-choice mode, onDismiss still reports isCancel false.
        box.addView(row(context, "取消", 0xFF333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));

        // A plain Dialog rather than the MyDialog style. The transparent window background, bottom
        // gravity and full width give the sheet look.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Whether outside touches close the menu is set by the builder flag, separately from
        // setCancelable.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Shared row factory producing centred 16sp text. A null click, as for the title, leaves the
     * row without a listener.
     */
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
        // Runs for every kind of closing (item, confirm, cancel row, back key, outside touch), so
        // the listener hears all of them here.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, !itemChosen);
        }
    }
}
