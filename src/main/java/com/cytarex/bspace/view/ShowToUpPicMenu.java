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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PicMenuGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的发布菜单：图标网格，项的顺序即 MainActivity.openReleaseMenuItem 的位置
 * （写字楼、厂房、商铺、合作分佣、委托、录入空间、扫一扫）。点一项回调 onItemSelected 并关闭；
 * 点空白处关闭时回调 onOverlayTouched(dialog, true)。
 */
public class ShowToUpPicMenu extends DialogFragment {

    public interface MenuListener {
        void onOverlayTouched(ShowToUpPicMenu dialog, boolean fromUserTouch);

        void onItemSelected(ShowToUpPicMenu dialog, View view, int position);
    }

    /**
     * 菜单的一项：图标和标题
     */
    public static class MenuItem2 {
        private final int imageRes;
        private final String title;

        public MenuItem2(int imageRes, String title) {
            this.imageRes = imageRes;
            this.title = title;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getTitle() {
            return title;
        }
    }

    private MenuListener listener;
    private boolean itemChosen;

    public static Builder newBuilder(Activity activity, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ShowToUpPicMenu menu = new ShowToUpPicMenu();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(MenuListener listener) {
            menu.listener = listener;
            return this;
        }

        public ShowToUpPicMenu show() {
            menu.show(fragmentManager, "ShowToUpPicMenu");
            return menu;
        }
    }

    static List<MenuItem2> releaseItems() {
        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.mipmap.pic_menu_office, "写字楼"));
        items.add(new MenuItem2(R.mipmap.pic_menu_industry, "厂房"));
        items.add(new MenuItem2(R.mipmap.pic_menu_store, "商铺"));
        items.add(new MenuItem2(R.mipmap.pic_menu_cooperate, "合作分佣"));
        items.add(new MenuItem2(R.mipmap.pic_menu_delegation, "发布委托"));
        items.add(new MenuItem2(R.mipmap.pic_menu_entering, "录入空间"));
        items.add(new MenuItem2(R.mipmap.pic_menu_scan, "扫一扫"));
        return items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setBackgroundColor(Color.WHITE);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(new PicMenuGridAdapter(releaseItems(), context));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemChosen = true;
                if (listener != null) {
                    listener.onItemSelected(ShowToUpPicMenu.this, view, position);
                }
                dismissAllowingStateLoss();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(grid);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!itemChosen && listener != null) {
            listener.onOverlayTouched(this, true);
        }
    }
}
