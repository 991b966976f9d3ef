/*
 * Pairs a media path with a crop flag; it does not extend BaseParam, and crop stays false until
 * setCrop(true) is called.
 */
package com.cytarex.bspace.http.param;

/**
 * 图片列表项: 图片路径与是否已裁剪
 */
public class ImageBean {
    private String mediaPath;
    private boolean crop;

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
