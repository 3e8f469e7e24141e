package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the CustomGallery screen.
 */
public interface ICustomGalleryView {
}
