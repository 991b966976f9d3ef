/*
 * requestVidsts reads the server setting and starts a VidstsTask. The task's background step calls
 * fetchVidsts, which posts a form to the server and returns the three credential strings or null.
 * onPostExecute then turns that array into onSuccess, or turns null into onFailure. fetchVidsts is
 * static and keeps no state, so each request opens and closes its own connection.
 */
package com.aliyun.video.player.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dordator.core.base.AppSettings;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the app's server (setting "app.server") for STS credentials to play a video id, off the
 * main thread, and hands them to the callback on the main thread. With no server set, or on any
 * failure, the callback gets onFailure.
 */
public class VidstsRequester {

    /**
     * The app's own STS endpoint (the same one the app's screens use before they play a video).
     */
    static final String STS_PATH = "/index/UploadVideo/getStsToken";

    public interface RequestCallback {
        void onSuccess(String accessKeyId, String accessKeySecret, String securityToken);

        void onFailure();
    }

    /**
     * Returns the started task so a caller can cancel it; by AsyncTask's rules, a cancelled task
     * calls neither onSuccess nor onFailure.
     */
    public static AsyncTask requestVidsts(RequestCallback callback) {
        VidstsTask task = new VidstsTask(callback);
        // When the setting is missing, null reaches fetchVidsts, which returns null at once, so
        // onFailure follows without any network call.
        task.execute(AppSettings.get("app.server", null));
        return task;
    }

    /**
     * Returns {AccessKeyId, AccessKeySecret, SecurityToken}, or null.
     */
    static String[] fetchVidsts(String server) {
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + STS_PATH).openConnection();
            // Each timeout is 15000 ms, so a server that does not answer fails after about 15 s to
            // connect or about 15 s for a stalled read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Output must be enabled before getOutputStream can send the form body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The body is one fixed form field, and no video id is sent.
            out.write("clientName=kjjc".getBytes("UTF-8"));
            out.close();
            // Any status outside 200-299 fails. Integer division maps 204 to 2, which passes, and
            // 304 to 3, which fails.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads to the end of the stream in 4096-byte chunks, so the whole body is in memory
            // before it is parsed.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // data is read only when code is 0. A missing code counts as -1, so an answer without
            // a code fails.
            JSONObject data = json.optInt("code", -1) == 0 ? json.optJSONObject("data") : null;
            if (data == null) {
                return null;
            }
            // optString gives an empty string for a missing key, and the loop below turns that
            // into null, so a partial answer never reaches onSuccess.
            String[] sts = {data.optString("AccessKeyId"), data.optString("AccessKeySecret"), data.optString("SecurityToken")};
            for (String value : sts) {
                if (TextUtils.isEmpty(value)) {
                    return null;
                }
            }
            return sts;
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is closed on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class VidstsTask extends AsyncTask<String, Void, String[]> {

        private final RequestCallback callback;

        VidstsTask(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String[] doInBackground(String... params) {
            // Only the first parameter is read; requestVidsts always passes exactly one.
            return fetchVidsts(params[0]);
        }

        @Override
        protected void onPostExecute(String[] sts) {
            // This runs on the main thread, and the indexes follow fetchVidsts' array order.
            if (sts == null) {
                callback.onFailure();
            } else {
                callback.onSuccess(sts[0], sts[1], sts[2]);
            }
        }
    }
}
