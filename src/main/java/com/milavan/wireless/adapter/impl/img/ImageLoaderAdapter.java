package com.milavan.wireless.adapter.impl.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.anyimageview.core.ILoadListener;
import com.alibaba.android.anyimageview.core.IRenderListener;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;
import com.milavan.wireless.adapter.impl.util.ImageLoaderUtil;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.common.memory.PooledByteBuffer;
import com.milavan.wireless.adapter.impl.config.ImageLoaderAdapterConfig;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApngLoader;
import unnamed.AppLogger;
import unnamed.DecodeCallback;

public class ImageLoaderAdapter implements IImageAdapter {
    private static ImageLoaderAdapter imageLoaderAdapter = null;
    private static ImageLoaderAdapterConfig configuration;

    /**
     * The adapter's settings, given once the adapter is registered.
     */
    public static void setConfiguration(ImageLoaderAdapterConfig config) {
        configuration = config;
    }

    public static ImageLoaderAdapterConfig getConfiguration() {
        return configuration;
    }
    private Context mContext = null;
    private HashMap<String, Object> mParam = null;
    // Shared by all animated fetches; idle threads end on their own.
    private static final ExecutorService sAnimateExecutor = Executors.newCachedThreadPool();


    /**
     * Stores the context and parameters, then initialises AnyImageViewManager with them and the
     * ApngLoader singleton with the context. The other methods expect this to have run first.
     */
    public void init(Context context, HashMap<String, Object> param) {
        this.mContext = context;
        this.mParam = param;

        AnyImageViewManager.init(mContext, mParam);
        ApngLoader.getInstance().init(mContext);
    }


    @Override
    public void loadImage(final ImageView view, final String url) {
        //validate
        if (TextUtils.isEmpty(url)) {
            return;
        }

        loadImage(view, Uri.parse(url));
    }


    @Override
    public void loadImage(final ImageView view, final String url, final IImageRenderCallback callback) {
        //validate
        if (TextUtils.isEmpty(url)) {
            return;
        }

        loadImage(view, Uri.parse(url), callback);
    }


    @Override
    public void loadImage(final ImageView view, final Uri uri) {
        //validate
        if (null == uri) {
            return;
        }

        //build AnyImageViewParam
        AnyImageViewParam param = new AnyImageViewParam();
        param.setImageURI(uri);

        loadImage(view, param);
    }


    @Override
    public void loadImage(final ImageView view, final Uri uri, final IImageRenderCallback callback) {
        //validate
        if (null == uri) {
            return;
        }

        //build AnyImageViewParam
        AnyImageViewParam param = new AnyImageViewParam();
        param.setImageURI(uri);

        loadImage(view, param, callback);
    }


    @Override
    public void loadImage(final ImageView view, final Object param) {
        //validate
        if (!(view instanceof AnyImageView)) {
            return;
        }
        //validate
        if (!(param instanceof AnyImageViewParam)) {
            return;
        }

        final AnyImageViewParam anyImageViewParam = (AnyImageViewParam) param;

        // An active image URI is used as it is; otherwise the placeholder resource id is tried as
        // the image source.
        if (null != anyImageViewParam.imageURI && anyImageViewParam.imageURI.isActive) {
            //do nothing
        } else {
            //imageURI is invalid - try to use placeHolderImageByResourceId

            //validate
            if (null != anyImageViewParam.placeHolderImageByResourceId.value && anyImageViewParam.placeHolderImageByResourceId.isActive) {
                //do nothing
            } else {
                // With neither an active URI nor an active placeholder, nothing is rendered.
                return;
            }

            //(1) get resourceId
            int resourceId = (int) anyImageViewParam.placeHolderImageByResourceId.value;
            if (0 < resourceId) {
                //(2) imageURI
                anyImageViewParam.setImageURI(Uri.parse(String.format("res://%s/%s", this.mContext.getPackageName(), resourceId)));
            }
        }

        final AnyImageView anyImageView = (AnyImageView) view;
        anyImageView.render(anyImageViewParam);
    }


    @Override
    public void loadImage(final ImageView view, final Object param, final IImageRenderCallback callback) {
        //validate
        if (!(view instanceof AnyImageView)) {
            return;
        }
        //validate
        if (!(param instanceof AnyImageViewParam)) {
            return;
        }

        final AnyImageViewParam anyImageViewParam = (AnyImageViewParam) param;

        // Same fallback as the two-argument overload. Only the render call differs: it passes the
        // callback through RenderListenerProxy.
        if (null != anyImageViewParam.imageURI && anyImageViewParam.imageURI.isActive) {
            //do nothing
        } else {
            //imageURI is invalid - try to use placeHolderImageByResourceId

            //validate
            if (null != anyImageViewParam.placeHolderImageByResourceId.value && anyImageViewParam.placeHolderImageByResourceId.isActive) {
                //do nothing
            } else {
                return;
            }

            //(1) get resourceId
            int resourceId = (int) anyImageViewParam.placeHolderImageByResourceId.value;
            if (0 < resourceId) {
                //(2) imageURI
                anyImageViewParam.setImageURI(Uri.parse(String.format("res://%s/%s", this.mContext.getPackageName(), resourceId)));
            }
        }

        final AnyImageView anyImageView = (AnyImageView) view;
        anyImageView.render(anyImageViewParam, new RenderListenerProxy(callback));
    }


    @Override
    public void loadImage(final String url, final ILoadCallback iLoadCallback) {
        //validate
        if (null == this.mContext) {
            return;
        }

        final ILoadListener iLoadListener = new LoaderListenerProxy(iLoadCallback);
        AnyImageViewManager.load(this.mContext, url, iLoadListener);
    }




    @Override
    public void loadAnimateImage(ImageView view, String url) {
        loadAnimateImage(view, url, null);
    }

    @Override
    public void loadAnimateImage(ImageView view, String url, ILoadAnimateCallback loadAnimateCallback) {
        // An empty URL does nothing, and the callback is never called.
        if (!TextUtils.isEmpty(url)) {
            //download if is net url
            if (ImageLoaderUtil.isNetUrl(url)) {
                final Uri uri = Uri.parse(url);
                final ImagePipeline imagePipeline = Fresco.getImagePipeline();
                final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
                final DataSource<CloseableReference<PooledByteBuffer>> pooledByteBuffers = imagePipeline.fetchEncodedImage(imageRequest, mContext);
                pooledByteBuffers.subscribe(new LoaderAnimateUrlListenerProxy(loadAnimateCallback,
                                view,
                                url),
                        sAnimateExecutor
                );
            } else {
                //load directly if not a net url
                final Drawable drawable = ApngLoader.getInstance().loadDrawable(url);
                setImageViewDrawable(view, drawable);
                if (null != loadAnimateCallback) {
                    loadAnimateCallback.onCompleted(drawable, url);
                }
            }
        }
    }

    @Override
    public Drawable loadAnimateImage(ImageView view, @RawRes int resourceId) {
        // Synchronous. A null drawable leaves the view unchanged and is returned to the caller as
        // it is.
        final Drawable drawable = ApngLoader.getInstance().loadDrawable(resourceId);
        setImageViewDrawable(view, drawable);
        return drawable;
    }

    @Override
    public void transferAnimateImage(@RawRes int resourceId, final ITransferAnimateCallback transferAnimateCallback) {
        // Decodes the raw resource asynchronously into frames, per-frame delays and a loop count;
        // a null callback is tolerated.
        ApngLoader.getInstance().loadAsync(resourceId, new DecodeCallback() {
            @Override
            public void transferSuccess(Bitmap[] frames, int[] delays, int looperCount) {
                if (null != transferAnimateCallback) {
                    transferAnimateCallback.transferSuccess(frames, delays, looperCount);
                }
            }

            @Override
            public void transferFail() {
                if (null != transferAnimateCallback) {
                    transferAnimateCallback.transferFail();
                }
            }
        });
    }

    @Override
    public void transferAnimateImage(String url, final ITransferAnimateCallback transferAnimateCallback) {
        // Only non-empty network URLs are handled. Anything else returns without ever calling the
        // callback.
        if (!TextUtils.isEmpty(url) && ImageLoaderUtil.isNetUrl(url)) {
            final Uri uri = Uri.parse(url);
            final ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
            final DataSource<CloseableReference<PooledByteBuffer>> pooledByteBuffers = imagePipeline.fetchEncodedImage(imageRequest, mContext);
            // The two-argument constructor selects transfer mode, so the result goes to the frame
            // callback instead of a view.
            pooledByteBuffers.subscribe(new LoaderAnimateUrlListenerProxy(transferAnimateCallback,
                            url),
                    sAnimateExecutor
            );
        }
    }

    private void setImageViewDrawable(final ImageView imageView, final Drawable drawable) {
        if (null != imageView && null != drawable) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Fresco subscriber with two modes chosen by constructor. Display mode decodes the bytes into
     * a drawable for imageView and callback, and transfer mode decodes them into frames for
     * transferAnimateCallback. Only the fields of the chosen mode are set; the rest stay null or
     * false.
     */
    class LoaderAnimateUrlListenerProxy extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
        private ILoadAnimateCallback callback;
        private ITransferAnimateCallback transferAnimateCallback;
        private ImageView imageView;
        private String url;
        /**
         * True only when built with the transfer constructor; it picks the branch in
         * onNewResultImpl.
         */
        private boolean transferRequest;

        public LoaderAnimateUrlListenerProxy(ILoadAnimateCallback callback, ImageView imageView, String url) {
            this.callback = callback;
            this.imageView = imageView;
            this.url = url;
        }

        public LoaderAnimateUrlListenerProxy(ITransferAnimateCallback transferAnimateCallback, String url) {
            this.transferAnimateCallback = transferAnimateCallback;
            this.url = url;
            this.transferRequest = true;
        }

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            // Intermediate results are ignored, so only the final encoded image is decoded.
            if (dataSource.isFinished()) {
                // getResult hands back a reference the caller must close, which is why ref is
                // closed in finally.
                final CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref != null) {
                    // The clone keeps the pooled buffer alive while it is read. Both references
                    // are released in finally, whichever branch ran and even if decoding throws.
                    final CloseableReference<PooledByteBuffer> cloneRef = ref.clone();
                    try {
                        final PooledByteBuffer pooledByteBuffer = cloneRef.get();
                        if (transferRequest) {
                            ApngLoader.getInstance().loadAsync(new PooledByteBufferInputStream(pooledByteBuffer), new DecodeCallback() {
                                @Override
                                public void transferSuccess(Bitmap[] frames, int[] delays, int looperCount) {
                                    if (null != transferAnimateCallback) {
                                        transferAnimateCallback.transferSuccess(frames, delays, looperCount);
                                    }
                                }

                                @Override
                                public void transferFail() {
                                    if (null != transferAnimateCallback) {
                                        transferAnimateCallback.transferFail();
                                    }
                                }
                            });
                        } else {
                            // Decoding runs on the executor thread, so the view update is posted
                            // to the UI thread. It is posted only if the view's context is an
                            // Activity; otherwise the view is not changed.
                            final Drawable animateDrawable = ApngLoader.getInstance().loadDrawable(new PooledByteBufferInputStream(pooledByteBuffer));
                            if (null != animateDrawable && null != imageView && null != imageView.getContext() && imageView.getContext() instanceof Activity) {
                                ((Activity) imageView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageDrawable(animateDrawable);
                                    }
                                });
                            }
                            // Runs on the executor thread, possibly before the posted view update,
                            // and with a null drawable if decoding produced none.
                            if (null != callback) {
                                callback.onCompleted(animateDrawable, url);
                            }
                        }
                    } finally {
                        ref.close();
                        cloneRef.close();
                    }
                }
            }
        }

        @Override
        protected void onFailureImpl(DataSource dataSource) {
            // The failure cause may be null; it is logged only when present.
            final Throwable t = dataSource.getFailureCause();
            if (null != t) {
                AppLogger.error("ImageLoader", "onFailureImpl = " + t.toString());
            }
            // Each constructor sets at most one of the two callbacks, so at most one of these
            // notifications fires.
            if (null != callback) {
                callback.onFailed(t);
            }
            if (null != transferAnimateCallback) {
                transferAnimateCallback.transferFail();
            }
        }
    }



    /**
     * Passes AnyImageView render events on to IImageRenderCallback unchanged. A null callback
     * turns all four events into no-ops.
     */
    class RenderListenerProxy implements IRenderListener {
        private IImageRenderCallback mImageRenderCallback = null;

        public RenderListenerProxy(final IImageRenderCallback imageRenderCallback) {
            this.mImageRenderCallback = imageRenderCallback;
        }


        @Override
        public void onStart(String url, View view) {
            if (null != this.mImageRenderCallback) {
                this.mImageRenderCallback.onStart(url, view);
            }
        }


        @Override
        public void onCompleted(String url, View view, Bitmap bitmap) {
            if (null != this.mImageRenderCallback) {
                this.mImageRenderCallback.onCompleted(url, view, bitmap);
            }
        }


        @Override
        public void onFailed(String url, View view, Throwable throwable) {
            if (null != this.mImageRenderCallback) {
                this.mImageRenderCallback.onFailed(url, view, throwable);
            }
        }


        @Override
        public void onCancelled(String url, View view) {
            if (null != this.mImageRenderCallback) {
                this.mImageRenderCallback.onCancelled(url, view);
            }
        }
    }



    /**
     * Passes AnyImageViewManager load results on to ILoadCallback. A null callback turns both
     * events into no-ops.
     */
    class LoaderListenerProxy implements ILoadListener {
        private ILoadCallback mLoadCallback;

        public LoaderListenerProxy(final ILoadCallback loadCallback) {
            this.mLoadCallback = loadCallback;
        }


        @Override
        public void onCompleted(Bitmap bitmap, String url) {
            if (null != this.mLoadCallback) {
                this.mLoadCallback.onCompleted(bitmap, url);
            }
        }


        @Override
        public void onFailed(Throwable throwable) {
            if (null != this.mLoadCallback) {
                this.mLoadCallback.onFailed(throwable);
            }
        }
    }
}
