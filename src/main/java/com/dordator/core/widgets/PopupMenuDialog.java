/*
 * Shows a list of menu entries as a full-width dialog at the bottom of the screen, with a cancel
 * button. Builder collects MenuItem2 entries and an optional listener, then its show() constructs
 * the dialog. The constructor inflates one TextView per entry into the container. The dialog's own
 * show() sets the window's animation, background, gravity and size before displaying it. Tapping
 * an entry calls the listener with that entry and then dismisses; tapping cancel only dismisses.
 * The dialog keeps the same list object the Builder filled, and dismiss() clears it.
 */
package com.dordator.core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.R;

import java.util.ArrayList;

/**
 * Popup menu items, you can set menu item text by {@link Builder#addItem(CharSequence, Object)}
 * or {@link Builder#addItem(CharSequence, Object, int)} customize the color item, and through
 * {@link Builder#setListener(OnMenuItemClickListener)} listening to the selection event.
 *
 */
public class PopupMenuDialog extends Dialog {

    private Context context;
    private LinearLayout menuContainer;
    /**
     * Same list instance the Builder filled, held directly, so clearing it in dismiss() also
     * empties the Builder's list.
     */
    private ArrayList<MenuItem2> items;
    private OnMenuItemClickListener listener;

    public PopupMenuDialog(Context context, ArrayList<MenuItem2> items,
                           OnMenuItemClickListener listener) {
        super(context);

        // Called before setContentView in initViews, which a window feature request needs in order
        // to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        this.context = context;
        this.items = items;
        this.listener = listener;
        initViews();
    }

    /**
     * Initialized menu item view.
     */
    private void initViews() {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.k_popup_menu, null);

        menuContainer = (LinearLayout) view.findViewById(R.id.menu_container);

        final Resources resources = context.getResources();
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final MenuItem2 item = items.get(i);
            TextView itemView = (TextView) inflater.inflate(R.layout.k_popup_menu_item, null);

            // Only items after the first get a top margin, so the gap falls between entries and
            // never above the first one; three items give two gaps.
            if (i > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) resources.getDimension(R.dimen.k_popup_menu_item_divider);
                itemView.setLayoutParams(params);
            }

            itemView.setText(item.title);
            itemView.setEnabled(item.enabled);

            // color holds a color resource id; the two-argument MenuItem2 constructor sets -1, and
            // any value not above zero keeps the layout's default text color.
            if (item.color > 0) {
                itemView.setTextColor(ContextCompat.getColor(getContext(), item.color));
            }

            // item is final per loop pass, so each handler reports its own entry; the listener is
            // optional, and the dialog closes either way.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                    dismiss();
                }
            });
            menuContainer.addView(itemView);
        }

        // Cancel closes the dialog without calling the listener.
        view.findViewById(R.id.popup_menu_btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * Clears the shared entry list before closing, so a Builder used again after this builds an
     * empty menu.
     */
    @Override
    public void dismiss() {
        items.clear();
        super.dismiss();
    }

    @Override
    public void show() {
        // Runs on every show, before super.show(): bottom gravity with MATCH_PARENT width and
        // WRAP_CONTENT height makes the menu a full-width sheet along the bottom edge, and the
        // transparent window background lets the layout's own background show.
        Window window = getWindow();
        window.setWindowAnimations(R.style.k_bottomWindowAnim);
        window.setBackgroundDrawableResource(R.color.k_transparent);

        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attrs);
        super.show();
    }

    /**
     * MenuItem2 Click listener.
     */
    public interface OnMenuItemClickListener {

        /**
         * MenuItem2 Click
         *
         * @param item Selected item
         */
        void onMenuItemClick(MenuItem2 item);
    }

    /**
     * Entries are appended in call order, and that order is the top-to-bottom order on screen.
     */
    public static class Builder {

        private Context context;
        private ArrayList<MenuItem2> items;
        private OnMenuItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        /**
         * Set MenuItem2 text (default color).
         *
         * @param title MenuItem2 title
         * @param tag    MenuItem2 key
         */
        public Builder addItem(CharSequence title, Object tag) {
            items.add(new MenuItem2(title, tag));
            return this;
        }

        /**
         * Set MenuItem2 text (color is custom).
         *
         * @param title MenuItem2 title
         * @param tag    MenuItem2 key
         * @param color MenuItem2 title color
         */
        public Builder addItem(CharSequence title, Object tag, int color) {
            items.add(new MenuItem2(title, color, tag));
            return this;
        }

        /**
         * Set OnMenuItemClickListener handler.
         *
         * @param listener OnMenuItemClickListener
         * @return Builder
         */
        public Builder setListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Hands the Builder's own list to the dialog, not a copy.
         */
        private PopupMenuDialog createDialog() {
            return new PopupMenuDialog(context, items, listener);
        }

        /**
         * Builds and shows the dialog in one step and returns it so the caller can dismiss it.
         */
        public PopupMenuDialog show() {
            PopupMenuDialog dialog = createDialog();
            dialog.show();
            return dialog;
        }
    }

    /**
     * MenuItem2.
     */
    public static class MenuItem2 {

        private CharSequence title;
        private int color;
        private Object tag;
        /**
         * Defaults to true; only the third constructor can disable an entry, which initViews
         * applies through setEnabled on its TextView.
         */
        private boolean enabled = true;

        public MenuItem2(CharSequence title, Object tag) {
            // -1 means no custom color; initViews only applies values above zero.
            this.color = -1;
            this.title = title;
            this.tag = tag;
        }

        public MenuItem2(CharSequence title, int color, Object tag) {
            this(title, tag);
            this.color = color;
        }

        public MenuItem2(CharSequence title, Object tag, boolean enabled) {
            this(title, tag);
            this.enabled = enabled;
        }

        public Object getTag() {
            return tag;
        }

        public CharSequence getTitle() {
            return title;
        }
    }
}
