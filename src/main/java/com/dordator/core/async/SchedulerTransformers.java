/*
 * Supplies reusable compose transformers that subscribe an Observable on one of RxJava's io,
 * new-thread, computation or immediate schedulers and deliver its notifications on the Android
 * main thread. Each public method returns one shared raw-typed instance viewed as the caller's
 * element type, so no transformer is allocated per call. Pass the result to compose, as the
 * polling timer does with the computation variant.
 */
package com.dordator.core.async;

import rx.Observable;

public class SchedulerTransformers {

    /**
     * The raw type lets one instance serve every element type; the cast inside call relies on
     * compose always passing an Observable.
     */
    private final static Observable.Transformer ioTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    private final static Observable.Transformer newThreadTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    private final static Observable.Transformer computationTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    /**
     * The immediate scheduler runs the subscription on the thread that subscribes, so only
     * delivery moves to the main thread.
     */
    private final static Observable.Transformer immediateTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(rx.schedulers.Schedulers.immediate()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    };


    /**
     * The unchecked conversion to Transformer<T, T> holds because the transformer changes only
     * threading, never the element type.
     */
    public static <T> Observable.Transformer<T, T> ioSchedulers() {
        return ioTransformer;
    }

    public static <T> Observable.Transformer<T, T> newThreadSchedulers() {
        return newThreadTransformer;
    }

    public static <T> Observable.Transformer<T, T> computationSchedulers() {
        return computationTransformer;
    }

    public static <T> Observable.Transformer<T, T> immediateSchedulers() {
        return immediateTransformer;
    }

}
