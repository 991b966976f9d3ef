/*
 * Builds and shows a styled alert dialog with an optional title, message, custom view and up to
 * two buttons. Builder collects settings, and create() inflates the layout, fills or hides each
 * part and attaches one click handler to both buttons. Builder.show() creates the dialog, shows it
 * and keeps it for getDialog. MessageDialog.show sizes the window to a share of the screen width
 * after the base show. dismiss() notifies the DismissListener after the window closes.
 */
package com.dordator.core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.R;
import com.dordator.core.utils.DisplayUtils;

public class MessageDialog extends Dialog {

    private Context context;
    private DismissListener dismissListener;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        // show() reads the display metrics from this field.
        this.context = context;
    }

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setWindowAnimations(R.style.AlertAnim);

        // Width is a share of the screen width in pixels, cast down to int. In portrait 1080 px
        // gives 918 px; in landscape 1920 px gives 864 px.
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(context);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = (int)(displayMetrics.widthPixels * 0.45);
        } else {
            layoutParams.width = (int)(displayMetrics.widthPixels * 0.85);
        }
        getWindow().setAttributes(layoutParams);
    }

    public void setMessage(CharSequence message) {
        // Uses the platform message id and does nothing when the content view has no view with
        // that id.
        TextView tv = (TextView) findViewById(android.R.id.message);
        if (tv != null) {
            tv.setText(message);
        }
    }
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the base dismiss, on every dismiss() call, including the ones
        // made by the builder's button handler.
        super.dismiss();
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    /**
     * Builder class for creating MessageDialog.
     */
    public static class Builder {
        private Context context;

        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so back-key cancel is allowed unless turned off.
         */
        private boolean cancelable = true;
        private DismissListener dismissListener;
        private View customView;

        private boolean showTitle = true;

        // for custom appearance
        private int backgroundRes;
        private int positiveTextColor, positiveTextSize;
        private int negativeTextColor, negativeTextSize;
        private int messageTextSize;

        /**
         * Set only by show(); after create() alone it keeps its earlier value.
         */
        private MessageDialog dialog;

        public MessageDialog getDialog() {
            return dialog;
        }

        public void setDialog(MessageDialog dialog) {
            this.dialog = dialog;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource id is resolved to text right away with the builder's context.
            this.message = context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setBackgroundRes(int res) {
            this.backgroundRes = res;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int positiveText,
                                         DialogInterface.OnClickListener listener) {
            // Resolves the string resource now and delegates, so both overloads store the same
            // fields.
            return setPositiveButton(context.getText(positiveText), listener);
        }

        public Builder setPositiveButton(CharSequence positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder clearMessageSize() {
            messageTextSize = messageTextSize;
            return this;
        }

        public Builder setPositiveTextColor(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public Builder setPositiveTextSize(int positiveTextSize) {
            this.positiveTextSize = positiveTextSize;
            return this;
        }

        public Builder setNegativeButton(int negativeText,
                                         DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(negativeText), listener);
        }

        public Builder setNegativeButton(CharSequence negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder setNegativeTextSize(int negativeTextSize) {
            this.negativeTextSize = negativeTextSize;
            return this;
        }

        public Builder setDismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Returns a configured dialog without showing it; each call inflates a new layout and
         * dialog.
         */
        public MessageDialog create() {

            final LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final MessageDialog dialog = new MessageDialog(context,
                    R.style.KAlertDialogTheme);
            View layout = inflater.inflate(R.layout.k_dialog_alert, null);
            dialog.setContentView(layout);

            final View verticalLine = layout.findViewById(R.id.mid_line);
            final View horizontalLine = layout.findViewById(R.id.hor_mid_line);
            final View content = layout.findViewById(R.id.dialog_alert_root);
            final TextView titlefield = (TextView)layout.findViewById(R.id.k_alert_dialog_title);
            // The title and positive button are drawn fake-bold. Bold is removed from the positive
            // button when either button is missing.
            titlefield.getPaint().setFakeBoldText(true);
            final TextView messagefield = (TextView)layout.findViewById(R.id.k_alert_dialog_message);
            final TextView positiveButton = (TextView)layout.findViewById(R.id.button_ok);
            positiveButton.getPaint().setFakeBoldText(true);
            final TextView negativeButton = (TextView)layout.findViewById(R.id.button_cancel);
            final TextView tempbutton = (TextView)layout.findViewById(R.id.button_temp);
            final View temp = layout.findViewById(R.id.no_button_dialog_bg_temp);
            final LinearLayout dialogcontainer = (LinearLayout)layout.findViewById(R.id.layout_dialog_content);
            final FrameLayout frame_view = (FrameLayout)layout.findViewById(R.id.frame_view);
            // LinkMovementMethod lets links inside the message text respond to taps.
            messagefield.setMovementMethod(LinkMovementMethod.getInstance());

            // One handler serves both buttons and branches on the view id. The user listener gets
            // the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and the dialog is dismissed after
            // it in every case, so a listener cannot keep the dialog open.
            final View.OnClickListener buttonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.button_ok) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                    if (id == R.id.button_cancel) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            };

            // Zero means no resource was set, so the layout's own background stays.
            if (backgroundRes > 0) {
                content.setBackgroundResource(backgroundRes);
            }

            // A null title keeps whatever text the layout defines.
            if (title != null) {
                titlefield.setText(title);
            }

            if (positiveText != null) {
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(buttonListener);
                // A color or size of 0 means unset and keeps the layout's value; a nonzero color
                // or a positive size is applied.
                if (positiveTextColor != 0) {
                    positiveButton.setTextColor(positiveTextColor);
                }
                if (positiveTextSize > 0) {
                    positiveButton.setTextSize(positiveTextSize);
                }
            } else {
                // With no buttons at all, the horizontal divider is hidden and the container takes
                // its background from the hidden placeholder view.
                if (negativeText == null) {
                    horizontalLine.setVisibility(View.GONE);
                    dialogcontainer.setBackgroundDrawable(temp.getBackground());
                }
                // With only a negative button, the vertical divider goes and the negative button
                // takes the placeholder button's background in place of its paired one.
                verticalLine.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
                positiveButton.getPaint().setFakeBoldText(false);
                negativeButton.setBackgroundDrawable(tempbutton.getBackground());
            }

            if (negativeText != null) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(buttonListener);
                if (negativeTextColor != 0) {
                    negativeButton.setTextColor(negativeTextColor);
                }
                if (negativeTextSize > 0) {
                    negativeButton.setTextSize(negativeTextSize);
                }
            } else {
                // Mirror of the case above: with only a positive button, that button takes the
                // placeholder button's background.
                verticalLine.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                positiveButton.getPaint().setFakeBoldText(false);
                positiveButton.setBackgroundDrawable(tempbutton.getBackground());
            }

            if (message != null) {
                messagefield.setText(message);
                // The message starts at 15 sp. A positive messageTextSize then replaces it through
                // setTextSize(float), which also uses sp units.
                messagefield.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                if (messageTextSize > 0) {
                    messagefield.setTextSize(messageTextSize);
                }
            } else {
                messagefield.setVisibility(View.GONE);
            }

            if (customView != null) {
                // The frame is made visible only when a custom view is supplied.
                frame_view.setVisibility(View.VISIBLE);
                frame_view.addView(customView);
            }

            // Hides the title even when a title text was set.
            if(!showTitle){
                titlefield.setVisibility(View.GONE);
            }
            dialog.setDismissListener(dismissListener);
            dialog.setContentView(layout);
            // With false, the back key and outside taps do not cancel the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public MessageDialog show () {
            MessageDialog dialog = create();
            dialog.show();
            // Keeps the shown dialog so callers can reach it later through getDialog.
            this.setDialog(dialog);
            return dialog;
        }
    }

    /**
     * Called from MessageDialog.dismiss after the window has closed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
