/*
 * Stand-in API server (not part of the app): the endpoint registry. Each area of the app has its
 * own file of endpoints (AccountEndpoints, ListingEndpoints, ...) that registers its paths here;
 * Endpoints.registerAll lists the area files. Paths are written as the app's code writes them
 * (bspace: Bspace.API + "/Login/index/"; spaceagent: "index/LoginRegister/login"); case, slashes,
 * stray spaces and the "/index.php/index/" spelling do not matter.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Registry {

    /** One endpoint: the answer it computes from the call. */
    public interface Endpoint {
        JsonObject answer(Call call) throws Exception;
    }

    /** A web page the app opens in its browser screens: answered to a GET with HTML (null: no such page). */
    public interface Page {
        String html(Call call) throws Exception;
    }

    /** The two ways the app talks to its servers. */
    public enum Dialect { BSPACE, DORDATOR }

    /** Who may call: anyone (the token is not looked at), anyone whose token (if sent) is live, or a logged-in user. */
    public enum Access { PUBLIC, OPTIONAL, LOGIN }

    static final class Entry {
        final Dialect dialect;
        final String path;
        final Access access;
        /** bspace: answered as plain JSON instead of encrypted; spaceagent: no request signature. */
        final boolean plain;
        final Endpoint endpoint;

        Entry(Dialect dialect, String path, Access access, boolean plain, Endpoint endpoint) {
            this.dialect = dialect;
            this.path = path;
            this.access = access;
            this.plain = plain;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();

    /** A bspace endpoint: the field "en" holds the encrypted param bean, the answer is encrypted. */
    public void bspace(String path, Access access, Endpoint endpoint) {
        add(new Entry(Dialect.BSPACE, normalize(path), access, false, endpoint));
    }

    /** A bspace endpoint answered in plain JSON: the version check and the multipart uploads. */
    public void bspacePlain(String path, Access access, Endpoint endpoint) {
        add(new Entry(Dialect.BSPACE, normalize(path), access, true, endpoint));
    }

    /** A spaceagent (modelb/modelc Retrofit) endpoint: signed form fields, answered with BaseData. */
    public void dordator(String path, Access access, Endpoint endpoint) {
        add(new Entry(Dialect.DORDATOR, normalize(path), access, false, endpoint));
    }

    /** A spaceagent-side endpoint that takes no signature (the picture host). */
    public void dordatorUnsigned(String path, Access access, Endpoint endpoint) {
        add(new Entry(Dialect.DORDATOR, normalize(path), access, true, endpoint));
    }

    private void add(Entry e) {
        String key = e.dialect + " " + e.path;
        if (entries.containsKey(key)) {
            throw new IllegalStateException("endpoint registered twice: " + key);
        }
        entries.put(key, e);
    }

    /** A web page (GET; the fields are the query's). */
    public void page(String path, Page page) {
        String key = normalize(path);
        if (pages.containsKey(key)) {
            throw new IllegalStateException("page registered twice: " + key);
        }
        pages.put(key, page);
    }

    /**
     * A web page whose link ends in its argument (GET path/7 for this path; the page reads the
     * last segment of its call's path).
     */
    public void pageWithArgument(String path, Page page) {
        page(normalize(path) + "/*", page);
    }

    Page findPage(String normalizedPath) {
        Page page = pages.get(normalizedPath);
        int slash = normalizedPath.lastIndexOf('/');
        return page != null || slash <= 0 ? page : pages.get(normalizedPath.substring(0, slash) + "/*");
    }

    Entry find(Dialect dialect, String normalizedPath) {
        return entries.get(dialect + " " + normalizedPath);
    }

    /**
     * The form a path is looked up in: decoded, without blanks, lower case, single slashes, no
     * trailing slash; "/index.php/index/..." as "/index/...", and the env-switch bases
     * ("/kjjbusiness/index.php", ...) as the default ones.
     */
    public static String normalize(String path) {
        String p = path;
        if (p.contains("%")) {
            p = URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        p = p.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
        p = "/" + p;
        p = p.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.startsWith("/index.php/index/") || p.equals("/index.php/index")) {
            p = p.substring("/index.php".length());
        }
        p = replacePrefix(p, "/kjjbusinesscrm/index.php", "/businesscrm/index.php");
        p = replacePrefix(p, "/kjjbusiness/index.php", "/business/index.php");
        p = replacePrefix(p, "/kjjapp/index.php", "/app/index.php");
        return p;
    }

    private static String replacePrefix(String p, String from, String to) {
        if (p.equals(from) || p.startsWith(from + "/")) {
            return to + p.substring(from.length());
        }
        return p;
    }
}
