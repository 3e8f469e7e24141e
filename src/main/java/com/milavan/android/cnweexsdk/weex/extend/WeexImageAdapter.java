/*
 * Loads image URLs for Weex image views through the Fresco image pipeline. setImage normalises the
 * URL, requests a decoded image and subscribes a bitmap subscriber that runs on the caller thread.
 * On success the bitmap is copied and the copy is set on the view through the Weex UI-thread
 * poster, while failures are only logged.
 */
package com.milavan.android.cnweexsdk.weex.extend;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexImageAdapter implements IWXImgLoaderAdapter {

    private static final String TAG="WeexImageAdapter";

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {

        // With a null view the call does nothing, not even a fetch.
        if(view != null){
            MilavanLog.d(TAG,"view is not null "+view.toString());

            // An empty or null URL clears the current bitmap so the view does not keep showing an
            // earlier image.
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG,"url is null");
                view.setImageBitmap(null);
                return;
            }

            MilavanLog.d(TAG,"url is not null "+url);

            String p=url;
            // A scheme-relative URL, one starting with two slashes, gets the http: scheme
            // prepended so Uri.parse yields an absolute URI the pipeline can fetch.
            if(url.startsWith("//")){
                p="http:"+url;
            }

            ImagePipeline imagePipeline =  Fresco.getImagePipeline();
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(p)).build();
            // No caller context is passed; the returned data source delivers its result to the
            // subscriber attached below.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);


            DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new BaseBitmapDataSubscriber(){
                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null) {
                        // BaseBitmapDataSubscriber only guarantees the bitmap while this callback
                        // runs, because the pipeline closes its reference afterwards, so an
                        // immutable copy is taken for the later UI-thread post; a null config
                        // falls back to ARGB_8888.
                        final Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                        // The subscriber runs on whichever thread delivers the result, so the view
                        // update is posted to the UI thread with zero delay.
                        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(copy);
                            }
                        }, 0);
                    } else {
                        // A successful fetch with a null bitmap is only logged, and the view keeps
                        // whatever it showed before.
                        MilavanLog.e(TAG,"图片下载成功，返回的bitmap数据为空");
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    MilavanLog.e(TAG,"图片下载失败 "+url);
                }
            };

            // CallerThreadExecutor runs the callbacks directly on the delivering thread instead of
            // switching threads.
            dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
        }
    }
}
