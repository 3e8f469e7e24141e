/*
 * Callback pair that reports whether a bundle download succeeded or failed.
 */
package unnamed;

public interface BundleDownloadCallback {
    void onDownloadSuccess();

    void onDownloadFailed();
}
