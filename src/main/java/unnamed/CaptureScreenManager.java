package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices the user's screenshots: while started, it watches the device's pictures, and a picture
 * added in the last seconds whose path names a screenshot is handed to the listeners.
 */
public class CaptureScreenManager {

    public interface CaptureListener {
        void onCapture(String url);
    }

    private static final long RECENT_SECONDS = 10;

    private final Context context;
    private final List<CaptureListener> listeners = new ArrayList<>();
    private final ContentObserver observer;
    private boolean started;

    private CaptureScreenManager(Context context) {
        this.context = context;
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestPicture();
            }
        };
    }

    public static CaptureScreenManager create(Context context) {
        return new CaptureScreenManager(context);
    }

    public void addListener(CaptureListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.getContentResolver().unregisterContentObserver(observer);
            started = false;
        }
        listeners.clear();
    }

    private void checkLatestPicture() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedSeconds = cursor.getLong(1);
            long nowSeconds = System.currentTimeMillis() / 1000;
            if (path != null && path.toLowerCase().contains("screenshot")
                    && nowSeconds - addedSeconds <= RECENT_SECONDS) {
                for (CaptureListener listener : new ArrayList<>(listeners)) {
                    listener.onCapture(path);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the pictures: nothing is noticed
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
