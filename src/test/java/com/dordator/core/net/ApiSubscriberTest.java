/*
 * Tests how ApiSubscriber routes an Rx stream's outcome. A subscriber that logs each callback into
 * calls and an Event on ApiSubscriber.EVENT_STICKY_KEY that collects every BaseData put on the bus
 * into onBus work together. The bus target is registered POSTING before each test and removed
 * after, so with synchronous Observables both lists are complete once subscribe returns. Read side
 * by side, they show for each error or item whether it went to a callback, to the bus, or to both.
 */
package com.dordator.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

/** How a request's outcome reaches the screen: its callbacks, or the error bus 999999 the base screens listen to. */
@RunWith(RobolectricTestRunner.class)
public class ApiSubscriberTest {

    private final List<BaseData> onBus = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    private final Event errorScreen = new Event() {
        @Override
        public void call(Message msg) {
            // The bus payload is expected to be a BaseData; any other object fails this cast.
            onBus.add((BaseData) msg.obj);
        }
    };

    /**
     * Each subscribe gets a new subscriber, but all of them log into the same calls list, so its
     * order spans the whole test.
     */
    private ApiSubscriber<BaseData> subscriber() {
        return new ApiSubscriber<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                calls.add("success " + data.getCode());
            }

            @Override
            public void onFailure(Throwable e) {
                calls.add("failure " + e.getMessage());
            }

            @Override
            public void onApiError(Throwable e) {
                calls.add("apiError " + e.getMessage());
            }

            @Override
            public void onResult(Object o) {
                // The expected strings fix where "result" falls among the other callbacks, so
                // changing when onResult is called breaks both tests.
                calls.add("result");
            }
        };
    }

    /**
     * Only code and the cache flag are set; the flag is what separates a network answer from a
     * cached one in the second test.
     */
    private static BaseData data(int code, boolean cached) {
        BaseData data = new BaseData();
        data.setCode(code);
        data.setCacheData(cached);
        return data;
    }

    @Before
    public void listen() {
        // POSTING runs the target on the posting thread, here the test thread inside subscribe.
        OkBus.getInstance().register(ApiSubscriber.EVENT_STICKY_KEY, errorScreen, OkBus.POSTING);
    }

    @After
    public void stop() {
        // Without this, the singleton bus would keep feeding this target in later tests.
        OkBus.getInstance().unRegister(ApiSubscriber.EVENT_STICKY_KEY);
    }

    @Test
    public void transportErrorsBecomeCodesOnTheErrorBusOthersGoToOnFailure() {
        // HTTP and timeout errors are expected on the bus as envelopes that carry KJJApiException
        // codes; a plain IOException while a network is present goes to onFailure with its
        // message.
        HttpException http500 = new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "oops")));
        Observable.<BaseData>error(http500).subscribe(subscriber());
        Observable.<BaseData>error(new SocketTimeoutException("slow")).subscribe(subscriber());
        Observable.<BaseData>error(new IOException("reset")).subscribe(subscriber());
        assertEquals(2, onBus.size());
        assertEquals(KJJApiException.CODE_HTTP_ERROR, onBus.get(0).getCode());
        assertEquals(KJJApiException.CODE_TIMEOUT, onBus.get(1).getCode());
        assertEquals("[result, result, failure reset, result]", calls.toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same kind of IOException counts as no network and lands on
        // the bus as the third envelope.
        shadowOf(cm).setActiveNetworkInfo(null);
        Observable.<BaseData>error(new IOException("no route")).subscribe(subscriber());
        assertEquals(KJJApiException.CODE_NO_NETWORK, onBus.get(2).getCode());
    }

    @Test
    public void codesOfTheEnvelopeDecideWhereAResultGoes() {
        BaseData failed = data(BaseData.CODE_FAILURE, false);
        // Four items in one stream: a network success, a network failure code, a cached success,
        // and a cached answer with the no-cache code.
        Observable.just(data(0, false), failed, data(0, true), data(KJJApiException.CODE_NO_CACHE, true)).subscribe(subscriber());

        assertEquals("only the unsuccessful network result goes on the bus", 1, onBus.size());
        // The bus carries the failed envelope itself, not a copy.
        assertSame(failed, onBus.get(0));
        // The no-cache code reaches onApiError with KJJApiException's message instead of the bus.
        assertEquals("[result, result, success 0, result, apiError " + KJJApiException.NO_CACHE_MESSAGE + "]", calls.toString());
    }
}
