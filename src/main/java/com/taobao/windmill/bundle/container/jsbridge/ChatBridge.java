/*
 * JS bridge that opens a chat through the contact service, which is looked up on each call and not
 * kept, passing the service's success data or failure data straight back to the script.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.ServiceLocator2;
import unnamed.BridgeCallback;
import unnamed.ContactService2;

/**
 * function:聊天桥
 */
public class ChatBridge extends ContainerBaseBridge {

    @JSBridgeMethod(uiThread = true)
    public void open(Map<String, Object> params, final BridgeCallback context) {
        ContactService2 eBizService = ServiceLocator2.getService(ContactService2.class);

        if (null != eBizService) {
            eBizService.openChat(params, new ContactService2.SKUCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    context.success(data);
                }

                @Override
                public void onFailure(Object data) {
                    context.failed(data);
                }
            });
        } else {
            // Without the service, the call fails with INVALID_OPERATION and a not-supported
            // message, using the code-and-message form of callError.
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "方法不支持");
        }
    }
}
