/*
 * Connects JavaScript show and hide calls for a SKU panel to a ContactService2 found through
 * ServiceLocator2, passing the raw context and params. The service's SKUCallback results are
 * relayed to the bridge: onSuccess goes to success with the JSON result and onError goes to error.
 * When no service is registered, both methods fail with NOT_SUPPORTED. Activity results are
 * forwarded to the same service before the superclass handles them.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.ContactService2;
import unnamed.ServiceLocator2;

public class SKUBridge extends ContainerBaseBridge{

    @JSBridgeMethod(uiThread = true)
    public void show(Map<String,Object> params,BridgeCallback context){
        ContactService2 contactService = ServiceLocator2.getService(ContactService2.class);

        if(contactService != null){
            // The bridge callback is captured by the anonymous callback, so the reply reaches
            // JavaScript whenever the service invokes it, not when show returns.
            contactService.show(context.getContext(), params, new ContactService2.SKUCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    context.success(result);
                }

                @Override
                public void onError(Object result) {
                    context.error(result);
                }
            });
        }else {
            context.fail(Status.NOT_SUPPORTED);
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void hide(Map<String,Object> params, BridgeCallback context){
        ContactService2 contactService = ServiceLocator2.getService(ContactService2.class);

        if(contactService != null){
            // Mirrors show. Only the service method differs.
            contactService.hide(context.getContext(), params, new ContactService2.SKUCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    context.success(result);
                }

                @Override
                public void onError(Object result) {
                    context.error(result);
                }
            });
        }else {
            context.fail(Status.NOT_SUPPORTED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The service is looked up again on every result, and a missing service is skipped
        // silently. The superclass still runs in both cases.
        ContactService2 contactService = ServiceLocator2.getService(ContactService2.class);
        if(contactService != null){
            contactService.onActivityResult(requestCode,resultCode,result);
        }
        super.onActivityResult(requestCode, resultCode, result);
    }
}
