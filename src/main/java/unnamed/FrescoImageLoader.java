/*
 * Adapts Fresco to the ImageLoader interface, either by handing the url to a FrescoLoader chain
 * that fills an ImageView, or by fetching a decoded bitmap itself and reporting it to a listener.
 * In the listener path, loadImage builds an ImageRequest from the url and options, and
 * ImageSubscriber receives the pipeline's result. The anonymous ILoadListener then rotates the
 * bitmap by its EXIF angle when needed and posts a wrapped BitmapDrawable to the main thread. The
 * Application and the main-thread Handler are shared static state, each created lazily on first
 * use.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.core.ILoadListener;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.android.pissarro.adaptive.image.FrescoLoader;
import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.image.ImageLoaderListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FrescoImageLoader implements ImageLoader {
    /**
     * Filled on the first getApplication call and reused afterwards; stays null if reflection
     * fails.
     */
    private static Application sApplication;
    /**
     * Created lazily under the class lock by runOnUiThread the first time it is called off the
     * main thread.
     */
    private static Handler sMainHandler;

    @Override
    public void display(final String url, final com.taobao.android.pissarro.adaptive.image.a_2 options, ImageView targetImageView) {
        // byI() supplies the width and height passed to bv, so without options or a size nothing
        // is loaded and the view is left unchanged.
        if (options == null || options.byI() == null) {
            return;
        }
        // Forwards the url, the options' byH flag, byI size and byG value into the FrescoLoader
        // chain, which ends by loading into the given view.
        FrescoLoader.hP(getApplication()).vf(0)
                .kr(true)
                .ks(options.byH())
                .bv(options.byI().width, options.byI().height)
                .uV(options.byG())
                .LU(url)
                .into(targetImageView);
    }

    @Override
    public void display(final String url, final com.taobao.android.pissarro.adaptive.image.a_2 options, final ImageLoaderListener listener) {
        loadImage(url, options, new ILoadListener() {

            @Override
            public void onCompleted(Bitmap bitmap, String extra) {
                // When byJ() is false, the result is a new bitmap rotated by the angle read for
                // the url.
                Bitmap rotated = applyExifRotation(extra, bitmap, options);
                // A bitmap delivered by BaseBitmapDataSubscriber is only valid until the callback
                // returns, so an unrotated one is copied before the posted Runnable uses it; a
                // rotated result is already a new bitmap.
                Bitmap finalBitmap = rotated == bitmap ? bitmap.copy(bitmap.getConfig(), false) : rotated;
                // Callbacks run on the pipeline's delivering thread because of
                // CallerThreadExecutor, so success is moved to the main thread here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.taobao.android.pissarro.adaptive.image.b wrapper = new com.taobao.android.pissarro.adaptive.image.b();
                        wrapper.setDrawable(new BitmapDrawable(getApplication().getResources(), finalBitmap));
                        wrapper.setUrl(extra);
                        listener.onSuccess(wrapper);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                // The failure cause is dropped, and unlike success this call is not posted to the
                // main thread.
                listener.onFailure();
            }
        });
    }

    /**
     * Any exception while building or submitting the request is logged and reported to the
     * listener through onFailed.
     */
    private void loadImage(final String url, final com.taobao.android.pissarro.adaptive.image.a_2 options, final ILoadListener baseLoadListener) {
        try {
            Uri uri = Uri.parse(url);
            // A path without a scheme is treated as a local file
            ImageRequestBuilder builder = ImageRequestBuilder
                    .newBuilderWithSource((!TextUtils.isEmpty(url) && getSchemeOrNull(uri) == null) ? (new Uri.Builder()).scheme("file").path(url).build() : uri);

            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getApplication().getResources());
            if (options != null) {
                // byH() switches between local thumbnail previews and the pair of auto-rotation
                // and progressive rendering; both modes are never enabled together.
                if (options.byH()) {
                    builder.setLocalThumbnailPreviewsEnabled(true);
                } else {
                    builder.setAutoRotateEnabled(true);
                    builder.setProgressiveRenderingEnabled(true);
                }
                if (options.byI() != null) {
                    com.taobao.android.pissarro.adaptive.image.a_2.b size = options.byI();
                    builder.setResizeOptions(new ResizeOptions(size.width, size.height));
                }
                // Zero means no placeholder, so no resource lookup is attempted.
                int placeholderResId = options.byG();
                if (placeholderResId != 0) {
                    hierarchyBuilder.setPlaceholderImage(placeholderResId);
                }
            }

            ImageRequest finalImageRequest = builder.build();
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
            // The decoded fetch starts here; its result reaches the listener only through the
            // subscriber below.
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(finalImageRequest, getApplication());
            ImageSubscriber imageSubscriber = new ImageSubscriber(url, baseLoadListener);
            // CallerThreadExecutor runs the subscriber on whatever thread the pipeline delivers
            // on.
            dataSource.subscribe(imageSubscriber, CallerThreadExecutor.getInstance());
            DraweeHolder settableDraweeHolder = DraweeHolder.create(hierarchy, getApplication());
            DraweeController dc = Fresco.newDraweeControllerBuilder()
                    .setOldController(settableDraweeHolder.getController())
                    .setImageRequest(finalImageRequest)
                    .build();
            ((PipelineDraweeController) dc).onClick();
        } catch (Exception e) {
            // The listener gets the same exception that is logged, so callers see a failure
            // instead of no callback.
            Log.e("Fresco", "Fresco loadImage exception:", e);
            if (baseLoadListener != null) {
                baseLoadListener.onFailed(e);
            }
        }
    }

    private Bitmap applyExifRotation(String path, Bitmap bitmap, com.taobao.android.pissarro.adaptive.image.a_2 displayOptions) {
        int exifRotation;
        // The assignment inside the condition only runs when rotation is not turned off; a zero
        // angle returns the input bitmap unchanged.
        if ((displayOptions == null || !displayOptions.byJ()) && (exifRotation = com.taobao.android.pissarro.util.k.Me(path)) != 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate((float) exifRotation);
            // The matrix rotates by the value in degrees, so 90 swaps width and height in the
            // output, and filtering is on to smooth the resampling.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread, so the work runs at once and in order with the caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        // The class lock keeps two background threads from each creating a Handler on first use.
        synchronized (FrescoImageLoader.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    public static String getSchemeOrNull(Uri uri) {
        // Relative paths such as "a/b.jpg" give null here, which loadImage treats as a local file.
        return uri == null ? null : uri.getScheme();
    }

    /**
     * Forwards one pipeline result to an ILoadListener, tagging success with the original url.
     */
    private static class ImageSubscriber extends BaseBitmapDataSubscriber {
        private String mUrl;
        private ILoadListener mLoadListener = null;

        private ImageSubscriber(String url, ILoadListener loadListener) {
            mUrl = url;
            mLoadListener = loadListener;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // A bitmap with a null config is reported to the listener as a failure.
            if (mLoadListener != null && bitmap != null && bitmap.getConfig() != null) {
                mLoadListener.onCompleted(bitmap, mUrl);
            } else if (mLoadListener != null) {
                mLoadListener.onFailed(new IllegalStateException("Unsupported bitmap: " + mUrl));
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // The cause comes from the data source and may be whatever the pipeline recorded for
            // the failed fetch.
            if (mLoadListener != null) {
                Throwable throwable = dataSource.getFailureCause();
                mLoadListener.onFailed(throwable);
            }
        }
    }

    /**
     * Synchronized so concurrent first calls perform the reflective lookup once; a null result is
     * retried on the next call.
     */
    public static synchronized Application getApplication() {
        if (sApplication == null) {
            sApplication = getSystemApp();
        }
        return sApplication;
    }

    /**
     * 获取当前Application
     * @return Application
     */
    private static Application getSystemApp() {
        try {
            // Reads the mInitialApplication field of the current ActivityThread through
            // reflection; any lookup, access or cast failure prints the stack trace and falls
            // through to return null.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            Field field = clazz.getDeclaredField("mInitialApplication");
            field.setAccessible(true);

            Object object = method.invoke(null);
            return (Application) field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
