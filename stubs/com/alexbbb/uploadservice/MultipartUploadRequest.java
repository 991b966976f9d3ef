/*
 * Stand-in for android-upload-service 2.x's MultipartUploadRequest (com.alexbbb:uploadservice is on no
 * registry), written from the app's calls: new MultipartUploadRequest(context, uploadId, url)
 * .addFileToUpload(path, field).addParameter(name, value).setMaxRetries(n).startUpload(). startUpload posts the
 * files and parameters as multipart/form-data with OkHttp 3, one upload after another on a background thread,
 * and reports progress, the server's answer or the error to the registered UploadServiceBroadcastReceivers.
 */
package com.alexbbb.uploadservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class MultipartUploadRequest {

    /** Uploads run one after another, off the main thread. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context context;
    private final String uploadId;
    private final String serverUrl;
    private final List<String[]> files = new ArrayList<>();
    private final List<String[]> parameters = new ArrayList<>();
    private int maxRetries;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    /** Adds a file part under the form field {@code parameterName}; the part's file name is the file's own. */
    public MultipartUploadRequest addFileToUpload(String path, String parameterName) {
        files.add(new String[]{path, parameterName});
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value});
        return this;
    }

    /** How many more times a request that failed on the network is tried. */
    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
        return this;
    }

    /** Queues the upload; throws IllegalArgumentException for a URL that is not http(s). */
    public void startUpload() {
        final HttpUrl url = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        if (url == null) {
            throw new IllegalArgumentException("Invalid upload URL: " + serverUrl);
        }
        final List<String[]> fileParts = new ArrayList<>(files);
        final List<String[]> params = new ArrayList<>(parameters);
        final int retries = maxRetries;
        // The upload runs on this process-wide single thread rather than in the library's
        // UploadService, so no Android service is started for it.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                upload(url, fileParts, params, retries);
            }
        });
    }

    private void upload(HttpUrl url, List<String[]> fileParts, List<String[]> params, int retries) {
        int attempt = 0;
        while (true) {
            try {
                Request request = new Request.Builder().url(url)
                        .post(new ProgressBody(buildBody(fileParts, params))).build();
                Response response = CLIENT.newCall(request).execute();
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.code() >= 400) {
                        broadcastError(new IOException("HTTP " + response.code() + ": " + body));
                    } else {
                        broadcastCompleted(response.code(), body);
                    }
                } finally {
                    response.close();
                }
                return;
            } catch (FileNotFoundException e) {
                broadcastError(e);
                return;
            } catch (IOException e) {
                if (attempt++ >= retries) {
                    broadcastError(e);
                    return;
                }
            } catch (RuntimeException e) {
                broadcastError(e);
                return;
            }
        }
    }

    private static RequestBody buildBody(List<String[]> fileParts, List<String[]> params) throws FileNotFoundException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] param : params) {
            builder.addFormDataPart(param[0], param[1] == null ? "" : param[1]);
        }
        for (String[] part : fileParts) {
            File file = new File(part[0]);
            if (!file.isFile()) {
                throw new FileNotFoundException("File to upload not found: " + part[0]);
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            builder.addFormDataPart(part[1], file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        return builder.build();
    }

    /** Counts the bytes written and reports the percentage whenever it grows. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        broadcastProgress(percent);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    private void broadcastProgress(int percent) {
        Intent intent = newStatusIntent(UploadServiceBroadcastReceiver.STATUS_IN_PROGRESS);
        intent.putExtra(UploadServiceBroadcastReceiver.EXTRA_PROGRESS, percent);
        send(intent);
    }

    private void broadcastCompleted(int code, String body) {
        Intent intent = newStatusIntent(UploadServiceBroadcastReceiver.STATUS_COMPLETED);
        intent.putExtra(UploadServiceBroadcastReceiver.EXTRA_SERVER_RESPONSE_CODE, code);
        intent.putExtra(UploadServiceBroadcastReceiver.EXTRA_SERVER_RESPONSE_MESSAGE, body);
        send(intent);
    }

    private void broadcastError(Exception exception) {
        Intent intent = newStatusIntent(UploadServiceBroadcastReceiver.STATUS_ERROR);
        intent.putExtra(UploadServiceBroadcastReceiver.EXTRA_ERROR_EXCEPTION, exception);
        send(intent);
    }

    private Intent newStatusIntent(int status) {
        Intent intent = new Intent(UploadServiceBroadcastReceiver.BROADCAST_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(UploadServiceBroadcastReceiver.EXTRA_ID, uploadId);
        intent.putExtra(UploadServiceBroadcastReceiver.EXTRA_STATUS, status);
        return intent;
    }

    /** Broadcasts from the main thread, as a service would. */
    private void send(final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
