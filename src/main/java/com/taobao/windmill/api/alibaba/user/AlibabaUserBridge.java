/*
 * Implements the user bridge on top of the Login API. Logout, the login check and the user info
 * are answered at once from Login's current state. Login is asynchronous: doLogin registers a
 * LoginReceiver holding the callback and then starts Login.login(true), and the receiver answers
 * the callback when a login broadcast arrives.
 */
package com.taobao.windmill.api.alibaba.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.api.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.windmill.api.basic.user.AbstractUserBridge;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;

public class AlibabaUserBridge extends AbstractUserBridge {

    @Override
    public void doLogin(@Nullable Map<String, Object> param, BridgeCallback bridgeCallback) {

        LoginReceiver loginReceiver = new LoginReceiver(bridgeCallback);
        // The receiver is registered before login starts, so the broadcast that ends the flow
        // already has a listener.
        LoginBroadcastHelper.registerLoginReceiver(bridgeCallback.getContext(), loginReceiver);
        Login.login(true);
    }

    @Override
    public boolean isLogin(@Nullable Map<String, Object> param) {
        // Only a null session id counts as logged out; any non-null value counts as logged in.
        return Login.getSid() != null;
    }

    @Override
    public void doLogout(@Nullable Map<String, Object> param, BridgeCallback bridgeCallback) {
        Login.logout(false);
        // Succeeds at once with an empty map, without waiting for a logout broadcast.
        bridgeCallback.success(new HashMap<>());
    }

    @Override
    public JSONObject getUserInfo(@Nullable Map<String, Object> param) {

        JSONObject result = new JSONObject();
        result.put("nick", Login.getNick());
        result.put("userId", Login.getUserId());
        return result;
    }


    /**
     * Ties one pending doLogin call to the login broadcasts; each of the success, logout, cancel
     * and failed cases unregisters it, so later events cannot answer the same callback again.
     */
    static class LoginReceiver extends BroadcastReceiver {

        private BridgeCallback callback;

        LoginReceiver(BridgeCallback bridgeCallback) {
            this.callback = bridgeCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // Enum valueOf throws IllegalArgumentException for an action string that is not a
                // LoginAction constant.
                LoginAction na = LoginAction.valueOf(action);
                switch (na) {
                    case NOTIFY_LOGIN_SUCCESS:
                        // This branch unregisters with the broadcast's context, while the other
                        // branches use the callback's context.
                        LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                        Map<String, Object> result = new HashMap<>();
                        result.put("status", "success");
                        Map<String, String> info = new HashMap<>();
                        String nick = Login.getNick();//获取用户昵称
                        String userId = Login.getUserId();
                        info.put("nick", nick);
                        info.put("userId", userId);
                        // The payload looks like
                        // {"status":"success","info":{"nick":...,"userId":...}}.
                        result.put("info", info);
                        if (callback != null) {
                            callback.success(result);
                        }
                        break;
                    // A logout while login is pending also completes the call as a success, with
                    // no user info.
                    case NOTIFY_LOGOUT:
                        LoginBroadcastHelper.unregisterLoginReceiver(callback.getContext(), this);
                        Map<String, Object> result2 = new HashMap<>();
                        result2.put("status", "success");
                        if (callback != null) {
                            callback.success(result2);
                        }
                        break;
                    // Cancel and failure share one branch and report {"status":"failed"} through
                    // failed.
                    case NOTIFY_LOGIN_CANCEL:
                    case NOTIFY_LOGIN_FAILED:
                        LoginBroadcastHelper.unregisterLoginReceiver(callback.getContext(), this);
                        Map<String, Object> result3 = new HashMap<>();
                        result3.put("status", "failed");
                        if (callback != null) {
                            callback.failed(result3);
                        }
                        break;
                    // Other actions leave the receiver registered, still waiting.
                    default:
                        break;
                }
            }

        }
    }
}
