package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

/**
 * The payment a Weex page asks for (the pay module's tradePay), as the app provides it.
 */
public interface PayAdapter {
    void tradePay(WXSDKInstance instance, JSONObject payRequestData, PayCallback callback);
}
