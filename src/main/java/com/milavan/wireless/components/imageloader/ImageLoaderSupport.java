/*
 * Gathers image loading behind one lazily created singleton that keeps no instance state. Most
 * methods look up the registered IImageAdapter in AdapterManager and forward their arguments to
 * it. The three GIF methods instead build a Fresco controller and install it on the view, which
 * must be a SimpleDraweeView. getFileUri asks AnyImageViewManager for a local file, and the static
 * getCdnUrl turns relative picture paths into full URLs using a prefix cached from OrangeConfig.
 * Every method first checks the static $ipChange hook and, when one is set, forwards its arguments
 * there instead of running its body.
 */
package com.milavan.wireless.components.imageloader;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.taobao.orange.OrangeConfig;

import java.io.File;
import java.net.URI;

public class ImageLoaderSupport {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ImageLoaderSupport";

    public static final int EMPTY_IMAGE_RES = 0;

    /**
     * getCdnUrl tests the same literals directly, so changing these constants does not change its
     * behaviour.
     */
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_PREFIX = "http://";

    /**
     * Filled by getCdnUrl on the first relative path and reused afterwards; while it is null or
     * empty, each such call asks OrangeConfig again.
     */
    private static String cdnPicturePrefix;

    private static ImageLoaderSupport instance;

    private ImageLoaderSupport() {
    }

    /**
     * Created on first call; CNImageLoader and on() both reach the instance through here.
     */
    public static ImageLoaderSupport getInstance() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (ImageLoaderSupport) change.ipc$dispatch("4a69b48c", new Object[0]);
        } else {
            if (instance == null) {
                instance = new ImageLoaderSupport();
            }
            return instance;
        }
    }

    /**
     * The plain loadImage and loadImageWithParam overloads assume an adapter is registered: a null
     * from findAdapter throws NullPointerException. The animate and transfer methods below skip
     * the call instead.
     */
    public void loadImage(ImageView imageView, String resource) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("8800c720", new Object[]{this, imageView, resource});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, resource);
        }
    }

    public void loadImage(ImageView imageView, String resource, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("d11b8f20", new Object[]{this, imageView, resource, callback});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, resource, callback);
        }
    }

    public void loadImage(ImageView imageView, Uri uri) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("dfb5f531", new Object[]{this, imageView, uri});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, uri);
        }
    }

    public void loadImage(ImageView imageView, Uri uri, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("94621ef", new Object[]{this, imageView, uri, callback});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, uri, callback);
        }
    }

    /**
     * The shared instance under the name most callers use.
     */
    public static ImageLoaderSupport on() {
        return getInstance();
    }

    /**
     * Both aliases delegate to loadImageWithParam, so its hook check still applies.
     */
    public void loadImageParam(ImageView imageView, AnyImageViewParam param) {
        loadImageWithParam(imageView, param);
    }

    public void loadImage3(ImageView imageView, AnyImageViewParam param) {
        loadImageWithParam(imageView, param);
    }

    public void loadImageWithParam(ImageView imageView, AnyImageViewParam param) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f8341272", new Object[]{this, imageView, param});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, param);
        }
    }

    public void loadImageWithParam(ImageView imageView, AnyImageViewParam anyImageViewParam, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("31366f8e", new Object[]{this, imageView, anyImageViewParam, callback});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(imageView, anyImageViewParam, callback);
        }
    }

    /**
     * The view must be a SimpleDraweeView or the cast throws. The resource id becomes the path of
     * a res-scheme URI, and playback starts automatically. The callback hears the start, the final
     * image (its bitmap, or null for an animation) and a failure.
     */
    public void loadGif(final ImageView imageView, @NonNull int resId, final IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a9b7ecdc", new Object[]{this, imageView, new Integer(resId), callback});
        } else {
            // Uri.Builder adds the leading slash, so resId 42 gives res:/42; that string is what
            // every callback receives.
            final Uri uri = (new Uri.Builder()).scheme("res").path(String.valueOf(resId)).build();
            // A null callback installs no listener. Otherwise only submit, final image and failure
            // are forwarded, and each reports the resource URI rather than Fresco's controller id.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(callback == null ? null : new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    callback.onStart(uri.toString(), imageView);
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    callback.onCompleted(uri.toString(), imageView, imageInfo instanceof CloseableBitmap ? ((CloseableBitmap) imageInfo).getUnderlyingBitmap() : null);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    callback.onFailed(uri.toString(), imageView, throwable);
                }
            }).setAutoPlayAnimations(true).build();
            ((SimpleDraweeView) imageView).setController(controller);
        }
    }

    public void loadGifFromUrl(ImageView imageView, @NonNull String url, GifPlayCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c15c6b0a", new Object[]{this, imageView, url, callback});
        } else {
            Uri uri = Uri.parse(url);
            // Autoplay is off so GifPlayCallback.onFinalImageSet starts the animation itself and
            // can report start and completion. The string is parsed as given, with no CDN
            // prefixing.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(callback).setAutoPlayAnimations(false).build();
            ((SimpleDraweeView) imageView).setController(controller);
        }
    }

    public void loadGifFromUri(ImageView imageView, @NonNull Uri uri, GifPlayCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("683cb1b1", new Object[]{this, imageView, uri, callback});
        } else {
            // Unlike loadGifFromUrl, autoplay is on, so Fresco starts playback as the image is
            // set.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(callback).setAutoPlayAnimations(true).build();
            ((SimpleDraweeView) imageView).setController(controller);
        }
    }

    public Drawable loadAnimateImage(ImageView imageView, @RawRes int resId) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Drawable) change.ipc$dispatch("fe8fd3d8", new Object[]{this, imageView, new Integer(resId)});
        } else {
            IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
            // Returns null when no adapter is registered; otherwise returns whatever the adapter
            // returns.
            return imageAdapter != null ? imageAdapter.loadAnimateImage(imageView, resId) : null;
        }
    }

    public void loadAnimateImage(ImageView imageView, String resource) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("38102c0b", new Object[]{this, imageView, resource});
        } else {
            IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
            // Without an adapter the call is skipped silently; the callback variant below behaves
            // the same and then never invokes its callback.
            if (imageAdapter != null) {
                imageAdapter.loadAnimateImage(imageView, resource);
            }

        }
    }

    public void loadAnimateImage(ImageView imageView, String url, ILoadAnimateCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("dfb8db4b", new Object[]{this, imageView, url, callback});
        } else {
            IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
            if (imageAdapter != null) {
                imageAdapter.loadAnimateImage(imageView, url, callback);
            }

        }
    }

    public void transferAnimateImage(String url, ITransferAnimateCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("45129765", new Object[]{this, url, callback});
        } else {
            IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
            // The URL and raw-resource transfer variants both need an adapter; without one their
            // ITransferAnimateCallback is never called.
            if (imageAdapter != null) {
                imageAdapter.transferAnimateImage(url, callback);
            }

        }
    }

    public void transferAnimateImage(@RawRes int resId, ITransferAnimateCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("40b0ea24", new Object[]{this, new Integer(resId), callback});
        } else {
            IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
            if (imageAdapter != null) {
                imageAdapter.transferAnimateImage(resId, callback);
            }

        }
    }

    public URI getFileUri(String resource) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (URI) change.ipc$dispatch("48a5a6f2", new Object[]{this, resource});
        } else {
            // When AnyImageViewManager returns no file for the URL, the result is null.
            File file = AnyImageViewManager.getFilePathByUrl(resource);
            return file != null ? file.toURI() : null;
        }
    }

    /**
     * Callback form used by CNImageLoader.load; like the other plain loads, it needs a registered
     * adapter.
     */
    public void loadImage(String resource, ILoadCallback loaderCallback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f2c57ed5", new Object[]{this, resource, loaderCallback});
        } else {
            AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(resource, loaderCallback);
        }
    }

    public static String getCdnUrl(String resource) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("a1662e33", new Object[]{resource});
        } else if (TextUtils.isEmpty(resource)) {
            return null;
        } else {
            // relative picture paths are resolved against the configured CDN prefix
            if (!resource.startsWith("http://") && !resource.startsWith("https://")) {
                if (TextUtils.isEmpty(cdnPicturePrefix)) {
                    // Reads key package_list_goods_picture_cdn in the package namespace, falling
                    // back to the built-in default when OrangeConfig has no value.
                    cdnPicturePrefix = OrangeConfig.getInstance().getConfig("package", "package_list_goods_picture_cdn", "http://img.cdn.example/i1/");
                }

                // No separator is inserted: with prefix P, "a/b.jpg" becomes P + "a/b.jpg", so a
                // configured prefix needs its own trailing slash.
                return cdnPicturePrefix + resource;
            } else {
                return resource;
            }
        }
    }
}
