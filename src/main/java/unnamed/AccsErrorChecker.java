package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads an ACCS answer's error code. isChannelFailure(context, errorCode) is true when the answer
 * failed while the device is online: the channel itself is not working (a failure with no network
 * is not the channel's fault).
 */
public class AccsErrorChecker {

    public static boolean isChannelFailure(Context context, int errorCode) {
        if (errorCode == 200 || context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
