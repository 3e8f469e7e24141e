/*
 * Decides from a URL string whether a video should go through the cache, and whether it is an m3u8
 * playlist or MP4-style media. Each check needs a non-empty URL starting with "http", which also
 * admits https. It then tests suffixes of the full URL, then query markers, and finally suffixes
 * of the parsed URI path.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.view.cacheVideo.videocache.manager.IOrangeVideoCacheListener;

/**
 * Description : url checker for cache
 */
public class VideoUrlChecker {

    /**
     * Read once when the class loads, defaulting to true; when false, shouldCache accepts no URL
     * on its m3u8 or m3u markers alone.
     */
    public static final boolean supportM3u8Cache = ServiceLocator.Companion.getConfig3().isTrue("advertise", "video_cache_support_cache_m3u8", true);

    public static boolean shouldCache(String originUrl, IOrangeVideoCacheListener listener) {
        if (listener == null){
            return false;
        }
        if (!TextUtils.isEmpty(originUrl) && originUrl.startsWith("http")) {
            if (originUrl.endsWith(".mp4") || originUrl.endsWith(".ts")) {
                return true;
            }
            if (supportM3u8Cache && (originUrl.endsWith(".m3u8") || originUrl.endsWith(".m3u"))) {
                return true;
            }
            if (originUrl.contains("type=mp4")) {
                return true;
            }
            if (supportM3u8Cache && originUrl.contains("type=m3u8")) {
                return true;
            }
            if (originUrl.contains("api.youku.com/videos/player/file?data=")) {
                return true;
            }
            String path = android.net.Uri.parse(originUrl.trim()).getPath();
            if (!TextUtils.isEmpty(path) && (path.endsWith(".ts") || path.endsWith(".mp4"))) {
                return true;
            }
            if (supportM3u8Cache && !TextUtils.isEmpty(path) && ((path.endsWith("m3u8") || path.endsWith(".m3u")))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isM3u8Url(String originUrl) {
        if (!TextUtils.isEmpty(originUrl) && originUrl.startsWith("http")) {
            String path = android.net.Uri.parse(originUrl.trim()).getPath();
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            if (originUrl.contains("type=m3u8") || originUrl.endsWith(".m3u8") || originUrl.endsWith(".m3u") ||
                    path.endsWith("m3u8") || path.endsWith(".m3u")) {
                if (path.endsWith(".ts") || path.endsWith(".mp4")) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Uses the same MP4 and .ts checks as shouldCache, without the listener and config gates.
     */
    public static boolean isMp4Url(String originUrl) {
        if (!TextUtils.isEmpty(originUrl) && originUrl.startsWith("http")) {
            if (originUrl.endsWith(".mp4") || originUrl.endsWith(".ts")) {
                return true;
            }
            if (originUrl.contains("type=mp4")) {
                return true;
            }
            if (originUrl.contains("api.youku.com/videos/player/file?data=")) {
                return true;
            }
            String path = android.net.Uri.parse(originUrl.trim()).getPath();
            return !TextUtils.isEmpty(path) && (path.endsWith(".ts") || path.endsWith(".mp4"));
        }
        return false;
    }

}
