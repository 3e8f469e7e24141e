package unnamed;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

/**
 * Registers the Meizu (Flyme) push channel with the app's Meizu id and key.
 */
public class MeizuPushRegister {

    public static void register(Context context, String appId, String appKey) {
        PushManager.register(context, appId, appKey);
    }
}
