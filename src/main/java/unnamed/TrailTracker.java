package unnamed;

import com.milavan.octans.trail.TrailDownload;

import java.util.Map;

/**
 * The trail SDK's push of trail points under the names the postman pages use: start while a
 * screen shows a courier on the way, stop (and clear the stored points) when it goes.
 */
public class TrailTracker {

    public static void startTrail(String bizType, Map<String, String> params) {
        TrailDownload.getInstance().startPushTrail(bizType, params);
    }

    public static void endTrail(String bizType, Map<String, String> params) {
        TrailDownload.getInstance().stopPushTrail(bizType, params);
    }
}
