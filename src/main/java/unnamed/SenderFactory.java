/*
 * Chooses the upward sender for a payload and keeps a registry of request listeners keyed by
 * business name. selectSender returns the second layer only when the fast path is usable and the
 * content is under 1024*1024 characters; otherwise it returns the first layer, which is also the
 * default sender. getChannel falls back to one shared log listener for empty or unregistered
 * names.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Map;

public class SenderFactory {

    private static final Map<String, UpwardRequestListener> channelMap = new Hashtable<>();
    private static final UpwardRequestListener defaultChannel = new UpwardRequestLogListener();

    public static synchronized UpwardSender selectSender(String content) {
        if (SenderSwitch.canUseFastPath() && content.length() < 1024 * 1024) {
            return AnimationBuilder.getInstance().getSecondLayer();
        } else {
            return AnimationBuilder.getInstance().getFirstLayer();
        }
    }

    public static synchronized ChannelSender getDefaultSender() {
        return AnimationBuilder.getInstance().getFirstLayer();
    }

    public static void registerChannel(String biz, UpwardRequestListener l) {
        // Hashtable rejects null keys and values, so empty names and null listeners are dropped
        // here instead.
        if (TextUtils.isEmpty(biz) || l == null) {
            return;
        }
        channelMap.put(biz, l);
    }

    public static UpwardRequestListener getChannel(String biz) {
        if (TextUtils.isEmpty(biz)) {
            return defaultChannel;
        }
        if (channelMap.containsKey(biz)) {
            return channelMap.get(biz);
        } else {
            return defaultChannel;
        }
    }
}
