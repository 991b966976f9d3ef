/*
 * Holds the upload response that Gson builds from JSON by field name. It has a numeric status, an
 * info message, and a data object holding image and thumbnail strings.
 */
package com.dordator.modelc.api.picture;

import java.io.Serializable;

public class PictureInfo implements Serializable {
    private int status;
    private String info;
    private DataEntity data;

    public PictureInfo() {
    }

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
     * This is a non-static inner class, so each instance refers to an enclosing PictureInfo. Java
     * serialization of it also writes that outer object.
     */
    public class DataEntity implements Serializable {
        private String image;
        private String thumb;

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
    }
}
