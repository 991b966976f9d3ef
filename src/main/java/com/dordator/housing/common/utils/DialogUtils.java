/*
 * Static helpers that build and immediately show dialogs and toasts. Choice menus use
 * PopupMenuDialog.Builder; list, alert, call and payment dialogs use MessageDialog.Builder, and
 * each factory calls show() on the builder and returns the result. Most MessageDialog factories
 * wrap their work in a try block that logs any exception through Logger and returns null, so
 * callers must expect a null dialog. Many overloads only forward to a fuller variant, passing a
 * zero resource id or a null string for the parts they omit or leave at default. handleErrorCode
 * ties these together for server error codes: state codes go to a SaLoadStateHelper, and login
 * codes go to an alert stored in the static currentDialog, which also blocks further handling
 * while that alert shows.
 */
package com.dordator.housing.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.log.Logger;
import com.dordator.core.utils.ActivityStack;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.MessageDialog;
import com.dordator.core.widgets.PopupMenuDialog;
import com.dordator.core.widgets.SpacingItemDecoration;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.router.KjjBRouter;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.dialog.CheckBoxAdapter;
import com.dordator.housing.common.widgets.dialog.OnTextClickListener;
import com.dordator.modelb.constannts.PreferUserUtils;

import java.util.List;

// ============================================ 扩展方法封装 =======================================
public class DialogUtils extends DialogUtils2 {

    /**
     * Holds the last login alert created by handleErrorCode. It is written only there and read
     * there to skip new error codes while that alert is still on screen.
     */
    static MessageDialog currentDialog;

    /**
     * Adds each string as a menu item with null as its second argument, in array order, then shows
     * the menu and returns it. An empty array adds no items.
     */
    public static PopupMenuDialog createChoiceDialog(Context context, CharSequence[] strings, PopupMenuDialog.OnMenuItemClickListener listener) {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(context);
        for (CharSequence string : strings) {
            builder.addItem(string, null);
        }
        builder.setListener(listener);
        return builder.show();
    }

    /**
     * Loads a text array resource and forwards it to createChoiceDialog. Because getTextArray
     * returns CharSequence values, any styling in the resource is kept.
     */
    public static PopupMenuDialog createChoiceDialogFromRes(Context context, int textArrayRes, PopupMenuDialog.OnMenuItemClickListener listener) {
        return createChoiceDialog(context, context.getResources().getTextArray(textArrayRes), listener);
    }

    /**
     * Resource-array form of createSelectedChoiceDialog; selected is an index into that array.
     */
    public static PopupMenuDialog createSelectedChoiceDialogFromRes(Context context, int textArrayRes, PopupMenuDialog.OnMenuItemClickListener listener, int selected) {
        return createSelectedChoiceDialog(context, context.getResources().getTextArray(textArrayRes), listener, selected);
    }

    /**
     * Adds every item with its index as the second argument, and colors only the item at index
     * selected with c_selected_color. For example, three items with selected = 1 highlight the
     * second item, while selected = -1 or any value outside 0..length-1 highlights none.
     */
    public static PopupMenuDialog createSelectedChoiceDialog(Context context, CharSequence[] array, PopupMenuDialog.OnMenuItemClickListener listener, int selected) {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(context);
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i == selected) {
                builder.addItem(array[i], i, R.color.c_selected_color);
            } else {
                builder.addItem(array[i], i);
            }
        }
        builder.setListener(listener);
        return builder.show();
    }

    /**
     * Short-duration system toast with the text as given; showToastFromRes below does the same for
     * a string resource id.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastFromRes(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the title from an Object. A CharSequence is used as is, a positive Integer is read
     * as a string resource, and anything else (null, 0 or a negative number) leaves the title
     * null. It then builds a linear list (rowCount 0) that dismisses after each row click.
     */
    public static MessageDialog createListDialog(Context context, Object title, List<ConditionKeyValue> list, OnTextClickListener listener, int scrollOrientation) {
        CharSequence titleText = (title instanceof CharSequence) ? (CharSequence) title : null;
        return createConfigurableListDialog(context,
                (title instanceof Integer && (Integer) title > 0) ? context.getResources().getText((Integer) title).toString() : titleText
                , list, listener, scrollOrientation, 0, true);
    }

    /**
     * Builds a list dialog whose rows come from a CheckBoxAdapter over list. The rows are laid out
     * as a grid of rowCount spans when rowCount > 0, otherwise as one linear list, and both scroll
     * in scrollOrientation. A row click reports to listener, then dismisses when directlyDismiss
     * is true; if building fails, the error is logged and null is returned.
     */
    public static MessageDialog createConfigurableListDialog(final Context context, CharSequence titleStr, final List<ConditionKeyValue> list,
                                                             final OnTextClickListener listener, final int scrollOrientation, final int rowCount, final boolean directlyDismiss) {
        try {
            // Inflated with a null parent, so the inflater does not apply the layout params of the
            // layout's root view.
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.c_dialog_set_state, null);
            final RecyclerView recyclerView = (RecyclerView) dialogLayout.findViewById(R.id.recycler_dialog_set_state);
            final TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_title);
            RecyclerView.LayoutManager layoutManager = null;
            // rowCount 0 or below takes the linear branch. For example, rowCount 3 with a vertical
            // orientation gives three columns per row.
            if (rowCount > 0) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, rowCount, scrollOrientation, false);
                // Auto-measure lets the RecyclerView size itself from its items when it is laid
                // out with wrap_content.
                gridLayoutManager.setAutoMeasureEnabled(true);
                layoutManager = gridLayoutManager;
                recyclerView.setLayoutManager(layoutManager);
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, scrollOrientation, false);
                linearLayoutManager.setAutoMeasureEnabled(true);
                layoutManager = linearLayoutManager;
                recyclerView.setLayoutManager(layoutManager);
            }
            final CheckBoxAdapter adapter = new CheckBoxAdapter(context, list);
            final MessageDialog.Builder builder = new MessageDialog.Builder(context);

            // The adapter needs the RecyclerView's real width, which is 0 until the first layout
            // pass. The listener removes itself before calling setTotalWidth, so the width is
            // handed over once, after the view has been measured.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    adapter.setTotalWidth(recyclerView.getWidth());
                }
            });
            recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.x16));
            recyclerView.setAdapter(adapter);

            tv_title.setText(titleStr);
            // With a null listener no click handler is installed, so tapping a row neither reports
            // anything nor dismisses the dialog, even when directlyDismiss is true.
            if (listener != null) {
                adapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
                    @Override
                    public void onChildViewClickListener(View view, int position) {
                        if (listener != null) {
                            // The value passed is list.get(position).getValue(), taken from the
                            // same list the adapter displays.
                            listener.onTextClick(recyclerView.getChildAt(position), list.get(position).getValue());
                        }
                        // builder is captured by the handler and read only at click time, after
                        // show() below has already run.
                        if (directlyDismiss) builder.getDialog().dismiss();
                    }
                });
            }

            // The built-in title bar is hidden, and titleStr goes into the layout's own tv_title
            // instead.
            builder.setShowTitle(false);
            builder.setCustomView(dialogLayout);
            MessageDialog dialog = builder.show();

            return dialog;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }


    /**
     * Each id is used only when greater than 0, so passing 0 drops the title, the message or a
     * button. Both buttons share listener, which must check its which argument to tell them apart,
     * and the dialog is set non-cancelable.
     */
    public static MessageDialog createAlertDialog(Context context, DialogInterface.OnClickListener listener, int titleId, int messageId, int posTipId, int negTipId) {
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            if (titleId > 0) {
                builder.setTitle(context.getResources().getText(titleId));
            }
            if (messageId > 0) {
                builder.setMessage(context.getResources().getText(messageId));
            }
            if (posTipId > 0) {
                builder.setPositiveButton(context.getResources().getText(posTipId), listener);
            }
            if (negTipId > 0) {
                builder.setNegativeButton(context.getResources().getText(negTipId), listener);
            }
            builder.setCancelable(false);
            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Forwards with a title id of 0, so no title is set, and only buttons with positive ids
     * appear.
     */
    public static MessageDialog createAlertDialogWithTitle(Context context, DialogInterface.OnClickListener listener, int messageId, int posTipId, int negTipId) {
        return createAlertDialog(context, listener, 0, messageId, posTipId, negTipId);
    }

    /**
     * Single-button form: the negative id is 0, so only the positive button is added, with
     * listener on it.
     */
    public static MessageDialog createAlertDialogFromRes(Context context, int titleRes, int messageRes, int positiveRes, DialogInterface.OnClickListener listener) {
        return createAlertDialog(context, listener, titleRes, messageRes, positiveRes, 0);
    }

    /**
     * Forwards with a null title, which hides the title bar in createTextAlertDialogFull.
     */
    public static MessageDialog createTextAlertDialog(Context context, DialogInterface.OnClickListener listener,
                                                      String message, String posTipId, String negTipId) {
        return createTextAlertDialogFull(context, listener, null, message, posTipId, negTipId);
    }

    /**
     * Forwards with null negative text, so only the positive button is added.
     */
    public static MessageDialog createTextAlertDialogAltOrder(Context context, String title, String message,
                                                              String posTipId, DialogInterface.OnClickListener listener) {
        return createTextAlertDialogFull(context, listener, title, message, posTipId, null);
    }

    /**
     * String-based counterpart of createAlertDialog. A null title hides the title bar instead of
     * setting one, the positive button is always added, and the negative button is added only when
     * negTipId is neither null nor empty.
     */
    public static MessageDialog createTextAlertDialogFull(Context context, DialogInterface.OnClickListener listener,
                                                          String title, String message, String posTipId, String negTipId) {
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            } else {
                builder.setShowTitle(false);
            }
            builder.setMessage(message);
            builder.setPositiveButton(posTipId, listener);
            if (!TextUtils.isEmpty(negTipId)) {
                builder.setNegativeButton(negTipId, listener);
            }
            builder.setCancelable(false);
            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Both button ids go to getText without a > 0 check. An id of 0 or a missing resource throws
     * Resources.NotFoundException, which the catch logs before returning null.
     */
    public static MessageDialog createCharSequenceAlertDialog(Context context, DialogInterface.OnClickListener listener,
                                                              CharSequence message, int posTipId, int negTipId) {
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton(context.getResources().getText(posTipId), listener);
            builder.setNegativeButton(context.getResources().getText(negTipId), listener);
            builder.setCancelable(false);
            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Single-button variant with the title hidden. posTipId must name an existing string resource,
     * or the call logs the error and returns null.
     */
    public static MessageDialog createCharSequenceAlertDialogNoTitle(Context context, DialogInterface.OnClickListener listener,
                                                                     CharSequence message, int posTipId) {
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setMessage(message);
            builder.setPositiveButton(context.getResources().getText(posTipId), listener);
            builder.setCancelable(false);
            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }


    /**
     * Forwards with a null title, so the title bar is hidden while both buttons keep the given
     * sizes and colors.
     */
    public static MessageDialog createStyledAlertDialogDefault(Context context, DialogInterface.OnClickListener listener,
                                                               CharSequence message, CharSequence posTipId, int posTextSize, int posTextColor,
                                                               CharSequence negTipId, int negTextSize, int negTextColor) {
        return createStyledAlertDialog(context, listener, null, message, posTipId, posTextSize, posTextColor, negTipId, negTextSize, negTextColor);
    }

    /**
     * The negative size and color are passed as 0, which leaves that button at the builder's
     * default styling.
     */
    public static MessageDialog createStyledAlertDialogShort(Context context, DialogInterface.OnClickListener listener,
                                                             CharSequence message, CharSequence posTipId, int posTextSize, int posTextColor,
                                                             CharSequence negTipId) {
        return createStyledAlertDialog(context, listener, null, message, posTipId, posTextSize, posTextColor, negTipId, 0, 0);
    }

    /**
     * Text sizes are in sp and are converted to pixels through DisplayUtils.spToPx; colors are
     * color resource ids resolved through getColor. Each is applied only when greater than 0, so 0
     * keeps the default. For example, posTextSize 16 becomes the pixel size of 16sp on the current
     * screen.
     */
    public static MessageDialog createStyledAlertDialog(Context context, DialogInterface.OnClickListener listener,
                                                        CharSequence title, CharSequence message, CharSequence posTipId, int posTextSize, int posTextColor,
                                                        CharSequence negTipId, int negTextSize, int negTextColor) {
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            } else {
                builder.setShowTitle(false);
            }
            builder.setMessage(message);
            builder.setPositiveButton(posTipId, listener);
            if (posTextSize > 0) {
                builder.setPositiveTextSize(DisplayUtils.spToPx(context, posTextSize));
            }
            if (posTextColor > 0) {
                builder.setPositiveTextColor(context.getResources().getColor(posTextColor));
            }

            builder.setNegativeButton(negTipId, listener);
            if (negTextSize > 0) {
                builder.setNegativeTextSize(DisplayUtils.spToPx(context, negTextSize));
            }
            if (negTextColor > 0) {
                builder.setNegativeTextColor(context.getResources().getColor(negTextColor));
            }

            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public static MessageDialog createCallPhoneDialog(Context context, @StringRes int titleId,
                                                      String msg, String posTipId, String negTipId, DialogInterface.OnClickListener listener) {
        try {
            // Shows msg in the c_dialog_call_phone layout with the title bar hidden, and wires
            // both buttons to listener, so the caller decides what each click does.
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.c_dialog_call_phone, null);
            TextView messageTextView = (TextView) dialogLayout.findViewById(R.id.k_alert_dialog_message);
            ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.iv_alert_dialog);

            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogLayout);

            messageTextView.setText(msg);
            builder.setPositiveButton(posTipId, listener);
            builder.setNegativeButton(negTipId, listener);

            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Builds a confirm-to-call dialog from two numbers, each given either as a String or as a
     * positive string resource id. The first argument is shown in the message and the second is
     * dialed, and each falls back to the other when absent. When neither resolves, it shows a
     * toast and returns null without showing a dialog.
     */
    public static MessageDialog createCallConfirmDialog(final Context context, Object telNumberRes, Object textNumberRes) {
        try {
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.c_dialog_call_phone, null);
            TextView messageTextView = (TextView) dialogLayout.findViewById(R.id.k_alert_dialog_message);

            String telNumber1 = (telNumberRes instanceof String) ? (String) telNumberRes : null;
            // telNumber2 is the first argument resolved: the resource text for a positive Integer,
            // the same String as telNumber1 for a String, or null for any other value.
            String telNumber2 = (telNumberRes instanceof Integer && (Integer) telNumberRes > 0) ? context.getResources().getText((Integer) telNumberRes).toString() : telNumber1;

            String telNumber = (textNumberRes instanceof String) ? (String) textNumberRes : null;
            if (textNumberRes instanceof Integer && (Integer) textNumberRes > 0) {
                telNumber = context.getResources().getText((Integer) textNumberRes).toString();
            }
            // 拨号使用第二个参数对应的号码，缺失时使用显示的号码
            final String callNumber = telNumber != null ? telNumber : telNumber2;

            // The positive click dials callNumber with ACTION_CALL, which places the call
            // directly. If CALL_PHONE is not granted, the click returns without starting anything,
            // and the negative click does nothing further.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + callNumber);
                            intent.setData(data);
                            // 危险权限检查
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            context.startActivity(intent);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogLayout);

            // Example: if the first argument is "123" and the second is null, the message shows
            // 123 and callNumber falls back to telNumber2, also "123". If the first argument is
            // null and the second is a string resource id, that resource's text is both shown and
            // dialed.
            telNumber1 = telNumber1 != null ? telNumber1 : telNumber2;
            if (telNumber1 == null && telNumber == null) {
                showToast(context, "暂无电话");
                return null;
            }

            messageTextView.setText("确定拨打 " + (telNumber1 != null ? telNumber1 : telNumber) + " 吗？");
            builder.setPositiveButton("确定", listener);
            builder.setNegativeButton("取消", listener);

            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
        }
        // Reached only after an exception, since every other path returns inside the try.
        return null;
    }


    public static MessageDialog createTelContactDialog(final Context context, final DefaultViewClickListener listener) {
        try {
            // Hides the title, uses the fafafa background drawable, and sends taps on both contact
            // rows through one TelDialogClickListener, which tells them apart by view id.
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.c_dialog_tel_all_show, null);
            RelativeLayout consultUserRl = (RelativeLayout) dialogLayout.findViewById(R.id.rl_consulting_agent);
            RelativeLayout effectUserRl = (RelativeLayout) dialogLayout.findViewById(R.id.rl_contact_property);

            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogLayout);
            builder.setBackgroundRes(R.drawable.c_bg_k_dialog_fafafa);

            TelDialogClickListener clickListener = new TelDialogClickListener(listener);
            consultUserRl.setOnClickListener(clickListener);
            effectUserRl.setOnClickListener(clickListener);

            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public static MessageDialog createPayChoiceDialog(Context context, String price, PositionCallback listener) {
        try {
            // price is inserted into the info text as given; for example, "9.9" produces 支付9.9元
            // followed by the rest of the sentence. Both payment rows share one
            // PayChoiceClickListener, which reports the chosen row to listener as a number.
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.c_dialog_call_pay, null);
            RelativeLayout wxPayRl = (RelativeLayout) dialogLayout.findViewById(R.id.rl_wx_pay);
            RelativeLayout aliPayRl = (RelativeLayout) dialogLayout.findViewById(R.id.rl_ali_pay);
            TextView payInfoTv = (TextView) dialogLayout.findViewById(R.id.tv_payinfo);
            payInfoTv.setText("支付" + price + "元，即可查看物管中心电话");
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogLayout);
            builder.setBackgroundRes(R.drawable.c_bg_k_dialog_fafafa);

            PayChoiceClickListener clickListener = new PayChoiceClickListener(listener);
            wxPayRl.setOnClickListener(clickListener);
            aliPayRl.setOnClickListener(clickListener);

            return builder.show();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Maps a server error code to UI feedback. Codes -109, 3001, 3002 and 3003 change
     * stateHelper's state view when stateHelper is non-null, while 2003 to 2006 show a
     * single-button login alert. Any other code does nothing.
     */
    public static void handleErrorCode(final Activity activity, int errorCode, SaLoadStateHelper stateHelper) {
        // Codes below 3001, which include -109 and all the login codes, are ignored unless
        // activity is on top of ActivityStack, so a screen that is not on top cannot raise a login
        // alert. Codes 3001 and above still update that screen's stateHelper; for example, code
        // 2003 from an activity that is not on top returns here.
        if (!ActivityStack.getInstance().isTop(activity) && errorCode < 3001) {
            return;
        }
        // While a stored login alert is still showing, every code is ignored, including the state
        // codes, so several failures produce at most one alert.
        if (currentDialog != null && currentDialog.isShowing() && currentDialog instanceof MessageDialog) {
            return;
        }
        switch (errorCode) {
            //全局错误码定义
            case -109:
                //未知错误：很抱歉，未知错误，请联系客服或点击重试
                if (stateHelper != null) {
                    stateHelper.showStateMessage("很抱歉，未知错误，请联系客服或点击重试", R.mipmap.c_not_default);
                }
                break;
            // 3001 and 3003 both show the server error state, while 3002 resets to the default
            // state.
            case 3001:
                if (stateHelper != null) {
                    stateHelper.showServerError();
                }
                break;
            case 3003:
                if (stateHelper != null) {
                    stateHelper.showServerError();
                }
                break;
            case 3002:
                if (stateHelper != null) {
                    stateHelper.showDefaultState();
                }
                break;
            case 2003:
                // The dialog shows as it is created and is stored so the guard above skips further
                // codes while it shows. Every login code clears the saved user before routing to login.
                currentDialog = createAlertDialogFromRes(activity, R.string.c_alert_tip, R.string.c_token_expire, R.string.c_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PreferUserUtils.getInstance().clear();
                        KjjBRouter.toLogin(activity, "");
                    }
                });
                break;
            // Same flow as 2003, differing only in the message and button text. If
            // createAlertDialogFromRes returns null, currentDialog becomes null, so the guard
            // above does not block later codes.
            case 2004:
                currentDialog = createAlertDialogFromRes(activity, R.string.c_alert_tip, R.string.c_other_device_login, R.string.c_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PreferUserUtils.getInstance().clear();
                        KjjBRouter.toLogin(activity, "");
                    }
                });
                break;
            case 2005:
                currentDialog = createAlertDialogFromRes(activity, R.string.c_alert_tip, R.string.c_required_login, R.string.c_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PreferUserUtils.getInstance().clear();
                        KjjBRouter.toLogin(activity, "");
                    }
                });
                break;
            case 2006:
                currentDialog = createAlertDialogFromRes(activity, R.string.c_alert_tip, R.string.c_login_unknow, R.string.c_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PreferUserUtils.getInstance().clear();
                        KjjBRouter.toLogin(activity, "");
                    }
                });
                break;
        }
    }

    /**
     * Builds and shows a toast whose view is the c_toast_custom layout, so its look comes from
     * that layout rather than the system style.
     */
    public static void showCustomToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.c_toast_custom, null);

        // For example, a 6-character message is set to 17sp, while an 11-character one keeps the
        // layout's own text size. A null message throws at length().
        TextView textView = (TextView) layout.findViewById(R.id.tv_message);
        //设置文字
        textView.setText(message);
        //字数不超过10个字时，文字尺寸增大
        if (message.length() <= 10)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        //吐司对象
        final Toast toast = new Toast(context);
        //获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        //吐司垂直居中显示
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        //显示时长 0 为短  1是长
        toast.setDuration(Toast.LENGTH_SHORT);
        //自定义的吐司文件
        toast.setView(layout);
        //显示
        toast.show();
    }
}
