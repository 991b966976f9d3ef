/*
 * Sends one ApiRequest per test through RequestManager's Volley queue to a local HttpServer that
 * setUp starts on a free port. The handler decrypts the en form field into JSON kept in received,
 * then answers by path: an encrypted success body, an encrypted ret -10 body, or plain HTML. send
 * polls and idles the main looper, where Volley delivers, until a result or an error lands in
 * delivered or an event reaches the Shell registered on the EventBus. setUp also stores a uid and
 * a token, which the request is expected to add to the JSON it sends.
 */
package com.cytarex.bspace.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.param.KjIdParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetCodeResult;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.dordator.core.utils.CryptoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One request through ApiRequest and the app's Volley queue to a server on loopback, which reads
 * the form field "en" the way the real server does (decrypts it into the param's JSON) and answers
 * encrypted JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private HttpServer server;
    private String base;
    /**
     * received is filled on the server's handler thread while the test thread reads it, hence the
     * copy-on-write list. delivered is filled on the main looper when the test thread idles it.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final List<Object> delivered = new ArrayList<>();

    /** The shell's forced-logout listener, as MainActivity registers it. */
    public static class Shell {
        final List<Object> got = new ArrayList<>();

        public void onEvent(Events.CityEvent event) {
            got.add(event);
        }

        public void onEvent(Events.LocationEvent event) {
            got.add(event);
        }
    }

    private final Shell shell = new Shell();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String answer;
            try {
                String en = null;
                for (String pair : body.split("&")) {
                    if (pair.startsWith("en=")) {
                        // The form body is URL-encoded, so en is decoded before it is decrypted.
                        en = URLDecoder.decode(pair.substring(3), "UTF-8");
                    }
                }
                // Each request's param is recorded before the path is looked at, so the bad and
                // quit requests also count in received.
                received.add(JSON.parseObject(CryptoUtils.decrypt(en)));
                String path = exchange.getRequestURI().getPath();
                if (path.endsWith("/bad/")) {
                    // This body is not encrypted, so the client cannot turn it into a result.
                    answer = "<html>502 Bad Gateway</html>";
                } else if (path.endsWith("/quit/")) {
                    answer = CryptoUtils.encrypt("{\"ret\":-10,\"msg\":\"您的账号已在其他设备登录\"}");
                } else {
                    answer = CryptoUtils.encrypt("{\"ret\":1,\"msg\":\"发送成功\",\"scode\":\"4711\",\"smobile\":\"13800000000\"}");
                }
            } catch (Exception e) {
                // Any failure while building the answer yields an empty body instead of an
                // exception, so the client still gets a reply.
                answer = "";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The status is always 200, so the error cases differ in the body alone.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/business/index.php";
        EventBus.getDefault().register(shell, Events.CityEvent.class, Events.LocationEvent.class);
        // Stores the uid and token that the request is expected to add to the param.
        PreferUserUtils.getInstance(RequestManager.getInstance().getContext()).setUid("1024").setToken("tok-1");
    }

    @After
    public void tearDown() {
        // Unregistering and stopping the server keep listeners and open ports from piling up
        // across tests.
        EventBus.getDefault().unregister(shell, Events.CityEvent.class, Events.LocationEvent.class);
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private void send(String path) throws InterruptedException {
        KjIdParam param = new KjIdParam().setKjid("88");
        ApiRequest<GetCodeResult> request = new ApiRequest<>(base + path, param, GetCodeResult.class, null,
                new Response.Listener<GetCodeResult>() {
                    @Override
                    public void onResponse(GetCodeResult response) {
                        delivered.add(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        delivered.add(error);
                    }
                });
        request.setTag("ApiRequestTest");
        RequestManager.getInstance().addToRequestQueue(request);
        // the answer comes back on Volley's threads and is delivered on the main looper
        for (int i = 0; i < 600 && delivered.isEmpty() && shell.got.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theParamGoesEncryptedInEnAndTheAnswerIsDecryptedIntoItsResult() throws Exception {
        send("/Getcode/index/");

        assertEquals(1, received.size());
        JSONObject sent = received.get(0);
        assertEquals("88", sent.getString("kjid"));
        // Besides the param's own kjid, the sent JSON carries the stored uid and token and the
        // android mobile_source.
        assertEquals("1024", sent.getString("uid"));
        assertEquals("tok-1", sent.getString("token"));
        assertEquals("android", sent.getString("mobile_source"));

        assertEquals(1, delivered.size());
        // The answer is decrypted and parsed into GetCodeResult before the listener receives it.
        GetCodeResult result = (GetCodeResult) delivered.get(0);
        assertEquals(1, result.getRet());
        assertEquals("4711", result.getScode());
        assertEquals("13800000000", result.getSmobile());
    }

    @Test
    public void aBodyThatIsNotTheEncryptedAnswerReachesTheErrorListener() throws Exception {
        send("/bad/");

        assertEquals(1, delivered.size());
        // The unencrypted HTML body reaches the error listener as a ParseError.
        assertTrue(delivered.get(0) instanceof ParseError);
    }

    @Test
    public void retMinusTenIsKeptFromTheScreenAndPostsTheForcedLogoutOnce() throws Exception {
        Context context = RequestManager.getInstance().getContext();
        // The flag starts false, so the -10 answer is allowed to post the forced logout.
        PreferenceUtil.putBoolean(context, "FORCE_QUIT_SHOWING", false);
        send("/quit/");

        // The -10 answer reaches neither listener. Instead, a CityEvent with its flag set, a title
        // and the server's message is posted, followed by a LocationEvent.
        assertTrue(delivered.isEmpty());
        assertEquals(2, shell.got.size());
        Events.CityEvent event = (Events.CityEvent) shell.got.get(0);
        assertTrue(event.isFlag());
        assertEquals("账号异常", event.getTitle());
        assertEquals("您的账号已在其他设备登录", event.getMessage());
        assertTrue(shell.got.get(1) instanceof Events.LocationEvent);

        // while the force-quit screen shows, a second -10 posts nothing
        shell.got.clear();
        PreferenceUtil.putBoolean(context, "FORCE_QUIT_SHOWING", true);
        send("/quit/");
        // Nothing is expected to arrive, so send waits out its full loop; the extra sleep and idle
        // give any late post a chance to show before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shell.got.isEmpty());
        assertTrue(delivered.isEmpty());
        // The server still received the second request; only the posting was held back.
        assertEquals(2, received.size());
    }
}
