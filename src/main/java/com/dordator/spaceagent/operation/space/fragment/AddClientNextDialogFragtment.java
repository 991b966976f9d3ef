/*
 * Shows a bottom-anchored dialog after a client is added, offering to complete that client's
 * details, add another client, or close. initData reads the entrust parameter from the arguments.
 * onStart sizes and places the window and forwards each dismissal to an optional DismissListener.
 * onClick launches the chosen screen and then dismisses the dialog.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.base.BaseDialogFragment;
import com.dordator.modelc.api.mine.HandleInsertEntrustParam;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;

/**
 * 新加客户成功后提示对话框
 */
public class AddClientNextDialogFragtment extends BaseDialogFragment {

    private HandleInsertEntrustParam entrustParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the window has no title and
        // uses the bottom dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sa_BottomFragmentDialog);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Needs an arguments Bundle holding the serializable under "handleInsertEntrustParam"; the
        // value is passed on when the details option is tapped.
        entrustParam = (HandleInsertEntrustParam) getArguments().getSerializable("handleInsertEntrustParam");
    }

    @Override
    protected void bindListeners() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.sa_dialog_add_client_next, container);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.sa_bottomWindowAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Width is 95% of the display width, e.g. 1080 px gives 1026. Because gravity is
            // BOTTOM, y lifts the window 80 px above the bottom edge.
            lp.width = (int) (dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95);
            lp.y = 80;
            dialog.getWindow().setAttributes(lp);
            // Every dismissal, whether by button, back key or outside tap, reaches the registered
            // listener if one is set.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_improve_customer_information, R.id.tv_continue_add_customer, R.id.iv_close})
    public void onClick(View view) {
        // Both launch options open the add-client flow, the first with 1 and the entrust parameter
        // and the second with 0 only. After the switch the dialog is dismissed for every click.
        switch (view.getId()) {
            case R.id.tv_improve_customer_information:
                ActivityLauncher.openAddClient(getActivity(), 1, entrustParam);
                break;
            case R.id.tv_continue_add_customer:
                ActivityLauncher.openAddClientDefault(getActivity(), 0);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
        dismiss();
    }

    //回调接口DismissListener
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Optional; while null, dismissal fires no callback.
     */
    private DismissListener dismissListener;

    //注册DismissListener
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
