/*
 * Decides whether the RVTools debugging tools are on for a launch. An in-memory flag set through
 * enableRVTool wins outright; otherwise a remote config switch must be on and the start Bundle
 * must describe a debug or trial scene. It also tells callers to rethrow initialisation failures.
 */
package com.alibaba.ariver.tools;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.models.AppInfoScene;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultRVToolsConfigImpl implements RVToolsConfig {

    /**
     * Starts false, so only the config switch and scene check can enable the tools until
     * enableRVTool(true) is called.
     */
    private AtomicBoolean enabled = new AtomicBoolean(false);

    @Override
    public boolean isEnable(Bundle startParam) {
        if (enabled.get()) {
            return true;
        }
        // Without an explicit switch, only debug/trial apps with the global switch on are enabled
        if (isGlobalSwitchOn() && isDebugOrTrialScene(startParam)) {
            return true;
        }
        return false;
    }

    @Override
    public void enableRVTool(boolean enable) {
        enabled.set(enable);
    }

    @Override
    public boolean rethrowWhenInitFailed() {
        // Always true, so connect and handshake failures in the manager surface as
        // RVToolsException.
        return true;
    }

    private boolean isDebugOrTrialScene(Bundle bundle) {
        AppInfoScene infoScene = AppInfoScene.extractScene(bundle);
        return AppInfoScene.DEBUG == infoScene || AppInfoScene.TRIAL == infoScene;
    }

    private boolean isGlobalSwitchOn() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        if (configService != null) {
            // Falls back to false when no value is configured, and a missing service also reads as
            // off.
            return configService.getConfigBoolean("ta_rvtools_global_switch", false);
        } else {
            return false;
        }
    }
}
