/*
 * Runs the app's two request stacks end to end against a StandinServer on a free port. bspace
 * requests go through ApiRequest and the Volley queue in the bspace helper. spaceagent calls go
 * through MineApi2 wrappers and an ApiSubscriber in the agent helper. Setup rewrites the
 * process-wide bspace URL fields and the LoopbackServer target, clears both user stores, and
 * registers listeners on EventBus and OkBus. Teardown undoes this in reverse, because these
 * singletons outlive each test. Both helpers wait while pumping the main looper, and SMS codes are
 * read from the server's log.
 */
package standin.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LoginParam;
import com.cytarex.bspace.http.param.MyPublistSapceParam;
import com.cytarex.bspace.http.param.RegLoginParam;
import com.cytarex.bspace.http.param.ReleaseSpaceOfficeParam;
import com.cytarex.bspace.http.param.SecCodeParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetCodeResult;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.LoginResult;
import com.cytarex.bspace.http.result.RegisterResult;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.Md5Util;
import com.dordator.modelb.api.net.LoopbackServer;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's own request classes against the stand-in server on a free loopback port: bspace's
 * ApiRequest with its params and results (through the Volley queue), spaceagent's MineApi2
 * wrappers with ApiSubscriber (modelc's Retrofit client), both pointed at the server as the
 * setting app.server points them at start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAgainstStandinServerTest {

    /** The bspace shell's forced-logout listener, as its MainActivity registers it. */
    public static class Shell {
        /**
         * Holds every event in arrival order. The forced-logout test reads it by index, and bspace
         * compares its size before and after each request.
         */
        final List<Object> got = new ArrayList<>();

        public void onEvent(Events.CityEvent event) {
            got.add(event);
        }

        public void onEvent(Events.LocationEvent event) {
            got.add(event);
        }
    }

    private StandinServer server;
    private String defaultRoot;
    private final Shell shell = new Shell();
    /** What reached the spaceagent screens' error bus (ApiSubscriber's 999999 event). */
    private final List<BaseData> errorBus = new ArrayList<>();
    private final Event errorScreen = new Event() {
        @Override
        public void call(Message msg) {
            // msg.obj is cast to BaseData, so only BaseData posts on this key fit here.
            errorBus.add((BaseData) msg.obj);
        }
    };

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; baseUrl and port then give the one it got.
        server = StandinServer.start(0);
        // the request globals survive from earlier tests in this JVM: point them at this server
        // the way app.server does at start, and begin logged out
        defaultRoot = AppConstants.serverRoot;
        pointBspaceAt(server.baseUrl());
        // The spaceagent side takes a bare host:port, not a URL like the bspace side.
        LoopbackServer.startAppAgainst("127.0.0.1:" + server.port());
        Context app = RuntimeEnvironment.getApplication();
        // init must run before clearUserInfo on the same instance.
        PreferUserUtils.getInstance(app).init(app);
        PreferUserUtils.getInstance(app).clearUserInfo();
        // modelb keeps its own user store, so it is cleared separately from bspace's.
        com.dordator.modelb.constannts.PreferUserUtils.getInstance().clear();
        // The flag is reset before each test so a value left by one test does not carry into the
        // next.
        PreferenceUtil.putBoolean(RequestManager.getInstance().getContext(), "FORCE_QUIT_SHOWING", false);
        // Only the two event classes Shell handles are registered, and stop unregisters with the
        // same classes.
        EventBus.getDefault().register(shell, Events.CityEvent.class, Events.LocationEvent.class);
        // errorScreen listens on ApiSubscriber's sticky key, and stop removes it by that key.
        OkBus.getInstance().register(ApiSubscriber.EVENT_STICKY_KEY, errorScreen, OkBus.POSTING);
    }

    @After
    public void stop() throws Exception {
        OkBus.getInstance().unRegister(ApiSubscriber.EVENT_STICKY_KEY);
        EventBus.getDefault().unregister(shell, Events.CityEvent.class, Events.LocationEvent.class);
        // Restores the bspace fields to the saved root so later tests in the JVM see them as
        // before.
        pointBspaceAt(defaultRoot);
        server.stop();
    }

    @Test
    public void bspaceRegistersWithTheSmsCodeAndLogsInAndAWrongPasswordIsRefused() throws Exception {
        SecCodeParam codeParam = new SecCodeParam();
        codeParam.setMobile("13900000011");
        // The answer carries scode, which the register call must send back together with the SMS
        // code.
        GetCodeResult sent = bspace(ApiUrls.getCodeUrl, codeParam, GetCodeResult.class);
        assertEquals(1, sent.getRet());
        assertEquals("13900000011", sent.getSmobile());
        String sms = smsCode("13900000011");

        RegLoginParam reg = new RegLoginParam();
        reg.setMobile("13900000011");
        reg.setPwd("secret1");
        // Picks a six-digit code that surely differs from the real one. If the logged code is
        // 000000, 111111 is sent; otherwise 000000 is sent.
        reg.setCode(sms.equals("000000") ? "111111" : "000000");
        reg.setScode(sent.getScode());
        RegisterResult refused = bspace(ApiUrls.registerUrl, reg, RegisterResult.class);
        assertEquals(-1, refused.getRet());
        assertEquals("验证码错误或已过期", refused.getMsg());

        reg.setCode(sms);
        RegisterResult registered = bspace(ApiUrls.registerUrl, reg, RegisterResult.class);
        assertEquals(registered.getMsg(), 1, registered.getRet());
        String uid = registered.getUserinfo().getUid();
        // A second code request for the now-registered number gets the already-registered message
        // instead of a code.
        assertEquals("该手机号已注册", bspace(ApiUrls.getCodeUrl, codeParam, GetCodeResult.class).getMsg());

        LoginParam login = new LoginParam();
        login.setMobile("13900000011");
        login.setPwd("secret2");
        LoginResult wrong = bspace(ApiUrls.loginUrl, login, LoginResult.class);
        assertEquals(-1, wrong.getRet());
        assertEquals("密码错误", wrong.getMsg());

        login.setPwd("secret1");
        LoginResult loggedIn = bspace(ApiUrls.loginUrl, login, LoginResult.class);
        assertEquals(1, loggedIn.getRet());
        assertEquals(uid, loggedIn.getUid());
        assertFalse(TextUtils.isEmpty(loggedIn.getToken()));
        assertEquals("new accounts are not yet authenticated", 0, loggedIn.getIsofficial());
    }

    @Test
    public void spaceagentRegistersAndLogsInThroughMineApi2AndTheAccountAlsoServesBspace() throws Exception {
        // as the spaceagent RegisterActivity: code for registering (2), then the form with md5 passwords
        BaseData<SendCodeInfo> sent = agent(s -> MineApi2.sendSmsCodeWithType(7101, "13900000012", 2, s));
        // The spaceagent side reports success as code 0, while bspace results use ret 1.
        assertEquals(0, sent.getCode());
        Map<String, String> form = new HashMap<>();
        form.put("usertype", "2");
        form.put("mobile", "13900000012");
        // smsCode reads the server log line for this number, so it must come after
        // sendSmsCodeWithType.
        form.put("code", smsCode("13900000012"));
        // The spaceagent form carries md5 hashes of the password. The bspace login at the end
        // sends the plain text and is still expected to succeed for the same account.
        form.put("password", Md5Util.md5("pass22"));
        form.put("rpassword", Md5Util.md5("pass22"));
        form.put("type", "1");
        form.put("geId", "");
        form.put("company", "示例公司");
        form.put("areaids", "3211");
        form.put("city", "321");
        BaseData<UserInfo> registered = agent(s -> MineApi2.updateUserInfo(7101, form, s));
        assertEquals(registered.getMessage(), 0, registered.getCode());
        // The spaceagent id is bid; it is compared with bspace's uid below to show both sides see
        // one account.
        String uid = registered.getData().getBid();

        // as UserLoginFragment: type 2 with md5(password); a refusal is shown with the server's message
        BaseData<UserInfo> wrong = agent(s -> MineApi2.loginWithCode(7101, 2, "13900000012", Md5Util.md5("pass23"), "", s));
        assertEquals(BaseData.CODE_FAILURE, wrong.getCode());
        assertEquals("密码错误", wrong.getMessage());

        BaseData<UserInfo> login = agent(s -> MineApi2.loginWithCode(7101, 2, "13900000012", Md5Util.md5("pass22"), "", s));
        assertTrue(login.isSuccess());
        // saveUserInfo stores the login where UserInfoUtils reads it back, as the id and token
        // checks show.
        UserInfoUtils.saveUserInfo(login);
        assertEquals(uid, UserInfoUtils.getUserId());
        assertEquals(login.getData().getToken(), UserInfoUtils.getToken());

        // the same account logs in on the bspace side with the password as typed
        LoginParam bspaceLogin = new LoginParam();
        bspaceLogin.setMobile("13900000012");
        bspaceLogin.setPwd("pass22");
        LoginResult other = bspace(ApiUrls.loginUrl, bspaceLogin, LoginResult.class);
        assertEquals(1, other.getRet());
        assertEquals(uid, other.getUid());
    }

    @Test
    public void aReleasedListingComesBackFromMyListingsAndDetailWithItsPhoto() throws Exception {
        // Stores uid and token in PreferUserUtils, so the bspace calls below go out as this user.
        logInOnBspace("13900000013", "pw13");

        ReleaseSpaceOfficeParam office = new ReleaseSpaceOfficeParam();
        office.setTypeid(2);
        office.setProjectid(1001);
        office.setTitle("整层出租");
        office.setArea(320.5f);
        office.setPrice(6.5f);
        office.setPriceunit(1);
        office.setRoomnumber("1801");
        ReleaseSpaceResult released = bspace(ApiUrls.kjAddUrl, office, ReleaseSpaceResult.class);
        assertEquals(released.getMsg(), 1, released.getRet());
        String kjid = released.getKjid();
        // A second listing in another project gives the keyword search below something to leave
        // out.
        ReleaseSpaceOfficeParam small = new ReleaseSpaceOfficeParam();
        small.setTypeid(2);
        small.setProjectid(1002);
        small.setTitle("小面积");
        assertEquals(1, bspace(ApiUrls.kjAddUrl, small, ReleaseSpaceResult.class).getRet());

        MyPublistSapceParam mine = new MyPublistSapceParam();
        mine.typeid = 2;
        mine.tid = 1;
        mine.page = 1;
        // With no keyword, both type-2 listings of this user are counted.
        assertEquals(2, bspace(ApiUrls.myKjListUrl, mine, HouseListResult.class).getCount());
        // The keyword leaves only the listing in project 1001, whose project title contains it.
        mine.kw = "国贸";
        HouseListResult found = bspace(ApiUrls.myKjListUrl, mine, HouseListResult.class);
        assertEquals(1, found.getCount());
        assertEquals(kjid, found.getBody().get(0).getId());
        assertEquals("国贸示例大厦", found.getBody().get(0).getPjtitle());

        // the photo goes up to the upload URL with the kjid and uptime of the release answer
        Context app = RuntimeEnvironment.getApplication();
        // A few arbitrary bytes; the image served back later is compared with them byte for byte.
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        File file = new File(app.getCacheDir(), "kj.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        final String[] uploaded = new String[1];
        // The receiver records either the server's answer or the error text. Either way the wait
        // below ends instead of running out its ten seconds.
        UploadServiceBroadcastReceiver receiver = new UploadServiceBroadcastReceiver() {
            @Override
            public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
                uploaded[0] = serverResponseMessage;
            }

            @Override
            public void onError(String uploadId, Exception exception) {
                uploaded[0] = String.valueOf(exception);
            }
        };
        receiver.register(app);
        // The file part is named "file", and the kjid and uptime from the release answer go along
        // as parameters, with up to two retries.
        new MultipartUploadRequest(app, "kj-photo", ApiUrls.upKjPicUrl).addFileToUpload(file.getPath(), "file")
                .addParameter("kjid", kjid).addParameter("uptime", released.getUptime()).setMaxRetries(2).startUpload();
        // The upload runs apart from the test thread, so waitFor pumps the looper until the
        // receiver has a value.
        waitFor(() -> uploaded[0] != null);
        receiver.unregister(app);
        assertEquals(1, Json.parse(uploaded[0]).getAsJsonObject().get("ret").getAsInt());

        SpaceDetailParam detailParam = new SpaceDetailParam();
        // The detail param takes the id as an int, so the string kjid from the release answer is
        // parsed.
        detailParam.setKjid(Integer.parseInt(kjid));
        SpaceDetailResult.HouseItem detail = bspace(ApiUrls.xzlDetailUrl, detailParam, SpaceDetailResult.class).getBody();
        assertEquals("整层出租", detail.getTitle());
        assertEquals("国贸示例大厦", detail.getPjtitle());
        assertEquals("1801", detail.getRoomnumber());
        // the picture loads from the address the app makes of the listing's picture path
        String imageUrl = KeyboardUtils.getImageUrl(detail.getLitpic());
        assertTrue(imageUrl, imageUrl.startsWith(server.baseUrl() + "/"));
        // The picture is fetched with a plain OkHttp client, outside the app's request classes.
        try (okhttp3.Response image = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute()) {
            assertEquals(200, image.code());
            assertArrayEquals(photo, image.body().bytes());
        }
    }

    @Test
    public void aReplacedOrMissingTokenGetsTheForcedLogoutAnswerInBothShells() throws Exception {
        // registerOnBspace only registers. The login here goes through spaceagent and is saved
        // with saveUserInfo, so bspace sends that saved login.
        registerOnBspace("13900000014", "pw14");
        BaseData<UserInfo> login = agent(s -> MineApi2.loginWithCode(7102, 2, "13900000014", Md5Util.md5("pw14"), "", s));
        UserInfoUtils.saveUserInfo(login);
        // bid is parsed because confirmOrder takes the uid as an int.
        int uid = Integer.parseInt(login.getData().getBid());

        // the login saved by spaceagent is the one bspace sends
        MyPublistSapceParam mine = new MyPublistSapceParam();
        mine.page = 1;
        assertEquals(1, bspace(ApiUrls.myKjListUrl, mine, HouseListResult.class).getRet());

        // the same account logs in on another device: the saved token is replaced
        LoginParam elsewhere = new LoginParam();
        elsewhere.setMobile("13900000014");
        elsewhere.setPwd("pw14");
        assertEquals(1, bspace(ApiUrls.loginUrl, elsewhere, LoginResult.class).getRet());

        // bspace: ret -10 never reaches the screen; the shell gets the account-error events
        assertNull(bspace(ApiUrls.myKjListUrl, mine, HouseListResult.class));
        // Exactly two events arrive: first a CityEvent with its flag set and the title and message
        // checked below, then a LocationEvent.
        assertEquals(2, shell.got.size());
        Events.CityEvent quit = (Events.CityEvent) shell.got.get(0);
        assertTrue(quit.isFlag());
        assertEquals("账号异常", quit.getTitle());
        assertEquals("您的账号已在其他设备登录，请重新登录", quit.getMessage());
        assertTrue(shell.got.get(1) instanceof Events.LocationEvent);

        // spaceagent (EditPassWordActivity's call): the code goes to the screens' error bus
        String md5 = Md5Util.md5("pw14");
        // The returned BaseData is ignored. The check is on errorBus, which errorScreen fills when
        // the subscriber posts to ApiSubscriber's sticky key.
        agent(s -> MineApi2.confirmOrder(7102, uid, md5, md5, md5, s));
        assertEquals(1, errorBus.size());
        assertEquals(2004, errorBus.get(0).getCode());

        // after the forced logout clears the user, a call that needs a login is told to log in
        com.dordator.modelb.constannts.PreferUserUtils.getInstance().clear();
        // The same call with the user store cleared adds a second error-bus entry with a different
        // code.
        agent(s -> MineApi2.confirmOrder(7102, uid, md5, md5, md5, s));
        assertEquals(2, errorBus.size());
        assertEquals(2005, errorBus.get(1).getCode());
    }

    // ---- the app's clients -------------------------------------------------------------------

    /** bspace's bases (AppConstants) and endpoints (ApiUrls.initUrls) on the server at root, as app.server sets them. */
    private static void pointBspaceAt(String root) throws Exception {
        // old is read once before the loop because serverRoot is rewritten inside it.
        String old = AppConstants.serverRoot;
        for (Field f : AppConstants.class.getFields()) {
            if (f.getType() == String.class && Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                String value = (String) f.get(null);
                if (value != null && value.startsWith(old)) {
                    f.set(null, root + value.substring(old.length()));
                }
            }
        }
        // ApiUrls is rebuilt after the fields change, so its endpoints are built from the new
        // bases.
        ApiUrls.initUrls();
    }

    private void registerOnBspace(String mobile, String pwd) throws Exception {
        SecCodeParam codeParam = new SecCodeParam();
        codeParam.setMobile(mobile);
        GetCodeResult sent = bspace(ApiUrls.getCodeUrl, codeParam, GetCodeResult.class);
        RegLoginParam reg = new RegLoginParam();
        reg.setMobile(mobile);
        reg.setPwd(pwd);
        reg.setCode(smsCode(mobile));
        reg.setScode(sent.getScode());
        assertEquals(1, bspace(ApiUrls.registerUrl, reg, RegisterResult.class).getRet());
    }

    /** Registers and logs in, keeping the login as bspace's LoginActivity does. */
    private void logInOnBspace(String mobile, String pwd) throws Exception {
        registerOnBspace(mobile, pwd);
        LoginParam login = new LoginParam();
        login.setMobile(mobile);
        login.setPwd(pwd);
        LoginResult result = bspace(ApiUrls.loginUrl, login, LoginResult.class);
        PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).setUid(result.getUid()).setToken(result.getToken());
    }

    /** One ApiRequest through the app's Volley queue; null when nothing reached the listener (ret -10). */
    private <T extends BaseResult> T bspace(String url, BaseParam param, Class<T> resultClass) throws Exception {
        final Object[] got = new Object[1];
        final int events = shell.got.size();
        Response.Listener<T> listener = response -> got[0] = response;
        Response.ErrorListener errorListener = error -> got[0] = error;
        RequestManager.getInstance().addToRequestQueue(new ApiRequest<>(url, param, resultClass, null, listener, errorListener));
        waitFor(() -> got[0] != null || shell.got.size() > events);
        // If the error listener fired, got holds a Volley error and the assertion fails with its
        // text.
        assertTrue(String.valueOf(got[0]), got[0] == null || resultClass.isInstance(got[0]));
        return resultClass.cast(got[0]);
    }

    /** One spaceagent wrapper call: what its ApiSubscriber got (a screen reads it in postStickyData). */
    private <D extends BaseData> D agent(Consumer<ApiSubscriber<D>> call) throws Exception {
        final Object[] got = new Object[1];
        call.accept(new ApiSubscriber<D>() {
            @Override
            public void postStickyData(D data) {
                super.postStickyData(data);
                got[0] = data;
            }

            @Override
            public void onFailure(Throwable e) {
                got[0] = e;
            }
        });
        LoopbackServer.waitOnMainLooper(() -> got[0] != null);
        assertTrue(String.valueOf(got[0]), got[0] instanceof BaseData);
        return (D) got[0];
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so callbacks delivered
     * there can run. It returns without failing on timeout and idles once more so work posted at
     * the last moment also runs.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS code the server wrote to its log for the number. */
    private String smsCode(String mobile) {
        String code = null;
        // The pattern needs this number, then any text, then the code label and six digits. The
        // last matching line wins, so a code sent later replaces an earlier one.
        Pattern p = Pattern.compile("SMS to " + mobile + " .*验证码 (\\d{6})");
        for (String line : server.log().lines()) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        // assertNotEquals with null fails the test when no log line matched.
        assertNotEquals(null, code);
        return code;
    }
}
