/*
 * Base RxJava subscriber for API responses whose items extend BaseData, routing each item and each
 * error into hooks that subclasses override. onNext passes the item to handleData, which reports a
 * no-cache code through onApiError, sends cached data to onSuccess, or sends fresh data to
 * postStickyData. onError turns transport failures into a code posted as a sticky OkBus event, or
 * hands the error to onFailure. onResult runs after every error and after every item that is not a
 * no-cache marker.
 */
package com.dordator.core.net;

import com.dordator.bus.OkBus;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.log.Logger;
import com.dordator.core.utils.NetworkUtils;

import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ApiSubscriber<T extends BaseData> extends Subscriber<T> {
	/**
	 * Key for the sticky OkBus event that carries error BaseData, shared by onError and
	 * postStickyData.
	 */
	public static final int EVENT_STICKY_KEY = 999999;

	@Override
	public void onNext(T t) {
		handleData(t);
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void onError(Throwable e) {
		// Zero means the error was not classified, and every classified code is positive. An
		// HttpException with code 200 does not match the first branch and falls through to the
		// network check.
		int errorCode = 0;
		if (e instanceof HttpException && (((HttpException) e).code() != 200)) {
			errorCode = KJJApiException.CODE_HTTP_ERROR;
		} else if (e instanceof SocketTimeoutException) {
			errorCode = KJJApiException.CODE_TIMEOUT;
		} else if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) { 
			errorCode = KJJApiException.CODE_NO_NETWORK;
		}

		if (errorCode > 0) {
			BaseData errorData = new BaseData();
			errorData.setCode(errorCode);
			OkBus.getInstance().onStickyEvent(EVENT_STICKY_KEY, errorData);
			Logger.e(e);
		} else {
			onFailure(e);
		}
		onResult(e);
	}

	public final void handleData(T t) {
		// Codes at or above CODE_NO_CACHE (100000001) mark a missing cache entry, so neither
		// onSuccess nor onResult runs for them.
		if (t.getCode() >= KJJApiException.CODE_NO_CACHE) {
			onApiError(new KJJApiException(KJJApiException.NO_CACHE_MESSAGE));
		} else {
			if (t.isCacheData()) {
				onSuccess(t);
			} else {
				// Fresh network data reaches onSuccess only if a subclass overrides postStickyData
				// to call it.
				postStickyData(t);
			}
			onResult(t);
		}
	}

	public void onSuccess(T t) {
	}

	public void postStickyData(T data) {
		// Only unsuccessful responses are posted, using the same sticky key as transport errors.
		if (!data.isSuccess()) {
			OkBus.getInstance().onStickyEvent(EVENT_STICKY_KEY, data);
		}
	}

	public void onFailure(Throwable e) {
	}

	public void onApiError(Throwable e) {
	}

	public void onResult(Object o) {
	}

}
