package com.milavan.wireless.widget.multiphotopick;

/**
 * How one photo upload ended: its URL, or the upload's error code and messages.
 */
public interface UploadPhotoListener {
    void onUploadSuccess(String photoUrl, String filepath);

    void onUploadFailed(String filepath, String retCode, String exception, String info);
}
