/*
 * Serializable model of one image: media id, file path, display name and a selection flag. It also
 * carries an edited-file path plus several name and tag fields used for uploading. Equality rests
 * on the two paths, and getAvailablePath chooses between them.
 */
package com.cytarex.bspace.util;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    private long imageId;
    private String imagePath;
    private String displayName;
    /**
     * Selection state; starts false for every new entity.
     */
    private boolean isChecked = false;


    private String clickImageName;
    private String editedImageFile;
    private String uploadingName;
    private String picName;
    private String tag;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so an ImageEntity and an
        // EditedImageEntity never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        ImageEntity that = (ImageEntity) o;

        // Equal when the image paths are equal and non-null, or when the edited-file paths are.
        // Two entities with null in both fields are unequal unless they are the same object.
        return (null != imagePath && imagePath.equals(that.imagePath)) || (null != editedImageFile && editedImageFile.equals(that.editedImageFile));
    }

    @Override
    public int hashCode() {
        // Uses imagePath's hash when it is set, otherwise the edited file's, otherwise 0.
        return null != imagePath ? imagePath.hashCode() : null != editedImageFile ? editedImageFile.hashCode() : 0;
    }

    public ImageEntity() {
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getClickImageName() {
        return clickImageName;
    }

    public void setClickImageName(String clickImageName) {
        this.clickImageName = clickImageName;
    }

    public String getEditedImageFile() {
        return editedImageFile;
    }

    public void setEditedImageFile(String editedImageFile) {
        this.editedImageFile = editedImageFile;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getUploadingName() {
        return uploadingName;
    }

    public void setUploadingName(String uploadingName) {
        this.uploadingName = uploadingName;
    }

    /**
     * Empty strings count as absent: imagePath "" with editedImageFile "/x.jpg" gives "/x.jpg",
     * and both empty or null gives null.
     */
    public String getAvailablePath() {
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        if (!TextUtils.isEmpty(editedImageFile)) {
            return editedImageFile;
        }
        return null;
    }

    // the upload forms call the path getPath/setPath: the same path as imagePath (or the edited file)
    public String getPath() {
        return getAvailablePath();
    }

    /**
     * Writes imagePath only, so after setPath("") getPath falls back to the edited file.
     */
    public void setPath(String path) {
        this.imagePath = path;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
