/*
 * Connects the shop-unit fragment's eight view fields to views in its inflated layout by id and
 * clears them again on unbind; it sets no listeners. Each lookup fails when the id is absent or
 * the view has another type, and unbind may run only once.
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

public class StoreSpaceDetailInfomationFragment_ViewBinding<T extends StoreSpaceDetailInfomationFragment> implements Unbinder {
    /**
     * Fragment receiving the views; unbind sets it to null.
     */
    protected T target;

    @UiThread
    public StoreSpaceDetailInfomationFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvOperationType = Utils.findRequiredViewAsType(source, R.id.tv_operation_type, "field 'tvOperationType'", TextView.class);
        target.tvIskongzhi = Utils.findRequiredViewAsType(source, R.id.tv_iskongzhi, "field 'tvIskongzhi'", TextView.class);
        target.tvSpts = Utils.findRequiredViewAsType(source, R.id.tv_spts, "field 'tvSpts'", TextView.class);
        target.tvShjy = Utils.findRequiredViewAsType(source, R.id.tv_shjy, "field 'tvShjy'", TextView.class);
        target.tvAssignmentFee = Utils.findRequiredViewAsType(source, R.id.tv_assignment_fee, "field 'tvAssignmentFee'", TextView.class);
        target.tvZrtj = Utils.findRequiredViewAsType(source, R.id.tv_zrtj, "field 'tvZrtj'", TextView.class);
        target.tvWyfee = Utils.findRequiredViewAsType(source, R.id.tv_wyfee, "field 'tvWyfee'", TextView.class);
        target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'llStoreInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOperationType = null;
        target.tvIskongzhi = null;
        target.tvSpts = null;
        target.tvShjy = null;
        target.tvAssignmentFee = null;
        target.tvZrtj = null;
        target.tvWyfee = null;
        target.llStoreInfo = null;

        // Cleared after the fields, so a later call hits the check above.
        this.target = null;
    }
}
