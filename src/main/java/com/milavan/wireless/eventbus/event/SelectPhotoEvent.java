/*
 * Carries one selected gallery item in a public field set at construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.widget.multiphotopick.CustomGallery;

public class SelectPhotoEvent {

    public CustomGallery photo;

    public SelectPhotoEvent(CustomGallery photo) {
        this.photo = photo;
    }
}
