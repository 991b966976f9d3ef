/*
 * Stand-in for android-upload-service 2.x's UploadServiceBroadcastReceiver, written from the app's calls:
 * register(context) / unregister(context) around a screen's life, and the callbacks onProgress, onError and
 * onCompleted (server response code and body) for the uploads MultipartUploadRequest runs, for every upload or,
 * when getUploadID() names one, for that upload only.
 */
package com.alexbbb.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class UploadServiceBroadcastReceiver extends BroadcastReceiver {

    static final String BROADCAST_ACTION = "com.alexbbb.uploadservice.broadcast.status";
    static final String EXTRA_ID = "id";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_PROGRESS = "progress";
    static final String EXTRA_ERROR_EXCEPTION = "errorException";
    static final String EXTRA_SERVER_RESPONSE_CODE = "serverResponseCode";
    static final String EXTRA_SERVER_RESPONSE_MESSAGE = "serverResponseMessage";
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_COMPLETED = 2;
    static final int STATUS_ERROR = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BROADCAST_ACTION.equals(intent.getAction())) {
            return;
        }
        String uploadId = intent.getStringExtra(EXTRA_ID);
        if (getUploadID() != null && !getUploadID().equals(uploadId)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_STATUS, 0)) {
            case STATUS_IN_PROGRESS:
                onProgress(uploadId, intent.getIntExtra(EXTRA_PROGRESS, 0));
                break;
            case STATUS_COMPLETED:
                onCompleted(uploadId, intent.getIntExtra(EXTRA_SERVER_RESPONSE_CODE, 0),
                        intent.getStringExtra(EXTRA_SERVER_RESPONSE_MESSAGE));
                break;
            case STATUS_ERROR:
                onError(uploadId, (Exception) intent.getSerializableExtra(EXTRA_ERROR_EXCEPTION));
                break;
            default:
                break;
        }
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(BROADCAST_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    /** The one upload this receiver reports, or null (the default) for every upload. */
    public String getUploadID() {
        return null;
    }

    /** Percentage (0-100) of the request body sent so far. */
    public void onProgress(String uploadId, int progress) {
    }

    /** The upload failed: no file, no connection after the retries, or the server answered with an HTTP error. */
    public void onError(String uploadId, Exception exception) {
    }

    /** The server answered; serverResponseMessage is the response body. */
    public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
    }

    /** Never reported here: nothing in the app cancels an upload once started. */
    public void onCancelled(String uploadId) {
    }
}
