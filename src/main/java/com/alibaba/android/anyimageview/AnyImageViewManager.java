/*
 * Static entry points over the Fresco image pipeline. init reads an optional adapter-URL flag from
 * its params map and initializes Fresco with downsampling turned on. getFilePathByUrl and load
 * both use the pipeline that init set up, so init is expected to run first. getFilePathByUrl looks
 * a URL up in the main encoded disk cache. load fetches a decoded bitmap and reports it to an
 * ILoadListener through DefaultBitmapDataSubscriber, while isAdapterUrl exposes the flag that init
 * stored.
 */
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.anyimageview.core.ILoadListener;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.HashMap;

/**
 * 集成fresco的基础类
 */
public class AnyImageViewManager {
    private final String TAG = AnyImageViewManager.class.getSimpleName();
    //是否开启url自适应拼接
    public static String IS_ADAPTER_URL = "isAdapterUrl";

    /**
     * Shared by all callers, and stays false unless init receives a non-null Boolean under
     * IS_ADAPTER_URL.
     */
    private static boolean mIsAdapterUrl = false;

    /**
     * fresco的初始化
     *
     * @param context 上下文
     * @param params  自定义参数  配置信息都放在这里
     */
    public static void init(Context context, HashMap<String, Object> params) {
        // A null context returns before anything else, so both the flag and Fresco are left
        // untouched.
        if (context == null) return;
        if (params != null && params.size() > 0) {
            if (params.containsKey(IS_ADAPTER_URL)) {
                // The value must be a Boolean, since any other type throws ClassCastException at
                // this cast; a null value keeps the previous flag.
                Boolean b = (Boolean) params.get(IS_ADAPTER_URL);
                if (b != null) {
                    mIsAdapterUrl = b;
                }
            }
        }
        // With downsampling on, the pipeline can decode large images at a reduced size instead of
        // full resolution.
        Fresco.initialize(context,
                ImagePipelineConfig.newBuilder(context.getApplicationContext())
                        .setDownsampleEnabled(true)
                        .build());
    }


    /**
     * 通过请求URL获得文件路径
     * Fresco以file的形式存在磁盘缓存目录
     *
     * @param url 请求的URL
     * @return 返回的文件路径
     */
    public static File getFilePathByUrl(String url) {
        File file = null;
        if (!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
            // The key comes from the pipeline's default factory for a bare request of this URI,
            // with no caller context.
            CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            // getResource yields null on a cache miss, so the method then returns null, as it does
            // for an empty url; the cast expects a file-backed resource.
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
            FileBinaryResource binaryResource = (FileBinaryResource) resource;
            if (binaryResource != null) {
                file = binaryResource.getFile();
            }
        }
        return file;
    }

    static class DefaultBitmapDataSubscriber extends BaseBitmapDataSubscriber {

        private String mUrl;

        private ILoadListener mLoadListener = null;

        /**
         * Only load creates this subscriber; the listener may be null, and then both callbacks do
         * nothing.
         */
        private DefaultBitmapDataSubscriber(String url, ILoadListener listener) {
            mUrl = url;
            mLoadListener = listener;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            if (null != mLoadListener) {
                if (bitmap != null && bitmap.getConfig() != null) {
                    // The pipeline's bitmap is only valid during this callback, so the listener
                    // gets a mutable copy. A null bitmap or null config is reported as a failure.
                    Bitmap b = bitmap.copy(bitmap.getConfig(), true);
                    mLoadListener.onCompleted(b, mUrl);
                } else {
                    mLoadListener.onFailed(new IllegalStateException("Unsupported bitmap: " + mUrl));
                }
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            if (mLoadListener != null) {
                Throwable throwable = dataSource.getFailureCause();
                mLoadListener.onFailed(throwable);
            }
        }
    }

    /**
     * 获取下载地址并处理
     * 支持传入null Listener
     *
     * @param context      上下文
     * @param url          图片url
     * @param loadListener 接口
     */
    public static void load(final Context context, final String url, final ILoadListener loadListener) {
        // Returns silently, without calling the listener, when the context is null or the url is
        // empty.
        if (context == null || TextUtils.isEmpty(url)) return;
        // Progressive rendering is off, so the subscriber gets one final decode rather than
        // intermediate scans.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);

        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, so the
        // listener must not assume it is on the main thread.
        DefaultBitmapDataSubscriber bitmapDataSubscriber =
                new DefaultBitmapDataSubscriber(url, loadListener);

        //加载数据 并回调
        dataSource.subscribe(bitmapDataSubscriber, CallerThreadExecutor.getInstance());

        DraweeHolder mDraweeHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .build(), context);
        PipelineDraweeController controller = (PipelineDraweeController) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setOldController(mDraweeHolder.getController()))
                .setImageRequest(imageRequest).build();
        controller.onClick();
    }

    /**
     * False until init stores a value, and also when init saw no IS_ADAPTER_URL key.
     */
    public static boolean isAdapterUrl() {
        return mIsAdapterUrl;
    }
}
