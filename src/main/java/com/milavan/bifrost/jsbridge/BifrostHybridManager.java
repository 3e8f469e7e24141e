package com.milavan.bifrost.jsbridge;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

import java.util.List;

/**
 * Hands the bridge the native modules that a business registers.
 */
public interface BifrostHybridManager {

    List<BaseHybridModule> createHybridModules();
}
