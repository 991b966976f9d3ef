/*
 * Represents one image in a pick-and-upload list: server id, local path, edited file path, upload
 * state, an add, edit or cancel flag, and a type id. equals and hashCode identify an image by its
 * path, falling back to the edited file path, so sets and lists treat two entries for the same
 * file as one. getAvailablePath chooses which path to use, and filterActive keeps the entries
 * still in play.
 */
package com.dordator.core.datamodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Vector;

/**
 * 上传图片或本地图片对象
 */
public class ImageEntity implements Serializable {

    /**
     * Values stored in typeId; filterActive keeps only TYPE_DEFAULT entries.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_DEFAULT = 0;

    /**
     * Values stored in uploadState; a new entity starts at STATE_DEFAULT.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_FAILED = 2;

    private long imageId;//图片id
    private String imagePath;//图片路径
    private String displayName;//图片名
    private int uploadState = STATE_DEFAULT;//上传状态
    private String uploadingName;//正在上传的图片名
    private String clickImageName;//点击选择的图片名
    private String editedImageFile;//裁剪修改后图片路径
    /**
     * Defaults to ImageFlag.FLAG_ADD, read when each object is created; filterActive drops entries
     * whose flag equals FLAG_CANCEL.
     */
    private String flag=ImageFlag.FLAG_ADD;//图片标记(add,edit,cancel)
    private String title;
    private int typeId;
    

    /**
     * Read and written through isChecked and setChecked.
     */
    private boolean isChked = false;

    public ImageEntity() {
    }

    public ImageEntity(int typeId) {
        this.typeId = typeId;
    }

    public ImageEntity(int imageId, String imagePath, String flag) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.flag = flag;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageEntity that = (ImageEntity) o;

        // A match on either imagePath or editedImageFile makes two entries equal; for example, two
        // entries whose imagePath is "/a.jpg" are equal even when their imageId values differ.
        if (imagePath != null && imagePath.equals(that.imagePath)) return true;
        if (editedImageFile != null && editedImageFile.equals(that.editedImageFile)) return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes imagePath when it is non-null, else editedImageFile, else returns 0.
        int result = 0;
        if (imagePath != null)
            result = imagePath.hashCode();
        else if (editedImageFile != null)
            result = editedImageFile.hashCode();

        return result;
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
        return isChked;
    }

    public void setChecked(boolean checked) {
        isChked = checked;
    }

    public String getUploadingName() {
        return uploadingName;
    }

    public void setUploadingName(String uploadingName) {
        this.uploadingName = uploadingName;
    }

    /**
     * 获取可用的图片路径（imagePath优先于editedImageFile）
     */
    public String getAvailablePath() {
        String path = null;
        // TextUtils.isEmpty treats both null and "" as missing, so an empty imagePath falls
        // through to editedImageFile; the result is null when both are empty.
        if (!TextUtils.isEmpty(imagePath)) {
            path = imagePath;
        } else if (!TextUtils.isEmpty(editedImageFile)) {
            path = editedImageFile;
        }
        return path;
    }
    /**
     * 筛选出类型为默认且未被取消的图片
     */
    public static Vector<ImageEntity> filterActive(Vector<ImageEntity> srcImages) {
        // Builds a new Vector and leaves the source unchanged.
        Vector<ImageEntity> images = new Vector<>();
        for (ImageEntity entity : srcImages) {
            // Keeps entries with typeId TYPE_DEFAULT (0) whose flag is not cancel; for example, an
            // entry with flag "edit" and typeId 0 is kept, while one built with
            // ImageEntity(TYPE_NEW) is dropped.
            if (entity.getTypeId() == TYPE_DEFAULT && !entity.getFlag().equals(ImageFlag.FLAG_CANCEL))
                images.add(entity);
        }
        return images;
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

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


}
