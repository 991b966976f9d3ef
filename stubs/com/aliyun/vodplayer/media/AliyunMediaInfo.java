/*
 * Stand-in for the Aliyun VOD player SDK's media info (the SDK is in no public registry): what the
 * player stand-in knows of the prepared source. The duration is in milliseconds, 0 when unknown;
 * the cover (post) URL is empty when there is none.
 */
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {

    private final int duration;
    private final String postUrl;

    AliyunMediaInfo(int duration, String postUrl) {
        this.duration = duration;
        this.postUrl = postUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getPostUrl() {
        return postUrl;
    }
}
