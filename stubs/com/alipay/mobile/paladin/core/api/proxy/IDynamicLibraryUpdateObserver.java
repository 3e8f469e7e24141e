/* Stand-in for the Paladin game engine's library update outcome type. */
package com.alipay.mobile.paladin.core.api.proxy;

public interface IDynamicLibraryUpdateObserver {
    void onUpdateSuccess(String msg);

    void onUpdateFailed(String msg);
}
