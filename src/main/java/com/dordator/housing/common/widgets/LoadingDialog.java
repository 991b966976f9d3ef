/*
 * A modal loading dialog that inflates its own layout, shows an optional message and sits a little
 * off its usual position. The setters return the dialog so calls can be chained. They must be
 * called before the first show(), because onCreate is where the message reaches the view. show()
 * moves the window and logs any failure instead of throwing it.
 */
package com.dordator.housing.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordator.core.log.Logger;
import com.dordator.housing.common.R;

public class LoadingDialog extends Dialog {

    boolean cancelable;
    boolean blocking = false;
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.c_DialogLoading);
        this.cancelable = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c_loading);

        setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(R.id.tv_msg);

        // A null or empty message keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(this.message)) {
            messageView.setText(this.message);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from the underlying dismiss is caught and dropped, so callers can
            // dismiss without first checking the dialog's state.
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        raiseWindow();
        try {
            super.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private void raiseWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets a vertical offset of -100 pixels from where the window's gravity places it; it is
        // applied again before each show.
        lp.y = -100;

        getWindow().setAttributes(lp);
    }

    public LoadingDialog setLoadingCancelable(boolean cancelableFlag) {
        this.cancelable = cancelableFlag;
        return this;
    }

    public LoadingDialog setBlocking(boolean blockingFlag) {
        this.blocking = blockingFlag;
        return this;
    }

    /**
     * 设置加载提示消息内容
     */
    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

}
