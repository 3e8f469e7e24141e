/*
 * Front for image loading, reached through one shared instance. Most load calls look up the
 * registered IImageAdapter from AdapterManager and pass the view, URL or Uri and callback straight
 * to it. The GIF and listener variants skip the adapter and build a Fresco controller on a
 * SimpleDraweeView themselves. Each public method first checks the static $ipChange; when it is
 * set, the call and its arguments go to ipc$dispatch, and that result is used in place of the
 * body. A static helper puts a CDN prefix in front of relative picture paths, reading the prefix
 * once from OrangeConfig and caching it.
 */
package unnamed;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.orange.OrangeConfig;

import java.io.File;
import java.net.URI;
import com.milavan.wireless.components.imageloader.AnimTypeMaps;

public class ImageLoader2 {

    /**
     * When non-null, each public method below forwards to its ipc$dispatch with an id string and
     * its arguments packed in an Object array, this first for instance methods, then returns or
     * discards the dispatch result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final int EMPTY_IMAGE_RES = 0;
    /**
     * resolveImageUrl compares against these two prefixes case-sensitively, so only URLs starting
     * exactly with them are left as they are.
     */
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_PREFIX = "http://";

    private static final String TAG = "ImageLoaderSupport";

    /**
     * Filled lazily by resolveImageUrl and fetched again only while it is null or empty, so a
     * config change after the first nonempty read is not picked up for the rest of the process.
     */
    private static String cdnPicturePrefix;
    private static ImageLoader2 instance;

    private ImageLoader2() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ImageLoader2 getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ImageLoader2) change.ipc$dispatch("65f55e26", new Object[0]);
        }
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    /**
     * Hands the view and URL to whichever IImageAdapter AdapterManager returns; how the image is
     * fetched and shown is decided by that adapter.
     */
    public void loadImage(ImageView view, String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8800c720", new Object[]{this, view, url});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(view, url);
    }

    /**
     * Same as the overload above, but the adapter also gets the render callback to report the
     * outcome.
     */
    public void loadImage(ImageView view, String url, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d11b8f20", new Object[]{this, view, url, callback});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(view, url, callback);
    }

    /**
     * Uri overloads of the two methods above, passed through to the adapter unchanged with or
     * without the render callback.
     */
    public void loadImage(ImageView view, Uri uri) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dfb5f531", new Object[]{this, view, uri});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(view, uri);
    }

    public void loadImage(ImageView view, Uri uri, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("94621ef", new Object[]{this, view, uri, callback});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(view, uri, callback);
    }

    /**
     * Passes a whole AnyImageViewParam, so the adapter receives every option the caller set on it;
     * the adapter's loadImage overload is picked by the param type.
     */
    public void loadImageWithParam(ImageView view, AnyImageViewParam param) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f8341272", new Object[]{this, view, param});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(view, param);
    }

    public void loadImageWithParam(ImageView view, AnyImageViewParam param, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("31366f8e", new Object[]{this, view, param, callback});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(view, param, callback);
    }

    /**
     * Shows a GIF from an app resource id directly through Fresco with autoplay on, without going
     * through the adapter.
     */
    public void loadGif(ImageView view, @NonNull int gifImageResId, IImageRenderCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a9b7ecdc", new Object[]{this, view, new Integer(gifImageResId), callback});
            return;
        }
        // The Uri gets scheme res and the numeric id as its path, which Fresco resolves as an app
        // resource; view must be a SimpleDraweeView or the cast on the next line throws
        // ClassCastException.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(gifImageResId)).build();
        ((SimpleDraweeView) view).setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build());
    }

    /**
     * Parses imageUrl to a Uri and attaches listener as the Fresco controller listener with
     * autoplay off, so an animated image is not started automatically; imageView must be a
     * SimpleDraweeView or the cast throws ClassCastException.
     */
    public void loadImageWithListener(ImageView imageView, @NonNull String imageUrl, AnimTypeMaps listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b6670c47", new Object[]{this, imageView, imageUrl, listener});
            return;
        }
        ((SimpleDraweeView) imageView).setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(imageUrl)).setControllerListener(listener).setAutoPlayAnimations(false).build());
    }

    /**
     * Same as the String overload but with autoplay on, so an animated image starts playing once
     * it is ready.
     */
    public void loadImageWithListener(ImageView imageView, @NonNull Uri uri, AnimTypeMaps listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("231673ee", new Object[]{this, imageView, uri, listener});
            return;
        }
        ((SimpleDraweeView) imageView).setController(Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(listener).setAutoPlayAnimations(true).build());
    }

    /**
     * Returns the adapter's Drawable for the raw resource, or null when AdapterManager has no
     * IImageAdapter; this method and the animate and transfer methods after it check for the
     * adapter and do nothing when it is missing.
     */
    public Drawable loadAnimateImage(ImageView view, @RawRes int src) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Drawable) change.ipc$dispatch("fe8fd3d8", new Object[]{this, view, new Integer(src)});
        }
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            return imageAdapter.loadAnimateImage(view, src);
        }
        return null;
    }

    /**
     * The String overloads hand the URL, plus an optional ILoadAnimateCallback, to the adapter and
     * return nothing, so any result reaches the caller only through that callback.
     */
    public void loadAnimateImage(ImageView view, String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("38102c0b", new Object[]{this, view, url});
            return;
        }
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.loadAnimateImage(view, url);
        }
    }

    public void loadAnimateImage(ImageView view, String url, ILoadAnimateCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dfb8db4b", new Object[]{this, view, url, callback});
            return;
        }
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.loadAnimateImage(view, url, callback);
        }
    }

    /**
     * Passes the URL and callback to the adapter's transferAnimateImage; since nothing is
     * returned, the callback is the only way the caller learns the result.
     */
    public void transferAnimateImage(String url, ITransferAnimateCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("45129765", new Object[]{this, url, callback});
            return;
        }
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.transferAnimateImage(url, callback);
        }
    }

    /**
     * Resource-id overload of the transfer above, with the same null-adapter check.
     */
    public void transferAnimateImage(@RawRes int resId, ITransferAnimateCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("40b0ea24", new Object[]{this, new Integer(resId), callback});
            return;
        }
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.transferAnimateImage(resId, callback);
        }
    }

    /**
     * Asks AnyImageViewManager for the file it keeps for url and turns it into a file-scheme
     * java.net.URI via File.toURI, or returns null when getFilePathByUrl gives no file.
     */
    public URI toLocalUri(String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (URI) change.ipc$dispatch("a77a3572", new Object[]{this, url});
        }
        File cacheFile = AnyImageViewManager.getFilePathByUrl(url);
        return cacheFile != null ? cacheFile.toURI() : null;
    }

    /**
     * Loads without a view; the adapter reports the bitmap or the failure through ILoadCallback.
     */
    public void loadImage(String url, ILoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f2c57ed5", new Object[]{this, url, callback});
            return;
        }
        AdapterManager.getInstance().findAdapter(IImageAdapter.class).loadImage(url, callback);
    }

    public static String resolveImageUrl(String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b180f39", new Object[]{url});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            /*
                补全cdn
            */
            if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
                // Reads namespace package, key package_list_goods_picture_cdn from OrangeConfig
                // with the built-in default as fallback, then keeps the value in the static field
                // for later calls.
                if (TextUtils.isEmpty(cdnPicturePrefix)) {
                    cdnPicturePrefix = OrangeConfig.getInstance().getConfig(
                            "package", "package_list_goods_picture_cdn", "http://img.example/i1/");
                }
                url = cdnPicturePrefix + url;
            }
            return url;
        }
    }
    /** Told whether an image loaded: the bitmap with its URL, or the failure. */
    public interface Callback {
        void onSuccess(String url, android.graphics.Bitmap bitmap);

        void onFailed(Throwable throwable);
    }

    /** Told whether an image loaded: the bitmap with its URL, or the failure. */
    public interface ImageLoadListener {
        void onSuccess(String url, android.graphics.Bitmap bitmap);

        void onFailed(Throwable throwable);
    }

    /** Told whether an image loaded: the bitmap with its URL, or the failure. */
    public interface Listener {
        void onLoaded(String url, android.graphics.Bitmap bitmap);

        void onFailed(Throwable throwable);
    }
}
