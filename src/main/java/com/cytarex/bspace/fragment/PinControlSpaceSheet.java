/*
 * Builds a dialog anchored to the bottom of the screen for one space on the floor plan. A Builder
 * writes the sheet's fields before show(), and onCreateDialog reads them once to lay out a
 * heading, room, area and price rows, and two buttons. The button handlers and onDismiss report
 * back through the two listener types. The data comes from a block or, when block is null, from
 * kjinfo, so block wins if both are set. All setters must run before show(), because the view is
 * built from the fields only when the dialog is created.
 */
package com.cytarex.bspace.fragment;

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
import android.widget.TextView;

import com.cytarex.bspace.http.result.FloorDetailResult;
import com.cytarex.bspace.http.result.PinControlResult;

/**
 * 楼盘平面（销控）图上点一个空间时从底部弹出的空间面板：大厦名和楼层、空间的房号/面积/价格，
 * “关闭”与“查看空间”两个按钮。Written from its callers (HouseDetailTemplate3Fragment2, HouseDetailPinActivity,
 * IPHouseDetailActivity, XinDiHouseDetailActivity): built with {@link #createBuilder}; the space is either a
 * PinControlResult block (setData / setBlock) or a FloorDetailResult room (setKjinfo). “查看空间” reports
 * onSpaceClick / onBlockClick (block) or onSheetClick(true, room); “关闭” reports onSheetClick(false, room);
 * closing reports onDismiss / onStateChanged(hide true).
 */
public class PinControlSpaceSheet extends DialogFragment {

    /** 点击面板的按钮：isRight 为“查看空间”，否则为“关闭”。 */
    public interface SheetListener {
        void onSheetClick(boolean isRight, FloorDetailResult.Kjinfo kjinfo);
    }

    /** 空间面板的事件；各调用者只实现自己用到的几个。 */
    public interface SpaceSheetListener {
        default void onSpaceClick(PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        default void onBlockClick(PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        default void onDismiss(PinControlSpaceSheet sheet, boolean fromCustomView) {
        }

        default void onStateChanged(PinControlSpaceSheet sheet, boolean hide) {
        }
    }

    private String title;
    private String layer;
    private PinControlResult.BodyBean.KjsBlocksBean block;
    private FloorDetailResult.Kjinfo kjinfo;
    private SheetListener sheetListener;
    private SpaceSheetListener spaceSheetListener;
    /**
     * Both button handlers set this first, and onDismiss passes it as fromCustomView. Nothing
     * resets it, so once a button has been pressed, every later dismissal of this instance reports
     * true.
     */
    private boolean fromButton;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * Each Builder owns one sheet instance, and its setters write straight into that sheet's
         * private fields.
         */
        private final PinControlSpaceSheet sheet = new PinControlSpaceSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setArguments(Bundle args) {
            sheet.setArguments(args);
            return this;
        }

        public Builder setBundle(Bundle args) {
            return setArguments(args);
        }

        public Builder setListener(SheetListener listener) {
            sheet.sheetListener = listener;
            return this;
        }

        public Builder setListener(SpaceSheetListener listener) {
            sheet.spaceSheetListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            sheet.title = title;
            return this;
        }

        public Builder setLayer(String layer) {
            sheet.layer = layer;
            return this;
        }

        public Builder setLayer(int layer) {
            return setLayer(String.valueOf(layer));
        }

        public Builder setData(PinControlResult.BodyBean.KjsBlocksBean block) {
            sheet.block = block;
            return this;
        }

        public Builder setBlock(PinControlResult.BodyBean.KjsBlocksBean block) {
            return setData(block);
        }

        public Builder setKjinfo(FloorDetailResult.Kjinfo kjinfo) {
            sheet.kjinfo = kjinfo;
            return this;
        }

        /**
         * Shows the sheet under the fixed tag "PinControlSpaceSheet" and returns the instance so
         * the caller can later call dismissSheet on it.
         */
        public PinControlSpaceSheet show() {
            sheet.show(fragmentManager, "PinControlSpaceSheet");
            return sheet;
        }
    }

    /** 收起面板（已收起时不做事）。 */
    public void dismissSheet() {
        // isAdded covers a sheet that was never shown or is already gone. The state-loss variant
        // lets the dismissal go through even after the host has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Routed through dismissSheet so that every dismiss path gets the same isAdded guard.
        dismissSheet();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        box.setPadding(pad, pad, pad, pad);

        // For example, title "A座" and layer "12" give "A座  12层", while a null title and an empty
        // layer give an empty heading.
        String head = (title == null ? "" : title) + (TextUtils.isEmpty(layer) ? "" : "  " + layer + "层");
        box.addView(text(context, head, 17, 0xFF333333));
        String room = "";
        String area = "";
        String price = "";
        // Within a block, the room number falls back to the kj_info title, and area and price come
        // only from kj_info. A block without kj_info therefore shows just its room number.
        if (block != null) {
            room = block.getRoomnumber();
            if (block.getKj_info() != null) {
                if (TextUtils.isEmpty(room)) {
                    room = block.getKj_info().getTitle();
                }
                area = block.getKj_info().getArea();
                price = block.getKj_info().getPrice();
            }
        } else if (kjinfo != null) {
            room = kjinfo.getRoomnumber();
            if (TextUtils.isEmpty(room)) {
                room = kjinfo.getTitle();
            }
            // String.valueOf turns the area into text, so on this path the ㎡ suffix is appended
            // whenever the conversion succeeds.
            area = String.valueOf(kjinfo.getArea());
            price = kjinfo.getPrice();
        }
        box.addView(text(context, "空间：" + (room == null ? "" : room), 15, 0xFF666666));
        // The ㎡ suffix is added only to a non-null area: "120" shows "面积：120㎡", and null shows
        // "面积：".
        box.addView(text(context, "面积：" + (area == null ? "" : area + "㎡"), 15, 0xFF666666));
        box.addView(text(context, "价格：" + (price == null ? "" : price), 15, 0xFF666666));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView close = button(context, "关闭", 0xFFEEEEEE, 0xFF333333);
        TextView open = button(context, "查看空间", 0xFF2E7DF6, Color.WHITE);
        // A width of 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(close, new LinearLayout.LayoutParams(0, dp(context, 44), 1f));
        buttons.addView(open, new LinearLayout.LayoutParams(0, dp(context, 44), 1f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        box.addView(buttons, lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener runs and before dismissSheet, so the onDismiss that
                // follows reports fromCustomView true.
                fromButton = true;
                if (sheetListener != null) {
                    // kjinfo is passed even when the sheet was built from a block, and in that
                    // case it is null unless setKjinfo was also called.
                    sheetListener.onSheetClick(false, kjinfo);
                }
                dismissSheet();
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close button, this handler does not dismiss the sheet. Both block
                // callbacks get the same block, which is null when the sheet was built from
                // kjinfo.
                fromButton = true;
                if (sheetListener != null) {
                    sheetListener.onSheetClick(true, kjinfo);
                }
                if (spaceSheetListener != null) {
                    spaceSheetListener.onSpaceClick(block);
                    spaceSheetListener.onBlockClick(block);
                }
            }
        });

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // A tap outside cancels the dialog, which reaches onDismiss with fromButton still false
        // unless a button was pressed earlier.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background and full-width layout let the white box span the
            // screen at the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The shown state is reported from onCreateDialog, so it fires each time the dialog is
        // created, before the dialog is on screen.
        if (spaceSheetListener != null) {
            spaceSheetListener.onStateChanged(this, false);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the listener hears onDismiss before onStateChanged(hide true).
        super.onDismiss(dialog);
        if (spaceSheetListener != null) {
            spaceSheetListener.onDismiss(this, fromButton);
            spaceSheetListener.onStateChanged(this, true);
        }
    }

    static int dp(Context context, int dp) {
        // The result is truncated toward zero: 44dp at density 2.625 is 115.5, which becomes 115
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    static TextView text(Context context, String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, dp(context, 4), 0, dp(context, 4));
        return view;
    }

    static TextView button(Context context, String value, int background, int color) {
        // Buttons reuse the text row, so they also get its 4dp vertical padding, with 16sp text
        // centred.
        TextView view = text(context, value, 16, color);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        return view;
    }
}
