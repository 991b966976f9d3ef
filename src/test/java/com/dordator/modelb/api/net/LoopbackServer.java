/*
 * Gives the network tests a real HTTP server on the loopback address and a way to rebuild the
 * app's request singletons against it. The server's single handler on "/" records each request's
 * path and decoded form fields in hits. It answers with the JSON set through answer for that path.
 * startAppAgainst drops six singleton fields, sets the app.server system property and runs the
 * Application's private initModelClients. Tests then make a call, wait for its result with
 * waitOnMainLooper and inspect hits.
 */
package com.dordator.modelb.api.net;

import com.dordator.core.base.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: an HTTP server on 127.0.0.1 (free port) that answers each path with a set body and
 * keeps the form fields of every request; and the app start pointed at it (the request singletons
 * of modelb/modelc are built again with app.server = this server, as the Application does at start).
 */
public class LoopbackServer {

    /** One request as the server got it. */
    public static class Hit {
        public final String path;
        /**
         * The map parseForm built, which cannot be modified; a field sent twice keeps its last
         * value.
         */
        public final Map<String, String> fields;

        Hit(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    private final HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence a concurrent map
     * here and a copy-on-write list for hits.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Hit> hits = new CopyOnWriteArrayList<>();

    public LoopbackServer() throws Exception {
        // Port 0 makes the system pick a free port, which host() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The hit is recorded before the answer is looked up, so requests to unknown paths are
            // counted too.
            hits.add(new Hit(path, parseForm(readAll(exchange.getRequestBody()))));
            String body = answers.get(path);
            // A path with no answer still gets status 200, with a JSON body whose code is -1, so
            // the client sees a failure in the answer rather than a transport error.
            byte[] bytes = (body == null ? "{\"code\":-1,\"message\":\"no such path\"}" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            // The exact byte length is sent, so the body goes out with a fixed length rather than
            // chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void answer(String path, String json) {
        answers.put(path, json);
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /**
     * The app's request globals built again against this server: the singletons that hold the host,
     * the databases and the stored user are dropped, then the Application's start-up step runs with
     * app.server set to this server.
     */
    public void startAppAgainstThisServer() throws Exception {
        startAppAgainst(host());
    }

    /** The same against any server on this machine, given as host:port (the stand-in server's, for one). */
    public static void startAppAgainst(String host) throws Exception {
        // Nulling each class's static instance field drops the cached singleton so the next access
        // builds it again; Class.forName or getDeclaredField throws if a name does not match the
        // app's code.
        for (String name : new String[]{"com.dordator.modelb.dao.HousingDbManager", "com.dordator.modelc.dao.SessionHolder",
                "com.dordator.modelb.api.net.ApiManager", "com.dordator.modelc.api.network.ApiManager",
                "com.dordator.modelb.constannts.PreferUserUtils", "com.dordator.modelc.storage.UserPrefs"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The property is set only around the start-up call, and the finally clears it even if
        // initModelClients throws, so it does not reach later code.
        System.setProperty("app.server", "http://" + host);
        try {
            // getDeclaredMethod with setAccessible reaches the private start-up step; invoke wraps
            // anything it throws in InvocationTargetException.
            Method start = BaseApplication.class.getDeclaredMethod("initModelClients");
            start.setAccessible(true);
            start.invoke(BaseApplication.getInstance());
        } finally {
            System.clearProperty("app.server");
        }
    }

    /** Runs the main looper until done() says so (results of the wrappers arrive on the main thread). */
    public static void waitOnMainLooper(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s without failing; the caller's own assertion then reports the missing
        // result, as ModelbClientTest does with got[0].
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle, so tasks posted just as the condition turned true still run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Example: "a=1&b&c=x%20y" gives a=1, b as an empty string and c="x y". An empty body splits
     * into one empty string, which is skipped, giving an empty map.
     */
    private static Map<String, String> parseForm(String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(key, value);
        }
        return Collections.unmodifiableMap(fields);
    }
}
