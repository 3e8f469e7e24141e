// Stand-in for the phone maker's push SDK (Meizu): registering under the obfuscated name the code calls.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class a_2 {
    public static void J(Context context, String appId, String appKey) {
        PushManager.register(context, appId, appKey);
    }
}
