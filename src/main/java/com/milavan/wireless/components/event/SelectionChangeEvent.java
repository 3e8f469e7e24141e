package com.milavan.wireless.components.event;

import com.milavan.wireless.widget.multiphotopick.CustomGallery;

/**
 * A photo of the gallery picker was selected or deselected (its isSeleted tells which).
 */
public class SelectionChangeEvent {
    public CustomGallery gallery;

    public SelectionChangeEvent(CustomGallery gallery) {
        this.gallery = gallery;
    }
}
