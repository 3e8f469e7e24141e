package unnamed;

/**
 * An available app update as the update API answers it: the release notes, whether it is forced,
 * the version name, and where to download the package.
 */
public class AppUpdateInfo {
    public String info;
    public boolean forceUpdate;
    public String versionName;
    /**
     * Null when the answer names no package URL, so that no update is offered.
     */
    public DownloadInfo downloadInfo;

    public AppUpdateInfo(String info, boolean forceUpdate, String versionName, String downloadUrl, String fileSize) {
        this.info = info;
        this.forceUpdate = forceUpdate;
        this.versionName = versionName;
        if (downloadUrl != null && downloadUrl.length() > 0) {
            this.downloadInfo = new DownloadInfo(downloadUrl, fileSize);
        }
    }

    public static class DownloadInfo {
        public String downloadUrl;
        public String fileSize;

        public DownloadInfo(String downloadUrl, String fileSize) {
            this.downloadUrl = downloadUrl;
            this.fileSize = fileSize;
        }
    }
}
