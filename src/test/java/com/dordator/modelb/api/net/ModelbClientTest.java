/*
 * Runs AuctionRequests.requestCommonConfig through the modelb ApiManager against a LoopbackServer
 * that answers with a fixed config. It then checks the form fields the client added and the parsed
 * result. setUp builds a fresh server and the app's clients against it before each test.
 * requestCommonConfig waits on the main looper for either the data or the error. One test saves a
 * logged-in user first; the other calls as a guest.
 */
package com.dordator.modelb.api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.CommonInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import rx.Subscriber;

/**
 * The modelb client (ApiManager with its CommonParams) against a loopback server: the common
 * config call MainActivity makes at start, as a logged-in agent and as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelbClientTest {

    private static final String COMMON_CONFIG = "/index/Common/commonConfig";

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.startAppAgainstThisServer();
        // The answer is set before any call; annoucounts arrives as the string "3" and is checked
        // that way.
        server.answer(COMMON_CONFIG, "{\"code\":0,\"message\":\"ok\",\"data\":{\"invite\":\"http://h5/invite\","
                + "\"auctionHelp\":\"http://h5/help\",\"taoke\":\"http://h5/taoke\",\"annoucounts\":\"3\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * got[0] takes either the data or the Throwable, so the wait ends in both cases. The assertion
     * message prints the error when the call failed, and the unchecked cast is only reached when a
     * BaseData arrived.
     */
    private BaseData<CommonInfo> requestCommonConfig() throws InterruptedException {
        final Object[] got = new Object[1];
        // The user id comes from UserInfoUtils, so it is the saved user's bid, or "0" for a guest.
        AuctionRequests.requestCommonConfig(7002, UserInfoUtils.getUserId(), new Subscriber<BaseData<CommonInfo>>() {
            @Override
            public void onNext(BaseData<CommonInfo> data) {
                got[0] = data;
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }
        });
        LoopbackServer.waitOnMainLooper(() -> got[0] != null);
        assertTrue(String.valueOf(got[0]), got[0] instanceof BaseData);
        return (BaseData<CommonInfo>) got[0];
    }

    @Test
    public void aLoggedInAgentSendsItsIdAndTokenAndGetsTheConfig() throws Exception {
        BaseData<UserInfo> login = new Gson().fromJson("{\"code\":0,\"data\":{\"bid\":\"88\",\"token\":\"tk-88\",\"isofficial\":\"1\"}}",
                new TypeToken<BaseData<UserInfo>>() {
                }.getType());
        // Saved before the call so the client's common parameters pick up bid 88 and its token.
        UserInfoUtils.saveUserInfo(login);

        BaseData<CommonInfo> config = requestCommonConfig();

        assertEquals(1, server.hits.size());
        assertEquals(COMMON_CONFIG, server.hits.get(0).path);
        Map<String, String> fields = server.hits.get(0).fields;
        // The one bid appears under four names: userId, uid, user_id and bid.
        assertEquals("88", fields.get("userId"));
        assertEquals("88", fields.get("uid"));
        assertEquals("88", fields.get("user_id"));
        assertEquals("88", fields.get("bid"));
        assertEquals("tk-88", fields.get("token"));
        assertEquals("android", fields.get("source"));
        assertEquals("android", fields.get("clienttype"));
        assertEquals("1.0", fields.get("version"));
        // Only the presence of sign is checked, not its value.
        assertNotNull(fields.get("sign"));

        assertTrue(config.isSuccess());
        // A fresh answer from the server, not one read back from a cache.
        assertFalse(config.isCacheData());
        assertEquals("http://h5/invite", config.getData().getInvite());
        assertEquals("http://h5/taoke", config.getData().getTaoke());
        assertEquals("3", config.getData().getAnnoucounts());
    }

    @Test
    public void aGuestSendsUserZeroAndNoToken() throws Exception {
        BaseData<CommonInfo> config = requestCommonConfig();

        // With no user saved, the ids go out as "0" and the token field is left out entirely,
        // because parseForm would have stored an empty value as "" rather than null.
        Map<String, String> fields = server.hits.get(0).fields;
        assertEquals("0", fields.get("userId"));
        assertEquals("0", fields.get("uid"));
        assertNull(fields.get("token"));
        assertTrue(config.isSuccess());
    }
}
