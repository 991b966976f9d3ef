/*
 * Drives modelc's MineApi2 calls and the home API through the rebuilt ApiManager against a
 * LoopbackServer. It checks both the form the server receives and the BaseData handed back. The
 * login and message list tests wait on the main looper for ApiSubscriber.postStickyData. The city
 * tests block on the Observable with toBlocking().single(). They use the server's hit count to
 * tell a network call from a read of housingc.db. setUp gives each test a fresh server and freshly
 * built app singletons, the database managers among them.
 */
package com.dordator.modelc.api.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.modelb.api.net.LoopbackServer;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.MymessageInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The modelc client (ApiManager with its CommonParams and CacheInterceptor) against a loopback
 * server: what a call sends and what comes back, and the answers kept in housingc.db.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelcClientTest {

    private static final String CITY_IDS = "/index/city/getCityIds";

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.startAppAgainstThisServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginSendsTheFormAndTheCommonFieldsAndParsesTheUser() throws Exception {
        server.answer("/index/LoginRegister/login", "{\"code\":0,\"message\":\"登录成功\",\"data\":"
                + "{\"bid\":\"88\",\"token\":\"tk-88\",\"isofficial\":\"1\",\"mobile\":\"13800000000\",\"truename\":\"张三\"}}");
        // A one-slot array lets the anonymous subscriber hand its result back to the test method.
        final BaseData<UserInfo>[] got = new BaseData[1];

        // as UserLoginFragment logs in: type 2, account, md5 password, push client id
        MineApi2.loginWithCode(7001, 2, "13800000000", "e10adc3949ba59abbe56e057f20f883e", "cid-1",
                new ApiSubscriber<BaseData<UserInfo>>() {
                    @Override
                    public void postStickyData(BaseData<UserInfo> data) {
                        got[0] = data;
                    }
                });
        LoopbackServer.waitOnMainLooper(() -> got[0] != null);

        assertEquals(1, server.hits.size());
        assertEquals("/index/LoginRegister/login", server.hits.get(0).path);
        Map<String, String> fields = server.hits.get(0).fields;
        assertEquals("2", fields.get("type"));
        assertEquals("13800000000", fields.get("mobile"));
        // The hash goes out unchanged as the field param.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", fields.get("param"));
        assertEquals("cid-1", fields.get("geId"));
        // common fields, from what the Application put into SessionHolder at start
        assertEquals("android", fields.get("source"));
        assertEquals("android", fields.get("clienttype"));
        assertEquals("1.0", fields.get("version"));
        // No user is saved in this test, so uid goes out as "0" even on the login call.
        assertEquals("0", fields.get("uid"));
        assertNotNull(fields.get("sign"));

        assertNotNull(got[0]);
        assertTrue(got[0].isSuccess());
        // The message text is passed through as the server sent it.
        assertEquals("登录成功", got[0].getMessage());
        assertEquals("88", got[0].getData().getBid());
        assertEquals("tk-88", got[0].getData().getToken());
    }

    @Test
    public void aLoggedInAgentsMessageListGoesOutWithItsIdAndToken() throws Exception {
        // Saved first, so the common fields carry bid 88 and token tk-88.
        UserInfoUtils.saveUserInfo(new Gson().<BaseData<UserInfo>>fromJson(
                "{\"code\":0,\"data\":{\"bid\":\"88\",\"token\":\"tk-88\",\"isofficial\":\"1\"}}",
                new TypeToken<BaseData<UserInfo>>() {
                }.getType()));
        // An empty data array still counts as a success.
        server.answer("/index/Message/brokerSmsList", "{\"code\":0,\"data\":[]}");
        final BaseData[] got = new BaseData[1];

        // as TabNewsFragment loads its first page
        MineApi2.getMessageList(7003, UserInfoUtils.getUserId(), "1", new ApiSubscriber<BaseData<List<MymessageInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<MymessageInfo>> data) {
                got[0] = data;
            }
        });
        LoopbackServer.waitOnMainLooper(() -> got[0] != null);

        Map<String, String> fields = server.hits.get(0).fields;
        assertEquals("/index/Message/brokerSmsList", server.hits.get(0).path);
        assertEquals("88", fields.get("userId"));
        assertEquals("1", fields.get("page"));
        assertEquals("88", fields.get("uid"));
        assertEquals("tk-88", fields.get("token"));
        assertTrue(got[0].isSuccess());
    }

    @Test
    public void aSuccessfulAnswerAskedToBeCachedIsReadBackFromTheDatabaseWithoutTheServer() {
        server.answer(CITY_IDS, "{\"code\":0,\"data\":[{\"id\":52,\"cname\":\"北京\",\"domain\":\"bj\"}]}");
        // With flags (false, true) the call goes to the server and keeps a successful answer,
        // which the later cache read confirms.
        BaseData<ArrayList<CityInfo>> fromServer = ApiManager.getInstance().getHomeApi()
                .getCityIds(false, true).toBlocking().single();
        assertEquals(52, fromServer.getData().get(0).getId());
        assertFalse(fromServer.isCacheData());

        // A different answer is set, so a read that reached the server would return id 1 instead
        // of 52.
        server.answer(CITY_IDS, "{\"code\":0,\"data\":[{\"id\":1,\"cname\":\"上海\",\"domain\":\"sh\"}]}");
        // With flags (true, false) the call reads the kept answer without a request.
        BaseData<ArrayList<CityInfo>> fromCache = ApiManager.getInstance().getHomeApi()
                .getCityIds(true, false).toBlocking().single();

        // Still one hit, so the second result came from the database.
        assertEquals(1, server.hits.size());
        assertTrue(fromCache.isSuccess());
        assertTrue(fromCache.isCacheData());
        assertEquals(1, fromCache.getData().size());
        assertEquals(52, fromCache.getData().get(0).getId());
        assertEquals("北京", fromCache.getData().get(0).getCname());
    }

    @Test
    public void aFailedAnswerIsNotCachedAndAReadWithNothingCachedGivesTheNoCacheCode() {
        // code -1 marks a failed answer; its data is present but must not be kept.
        server.answer(CITY_IDS, "{\"code\":-1,\"message\":\"服务繁忙\",\"data\":[{\"id\":52}]}");
        BaseData<ArrayList<CityInfo>> failed = ApiManager.getInstance().getHomeApi()
                .getCityIds(false, true).toBlocking().single();
        assertEquals(-1, failed.getCode());

        // Nothing was cached, so the read gets code 100000001, the value this test expects for an
        // empty cache, and isSuccess is false.
        BaseData<ArrayList<CityInfo>> fromCache = ApiManager.getInstance().getHomeApi()
                .getCityIds(true, false).toBlocking().single();

        // The cache read made no request either.
        assertEquals(1, server.hits.size());
        assertEquals(100000001, fromCache.getCode());
        assertFalse(fromCache.isSuccess());
    }
}
