package com.taobao.weapp.event;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppEventDO;

/**
 * An event kind of a WeApp page (stand-in for the engine's type): hooks the event's actions and
 * listeners to a component.
 */
public interface WeAppEvent {
    void onTriger(WeAppComponent component, WeAppEventDO waedo);
}
