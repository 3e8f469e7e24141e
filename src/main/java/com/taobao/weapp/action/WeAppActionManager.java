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

    /** Registers a new instance of the executor class; false when it cannot be made. */
    public static boolean register(String type, Class<? extends WeAppActionExecutor> executorClass) {
        if (executorClass == null) return false;
        try {
            return register(type, executorClass.newInstance());
        } catch (Exception e) {
            WeAppLogUtils.print("can not instance action executor " + executorClass);
            return false;
        }
    }

    public static void clearAllCustom() {
        clearAllCustom(registry);
    }

    public static boolean excute(WeAppComponent component, WeAppActionDO action) {
        return execute(component, action);
    }

    public static boolean execute(WeAppComponent component, WeAppActionDO action) {
        if (action == null || TextUtils.isEmpty(action.type)) return false;
        WeAppActionExecutor executor = get(registry, action.type);
        if (executor == null && WeAppActionType.openURL.name().equals(action.type)) {
            return openURL(component, action);
        }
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

    /** The built-in openURL action: the page's browser adapter opens the action's "url". */
    private static boolean openURL(WeAppComponent component, WeAppActionDO action) {
        Object url = action.param == null ? null : action.param.get("url");
        if (url == null || component == null || component.getEngine() == null
                || component.getEngine().getBrowserAdapter() == null) {
            return false;
        }
        Object title = action.param.get("title");
        component.getEngine().getBrowserAdapter().gotoBrowser(url.toString(), title == null ? null : title.toString(),
                false, false, null, null);
        return true;
    }
}
