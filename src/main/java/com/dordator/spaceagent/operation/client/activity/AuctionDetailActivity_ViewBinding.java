/*
 * Connects an inflated auction-detail layout to an AuctionDetailActivity and later disconnects it.
 * The constructor looks up each view in source by resource id and stores it, cast where a type is
 * given, into a field of the target. It also attaches a DebouncingOnClickListener to eleven
 * clickable views, and each listener forwards the clicked View to target.onViewClicked. Those
 * clickable views are also kept in private fields of this binding, so unbind can detach their
 * listeners. unbind works once per instance: it nulls the target's view fields, removes the
 * listeners and drops target, and any later call throws IllegalStateException.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

/**
 * 竞卖详情 Auction detail
 */

public class AuctionDetailActivity_ViewBinding<T extends AuctionDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as meaning the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * These fields hold the clickable views only so that unbind can detach their listeners. The
     * phone and question views further down exist only here, because the target gets no field for
     * them.
     */
    private View priceMinusView;
    private View priceEditView;
    private View pricePlusView;

    private View price1View;
    private View price2View;
    private View price3View;
    private View priceSubView;
    private View seckillView;
    private View outBrokerView;
    private View outBrokerPhoneView;
    private View questionImgView;

    /**
     * Must run on the UI thread, with source as the root of the inflated layout. Every lookup is
     * required, so a missing id or wrong view type fails during construction instead of leaving a
     * null field. The quoted description names the failing field or method in that error.
     */
    @UiThread
    public AuctionDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A plain required lookup plus a typed cast, with no listener. Each line stores one view
        // into a field the activity reads later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.auctionDetailTitle = Utils.findRequiredViewAsType(source, R.id.auction_detail_title, "field 'auctionDetailTitle'", TextView.class);
        target.auctionDetailTime = Utils.findRequiredViewAsType(source, R.id.auction_detail_time, "field 'auctionDetailTime'", TextView.class);
        target.auctionDetailYxarea = Utils.findRequiredViewAsType(source, R.id.auction_detail_yxarea, "field 'auctionDetailYxarea'", TextView.class);
        target.auctionDetailArea = Utils.findRequiredViewAsType(source, R.id.auction_detail_area, "field 'auctionDetailArea'", TextView.class);
        target.auctionDetailMaxprice = Utils.findRequiredViewAsType(source, R.id.auction_detail_maxprice, "field 'auctionDetailMaxprice'", TextView.class);
        target.auctionDetailTrade = Utils.findRequiredViewAsType(source, R.id.auction_detail_trade, "field 'auctionDetailTrade'", TextView.class);
        target.auctionDetailEntertime = Utils.findRequiredViewAsType(source, R.id.auction_detail_entertime, "field 'auctionDetailEntertime'", TextView.class);
        target.auctionDetailContent = Utils.findRequiredViewAsType(source, R.id.auction_detail_content, "field 'auctionDetailContent'", TextView.class);

        // Six separate TextViews, two per hour, minute and second group. Whatever fills them must
        // write one character to each view.
        target.auctionIngHour1 = Utils.findRequiredViewAsType(source, R.id.auction_ing_hour_1, "field 'auctionIngHour1'", TextView.class);
        target.auctionIngHour2 = Utils.findRequiredViewAsType(source, R.id.auction_ing_hour_2, "field 'auctionIngHour2'", TextView.class);
        target.auctionIngMinute1 = Utils.findRequiredViewAsType(source, R.id.auction_ing_minute_1, "field 'auctionIngMinute1'", TextView.class);
        target.auctionIngMinute2 = Utils.findRequiredViewAsType(source, R.id.auction_ing_minute_2, "field 'auctionIngMinute2'", TextView.class);
        target.auctionIngSecond1 = Utils.findRequiredViewAsType(source, R.id.auction_ing_second_1, "field 'auctionIngSecond1'", TextView.class);
        target.auctionIngSecond2 = Utils.findRequiredViewAsType(source, R.id.auction_ing_second_2, "field 'auctionIngSecond2'", TextView.class);
        // These containers are bound as LinearLayout, so the matching fields on the target must be
        // declared as LinearLayout or a supertype of it.
        target.auctionDetailYxareaLayout = Utils.findRequiredViewAsType(source, R.id.auction_detail_yxarea_layout, "field 'auctionDetailYxareaLayout'", LinearLayout.class);
        target.auctionDetailAreaLayout = Utils.findRequiredViewAsType(source, R.id.auction_detail_area_layout, "field 'auctionDetailAreaLayout'", LinearLayout.class);
        target.auctionDetailMaxpriceLayout = Utils.findRequiredViewAsType(source, R.id.auction_detail_maxprice_layout, "field 'auctionDetailMaxpriceLayout'", LinearLayout.class);
        target.auctionDetailTradeLayout = Utils.findRequiredViewAsType(source, R.id.auction_detail_trade_layout, "field 'auctionDetailTradeLayout'", LinearLayout.class);
        target.auctionDetailEntertimeLayout = Utils.findRequiredViewAsType(source, R.id.auction_detail_entertime_layout, "field 'auctionDetailEntertimeLayout'", LinearLayout.class);
        target.auctionDetailContentLayout = Utils.findRequiredViewAsType(source, R.id.auction_detail_content_layout, "field 'auctionDetailContentLayout'", LinearLayout.class);

        // Bound without a cast, so these two fields receive the view exactly as found, whatever
        // its class.
        target.auction_ing_layout = Utils.findRequiredView(source, R.id.auction_ing_layout, "field 'auction_ing_layout'");
        target.auction_out_layout = Utils.findRequiredView(source, R.id.auction_out_layout, "field 'auction_out_layout'");
        target.auctionCurPricel = Utils.findRequiredViewAsType(source, R.id.auction_cur_price, "field 'auctionCurPricel'", TextView.class);
        target.idauctionCurNumber = Utils.findRequiredViewAsType(source, R.id.auction_cur_number, "field 'idauctionCurNumber'", TextView.class);

        // Clickable views follow a three-step pattern: find the view once into a private field,
        // cast it into the target's field, then attach a listener. The description mentions both
        // the field and the method because the same lookup serves both.
        priceMinusView = Utils.findRequiredView(source, R.id.auction_price_minus, "field 'auctionPriceMinus' and method 'onViewClicked'");
        target.auctionPriceMinus = Utils.castView(priceMinusView, R.id.auction_price_minus, "field 'auctionPriceMinus'", TextView.class);
        // ButterKnife's debouncing listener ignores a second click that arrives before the main
        // thread has finished handling the first. A fast double tap on a price button therefore
        // reaches onViewClicked once.
        priceMinusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked View itself. onViewClicked must tell the
                // buttons apart by the view, for example by its id, since all eleven share this
                // one method.
                target.onViewClicked(v);
            }
        });

        // An EditText also gets a click listener here. Tapping the edit field reaches
        // onViewClicked in the same way the buttons do.
        priceEditView = Utils.findRequiredView(source, R.id.auction_price_edit, "field 'auctionPriceEdit' and method 'onViewClicked'");
        target.auctionPriceEdit = Utils.castView(priceEditView, R.id.auction_price_edit, "field 'auctionPriceEdit'", EditText.class);
        priceEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        pricePlusView = Utils.findRequiredView(source, R.id.auction_price_plus, "field 'auctionPricePlus' and method 'onViewClicked'");
        target.auctionPricePlus = Utils.castView(pricePlusView, R.id.auction_price_plus, "field 'auctionPricePlus'", TextView.class);
        pricePlusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The three numbered price views below repeat the same find, cast and listen steps. Only
        // the id and field name change.
        price1View = Utils.findRequiredView(source, R.id.auction_price_1_tv, "field 'auctionPrice1Tv' and method 'onViewClicked'");
        target.auctionPrice1Tv = Utils.castView(price1View, R.id.auction_price_1_tv, "field 'auctionPrice1Tv'", TextView.class);
        price1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        price2View = Utils.findRequiredView(source, R.id.auction_price_2_tv, "field 'auctionPrice2Tv' and method 'onViewClicked'");
        target.auctionPrice2Tv = Utils.castView(price2View, R.id.auction_price_2_tv, "field 'auctionPrice2Tv'", TextView.class);
        price2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        price3View = Utils.findRequiredView(source, R.id.auction_price_3_tv, "field 'auctionPrice3Tv' and method 'onViewClicked'");
        target.auctionPrice3Tv = Utils.castView(price3View, R.id.auction_price_3_tv, "field 'auctionPrice3Tv'", TextView.class);
        price3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        priceSubView = Utils.findRequiredView(source, R.id.auction_price_sub, "field 'auctionPriceSub' and method 'onViewClicked'");
        target.auctionPriceSub = Utils.castView(priceSubView, R.id.auction_price_sub, "field 'auctionPriceSub'", TextView.class);
        priceSubView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        seckillView = Utils.findRequiredView(source, R.id.auction_seckill_tv, "field 'auctionSeckillTv' and method 'onViewClicked'");
        target.auctionSeckillTv = Utils.castView(seckillView, R.id.auction_seckill_tv, "field 'auctionSeckillTv'", TextView.class);
        seckillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Display-only views: bound to the target but given no listener, so no private copy is
        // kept for unbind.
        target.auctionOutPrice = Utils.findRequiredViewAsType(source, R.id.auction_out_price, "field 'auctionOutPrice'", TextView.class);
        target.auctionOutNumber = Utils.findRequiredViewAsType(source, R.id.auction_out_number, "field 'auctionOutNumber'", TextView.class);
        target.auctionOutBrokerName = Utils.findRequiredViewAsType(source, R.id.auction_out_broker_name, "field 'auctionOutBrokerName'", TextView.class);

        // Clickable and also exposed to the activity as a TextView, like the price buttons above.
        outBrokerView = Utils.findRequiredView(source, R.id.auction_out_broker, "field 'auctionOutBroker' and method 'onViewClicked'");
        target.auctionOutBroker = Utils.castView(outBrokerView, R.id.auction_out_broker, "field 'auctionOutBroker'", TextView.class);
        outBrokerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Bound as an ImageView with no click handling.
        target.auctionIngRank = Utils.findRequiredViewAsType(source, R.id.auction_ing_rank, "field 'auctionIngRank'", ImageView.class);

        // A method-only binding. The description omits a field, and no target field is assigned,
        // so this binding holds the only reference to this view.
        outBrokerPhoneView = Utils.findRequiredView(source, R.id.auction_out_broker_phone, "method 'onViewClicked'");
        outBrokerPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Also method-only; it is the last of the eleven listeners that unbind removes.
        questionImgView = Utils.findRequiredView(source, R.id.auction_question_img, "method 'onViewClicked'");
        questionImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * CallSuper means a subclass overriding unbind must still call this version, or the target's
     * fields and the listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the null check and all the clearing below use the same
        // reference.
        T target = this.target;
        // A second unbind fails here, because the last step of a successful call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's view fields lets the activity release its view tree after it is
        // torn down. Any code in the activity that reads these fields after unbind will see null.
        target.toolbar = null;
        target.auctionDetailTitle = null;
        target.auctionDetailTime = null;
        target.auctionDetailYxarea = null;
        target.auctionDetailArea = null;
        target.auctionDetailMaxprice = null;
        target.auctionDetailTrade = null;
        target.auctionDetailEntertime = null;
        target.auctionDetailContent = null;

        target.auctionIngHour1 = null;
        target.auctionIngHour2 = null;
        target.auctionIngMinute1 = null;
        target.auctionIngMinute2 = null;
        target.auctionIngSecond1 = null;
        target.auctionIngSecond2 = null;

        target.auctionDetailYxareaLayout = null;
        target.auctionDetailAreaLayout = null;
        target.auctionDetailMaxpriceLayout = null;
        target.auctionDetailTradeLayout = null;
        target.auctionDetailEntertimeLayout = null;
        target.auctionDetailContentLayout = null;

        target.auction_ing_layout = null;
        target.auction_out_layout = null;
        target.auctionCurPricel=null;
        target.idauctionCurNumber=null;
        target.auctionPriceMinus = null;
        target.auctionPriceEdit = null;
        target.auctionPricePlus = null;
        target.auctionPrice1Tv = null;
        target.auctionPrice2Tv = null;
        target.auctionPrice3Tv = null;
        target.auctionPriceSub = null;
        target.auctionSeckillTv = null;
        target.auctionOutPrice = null;
        target.auctionOutNumber = null;
        target.auctionOutBrokerName = null;
        target.auctionOutBroker = null;
        target.auctionIngRank = null;

        // Each listener captured target, so leaving it attached would let the view keep the
        // activity reachable. Listeners are removed before the private references are dropped,
        // because once a field is null its view can no longer be reached.
        priceMinusView.setOnClickListener(null);
        priceMinusView = null;
        priceEditView.setOnClickListener(null);
        priceEditView = null;
        pricePlusView.setOnClickListener(null);
        pricePlusView = null;
        price1View.setOnClickListener(null);
        price1View = null;
        price2View.setOnClickListener(null);
        price2View = null;
        price3View.setOnClickListener(null);
        price3View = null;
        priceSubView.setOnClickListener(null);
        priceSubView = null;
        seckillView.setOnClickListener(null);
        seckillView = null;
        outBrokerView.setOnClickListener(null);
        outBrokerView = null;
        outBrokerPhoneView.setOnClickListener(null);
        outBrokerPhoneView = null;
        questionImgView.setOnClickListener(null);
        questionImgView = null;

        // Cleared last, after every other step has succeeded, so a call that throws partway leaves
        // target set.
        this.target = null;
    }
}
