/*
 * Fragment counterpart of the activity base. onCreate keeps savedArguments, taken from saved state
 * first and the fragment arguments otherwise, for onSaveInstanceState to write back. It also
 * registers for LocationEvent, which onDestroy unregisters. Views are injected in
 * onActivityCreated, once the view exists, and loading dialogs go through the same LoadingDialogs
 * helper as the activity.
 */
package com.cytarex.bspace.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dordator.core.base.Identifiable;
import com.cytarex.bspace.inject.ViewInjector;
import com.cytarex.bspace.util.dialog.LoadingDialogs;
import com.cytarex.bspace.util.dialog.model.DialogParams;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.RotateLoading;

public class BaseFragment extends Fragment implements Identifiable {

    protected Bundle savedArguments;

    private DialogParams dialogParams = new DialogParams();
    private ProgressDialog progressDialog = null;
    private RotateLoading loadingView;

    /**
     * Set in onAttach, so it is null before the fragment is first attached.
     */
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedArguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (savedArguments == null) {
            savedArguments = new Bundle();
        }

        EventBus.getDefault().register(BaseFragment.this,Events.LocationEvent.class, new Class[0]);//注册事件
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes through to Fragment, whose default view is null; subclasses supply the layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the injected views are already inflated.
        ViewInjector.inject(getActivity(),BaseFragment.this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (savedArguments != null) {
            outState.putAll(savedArguments);
        }
        super.onSaveInstanceState(outState);
    }

    public void showLoading(boolean cancelable){
        dismissLoading();
        LoadingDialogs.create(getContext(), dialogParams).setCancelable(cancelable).show();
    }

    public void dismissLoading(){
        LoadingDialogs.dismiss();
    }

    /**
     * 短提示服务器返回的信息
     */
    public void showResultShort(String msg) {
        // No toast when the fragment is detached or the message is null or empty.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求失败时短提示（有错误信息时显示错误信息）
     */
    public void showResultShort(boolean success, VolleyError error) {
        if (!success) {
            // Does nothing on success. On failure, a null error or one without a message falls
            // back to the fixed text.
            showResultShort(error == null || TextUtils.isEmpty(error.getMessage()) ? "网络请求失败" : error.getMessage());
        }
    }


    /**
     * 定位事件
     */
    public void onEvent(Events.LocationEvent event) {
        dismissLoading();
    }

    @Override
    public void onDestroy() {

        // Clears Glide's memory cache through the host activity before the superclass teardown.
        Glide.get(getActivity()).clearMemory();

        EventBus.getDefault().unregister(BaseFragment.this,new Class[]{Events.LocationEvent.class});//反注册事件

        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the context to be an Activity; any other context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @Override
    public int getUniqueId() {
        return this.hashCode();
    }

}
