/*
 * Reports paladin stability problems as monitoring events: setup failure, black screen and stuck
 * rendering each build one event through the AntEvent builder and send it at once. The three
 * methods differ only in event ID; all use the same business type, logger level 2 and a single
 * "content" extra parameter.
 */
package com.alipay.mobile.paladin.core.proxy;

import com.alipay.mobile.common.logging.api.antevent.AntEvent;
import com.alipay.mobile.paladin.core.api.proxy.IStabilityProxy;

public class StabilityProxyImpl implements IStabilityProxy {

    @Override
    public void trackSetupFailed(String appId, String content) {
        AntEvent.Builder builder = new AntEvent.Builder();
        // Each track method uses its own event ID, so the three problems can be told apart once
        // the events are collected.
        builder.setEventID("1010377");
        builder.setBizType("tinyapp-monitor");
        builder.setLoggerLevel(2);
        builder.addExtParam("content", content);
        AntEvent antEvent = builder.build();
        antEvent.send();
    }

    @Override
    public void trackBlackScreen(String appId, String content) {
        AntEvent.Builder builder = new AntEvent.Builder();
        builder.setEventID("1010323");
        builder.setBizType("tinyapp-monitor");
        builder.setLoggerLevel(2);
        builder.addExtParam("content", content);
        AntEvent antEvent = builder.build();
        antEvent.send();
    }

    @Override
    public void trackStuck(String appId, String content) {
        AntEvent.Builder builder = new AntEvent.Builder();
        builder.setEventID("1010322");
        builder.setBizType("tinyapp-monitor");
        builder.setLoggerLevel(2);
        builder.addExtParam("content", content);
        AntEvent antEvent = builder.build();
        antEvent.send();
    }
}
