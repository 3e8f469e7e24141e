/*
 * Keeps one channel per Uri and one per IBinder in static concurrent maps, so repeated lookups for
 * the same key return the stored object. A miss builds an e for a Uri or a c for an IBinder and
 * stores it with putIfAbsent. This class never removes entries, so both maps keep them for the
 * life of the process.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;

import com.taobao.aranger.core.ipc.channel.a_2;
import com.taobao.aranger.core.ipc.channel.b;
import com.taobao.aranger.core.ipc.channel.c;
import com.taobao.aranger.core.ipc.channel.e;

import java.util.concurrent.ConcurrentHashMap;

public class ChannelRegistry {
    private static final ConcurrentHashMap<Uri, b> uriChannels = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<IBinder, a_2> binderChannels = new ConcurrentHashMap<>();

    public static b getChannel(Uri uri) {
        b channel = uriChannels.get(uri);
        if (channel == null) {
            channel = new e(uri);
            uriChannels.putIfAbsent(uri, channel);
        }
        return channel;
    }

    public static a_2 getBinderChannel(IBinder iBinder) {
        a_2 channel = binderChannels.get(iBinder);
        if (channel == null) {
            channel = new c(iBinder);
            binderChannels.putIfAbsent(iBinder, channel);
        }
        return channel;
    }
}
