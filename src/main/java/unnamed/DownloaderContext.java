package unnamed;

import android.content.Context;

/**
 * The application context that the download module was initialised with; null before init.
 */
public class DownloaderContext {
    public static Context context;
}
