/* Stand-in for the WeApp engine's image adapter type: the app gives the engine its image loader through it. */
package com.taobao.weapp.adapter;

import android.view.View;
import android.widget.ImageView;

public interface WeAppImageDownloadAdapter {

    void destroy();

    void pauseImageDownload();

    void recycle();

    void resumeImageDownload();

    boolean setBackgroundDrawable(String url, View view, View parent, WeAppImageQuality quality);

    boolean setImageDrawable(String url, ImageView view, View parent, WeAppImageQuality quality);
}
