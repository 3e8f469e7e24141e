/* Stand-in for WindVane's ACCS plug-in: a page binds to an ACCS service id and sends data through
 * the ACCS stand-in (no server here, so nothing arrives back). */
package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.accs.ACCSManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class WVACCS extends WVApiPlugin {

    private static final Set<String> boundServices = new CopyOnWriteArraySet<>();

    public static boolean isBound(String serviceId) {
        return boundServices.contains(serviceId);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        JSONObject param;
        try {
            param = new JSONObject(params == null ? "{}" : params);
        } catch (JSONException e) {
            callback.error();
            return true;
        }
        String serviceId = param.optString("serviceId");
        if ("bindService".equals(action)) {
            boundServices.add(serviceId);
        } else if ("unBindService".equals(action)) {
            boundServices.remove(serviceId);
        } else if ("setData".equals(action)) {
            if (!boundServices.contains(serviceId)) {
                callback.error();
                return true;
            }
            ACCSManager.sendData(mContext, param.optString("userId"), serviceId,
                    param.optString("data").getBytes(Charset.forName("UTF-8")), null);
        } else {
            return false;
        }
        callback.success();
        return true;
    }
}
