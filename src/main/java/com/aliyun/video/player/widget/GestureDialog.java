/*
 * A fixed-size square popup with an icon and a line of text, subclassed for gesture feedback such
 * as SeekDialog. The constructor inflates the layout and keeps the text and image views in
 * protected fields for subclasses to fill. It also sizes the popup to one dimension resource on
 * both sides. showCenteredOn places the square over the middle of an anchor view, and
 * dismissIfShowing hides it only while shown.
 */
package com.aliyun.video.player.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.video.player.R;

/**
 * Description: 提示屏幕手势的dialog
 */
public class GestureDialog extends PopupWindow {
    protected Context context;
    protected TextView textView;
    protected ImageView imageView;
    private int dialogSize;


    public GestureDialog(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.alivc_dialog_gesture, null);
        // A zero measure spec means UNSPECIFIED, so the content is measured at its own wanted
        // size.
        contentView.measure(0, 0);
        textView = (TextView) contentView.findViewById(R.id.gesture_text);
        imageView = (ImageView) contentView.findViewById(R.id.gesture_image);
        dialogSize = context.getResources().getDimensionPixelSize(R.dimen.alivc_gesture_dialog_size);

        setContentView(contentView);
        setWidth(dialogSize);
        setHeight(dialogSize);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void showCenteredOn(View anchor) {
        int[] loca = new int[2];
        anchor.getLocationOnScreen(loca);
        // Centers the square on the anchor in screen coordinates: an anchor at x 100 with width
        // 1080 and a dialog size of 300 gives 100 + 390 = 490. An anchor narrower than the dialog
        // gives a negative offset.
        int loc_x = loca[0] + (anchor.getRight() - anchor.getLeft() - dialogSize) / 2;
        int loc_y = loca[1] + (anchor.getBottom() - anchor.getTop() - dialogSize) / 2;
        // TOP | LEFT gravity makes x and y count from the top-left corner, matching the screen
        // coordinates computed above.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, loc_x, loc_y);
    }

    public void dismissIfShowing() {
        if (this != null && isShowing()) {
            dismiss();
        }
    }
}
