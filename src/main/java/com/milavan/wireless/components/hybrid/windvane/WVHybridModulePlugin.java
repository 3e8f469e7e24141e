package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.JsCallback;

/**
 * A WindVane plugin whose job a script-bridge module already does: a page's action goes to the
 * module's method of the same name, in the page's context. An asynchronous method (params and a
 * callback) answers through the callback; a synchronous one (params alone) answers with what it
 * returns. The answer goes back to the page as JSON; an action the module lacks is not handled.
 */
public abstract class WVHybridModulePlugin extends WVApiPlugin {

    private BaseHybridModule module;

    protected abstract BaseHybridModule createModule();

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext callback) {
        if (module == null) {
            module = createModule();
        }
        module.setContainerContext(mContext);
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(action)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            try {
                if (types.length == 2 && types[0] == String.class && types[1] == JsCallback.class) {
                    method.invoke(module, params, new JsCallback() {
                        @Override
                        public void invoke(Map map) {
                            callback.success(JSON.toJSONString(map));
                        }
                    });
                    return true;
                }
                if (types.length == 1 && types[0] == String.class) {
                    Object result = method.invoke(module, params);
                    callback.success(result == null ? "{}" : JSON.toJSONString(result));
                    return true;
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                callback.error(String.valueOf(e.getCause() != null ? e.getCause() : e));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (module != null) {
            module.onDestroy();
        }
        super.onDestroy();
    }
}
