/*
 * Stand-in API server (not part of the app): the bspace dialect (com.cytarex.bspace.http.ApiRequest).
 * A request is a form POST with one field "en": the param bean as JSON, AES/CBC/PKCS5Padding with
 * the key and IV of the settings app.aes.key / app.aes.iv (read through AppSettings, as the app
 * reads them), Base64. The answer is the flat result JSON {ret, msg, body, count, page, pagesize,
 * pages, ...} encrypted the same way; ret 1 is success, -10 makes the app log the user out.
 */
package standin.server;

import com.dordator.core.base.AppSettings;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Bspace {

    /** The bases of AppConstants (apiBaseUrl, crmBaseUrl, indexUrl, the avatar and project uploads), as paths. */
    public static final String API = "/business/index.php";
    public static final String CRM = "/businesscrm/index.php";
    public static final String INDEX = "/index";
    public static final String APP = "/app/index.php";
    public static final String WEBAPI = "/WebApi";

    /** ret of a successful answer. */
    public static final int OK = 1;
    /** ret that makes ApiRequest post the forced-logout event. */
    public static final int FORCED_LOGOUT = -10;

    /** Page size when the request names none (AppConstants.pageSize). */
    public static final int PAGE_SIZE = 20;

    private Bspace() {
    }

    public static JsonObject ok(String msg) {
        return Json.object("ret", OK, "msg", msg);
    }

    public static JsonObject fail(int ret, String msg) {
        return Json.object("ret", ret, "msg", msg);
    }

    public static JsonObject fail(String msg) {
        return fail(-1, msg);
    }

    /** A successful list answer: body plus the paging fields. */
    public static JsonObject paged(String msg, Records.Page page) {
        JsonObject o = ok(msg);
        o.add("body", Json.array(page.items));
        o.addProperty("count", page.count);
        o.addProperty("page", page.page);
        o.addProperty("pagesize", page.pageSize);
        o.addProperty("pages", page.pages);
        return o;
    }

    /** The page a list request asks for (field "page", from 1). */
    public static int page(Call call) {
        return Math.max(1, call.num("page", 1));
    }

    public static int pageSize(Call call) {
        int size = call.num("pagesize", call.num("pageSize", PAGE_SIZE));
        return size > 0 ? size : PAGE_SIZE;
    }

    static JsonObject forcedLogout(Store.Auth auth) {
        switch (auth) {
            case NONE:
                return fail(FORCED_LOGOUT, "请先登录");
            case REPLACED:
                return fail(FORCED_LOGOUT, "您的账号已在其他设备登录，请重新登录");
            case EXPIRED:
                return fail(FORCED_LOGOUT, "登录已过期，请重新登录");
            default:
                return fail(FORCED_LOGOUT, "登录信息无效，请重新登录");
        }
    }

    public static String encrypt(String clear) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        return Base64.getEncoder().encodeToString(cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = AppSettings.get("app.aes.key", "").getBytes(StandardCharsets.UTF_8);
        byte[] iv = AppSettings.get("app.aes.iv", "").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
