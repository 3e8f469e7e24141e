/*
 * Turns image sources into Bitmaps and hands them to a listener. loadBitmap handles a single
 * source, and a resource ID wins over a URL. loadBitmaps decodes resource entries at once and
 * passes every URL entry to a MultiImageDowloader. It then writes the downloaded bitmaps back into
 * the slots of their list positions. Both methods report failure as null rather than an error, so
 * callers see failure and absence alike.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.milavan.logistic.ui.view.amap.listener.GetMutiBitmapLoadListener;
import com.taobao.milavan.logistic.ui.view.amap.listener.GetTargetSourceBitmapLoadListener;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImageLoadServiceProxy;

public class MapBitmapLoader {
    public static transient volatile IpChange $ipChange;

    /**
     * A resource is decoded and delivered at once on the calling thread. Resource ID 0 with an
     * empty or null URL delivers null at once. Only a URL goes through the asynchronous image
     * service.
     */
    public static void loadBitmap(final Context context, final int resourceId, final String urlString, final GetTargetSourceBitmapLoadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6059e20", new Object[]{context, new Integer(resourceId), urlString, listener});
        } else if (resourceId != 0) {
            listener.loaded(BitmapFactory.decodeResource(context.getResources(), resourceId));
        } else if (TextUtils.isEmpty(urlString)) {
            listener.loaded(null);
        } else {
            ImageLoadServiceProxy.getInstance().loadImage(urlString, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onCompleted(final String uri, final Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("26ec7411", new Object[]{this, uri, bitmap});
                        return;
                    }
                    // A completed load is posted through LogisticViewUtils.runOnUiThread before
                    // the listener runs, and a null bitmap still reaches the listener as null.
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (bitmap != null) {
                                listener.loaded(bitmap);
                            } else {
                                listener.loaded(null);
                            }
                        }
                    });
                }

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                    } else {
                        // Failure is delivered straight from the service callback, without the
                        // UI-thread posting used on the success path.
                        listener.loaded(null);
                    }
                }
            });
        }
    }

    public static void loadBitmaps(final Context context, final List<ImageSourceEntity> imageEntityList, final GetMutiBitmapLoadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d887dd8b", new Object[]{context, imageEntityList, listener});
        } else if (imageEntityList == null || imageEntityList.size() == 0) {
            listener.loaded(null);
        } else {
            // This is a fixed-size list of nulls with one slot per input entry, so results keep
            // the input order. set works on it, but add would throw.
            final List<Bitmap> bitmaps = Arrays.asList(new Bitmap[imageEntityList.size()]);
            final SparseArray<String> indexToUrlMap = new SparseArray<>();
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < imageEntityList.size(); i++) {
                ImageSourceEntity imageEntity = imageEntityList.get(i);
                if (imageEntity == null) {
                    bitmaps.set(i, null);
                } else if (imageEntity.resId != 0) {
                    bitmaps.set(i, BitmapFactory.decodeResource(context.getResources(), imageEntity.resId));
                } else if (!TextUtils.isEmpty(imageEntity.urlString)) {
                    // The map records which positions need a URL. Two positions sharing one URL
                    // are both filled from the single downloaded bitmap.
                    indexToUrlMap.put(i, imageEntity.urlString);
                    urls.add(imageEntity.urlString);
                }
            }
            // With nothing to download the listener fires at once. MultiImageDowloader never
            // signals completion for an empty URL list, so this return is required.
            if (urls.size() == 0) {
                listener.loaded(bitmaps);
                return;
            }
            final MultiImageDowloader downloader = new MultiImageDowloader(urls);
            // The callback is set before startDownload so that a load finishing during
            // startDownload still finds it. Otherwise isAllFinished would pass with no callback to
            // run.
            downloader.setFinishCallback(new MultiImageDowloader.DownloadFinishCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.logistic.ui.view.amap.utils.MultiImageDowloader.DownloadFinishCallback
                public void doDownLoadFinish() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("9744d24d", new Object[]{this});
                        return;
                    }
                    // Slots whose load failed or returned no bitmap get null from getBitmap. Here
                    // the listener runs on the thread of the service callback that settled the
                    // last URL.
                    for (int i = 0; i < indexToUrlMap.size(); i++) {
                        bitmaps.set(indexToUrlMap.keyAt(i), downloader.getBitmap(indexToUrlMap.get(indexToUrlMap.keyAt(i))));
                    }
                    listener.loaded(bitmaps);
                }
            });
            downloader.startDownload();
        }
    }
}
