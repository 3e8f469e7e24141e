/*
 * JS bridge that lets page script pick an address through the contact service, returning the
 * chosen data on success and the raw failure data otherwise. The service is looked up on each
 * choose call and kept in a field, so later activity results and the destroy callback are
 * forwarded to that same instance.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.ServiceLocator2;
import unnamed.BridgeCallback;
import unnamed.ContactService2;

/**
 * Address桥
 */

public class AddressBridge extends ContainerBaseBridge {

    private ContactService2 eBizService;

    @JSBridgeMethod(uiThread = true)
    public void choose(Map<String, Object> params, final BridgeCallback context) {
        // The field is reassigned on every call; until the first call it is null, and the
        // lifecycle forwards below do nothing.
        eBizService = ServiceLocator2.getService(ContactService2.class);

        if (null != eBizService) {
            eBizService.chooseAddress(context.getContext(), params, new ContactService2.SKUCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    context.success(data);
                }

                @Override
                public void onFailure(Object data) {
                    callError(context, data);
                }
            });
        } else {
            // not supported
            context.failedWithStatus(Status.NOT_SUPPORTED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != eBizService) {
            eBizService.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (null != eBizService) {
            eBizService.onDestroy();
        }
        super.onDestroy();
    }
}
