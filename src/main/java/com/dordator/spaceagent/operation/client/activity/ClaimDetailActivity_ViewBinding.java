/*
 * Connects ClaimDetailActivity's annotated fields and click handler to the views found under a
 * source view. The constructor looks up each required view by id, casts it to its field type and
 * assigns it into the target. It attaches debouncing click listeners to the two claim buttons and
 * the question image, all forwarding to target.onViewClicked. It keeps its own references to those
 * three clickable views so unbind can detach their listeners after clearing every target field.
 * unbind may run only once.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

/**
 * The type parameter lets the same binding serve ClaimDetailActivity or any subclass of it.
 */
public class ClaimDetailActivity_ViewBinding<T extends ClaimDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings are already cleared.
     */
    protected T target;

    /**
     * These three fields are kept separately because unbind must remove their listeners, and the
     * question image has no field on the target.
     */
    private View claimDetail1View;
    private View claimDetail2View;
    private View auctionQuestionView;

    /**
     * Touches views, so it must run on the main thread; each lookup is done before its view is
     * assigned into the target.
     */
    @UiThread
    public ClaimDetailActivity_ViewBinding( final T target, View source ) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType( source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class );
        target.auctionDetailYxareaLayout = Utils.findRequiredViewAsType( source, R.id.auction_detail_yxarea_layout, "field 'auctionDetailYxareaLayout'", LinearLayout.class );
        target.auctionDetailAreaLayout = Utils.findRequiredViewAsType( source, R.id.auction_detail_area_layout, "field 'auctionDetailAreaLayout'", LinearLayout.class );
        target.auctionDetailMaxpriceLayout = Utils.findRequiredViewAsType( source, R.id.auction_detail_maxprice_layout, "field 'auctionDetailMaxpriceLayout'", LinearLayout.class );
        target.auctionDetailTradeLayout = Utils.findRequiredViewAsType( source, R.id.auction_detail_trade_layout, "field 'auctionDetailTradeLayout'", LinearLayout.class );
        target.auctionDetailEntertimeLayout = Utils.findRequiredViewAsType( source, R.id.auction_detail_entertime_layout, "field 'auctionDetailEntertimeLayout'", LinearLayout.class );
        target.auctionDetailContentLayout = Utils.findRequiredViewAsType( source, R.id.auction_detail_content_layout, "field 'auctionDetailContentLayout'", LinearLayout.class );
        target.auctionDetailTitle = Utils.findRequiredViewAsType( source, R.id.auction_detail_title, "field 'auctionDetailTitle'", TextView.class );
        target.auctionDetailTime = Utils.findRequiredViewAsType( source, R.id.auction_detail_time, "field 'auctionDetailTime'", TextView.class );
        target.auctionDetailYxarea = Utils.findRequiredViewAsType( source, R.id.auction_detail_yxarea, "field 'auctionDetailYxarea'", TextView.class );
        target.auctionDetailArea = Utils.findRequiredViewAsType( source, R.id.auction_detail_area, "field 'auctionDetailArea'", TextView.class );
        target.auctionDetailMaxprice = Utils.findRequiredViewAsType( source, R.id.auction_detail_maxprice, "field 'auctionDetailMaxprice'", TextView.class );
        target.auctionDetailTrade = Utils.findRequiredViewAsType( source, R.id.auction_detail_trade, "field 'auctionDetailTrade'", TextView.class );
        target.auctionDetailEntertime = Utils.findRequiredViewAsType( source, R.id.auction_detail_entertime, "field 'auctionDetailEntertime'", TextView.class );
        target.auctionDetailContent = Utils.findRequiredViewAsType( source, R.id.auction_detail_content, "field 'auctionDetailContent'", TextView.class );
        // A single lookup serves both the field and the listener, and the description names both
        // so a missing view reports both uses.
        View view = Utils.findRequiredView( source, R.id.claim_detail_1, "field 'claimDetail1' and method 'onViewClicked'" );
        target.claimDetail1 = Utils.castView( view, R.id.claim_detail_1, "field 'claimDetail1'", TextView.class );
        claimDetail1View = view;
        // The debouncing listener drops rapid repeat taps, so a double tap yields one
        // onViewClicked call rather than two dialogs.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onViewClicked( v );
            }
        } );
        view = Utils.findRequiredView( source, R.id.claim_detail_2, "field 'claimDetail2' and method 'onViewClicked'" );
        target.claimDetail2 = Utils.castView( view, R.id.claim_detail_2, "field 'claimDetail2'", TextView.class );
        claimDetail2View = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onViewClicked( v );
            }
        } );
        // The question image is looked up only to attach a listener; nothing on the target stores
        // it.
        view = Utils.findRequiredView( source, R.id.auction_question_img, "method 'onViewClicked'" );
        auctionQuestionView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onViewClicked( v );
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.toolbar = null;
        target.auctionDetailYxareaLayout = null;
        target.auctionDetailAreaLayout = null;
        target.auctionDetailMaxpriceLayout = null;
        target.auctionDetailTradeLayout = null;
        target.auctionDetailEntertimeLayout = null;
        target.auctionDetailContentLayout = null;
        target.auctionDetailTitle = null;
        target.auctionDetailTime = null;
        target.auctionDetailYxarea = null;
        target.auctionDetailArea = null;
        target.auctionDetailMaxprice = null;
        target.auctionDetailTrade = null;
        target.auctionDetailEntertime = null;
        target.auctionDetailContent = null;
        target.claimDetail1 = null;
        target.claimDetail2 = null;

        // Each listener captures target, so detaching them breaks the view-to-activity reference
        // chain before the stored views are dropped.
        claimDetail1View.setOnClickListener( null );
        claimDetail1View = null;
        claimDetail2View.setOnClickListener( null );
        claimDetail2View = null;
        auctionQuestionView.setOnClickListener( null );
        auctionQuestionView = null;
    }
}
