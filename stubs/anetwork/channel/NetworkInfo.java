// Stand-in for the maker's network SDK (anetwork.channel.NetworkInfo): describes the active
// network (type, subtype, state, extra) from Android's ConnectivityManager to the listener.
package anetwork.channel;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {

    public interface NetworkInfoListener {
        void onFinished(String networkinfo);
    }

    public static void getNetworkInfo(Context context, NetworkInfoListener listener) {
        if (listener == null) {
            return;
        }
        android.net.NetworkInfo info = null;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        }
        if (info == null) {
            listener.onFinished("network=none");
            return;
        }
        listener.onFinished("network=" + info.getTypeName() + ",subtype=" + info.getSubtypeName()
                + ",state=" + info.getState() + ",extra=" + info.getExtraInfo());
    }
}
