/*
 * Represents one video in an upload list: a numeric id and a string video id, cover url, local
 * path and thumbnail path, display name, title, type, duration, and an upload state with a
 * progress value. Each constructor matches a source: a type alone, a type with a remote video id
 * and cover, or a type with a local file path.
 */
package com.dordator.core.datamodel;

import java.io.Serializable;

/**
 * 上传视频或本地视频对象
 */
public class VideoEntity implements Serializable {

    /**
     * Values stored in typeId.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_DEFAULT = 0;

    /**
     * Values stored in uploadState, which starts at STATE_DEFAULT; STATE_FINISHED exists here but
     * not among the image states.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_FINISHED = 3;

    private long id;//视频id
    private String videoid;//视频id
    private String coverurl;//视频封面
    private String videoPath;//视频路径
    private String thumbnailPath;//视频缩略图路径
    private String displayName;//视频名
    private int uploadState = STATE_DEFAULT;//上传状态
    /**
     * Stored as an int; its setter accepts any value without a bounds check.
     */
    private int uploadUrogress;//上传进度
    private String title;
    private int typeId;
    private long duration;


    public VideoEntity() {
    }

    public VideoEntity(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Parameters come in the order typeId, videoid, coverurl; videoPath stays null, so this form
     * has no local file.
     */
    public VideoEntity(int typeId, String videoid, String coverurl) {
        this.typeId = typeId;
        this.coverurl = coverurl;
        this.videoid = videoid;
    }

    /**
     * Leaves videoid and coverurl null, so this form has only a local file.
     */
    public VideoEntity(int typeId, String videoPath) {
        this.typeId = typeId;
        this.videoPath = videoPath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getUploadUrogress() {
        return uploadUrogress;
    }

    public void setUploadUrogress(int uploadUrogress) {
        this.uploadUrogress = uploadUrogress;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
