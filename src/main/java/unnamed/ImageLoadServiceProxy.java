/*
 * Singleton front for ImageLoadService; each method forwards to the service found by LazyService
 * and does nothing, or returns null, when none is registered. loadImageWithCallback differs by
 * wrapping the caller's callback so results reach it on the UI thread through TaskDispatcher.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.thread.TaskDispatcher;
import com.taobao.cainiao.service.IGifPlayStateCallback;
import com.taobao.cainiao.service.ImageLoadService;

public class ImageLoadServiceProxy extends LazyService<ImageLoadService> {
    private static ImageLoadServiceProxy instance;

    private ImageLoadServiceProxy() {
    }

    public static ImageLoadServiceProxy getInstance() {
        if (instance == null) {
            instance = new ImageLoadServiceProxy();
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String imgUrl) {
        if (getService() == null) {
            return;
        }
        getService().loadImage(imageView, imgUrl);
    }

    public void loadImage(String imgUrl, final ImageLoadService.ImageLoadCallback callback) {
        if (getService() == null) {
            return;
        }
        // The callback is passed through unchanged, so it runs on whatever thread the service
        // reports from; loadImageWithCallback is the variant that delivers on the UI thread.
        getService().loadImage(imgUrl, callback);
    }

    public void loadImageWithCallback(final String imgUrl, final ImageLoadService.ImageLoadCallback callback) {
        if (getService() == null) {
            return;
        }
        // The anonymous callback captures the caller's one, copies each result into final locals
        // and posts a task, so the service's thread never calls the caller directly.
        getService().loadImage(imgUrl, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(final String url, final Bitmap bitmap) {
                TaskDispatcher.getInstance().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(url, bitmap);
                    }
                });
            }

            @Override
            public void onFailed(final Throwable throwable) {
                TaskDispatcher.getInstance().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(throwable);
                    }
                });
            }
        });
    }

    public View generateGifView(Context context) {
        if (getService() == null) {
            // Returns null when no service is registered, so callers must check before adding the
            // view to a layout.
            return null;
        }
        return getService().generateGifView(context);
    }

    public void loadGifImage(View gifView, String imgUrl) {
        if (getService() == null) {
            return;
        }
        getService().loadGifImage(gifView, imgUrl);
    }

    /**
     * 只加载一次gif
     */
    public void loadGifImageOnce(View gifView, String imgUrl, IGifPlayStateCallback callback) {
        if (getService() == null) {
            return;
        }
        getService().loadGifImageOnce(gifView, imgUrl, callback);
    }
}
