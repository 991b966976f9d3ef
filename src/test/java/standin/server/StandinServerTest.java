package standin.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dordator.core.base.AppSettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server over plain HTTP, as the two clients speak to it: bspace posts the param bean
 * AES-encrypted in "en" and reads an encrypted answer; spaceagent posts signed form fields.
 */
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
    public void bspaceRegistersWithTheLoggedCodeAndLogsInByPassword() throws Exception {
        JsonObject code = bspace("/business/index.php/Getcode/index/", "mobile", "13900000001");
        assertEquals(1, code.get("ret").getAsInt());
        String sms = smsCode("13900000001");

        JsonObject wrongCode = bspace("/business/index.php/Register/index/", "mobile", "13900000001", "pwd", "secret1",
                "code", sms.equals("000000") ? "111111" : "000000", "scode", code.get("scode").getAsString());
        assertEquals(-1, wrongCode.get("ret").getAsInt());

        JsonObject reg = bspace("/business/index.php/Register/index/", "mobile", "13900000001", "pwd", "secret1",
                "code", sms, "scode", code.get("scode").getAsString());
        assertEquals(1, reg.get("ret").getAsInt());
        String uid = reg.getAsJsonObject("userinfo").get("uid").getAsString();
        assertEquals("该手机号已注册", bspace("/business/index.php/Getcode/index/", "mobile", "13900000001").get("msg").getAsString());

        JsonObject login = bspace("/business/index.php/Login/index/", "mobile", "13900000001", "pwd", "secret1");
        assertEquals(1, login.get("ret").getAsInt());
        assertEquals(uid, login.get("uid").getAsString());
        assertTrue(login.get("token").getAsString().length() > 10);

        JsonObject wrong = bspace("/business/index.php/Login/index/", "mobile", "13900000001", "pwd", "secret2");
        assertEquals(-1, wrong.get("ret").getAsInt());
        assertEquals("密码错误", wrong.get("msg").getAsString());
    }

    @Test
    public void spaceagentRegistersSignedAndTheAccountServesBothHalves() throws Exception {
        assertEquals(0, dordator("/index/LoginRegister/sendCode/", null, null, "mobile", "13900000002", "codeFrom", "2")
                .get("code").getAsInt());
        String md5 = Store.md5("pass22");
        JsonObject reg = dordator("/index/LoginRegister/Register", null, null, "usertype", "2", "mobile", "13900000002",
                "code", smsCode("13900000002"), "password", md5, "rpassword", md5, "type", "1", "geId", "");
        assertEquals(0, reg.get("code").getAsInt());
        String uid = reg.getAsJsonObject("data").get("bid").getAsString();

        // the path as index.php/index/... with a trailing slash is the same endpoint
        JsonObject login = dordator("/index.php/index/LoginRegister/login/", null, null, "type", "2",
                "mobile", "13900000002", "param", md5, "geId", "");
        assertEquals(0, login.get("code").getAsInt());
        assertEquals(uid, login.getAsJsonObject("data").get("bid").getAsString());

        JsonObject wrong = dordator("index/LoginRegister/login", null, null, "type", "2", "mobile", "13900000002",
                "param", Store.md5("other"), "geId", "");
        assertEquals(-1, wrong.get("code").getAsInt());
        assertEquals("密码错误", wrong.get("message").getAsString());

        // the same account logs in on the bspace side with the password as typed
        assertEquals(1, bspace("/business/index.php/Login/index/", "mobile", "13900000002", "pwd", "pass22").get("ret").getAsInt());

        // a form whose signature does not match its fields is refused
        Map<String, String> form = signedForm(null, null, "type", "2", "mobile", "13900000002", "param", md5, "geId", "");
        form.put("param", Store.md5("tampered"));
        assertEquals("签名错误", post("/index/LoginRegister/login", form).get("message").getAsString());
    }

    @Test
    public void staleAndUnknownTokensGetTheForcedLogoutAnswers() throws Exception {
        String uid = registerBspace("13900000003", "pw3");
        String first = bspace("/business/index.php/Login/index/", "mobile", "13900000003", "pwd", "pw3").get("token").getAsString();
        String second = bspace("/business/index.php/Login/index/", "mobile", "13900000003", "pwd", "pw3").get("token").getAsString();

        assertEquals(1, bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", second, "page", 1).get("ret").getAsInt());
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", first, "page", 1).get("ret").getAsInt());
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", "-1", "token", "0", "page", 1).get("ret").getAsInt());

        String md5 = Store.md5("pw3");
        assertEquals(2004, dordator("index/Customercenter/changepw", uid, first, "old", md5, "new1", md5, "new2", md5).get("code").getAsInt());
        assertEquals(2006, dordator("index/Customercenter/changepw", uid, "feedfeed", "old", md5, "new1", md5, "new2", md5).get("code").getAsInt());
        assertEquals(2005, dordator("index/Customercenter/changepw", "0", null, "old", md5, "new1", md5, "new2", md5).get("code").getAsInt());

        assertEquals(0, dordator("index/LoginRegister/logOut", uid, second).get("code").getAsInt());
        assertEquals(2003, dordator("index/Customercenter/changepw", uid, second, "old", md5, "new1", md5, "new2", md5).get("code").getAsInt());
    }

    @Test
    public void passwordsChangeWithTheOldOneAndResetWithACode() throws Exception {
        String uid = registerBspace("13900000004", "old4");
        String token = bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "old4").get("token").getAsString();

        assertEquals("原密码错误", bspace("/business/index.php/Myresetpwd/index/", "uid", uid, "token", token,
                "oldpwd", "nope", "pwd", "new4").get("msg").getAsString());
        assertEquals(1, bspace("/business/index.php/Myresetpwd/index/", "uid", uid, "token", token,
                "oldpwd", "old4", "pwd", "new4").get("ret").getAsInt());
        assertEquals(1, bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "new4").get("ret").getAsInt());
        String live = bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "new4").get("token").getAsString();

        JsonObject code = bspace("/business/index.php/Getcode/index/", "mobile", "13900000004", "act", "find");
        assertEquals(1, bspace("/business/index.php/Myresetpwd/updatePwdForForget/", "mobile", "13900000004", "pwd", "reset4",
                "code", smsCode("13900000004"), "scode", code.get("scode").getAsString()).get("ret").getAsInt());
        // a reset ends every session
        assertEquals(-10, bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", live, "page", 1).get("ret").getAsInt());
        assertEquals(-1, bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "new4").get("ret").getAsInt());
        assertEquals(1, bspace("/business/index.php/Login/index/", "mobile", "13900000004", "pwd", "reset4").get("ret").getAsInt());
    }

    @Test
    public void aReleasedListingComesBackFromListSearchAndDetailWithItsPhoto() throws Exception {
        String uid = registerBspace("13900000005", "pw5");
        String token = bspace("/business/index.php/Login/index/", "mobile", "13900000005", "pwd", "pw5").get("token").getAsString();

        JsonObject released = bspace("/business/index.php/Kjadd/index/", "uid", uid, "token", token, "typeid", 2,
                "projectid", 1001, "title", "整层出租", "area", 320.5, "price", 6.5, "priceunit", 1, "roomnumber", "1801");
        assertEquals(1, released.get("ret").getAsInt());
        String kjid = released.get("kjid").getAsString();
        bspace("/business/index.php/Kjadd/index/", "uid", uid, "token", token, "typeid", 2, "projectid", 1002, "title", "小面积");

        JsonObject mine = bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", token, "typeid", 2, "tid", 1, "page", 1);
        assertEquals(2, mine.get("count").getAsInt());
        JsonObject found = bspace("/business/index.php/Mykjlist/index/", "uid", uid, "token", token, "typeid", 2, "tid", 1,
                "kw", "国贸", "page", 1);
        assertEquals(1, found.get("count").getAsInt());
        assertEquals(kjid, found.getAsJsonArray("body").get(0).getAsJsonObject().get("id").getAsString());

        // the photo goes up with the kjid and uptime of the release answer (plain JSON answer)
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        JsonObject up = multipart("/business/index.php/Upkjpic/index/", photo, "a.jpg",
                "kjid", kjid, "uptime", released.get("uptime").getAsString());
        assertEquals(1, up.get("ret").getAsInt());

        JsonObject detail = bspace("/business/index.php/Xzldetail/index/", "kjid", kjid);
        JsonObject body = detail.getAsJsonObject("body");
        assertEquals("整层出租", body.get("title").getAsString());
        assertEquals("国贸示例大厦", body.get("pjtitle").getAsString());
        assertEquals(uid, body.get("uid").getAsString());
        assertArrayEquals(photo, get(UploadEndpoints.UPLOADS + body.get("litpic").getAsString()));

        // only the owner edits it
        String other = registerBspace("13900000006", "pw6");
        String otherToken = bspace("/business/index.php/Login/index/", "mobile", "13900000006", "pwd", "pw6").get("token").getAsString();
        assertEquals(-1, bspace("/business/index.php/Kjadd/index/", "uid", other, "token", otherToken, "typeid", 2, "kjid", kjid,
                "title", "x").get("ret").getAsInt());
        assertEquals(1, bspace("/business/index.php/Kjadd/index/", "uid", uid, "token", token, "typeid", 2, "kjid", kjid,
                "title", "整层出租（已降价）").get("ret").getAsInt());
        assertEquals("整层出租（已降价）", bspace("/business/index.php/Kjdetail/index/", "kjid", kjid)
                .getAsJsonObject("body").get("title").getAsString());
    }

    @Test
    public void referenceDataComesFromTheDataFileInEachDialectsShape() throws Exception {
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
        JsonObject refused = multipart("/image/public/index.php/index/uploads/handle", png, "a.bmp",
                "take_name", "file", "ext", "jpg,png,gif", "size", "100000");
        assertEquals(0, refused.get("status").getAsInt());

        JsonObject up = multipart("/image/public/index.php/index/uploads/handle", png, "a.png",
                "take_name", "file", "ext", "jpg,png,gif", "mark", "/sdcard/a.png", "size", "100000");
        assertEquals(1, up.get("status").getAsInt());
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

    /** A bspace request: the bean's JSON encrypted in "en"; the answer decrypted. */
    private JsonObject bspace(String path, Object... bean) throws Exception {
        JsonObject o = Json.object(bean);
        if (!o.has("uid")) {
            o.addProperty("uid", "-1");
            o.addProperty("token", "0");
        }
        o.addProperty("mobile_source", "android");
        o.addProperty("editionNumber", "1");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("en", aes(Cipher.ENCRYPT_MODE, o.toString()));
        return Json.parse(aes(Cipher.DECRYPT_MODE, new String(send("POST", path,
                "application/x-www-form-urlencoded; charset=UTF-8", formBody(form)), StandardCharsets.UTF_8))).getAsJsonObject();
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(AppSettings.get("app.aes.key", "").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AppSettings.get("app.aes.iv", "").getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getMimeEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** A spaceagent request: the fields plus CommonParams' common fields and sign. */
    private JsonObject dordator(String path, String uid, String token, String... fields) throws Exception {
        return post(path, signedForm(uid, token, fields));
    }

    private static Map<String, String> signedForm(String uid, String token, String... fields) {
        Map<String, String> form = new TreeMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        String id = uid == null ? "0" : uid;
        form.put("source", "android");
        form.put("clienttype", "1");
        form.put("version", "1.0");
        form.put("user_id", id);
        form.put("userId", id);
        form.put("uid", id);
        form.put("bid", id);
        if (token != null) {
            form.put("token", token);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        form.put("sign", Store.md5((sb + "SIGN_KEY_PLACEHOLDER").toUpperCase()));
        return form;
    }

    private JsonObject post(String path, Map<String, String> form) throws Exception {
        return Json.parse(new String(send("POST", path, "application/x-www-form-urlencoded", formBody(form)),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject multipart(String path, byte[] file, String fileName, String... fields) throws Exception {
        String boundary = "b0undary";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                    + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(file);
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return Json.parse(new String(send("POST", path, "multipart/form-data; boundary=" + boundary, out.toByteArray()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private byte[] get(String path) throws Exception {
        return send("GET", path, null, null);
    }

    private static byte[] formBody(Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] send(String method, String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + (path.startsWith("/") ? "" : "/") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
