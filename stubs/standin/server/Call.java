/*
 * Stand-in API server (not part of the app): one request as an endpoint sees it: the fields the
 * app sent (bspace: the decrypted param bean; spaceagent: the form fields; uploads: the text
 * parts), the uploaded files, and the account whose token came with it.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Call {

    /** Fields every request carries for the session, not part of what the user entered. */
    private static final String[] BSPACE_SESSION_FIELDS = {"uid", "token", "mobile_source", "mobileSource",
            "editionNumber", "EditionNumber"};
    private static final String[] DORDATOR_SESSION_FIELDS = Dordator.COMMON_FIELDS;

    public final Registry.Dialect dialect;
    public final String path;
    private final JsonObject params;
    private final List<Multipart.Part> files;
    private final StandinServer server;
    Store.Account account;
    Store.Session session;

    Call(Registry.Dialect dialect, String path, JsonObject params, List<Multipart.Part> files, StandinServer server) {
        this.dialect = dialect;
        this.path = path;
        this.params = params;
        this.files = files;
        this.server = server;
    }

    /** "http://127.0.0.1:port" of this server, for the links an answer carries. */
    public String baseUrl() {
        return server.baseUrl();
    }

    public Store store() {
        return server.store();
    }

    public ReferenceData data() {
        return server.data();
    }

    public ServerLog log() {
        return server.log();
    }

    /** The logged-in account (null when the request carried no live token). */
    public Store.Account account() {
        return account;
    }

    public Store.Session session() {
        return session;
    }

    /** A field as text, "" when it was not sent. */
    public String str(String name) {
        return Json.text(params, name);
    }

    /** A field as a whole number, or the default when it was not sent or is no number. */
    public int num(String name, int defaultValue) {
        String s = str(name).trim();
        if (s.isEmpty()) {
            return defaultValue;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean has(String name) {
        return params.has(name) && !params.get(name).isJsonNull();
    }

    /** A copy of all fields sent. */
    public JsonObject params() {
        return Json.copy(params);
    }

    /** A copy of the fields the user entered: without the session fields and the given ones. */
    public JsonObject fieldsExcept(String... names) {
        JsonObject o = params();
        for (String s : dialect == Registry.Dialect.BSPACE ? BSPACE_SESSION_FIELDS : DORDATOR_SESSION_FIELDS) {
            o.remove(s);
        }
        for (String s : names) {
            o.remove(s);
        }
        return o;
    }

    /** The uploaded files, in the order sent. */
    public List<Multipart.Part> files() {
        return new ArrayList<>(files);
    }

    /** The uploaded file sent under this part name, or null. */
    public Multipart.Part file(String partName) {
        for (Multipart.Part p : files) {
            if (p.name.equals(partName)) {
                return p;
            }
        }
        return null;
    }
}
