/*
 * Binds a view's click or long-click events so the listener runs at most once per 800 ms window,
 * dropping repeated taps in between. Each method subscribes at once and returns the Subscription,
 * which the caller must unsubscribe to release the binding to the view. The third method sends
 * throttled clicks to a recycler adapter's child click wrapper instead of a plain listener.
 */
package com.dordator.core.async;

import android.view.View;

import java.util.concurrent.TimeUnit;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;

import rx.Subscription;
import rx.functions.Action1;

public class ThrottledClicks {

    public static Subscription throttleClick(final View view, final View.OnClickListener listener) {

        // throttleFirst passes the first event and ignores others for the next 800 ms; for
        // example, taps at 0, 300 and 900 ms reach the listener at 0 and 900 ms.
        return com.jakewharton.rxbinding.view.RxView.clicks(view)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null && view != null) {
                            listener.onClick(view);
                        }
                    }
                });

    }

    public static Subscription throttleLongClick(final View view, final View.OnLongClickListener listener) {

        // Same 800 ms window applied to long presses; the boolean returned by the listener's
        // onLongClick is discarded.
        return com.jakewharton.rxbinding.view.RxView.longClicks(view)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null && view != null) {
                            listener.onLongClick(view);
                        }
                    }
                });

    }

    /**
     * Same throttling as throttleClick, but the view is passed to the ChildClickWrapper's onClick.
     */
    public static Subscription throttleCustomClick(final View view, final BaseRecyclerAdapter.ChildClickWrapper listener) {

        return com.jakewharton.rxbinding.view.RxView.clicks(view)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null && view != null) {
                            listener.onClick(view);
                        }
                    }
                });

    }
}
