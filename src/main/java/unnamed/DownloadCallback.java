package unnamed;

/**
 * The bundle downloaders' outcome callback under the name the JS and RN bundle loaders use; the
 * same two calls as BundleDownloadCallback.
 */
public interface DownloadCallback extends BundleDownloadCallback {
}
