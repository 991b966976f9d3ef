/*
 * Starts a local HTTP server that records the request's content type and body and answers with a
 * fixed JSON text. It then sends one file and two fields through MultipartUploadRequest and waits
 * for the broadcast receiver's result. The test checks both sides: the receiver's code and
 * message, and the multipart parts as the server saw them.
 */
package com.alexbbb.uploadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MultipartUploadRequestTest {

    /**
     * The receiver must get this body back unchanged as serverResponseMessage.
     */
    private static final String ANSWER = "{\"ret\":1,\"msg\":\"ok\"}";

    private HttpServer server;
    /**
     * volatile because these are written on the server's handler thread and read by the test
     * thread after the wait.
     */
    private volatile String receivedType;
    private volatile String receivedBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads until read reports the end of the body.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            receivedBody = new String(body.toByteArray(), StandardCharsets.UTF_8);
            byte[] answer = ANSWER.getBytes(StandardCharsets.UTF_8);
            // The reply's length is declared up front, so it goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadPostsFileAndFieldsAndTheReceiverGetsTheAnswer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "space.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
        }
        // One-element arrays let the anonymous receiver hand its results back to the test method.
        final String[] answer = new String[1];
        final int[] code = new int[1];
        final Exception[] error = new Exception[1];
        UploadServiceBroadcastReceiver receiver = new UploadServiceBroadcastReceiver() {
            @Override
            public void onError(String uploadId, Exception exception) {
                error[0] = exception;
            }

            @Override
            public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
                assertEquals("upload-1", uploadId);
                code[0] = serverResponseCode;
                answer[0] = serverResponseMessage;
            }
        };
        // Registered before the upload starts so no broadcast is missed.
        receiver.register(app);

        new MultipartUploadRequest(app, "upload-1", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload")
                .addFileToUpload(image.getPath(), "file")
                .addParameter("kjid", "42")
                .addParameter("uptime", "2018-01-02 03:04:05")
                .setMaxRetries(2)
                .startUpload();

        // Waits at most 10 s, idling the main looper each turn so queued broadcasts reach the
        // receiver; it stops as soon as either callback has fired.
        for (long end = System.currentTimeMillis() + 10000; answer[0] == null && error[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        receiver.unregister(app);

        assertNull(error[0]);
        assertEquals(200, code[0]);
        assertEquals(ANSWER, answer[0]);
        // The header carries the boundary that separates the parts.
        assertTrue(receivedType, receivedType.startsWith("multipart/form-data; boundary="));
        assertTrue(receivedBody, receivedBody.contains("Content-Disposition: form-data; name=\"file\"; filename=\"space.jpg\""));
        assertTrue(receivedBody, receivedBody.contains("JPEG-BYTES"));
        // Content-Length 2 is the byte length of 42; the uptime part's 19 is the byte length of
        // its value.
        assertTrue(receivedBody, receivedBody.contains("Content-Disposition: form-data; name=\"kjid\"\r\nContent-Length: 2\r\n\r\n42\r\n"));
        assertTrue(receivedBody, receivedBody.contains("name=\"uptime\"\r\nContent-Length: 19\r\n\r\n2018-01-02 03:04:05\r\n"));
    }
}
