/*
 * Stand-in for the Aliyun VOD upload SDK's short-video upload client (the SDK is in no public
 * registry). Nothing leaves the machine: on its own thread, as the SDK calls back, it reads the
 * video file given to it, reports progress as it goes through it and then success with an id made
 * from the file (and the cover image's file URL). A missing video file is reported as a failure; a
 * cancelled upload reports nothing more.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    private final Context context;
    private ExecutorService executor;
    private Future<?> running;
    private volatile boolean cancelled;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        init();
        cancelled = false;
        running = executor.submit(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        });
    }

    /**
     * Only progress, success and failure are ever reported here; onSTSTokenExpried, onUploadRetry
     * and onUploadRetryResume never fire.
     */
    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        if (video == null || !video.isFile()) {
            callback.onUploadFailed("FileNotExist", "video file not found: " + info.getVideoPath());
            return;
        }
        long total = video.length();
        try (InputStream in = new FileInputStream(video)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    return;
                }
                digest.update(buffer, 0, read);
                done += read;
                callback.onUploadProgress(done, total);
            }
            if (cancelled) {
                return;
            }
            // The id is the 32-character hex MD5 of the file's bytes, so the same file always gets
            // the same id, where the SDK returns the id the service assigns; the image URL is a
            // local file: URI.
            StringBuilder videoId = new StringBuilder();
            for (byte b : digest.digest()) {
                videoId.append(String.format("%02x", b));
            }
            String imageUrl = info.getImagePath() == null ? "" : new File(info.getImagePath()).toURI().toString();
            callback.onUploadSucceed(videoId.toString(), imageUrl);
        } catch (IOException e) {
            callback.onUploadFailed("FileReadError", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            callback.onUploadFailed("UnknownError", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        // the credentials are not used here: nothing is sent anywhere
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (running != null) {
            running.cancel(false);
        }
    }

    @Override
    public void release() {
        cancel();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
