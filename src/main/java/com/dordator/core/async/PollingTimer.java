/*
 * Delivers an increasing tick count to a caller's subscriber every periodMs after an initial
 * delay. Ticks are produced on the computation scheduler and delivered on the main thread. start
 * keeps the subscription so that cancel can stop the ticks, and an error makes start run again
 * with the same subscriber.
 */
package com.dordator.core.async;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class PollingTimer {

    /**
     * Both constructors overwrite these defaults; the one-argument constructor sets the initial
     * delay to 0, so the first tick fires at once.
     */
    private long initialDelayMs = 500;

    private long periodMs = 1000;

    Subscription subscription;

    public PollingTimer(long periodMs) {
        this(0, periodMs);
    }

    public PollingTimer(long initialDelayMs, long periodMs) {
        this.initialDelayMs = initialDelayMs;
        this.periodMs = periodMs;
    }

    public void start(final Subscriber subscriber) {
        // interval emits 0, 1, 2 and so on; with a delay of 0 and a period of 1000, ticks arrive
        // at 0 ms, 1000 ms and 2000 ms.
        subscription = Observable.interval(initialDelayMs, periodMs, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.<Long>computationSchedulers())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        restart(throwable);
                    }

                    // 出错时重新开始计时
                    public void restart(Throwable throwable) {
                        start(subscriber);
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * Only the subscription from the most recent start call is held, so that is the one stopped
     * here.
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
