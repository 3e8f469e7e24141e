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

    /** Told how an opened cart or chat ended. */
    interface IEBizCallback {
    }

    /** Opens the shop's cart for the page; false when the host has no cart. */
    default boolean openCart(Context context, com.alibaba.triver.kit.api.Page page, java.util.Map<String, Object> params, IEBizCallback callback) {
        return false;
    }

    /** Opens the chat with the shop for the page; false when the host has no chat. */
    default boolean openChat(Context context, com.alibaba.triver.kit.api.Page page, java.util.Map<String, Object> params, IEBizCallback callback) {
        return false;
    }

    void openChat(Activity activity, JSONObject params, SkuCallback callback);

    void openSKU(Activity activity, JSONObject params, SkuCallback callback);

    void hideSKU(Context context, SkuCallback callback);
}
