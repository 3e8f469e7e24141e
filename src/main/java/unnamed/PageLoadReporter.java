package unnamed;

/**
 * Hears how a mini app's pages load from its package: a page missing from it (app id, cache key,
 * error code), and a page loaded from it.
 */
public interface PageLoadReporter {

    void reportError(String appId, String cacheKey, String errorCode);

    void markPageLoaded(String appId, String cacheKey);
}
