/*
 * Tests what HttpClientFactory's client does to outgoing requests when given CommonFields, a
 * ParamsInterceptor that supplies a header, a query parameter and the extra fields source, uid and
 * sign. send adds an interceptor that records the request it sees and answers 200 itself, so each
 * test reads the request as it would leave the app, without any network. Form posts get the extra
 * fields merged into the body, GET requests get the query parameter, and multipart posts get the
 * fields as extra parts.
 */
package com.dordator.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordator.core.utils.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The common fields and the sign every API request gets (the way the modelb/modelc CommonParams use it). */
@RunWith(RobolectricTestRunner.class)
public class ParamsInterceptorTest {

    /**
     * The form test builds its expected sign from this same key.
     */
    private static final String KEY = "SIGN_KEY_PLACEHOLDER";

    /** Common fields as the app's CommonParams give them: source, the user id, and the sign of the request's fields. */
    static class CommonFields extends ParamsInterceptor {
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> map = new HashMap<>();
            map.put("v", "1.0");
            return map;
        }

        @Override
        public Map<String, String> getExtraParams(Map<String, String> query) {
            Map<String, String> params = new HashMap<>();
            params.put("source", "android");
            params.put("uid", "7");
            if (query != null) {
                params.put("sign", SignUtil.signParams(new HashMap<>(query), KEY));
            }
            return params;
        }

        @Override
        public Map<String, String> getQueryParams() {
            Map<String, String> map = new HashMap<>();
            map.put("v", "1.0");
            return map;
        }
    }

    /**
     * An array so the lambda in send can store the request; each send overwrites it.
     */
    private Request[] sent = new Request[1];

    private Request send(Request request) throws Exception {
        // A new client per send, so nothing carries over between requests; the canned response
        // keeps the call off the network.
        OkHttpClient client = HttpClientFactory.createClient(new CommonFields(), chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":0}")).build();
        });
        // Closing releases the response body; only the recorded request matters.
        client.newCall(request).execute().close();
        return sent[0];
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Zero-padded to 32 hex digits, because BigInteger drops leading zero digits of the
        // digest.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void formPostGetsTheCommonFieldsWhichWinAClashAndTheSignOfTheRequestFields() throws Exception {
        // The form's own uid 99 clashes with the common uid 7.
        RequestBody form = new FormBody.Builder().add("cityId", "3").add("uid", "99").build();
        Request request = send(new Request.Builder().url("http://127.0.0.1:1/index/App/inittrade").post(form).build());

        assertEquals("1.0", request.header("v"));
        FormBody body = (FormBody) request.body();
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            fields.put(body.name(i), body.value(i));
        }
        assertEquals("3", fields.get("cityId"));
        assertEquals("android", fields.get("source"));
        // In the body the common uid 7 wins, yet the sign is over the request's own fields:
        // cityId=3 and uid=99, sorted, give CITYID3UID99.
        assertEquals("the common field wins", "7", fields.get("uid"));
        // keys sorted, key+value joined, the sign key appended, all upper-cased, then md5 in lower-case hex
        assertEquals(md5("CITYID3UID99" + KEY.toUpperCase()), fields.get("sign"));
        // Four fields: cityId, one uid, source and sign; v goes only into the header.
        assertEquals(4, fields.size());
    }

    @Test
    public void getGetsTheQueryParamsAndMultipartTheCommonFieldsAsPartsFirst() throws Exception {
        Request get = send(new Request.Builder().url("http://127.0.0.1:1/index/App/list?page=1").build());
        // v from getQueryParams is added to the URL next to the request's own page.
        assertEquals("1.0", get.url().queryParameter("v"));
        assertEquals("1", get.url().queryParameter("page"));

        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3});
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", image).build();
        MultipartBody parts = (MultipartBody) send(new Request.Builder().url("http://127.0.0.1:1/upload").post(upload).build()).body();
        // The file part plus source and uid; no sign part is expected.
        assertEquals(3, parts.size());
        Buffer buffer = new Buffer();
        parts.writeTo(buffer);
        String text = buffer.readUtf8();
        int source = text.indexOf("name=\"source\"");
        int file = text.indexOf("name=\"file\"");
        // The common parts must be written before the file part.
        assertTrue(source >= 0 && text.contains("name=\"uid\"") && source < file);
    }
}
