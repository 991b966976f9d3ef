/*
 * Looks up each bound view id in the inflated view, checks its type, assigns it to the fragment's
 * field, and wires the banner close image to onViewClicked. ButterKnife.bind in onCreateView
 * creates it; unbind, called from onDestroyView, sets every field to null and detaches the click
 * listener.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuctionFragment_ViewBinding<T extends AuctionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View clickView;

    @UiThread
    public AuctionFragment_ViewBinding(T target, View source) {
        super();
        this.target = target;
        // Throws if the id is missing from the layout or the view is not of the given type; the
        // quoted text names the field in the error.
        target.auctionRec = Utils.findRequiredViewAsType(source, R.id.auction_rec, "field \'auctionRec\'", RecyclerView.class);
        target.auctionIngHour1 = Utils.findRequiredViewAsType(source, R.id.auction_ing_hour_1, "field \'auctionIngHour1\'", TextView.class);
        target.auctionIngHour2 = Utils.findRequiredViewAsType(source, R.id.auction_ing_hour_2, "field \'auctionIngHour2\'", TextView.class);
        target.auctionIngMinute1 = Utils.findRequiredViewAsType(source, R.id.auction_ing_minute_1, "field \'auctionIngMinute1\'", TextView.class);
        target.auctionIngMinute2 = Utils.findRequiredViewAsType(source, R.id.auction_ing_minute_2, "field \'auctionIngMinute2\'", TextView.class);
        target.auctionIngSecond1 = Utils.findRequiredViewAsType(source, R.id.auction_ing_second_1, "field \'auctionIngSecond1\'", TextView.class);
        target.auctionIngSecond2 = Utils.findRequiredViewAsType(source, R.id.auction_ing_second_2, "field \'auctionIngSecond2\'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.auction_list_refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
        target.auctionDaikbidLayout = Utils.findRequiredViewAsType(source, R.id.auction_daikbid_layout, "field \'auctionDaikbidLayout\'", RelativeLayout.class);
        // Looked up once and cast separately because the same view serves both a field and the
        // onViewClicked method.
        View view = Utils.findRequiredView(source, R.id.auction_daikbid_x_img, "field \'auctionDaikbidxImg\' and method \'onViewClicked\'");
        target.auctionDaikbidxImg = Utils.castView(view, R.id.auction_daikbid_x_img, "field \'auctionDaikbidxImg\'", ImageView.class);
        this.clickView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.auctionHelpImg = Utils.findRequiredViewAsType(source, R.id.auction_help_img, "field \'auctionHelpImg\'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, since target is cleared at the end of the first.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.auctionRec = null;
        target.auctionIngHour1 = null;
        target.auctionIngHour2 = null;
        target.auctionIngMinute1 = null;
        target.auctionIngMinute2 = null;
        target.auctionIngSecond1 = null;
        target.auctionIngSecond2 = null;
        target.refreshLayout = null;
        target.auctionDaikbidLayout = null;
        target.auctionDaikbidxImg = null;
        target.auctionHelpImg = null;
        // Removing the listener drops the view's reference to this binding and through it to the
        // fragment.
        this.clickView.setOnClickListener(null);
        this.clickView = null;
        this.target = null;
    }
}
