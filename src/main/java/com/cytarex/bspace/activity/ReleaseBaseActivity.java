/*
 * Lets the user record or pick one video, uploads it with a cover frame to the video-on-demand
 * service using temporary STS credentials, and plays either a local file or an uploaded video id.
 * showVideoMenu checks permissions and opens a menu that starts the recorder or the picker;
 * onActivityResult passes the returned VideoEntity to uploadVideo. uploadVideo resets the list to
 * that one entry, then either fetches credentials and calls startUpload, or just stores an
 * existing id. The upload callbacks arrive off the UI thread and post back to update entry 0 of
 * videoEntities, then call refreshVideoList, setUploadResult or showUploadError. The uploadStopped
 * flag records whether an upload is running, so that a new upload, an emptied list or onDestroy
 * cancels it.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.video.player.widget.MediaBean;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NetworkUtils;
import com.dordator.core.utils.VideoUtils;
import com.dordator.core.log.Logger;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.spaceagent.operation.picture.SelectVideoActivity;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.housing.common.utils.VideoPlayerLauncher;
import com.dordator.spaceagent.widgets.ShowToUpVideoMenu;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.VideoFollowAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.util.NumberParser;

import java.io.File;
import java.util.ArrayList;

public class ReleaseBaseActivity extends BaseActivity {

    /**
     * The upload callbacks always address index 0, which uploadVideo makes the uploading video by
     * clearing the list before adding it; addUploadedVideo appends instead.
     */
    protected ArrayList<VideoEntity> videoEntities = new ArrayList<>();
    protected VideoFollowAdapter adapter;
    /**
     * Results of the last upload; uploadVideo resets both to "" before starting, and
     * refreshVideoList clears videoId once the list is empty.
     */
    protected String videoId, imageUrl;
    protected boolean uploadEnabled;

    /**
     * Created and initialised once in onCreate and released in onDestroy, so each activity
     * instance uses one client for all of its uploads.
     */
    VODSVideoUploadClient uploadClient;
    /**
     * Cached after each successful token fetch and reused by createStsMediaBean and
     * onSTSTokenExpried; it stays null until the first fetch succeeds.
     */
    private STSResult stsResult;//sts凭证
    /**
     * Last percentage pushed to the list, compared in onUploadProgress so that repeated callbacks
     * with the same value do not refresh again.
     */
    int progress=0;
    /**
     * True while no upload is running; only uploadVideo sets it false, and setVideoId,
     * showUploadError and refreshVideoList set it back to true.
     */
    private boolean uploadStopped=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built on the application instance, not on the activity.
        uploadClient = new VODSVideoUploadClientImpl(BaseApplication.getInstance());
        uploadClient.init();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; 20015 and 20014 are the request codes MenuCallback
        // uses for the picker and the recorder.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20015) { // 从相册选择视频成功，进入上传状态；
                VideoEntity videoEntity = (VideoEntity) data.getSerializableExtra("result_data");
                uploadVideo(videoEntity);
            } else if (requestCode == 20014) { // 录制视频成功，直接进入上传状态；
                int resultFlag = data.getIntExtra("result_type", 0);
                String outputPath = data.getStringExtra("output_path");
                // Only result_type 4002 starts an upload of the recorded file; any other value is
                // ignored, and so is the output path.
                if (resultFlag == 4002) {
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoPath(outputPath);
                    uploadVideo(videoEntity);
                }
            }
        }
        // The superclass sees every result, after the upload handling has run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the file path itself as the URL, so the player reads the video directly from local
     * storage.
     */
    protected MediaBean createLocalMediaBean(String videoPath) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setUrl(videoPath);
        mediaBean.setType("localSource");
        mediaBean.setMediaType(1);
        return mediaBean;
    }

    /**
     * Attaches the cached stsResult, so it must only be called after a token has been fetched;
     * playVideo makes sure of this.
     */
    protected MediaBean createStsMediaBean(String videoId, String imageUrl) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setVideoId(videoId);
        mediaBean.setCoverUrl(imageUrl);
        mediaBean.setType("vidsts");
        mediaBean.setMediaType(1);
        mediaBean.setStsResult(stsResult);
        return mediaBean;
    }

    protected void playVideo(VideoEntity videoEntity) {
        playVideo(videoEntity, "");
    }

    /**
     * An entity with a local path is played from the file. Without one, the parsed transcode
     * status decides: 0 shows a not-yet-transcoded toast, and any other value plays by video id,
     * first fetching a token if none is cached. For example, with status "1" and stsResult null,
     * the player opens only after the token request succeeds.
     */
    protected void playVideo(final VideoEntity videoEntity, String transforStatus) {

        if (TextUtils.isEmpty(videoEntity.getVideoPath())) {
            int transcodeStatus = NumberParser.parseInt(transforStatus);
            if (transcodeStatus == 0) {
                DialogUtils.showToast(this, "视频尚未转码完成");
            } else if (stsResult == null) {
                showLoading(false);
                // The token is cached on success, so later plays of uploaded videos open the
                // player without another request.
                RxHomeApi.getStsToken(getUniqueId(), "kjjc", new ApiSubscriber<BaseData<STSResult>>() {

                    @Override
                    public void postStickyData(BaseData<STSResult> baseData) {
                        super.postStickyData(baseData);
                        dismissLoading();
                        if (baseData.isSuccess()) {
                            if (baseData.getData() != null) {
                                stsResult = baseData.getData();
                                VideoPlayerLauncher.startVideoPlayer(ReleaseBaseActivity.this, createStsMediaBean(videoEntity.getVideoid(), videoEntity.getCoverurl()));
                            } else {
                                DialogUtils.showToast(ReleaseBaseActivity.this, "获取视频token失败");
                            }
                        } else {
                            DialogUtils.showToast(ReleaseBaseActivity.this, "获取视频token失败");
                        }
                    }

                    // A failed request only closes the loading dialog and logs the error; the user
                    // sees no message.
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        dismissLoading();
                        Logger.e(e);
                    }
                });
            } else {
                VideoPlayerLauncher.startVideoPlayer(ReleaseBaseActivity.this, createStsMediaBean(videoEntity.getVideoid(), videoEntity.getCoverurl()));
            }
        } else {
            VideoPlayerLauncher.startVideoPlayer(ReleaseBaseActivity.this, createLocalMediaBean(videoEntity.getVideoPath()));
        }
    }

    /**
     * Appends an entry for an already uploaded video with state 0 and makes it the current
     * videoId; an empty vid adds nothing.
     */
    protected void addUploadedVideo(String vid, String imageUrl) {
        if (!TextUtils.isEmpty(vid)) {
            videoId = vid;
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setVideoid(vid);
            videoEntity.setCoverurl(imageUrl);
            videoEntity.setUploadState(0);
            videoEntities.add(videoEntity);
            refreshVideoList();

        }
    }

    /**
     * Cancels any running upload, replaces the list with this entry in state 1 and clears the
     * previous result. If storage read permission is missing, it only requests it and does not
     * upload in this call. An entity that already has a video id is not uploaded again; its id is
     * stored through setVideoId, which also marks no upload running.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void uploadVideo(VideoEntity videoEntity) {
        if (!uploadStopped) {
            if(uploadClient!=null)
               uploadClient.cancel();
        }
        uploadStopped=false;
        videoEntity.setUploadState(1);
        videoEntities.clear();
        videoId = "";
        imageUrl = "";
        videoEntities.add(videoEntity);
        refreshVideoList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AppConstants.REQUEST_CODE_PERMISSIONS);
        } else {
            if (TextUtils.isEmpty(videoEntity.getVideoid()))
                requestStsAndUpload(videoEntity);
            else
                setVideoId(videoEntity.getVideoid());
        }
    }

    /**
     * A successful response caches the token and starts the upload. A response without success or
     * data only shows a toast. A request failure marks entry 0 as failed with state 3 and calls
     * showUploadError.
     */
    private void requestStsAndUpload(final VideoEntity videoEntity) {
        RxHomeApi.getStsToken(getUniqueId(), "kjjc", new ApiSubscriber<BaseData<STSResult>>() {

            @Override
            public void postStickyData(BaseData<STSResult> baseData) {
                super.postStickyData(baseData);
                if (baseData.isSuccess()) {
                    if (baseData.getData() != null) {
                        stsResult = baseData.getData();
                        startUpload(videoEntity.getVideoPath(), baseData.getData());
                    } else {
                        DialogUtils.showToast(ReleaseBaseActivity.this, "获取视频token失败");
                    }
                } else {
                    DialogUtils.showToast(ReleaseBaseActivity.this, "获取视频token失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.e(e);
                // Guarded because the list may have been emptied while the request was pending.
                if (!videoEntities.isEmpty()) {
                    videoEntities.get(0).setUploadState(3);
                    refreshVideoList();
                }
                showUploadError("网络错误 ，请重试");
            }
        });
    }

    /**
     * A frame taken from the video is saved as a JPEG and uploaded as the cover. Transfers retry
     * once with 15 s (15 * 1000 ms) connection and socket timeouts. The title is the file name, so
     * "/sdcard/a/clip.mp4" becomes "clip.mp4".
     */
    private void startUpload(String path, final STSResult stsResult) {
        String imagePath = VideoUtils.saveBitmapAsJpg(this, VideoUtils.getVideoFrame(path));
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(1)//网络重试次数
                .setConnectionTimeout(15 * 1000)//网络连接超时时间
                .setSocketTimeout(15 * 1000)//Socket超时时间
                .build();
        SvideoInfo svideoInfo = new SvideoInfo();
        File file = new File(path);
        svideoInfo.setTitle(file.getName()); //标题
        svideoInfo.setDesc(""); // 视频描述
        svideoInfo.setCateId(1); //视频分类ID
        // 创建上传对象
        VodSessionCreateInfo info = new VodSessionCreateInfo.Builder()
                .setImagePath(imagePath) // 图片路径
                .setVideoPath(path)
                .setAccessKeyId(stsResult.getAccessKeyId()) //上传鉴权临时accessKeyId
                .setAccessKeySecret(stsResult.getAccessKeySecret()) //上传鉴权临时accessKeySecret
                .setSecurityToken(stsResult.getSecurityToken()) //上传鉴权临时securityToken
                .setExpriedTime(stsResult.getExpiration()) // 上传鉴权凭证到期时间
                .setIsTranscode(true) //是否需要转码
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)//网络配置
                .build();
        // The SDK invokes these callbacks off the UI thread, so each list or UI change is posted
        // with runOnUiThread.
        uploadClient.uploadWithVideoAndImg(info, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, final String imageUrl) {
                Logger.debug((Object) ("onUploadSucceed videoId: " + videoId + "imageUrl " + imageUrl));
                // 上传成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State 2 marks success; setUploadResult then stores the id and cover URL
                        // and marks the upload as stopped.
                        videoEntities.get(0).setUploadState(2);
                        refreshVideoList();
                        setUploadResult(videoId, imageUrl);

                    }
                });

            }

            @Override
            public void onUploadFailed(String code, final String message) {
                Logger.debug((Object) ("onUploadFailed" + "code" + code + "message" + message));
                // 上传失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoEntities.get(0).setUploadState(3);
                        refreshVideoList();
                        showUploadError(message);
                    }
                });

            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // 上传进度
                Logger.debug((Object) ("onUploadProgress" + uploadedSize * 100 / totalSize));
                // Multiplying before dividing keeps the integer percentage exact to the floor:
                // 2,500,000 of 10,000,000 bytes gives 25.
                final int uploadUrogress = (int) (uploadedSize * 100 / totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Several callbacks at the same percentage cause one refresh; a change
                        // also sets state 1 again, which moves an entry back out of state 3 after
                        // a retry.
                        if (progress != uploadUrogress) {
                            progress = uploadUrogress;
                            videoEntities.get(0).setUploadUrogress(uploadUrogress);
                            videoEntities.get(0).setUploadState(1);
                            refreshVideoList();
                        }
                    }
                });
            }

            @Override
            public void onSTSTokenExpried() {
                // STS 临时token过期
                Logger.debug((Object) "onSTSTokenExpried");
                // Hands the SDK the credentials cached from the last fetch; no new token is
                // requested here.
                uploadClient.refreshSTSToken(stsResult.getAccessKeyId(),
                        stsResult.getAccessKeySecret(),
                        stsResult.getSecurityToken(),
                        stsResult.getExpiration());
            }

            // Each retry marks entry 0 as failed with state 3. With no network, the upload is
            // cancelled and an error is shown. Otherwise the SDK keeps retrying, and the state
            // only returns to 1 when a later progress callback reports a new percentage.
            @Override
            public void onUploadRetry(String code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoEntities.get(0).setUploadState(3);
                        refreshVideoList();
                    }
                });
                // 上传重试
                Logger.debug((Object) ("onUploadRetry" + "code" + code + "message" + message));
                if (uploadClient != null && !NetworkUtils.isNetworkAvailable(ReleaseBaseActivity.this)) {
                    uploadClient.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUploadError("网络错误 ，请重试");
                        }
                    });
                }

            }

            // Only logs; the entry keeps state 3 until progress changes.
            @Override
            public void onUploadRetryResume() {
                // 上传重试成功
                Logger.debug((Object) "onUploadRetryResume");
            }
        });
    }

    protected class MenuCallback implements ShowToUpVideoMenu.OnMenuClickListener {
        public static final int DEFAULT_MENU_ITEM = 1;

        public MenuCallback() {
        }

        @Override
        public void onMenuStateChanged(ShowToUpVideoMenu showToUpVideoMenu, boolean isOpen) {

        }

        /**
         * Item 0 shows a confirmation dialog and opens the recorder with code 20014 when OK is
         * pressed. Item 1 opens the picker with code 20015. Other ids do nothing.
         */
        @Override
        public void onMenuItemClick(ShowToUpVideoMenu showToUpVideoMenu, int menuItemId) {
            switch (menuItemId) {
                case 0: // 打开录制模式
                    DialogUtils.createAlertDialogFromRes(ReleaseBaseActivity.this, R.string.c_alert_tip, R.string.sa_record_video_tip, R.string.sa_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityLauncher.openVideoRecorder(ReleaseBaseActivity.this, 20014);
                        }
                    });
                    break;
                case 1: // 打开相册选择模式
                    Intent intent = new Intent(ReleaseBaseActivity.this, SelectVideoActivity.class);
                    startActivityForResult(intent, 20015);
                    break;
            }
        }
    }

    /**
     * All three permissions are needed to open the menu; if any is missing, all three are
     * requested and the menu is not shown in this call.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void showVideoMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                ) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, AppConstants.REQUEST_CODE_PERMISSIONS);
        } else {
            ShowToUpVideoMenu.create(this, getSupportFragmentManager())
                    .setOnMenuClickListener(new MenuCallback())
                    .show();
        }

    }

    /**
     * Any exception yields false; for example, a null path makes the File constructor throw
     * NullPointerException, and the method returns false.
     */
    public static boolean fileExists(String fpath) {
        try {
            File file = new File(fpath);
            return file.exists();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Here it only handles an empty list: it clears videoId and cancels an upload that is still
     * running, so removing the last entry stops its transfer.
     */
    public void refreshVideoList() {
        if (videoEntities.size() <= 0) {
            videoId = "";
            if (!uploadStopped && uploadClient != null) {
                uploadClient.cancel();
                uploadStopped=true;
            }
        }
    }

    /**
     * The cover URL is stored first; setVideoId then stores the id and marks the upload finished.
     */
    public void setUploadResult(String videoId, String imageUrl) {
        this.imageUrl = imageUrl;
        setVideoId(videoId);
    }

    /**
     * Also called for entities that already have an id, which is why it clears uploadStopped even
     * when no upload ran.
     */
    public void setVideoId(String videoId) {
        uploadStopped=true;
        this.videoId = videoId;
    }

    /**
     * Marks the upload as stopped before showing the message, so a later uploadVideo does not try
     * to cancel it.
     */
    public void showUploadError(String message) {
        uploadStopped=true;
        dismissLoading();
        DialogUtils.showToast(this, message);
    }

    /**
     * A running upload is cancelled before the client is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadClient != null) {
            if(!uploadStopped)
                uploadClient.cancel();
            uploadClient.release();
        }
    }
}
