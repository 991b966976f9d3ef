/*
 * Uses the same bottom dialog as the picture menu, labelled for recording or picking a video, but
 * its first listener also hears open and close. onStart reports open, then places the window at
 * the bottom at full width, and onDismiss reports closed. choose dismisses and then gives the
 * index to both listeners. So an item tap yields an item callback and a closed report.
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
 * Bottom menu for adding a video: item 0 records one, item 1 picks one from the phone. Built with
 * create/newInstance, given a listener and shown.
 */
public class ShowToUpVideoMenu extends DialogFragment {

    public static final String TAG = "ShowToUpVideoMenu";

    /** Listener that also hears the menu open and close. */
    public interface OnMenuClickListener {
        /**
         * true comes from every onStart and false from onDismiss. onStart also runs again when the
         * host returns to the foreground, so open can be reported more than once per showing.
         */
        void onMenuStateChanged(ShowToUpVideoMenu menu, boolean isOpen);

        void onMenuItemClick(ShowToUpVideoMenu menu, int menuItemId);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(ShowToUpVideoMenu menu, int id);

        void onDismiss(ShowToUpVideoMenu menu, boolean isStateSaved);
    }

    /**
     * Set only in create; show() depends on it.
     */
    private FragmentManager fragmentManager;
    private OnMenuClickListener menuClickListener;
    private OnMenuItemClickListener itemClickListener;

    public static ShowToUpVideoMenu create(Activity activity, FragmentManager fragmentManager) {
        ShowToUpVideoMenu menu = new ShowToUpVideoMenu();
        menu.fragmentManager = fragmentManager;
        return menu;
    }

    public static ShowToUpVideoMenu newInstance(Activity activity, FragmentManager fragmentManager) {
        return create(activity, fragmentManager);
    }

    public ShowToUpVideoMenu setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
        return this;
    }

    public ShowToUpVideoMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void show() {
        show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog exists, or the style would not apply.
        setStyle(STYLE_NO_TITLE, R.style.sa_BottomFragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the picture menu's layout and rows; only the labels are set here.
        View v = inflater.inflate(R.layout.sa_dialog_show_to_up_menu, container, false);
        ((TextView) v.findViewById(R.id.tv_menu_first)).setText("录制视频");
        ((TextView) v.findViewById(R.id.tv_menu_second)).setText("从相册选择视频");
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
                // Cancel gives no item index; listeners hear only the closed state through
                // onDismiss.
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported on each start, before the window is adjusted.
        if (menuClickListener != null) {
            menuClickListener.onMenuStateChanged(this, true);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private void choose(int index) {
        // Closes before notifying, so whatever the listeners open appears over a dismissed menu.
        dismiss();
        if (menuClickListener != null) {
            menuClickListener.onMenuItemClick(this, index);
        }
        if (itemClickListener != null) {
            itemClickListener.onMenuItemClick(this, index);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passed as false to the item listener in every case shown here.
        boolean stateSaved = false;
        if (menuClickListener != null) {
            menuClickListener.onMenuStateChanged(this, false);
        }
        if (itemClickListener != null) {
            itemClickListener.onDismiss(this, stateSaved);
        }
    }
}
