package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.certificate.page.CertificateViewPageAdapter.PageItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved certificate photos. Each photo is written as a JPEG into the app's private
 * files ("certificate/"), and the list of those files is kept in page order in private
 * preferences. Every save or removal posts a PhotoCountChangedEvent.
 */
public class CertificateManager {

    private static final String PREFS_NAME = "certificate_photos";
    private static final String KEY_PATHS = "paths";
    private static final String DIR_NAME = "certificate";

    private static volatile CertificateManager sInstance;

    private final Context mContext;

    private CertificateManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CertificateManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CertificateManager.class) {
                if (sInstance == null) {
                    sInstance = new CertificateManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized boolean hasCertificates() {
        return getCertificateCount() > 0;
    }

    public synchronized int getCertificateCount() {
        return loadPaths().size();
    }

    /**
     * The saved photos in page order, each with its bitmap decoded from the stored file. A file
     * that can no longer be read is left out.
     */
    public synchronized List<PageItem> getCertificates() {
        List<PageItem> items = new ArrayList<PageItem>();
        List<String> paths = loadPaths();
        for (int i = 0; i < paths.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i));
            if (bitmap == null) {
                continue;
            }
            PageItem item = new PageItem();
            item.bitmap = bitmap;
            item.path = paths.get(i);
            item.index = i;
            items.add(item);
        }
        return items;
    }

    /**
     * Stores the item's bitmap (or, without one, the file at its path) as a private copy at the
     * item's index, and points the item's path at the copy so that removeCertificate finds it.
     */
    public synchronized void saveCertificate(PageItem item) {
        if (item == null) {
            return;
        }
        File dir = new File(mContext.getFilesDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Bitmap bitmap = item.bitmap;
        if (bitmap == null && !TextUtils.isEmpty(item.path)) {
            bitmap = BitmapFactory.decodeFile(item.path);
        }
        if (bitmap == null) {
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            file.delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        List<String> paths = loadPaths();
        int index = Math.max(0, Math.min(item.index, paths.size()));
        paths.add(index, file.getAbsolutePath());
        savePaths(paths);
        item.path = file.getAbsolutePath();
        EventBus.getDefault().post(new PhotoCountChangedEvent());
    }

    /**
     * Forgets the photo stored at the item's path and deletes its private copy.
     */
    public synchronized void removeCertificate(PageItem item) {
        if (item == null || TextUtils.isEmpty(item.path)) {
            return;
        }
        List<String> paths = loadPaths();
        if (!paths.remove(item.path)) {
            return;
        }
        savePaths(paths);
        new File(item.path).delete();
        EventBus.getDefault().post(new PhotoCountChangedEvent());
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private List<String> loadPaths() {
        String json = prefs().getString(KEY_PATHS, null);
        List<String> paths = new ArrayList<String>();
        if (!TextUtils.isEmpty(json)) {
            List<String> stored = JSON.parseArray(json, String.class);
            if (stored != null) {
                paths.addAll(stored);
            }
        }
        return paths;
    }

    private void savePaths(List<String> paths) {
        prefs().edit().putString(KEY_PATHS, JSON.toJSONString(paths)).apply();
    }
}
