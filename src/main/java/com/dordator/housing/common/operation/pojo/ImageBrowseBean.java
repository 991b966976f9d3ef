/*
 * Serializable holder that pairs a list of MediaBean items with an int index, kept as plain
 * mutable fields behind getters and setters.
 */
package com.dordator.housing.common.operation.pojo;

import com.aliyun.video.player.widget.MediaBean;

import java.io.Serializable;
import java.util.List;

public class ImageBrowseBean implements Serializable {
    private int index;
    private List<MediaBean> mediaBeanList;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List<MediaBean> getMediaBeanList() {
        return mediaBeanList;
    }

    public void setMediaBeanList(List<MediaBean> mediaBeanList) {
        this.mediaBeanList = mediaBeanList;
    }
}
