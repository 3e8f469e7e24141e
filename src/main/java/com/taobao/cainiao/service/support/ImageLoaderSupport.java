package com.taobao.cainiao.service.support;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.manager.CNServiceManager;

/**
 * Loads images through the ImageLoadService registered with CNServiceManager; does nothing (and
 * makes no GIF view) while none is registered.
 */
public class ImageLoaderSupport {
    private static final ImageLoaderSupport INSTANCE = new ImageLoaderSupport();

    public static ImageLoaderSupport getInstance() {
        return INSTANCE;
    }

    private ImageLoadService service() {
        return CNServiceManager.getInstance().findServiceByInterface(ImageLoadService.class.getName());
    }

    public void loadImage(ImageView imageView, String imageUrl) {
        ImageLoadService service = service();
        if (service != null) {
            service.loadImage(imageView, imageUrl);
        }
    }

    public void loadImage(String imageUrl, ImageLoadService.ImageLoadCallback callback) {
        ImageLoadService service = service();
        if (service != null) {
            service.loadImage(imageUrl, callback);
        }
    }

    public View generateGifView(Context context) {
        ImageLoadService service = service();
        return service == null ? null : service.generateGifView(context);
    }

    public void loadGifImage(View gifView, String gifUrl) {
        ImageLoadService service = service();
        if (service != null) {
            service.loadGifImage(gifView, gifUrl);
        }
    }
}
