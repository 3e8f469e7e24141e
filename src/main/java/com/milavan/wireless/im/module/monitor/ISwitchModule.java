package com.milavan.wireless.im.module.monitor;

import java.util.Map;

/**
 * The IM's feature switches: whether the read state of messages is shown and whether the red
 * packet feature is offered (defaultValue when the switch is not set).
 */
public interface ISwitchModule {
    boolean initialize(Map<String, Object> map);

    void recycle();

    boolean isMessageReadShow(boolean defaultValue);

    boolean isRedPacketFeatureShow(boolean defaultValue);
}
