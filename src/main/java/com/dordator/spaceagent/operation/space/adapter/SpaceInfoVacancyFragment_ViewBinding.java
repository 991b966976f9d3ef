/*
 * Connects SpaceInfoVacancyFragment's annotated fields to the views of an inflated layout and
 * wires the root layout's click to onViewClicked. The constructor does the lookups and attaches
 * the listener; unbind undoes both and may be called only once.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.spaceagent.R;

public class SpaceInfoVacancyFragment_ViewBinding<T extends SpaceInfoVacancyFragment> implements Unbinder {
    protected T target;

    private View llRootVacancyView;

    @UiThread
    public SpaceInfoVacancyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.imageSpace = Utils.findRequiredViewAsType(source, R.id.image_space, "field 'imageSpace'", RoundRectImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSpacePrice = Utils.findRequiredViewAsType(source, R.id.tv_space_price, "field 'tvSpacePrice'", TextView.class);
        target.tvSpaceArea = Utils.findRequiredViewAsType(source, R.id.tv_space_area, "field 'tvSpaceArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_root_vacancy, "field 'llRootVacancy' and method 'onViewClicked'");
        target.llRootVacancy = Utils.castView(view, R.id.ll_root_vacancy, "field 'llRootVacancy'", LinearLayout.class);
        // Kept so that unbind can detach the click listener from this view.
        llRootVacancyView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a burst of taps runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageSpace = null;
        target.tvTitle = null;
        target.tvSpacePrice = null;
        target.tvSpaceArea = null;
        target.llRootVacancy = null;

        llRootVacancyView.setOnClickListener(null);
        llRootVacancyView = null;

        this.target = null;
    }
}
