/*
 * An image view that loads a URL into itself through the shared ImageLoaderManager instance,
 * showing the same placeholder while loading and on failure. Each showImage call builds a new
 * render callback and a new parameter object and hands both, with this view, to the loader.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.img.IImageRenderCallback;

import com.milavan.wireless.components.imageloader.ImageLoaderManager;

public class HighLightImageView extends AnyImageView {

    private IImageRenderCallback renderCallback;
    private Context mContext;

    public HighLightImageView(Context context) {
        super(context);
        mContext = context;
    }

    public HighLightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void showImage(String url, boolean supportGIF, final int placeHolder) {

        renderCallback = new IImageRenderCallback() {

            @Override
            public void onStart(String url, View v) {
            }

            @Override
            public void onCompleted(String url, View v, Bitmap image) {

            }

            @Override
            public void onFailed(String url, View v, Throwable error) {
            }

            @Override
            public void onCancelled(String url, View v) {

            }
        };

        AnyImageViewParam param = new AnyImageViewParam();

        // An empty or null url sets no URI, so only the placeholder is shown.
        if (!TextUtils.isEmpty(url)) {
            param.setImageURI(Uri.parse(url));
        }
        // The same placeHolder value serves as both the loading image and the failure image.
        param.setPlaceholderImage(placeHolder);
        param.setFailureImage(placeHolder);
        ImageLoaderManager.getInstance().loadImage(this, param, renderCallback);
    }

}
