package com.milavan.wireless.ads.view.cacheVideo.videocache.manager;

/**
 * Entry point of the ads video cache: hands the player the url to open for a video. Videos are
 * meant to stream through the local caching proxy (HttpProxyCache); while no proxy is running, a
 * url is handed back as it is, so the player streams straight from the source.
 */
public class VideoCacheManager {

    private static volatile VideoCacheManager sInstance;

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The url the player should open for url: with no proxy running, the source url itself (null
     * stays null).
     */
    public String getProxyUrl(String url) {
        return url;
    }
}
