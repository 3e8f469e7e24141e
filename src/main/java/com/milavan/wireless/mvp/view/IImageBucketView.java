package com.milavan.wireless.mvp.view;

import com.milavan.wireless.widget.multiphotopick.PhotoBucket;

import java.util.ArrayList;

/**
 * What the presenter shows on the ImageBucket screen.
 */
public interface IImageBucketView {

    void onQueryDataEventSuccess(ArrayList<PhotoBucket> dataList);
}
