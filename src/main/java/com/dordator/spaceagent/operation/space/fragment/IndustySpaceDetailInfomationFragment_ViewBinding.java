/*
 * Assigns the seven view fields of the industrial info fragment from the inflated layout when
 * constructed. On unbind it sets them back to null, after which the fragment must not touch them.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

/**
 * 工业房源信息
 */
public class IndustySpaceDetailInfomationFragment_ViewBinding<T extends IndustySpaceDetailInfomationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IndustySpaceDetailInfomationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class, and names the field in the message. A layout change therefore fails
        // here rather than later in initData.
        target.tvLayer = Utils.findRequiredViewAsType(source, R.id.tv_layer, "field 'tvLayer'", TextView.class);
        target.tvStoreyheight = Utils.findRequiredViewAsType(source, R.id.tv_storeyheight, "field 'tvStoreyheight'", TextView.class);
        target.tvIscqz = Utils.findRequiredViewAsType(source, R.id.tv_iscqz, "field 'tvIscqz'", TextView.class);
        target.tvMostPowerful = Utils.findRequiredViewAsType(source, R.id.tv_most_powerful, "field 'tvMostPowerful'", TextView.class);
        target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
        target.tvOccupancyStatus = Utils.findRequiredViewAsType(source, R.id.tv_occupancyStatus, "field 'tvOccupancyStatus'", TextView.class);
        // The container whose RelativeLayout rows hideEmptyRows walks.
        target.llIndustyInfo = Utils.findRequiredViewAsType(source, R.id.ll_industy_info, "field 'llIndustyInfo'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target is nulled at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields drops the fragment's references to the views once they are torn down.
        target.tvLayer = null;
        target.tvStoreyheight = null;
        target.tvIscqz = null;
        target.tvMostPowerful = null;
        target.tvFunction = null;
        target.tvOccupancyStatus = null;
        target.llIndustyInfo = null;

        this.target = null;
    }
}
