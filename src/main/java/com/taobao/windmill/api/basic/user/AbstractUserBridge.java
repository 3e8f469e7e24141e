/*
 * Defines the login, logout and info bridge calls on top of four abstract hooks that a subclass
 * supplies: login state, user info lookup, and the actual login and logout flows. When the user is
 * already logged in, login replies directly with the nick and userId from getUserInfo; otherwise
 * it hands the callback to doLogin. logout does the reverse: it delegates to doLogout only when
 * the user is logged in and replies with an error otherwise. Every hook is called here with a null
 * map.
 */
package com.taobao.windmill.api.basic.user;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;

/**
 * 用户登陆、注销与用户信息查询。
 */
public abstract class AbstractUserBridge extends JSBridge {

    /**
     * Field names read from the getUserInfo result and reused as keys in the replies.
     */
    protected static final String USER_ID_KEY = "userId";
    protected static final String NICK_KEY = "nick";

    public AbstractUserBridge() {
    }

    public abstract void doLogin(@Nullable Map<String, Object> map, final BridgeCallback context);
    public abstract void doLogout(@Nullable Map<String, Object> map, final BridgeCallback context);
    public abstract boolean isLogin(@Nullable Map<String, Object> map);
    public abstract JSONObject getUserInfo(@Nullable Map<String, Object> map);

    @JSBridgeMethod
    public void login(JSONObject jsonObject, final BridgeCallback context) {
        // 已登陆时直接回调用户信息，否则交由子类执行登陆
        if (isLogin(null)) {
            // The nick and userId appear twice in the reply, inside info and at the top level,
            // next to status "success".
            JSONObject userJson = getUserInfo(null);
            String nick = userJson.getString(NICK_KEY);
            String userId = userJson.getString(USER_ID_KEY);
            Map<String, Object> data = new HashMap<>();
            Map<String, Object> loginInfo = new HashMap<>();

            loginInfo.put(NICK_KEY, nick);
            loginInfo.put(USER_ID_KEY, userId);

            data.put("status", "success");
            data.put("info", loginInfo);
            data.put(NICK_KEY, nick);
            data.put(USER_ID_KEY, userId);
            context.success(data);
            return;
        }

        // From this point only doLogin can reply on the callback.
        doLogin(null, context);

    }

    @JSBridgeMethod
    public void logout(JSONObject jsonObject, final BridgeCallback context) {
        if (isLogin(null)) {
            doLogout(null, context);
            return;
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("status", "failed");
            data.put("message", "alread logout");
            context.error(data);
        }

    }

    @JSBridgeMethod
    public void info(JSONObject jsonObject, final BridgeCallback context) {

        // getUserInfo must not return null here, because its fields are read straight away.
        JSONObject userJson = getUserInfo(null);

        String nick = userJson.getString(NICK_KEY);
        String userId = userJson.getString(USER_ID_KEY);

        Map<String, Object> data = new HashMap<>();
        Map<String, Object> loginInfo = new HashMap<>();

        // Login status is inferred from both fields being non-empty, not from isLogin. It is sent
        // as the string "true" or "false", info is included only when it is true, and the reply
        // always goes to success.
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(userId)) {
            loginInfo.put(NICK_KEY, nick);
            loginInfo.put(USER_ID_KEY, userId);
            data.put("isLogin", "true");
            data.put(NICK_KEY, nick);
            data.put(USER_ID_KEY, userId);
            data.put("info", loginInfo);
        } else {
            data.put("isLogin", "false");
        }

        context.success(data);
    }
}
