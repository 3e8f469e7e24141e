/*
 * Adapts the bridge service interface by forwarding each call to static helpers in
 * JSBridgeBifrostUtils; the Context arguments are not used, so results are the same for any
 * context.
 */
package unnamed;

import android.content.Context;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.taobao.cainiao.JSBridgeService;

public class JSBridgeServiceImpl implements JSBridgeService {
    @Override
    public JSBridge.JSEngineType getJSEngineType(Context context) {
        return JSBridgeBifrostUtils.getJSEngineType();
    }

    @Override
    public String getLibWebviewucSoPath(Context context) {
        return JSBridgeBifrostUtils.getLibwebviewucSoPath();
    }

    @Override
    public String getLibJsiSoPath(Context context) {
        return JSBridgeBifrostUtils.getLibJsiSoPath();
    }


}
