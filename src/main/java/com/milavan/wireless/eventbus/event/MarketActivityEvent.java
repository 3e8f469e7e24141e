/*
 * Carries a market activity result; the config map is a public field set after construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.MarketActivityMap;

/***
 * 一系列市场活动的相应
 *
 */
public class MarketActivityEvent extends BaseEvent {
    public MarketActivityMap config;

    public MarketActivityEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
