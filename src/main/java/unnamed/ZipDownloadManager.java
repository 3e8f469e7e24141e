package unnamed;

import android.content.Context;

/**
 * The bundle downloader under the name the package list's JS loader uses: FileDownloader2, told
 * to one listener at a time (the last one set).
 */
public class ZipDownloadManager extends FileDownloader2 {

    private ZipDownloadListener listener;

    public ZipDownloadManager(Context context) {
        super();
        addListener(new DownloadStatusListener() {
            @Override
            public void onStatusChanged(String status) {
                if (listener != null) {
                    listener.onStatusChanged(status);
                }
            }
        });
    }

    public void setListener(ZipDownloadListener listener) {
        this.listener = listener;
    }

    public interface ZipDownloadListener {
        void onStatusChanged(String status);
    }
}
