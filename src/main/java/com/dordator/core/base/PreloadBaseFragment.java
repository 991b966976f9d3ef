/*
 * Fragment base that calls loadData once, the first time setUserVisibleHint(true) arrives or
 * onResume runs with the hint true. Both paths go through dispatchPreload, whose firstVisible flag
 * blocks repeats.
 */
package com.dordator.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PreloadBaseFragment extends CoreFragment{

    //** 是否是首次显示标志 */
    public boolean firstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting lets loadData run again if this instance is created again.
        firstVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchPreload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint defaults to true, so outside a pager the first onResume loads.
        if (getUserVisibleHint()) {
            dispatchPreload();
        }
    }

    private void dispatchPreload() {
        if (firstVisible) {
            firstVisible = false;
            loadData();
        }
    }

    public abstract void loadData();

}
