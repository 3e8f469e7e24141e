package com.taobao.weapp.event;

import com.taobao.weapp.event.defaults.WeAppClickEvent;
import com.taobao.weapp.event.defaults.WeAppOnCallBackEvent;
import com.taobao.weapp.register.WeAppRegisterType;

/**
 * The WeApp engine's built-in events (stand-in for the engine's type): each key with the class in
 * event/defaults that handles it.
 */
public enum WeAppEventType implements WeAppRegisterType<Class<? extends WeAppEvent>> {
    click(WeAppClickEvent.class),
    onCallBack(WeAppOnCallBackEvent.class);

    private final Class<? extends WeAppEvent> clazz;

    WeAppEventType(Class<? extends WeAppEvent> clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean isEqualTo(String key) {
        return name().equals(key);
    }

    @Override
    public Class<? extends WeAppEvent> getType() {
        return clazz;
    }
}
