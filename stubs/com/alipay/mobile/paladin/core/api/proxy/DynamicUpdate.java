/* Stand-in for the Paladin game engine's host proxy type that updates the engine library. */
package com.alipay.mobile.paladin.core.api.proxy;

public interface DynamicUpdate extends BaseProxy {
    void checkUpdate(IDynamicLibraryUpdateObserver observer);
}
