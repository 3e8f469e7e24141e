package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the ImageBucket screen.
 */
public interface IImageBucketView {
}
