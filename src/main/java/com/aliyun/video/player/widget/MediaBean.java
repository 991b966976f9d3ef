/*
 * Describes one playable source so it can be serialized. The source is either a plain URL or STS
 * credentials with a video id, plus a type tag, a live-or-VOD flag and a cover image URL.
 * Serializing succeeds only while any stored STSResult is itself serializable.
 */
package com.aliyun.video.player.widget;

import com.dordator.core.datamodel.STSResult;

import java.io.Serializable;

/**
 * 对于源的地址,可以是STS或者是普通的地址
 */
public class MediaBean implements Serializable {
    private String url;

    private int mediaType;

    private String videoId;

    private String type;

    /**
     * These are the values meant for the type field. The (url, mediaType, type) constructor is the
     * only constructor that sets it.
     */
    public static final String STS_SOURCE_TYPE = "vidsts";
    public static final String LOCAL_SOURCE_TYPE = "localSource";

    private STSResult stsResult;

    private String coverUrl;

    public static final int MEDIA_TYPE_VOD = 1;
    public static final int MEDIA_TYPE_LIVE = 0;

    public MediaBean() {
    }

    /**
     * Leaves type null, so set it afterwards if the source kind matters.
     */
    public MediaBean(String url, String videoId, int mediaType) {
        this.url = url;
        this.mediaType = mediaType;
        this.videoId = videoId;
    }

    public MediaBean(String url, int mediaType,String type) {
        this.url = url;
        this.mediaType = mediaType;
        this.type = type;
    }
    /**
     * Treats a bare URL as live content with an empty video id and a null type.
     */
    public MediaBean(String url) {
        this(url, "", MEDIA_TYPE_LIVE);
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public STSResult getStsResult() {
        return stsResult;
    }

    public void setStsResult(STSResult stsResult) {
        this.stsResult = stsResult;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
