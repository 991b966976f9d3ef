/*
 * Holds the upload response: an int status, an info message, and a DataEntity with image, thumb
 * and mark strings, each filled through its bean setters.
 */
package com.dordator.modelb.api.picture.pojo;

import java.io.Serializable;

public class PictureInfo implements Serializable {

    /**
     * The status value 1, for callers to compare with getStatus().
     */
    public static final int SUCCESS_STATUS = 1;

    private DataEntity data;
    private String info;
    private int status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Inner, not static, so each DataEntity keeps a reference to the PictureInfo that encloses it.
     * data stays null until setData is called.
     */
    public class DataEntity implements Serializable{

        private String image;
        private String thumb;

        private String mark;


        public void setImage(String image) {
            this.image = image;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getImage() {
            return image;
        }

        public String getThumb() {
            return thumb;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
