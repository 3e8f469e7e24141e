/*
 * Exposes two asynchronous JS bridge methods that forward the page's argument string, unparsed, on
 * the default EventBus. openSKU posts an OpenSkuEvent and preloadSKU posts a PreloadSkuEvent.
 * Neither method checks the string or invokes the callback, so the subscribers to these events
 * decide what happens.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;

import de.greenrobot.event.EventBus;

import unnamed.OpenSkuEvent;
import unnamed.PreloadSkuEvent;

public class JsHybridNewDetailSKUModule extends JsHybridBaseModule {
    public static transient volatile IpChange $ipChange;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "NewDetailSKU" : (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }

    @JSAsyncHybrid
    public void openSKU(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The string reaches the event unchanged, including null or empty values.
            EventBus.getDefault().post(new OpenSkuEvent(str));
        } else {
            ipChange.ipc$dispatch("fb5c297c", new Object[]{this, str, jsCallback});
        }
    }

    @JSAsyncHybrid
    public void preloadSKU(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EventBus.getDefault().post(new PreloadSkuEvent(str));
        } else {
            ipChange.ipc$dispatch("c9da12dd", new Object[]{this, str, jsCallback});
        }
    }
}
