package com.milavan.wireless.certificate.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.ZoomImageView;

/**
 * A certificate photo in the pager: the UI kit's zoomable image view (pinch and double tap zoom).
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
