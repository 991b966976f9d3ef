/*
 * Stand-in API server (not part of the app): the spaceagent dialect (com.dordator.modelb / modelc
 * Retrofit APIs through com.dordator.core.net.ParamsInterceptor). A request is a form POST (or a
 * multipart upload) of the endpoint's fields plus the common fields of CommonParams (source,
 * clienttype, version, user_id, userId, uid, bid = the stored uid, token when logged in) and
 * "sign" (com.dordator.core.utils.SignUtil). The answer is BaseData {code, message, data, page};
 * code 0 is success, -1 a refusal shown as a toast, 2003-2006 send the user to log in again
 * (housing.common.utils.DialogUtils.handleErrorCode).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Dordator {

    /** The key both CommonParams pass to SignUtil.signParams. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /** The fields CommonParams adds to every request (besides sign). */
    static final String[] COMMON_FIELDS = {"source", "clienttype", "version", "user_id", "userId", "uid", "bid", "token", "sign"};

    public static final int OK = 0;
    public static final int FAILURE = -1;
    public static final int TOKEN_EXPIRED = 2003;
    public static final int OTHER_DEVICE = 2004;
    public static final int LOGIN_REQUIRED = 2005;
    public static final int LOGIN_UNKNOWN = 2006;

    /** Page size when the request names none. */
    public static final int PAGE_SIZE = 10;

    private Dordator() {
    }

    public static JsonObject ok(JsonElement data) {
        return ok("success", data);
    }

    public static JsonObject ok(String message, JsonElement data) {
        return Json.object("code", OK, "message", message, "data", data == null ? JsonNull.INSTANCE : data);
    }

    public static JsonObject fail(int code, String message) {
        return Json.object("code", code, "message", message, "data", JsonNull.INSTANCE);
    }

    public static JsonObject fail(String message) {
        return fail(FAILURE, message);
    }

    /** A successful list answer: data is the page's items, page the paging entity. */
    public static JsonObject paged(Records.Page page) {
        JsonObject o = ok(Json.array(page.items));
        o.add("page", Json.object("total", page.count, "pageSize", String.valueOf(page.pageSize),
                "currentPage", page.page, "pageCount", page.pages, "column", ""));
        return o;
    }

    /** The page a list request asks for (currentPage, current or page, from 1). */
    public static int page(Call call) {
        return Math.max(1, call.num("currentPage", call.num("current", call.num("page", 1))));
    }

    public static int pageSize(Call call) {
        int size = call.num("pageSize", PAGE_SIZE);
        return size > 0 ? size : PAGE_SIZE;
    }

    static JsonObject forcedLogout(Store.Auth auth) {
        switch (auth) {
            case NONE:
                return fail(LOGIN_REQUIRED, "请先登录");
            case REPLACED:
                return fail(OTHER_DEVICE, "您的账号已在其他设备登录");
            case EXPIRED:
                return fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
            default:
                return fail(LOGIN_UNKNOWN, "登录信息无效，请重新登录");
        }
    }

    /**
     * Whether "sign" is SignUtil's signature: md5 of the upper-cased concatenation of key+value over
     * the fields sorted by name, followed by the key. A form is signed over all its fields; an
     * upload only over the common fields (ParamsInterceptor signs getExtraParams(null) there).
     */
    static boolean signOk(JsonObject fields, boolean multipart) {
        String sign = Json.text(fields, "sign");
        if (sign.isEmpty()) {
            return false;
        }
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("sign") && (!multipart || isCommon(e.getKey()))) {
                sorted.put(e.getKey(), Json.text(fields, e.getKey()));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        sb.append(SIGN_KEY);
        return Store.md5(sb.toString().toUpperCase(Locale.ROOT)).equalsIgnoreCase(sign);
    }

    private static boolean isCommon(String name) {
        for (String s : COMMON_FIELDS) {
            if (s.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
