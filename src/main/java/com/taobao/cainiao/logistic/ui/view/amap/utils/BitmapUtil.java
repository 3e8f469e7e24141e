/*
 * Turns map image sources, each a drawable resource id or a URL, into Bitmaps and passes them to
 * listener callbacks. A nonzero resource id wins and is decoded synchronously. A single URL goes
 * through the shared image loader, while a batch goes through MultiImageDowloader, whose results
 * are written back to their original list positions.
 */
package com.taobao.cainiao.logistic.ui.view.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taobao.cainiao.logistic.ui.view.amap.listener.GetMutiBitmapLoadListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.GetTargetSourceBitmapLoadListener;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 加载网络图片的工具类
 *
 */
public class BitmapUtil {
    /**
     * 获取目标图片，如果有本地的则使用本地的图片，不尽兴网络下载
     * @param context
     * @param resourceId
     * @param urlString
     * @param loadListener
     */
    public static void getTargetSourceBitmap(final Context context, final int resourceId, final String urlString, final GetTargetSourceBitmapLoadListener loadListener){
        // A nonzero resource id takes precedence over the URL, and the listener is called on the
        // caller's thread before this method returns.
        if(resourceId != 0){
            loadListener.loaded(BitmapFactory.decodeResource(context.getResources(), resourceId));
            return;
        }
        // With neither a resource id nor a URL there is nothing to load, so the listener gets null
        // at once.
        if (TextUtils.isEmpty(urlString)) {
            loadListener.loaded(null);
            return;
        }
        ImageLoaderSupport.getInstance().loadImage(urlString, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String imageUrl, final Bitmap bitmap) {
                // On success the listener is called inside a runnable passed to
                // LogisticDetailUIUtil.runOnUiThread, receiving the bitmap or null if the loader
                // supplied none.
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != bitmap) {
                            loadListener.loaded(bitmap);
                            return;
                        }
                        loadListener.loaded(null);
                    }
                });
            }
            @Override
            public void onFailed(Throwable throwable) {
                // On failure the listener gets null directly from the callback, without the
                // runOnUiThread hop used on success.
                loadListener.loaded(null);
            }
        });
    }

    /**
     *获取多个图片源
     * @param mContext
     * @param list
     * @param loadListener
     */
    public static void getMutiImage(final Context mContext, List<ImageSourceEntity> list, final GetMutiBitmapLoadListener loadListener){
        // Null or empty input yields a null list rather than an empty one.
        if(list==null || list.size() == 0){
            loadListener.loaded(null);
            return;
        }

        // A fixed-size list over an array of nulls, so set works and add would throw. Slots for
        // null entities or entities with neither resId nor URL stay null. For [resource, null,
        // url] it holds [decoded, null, null] until the download fills index 2.
        final List<Bitmap> result = Arrays.asList(new Bitmap[list.size()]);
        // Maps each input index to its URL so that downloaded bitmaps return to the right slot.
        final SparseArray<String> needDownloadMap = new SparseArray<String>();
        List<String> downloadUrls = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            ImageSourceEntity entity = list.get(i);
            if(entity == null){
                result.set(i, null);
            } else if(entity.resId != 0){
                result.set(i, BitmapFactory.decodeResource(mContext.getResources(), entity.resId));
            }else if(!TextUtils.isEmpty(entity.urlString)){
                needDownloadMap.put(i, entity.urlString);
                downloadUrls.add(entity.urlString);
            }
        }

        // When every entry was a resource or was skipped, the listener is called synchronously and
        // no downloader is created.
        if(downloadUrls.size() == 0) {
            loadListener.loaded(result);
            return;
        }
        final MultiImageDowloader multiImageDowloader = new MultiImageDowloader(downloadUrls);
        multiImageDowloader.setDownloadFinishCallback(new MultiImageDowloader.DownloadFinishCallback() {
            @Override
            public void doDownLoadFinish() {
                Bitmap resultBitmap = null;
                // Lookup is by URL, so positions sharing a URL all receive whatever
                // getDownloadResultByUrl returns for it.
                for(int i=0;i<needDownloadMap.size();i++){
                    final int index = needDownloadMap.keyAt(i);
                    String urlString = needDownloadMap.get(index);
                    resultBitmap = multiImageDowloader.getDownloadResultByUrl(urlString);
                    result.set(index, resultBitmap);
                }
                loadListener.loaded(result);

            }
        });
        multiImageDowloader.startDownLoadImage();
    }
    /** The bitmap scaled to the screen's density (the app's BitmapUtils). */
    public static Bitmap getDensityBitmap(Context context, Bitmap bitmap) {
        return com.milavan.wireless.utils.BitmapUtils.getDensityBitmap(context, bitmap);
    }
}
