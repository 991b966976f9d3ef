/*
 * Connects the phone icon in the action sheet's content view to the fragment's onClick through a
 * debouncing click listener, and removes that listener again on unbind.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class FloorDetailActionSheetBuilding_ViewBinding<T extends FloorDetailActionSheetBuilding> implements Unbinder {
    protected T target;

    private View telView;

    @UiThread
    public FloorDetailActionSheetBuilding_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws when the layout lacks the phone icon id, using the given description in the
        // message.
        view = Utils.findRequiredView(source, R.id.floor_building_tel, "method 'onClick'");
        telView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        telView.setOnClickListener(null);
        telView = null;

        this.target = null;
    }
}
