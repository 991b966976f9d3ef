/*
 * Bottom-sheet DialogFragment that shows one company's name, industry, intro and two phone rows,
 * above a close button and a view-company button. A Builder writes the display text, the block or
 * room and the two listener kinds directly into a single sheet instance, then shows it under a
 * fixed tag. onCreateDialog builds every view in code and reports each tap to whichever listener
 * is set. The dismissal path reports through onDismiss and onStateChanged. The phone numbers come
 * only from the block. The room is only handed back through SheetListener.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.http.result.FloorDetailResult;
import com.cytarex.bspace.http.result.PinControlResult;

/**
 * 楼盘平面（销控）图上点一个已入驻空间时从底部弹出的企业面板：企业名、行业、简介，企业电话与联系人电话两行，
 * “关闭”与“查看企业”两个按钮。Written from its callers (HouseDetailTemplate3Fragment2, HouseDetailPinActivity,
 * IPHouseDetailActivity, XinDiHouseDetailActivity): built with {@link #createBuilder}; the space is a
 * PinControlResult block (setData / setBlock) or a FloorDetailResult room (setKjinfo). The phone rows report
 * onTelClick and onLinkmanClick / onLinkPhoneClick / onContactClick; “查看企业” reports onCompanyClick (block)
 * or onSheetClick(true, room); “关闭” reports onSheetClick(false, room); closing reports onDismiss / onStateChanged.
 */
public class PinControlCompanySheet extends DialogFragment {

    /** 点击面板的按钮：isRight 为“查看企业”，否则为“关闭”。 */
    public interface SheetListener {
        /**
         * kjinfo is whatever setKjinfo stored, so it is null when the sheet was built from a block
         * only.
         */
        void onSheetClick(boolean isRight, FloorDetailResult.Kjinfo kjinfo);
    }

    /** 企业面板的事件；各调用者只实现自己用到的几个。 */
    public interface CompanySheetListener {
        default void onCompanyClick(PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        /**
         * The block argument is null when the sheet was built with setKjinfo only. Implementers
         * must allow for that.
         */
        default void onTelClick(View view, PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        /**
         * The contact callbacks all fire from the same tap on the contact row.
         */
        default void onLinkmanClick(View view, PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        default void onLinkPhoneClick(View view, PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        default void onContactClick(View view, PinControlResult.BodyBean.KjsBlocksBean block) {
        }

        /**
         * fromCustomView receives the fromButton field, which is true once either panel button has
         * been tapped.
         */
        default void onDismiss(PinControlCompanySheet sheet, boolean fromCustomView) {
        }

        /**
         * Called with hide false when the dialog is built, before it appears, and with hide true
         * after it is dismissed.
         */
        default void onStateChanged(PinControlCompanySheet sheet, boolean hide) {
        }
    }

    private String industry;
    private String intro;
    private String enterName;
    /**
     * The only source of the two phone numbers. Without it, both rows show 暂无.
     */
    private PinControlResult.BodyBean.KjsBlocksBean block;
    private FloorDetailResult.Kjinfo kjinfo;
    private SheetListener sheetListener;
    private CompanySheetListener companySheetListener;
    /**
     * Set by both panel buttons and never cleared, so the value passed to onDismiss records
     * whether any button was tapped.
     */
    private boolean fromButton;

    /**
     * Each call creates a new Builder holding a new sheet, so every built sheet is a separate
     * fragment.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * The sheet is created up front, and every setter writes into it directly. The values live
         * in fields, not in the arguments Bundle.
         */
        private final PinControlCompanySheet sheet = new PinControlCompanySheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setArguments(Bundle args) {
            sheet.setArguments(args);
            return this;
        }

        /**
         * Alias of setArguments. Both replace the sheet's argument Bundle.
         */
        public Builder setBundle(Bundle args) {
            return setArguments(args);
        }

        public Builder setListener(SheetListener listener) {
            sheet.sheetListener = listener;
            return this;
        }

        public Builder setListener(CompanySheetListener listener) {
            sheet.companySheetListener = listener;
            return this;
        }

        public Builder setIndustry(String industry) {
            sheet.industry = industry;
            return this;
        }

        public Builder setIntro(String intro) {
            sheet.intro = intro;
            return this;
        }

        public Builder setEnterName(String enterName) {
            sheet.enterName = enterName;
            return this;
        }

        /**
         * Alias of setEnterName. The title becomes the first text row.
         */
        public Builder setCompanyTitle(String companyTitle) {
            return setEnterName(companyTitle);
        }

        public Builder setData(PinControlResult.BodyBean.KjsBlocksBean block) {
            sheet.block = block;
            return this;
        }

        /**
         * Alias of setData. Both set the block used for the phone rows and the onCompanyClick
         * callback.
         */
        public Builder setBlock(PinControlResult.BodyBean.KjsBlocksBean block) {
            return setData(block);
        }

        public Builder setKjinfo(FloorDetailResult.Kjinfo kjinfo) {
            sheet.kjinfo = kjinfo;
            return this;
        }

        /**
         * Shows the sheet under the tag PinControlCompanySheet and returns it, so the caller can
         * close it later with dismissSheet.
         */
        public PinControlCompanySheet show() {
            sheet.show(fragmentManager, "PinControlCompanySheet");
            return sheet;
        }
    }

    /** 收起面板（已收起时不做事）。 */
    public void dismissSheet() {
        // isAdded guards calls made before showing or after removal. dismissAllowingStateLoss
        // avoids the exception a normal dismiss throws after the activity state has been saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Routing dismiss through dismissSheet gives both entry points the same guard.
        dismissSheet();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = PinControlSpaceSheet.dp(context, 16);
        box.setPadding(pad, pad, pad, pad);

        // Null text fields become empty strings, so the labels 行业 and 简介 still appear with nothing
        // after them.
        box.addView(PinControlSpaceSheet.text(context, enterName == null ? "" : enterName, 17, 0xFF333333));
        box.addView(PinControlSpaceSheet.text(context, "行业：" + (industry == null ? "" : industry), 15, 0xFF666666));
        box.addView(PinControlSpaceSheet.text(context, "简介：" + (intro == null ? "" : intro), 15, 0xFF666666));
        String tel = null;
        String linkPhone = null;
        // Both numbers are read only when the block and its kj_info are present. Otherwise both
        // rows fall back to 暂无.
        if (block != null && block.getKj_info() != null) {
            tel = block.getKj_info().getTel();
            linkPhone = block.getKj_info().getLinkperson_phone();
        }
        final TextView telView = PinControlSpaceSheet.text(context, "企业电话：" + (TextUtils.isEmpty(tel) ? "暂无" : tel), 15, 0xFF2E7DF6);
        final TextView linkView = PinControlSpaceSheet.text(context, "联系人电话：" + (TextUtils.isEmpty(linkPhone) ? "暂无" : linkPhone), 15, 0xFF2E7DF6);
        box.addView(telView);
        box.addView(linkView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView close = PinControlSpaceSheet.button(context, "关闭", 0xFFEEEEEE, 0xFF333333);
        TextView open = PinControlSpaceSheet.button(context, "查看企业", 0xFF2E7DF6, Color.WHITE);
        int height = PinControlSpaceSheet.dp(context, 44);
        // Zero width with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(close, new LinearLayout.LayoutParams(0, height, 1f));
        buttons.addView(open, new LinearLayout.LayoutParams(0, height, 1f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        box.addView(buttons, lp);

        telView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companySheetListener != null) {
                    companySheetListener.onTelClick(v, block);
                }
            }
        });
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap fires three callbacks in a fixed order: onLinkmanClick,
                // onLinkPhoneClick, then onContactClick. A listener overriding more than one
                // receives all of them.
                if (companySheetListener != null) {
                    companySheetListener.onLinkmanClick(v, block);
                    companySheetListener.onLinkPhoneClick(v, block);
                    companySheetListener.onContactClick(v, block);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissSheet so that onDismiss, which runs during the
                // dismissal, reports true.
                fromButton = true;
                if (sheetListener != null) {
                    sheetListener.onSheetClick(false, kjinfo);
                }
                dismissSheet();
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view-company button does not close the sheet. The caller decides whether to
                // call dismissSheet.
                fromButton = true;
                if (sheetListener != null) {
                    sheetListener.onSheetClick(true, kjinfo);
                }
                if (companySheetListener != null) {
                    companySheetListener.onCompanyClick(block);
                }
            }
        });

        Dialog dialog = new Dialog(context);
        // Android requires requestWindowFeature to be called before setContentView, so the order
        // of these two calls matters.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets only the white box show. Bottom gravity and
            // full width give the sheet its place at the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // This fires while the dialog is still being created, before it is on screen.
        if (companySheetListener != null) {
            companySheetListener.onStateChanged(this, false);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the DialogFragment finishes its own dismissal before the callbacks
        // see the sheet.
        super.onDismiss(dialog);
        if (companySheetListener != null) {
            companySheetListener.onDismiss(this, fromButton);
            companySheetListener.onStateChanged(this, true);
        }
    }
}
