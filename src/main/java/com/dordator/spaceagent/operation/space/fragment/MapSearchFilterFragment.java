/*
 * A placeholder filter fragment whose view, data and listener hooks, and the SaLoadStateHelper
 * reload callback, all do nothing.
 */
package com.dordator.spaceagent.operation.space.fragment;

import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.widgets.SaLoadStateHelper;

public class MapSearchFilterFragment extends BaseBFragment implements SaLoadStateHelper.OnReloadListener {
    /**
     * Public and not final, so any code can reassign it.
     */
    public static String fragmentTag = "MapSearchFilterFragment";

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initListener() {

    }

    @Override
    public void onReload(){

    }
}
