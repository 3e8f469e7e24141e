package com.taobao.weapp.action;

import android.text.TextUtils;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppActionDO;
import com.taobao.weapp.register.WeAppRegisterManager;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The WeApp engine's actions (stand-in for the engine's type): the executors the app registers by
 * action type, and running a component's actions in order.
 */
public class WeAppActionManager extends WeAppRegisterManager {

    private static final Map<String, WeAppActionExecutor> registry = new ConcurrentHashMap<>();

    public static boolean register(String type, WeAppActionExecutor executor) {
        return register("action", registry, type, executor);
    }

    public static boolean execute(WeAppComponent component, WeAppActionDO action) {
        if (action == null || TextUtils.isEmpty(action.type)) return false;
        WeAppActionExecutor executor = get(registry, action.type);
        if (executor == null) {
            WeAppLogUtils.print("no executor for action " + action.type);
            return false;
        }
        return executor.execute(component, action);
    }

    /** Runs each action in order; a failed action does not stop the ones after it. */
    public static void executeAll(WeAppComponent component, List<WeAppActionDO> actions) {
        if (actions == null) return;
        for (WeAppActionDO action : actions) {
            execute(component, action);
        }
    }
}
