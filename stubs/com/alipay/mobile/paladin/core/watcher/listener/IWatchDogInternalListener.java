/* Stand-in for the Paladin game engine's watchdog listener type: told each watchdog beat with its three figures. */
package com.alipay.mobile.paladin.core.watcher.listener;

public interface IWatchDogInternalListener {
    void onWatchDogSecInternal(int second, int mem, int fps);
}
