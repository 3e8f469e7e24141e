package unnamed;

import android.content.Context;

import com.milavan.wireless.components.channel.CNChannelManager;

/**
 * The install channel: the channel id is the TTID the package carries.
 */
public class ChannelUtils {

    public static String getChannelId(Context context) {
        return CNChannelManager.getTtid(context);
    }

    public static String getChannel(Context context) {
        return getChannelId(context);
    }
}
