/*
 * Checks StandinServer's rules directly over HTTP with OkHttp, through helpers that build each
 * dialect's request by hand. The bspace helper adds default fields, encrypts the JSON bean with
 * CryptoUtils into "en" and decrypts the reply. The dordator helper posts form fields through a
 * client whose interceptor adds common fields and a sign. Each test starts a fresh server on a
 * free port and creates its own accounts. Registering needs the scode from a code request plus the
 * SMS code read from the server log, and later calls pass the token returned by a login.
 */
package standin.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dordator.core.net.HttpClientFactory;
import com.dordator.core.net.ParamsInterceptor;
import com.dordator.core.utils.CryptoUtils;
import com.dordator.core.utils.SignUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The stand-in server's own rules over HTTP, as the two clients speak to it: bspace posts the param
 * bean encrypted by CryptoUtils in "en" and reads an encrypted answer; spaceagent posts form fields
 * to which ParamsInterceptor adds the common fields and SignUtil's sign. (Registering, logging in,
 * a listing's round trip and the forced logout through the app's own request classes are in
 * AppAgainstStandinServerTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StandinServerTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = StandinServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFormWhoseSignDoesNotMatchIsRefusedAndPathSpellingsMeetOneEndpoint() throws Exception {
        String md5 = Store.md5("pass22");
        // The sign is computed over an empty map while real fields are sent, and the plain client
        // adds nothing, so the sign cannot match these fields.
        RequestBody tampered = new FormBody.Builder().add("type", "2").add("mobile", "13900000002").add("param", md5)
                .add("uid", "0").add("sign", SignUtil.signParams(new HashMap<>(), "SIGN_KEY_PLACEHOLDER")).build();
        assertEquals("签名错误", Json.parse(call(plainClient(), "/index/LoginRegister/login", tampered)).getAsJsonObject()
                .get("message").getAsString());

        // index.php/index/... with a trailing slash is the login endpoint; so is the bspace env switch's base
        assertEquals("该账号未注册", dordator("/index.php/index/LoginRegister/login/", null, null, "type", "2",
                "mobile", "13900000002", "param", md5, "geId", "").get("message").getAsString());
        assertEquals("该账号不存在", bspace("/kjjbusiness/index.php/Login/index", "mobile", "13900000002", "pwd", "pass22")
                .get("msg").getAsString());
    }

    @Test
    public void unknownAndLoggedOutTokensGetTheirOwnForcedLogoutCodes() throws Exception {
        // Registering returns the uid, and logging in returns the token that later calls pass.
        String uid = registerBspace("13900000003", "pw3");
        String token = bspace("/business/index.php/Login/index/", "mobile", "13900000003", "pwd", "pw3").get("token").getAsString();
        // The spaceagent endpoints take the md5 of the password, computed here with Store.md5.
        String md5 = Store.md5("pw3");

        // "feedfeed" is a token the server never issued: spaceagent answers 2006 and bspace
        // answers -10.
        assertEquals(2006, dordator("index/Customercenter/changepw", uid, "feedfeed", "old", md5, "new1", md5, "new2", md5).get("code").getAsInt());
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", "feedfeed", "page", 1).get("ret").getAsInt());
        // a live token of another account is refused too
        String other = registerBspace("13900000007", "pw7");
        // The token is live but belongs to another uid, and bspace still answers -10.
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", other, "token", token, "page", 1).get("ret").getAsInt());

        // After logout through spaceagent, the same token gets 2003 there and still -10 on bspace.
        assertEquals(0, dordator("index/LoginRegister/logOut", uid, token).get("code").getAsInt());
        assertEquals(2003, dordator("index/Customercenter/changepw", uid, token, "old", md5, "new1", md5, "new2", md5).get("code").getAsInt());
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", token, "page", 1).get("ret").getAsInt());
    }

    @Test
    public void passwordsChangeWithTheOldOneAndResetWithACode() throws Exception {
        String uid = registerBspace("13900000004", "old4");
        String token = bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "old4").get("token").getAsString();

        // The old password must match before the new one is taken.
        assertEquals("原密码错误", bspace("/business/index.php/Myresetpwd/index/", "uid", uid, "token", token,
                "oldpwd", "nope", "pwd", "new4").get("msg").getAsString());
        assertEquals(1, bspace("/business/index.php/Myresetpwd/index/", "uid", uid, "token", token,
                "oldpwd", "old4", "pwd", "new4").get("ret").getAsInt());
        assertEquals(1, bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "new4").get("ret").getAsInt());
        // A fresh login after the change gives a token, kept to show that the reset ends it.
        String live = bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "new4").get("token").getAsString();

        // act "find" asks for a code for an existing number; its scode must go along with the
        // reset.
        JsonObject code = bspace("/business/index.php/Getcode/index/", "mobile", "13900000004", "act", "find");
        assertEquals(1, bspace("/business/index.php/Myresetpwd/updatePwdForForget/", "mobile", "13900000004", "pwd", "reset4",
                "code", smsCode("13900000004"), "scode", code.get("scode").getAsString()).get("ret").getAsInt());
        // a reset ends every session
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", live, "page", 1).get("ret").getAsInt());
        // After the reset, new4 is refused and only reset4 logs in.
        assertEquals(-1, bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "new4").get("ret").getAsInt());
        assertEquals(1, bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "reset4").get("ret").getAsInt());
    }

    @Test
    public void onlyTheOwnerEditsAListing() throws Exception {
        String uid = registerBspace("13900000005", "pw5");
        String token = bspace("/business/index.php/Login/index/", "mobile", "13900000005", "pwd", "pw5").get("token").getAsString();
        // Kjadd without a kjid creates a listing and answers with its id.
        String kjid = bspace("/business/index.php/Kjadd/index/", "uid", uid, "token", token, "typeid", 2,
                "projectid", 1001, "title", "整层出租").get("kjid").getAsString();

        String other = registerBspace("13900000006", "pw6");
        String otherToken = bspace("/business/index.php/Login/index/", "mobile", "13900000006", "pwd", "pw6").get("token").getAsString();
        // Kjadd with a kjid edits that listing. Another user's uid and token edit nothing and get
        // -1.
        assertEquals(-1, bspace("/business/index.php/Kjadd/index/", "uid", other, "token", otherToken, "typeid", 2, "kjid", kjid,
                "title", "x").get("ret").getAsInt());
        assertEquals(1, bspace("/business/index.php/Kjadd/index/", "uid", uid, "token", token, "typeid", 2, "kjid", kjid,
                "title", "整层出租（已降价）").get("ret").getAsInt());
        assertEquals("整层出租（已降价）", bspace("/business/index.php/Kjdetail/index/", "kjid", kjid)
                .getAsJsonObject("body").get("title").getAsString());
        // a copy (ifcopy 1) of it is a new listing of its own
        assertNotEquals(kjid, bspace("/business/index.php/Kjadd/index/", "uid", uid, "token", token, "typeid", 2, "kjid", kjid,
                "ifcopy", 1, "title", "副本").get("kjid").getAsString());
    }

    @Test
    public void referenceDataComesFromTheDataFileInEachDialectsShape() throws Exception {
        // The city is looked up by name; an unknown name gets ret -1.
        JsonObject pid = bspace("/business/index.php/Getpid/index/", "cityname", "北京市");
        assertEquals("52", pid.get("cityid").getAsString());
        JsonObject chaoyang = pid.getAsJsonArray("citydisinfo").get(0).getAsJsonObject();
        assertEquals("朝阳", chaoyang.get("disname").getAsString());
        assertEquals("国贸", chaoyang.getAsJsonArray("dissq").get(0).getAsJsonObject().get("sqname").getAsString());
        assertEquals(-1, bspace("/business/index.php/Getpid/index/", "cityname", "拉萨").get("ret").getAsInt());

        JsonObject condition = dordator("/index/Condition/getCommonListCondition", null, null, "cityId", "321", "typeId", "1",
                "cityTimestamp", "", "metroTimestamp", "").getAsJsonObject("data");
        assertEquals("浦东", condition.getAsJsonObject("city").getAsJsonArray("son").get(0).getAsJsonObject()
                .get("spacename").getAsString());
        assertEquals("2号线", condition.getAsJsonObject("metroInformation").getAsJsonArray("metro").get(0).getAsJsonObject()
                .get("metroName").getAsString());
    }

    @Test
    public void thePictureHostKeepsAnAllowedImageAndServesItBack() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 9};
        // The same bytes are refused as a.bmp and kept as a.png, so acceptance follows the file
        // name's extension against the ext list.
        JsonObject refused = multipart("/image/public/index.php/index/uploads/handle", png, "a.bmp",
                "take_name", "file", "ext", "jpg,png,gif", "size", "100000");
        assertEquals(0, refused.get("status").getAsInt());

        JsonObject up = multipart("/image/public/index.php/index/uploads/handle", png, "a.png",
                "take_name", "file", "ext", "jpg,png,gif", "mark", "/sdcard/a.png", "size", "100000");
        assertEquals(1, up.get("status").getAsInt());
        // mark comes back as sent. image is a path under UploadEndpoints.UPLOADS from which the
        // same bytes are served.
        assertEquals("/sdcard/a.png", up.getAsJsonObject("data").get("mark").getAsString());
        assertArrayEquals(png, get(UploadEndpoints.UPLOADS + up.getAsJsonObject("data").get("image").getAsString()));
    }

    // ---- the two clients ---------------------------------------------------------------------

    private String registerBspace(String mobile, String pwd) throws Exception {
        JsonObject code = bspace("/business/index.php/Getcode/index/", "mobile", mobile);
        return bspace("/business/index.php/Register/index/", "mobile", mobile, "pwd", pwd, "code", smsCode(mobile),
                "scode", code.get("scode").getAsString()).getAsJsonObject("userinfo").get("uid").getAsString();
    }

    /** The last SMS code the server logged for the number. */
    private String smsCode(String mobile) {
        String code = null;
        Pattern p = Pattern.compile("SMS to " + mobile + " .*验证码 (\\d{6})");
        for (String line : server.log().lines()) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        assertNotEquals(null, code);
        return code;
    }

    /** A bspace request as ApiRequest sends it: the bean's JSON through CryptoUtils in "en"; the answer decrypted. */
    private JsonObject bspace(String path, Object... bean) throws Exception {
        JsonObject o = Json.object(bean);
        // Without a uid from the caller, the bean is sent logged out with uid -1 and token 0.
        if (!o.has("uid")) {
            o.addProperty("uid", "-1");
            o.addProperty("token", "0");
        }
        // Every bean also carries the source and edition fields, added after the caller's values.
        o.addProperty("mobile_source", "android");
        o.addProperty("editionNumber", "1");
        RequestBody form = new FormBody.Builder().add("en", CryptoUtils.encrypt(o.toString())).build();
        return Json.parse(CryptoUtils.decrypt(call(plainClient(), path, form))).getAsJsonObject();
    }

    /** A spaceagent request: the fields, to which ParamsInterceptor adds the common fields and the sign. */
    private JsonObject dordator(String path, String uid, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are read as key, value pairs. The i + 1 bound drops an odd trailing field, so
        // ("a", "1", "b") sends only a=1.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return Json.parse(call(signingClient(uid, token), path, form.build())).getAsJsonObject();
    }

    private JsonObject multipart(String path, byte[] file, String fileName, String... fields) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        body.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // the picture host is reached through the signing client (as PictureApiClient), bspace uploads are not
        OkHttpClient client = path.startsWith("/image/") ? signingClient(null, null) : plainClient();
        return Json.parse(call(client, path, body.build())).getAsJsonObject();
    }

    /** The common fields as CommonParams gives them (uid "0" and no token when logged out). */
    private static OkHttpClient signingClient(String uid, String token) {
        // A null uid becomes "0" in all four id fields.
        String id = uid == null ? "0" : uid;
        return HttpClientFactory.createClient(new ParamsInterceptor() {
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getQueryParams() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getExtraParams(Map<String, String> request) {
                HashMap<String, String> params = new HashMap<>();
                params.put("source", "android");
                params.put("clienttype", "1");
                params.put("version", "1.0");
                params.put("user_id", id);
                params.put("userId", id);
                params.put("uid", id);
                params.put("bid", id);
                if (token != null) {
                    params.put("token", token);
                }
                // The sign covers the common fields plus the request's own fields, with request
                // values winning on equal keys. Only the common fields and the sign are returned
                // for the interceptor to add.
                HashMap<String, String> merged = new HashMap<>(params);
                if (request != null) {
                    merged.putAll(request);
                }
                params.put("sign", SignUtil.signParams(merged, "SIGN_KEY_PLACEHOLDER"));
                return params;
            }
        }, chain -> chain.proceed(chain.request()));
    }

    private static OkHttpClient plainClient() {
        return new OkHttpClient();
    }

    private String call(OkHttpClient client, String path, RequestBody body) throws Exception {
        // A slash is added when the path lacks one, so "index/..." and "/index/..." both work.
        Request request = new Request.Builder().url(server.baseUrl() + (path.startsWith("/") ? "" : "/") + path).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            // Every endpoint is expected to answer 200; refusals are read from the body, not the
            // status.
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private byte[] get(String path) throws Exception {
        try (Response response = plainClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
