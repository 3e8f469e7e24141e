package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;

/**
 * Loads an image by URL through the app's image loader and hands the bitmap (or the failure) to
 * the caller's listener, in whichever listener form the caller uses.
 */
public class ImageLoader3 {

    private static volatile ImageLoader3 instance;

    public static ImageLoader3 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader3.class) {
                if (instance == null) {
                    instance = new ImageLoader3();
                }
            }
        }
        return instance;
    }

    public void load(String url, final ImageLoader2.Callback callback) {
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String imageUrl) {
                callback.onSuccess(imageUrl, bitmap);
            }

            @Override
            public void onFailed(Throwable throwable) {
                callback.onFailed(throwable);
            }
        });
    }

    public void load(String url, final ImageLoader2.ImageLoadListener listener) {
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String imageUrl) {
                listener.onSuccess(imageUrl, bitmap);
            }

            @Override
            public void onFailed(Throwable throwable) {
                listener.onFailed(throwable);
            }
        });
    }

    public void load(String url, final ImageLoader2.Listener listener) {
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String imageUrl) {
                listener.onLoaded(imageUrl, bitmap);
            }

            @Override
            public void onFailed(Throwable throwable) {
                listener.onFailed(throwable);
            }
        });
    }

    public void loadImage(String url, ImageLoader2.Callback callback) {
        load(url, callback);
    }

    /** Whether the URL names a gif (its path ends with .gif). */
    public boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase().endsWith(".gif");
    }

    /** Shows the gif at the URL in the view (the app's loader plays it). */
    public void loadGifImage(ImageView view, String url) {
        ImageLoaderSupport.getInstance().loadImage(view, url);
    }
}
