package com.milavan.wireless.eventbus.event;

/**
 * Posted when the user deletes a picked photo; photoPath is its local path.
 */
public class DeletePhotoEvent {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
