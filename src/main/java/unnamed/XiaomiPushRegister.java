package unnamed;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers the Xiaomi push channel with the app's Xiaomi id and key.
 */
public class XiaomiPushRegister {

    public static void register(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}
