package com.taobao.weapp.action;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppActionDO;

/**
 * Runs one kind of WeApp action for a component (stand-in for the engine's type); true when it ran.
 */
public interface WeAppActionExecutor {
    boolean execute(WeAppComponent component, WeAppActionDO action);
}
