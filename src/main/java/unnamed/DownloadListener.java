/*
 * Callbacks that report a download's error, finish, progress and final outcome.
 */
package unnamed;

public interface DownloadListener {

    public interface Hooks {
    }

    public void onDownloadError(String url, int errorCode, String msg);

    public void onDownloadFinish(String url, String localPath);

    public void onDownloadProgress(int progress);

    void onFinish(boolean success);
}
