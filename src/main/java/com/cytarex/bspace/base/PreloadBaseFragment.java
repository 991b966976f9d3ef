/*
 * Defers the subclass's loadData() until the fragment is both resumed and visible to the user.
 * setUserVisibleHint and onResume both funnel into loadIfNeeded, which clears the shared
 * pendingLoad flag before loading, so the load runs once until onDestroy re-arms it.
 */
package com.cytarex.bspace.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PreloadBaseFragment extends BaseFragment {


    public boolean pendingLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-arms the flag so this instance loads again if it is created anew.
        pendingLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment resumes; onResume then handles that case.
        if (isVisibleToUser && isResumed()) {
            loadIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadIfNeeded();
        }
    }

    // loads data only the first time the fragment becomes visible
    private void loadIfNeeded() {
        if (pendingLoad) {
            pendingLoad = false;
            loadData();
        }
    }


    //子类实现loadData()方法加载界面数据
    public abstract void loadData();
}
