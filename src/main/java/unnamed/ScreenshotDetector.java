/*
 * Detects screenshots by watching the internal and external image tables in MediaStore.
 * startObserving starts a background HandlerThread and registers one observer per table. On each
 * change the newest image row is queried. The listener gets onSuccess when that image was taken
 * within three seconds of now and its path contains a screenshot keyword, and gets onFail
 * otherwise or on any error. Listener calls arrive on the background thread, not the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;

public class ScreenshotDetector {
    private static final String TAG = ScreenshotDetector.class.getSimpleName();
    /**
     * Matched against the lowercased file path; a single hit is enough.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * Order matters: index 0 is read as the file path and index 1 as the capture time in
     * milliseconds.
     */
    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };

    /**
     * Passes every change on its table to handleMediaContentChange, on the handler's background
     * thread; selfChange is not used to filter anything.
     */
    class MediaObserver extends ContentObserver {

        private Uri mContentUri;

        public MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, mContentUri.toString());
            handleMediaContentChange(mContentUri);
        }
    }

    // 这是外界注册使用的监听对象
    private ScreenshotListener listener;

    private Context mContext;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;

    /**
     * Any failure during setup is only printed, so the caller gets no signal that observing did
     * not start.
     */
    public void startObserving(Context context, ScreenshotListener screenshotListener) {
        try {
            mContext = context;
            listener = screenshotListener;

            // 通过单独的线程进行监听
            mHandlerThread = new HandlerThread("Screenshot_Observer");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
            // 先生成监听对象
            mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler);
            mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler);

            // 注册媒体监听
            mContext.getContentResolver()
                    .registerContentObserver(
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                            false,
                            mInternalObserver
                    );
            mContext.getContentResolver()
                    .registerContentObserver(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            false,
                            mExternalObserver
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理媒体数据库的内容改变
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
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
            );
            // A null cursor or an empty table returns without calling the listener.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            // 获取各列的索引
            int dataIndex = cursor.getColumnIndex(MEDIA_PROJECTIONS[0]);
            int dateTakenIndex = cursor.getColumnIndex(MEDIA_PROJECTIONS[1]);
            // 获取行数据，拍摄时间换算为秒
            String data = cursor.getString(dataIndex);
            // Divides by 1000 to get seconds, matching the clock comparison in checkScreenShot;
            // for example, 4321 ms becomes 4 s.
            long dateTaken = cursor.getLong(dateTakenIndex) / 1000;
            handleMediaRowData(data, dateTaken);
        } catch (Exception e) {
            // Any exception while querying or reading is reported to the listener as onFail.
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        } finally {
            // Closing in finally means the early returns above also release the cursor.
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Each row that reaches this point produces exactly one callback, onSuccess or onFail.
     */
    private void handleMediaRowData(String data, long dateTaken) {
        if (checkScreenShot(data, dateTaken)) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * 判断指定的数据行是否符合截屏条件
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        /*
         * 判断依据一: 时间判断
         */
        // 如果加入数据库的时间在3秒以内，继续判断
        if (Math.abs(System.currentTimeMillis() / 1000 - dateTaken) <= 3) {
            /*
             * 判断依据二: 路径判断
             */
            data = data.toLowerCase();
            // The three-second window works both ways: with now at 100 s, a capture at 97 s or 103
            // s passes and one at 96 s fails. A null path throws at the lowercase call above and
            // ends in onFail through the caller's catch.
            for (String keyWork : KEYWORDS) {
                if (data.contains(keyWork)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Both callbacks run on the observer's background thread.
     */
    public interface ScreenshotListener {
        void onSuccess();

        void onFail();
    }
}
