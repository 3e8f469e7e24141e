/*
 * Serves WeApp image requests through the Universal Image Loader singleton. Its pause, resume and
 * recycle calls map onto that loader's global pause, resume and memory-cache clearing, so they act
 * on every load made through the singleton, not only this engine's.
 */
package com.milavan.wireless.weapp.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.utils.ThumbnailsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taobao.weapp.adapter.WeAppImageDownloadAdapter;
import com.taobao.weapp.adapter.WeAppImageQuality;

/**
 * WeApp demo里图片下载管理器
 *
 */
public class WeAppUniversalmageDownloadAdapter implements WeAppImageDownloadAdapter {

    @Override
    public void destroy() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void pauseImageDownload() {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void recycle() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void resumeImageDownload() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public boolean setBackgroundDrawable(String url, final View view,View parent,
                                         WeAppImageQuality quality) {
        // The background path always passes 400 to the thumbnail helper, whatever quality is
        // requested.
        String thumbUrl = ThumbnailsUtil.getCustomCdnThumbURL(url, 400);
        // loadImage is asynchronous. The method returns true before the bitmap arrives, and the
        // captured view gets its background later, from the completion callback.
        ImageLoader.getInstance().loadImage(thumbUrl,new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String s, View view1, Bitmap bitmap) {
                view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        });
        return true;
    }

    @Override
    public boolean setImageDrawable(String url, ImageView view, View view1, WeAppImageQuality quality) {
        String thumbUrl = url;
        // quality must not be null, because equals is called on it. NORMAL passes 400 and LOW
        // passes 200 to the thumbnail helper; any other quality keeps the original url.
        if (quality.equals(WeAppImageQuality.NORMAL)) {
            thumbUrl = ThumbnailsUtil.getCustomCdnThumbURL(url, 400);
        } else if (quality.equals(WeAppImageQuality.LOW)) {
            thumbUrl = ThumbnailsUtil.getCustomCdnThumbURL(url, 200);
        }
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so a 400 by 400
        // bitmap takes 320,000 bytes instead of 640,000. Results are cached both in memory and on
        // disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(thumbUrl, view, options);
        return true;
    }
}
