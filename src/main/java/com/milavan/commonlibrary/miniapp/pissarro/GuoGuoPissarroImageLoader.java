/*
 * Plugs Fresco into the pissarro image loader interface. The ImageView overload hands the work to
 * FrescoLoader, which draws directly. The listener overload decodes a Bitmap through the Fresco
 * pipeline, rotates it by EXIF for local images and posts a BitmapDrawable to the UI thread.
 * loadImage builds the request and subscribes BitmapLoadSubscriber, whose callbacks run on the
 * thread that delivers the result and forward it to an ILoadListener.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.core.ILoadListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.imageloader.FrescoLoader;
import com.milavan.wireless.utils.UIThreadUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.image.ImageLoaderListener;
import com.taobao.android.pissarro.adaptive.image.ImageOptions;
import com.taobao.android.pissarro.adaptive.image.ImageResult;
import com.taobao.android.pissarro.util.Utils;

public class GuoGuoPissarroImageLoader implements ImageLoader {
    @Override
    public void display(String uri, ImageOptions options, ImageView imageView) {
        // Nothing is drawn unless options carry an override size and the uri is non-empty;
        // otherwise the ImageView keeps what it had.
        if (options != null && options.getOverrideSize() != null && !TextUtils.isEmpty(uri)) {
            FrescoLoader.with(MilavanApplication.getInstance())
                    .cornerRadius(0).autoRotate(true).thumbnail(options.isThumbnail())
                    .resize(options.getOverrideSize().width, options.getOverrideSize().height)
                    .placeholder(options.getPlaceholderResId())
                    .load(uri)
                    .into(imageView);
        }
    }

    @Override
    public void display(String uri, final ImageOptions options, final ImageLoaderListener imageLoaderListener) {
        // Rotation runs on the thread that delivers the bitmap. Success is posted to the UI
        // thread, while failure is forwarded on the delivering thread.
        loadImage(uri, options, new ILoadListener() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String url) {
                final Bitmap rotated = roationBitmap(url, bitmap, options);
                // A bitmap handed to BaseBitmapDataSubscriber is only valid until the callback
                // returns, so one that rotation did not replace is copied before being posted to
                // the UI thread. createBitmap already yields a new bitmap.
                final Bitmap roationBitmap = rotated == bitmap ? bitmap.copy(bitmap.getConfig(), false) : rotated;
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageResult imageResult = new ImageResult();
                        // The drawable wraps the rotated copy when EXIF rotation applied,
                        // otherwise a copy of the decoded bitmap.
                        imageResult.setDrawable(new BitmapDrawable(MilavanApplication.getInstance().getResources(), roationBitmap));
                        imageResult.setUrl(url);
                        imageLoaderListener.onSuccess(imageResult);
                    }
                });

            }

            @Override
            public void onFailed(Throwable throwable) {
                // Only the fact of failure reaches the pissarro listener; the throwable is
                // dropped.
                imageLoaderListener.onFailure();
            }
        });
    }

    /**
     * Decodes the image and reports to loadListener. An exception while building or submitting the
     * request is logged and reported to the listener through onFailed.
     */
    private void loadImage(String url, ImageOptions options, ILoadListener loadListener) {
        try {
            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(url) && UriUtil.getSchemeOrNull(uri) == null) {
                uri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME).path(url).build();
            }
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(MilavanApplication.getInstance().getResources());

            if (options != null) {
                // Thumbnails allow local thumbnail previews; full images get auto-rotation and
                // progressive decoding instead.
                if (options.isThumbnail()) {
                    builder.setLocalThumbnailPreviewsEnabled(true);
                } else {
                    builder.setAutoRotateEnabled(true);
                    builder.setProgressiveRenderingEnabled(true);
                }
                if (options.getOverrideSize() != null) {
                    ImageOptions.OverrideSize overrideSize = options.getOverrideSize();
                    // ResizeOptions lets Fresco decode at about the override size rather than at
                    // full resolution.
                    builder.setResizeOptions(new ResizeOptions(overrideSize.width, overrideSize.height));
                }
                int placeholderResId = options.getPlaceholderResId();
                // A resource id of 0 means no placeholder.
                if (placeholderResId != 0) {
                    hierarchyBuilder.setPlaceholderImage(placeholderResId);

                }
            }

            ImageRequest request = builder.build();
            // The hierarchy, with any placeholder, is used only by the drawee holder created after
            // the fetch.
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The application is passed as the caller context for this fetch.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request,
                    MilavanApplication.getInstance());

            BaseBitmapDataSubscriber subscriber = new BitmapLoadSubscriber(url, loadListener);

            // CallerThreadExecutor runs the subscriber on whatever thread the pipeline finishes
            // on, which is why display posts success to the UI thread itself.
            dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
            DraweeHolder draweeHolder = DraweeHolder.create(hierarchy, MilavanApplication.getInstance());
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder().setOldController(draweeHolder.getController())
                    .setImageRequest(request)
                    .build();
            controller.onClick();
        } catch (Exception e) {
            MilavanLog.e("Fresco", "Fresco loadImage exception:", e);
            if (loadListener != null) {
                // The listener is told only if one was given; with a null listener the failure is
                // only logged.
                loadListener.onFailed(e);
            }
        }
    }


    /**
     * Rotates by the EXIF angle only when options are null or mark a local image; network images
     * come back untouched. filePath receives the raw url string, not the file uri built in
     * loadImage. For example, an EXIF angle of 90 on a 400x300 bitmap returns a new 300x400
     * bitmap, while an angle of 0 returns the same object.
     */
    private Bitmap roationBitmap(String filePath, Bitmap bitmap, ImageOptions options) {
        int degree;
        if (options == null || !options.isNetworkImage()) {
            degree = Utils.readExifInterface(filePath);
        } else {
            return bitmap;
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(degree);
            // Filtering smooths the rotated pixels; the source bitmap is left as it is.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 将解码得到的 Bitmap 或失败原因回调给 ILoadListener
     */
    private static class BitmapLoadSubscriber extends BaseBitmapDataSubscriber {

        /**
         * Echoed back so the listener knows which request finished.
         */
        private String mUrl;
        private ILoadListener mLoadListener = null;

        private BitmapLoadSubscriber(String url, ILoadListener listener) {
            mUrl = url;
            mLoadListener = listener;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            if (mLoadListener != null) {
                // A null bitmap, or one whose getConfig is null because it is not in a public
                // config, is reported to the listener as a failure.
                if (bitmap != null && bitmap.getConfig() != null) {
                    mLoadListener.onCompleted(bitmap, mUrl);
                } else {
                    mLoadListener.onFailed(new IllegalStateException("Unsupported bitmap: " + mUrl));
                }
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            if (mLoadListener != null) {
                // The pipeline's failure cause is passed on as the throwable.
                Throwable throwable = dataSource.getFailureCause();
                mLoadListener.onFailed(throwable);
            }
        }
    }
}
