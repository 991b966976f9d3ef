/*
 * Stand-in API server (not part of the app): a small working replacement for the app's servers,
 * which cannot be had (their addresses in the code are placeholders). It listens on 127.0.0.1
 * only, speaks both dialects of the app (Bspace, Dordator), keeps what the app posts (Store) and
 * answers from that and from a small reference data file (ReferenceData). The endpoints of each
 * area of the app are in their own file, listed in Endpoints.
 *
 * Start it beside the program:  java -cp <class path of the build> standin.server.StandinServer [port]
 * (port 0 or none: a free port; the address it listens on is printed). Tests start it in-process
 * with StandinServer.start(0).
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandinServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Registry registry = new Registry();
    private final Store store = new Store();
    private final ReferenceData data = ReferenceData.load();
    private final ServerLog log = new ServerLog();

    private StandinServer(int port) throws IOException {
        Endpoints.registerAll(registry);
        // loopback only: nothing on another address ever reaches it
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the port (0: a free one). */
    public static StandinServer start(int port) throws IOException {
        StandinServer s = new StandinServer(port);
        s.http.start();
        s.log.info("listening on " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 0;
        start(port);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port — what the setting app.server points the app at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public ReferenceData data() {
        return data;
    }

    public ServerLog log() {
        return log;
    }

    // ---- one request -------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, rawPath);
            } else if ("POST".equals(ex.getRequestMethod())) {
                servePost(ex, rawPath);
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            log.info("error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rawPath) throws Exception {
        Registry.Page page = registry.findPage(Registry.normalize(rawPath));
        if (page != null) {
            JsonObject fields = new JsonObject();
            readForm(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), fields);
            String html = page.html(new Call(null, Registry.normalize(rawPath), fields, new ArrayList<>(), this));
            log.info("GET " + rawPath + " " + Json.write(fields) + (html == null ? " -> 404" : " -> page"));
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                    html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] content = store.file(rawPath);
        log.info("GET " + rawPath + (content == null ? " -> 404" : " -> " + content.length + " bytes"));
        if (content == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            String lower = rawPath.toLowerCase();
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
            send(ex, 200, type, content);
        }
    }

    private void servePost(HttpExchange ex, String rawPath) throws Exception {
        String path = Registry.normalize(rawPath);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        JsonObject fields = new JsonObject();
        List<Multipart.Part> files = new ArrayList<>();
        boolean multipart = Multipart.isMultipart(contentType);
        if (multipart) {
            for (Multipart.Part p : Multipart.parse(contentType, body)) {
                if (p.isFile()) {
                    files.add(p);
                } else {
                    fields.addProperty(p.name, p.text());
                }
            }
        } else {
            readForm(new String(body, StandardCharsets.ISO_8859_1), fields);
        }

        Registry.Entry entry;
        JsonObject params;
        if (fields.has("en") && (entry = registry.find(Registry.Dialect.BSPACE, path)) != null) {
            try {
                params = Json.parse(Bspace.decrypt(Json.text(fields, "en"))).getAsJsonObject();
            } catch (Exception e) {
                log.info("POST " + rawPath + " [bspace] field en does not decrypt: " + e);
                answer(ex, entry, Bspace.fail("参数错误"));
                return;
            }
        } else if ((entry = registry.find(Registry.Dialect.DORDATOR, path)) != null
                || (entry = registry.find(Registry.Dialect.BSPACE, path)) != null) {
            // an ApiRequest made without a param bean (the city list) posts an empty form
            if (entry.dialect == Registry.Dialect.BSPACE && !entry.plain && (fields.size() > 0 || multipart)) {
                log.info("POST " + rawPath + " [bspace] without the field en");
                answer(ex, entry, Bspace.fail("参数错误"));
                return;
            }
            params = fields;
        } else {
            log.info("POST " + rawPath + " -> 404: no endpoint (fields " + describe(fields, files) + ")");
            send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + rawPath).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String dialect = entry.dialect == Registry.Dialect.BSPACE ? "bspace" : "spaceagent";
        log.info("POST " + rawPath + " [" + dialect + "] " + describe(params, files));

        Call call = new Call(entry.dialect, path, params, files, this);
        JsonObject refusal = admit(entry, call, multipart);
        JsonObject answer = refusal != null ? refusal : entry.endpoint.answer(call);
        answer(ex, entry, answer);
    }

    /** The signature and token checks; null when the call may go on. */
    private JsonObject admit(Registry.Entry entry, Call call, boolean multipart) {
        boolean bspace = entry.dialect == Registry.Dialect.BSPACE;
        if (!bspace && !entry.plain && !Dordator.signOk(call.params(), multipart)) {
            return Dordator.fail("签名错误");
        }
        if (entry.access == Registry.Access.PUBLIC) {
            return null;
        }
        String token = call.str("token");
        String uid = bspace ? call.str("uid") : (call.has("user_id") ? call.str("user_id") : call.str("uid"));
        if (bspace && ("0".equals(token) || "-1".equals(uid))) {
            token = "";
        }
        Store.Check check = store.check(token, uid);
        if (check.auth == Store.Auth.OK) {
            call.account = check.account;
            call.session = check.session;
            return null;
        }
        if (check.auth == Store.Auth.NONE && entry.access == Registry.Access.OPTIONAL) {
            return null;
        }
        log.info("token refused: " + check.auth);
        return bspace ? Bspace.forcedLogout(check.auth) : Dordator.forcedLogout(check.auth);
    }

    private void answer(HttpExchange ex, Registry.Entry entry, JsonObject answer) throws Exception {
        String json = Json.write(answer);
        log.info("  -> " + json);
        if (entry.dialect == Registry.Dialect.BSPACE && !entry.plain) {
            send(ex, 200, "text/html; charset=utf-8", Bspace.encrypt(json).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void readForm(String body, JsonObject into) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.addProperty(name, value);
        }
    }

    private static String describe(JsonObject params, List<Multipart.Part> files) {
        StringBuilder sb = new StringBuilder(Json.write(params));
        for (Multipart.Part p : files) {
            sb.append(" file ").append(p.name).append('=').append(p.fileName).append(" (").append(p.content.length).append(" bytes)");
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(content);
            }
        }
    }
}
