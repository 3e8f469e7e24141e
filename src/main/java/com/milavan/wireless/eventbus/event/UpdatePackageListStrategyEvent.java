package com.milavan.wireless.eventbus.event;

/**
 * Posted when the config service gives a new package list strategy ("package_list_strategy").
 */
public class UpdatePackageListStrategyEvent {

    private final String strategy;

    public UpdatePackageListStrategyEvent(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategy() {
        return strategy;
    }
}
