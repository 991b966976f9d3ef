/*
 * Subscriber base that routes emitted items and errors into one handleData method and declares an
 * onProgress callback taking byte counts; completion is ignored and cannot be overridden.
 */
package com.dordator.core.async;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        handleData(e);
    }

    @Override
    public void onNext(T t) {
        handleData(t);
    }

    /**
     * 接收 onNext 的数据以及 onError 的异常
     */
    public void handleData(Object object) {

    }

    public abstract void onProgress(long uploadByte, long totalSize);

}
