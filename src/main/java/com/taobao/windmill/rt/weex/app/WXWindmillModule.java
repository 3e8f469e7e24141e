/*
 * Weex module that lets a page's script post messages through MessageCenter and receive messages
 * addressed to it. onmessage stores a script callback and registers the module as the instance's
 * MessageListener; onMessage then forwards each message to that callback. destroy unregisters the
 * module. App and client ids come from the owning WMLWXInstance and are null for any other
 * instance type.
 */
package com.taobao.windmill.rt.weex.app;

import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import java.util.Map;

import unnamed.MessageCenter;
import unnamed.WMLRender.MessageListener;
import unnamed.WMLWXInstance;

public class WXWindmillModule extends WXSDKEngine.DestroyableModule implements MessageListener {

    private JSCallback mOnMessageCallback;

    @JSMethod
    public void postMessage(Map<String, Object> arguments){
        // The caller's map is modified in place to carry the sender's page id as origin, which is
        // null when the instance is not a WMLWXInstance.
        arguments.put("origin",getClientId());
        Log.e("WRuntime-native", "WXWindmillModule get message");
        MessageCenter.getInstance().send(getAppId(), getClientId(), arguments);
        Log.d("WMLModule", "postMessage ["+getAppId()+"#"+getClientId()+"] " + arguments);
    }

    @JSMethod
    public void onmessage(JSCallback callback) {
        // Only the latest callback is kept; registering again replaces it.
        this.mOnMessageCallback = callback;
        if(mWXSDKInstance!=null&&mWXSDKInstance instanceof WMLWXInstance){
            ((WMLWXInstance) mWXSDKInstance).setMessageListener(this);
        }
        Log.d("WMLModule","register onMessage callback ["+getAppId()+"#"+getClientId()+"] ");
    }

    @Override
    public void destroy() {
        // The listener is removed through WXBridgeManager.post rather than inline; if the instance
        // is not a WMLWXInstance nothing is unregistered.
        if(mWXSDKInstance!=null&&mWXSDKInstance instanceof WMLWXInstance){
            //if destroyed, remove listener
            WXBridgeManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ((WMLWXInstance)mWXSDKInstance).setMessageListener((MessageListener) null);
                }
            });
        }

    }
    private String getAppId(){
        if(mWXSDKInstance!=null&&mWXSDKInstance instanceof WMLWXInstance){
            return ((WMLWXInstance)mWXSDKInstance).getAppId();
        }
        return null;
    }
    private String getClientId(){
        if(mWXSDKInstance!=null&&mWXSDKInstance instanceof WMLWXInstance){
            // The client id used in messages and logs is the instance's page id.
            return ((WMLWXInstance)mWXSDKInstance).getPageId();
        }
        return null;
    }

    @Override
    public void onMessage(Object message) {
        // Messages arriving before onmessage has registered a callback are only logged.
        if(this.mOnMessageCallback!=null){
            // keep the callback alive so it can receive further messages
            this.mOnMessageCallback.invokeAndKeepAlive(message);
        }
        Log.d("WMLModule","onMessage ["+getAppId()+"#"+getClientId()+"] " + message);
    }

}
