/*
 * Connects the building fragment's fields to views in its inflated layout, wires two click
 * listeners, and undoes both on unbind. The constructor looks up each view by id, checks its type
 * and stores it directly into the fragment's package-visible fields. The toggle row and the
 * building name row also get listeners that forward to the fragment's onClick, which tells them
 * apart by view id. The two clickable views are kept here so unbind can detach their listeners,
 * and unbind may run only once.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

/**
 * Bound to one fragment instance; the type parameter lets a subclass of the fragment be bound the
 * same way.
 */
public class StoreSpaceDetailBuildingInfomationFragment_ViewBinding<T extends StoreSpaceDetailBuildingInfomationFragment> implements Unbinder {
    /**
     * Fragment receiving the views; it is null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listener set in the constructor.
     */
    private View llLookAllView;
    private View rlBuildingNameView;

    @UiThread
    public StoreSpaceDetailBuildingInfomationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a LinearLayout, so the
        // layout must contain every bound id with the expected type.
        target.ll_all_building_info = Utils.findRequiredViewAsType(source, R.id.ll_all_building_info, "field 'll_all_building_info'", LinearLayout.class);
        target.llBuildInfo = Utils.findRequiredViewAsType(source, R.id.ll_build_info, "field 'llBuildInfo'", LinearLayout.class);
        target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
        target.iv_look_all = Utils.findRequiredViewAsType(source, R.id.iv_look_all, "field 'iv_look_all'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvJgtime = Utils.findRequiredViewAsType(source, R.id.tv_jgtime, "field 'tvJgtime'", TextView.class);
        target.tvAfforest = Utils.findRequiredViewAsType(source, R.id.tv_afforest, "field 'tvAfforest'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvStructure = Utils.findRequiredViewAsType(source, R.id.tv_structure, "field 'tvStructure'", TextView.class);
        target.tvBlocks = Utils.findRequiredViewAsType(source, R.id.tv_blocks, "field 'tvBlocks'", TextView.class);
        target.tvKetinums = Utils.findRequiredViewAsType(source, R.id.tv_ketinums, "field 'tvKetinums'", TextView.class);
        target.tvHuotinums = Utils.findRequiredViewAsType(source, R.id.tv_huotinums, "field 'tvHuotinums'", TextView.class);
        target.tvStoreyheight = Utils.findRequiredViewAsType(source, R.id.tv_storeyheight, "field 'tvStoreyheight'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvWygs = Utils.findRequiredViewAsType(source, R.id.tv_wygs, "field 'tvWygs'", TextView.class);
        target.tvWuyefei = Utils.findRequiredViewAsType(source, R.id.tv_wuyefei, "field 'tvWuyefei'", TextView.class);
        target.tvCarport = Utils.findRequiredViewAsType(source, R.id.tv_carport, "field 'tvCarport'", TextView.class);
        target.tvCnfs = Utils.findRequiredViewAsType(source, R.id.tv_cnfs, "field 'tvCnfs'", TextView.class);
        target.tvKtlx = Utils.findRequiredViewAsType(source, R.id.tv_ktlx, "field 'tvKtlx'", TextView.class);
        target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
        target.tvRzqy = Utils.findRequiredViewAsType(source, R.id.tv_rzqy, "field 'tvRzqy'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llLocatedEnterprises = Utils.findRequiredViewAsType(source, R.id.ll_located_enterprises, "field 'llLocatedEnterprises'", LinearLayout.class);
        target.llBuildingIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_building_introduction, "field 'llBuildingIntroduction'", LinearLayout.class);
        View view;
        // Looked up first as a plain View so the same object can take both the field assignment
        // and the listener.
        view = Utils.findRequiredView(source, R.id.ll_look_all, "field 'llLookAll' and method 'onClick'");
        target.llLookAll = Utils.castView(view, R.id.ll_look_all, "field 'llLookAll'", LinearLayout.class);
        llLookAllView = view;
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled, so one tap cannot run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwards the clicked view itself; onClick branches on its id.
                target.onClick(view);
            }
        });
        target.llExtentWypt = Utils.findRequiredViewAsType(source, R.id.ll_extent_wypt, "field 'llExtentWypt'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_building_name, "field 'rlBuildingName' and method 'onClick'");
        target.rlBuildingName = Utils.castView(view, R.id.rl_building_name, "field 'rlBuildingName'", RelativeLayout.class);
        rlBuildingNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here rather than touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields releases the fragment's hold on the view tree.
        target.ll_all_building_info = null;
        target.llBuildInfo = null;
        target.tv_look_all = null;
        target.iv_look_all = null;
        target.tvName = null;
        target.tvJgtime = null;
        target.tvAfforest = null;
        target.tvArea = null;
        target.tvStructure = null;
        target.tvBlocks = null;
        target.tvKetinums = null;
        target.tvHuotinums = null;
        target.tvStoreyheight = null;
        target.tvRank = null;
        target.tvWygs = null;
        target.tvWuyefei = null;
        target.tvCarport = null;
        target.tvCnfs = null;
        target.tvKtlx = null;
        target.tvPressure = null;
        target.tvRzqy = null;
        target.tvContent = null;
        target.llLocatedEnterprises = null;
        target.llBuildingIntroduction = null;
        target.llLookAll = null;
        target.llExtentWypt = null;
        target.rlBuildingName = null;

        // Removes the forwarding listener so these views no longer call into the fragment after
        // unbind.
        llLookAllView.setOnClickListener(null);
        llLookAllView = null;
        rlBuildingNameView.setOnClickListener(null);
        rlBuildingNameView = null;

        // Cleared last, after all field and listener clean-up has used the local copy.
        this.target = null;
    }
}
