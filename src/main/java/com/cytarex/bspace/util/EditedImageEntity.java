/*
 * ImageEntity subclass built from an existing entity: it copies the id, path and display name, and
 * keeps the edited file path in its own field. The checked flag is not copied and starts false.
 */
package com.cytarex.bspace.util;

import java.io.Serializable;

public class EditedImageEntity extends ImageEntity implements Serializable {
    private String editedImageFile;

    public EditedImageEntity(String editedImageFile, ImageEntity imageEntity) {
        this.editedImageFile = editedImageFile;
        setImageId(imageEntity.getImageId());
        setImagePath(imageEntity.getImagePath());
        setDisplayName(imageEntity.getDisplayName());
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * These overrides read this subclass's field. ImageEntity.equals and hashCode read the
     * parent's private field directly, so these objects compare by image path alone.
     */
    @Override
    public String getEditedImageFile() {
        return editedImageFile;
    }

    @Override
    public void setEditedImageFile(String editedImageFile) {
        this.editedImageFile = editedImageFile;
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    public void setEditedChecked(boolean checked) {
        setChecked(checked);
    }
}
