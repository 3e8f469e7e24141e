/*
 * Records launch telemetry around package parsing by overriding three hooks: before parsing, after
 * a successful parse, and on a verification error. Each hook first runs the base class hook, then
 * reads the app version, developer version and optional template id from the app model and feeds
 * them into a TriverLaunchPointer chain with the app id. The result is committed through the app
 * monitor proxy. The success and start hooks also add a named point to the app's launch monitor
 * data, while the error hook commits two pointers carrying 0.0d.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.content.MainResourcePackage;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

/**
 * 包加载打点
 */
public class TriverResourcePackage extends MainResourcePackage {
    /**
     * Kept from the constructor so each hook can pass the start params; it stays null when the
     * constructor receives null.
     */
    private ResourceContext mResourceContext;
    /**
     * Set only for a non-null context; while it is null the hooks skip the launch monitor data
     * step.
     */
    private App mApp;
    public TriverResourcePackage(ResourceContext resourceContext) {
        super(resourceContext);
        this.mResourceContext = resourceContext;
        if(resourceContext != null) {
            this.mApp = resourceContext.getApp();
        }
    }

    @Override
    public void setup(boolean forceUpdate) {
        super.setup(forceUpdate);
    }

    @Override
    protected void onParsePackageSuccess(ParseContext parseContext) {
        super.onParsePackageSuccess(parseContext);


        // A failure while gathering model fields or committing telemetry is caught and only logged
        // as a warning, so it never escapes the parse hook.
        try {
            String appVersion = null;
            String developerVersion = null;
            String templateId = null;
            AppModel appModel = getAppModel();
            // Without an app model all three values stay null and go into the chain as null; the
            // template id also stays null when there is no template config.
            if(appModel != null) {
                appVersion = appModel.getAppVersion();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                if(appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }


            // "packageLoadFinish" goes in with 1.0d here, while the error hook sends the same name
            // with 0.0d plus the error code and message, so the two outcomes differ in that value.
            TriverLaunchPointer pointer = TriverLaunchPointer.a().
                    a(appId()).
                    b(appVersion).
                    a(mResourceContext != null ? mResourceContext.getStartParams() : null).
                    d(developerVersion).
                    e(templateId).
                    f("packageLoadFinish").
                    a(1.0d).a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pointer);
            // If the app or its monitor data is null, only this point is skipped; the pointer
            // above has already been committed.
            if (mApp != null) {
                LaunchMonitorData launchMonitorData = LaunchMonitorUtils.b(mApp);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("packageLoadFinish");
                }
            }
        } catch (Exception e) {
            RVLogger.w("TriverResourcePackage", e.getMessage());
        }
    }

    @Override
    protected void beforeParsePackage(ParseContext parseContext) {
        super.beforeParsePackage(parseContext);
        // Verification is requested only when the registered resource manager is a
        // BasicResourceManager; it is assigned after the base call, so this is the value the
        // context holds when the hook returns.
        parseContext.needVerify = RVProxy.get(RVResourceManager.class) instanceof BasicResourceManager;

        try {
            String appVersion = null;
            String developerVersion = null;
            String templateId = null;
            AppModel appModel = getAppModel();
            if(appModel != null) {
                appVersion = appModel.getAppVersion();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                if(appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }

            TriverLaunchPointer pointer = TriverLaunchPointer.a().
                    a(appId()).
                    b(appVersion).
                    d(developerVersion).
                    e(templateId).
                    a(mResourceContext != null ? mResourceContext.getStartParams() : null). // start params
                    f("packageLoadStart").
                    a(1.0d).a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pointer);
            if (mApp != null) {
                LaunchMonitorData launchMonitorData = LaunchMonitorUtils.b(mApp);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("packageLoadStart");
                }
            }
        } catch (Exception e) {
            RVLogger.w("TriverResourcePackage", e.getMessage());
        }

    }

    /**
     * Reports the failure twice: first a pointer named "package" with 0.0d and no start params,
     * then "packageLoadFinish" with 0.0d, the start params and the error details. Unlike the other
     * hooks, it adds no point to the launch monitor data.
     */
    @Override
    protected void onVerifyError(ParseFailedException e) {
        super.onVerifyError(e);

        try {
            String appVersion = null;
            String developerVersion = null;
            String templateId = null;
            AppModel appModel = getAppModel();
            if(appModel != null) {
                appVersion = appModel.getAppVersion();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                if(appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }

            TriverLaunchPointer packageLoadPointer = TriverLaunchPointer.a().
                    a(appId()).
                    b(appVersion).
                    d(developerVersion).
                    e(templateId).
                    f("package").
                    a(0.0d).a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(packageLoadPointer);


            String errCode = null;
            String errMsg = null;

            // With a null exception the code and message stay null; otherwise the numeric code
            // becomes text, so a code of 3 is sent as "3".
            if(e != null) {
                errCode = String.valueOf(e.getCode());
                errMsg = e.getMessage();
            }


            TriverLaunchPointer pointer = TriverLaunchPointer.a().
                    a(appId()).
                    b(appVersion).
                    d(developerVersion).
                    e(templateId).
                    a(mResourceContext != null ? mResourceContext.getStartParams() : null). // start params
                    f("packageLoadFinish").
                    a(0.0d).
                    h(errCode).
                    i(errMsg).
                    a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pointer);
        } catch (Exception e1) {
            RVLogger.w("TriverResourcePackage", e1.getMessage());
        }
    }
}
