package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import org.android.agoo.assist.AssistManager;

/**
 * Registers the OPPO push channel with the app's OPPO key and secret; the id it gets is handed to
 * the push assistant, as the boot jobs do.
 */
public class OppoPushRegister {

    public static void register(Context context, String appKey, String appSecret) {
        HeytapPushManager.init(context, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String appId) {
                AssistManager.np(appId);
            }

            @Override
            public void onUnRegister(int code) {
            }

            @Override
            public void onSetPushTime(int code, String time) {
            }

            @Override
            public void onGetPushStatus(int code, int status) {
            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
            }
        });
    }
}
