/*
 * Bridge plugin for the H5 container that handles the "link" action. onPrepare lets the base class
 * prepare the filter and then adds the action to it. handleEvent returns false for any other
 * action; for "link" it converts the event's JSON parameters into a LinkParams object and passes
 * that, with the event and bridge context, to openLink. A set $ipChange takes over each method
 * through ipc$dispatch.
 */
package com.milavan.wireless.mini.plugin;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class CNH5LinkPlugin extends H5SimplePlugin {
    public static transient volatile IpChange $ipChange;
    private static final String LINK = "link";

    @Override // com.alipay.mobile.h5container.api.H5SimplePlugin
    public void onPrepare(H5EventFilter h5EventFilter) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            super.onPrepare(h5EventFilter);
            h5EventFilter.addAction("link");
            return;
        }
        alteredCarbon.ipc$dispatch("88cd94d3", new Object[]{this, h5EventFilter});
    }

    @Override // com.alipay.mobile.h5container.api.H5SimplePlugin
    public boolean handleEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            return ((Boolean) alteredCarbon.ipc$dispatch("93843e11", new Object[]{this, h5Event, h5BridgeContext})).booleanValue();
        }
        Log.d("testH5Link", "handleEvent: ");
        String action = h5Event.getAction();
        JSONObject param = h5Event.getParam();
        // The action is checked before the parameters are touched, so the parameter object is only
        // dereferenced for link events.
        if (!"link".equals(action)) {
            return false;
        }
        // The parameters are serialized to a JSON string and parsed back with fastjson, so their
        // keys bind by name to the public fields of LinkParams. The method returns true once this
        // call completes.
        openLink(JSON.parseObject(param.toJSONString(), LinkParams.class), h5Event, h5BridgeContext);
        return true;
    }

    private void openLink(LinkParams linkParams, H5Event h5Event, H5BridgeContext h5BridgeContext) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            alteredCarbon.ipc$dispatch("dde8c678", new Object[]{this, linkParams, h5Event, h5BridgeContext});
        }
    }

    public static class LinkParams {
        public static transient volatile IpChange $ipChange;
        public String bizName;
        public String bizType;
        public HashMap<String, Object> data;
        public String method;
        /**
         * Stays true unless the parameters carry an explicit false.
         */
        public boolean needLogin = true;
    }
}
