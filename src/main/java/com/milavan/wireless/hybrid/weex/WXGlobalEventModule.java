/*
 * Ties a GlobalEventListener to WindVane's WVEventService for the life of this Weex module. The
 * listener is registered when the module is built, handed the module's Weex instance each time a
 * script adds a listener, and removed when the activity is destroyed.
 */
package com.milavan.wireless.hybrid.weex;

import android.taobao.windvane.service.WVEventService;

import com.taobao.weex.annotation.JSMethod;

import unnamed.GlobalEventListener;

public class WXGlobalEventModule
        extends com.taobao.weex.WXGlobalEventModule {
    private GlobalEventListener mEventListener;

    public WXGlobalEventModule() {
        super();
        this.mEventListener = new GlobalEventListener();
        WVEventService.getInstance().addEventListener(mEventListener);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (this.mEventListener != null) {
            WVEventService.getInstance().removeEventListener(mEventListener);
        }
    }


    @Override
    @JSMethod
    public void addEventListener(String type, String callback) {
        super.addEventListener(type, callback);

        if (this.mEventListener != null) {
            // This module gives the listener no instance until the first script call reaches this
            // line.
            this.mEventListener.setInstance(this.mWXSDKInstance);
        }
    }
}
