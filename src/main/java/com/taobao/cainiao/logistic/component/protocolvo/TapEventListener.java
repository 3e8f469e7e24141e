package com.taobao.cainiao.logistic.component.protocolvo;

/**
 * Hears a tap on a protocol component: tapEvent is the component's event as the page protocol
 * gives it, handed on to the page script.
 */
public interface TapEventListener {
    void onTapEvent(Object tapEvent);
}
