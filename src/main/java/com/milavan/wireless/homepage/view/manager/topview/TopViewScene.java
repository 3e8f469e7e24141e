/*
 * Holds one snapshot bitmap of the top view for a limited time. load() drops any current bitmap,
 * advances the generation counter and asks the provider, on a pool thread, for a new bitmap that
 * fills the shared rect. The capture is stored only if no later load or release has run, and a
 * timed release is then scheduled. After each attempt, onJumpNext is posted to the handler's
 * thread. release marks the scene in use, recycles the bitmap and clears the manager's scene
 * field, after which getBitmap returns null.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.milavan.log.MilavanLog;

/**
 * 封装首页顶层广告一次完整的生命期
 */
public class TopViewScene {

    private final TopViewManager topViewManager;

    private Bitmap mBitmap;

    private Rect rect = new Rect();

    private final SceneProvider provider;

    /**
     * Bound to the looper of the thread that constructs the scene, so delayed releases and the
     * onJumpNext callback run on that thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * Milliseconds a stored capture is kept before ReleaseTask drops it: 15 * 1000 = 15000, which
     * is 15 seconds.
     */
    private static final int CACHE_DURATION = 15 * 1000;

    /**
     * While true, getBitmap returns null and a timed release(false) does nothing; release sets it,
     * and only setInUse clears it.
     */
    private boolean inUse = false;

    /**
     * Advanced by every load and release; a capture from an older value is recycled, not stored.
     */
    private int generation = 0;


    public TopViewScene(TopViewManager topViewManager,SceneProvider provider) {
        this.provider = provider;
        this.topViewManager = topViewManager;
    }

    public Bitmap getBitmap() {
        if (inUse) return null;
        if (mBitmap == null || mBitmap.isRecycled()) {
            MilavanLog.i("TopViewManager", "The bitmap is null or recycled");
            return null;
        }
        return mBitmap;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public Rect getRect() {
        return rect;
    }

    public void load() {
        if (provider == null) {
            return;
        }
        final int current;
        synchronized (this) {
            current = ++generation;
            recycleBitmap();
            // Removes a pending ReleaseTask from an earlier load so that it cannot release the
            // scene this load is filling.
            uiHandler.removeCallbacksAndMessages(null);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取图片快照
                    Bitmap bitmap = provider.onCrateTopView(rect);
                    if (bitmap != null) {
                        synchronized (TopViewScene.this) {
                            // Checked under the same lock that load and release use, so a capture
                            // cannot be stored after a newer load or a release.
                            if (current != generation) {
                                bitmap.recycle();
                            } else {
                                mBitmap = bitmap;
                                uiHandler.postDelayed(new ReleaseTask(), CACHE_DURATION);
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.e("TopViewManager", "onCrateTopView error", e);
                }
                /**
                 * 截图结束后（无论成功与否）在主线程通知下一步
                 */
                uiHandler.post(new Runnable() {
					@Override
					public void run() {
						provider.onJumpNext();
					}
                });
            }
        });
    }

    private void recycleBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            try {
                mBitmap.recycle();
            } catch (Throwable e) {
                // ignore
            }
        }
        mBitmap = null;
    }

    public void release(boolean released) {
        // A true argument always releases; false, as passed by ReleaseTask, acts only while the
        // scene is not already in use.
        if (released || !inUse) {
            synchronized (this) {
                // Invalidates any capture still running on the pool thread.
                generation++;
                setInUse(true);
                recycleBitmap();
            }
            if (topViewManager != null) {
                topViewManager.scene = null;
            }
            MilavanLog.i("TopViewManager", "release");
        }
    }

    private class ReleaseTask implements Runnable {
        @Override
        public void run() {
            release(false);
        }
    }

    /**
     * TopViewScene构造方法的参数，提供TopViewScene截图时需要的回调
     */
    public interface SceneProvider {

        /**
         * 加载时在后台线程回调，在这里进行截图，返回截取的Bitmap
         *
         * @param rect 截图的Rect
         * @return Bitmap
         */
        Bitmap onCrateTopView(Rect rect);

        /**
         * 截图流程结束后在主线程触发
         */
        void onJumpNext();
    }

}
