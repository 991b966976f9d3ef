/*
 * Runs a task's onProcess work on RxJava's computation scheduler and returns its outcome on the
 * Android main thread. load wraps the task in a deferred Observable, calls the task's onStart when
 * the subscription starts, and later passes either the produced value or the thrown exception to
 * onResult. A null task yields an empty stream, so no callback runs.
 */
package com.dordator.core.async;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func0;

public class AsyncLoader {

    public static Subscription load(final Task task) {
        // defer postpones building the stream until subscription, so onProcess runs on the
        // computation thread picked by subscribeOn rather than on the thread that calls load.
        Observable<Object> source = Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                return process();
            }


            public Observable<Object> process() {
                Observable<Object> observable = null;
                if (task != null) {
                    try {
                        Object result = task.onProcess();
                        observable = Observable.just(result);
                    } catch (Exception e) {
                        observable = Observable.error(e);
                    }
                } else {
                    observable = Observable.empty();
                }
                return observable;
            }
        });
        return source.subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

            @Override
            public void onStart() {
                // RxJava calls onStart from subscribe on the calling thread, before any work is
                // scheduled on the computation thread.
                super.onStart();
                if (task != null) {
                    task.onStart();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (task != null) {
                    // onResult receives both values and errors, so an implementation must check
                    // whether its argument is a Throwable.
                    task.onResult(e);
                }
            }

            @Override
            public void onNext(Object result) {
                if (task != null) {
                    task.onResult(result);
                }
            }

        });

    }

    /**
     * Callback contract for load: onStart is optional, onProcess produces the value off the main
     * thread, and onResult receives that value or the error on the main thread.
     */
    public static abstract class Task<T> {

        public void onStart() {

        }

        public abstract T onProcess();

        public abstract void onResult(T result);
    }


    /**
     * Task whose callbacks do nothing and whose onProcess returns null, so onResult is handed null
     * unless a subclass overrides it.
     */
    public static class SimpleTask<T> extends Task<T> {

        @Override
        public void onStart() {
        }

        @Override
        public T onProcess() {
            return null;
        }

        @Override
        public void onResult(T result) {

        }
    }
}
