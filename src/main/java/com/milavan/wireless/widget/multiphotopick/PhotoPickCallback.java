package com.milavan.wireless.widget.multiphotopick;

/**
 * Told of the photos a user picked or took: the photo picker's listener under the name the
 * certificate page uses.
 */
public interface PhotoPickCallback extends CameraTakePhotoListener {
}
