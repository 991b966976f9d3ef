/*
 * Shows a bottom-aligned, full-width dialog fragment with two choices and a cancel button, and
 * reports the choice to up to two listeners. create keeps the FragmentManager so show() needs no
 * arguments. The listener setters return the menu for chaining. A tap on a choice dismisses first
 * and then gives both listeners its index. Every dismissal, including cancel and back, also
 * reaches their onDismiss callbacks.
 */
package com.dordator.spaceagent.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordator.spaceagent.R;

/**
 * Bottom menu for adding a picture: item 0 takes a photo, item 1 picks from the album. Built with
 * create/newInstance, given a listener and shown.
 */
public class ShowToUpPictureMenu extends DialogFragment {

    public static final String TAG = "ShowToUpPictureMenu";

    /** Listener of the screens that only need the item (and optionally the dismissal). */
    public abstract static class PictureMenuListener {
        /**
         * Only onItemClick must be written. The other two have empty bodies, so screens override
         * just what they need.
         */
        public abstract void onItemClick(ShowToUpPictureMenu menu, int index);

        public void onDismiss(ShowToUpPictureMenu menu, boolean isStateSaved) {
        }

        public void onDetailChecked(ShowToUpPictureMenu menu, boolean checkedDetail) {
        }
    }

    /**
     * A second, independent listener. When both are set, both are called, the picture listener
     * first.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(ShowToUpPictureMenu menu, int id);

        void onDismiss(ShowToUpPictureMenu menu, boolean isStateSaved);
    }

    /**
     * Set only by create, and show() uses it, so menus must come from create or newInstance.
     */
    private FragmentManager fragmentManager;
    private PictureMenuListener pictureMenuListener;
    private OnMenuItemClickListener itemClickListener;

    public static ShowToUpPictureMenu create(Activity activity, FragmentManager fragmentManager) {
        ShowToUpPictureMenu menu = new ShowToUpPictureMenu();
        menu.fragmentManager = fragmentManager;
        return menu;
    }

    public static ShowToUpPictureMenu newInstance(Activity activity, FragmentManager fragmentManager) {
        return create(activity, fragmentManager);
    }

    public ShowToUpPictureMenu setListener(PictureMenuListener listener) {
        this.pictureMenuListener = listener;
        return this;
    }

    public ShowToUpPictureMenu setMenuListener(PictureMenuListener listener) {
        return setListener(listener);
    }

    public ShowToUpPictureMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void show() {
        show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it belongs here rather than
        // in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.sa_BottomFragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The video menu uses the same layout. Only the two labels differ, and indexes 0 and 1
        // follow the first and second row.
        View v = inflater.inflate(R.layout.sa_dialog_show_to_up_menu, container, false);
        ((TextView) v.findViewById(R.id.tv_menu_first)).setText("拍照");
        ((TextView) v.findViewById(R.id.tv_menu_second)).setText("从相册选择");
        v.findViewById(R.id.tv_menu_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose(0);
            }
        });
        v.findViewById(R.id.tv_menu_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose(1);
            }
        });
        v.findViewById(R.id.tv_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses: there is no item callback, but onDismiss still runs.
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Done in onStart, after the dialog and its window exist. It pins the dialog to the
            // bottom edge at full screen width.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private void choose(int index) {
        // Dismissing before the callbacks means a listener that opens the camera or the album
        // starts from a closed menu.
        dismiss();
        if (pictureMenuListener != null) {
            pictureMenuListener.onItemClick(this, index);
        }
        if (itemClickListener != null) {
            itemClickListener.onMenuItemClick(this, index);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The shown code passes false as isStateSaved to both listeners.
        boolean stateSaved = false;
        if (pictureMenuListener != null) {
            pictureMenuListener.onDismiss(this, stateSaved);
        }
        if (itemClickListener != null) {
            itemClickListener.onDismiss(this, stateSaved);
        }
    }
}
