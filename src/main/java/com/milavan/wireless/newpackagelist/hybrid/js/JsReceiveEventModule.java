/*
 * Exposes an "event" module to H5 pages over the JS bridge. packageListDataChange parses its JSON
 * argument into a NewRefreshPackageListEvent and posts it on the default EventBus. Any parse or
 * post failure is logged and dropped.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.util.Log;

import com.milavan.wireless.jsbridge.annotation.JSEvent;
import com.milavan.wireless.newpackagelist.event.NewRefreshPackageListEvent;

import de.greenrobot.event.EventBus;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import unnamed.JsonParser;

/*
 * H5通过JS Bridge主动接收的Event
 */
public class JsReceiveEventModule extends BaseHybridModule {

    @Override
    public String moduleName() {
        return "event";
    }

    @JSEvent
    public void packageListDataChange(String param) {

        try {
            NewRefreshPackageListEvent event = JsonParser.parse(
                    param, NewRefreshPackageListEvent.class);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            Log.w("js", "parase PackageNativeDataItem error", e);
        }
    }

}
