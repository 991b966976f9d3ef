/*
 * Static helpers that build and show dialogs and toasts, plus a handler that turns API error codes
 * into page states or login prompts. Shared static fields hold the two loading dialogs, the last
 * short toast and the last login dialog. Each show method has its own dismiss method, and calls
 * should come in that pair. Most dialog builders wrap all their work in try/catch, log any
 * exception and return null, so callers must expect null. handleApiError stores its login dialog
 * in messageDialog and checks it on later calls, so only one such dialog shows at a time.
 */
package com.dordator.housing.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.log.Logger;
import com.dordator.core.utils.ActivityStack;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.MessageDialog;
import com.dordator.core.widgets.PopupMenuDialog;
import com.dordator.housing.common.R;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.router.LoginRouter;
import com.dordator.housing.common.widgets.LoadStateHelper;
import com.dordator.housing.common.widgets.LoadingDialog;
import com.dordator.modelc.storage.UserPrefs;

import java.lang.ref.WeakReference;

/**
 * 带参数的ui处理
 */
public class UiUtils {

    public static final String TAG = "UiUtils";

    /**
     * Shared by showLoading and dismissLoading; set to null after dismissal, so the next
     * showLoading builds a fresh dialog.
     */
    private static Dialog loadingDialog;
    /**
     * Same pattern as loadingDialog, but for the loading dialog that carries a message, with its
     * own show and dismiss pair.
     */
    private static Dialog messageLoadingDialog;
    /**
     * Last toast from showToast or showToastResource; it is cancelled before a new one is made, so
     * a burst of calls shows only the latest text instead of queueing them.
     */
    private static Toast toast;
    /**
     * Holds the context of the most recent show call. It is read only right after it is set, so
     * get() still returns the caller's context.
     */
    private static WeakReference<Context> contextRef;

    public static void showLoading(Context context) {
        contextRef = new WeakReference<>(context);
        // A call made while the dialog still shows does nothing, so repeated calls do not stack
        // dialogs; contextRef is still updated to the newer context.
        if (loadingDialog == null || !loadingDialog.isShowing() || !(loadingDialog instanceof LoadingDialog)) {
            loadingDialog = new LoadingDialog(contextRef.get()).setLoadingCancelable(false).setBlocking(false);
            loadingDialog.show();
        }
    }

    public static void dismissLoading() {
        // If the dialog was hidden some other way, it is neither dismissed nor cleared here; the
        // next showLoading sees it is not showing and replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();//如果此处异常，请保持context非动态生命周期对象，以便在错误范围内判断Activity是否有效
            loadingDialog = null;
        }
    }

    public static void showLoadingWithMessage(Context context, String message) {
        contextRef = new WeakReference<>(context);
        if (messageLoadingDialog == null || !messageLoadingDialog.isShowing() || !(messageLoadingDialog instanceof LoadingDialog)) {
            // The message is applied only when a new dialog is built. If one is already showing,
            // its text stays as it was.
            messageLoadingDialog = new LoadingDialog(contextRef.get()).setLoadingCancelable(false).setBlocking(false).setMessage(message);
            messageLoadingDialog.show();
        }
    }

    public static void dismissLoadingWithMessage() {
        // Mirrors dismissLoading for the message dialog; the plain loading dialog is left alone.
        if (messageLoadingDialog != null && messageLoadingDialog.isShowing()) {
            messageLoadingDialog.dismiss();//如果此处异常，请保持context非动态生命周期对象，以便在错误范围内判断Activity是否有效
            messageLoadingDialog = null;
        }
    }

    /**
     * Each item's id is its index. Only the item at selectIndex gets the highlight colour, so with
     * {A, B, C} and selectIndex 1 only B is coloured, and -1 or any index out of range colours
     * none. The builder shows the dialog and returns it.
     */
    public static PopupMenuDialog buildSelectableListDialog(Context context, CharSequence[] itemValues, final PopupMenuDialog.OnMenuItemClickListener listener, int selectIndex) {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(context);
        for (int i = 0, count = itemValues.length; i < count; ++i) {
            if (i == selectIndex) {
                builder.addItem(itemValues[i], i, R.color.c_Kd84c5d);
            } else {
                builder.addItem(itemValues[i], i);
            }
        }
        builder.setListener(listener);
        return builder.show();
    }

    public static PopupMenuDialog buildListDialogFromResource(Context context, int itemValuesId, final PopupMenuDialog.OnMenuItemClickListener listener) {
        CharSequence[] itemValues = context.getResources().getTextArray(itemValuesId);
        // -1 matches no index, so the list has no highlighted item.
        return buildSelectableListDialog(context, itemValues, listener, -1);
    }

    public static PopupMenuDialog buildSelectableListDialogFromResource(Context context, int itemValuesId, final PopupMenuDialog.OnMenuItemClickListener
            listener, int selectIndex) {
        CharSequence[] itemValues = context.getResources().getTextArray(itemValuesId);
        return buildSelectableListDialog(context, itemValues, listener, selectIndex);
    }

    /**
     * The passed context is only checked for null; the toast itself is made on the application
     * context. The old toast is cancelled first, and both branches then build the new one the same
     * way.
     */
    public static void showToast(Context context, String message) {
        if(context != null) {
            if (toast != null) {
                toast.cancel();
                toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * Unlike showToast, this builds the toast on the passed context, and it shares the same toast
     * field, so either method cancels the other's last toast.
     */
    public static void showToastResource(Context context, int id) {
        if(context != null) {
            if (toast != null) {
                toast.cancel();
                toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * 创建对话框，
     * 其中positiveId和negativeId的值>0则显示相对应的Button，<=0则不显示。
     * 但是，其中一个必须>0,所以当只显示一个按钮时，设置为positiveId>0即可。
     */
    public static MessageDialog buildResourceDialog(Context context,
                                             DialogInterface.OnClickListener listener, int titleId, int messageId,
                                             int positiveId, int negativeId) {
        // Any id of 0 or less skips that part; for example, titleId 0 leaves the title untouched.
        // The dialog cannot be cancelled, so it closes only through its buttons. Any exception is
        // caught: a bad resource id or a null context returns null after logging, and no dialog
        // shows.
        MessageDialog dialog = null;
        try {
            // With a null context, toString throws here; the catch logs it and the method returns
            // null.
            Logger.logDebug(TAG, "showDialog:" + context.toString());
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            if (titleId > 0) {
                builder.setTitle(context.getResources().getText(titleId));
            }
            if (messageId > 0) {
                builder.setMessage(context.getResources().getText(messageId));
            }
            if (positiveId > 0) {
                builder.setPositiveButton(
                        context.getResources().getText(positiveId), listener);
            }
            if (negativeId > 0) {
                builder.setNegativeButton(
                        context.getResources().getText(negativeId), listener);
            }
            builder.setCancelable(false);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    public static MessageDialog buildCallDialog(Context context, Object cancel,
                                                Object confirm) {
        // cancel and confirm may each be a String or a positive string resource id. Any other
        // type, or an id of 0 or less, counts as no number.
        MessageDialog dialog = null;
        try {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.c_dialog_call_phone, null);
            TextView textView = dialogView.findViewById(R.id.k_alert_dialog_message);
            String number = cancel instanceof String ? (String) cancel : null;
            if (cancel instanceof Integer && (int) cancel > 0) {
                number = context.getResources().getText((int) cancel).toString();
            }
            String confirmNumber = confirm instanceof String ? (String) confirm : null;
            if (confirm instanceof Integer && (int) confirm > 0) {
                confirmNumber = context.getResources().getText((int) confirm).toString();
            }
            // 拨打confirm对应的号码，缺失时拨打提示文本中显示的号码
            final String dialNumber = confirmNumber != null ? confirmNumber : number;
            // Only the positive button does anything; the negative button falls through to the
            // empty default.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //直接拨打电话
                            intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + dialNumber));
                            //检查权限
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                // Runs only when CALL_PHONE is already granted. Otherwise the
                                // click does nothing, and no permission request is made here.
                                context.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogView);
            // The text shows cancel's number when it exists, and confirm's only when cancel's is
            // missing. dialNumber was fixed earlier with the opposite preference: with cancel
            // "123" and confirm resolving to "456", the text shows 123 and the call goes to 456.
            // With both missing, a toast shows and null is returned before any dialog is built.
            if (number == null) {
                if (confirmNumber == null) {
                    showToast(context, "暂无电话");
                    return null;
                }
            } else {
                confirmNumber = number;
            }
            textView.setText("确定拨打 " + confirmNumber + " 吗？");
            builder.setPositiveButton("确定", listener);
            builder.setNegativeButton("取消", listener);

            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    public static MessageDialog buildCallPhoneDialog(Context context, @StringRes int resId, String text, String halfId, String allId, DialogInterface.OnClickListener listener) {
        // The text is shown as given, and halfId and allId are the button labels. Both buttons
        // share one listener, which tells them apart by the which argument.
        MessageDialog dialog = null;
        try {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.c_dialog_call_phone, null);
            TextView textView = dialogView.findViewById(R.id.k_alert_dialog_message);
            ImageView imageView = dialogView.findViewById(R.id.iv_alert_dialog);
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogView);
            textView.setText(text);
            builder.setPositiveButton(halfId, listener);
            builder.setNegativeButton(allId, listener);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    public static MessageDialog buildConsultDialog(Context context, DefaultViewClickListener listener) {
        // The dialog has no standard buttons; its two rows send clicks to the listener through one
        // ConsultClickListener.
        MessageDialog dialog = null;
        try {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.c_dialog_tel_all_show, null);
            RelativeLayout relativeLayout1 = dialogView.findViewById(R.id.rl_consulting_agent);
            RelativeLayout relativeLayout2 = dialogView.findViewById(R.id.rl_contact_property);
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogView);
            builder.setBackgroundRes(R.drawable.c_bg_k_dialog_fafafa);
            ConsultClickListener clickListener = new ConsultClickListener(listener);
            relativeLayout1.setOnClickListener(clickListener);
            relativeLayout2.setOnClickListener(clickListener);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    /**
     * One instance serves both rows and chooses by view id: the consulting-agent row calls
     * onViewClicked, the contact-property row calls onView. With a null listener, clicks do
     * nothing.
     */
    static final class ConsultClickListener implements View.OnClickListener{

        final DefaultViewClickListener listener;

        ConsultClickListener(DefaultViewClickListener listener) {
            this.listener = listener;
        }

        // 重复点击由SingleClickAspect拦截
        @Override
        @SingleClick
        public void onClick(View v) {
            int viewID = v.getId();
            if(viewID == R.id.rl_consulting_agent) {
                if(listener != null) {
                    listener.onViewClicked(v);
                }
            } else if(viewID == R.id.rl_contact_property) {
                if(listener != null) {
                    listener.onView(v);
                }
            }
        }
    }

    public static MessageDialog buildPayDialog(Context context, String price, PositionCallback positionCallback) {
        // price goes into the text as is, with no formatting, so the caller decides its decimal
        // places.
        MessageDialog dialog = null;
        try {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.c_dialog_call_pay, null);
            RelativeLayout relativeLayout1 = dialogView.findViewById(R.id.rl_wx_pay);
            RelativeLayout relativeLayout2 = dialogView.findViewById(R.id.rl_ali_pay);
            TextView payInfoTv = dialogView.findViewById(R.id.tv_payinfo);
            payInfoTv.setText("支付"+price+"元，即可查看物管中心电话");
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setShowTitle(false);
            builder.setCustomView(dialogView);
            builder.setBackgroundRes(R.drawable.c_bg_k_dialog_fafafa);
            PayClickListener clickListener = new PayClickListener(positionCallback);
            relativeLayout1.setOnClickListener(clickListener);
            relativeLayout2.setOnClickListener(clickListener);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    /**
     * Turns a row click into a code for the callback: the rl_wx_pay row sends 2 and the rl_ali_pay
     * row sends 1. Clicks on other views, or with a null callback, do nothing.
     */
    static final class PayClickListener implements View.OnClickListener{

        final PositionCallback listener;

        PayClickListener(PositionCallback listener) {
            this.listener = listener;
        }

        // 重复点击由SingleClickAspect拦截
        @Override
        @SingleClick
        public void onClick(View v) {
            int viewID = v.getId();
            if(viewID == R.id.rl_wx_pay) {
                if(listener != null) {
                    listener.onPositionChanged(2);
                }
            } else if(viewID == R.id.rl_ali_pay) {
                if(listener != null) {
                    listener.onPositionChanged(1);
                }
            }
        }
    }

    /**
     * 创建最普通的无标题，标准左右按钮的提示对话框
     */
    public static MessageDialog buildResourceDialogDefaultNeutral(
            Context context, DialogInterface.OnClickListener listener,
            int messageId, int positiveId, int negativeId) {
        // titleId 0 skips the title, so the dialog has only a message and its buttons.
        return buildResourceDialog(context, listener, 0, messageId, positiveId,
                negativeId);
    }

    /**
     * 创建一个标准的确认对话框（带标题、提示信息、确认按钮）
     */
    public static MessageDialog buildResourceDialogLeadingIds(
            Context context, int titleId, int messageId, int okId,
            DialogInterface.OnClickListener listener) {
        // negativeId 0 drops the second button, leaving a single confirm button; the dialog still
        // cannot be cancelled.
        return buildResourceDialog(context, listener, titleId, messageId, okId, 0);
    }

    /**
     * 创建一个没有标题的字符串对话框提示消息，
     */
    public static MessageDialog buildStringDialog(Context context,
                                                  final DialogInterface.OnClickListener listener, final String message,
                                                  final String okString, String cancelString) {
        // A null title makes buildTextDialog hide the title row.
        return buildTextDialog(context, listener, null, message, okString,
                cancelString);
    }

    /**
     * 创建可替换文本的提示框
     */
    public static MessageDialog buildTextDialog(Context context,
                                                final DialogInterface.OnClickListener listener, String title,
                                                final String message, String okString, String cancelString) {
        // A null title hides the title row instead of leaving it empty. The positive button is
        // always added, while the negative one is added only for a non-empty cancelString. The
        // dialog cannot be cancelled.
        MessageDialog dialog = null;
        try {
            Logger.logDebug(TAG, "showDialog:" + context.toString());
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            } else {
                builder.setShowTitle(false);
            }
            builder.setMessage(message);
            builder.setPositiveButton(okString, listener);
            if (!TextUtils.isEmpty(cancelString)) {
                builder.setNegativeButton(cancelString, listener);
            }
            builder.setCancelable(false);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    /**
     * 创建包含一个按钮的提示对话框
     */
    public static MessageDialog buildSequenceDialogSingle(Context context,
                                                   DialogInterface.OnClickListener listener, CharSequence messageId,
                                                   int positiveId) {
        // The message text is used directly, but the button label is looked up as a string
        // resource; a bad positiveId throws, is logged, and returns null.
        MessageDialog dialog = null;
        try {
            Logger.logDebug(TAG, "showDialog:" + context.toString());
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setMessage(messageId);
            builder.setPositiveButton(
                    context.getResources().getText(positiveId), listener);
            builder.setCancelable(false);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    /**
     * 带文本的对话框
     *
     * @param listener            监听器
     * @param title               标题
     * @param messageId           提示信息
     * @param positiveId          确认按钮文本
     * @param positiveTextSize    确认按钮字体大小
     * @param positiveTextColorId 确认按钮字体颜色id
     * @param negativeID          取消按钮文本
     * @param negativeTextSize    取消按钮字体大小
     * @param negativeTextColorId 取消按钮字体颜色id
     */
    public static MessageDialog buildStyledDialog(Context context,
                                                  DialogInterface.OnClickListener listener,
                                                  CharSequence title,
                                                  CharSequence messageId,
                                                  CharSequence positiveId,
                                                  int positiveTextSize,
                                                  int positiveTextColorId,
                                                  CharSequence negativeID,
                                                  int negativeTextSize,
                                                  int negativeTextColorId
    ) {
        // Both buttons are always added. Sizes are in sp and turned into pixels, for example 16
        // becomes 16 × the font scale × density. A size or colour id of 0 or less keeps the
        // builder's default. Unlike the other builders, this one leaves cancelable at the
        // builder's own setting.
        MessageDialog dialog = null;
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            } else {
                builder.setShowTitle(false);
            }
            builder.setMessage(messageId);
            builder.setPositiveButton(positiveId, listener);
            if (positiveTextSize > 0)
                builder.setPositiveTextSize(DisplayUtils.spToPx(context, positiveTextSize));
            if (positiveTextColorId > 0)
                builder.setPositiveTextColor(context.getResources().getColor(positiveTextColorId));
            builder.setNegativeButton(negativeID, listener);
            if (negativeTextSize > 0)
                builder.setNegativeTextSize(DisplayUtils.spToPx(context, negativeTextSize));
            if (negativeTextColorId > 0)
                builder.setNegativeTextColor(context.getResources().getColor(negativeTextColorId));
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    /**
     * 创建文字精简的紧凑型对话框
     */
    public static MessageDialog buildCompactDialog(Context context,
                                                   DialogInterface.OnClickListener listener, CharSequence messageId,
                                                   CharSequence positiveId, int positiveTextSize, int positiveTextColorId,
                                                   CharSequence negativeID) {
        // Passes 0 for both negative style values, so the negative button keeps its default size
        // and colour.
        return buildStyledDialog(context, listener, null, messageId,
                positiveId, positiveTextSize, positiveTextColorId, negativeID, 0, 0);
    }

    /**
     * 创建文字精简的紧凑型对话框
     */
    public static MessageDialog buildTwoButtonDialog(Context context,
                                                     DialogInterface.OnClickListener listener, CharSequence messageId,
                                                     CharSequence positiveId, int positiveTextSize, int positiveTextColorId,
                                                     CharSequence negativeID, int negativeTextSize, int negativeTextColorId) {
        return buildStyledDialog(context, listener, null, messageId,
                positiveId, positiveTextSize, positiveTextColorId, negativeID, negativeTextSize, negativeTextColorId);
    }

    /**
     * 创建带确认和取消按钮的提示对话框
     */
    public static MessageDialog buildSequenceDialog(Context context,
                                                    DialogInterface.OnClickListener listener, CharSequence messageId,
                                                    int positiveId, int negativeId) {
        // Both labels are resource lookups, so both ids must be valid; the message is used as
        // given.
        MessageDialog dialog = null;
        try {
            Logger.logDebug(TAG, "showDialog:" + context.toString());
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setMessage(messageId);
            builder.setPositiveButton(
                    context.getResources().getText(positiveId), listener);
            builder.setNegativeButton(
                    context.getResources().getText(negativeId), listener);
            builder.setCancelable(false);
            dialog = builder.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return dialog;
    }

    public static void handleApiError(final Activity activity, int code,final LoadStateHelper helper)
    {
        // Codes of 3001 and above pass even from a background activity. Other codes, including
        // -109 and the login codes, are handled only for the top activity: 3002 from a background
        // page passes, 2005 from one returns.
        boolean isTopAct = ActivityStack.getInstance().isTop(activity) || code >= 3001;
        //如果不是最上层Activity且不是服务端错误则不进行错误提示（只有最上层需要错误提示）
        if (!isTopAct) {
            return;
        }
        //不支持多条消息同时弹出（防止过度弹框），当弹框显示时不提示消息
        if (messageDialog != null && messageDialog.isShowing() && (messageDialog instanceof MessageDialog)) {
            // While the last login dialog is still showing, every code is ignored here, including
            // the ones that only update the LoadStateHelper.
            return;
        }
        // Codes with no case do nothing. The page-state cases need a non-null helper; the login
        // cases do not use it.
        switch (code) {
            case -109:
                if(null!=helper)
                helper.showStateMessage("签名错误，请联系客服或点击重试",R.mipmap.c_not_default);
                break;
            case 3001:
                if(null!=helper)
                helper.showServerError();
                break;
            case 3002:
                if(null!=helper)
                helper.showDefaultState();;
                break;
            case 3003:
                if(null!=helper)
                    helper.showServerError();
                break;
            // Each login case uses a confirm button only and a dialog that cannot be cancelled, so
            // that button is the way out. If building fails, messageDialog becomes null and later
            // errors can show dialogs again.
            case 2005:
                // Codes 2003 to 2006 share this flow: the confirm button clears stored user data,
                // then opens login. The dialog shows as it is built and is kept in messageDialog.
                messageDialog = buildResourceDialogLeadingIds(activity, R.string.c_alert_tip, R.string.c_required_login, R.string.c_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserPrefs.getInstance().clear();
                        LoginRouter.navigateToLogin(activity);
                    }
                });
                break;
            case 2006:
                messageDialog = buildResourceDialogLeadingIds(activity, R.string.c_alert_tip, R.string.c_login_unknow, R.string.c_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserPrefs.getInstance().clear();
                        LoginRouter.navigateToLogin(activity);
                    }
                });
                break;
            case 2003:
                // Same flow as 2005; only the message resource differs.
                messageDialog = buildResourceDialogLeadingIds(activity, R.string.c_alert_tip, R.string.c_token_expire, R.string.c_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserPrefs.getInstance().clear();
                        LoginRouter.navigateToLogin(activity);
                    }
                });
                break;
            case 2004:
                messageDialog = buildResourceDialogLeadingIds(activity, R.string.c_alert_tip, R.string.c_other_device_login, R.string.c_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserPrefs.getInstance().clear();
                        LoginRouter.navigateToLogin(activity);
                    }
                });
                break;
        }
    }

    /**
     * Written only by handleApiError's login cases and never cleared here. A dismissed dialog
     * stays referenced, so the isShowing check is what lets a new one through.
     */
    static MessageDialog messageDialog;

    /**
     * 自定义toast
     *
     * @param context activity
     * @param message 消息
     */
    public static void showCustomToast(Context context, String message) {
        // A null message throws at the length check below, and nothing here catches it.
        View layout = LayoutInflater.from(context).inflate(R.layout.c_toast_custom, null);
        final TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        //不超过10个字时使用17sp字号
        if (message.length() <= 10) {
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        // A separate Toast, not the shared field, so showToast does not cancel it and it does not
        // cancel the others.
        Toast toast = new Toast(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Centred vertically with no offset; the screen height read above does not feed into the
        // position.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
