package unnamed;

import android.content.Context;

/**
 * The bundle downloader under the name the JS bundle loaders use: FileDownloader2, whose listeners
 * are told "SUCCEED" or "FAILED" on the main thread.
 */
public class FileDownloader extends FileDownloader2 {

    public FileDownloader(Context context) {
        super();
    }

    public interface StatusListener extends DownloadStatusListener {
    }
}
