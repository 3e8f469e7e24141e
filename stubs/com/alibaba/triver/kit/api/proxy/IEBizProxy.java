/* Stand-in for the mini-app kit's e-commerce extension point type (chat, SKU panel): what a host
 * registers to open them; none is registered here. */
package com.alibaba.triver.kit.api.proxy;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IEBizProxy {

    /** Told how an opened panel ended. */
    interface SkuCallback {
    }

    void openChat(Activity activity, JSONObject params, SkuCallback callback);

    void openSKU(Activity activity, JSONObject params, SkuCallback callback);

    void hideSKU(Context context, SkuCallback callback);
}
