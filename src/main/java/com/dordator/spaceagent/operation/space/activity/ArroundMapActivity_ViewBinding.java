/*
 * Connects ArroundMapActivity to its layout. The constructor looks up the map view, the eight
 * category rows and the close button in source and stores them in the activity's fields. For each
 * row and the close button it installs a debouncing listener that forwards the tap to
 * onViewClicked. It also keeps its own references to those views so unbind can later remove their
 * listeners, clear the activity's fields and drop the target; a second unbind call throws.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dordator.spaceagent.R;

public class ArroundMapActivity_ViewBinding<T extends ArroundMapActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    protected T target;

    /**
     * These references are kept apart from the activity's fields so unbind can still reach the
     * views to detach their listeners.
     */
    private View subwayView;
    private View busView;
    private View parkingView;
    private View restaurantView;
    private View bankView;
    private View hotelView;
    private View shoppingView;
    private View fitnessView;
    private View closeView;

    @UiThread
    public ArroundMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws with the quoted description if the layout lacks the id or the view is not a
        // MapView. The map view is the only bound view that gets no click listener.
        target.baiduMapView = Utils.findRequiredViewAsType(source, R.id.arround_baidu_map, "field 'baiduMapView'", MapView.class);
        View view;
        // The same view object is cast into the activity field, remembered locally and given the
        // listener. Each of the blocks below repeats this pattern for its own id.
        view = Utils.findRequiredView(source, R.id.arround_subway, "field 'arroundSubway' and method 'onViewClicked'");
        target.arroundSubway = Utils.castView(view, R.id.arround_subway, "field 'arroundSubway'", LinearLayout.class);
        subwayView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_bus, "field 'arroundBus' and method 'onViewClicked'");
        target.arroundBus = Utils.castView(view, R.id.arround_bus, "field 'arroundBus'", LinearLayout.class);
        busView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_parking, "field 'arroundParking' and method 'onViewClicked'");
        target.arroundParking = Utils.castView(view, R.id.arround_parking, "field 'arroundParking'", LinearLayout.class);
        parkingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_restaurant, "field 'arroundRestaurant' and method 'onViewClicked'");
        target.arroundRestaurant = Utils.castView(view, R.id.arround_restaurant, "field 'arroundRestaurant'", LinearLayout.class);
        restaurantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_bank, "field 'arroundBank' and method 'onViewClicked'");
        target.arroundBank = Utils.castView(view, R.id.arround_bank, "field 'arroundBank'", LinearLayout.class);
        bankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_hotel, "field 'arroundHotel' and method 'onViewClicked'");
        target.arroundHotel = Utils.castView(view, R.id.arround_hotel, "field 'arroundHotel'", LinearLayout.class);
        hotelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_shopping, "field 'arroundShopping' and method 'onViewClicked'");
        target.arroundShopping = Utils.castView(view, R.id.arround_shopping, "field 'arroundShopping'", LinearLayout.class);
        shoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_fitness, "field 'arroundFitness' and method 'onViewClicked'");
        target.arroundFitness = Utils.castView(view, R.id.arround_fitness, "field 'arroundFitness'", LinearLayout.class);
        fitnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.arround_close, "field 'arroundClose' and method 'onViewClicked'");
        target.arroundClose = Utils.castView(view, R.id.arround_close, "field 'arroundClose'", ImageView.class);
        closeView = view;
        // The close button takes the same route; onViewClicked finishes the activity for this id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target into a local so the null check and the field clearing below use one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.baiduMapView = null;
        target.arroundSubway = null;
        target.arroundBus = null;
        target.arroundParking = null;
        target.arroundRestaurant = null;
        target.arroundBank = null;
        target.arroundHotel = null;
        target.arroundShopping = null;
        target.arroundFitness = null;
        target.arroundClose = null;

        // Listeners are removed before the view references are dropped; after this, taps on these
        // views reach nothing.
        subwayView.setOnClickListener(null);
        subwayView = null;

        busView.setOnClickListener(null);
        busView = null;

        parkingView.setOnClickListener(null);
        parkingView = null;

        restaurantView.setOnClickListener(null);
        restaurantView = null;

        bankView.setOnClickListener(null);
        bankView = null;

        hotelView.setOnClickListener(null);
        hotelView = null;

        shoppingView.setOnClickListener(null);
        shoppingView = null;

        fitnessView.setOnClickListener(null);
        fitnessView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        // Clearing target last makes a repeated unbind fail at the guard above.
        this.target = null;
    }
}
