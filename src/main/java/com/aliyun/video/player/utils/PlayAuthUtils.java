/*
 * Fetches a playback authorisation string for a video id from an HTTP endpoint, either blocking on
 * the calling thread or through an AsyncTask that reports to a callback. The async path runs
 * fetchPlayAuth on a worker thread and maps a null or empty result to onFailure and anything else
 * to onSuccess on the main thread.
 */
package com.aliyun.video.player.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.dordator.core.base.AppSettings;

import org.json.JSONObject;

import java.net.URLEncoder;

public class PlayAuthUtils {

    /**
     * Blocking network call, so it must not run on the main thread. It returns null on any
     * failure, including a missing "PlayAuth" key; a null vid is sent as the text "null".
     */
    public static String fetchPlayAuth(final String vid) {
        String authDate = null;
        try {
            // The setting "app.server" (the stand-in server on this machine) replaces the code's own address when set.
            String authUrl = AppSettings.get("app.server", "http://203.0.113.10:9988") + "/?playauth=1&vid=" + URLEncoder.encode(String.valueOf(vid), "UTF-8");

                String result = HttpClientUtil.doGet(authUrl);

                String regex = "'";
                // The reply is rewritten so that each u' and each ' becomes a double quote, which
                // lets a single-quoted reply parse as JSON. This also alters any apostrophe inside
                // the values.
                result = result.replaceAll("u\'", "\"").replace(regex,"\"");
                JSONObject json = new JSONObject(result);
                authDate = json.get("PlayAuth").toString();

        } catch (Exception e) {
            // 获取失败时返回null
        } catch(Throwable throwable){
            // 获取失败时返回null
        }
        return authDate;
    }

    private static class PlayAuthAsyncTask extends AsyncTask<String, Void, String> {

        private final PlayAuthCallback callback;

        PlayAuthAsyncTask(PlayAuthCallback callback) {
            this.callback = callback;
        }

        /**
         * Runs on the background thread and takes only the first parameter as the vid.
         */
        @Override
        protected String doInBackground(String... params) {
            return fetchPlayAuth(params[0]);
        }

        /**
         * Runs on the main thread. AsyncTask does not call it when the task has been cancelled,
         * and in that case the callback is never invoked.
         */
        @Override
        protected void onPostExecute(String playAuth) {
            notifyResult(playAuth);
        }

        protected void notifyResult(String result) {
            if (TextUtils.isEmpty(result)) {
                callback.onFailure();
            } else {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * The returned task can be kept so the request can be cancelled, for example when the screen
     * closes.
     */
    public static AsyncTask fetchPlayAuthAsync(final String vid, PlayAuthCallback callback) {
        PlayAuthAsyncTask task = new PlayAuthAsyncTask(callback);
        task.execute(vid);
        return task;
    }

    public interface PlayAuthCallback {
        void onSuccess(String playAuth);

        void onFailure();
    }
}
