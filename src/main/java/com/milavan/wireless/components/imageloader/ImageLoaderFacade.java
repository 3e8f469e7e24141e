/*
 * Loads images into Android ImageViews, mostly by looking up the registered IImageAdapter through
 * AdapterManager and passing the arguments on unchanged. The GIF, listener and blur methods skip
 * the adapter: they build a Fresco drawee controller and install it on the view, so that view must
 * be a SimpleDraweeView. getCdnUrl is static and turns a relative path into an absolute URL, using
 * a prefix read from OrangeConfig and cached in a static field. The single instance is created
 * lazily on first getInstance call.
 */
package com.milavan.wireless.components.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.orange.OrangeConfig;

import java.io.File;
import java.net.URI;

public class ImageLoaderFacade {

    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_PREFIX = "http://";

    private static final String TAG = "ImageLoaderSupport";
    /**
     * Zero is never a valid Android resource id, so ImageLoaderTempUtil uses this value to mean
     * "no placeholder".
     */
    public static final int EMPTY_IMAGE_RES = 0;
    /**
     * Stays null until getCdnUrl first handles a relative path, then holds the prefix for every
     * later call.
     */
    private static String cdnPicturePrefix;

    private ImageLoaderFacade() {
    }

    private static ImageLoaderFacade instance;

    /**
     * Lazy creation has no locking, but the facade keeps no per-instance state, so which instance
     * a caller gets does not change behaviour.
     */
    public static ImageLoaderFacade getInstance() {
        if (instance == null) {
            instance = new ImageLoaderFacade();
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String url) {
        // Assumes an IImageAdapter is registered; the lookup result is used without a null check,
        // unlike the loadAnimateImage and transferAnimateImage methods below.
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, url);
    }

    public void loadImage(ImageView imageView, String url, IImageRenderCallback callback) {
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(
                imageView, url, callback);
    }

    public void loadImage(ImageView imageView, Uri uri) {
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(
                imageView, uri);
    }

    public void loadImage(ImageView imageView, Uri uri, IImageRenderCallback callback) {
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(
                imageView, uri, callback);
    }

    public void loadImageWithParam(ImageView imageView, final AnyImageViewParam paramBuilder) {
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, paramBuilder);
    }

    public void loadImageWithParam(final ImageView imageView, AnyImageViewParam paramBuilder, IImageRenderCallback callback) {
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, paramBuilder, callback);
    }

    /**
     * The views' name for loadImageWithParam(ImageView, AnyImageViewParam).
     */
    public void loadImage4(ImageView imageView, AnyImageViewParam param) {
        // Same behaviour as loadImageWithParam without a callback; the call adds nothing else.
        loadImageWithParam(imageView, param);
    }

    public void loadGif(ImageView imageView, @NonNull int drawableResid, IImageRenderCallback callback) {
        // The resource id goes into a URI with scheme "res" and the id as its path, which Fresco
        // resolves as a local resource. The callback argument plays no part in the load.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(drawableResid))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        ((SimpleDraweeView) imageView).setController(controller);
    }

    /**
     * Animations do not start on their own here, unlike the Uri overload below; the AnimTypeMaps
     * argument receives the controller events.
     */
    public void loadImageWithListener(final ImageView view, @NonNull String url, AnimTypeMaps transferAnimateCallback) {
        Uri uri = Uri.parse(url);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setControllerListener(transferAnimateCallback)
                .setAutoPlayAnimations(false)
                .build();
        ((SimpleDraweeView) view).setController(controller);
    }

    public void loadImageWithListener(final ImageView view, @NonNull Uri uri, AnimTypeMaps transferAnimateCallback) {
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setControllerListener(transferAnimateCallback)
                .setAutoPlayAnimations(true)
                .build();
        ((SimpleDraweeView) view).setController(controller);
    }

    /**
     * Returns null when no adapter is registered; otherwise returns whatever drawable the adapter
     * produces.
     */
    public Drawable loadAnimateImage(ImageView imageview, @RawRes int gifResourceId) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            return imageAdapter.loadAnimateImage(imageview, gifResourceId);
        }
        return null;
    }
    /**
     * 加载动画资源
     *
     * @param imageview
     * @param url
     */
    public void loadAnimateImage(ImageView imageview, String url) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.loadAnimateImage(imageview, url);
        }
    }
    /**
     * 加载动画资源
     *
     * @param imageview
     * @param url
     * @param callback
     */
    public void loadAnimateImage(ImageView imageview, String url, ILoadAnimateCallback callback) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.loadAnimateImage(imageview, url, callback);
        }
    }

    public void transferAnimateImage( String url,
                                  ITransferAnimateCallback callback) {

        // With no adapter registered nothing happens and the callback is never called.
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.transferAnimateImage(url, callback);
        }
    }

    public void transferAnimateImage(@RawRes int gifResourceId, ITransferAnimateCallback callback) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.transferAnimateImage(gifResourceId, callback);
        }
    }

    /**
     * 获取图片本地file url
     *
     * @param url
     */
    public URI getLocalFileUri(String url) {
        // Yields a file: URI for the file AnyImageViewManager has for this url, or null when it
        // reports none.
        File file = AnyImageViewManager.getFilePathByUrl(url);
        if (file != null) {
            return file.toURI();
        } else {
            return null;
        }
    }

    /**
     * 获取图片bitmap
     *
     * @param url
     */
    public void loadImage(String url, ILoadCallback loadCallback) {
        // No view is involved; the result reaches only loadCallback. ImageLoaderTempUtil uses this
        // to set bitmaps itself.
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(url, loadCallback);
    }

    public static String getCdnUrl(String filePathUrl) {
        if (TextUtils.isEmpty(filePathUrl)) {
            return null;
        }
        if (filePathUrl.startsWith(HTTP_PREFIX) || filePathUrl.startsWith(HTTPS_PREFIX)) {
            return filePathUrl;
        }
        // The config value is read only while the cache is empty. If the config returns an empty
        // string, the read is repeated on the next call.
        if (TextUtils.isEmpty(cdnPicturePrefix)) {
            cdnPicturePrefix = OrangeConfig.getInstance().getConfig("package",
                    "package_list_goods_picture_cdn", "http://gw2.alicdn.com/i1/");
        }
        filePathUrl = cdnPicturePrefix + filePathUrl;
        return filePathUrl;
    }

    public void loadBlurredImage(final SimpleDraweeView imageView, String originalImageUrl,
                                 final int iterations, final int blurRadius) {
        try {
            // The postprocessor blurs the decoded image by running a box blur `iterations` times
            // with the given radius.
            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(originalImageUrl))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request).build();
            imageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
