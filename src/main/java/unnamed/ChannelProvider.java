package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

/**
 * The install channel for callers that have no context at hand: ChannelUtils on the application.
 */
public final class ChannelProvider {

    private ChannelProvider() {
    }

    public static boolean isAvailable() {
        return MilavanApplication.getInstance() != null && !TextUtils.isEmpty(getChannel());
    }

    public static String getChannel() {
        return ChannelUtils.getChannel(MilavanApplication.getInstance());
    }
}
