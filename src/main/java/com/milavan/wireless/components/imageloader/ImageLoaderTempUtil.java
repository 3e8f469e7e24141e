/*
 * Loads images into views in two ways. URLs ending in ".gif" go straight to a Fresco controller on
 * a SimpleDraweeView. Other URLs are fetched as bitmaps through ImageLoaderFacade's adapter and
 * set on the main thread. A Fresco listener can cap how many times an animation loops by wrapping
 * the drawable's animation backend once the final image is set. A separate getCdnUrl keeps its own
 * cached CDN prefix, apart from the facade's.
 */
package com.milavan.wireless.components.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.taobao.orange.OrangeConfig;

import javax.annotation.Nullable;

public class ImageLoaderTempUtil {
    public final static String GIF_SUFFIX = ".gif";

    /**
     * Created on the first post from a background thread and reused after that; creation is
     * guarded by the instance lock.
     */
    private Handler sMainHandler;
    private final String TAG = "ImageLoaderTempUtil";

    private ImageLoaderTempUtil() {

    }

    private static ImageLoaderTempUtil instance;

    public static ImageLoaderTempUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderTempUtil();
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String url) {
        loadImageWithPlaceholder(imageView, url, ImageLoaderFacade.EMPTY_IMAGE_RES);
    }

    public void loadImageWithPlaceholder(final ImageView view, final String imageUrl, @DrawableRes int resId) {
        // A GIF URL skips the placeholder entirely, so resId matters only for non-GIF URLs.
        if (isGifUrl(imageUrl)) {
            loadGifImage(view, imageUrl);
        } else {
            // The placeholder shows until the bitmap arrives. If the load fails, onFailed does
            // nothing and the placeholder stays.
            if (resId != ImageLoaderFacade.EMPTY_IMAGE_RES) {
                view.setImageResource(resId);
            }
            ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // The adapter may call back on a background thread, and ImageView must only be
                    // touched on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable parent) {
                }
            });
        }
    }

    /**
     * The suffix test is case-sensitive and literal: "a.gif" matches, but "a.GIF" and "a.gif?w=1"
     * do not, so those go through the bitmap path.
     */
    public boolean isGifUrl(String url) {
        return (!TextUtils.isEmpty(url) && url.endsWith(GIF_SUFFIX));
    }

    /**
     * Only logs each controller event together with the URL; it does not change how the image
     * loads or is shown.
     */
    public class GifLoadListener implements ControllerListener<ImageInfo> {
        private String url;

        public GifLoadListener(String url) {
            this.url = url;
        }

        @Override
        public void onSubmit(String s, Object o) {
            MilavanLog.w("ImageLoaderTempUtil", "load gif onSubmit,url is " + url);
        }

        @Override
        public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            MilavanLog.w("ImageLoaderTempUtil", "load gif onFinalImageSet,url is " + url);
        }

        @Override
        public void onIntermediateImageSet(String s, @Nullable ImageInfo imageInfo) {
            MilavanLog.w("ImageLoaderTempUtil", "load gif onIntermediateImageSet,url is " + url);
        }

        @Override
        public void onIntermediateImageFailed(String s, Throwable throwable) {
            MilavanLog.w("ImageLoaderTempUtil", "load gif onIntermediateImageFailed,url is " + url + ", error :" + throwable.getMessage());
        }

        @Override
        public void onFailure(String s, Throwable throwable) {
            MilavanLog.w("ImageLoaderTempUtil", "load gif onFailure,url is " + url + ", error :" + throwable.getMessage());
        }

        @Override
        public void onRelease(String s) {
            MilavanLog.w("ImageLoaderTempUtil", "load gif onRelease,url is " + url);
        }
    }

    public void loadGifImage(View imageView, String url) {
        // Returns with no work and no placeholder when the URL is empty or the view cannot take a
        // drawee controller.
        if (TextUtils.isEmpty(url) || !(imageView instanceof SimpleDraweeView)) {
            return;
        }
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController controller = draweeControllerBuilder.setUri(url)
                .setAutoPlayAnimations(true)
                .setControllerListener(new GifLoadListener(url))
                .build();
        ((SimpleDraweeView) imageView).setController(controller);
    }

    /**
     * A loopCount of -1 means loop without limit and is mapped to Integer.MAX_VALUE; any other
     * value, such as 3, is used as given.
     */
    public void loadGifWithLoopCount(final SimpleDraweeView view, final String url, final int loopCount) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController controller = draweeControllerBuilder.setUri(url)
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<Object>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        // The AnimatedDrawable2 exists only after the final image is decoded, so
                        // the backend is swapped here. Still images give no AnimatedDrawable2 and
                        // are left as they are.
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                            drawable.setAnimationBackend(new LoopCountAnimationBackend(drawable.getAnimationBackend(),loopCount == -1 ? Integer.MAX_VALUE : loopCount));
                        }
                    }
                })
                .build();
        view.setController(controller);
    }

    /**
     * Passes every call to the wrapped backend except getLoopCount, so only the number of loops
     * changes.
     */
    public static class LoopCountAnimationBackend extends AnimationBackendDelegate<AnimationBackend> {
        /**
         * The -1 start value is replaced by the constructor argument in every instance.
         */
        private int mLoopCount = -1;

        public LoopCountAnimationBackend(@Nullable AnimationBackend animationBackend, int loopCont) {
            super(animationBackend);
            mLoopCount = loopCont;
        }

        @Override
        public int getLoopCount() {
            return mLoopCount;
        }
    }

    /**
     * Same rules as ImageLoaderFacade.getCdnUrl, but with its own private constants and cache, so
     * each class reads the config on its own.
     */
    public static String getCdnUrl(String filePathUrl) {
        if (TextUtils.isEmpty(filePathUrl)) {
            return null;
        }
        if (filePathUrl.startsWith(HTTP_PREFIX) || filePathUrl.startsWith(HTTPS_PREFIX)) {
            return filePathUrl;
        }
        if (TextUtils.isEmpty(cdnPicturePrefix)) {
            cdnPicturePrefix = OrangeConfig.getInstance().getConfig("package",
                    "package_list_goods_picture_cdn", "http://gw2.alicdn.com/i1/");
        }
        filePathUrl = cdnPicturePrefix + filePathUrl;
        return filePathUrl;
    }

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static String cdnPicturePrefix;

    private void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once. From any other thread it is posted to the
        // front of the main queue, ahead of pending messages.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            synchronized (this) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.postAtFrontOfQueue(task);
        }
    }

    public View generateGifView(Context context) {
        SimpleDraweeView gifView = new SimpleDraweeView(context);
        // FIT_XY stretches the image to the view bounds and ignores aspect ratio. The returned
        // view is a SimpleDraweeView, so loadGifImage accepts it.
        gifView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return gifView;
    }
}
