/*
 * Forwards upload broadcasts to ReleaseIntentFragment.onUploadResult, filtered by the fragment's
 * current uploadRequestId so that uploads started elsewhere are ignored.
 */
package com.cytarex.bspace.fragment;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;

/**
 * 意向单图片上传结果（ReleaseIntentFragment）：只处理本页请求 id 的上传；失败交 0，完成交服务器应答码，
 * 由 onUploadResult 决定停止还是继续上传下一张。Written from the fragment and the same receiver in EditIntentFragment.
 */
class UploadResultReceiver extends UploadServiceBroadcastReceiver {
    private final ReleaseIntentFragment fragment;

    UploadResultReceiver(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String uploadId, Exception exception) {
        // uploadRequestId is read at each broadcast and must be non-null then, since equals is
        // called on it.
        if (fragment.uploadRequestId.equals(uploadId)) {
            // Failure is reported as code 0, and the exception itself is not passed on.
            fragment.onUploadResult(0);
        }
    }

    @Override
    public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
        if (fragment.uploadRequestId.equals(uploadId)) {
            // The raw server response code is passed on, and onUploadResult decides what it means.
            fragment.onUploadResult(serverResponseCode);
        }
    }
}
