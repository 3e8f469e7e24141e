package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Clears the app's cached data on disk: its cache folders and its databases, which are filled
 * again from the server on the next start.
 */
public class CacheCleaner {

    private static final CacheCleaner INSTANCE = new CacheCleaner();

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * The screens call this as they are destroyed: it empties the images held in memory, shared by
     * every screen; what is on disk stays.
     */
    public void clear() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /**
     * Runs on the calling thread; onCleared, if given, runs once everything is deleted.
     */
    public static void clearAllCache(Context context, Runnable onCleared) {
        if (context != null) {
            deleteContents(context.getCacheDir());
            deleteContents(context.getExternalCacheDir());
            for (String name : context.databaseList()) {
                context.deleteDatabase(name);
            }
        }
        if (onCleared != null) {
            onCleared.run();
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
