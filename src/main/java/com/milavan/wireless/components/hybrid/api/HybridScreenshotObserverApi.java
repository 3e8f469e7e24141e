/*
 * Detects screenshots by watching the MediaStore image tables, internal and external, with content
 * observers whose callbacks run on a dedicated HandlerThread. Each change notification queries the
 * newest image row and checks its path and date taken. The image must be taken after listening
 * began and within ten seconds of now, its path must contain a screenshot keyword, and the path
 * must differ from the last one reported. The outcome goes to the registered ScreenShotListener as
 * onSuccess or onFail. registerContentObserver sets the context, key, start time and thread that
 * unregisterContentObserver and onPageDestroy later tear down.
 */
package com.milavan.wireless.components.hybrid.api;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;

public class HybridScreenshotObserverApi {
    private static final String TAG = "HybridScreenshotObserverApi";

    /**
     * Set on register and possibly replaced on unregister; the change handler uses it for every
     * media query.
     */
    private Context mContext;

    private ScreenShotListener mScreenShotListener;

    /**
     * 内部存储器内容观察者
     */
    private ContentObserver mInternalObserver;

    /**
     * 外部存储器内容观察者
     */
    private ContentObserver mExternalObserver;

    /**
     * 读取媒体数据库时需要读取的列
     */
    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };

    /**
     * 截屏依据中的路径判断关键字
     */
    public static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "ScreenShot", "截屏_"
    };
    /**
     * Compared against millisecond differences, so 10000 gives a ten-second window.
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 10000;

    /**
     * Lowercased path of the last reported screenshot, so repeated notifications for the same row,
     * from either observer, yield only one onSuccess.
     */
    private String lastScreenShotName = "";
    /**
     * Epoch milliseconds at registration; rows whose date taken is earlier are rejected.
     */
    private long startListenTime = 0;
    /**
     * Key values callers can pass as pKey; this class uses the key only in the thread name and to
     * match unregister against register.
     */
    public static String HOMEPAGE_KEY = "HOMEPAGE_SCREEN_SHOT_EVENT";
    public static String LOGISTIC_KEY = "LOGISTIC_SCREEN_SHOT_EVENT";
    private String mKey;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private int ANDROID_Q_VERSION = 29;

    public interface UnRegisterListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Called on the observer thread: onSuccess for each detected screenshot, onFail for each
     * change whose newest row is not one or whose query throws.
     */
    public interface ScreenShotListener {
        void onSuccess();

        void onFail();
    }

    /**
     * The start time is recorded first, so an image dated before this call is never reported.
     * Calling again re-initialises the observers and reuses the thread. Exceptions are logged and
     * swallowed without a listener call.
     */
    public void registerContentObserver(Context pContext, String pKey, ScreenShotListener listener){
        try {
            startListenTime = System.currentTimeMillis();
            mContext = pContext;
            mKey = pKey;
            mScreenShotListener = listener;
            initContentObserver(mContext, mKey);
        }catch (Exception e){
            e.printStackTrace();
            MilavanLog.e(TAG,e.getMessage());
        }

    }

    /**
     * Tears down only when pKey equals the key given at registration and then reports onSuccess;
     * otherwise it reports onFail. A null pContext keeps the earlier context. If nothing was
     * registered, mKey is null, the equals call throws, and the catch reports onFail.
     */
    public void unregisterContentObserver(Context pContext, String pKey, UnRegisterListener listener){
        try {
            if(pContext != null){
                mContext = pContext;
            }
            if(mContext != null && mKey.equals(pKey)){
                unInitContentObserver(mContext);
                if(listener != null)
                    listener.onSuccess();
            }else{
                if(listener != null)
                    listener.onFail();
            }
        }catch (Exception e){
            e.printStackTrace();
            MilavanLog.e(TAG,"unregisterContentObserver error:"+ e.getMessage());
            if(listener != null)
                listener.onFail();
        }
    }

    /**
     * 初始化内容观察者
     *
     * @param context 当前上下文
     */
    private void initContentObserver(Context context, String key) {
        // Created once and kept across re-registration; only unInitContentObserver clears it.
        if(mHandlerThread == null){
            mHandlerThread = new HandlerThread("Screenshot_OB" + key);
            mHandlerThread.start();
        }
        if(mHandler == null){
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        // Earlier observers are unregistered first so that a repeated register does not leave two
        // observers per table.
        if (mInternalObserver != null) {
            context.getContentResolver().unregisterContentObserver(mInternalObserver);
        }
        if (mExternalObserver != null) {
            context.getContentResolver().unregisterContentObserver(mExternalObserver);
        }
        // Both observers share one handler, so their onChange calls run one at a time on the same
        // thread, and lastScreenShotName is only touched there.
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler);
        // On API 29 and above the registrations below pass notifyForDescendants true, so changes
        // reported on item URIs under each table URI also trigger onChange.
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler);
        // 注册内容观察者
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                Build.VERSION.SDK_INT >= ANDROID_Q_VERSION,
                mInternalObserver
        );

        // 注册内容观察者
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Build.VERSION.SDK_INT >= ANDROID_Q_VERSION,
                mExternalObserver
        );
    }

    /**
     * 注销内容观察者
     */
    private void unInitContentObserver(Context context) {
        context.getContentResolver().unregisterContentObserver(mInternalObserver);
        context.getContentResolver().unregisterContentObserver(mExternalObserver);

        // quitSafely lets change messages that are already due finish before the looper stops.
        // Nulling both fields makes the next register build a new thread. A second teardown throws
        // on the null thread, and both callers catch that.
        mHandlerThread.quitSafely();
        mHandlerThread = null;
        mHandler = null;
    }

    public void onPageDestroy(){
        try{
            if(mContext != null)
                unInitContentObserver(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 内容观察者
     */
    private class MediaContentObserver extends ContentObserver {

        private Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);

            mContentUri = contentUri;
        }

        /**
         * Each notification re-queries the whole table newest first and handles only the first
         * row, whatever row actually changed.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            Log.d(TAG,mContentUri.toString());
            // 处理获取到的第一行数据
            handleMediaContentChange(mContentUri);
        }
    }

    /**
     * 处理媒体数据库的改变
     *
     * @param contentUri 内容连接地址, 内部存储的连接地址或者外部存储的连接地址
     */
    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // 数据改变时查询数据库中最后加入的一条数据
            cursor = mContext.getContentResolver().query(
                    contentUri,
                    MEDIA_PROJECTIONS,
                    null,
                    null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
            );

            // A null cursor or an empty table ends quietly, with no listener callback.
            if (cursor == null) {
                return;
            }

            if (!cursor.moveToFirst()) {
                return;
            }

            // 获取各列的索引
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);

            // 获取行数据
            String data = cursor.getString(dataIndex);
            long dateTime = cursor.getLong(dateTakenIndex);

            handleMediaRowData(data, dateTime);

        } catch (Exception e) {
            // Any failure here, including in the query itself, reaches the listener as onFail.
            e.printStackTrace();
            if(mScreenShotListener != null)
                mScreenShotListener.onFail();
            MilavanLog.e(TAG,e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 处理获取到的一行数据
     *
     * @param data     数据
     * @param dateTime 日期
     */
    private void handleMediaRowData(String data, long dateTime) {
        // A null path makes checkScreenShot throw on toLowerCase; the catch below logs it and
        // makes no listener call.
        MilavanLog.d(TAG,"data"+data);
        MilavanLog.d(TAG,"time"+dateTime);
        try {
            if(checkScreenShot(data, dateTime)){
                if(mScreenShotListener != null)
                    mScreenShotListener.onSuccess();
            } else{
                if(mScreenShotListener != null)
                    mScreenShotListener.onFail();
            }
        }catch (Exception e){
            e.printStackTrace();
            MilavanLog.e(TAG,"handleMediaRowData error:" + e.getMessage());
        }

    }

    /**
     * 判断指定的数据行是否符合截屏条件
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        // Example: registered at 1,000,000 ms and checked at now 1,004,500, a row taken at
        // 1,003,000 with path ".../Screenshots/Screenshot_1.png" passes the start check. Its
        // difference of 1,500 is within 10000, and its lowercased path contains "screenshot", so
        // it returns true unless the path equals lastScreenShotName.
        if(dateTaken < startListenTime){
            MilavanLog.d(TAG,"taken time is less than start listen time");
            return false;
        }
        long now = System.currentTimeMillis();
        // The absolute value also accepts a date taken up to ten seconds after now.
        long timeDiff = Math.abs(now - dateTaken);
        if(timeDiff > DEFAULT_DETECT_WINDOW_SECONDS){
            MilavanLog.d(TAG,"time is illegal " + timeDiff + " currentTime=" + now + " takenTime=" + dateTaken);
            return false;
        }
        // Keywords are matched against the lowercased path, and the first keyword found decides
        // the result.
        String lowerCaseName = data.toLowerCase();
        for (String keyWork : KEYWORDS) {
            if (lowerCaseName.contains(keyWork)){
                if(lastScreenShotName.equals(lowerCaseName)){
                    return false;
                }
                lastScreenShotName = lowerCaseName;
                MilavanLog.d(TAG,"screen shot listen event :" + lowerCaseName);
                return true;
            }
        }
        // A new non-matching path is logged and, when a context is set, sent as a statistics event
        // carrying the path; a repeat of the last path is not sent. Either way the result is
        // false.
        if(!lastScreenShotName.equals(lowerCaseName)){
            MilavanLog.e(TAG,"SCREEN_SHOT_ERROR current screenshot name:" + lowerCaseName);
            if(mContext != null){
                HashMap<String,String> params = new HashMap<>();
                params.put("notCacheUri",lowerCaseName);
                MilavanStatistics.ctrlClick("Page_CNHome","SCREEN_SHOT_NOT_CATCH_URI",params);
            }
        }
        return false;
    }
}
