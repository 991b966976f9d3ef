/*
 * Shows a bottom grid of icon-and-title cells built by releaseItems from a fixed list. The Builder
 * creates the fragment only in show(), giving it the listener and items. Tapping a cell marks
 * itemChosen, dismisses and reports the position. Any other close (the cancel view, an outside
 * touch or the back key) reaches onDismiss with itemChosen still false and reports
 * onOverlayTouched. The layout comes from the show_to_up_pic_menu resource, which holds the grid
 * and the cancel view.
 */
package com.cytarex.bspace.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PicMenuGridAdapter;
import com.cytarex.bspace.data.PreferUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页中间“发布”按钮弹出的图标菜单：从底部升起的九宫格，点某一项回调它的位置后收起；
 * 点空白处或“取消”收起并回调 onOverlayTouched。
 */
public class ShowToUpPicMenu extends DialogFragment {

    private static final String TAG = "ShowToUpPicMenu";

    /** 菜单回调 */
    public interface MenuListener {
        /** 菜单被收起而没有选中任何一项（点空白处、取消或返回键） */
        void onOverlayTouched(ShowToUpPicMenu dialog, boolean fromUserTouch);

        /** 选中了第 position 项 */
        void onItemSelected(ShowToUpPicMenu dialog, View view, int position);
    }

    /** 一项：图标和文字 */
    public static class MenuItem2 {
        private final int imageRes;
        private final CharSequence title;

        public MenuItem2(int imageRes, CharSequence title) {
            this.imageRes = imageRes;
            this.title = title;
        }

        public int getImageRes() {
            return imageRes;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    /**
     * The builder keeps the Activity because the items are only built in show(), where
     * releaseItems needs it.
     */
    public static Builder newBuilder(Activity activity, FragmentManager fragmentManager) {
        return new Builder(activity, fragmentManager);
    }

    public static class Builder {
        private final Activity activity;
        private final FragmentManager fragmentManager;
        private MenuListener listener;

        Builder(Activity activity, FragmentManager fragmentManager) {
            this.activity = activity;
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(MenuListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each show() makes a fresh fragment, and the items reflect the user's role at that
         * moment.
         */
        public ShowToUpPicMenu show() {
            ShowToUpPicMenu menu = new ShowToUpPicMenu();
            menu.listener = listener;
            menu.items = releaseItems(activity);
            menu.show(fragmentManager, TAG);
            return menu;
        }
    }

    /** 发布菜单的各项，顺序即 MainActivity 按位置打开的页面 */
    static List<MenuItem2> releaseItems(Activity activity) {
        // Seven entries; their positions 0 to 6 follow insertion order, and this list goes
        // straight to the grid adapter.
        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.mipmap.bspace_release_office, "写字楼"));
        items.add(new MenuItem2(R.mipmap.bspace_release_industry, "厂房"));
        items.add(new MenuItem2(R.mipmap.bspace_release_store, "商铺"));
        items.add(new MenuItem2(R.mipmap.bspace_release_cooperation, "合作分佣"));
        items.add(new MenuItem2(R.mipmap.bspace_release_delegation, "发布委托"));
        items.add(new MenuItem2(R.mipmap.bspace_release_entering, "录入空间"));
        // Only the last entry's title depends on isCrmUser; its icon and position 6 are the same
        // either way.
        items.add(PreferUserUtils.getInstance(activity).isCrmUser()
                ? new MenuItem2(R.mipmap.bspace_release_scan, "录入联系人")
                : new MenuItem2(R.mipmap.bspace_release_scan, "扫一扫"));
        return items;
    }

    private MenuListener listener;
    private List<MenuItem2> items = new ArrayList<>();
    /** 已经选中了一项：收起时不再回调 onOverlayTouched */
    private boolean itemChosen;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The MyDialog style is used, and the window is later set to bottom gravity, full width
        // and wrap-content height.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.show_to_up_pic_menu, null);
        GridView grid = (GridView) view.findViewById(R.id.show_to_up_pic_grid);
        grid.setAdapter(new PicMenuGridAdapter(items, getActivity()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Must be set before dismiss() so that onDismiss sees the choice and skips
                // onOverlayTouched.
                itemChosen = true;
                dismiss();
                // The listener runs after dismissal was requested and receives the tapped cell
                // view and its position.
                if (listener != null) {
                    listener.onItemSelected(ShowToUpPicMenu.this, itemView, position);
                }
            }
        });
        view.findViewById(R.id.show_to_up_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemChosen stays false here, so the resulting onDismiss reports
                // onOverlayTouched.
                dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!itemChosen && listener != null) {
            // fromUserTouch is always true from here, including when the back key closed the menu.
            listener.onOverlayTouched(this, true);
        }
    }
}
