package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Images of a Lottie animation that was loaded from a URL: each image asset names a remote image
 * (its folder and file name), which is loaded through the app's image loader. Until an image has
 * arrived the frame is drawn without it; when it arrives it is kept and the view is redrawn.
 */
public class LottieImageDelegate implements ImageAssetDelegate {

    private static final String TAG = "LottieImageDelegate";

    private final Context mContext;
    private final LottieAnimationView mLottieView;
    private final Map<String, Bitmap> mBitmapCache = new HashMap<>();
    private final Map<String, Boolean> mLoading = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LottieImageDelegate(Context context, LottieAnimationView lottieView) {
        this.mContext = context;
        this.mLottieView = lottieView;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        final String url = imageUrl(asset);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (mBitmapCache) {
            Bitmap cached = mBitmapCache.get(url);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
            if (mLoading.containsKey(url)) {
                return null;
            }
            mLoading.put(url, true);
        }
        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String loadedUrl) {
                synchronized (mBitmapCache) {
                    mLoading.remove(url);
                    if (bitmap != null) {
                        mBitmapCache.put(url, bitmap);
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLottieView.invalidate();
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                synchronized (mBitmapCache) {
                    mLoading.remove(url);
                }
                MilavanLog.e(TAG, "lottie image load failed:" + url);
            }
        });
        return null;
    }

    /**
     * Forgets the images kept for the animations shown so far.
     */
    public void clearBitmapCache() {
        synchronized (mBitmapCache) {
            mBitmapCache.clear();
            mLoading.clear();
        }
    }

    private static String imageUrl(LottieImageAsset asset) {
        if (asset == null || TextUtils.isEmpty(asset.getFileName())) {
            return null;
        }
        String fileName = asset.getFileName();
        if (fileName.startsWith("http") || TextUtils.isEmpty(asset.getDirName())) {
            return fileName;
        }
        String dir = asset.getDirName();
        return dir.endsWith("/") ? dir + fileName : dir + "/" + fileName;
    }
}
