/*
 * Mirrors app-level lifecycle events onto components. For pause, resume and exit, it asks the
 * manager for the components kept under the config built from "app" and the app's id, then calls
 * pause, resume or stop on each of them. Start, destroy, initialized and finalized do nothing.
 */
package com.alipay.mobile.paladin.component.lifecycle;

import android.support.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alipay.mobile.paladin.component.ComponentConfig;
import com.alipay.mobile.paladin.component.PldComponent;
import com.alipay.mobile.paladin.component.PldComponentManager;

import java.util.List;

/**
 * extension to synchronize the components with the app life cycle
 */
@Keep
public class PldComponentLifeCycleExtension implements AppDestroyPoint, AppExitPoint, AppPausePoint,
        AppResumePoint, AppStartPoint {

    @Override
    public void onAppStart(App app) {
    }

    /**
     * No action on destroy. Components of the app are stopped in onAppExit instead.
     */
    @Override
    public void onAppDestroy(App app) {
    }

    @Override
    public void onAppPause(App app) {
        // Only components registered under this exact ("app", appId) config are reached.
        // Components created with an activity identity, as in the fragments and embed view, are
        // not found by this lookup unless their config matches it.
        ComponentConfig config = ComponentConfig.of("app", app.getAppId());
        List<PldComponent> components = PldComponentManager.getInstance().getComponents(config);
        // A null or empty result means the app has no components, so there is nothing to pause.
        if (components == null || components.size() == 0) {
            return;
        }
        for (PldComponent pldUIController : components) {
            pldUIController.pause();
        }
    }

    @Override
    public void onAppResume(App app) {
        ComponentConfig config = ComponentConfig.of("app", app.getAppId());
        List<PldComponent> components = PldComponentManager.getInstance().getComponents(config);
        if (components == null || components.size() == 0) {
            return;
        }
        for (PldComponent pldUIController : components) {
            pldUIController.resume();
        }
    }

    @Override
    public void onAppExit(App app) {
        ComponentConfig config = ComponentConfig.of("app", app.getAppId());
        List<PldComponent> components = PldComponentManager.getInstance().getComponents(config);
        if (components == null || components.size() == 0) {
            return;
        }
        for (PldComponent pldUIController : components) {
            // Exit is the only app event here that stops components.
            pldUIController.stop();
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
