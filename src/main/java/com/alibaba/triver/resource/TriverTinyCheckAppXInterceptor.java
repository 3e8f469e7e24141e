/*
 * Adds launch telemetry to the base appx minimum-version check interceptor. The context from init
 * is stored so that the update callbacks, which receive no context, can still report.
 * checkAppxMinVersion reports "appxCheckStart" before the base check and "appxCheckFinish" only
 * when the check passes. The update callbacks report the finish point with 1.0d on success, or
 * with 0.0d and the literals "7" and "appx check failed" on failure.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.integration.resource.interceptor.TinyCheckAppXInterceptor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.CommonUtils;

public class TriverTinyCheckAppXInterceptor extends TinyCheckAppXInterceptor {

    /**
     * Set only by init; while it is null, both update callbacks skip reporting and go straight to
     * the base handling.
     */
    private PrepareContext prepareContext;

    @Override
    public void init(PrepareContext prepareContext, PrepareCallback prepareCallback) {
        super.init(prepareContext, prepareCallback);
        this.prepareContext = prepareContext;
    }

    @Override
    public boolean checkAppxMinVersion(PrepareContext prepareContext) {
        // A null context returns false at once, before the base check and without any telemetry.
        if(prepareContext == null) {
            return false;
        }
        LaunchMonitorData launchMonitorData = LaunchMonitorUtils.a(prepareContext.getSceneParams());
        if(launchMonitorData != null) {
            launchMonitorData.addPoint("appxCheckStart");
        }
        TriverLaunchPointer appxCheckStartPointer = TriverLaunchPointer.a().
                a(prepareContext.getAppId()).
                a(prepareContext.getStartParams()).
                f("appxCheckStart").
                a(1.0d).a();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appxCheckStartPointer);

        boolean result = super.checkAppxMinVersion(prepareContext);

        // A false result adds no finish point here, so only the start point is recorded by this
        // method.
        if(result) {
            if(launchMonitorData != null) {
                launchMonitorData.addPoint("appxCheckFinish");
            }
            TriverLaunchPointer appxCheckFinishPointer = TriverLaunchPointer.a().
                    a(prepareContext.getAppId()).
                    f("appxCheckFinish").
                    a(prepareContext.getStartParams()).
                    a(1.0d).a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appxCheckFinishPointer);
        }
        return result;
    }

    @Override
    public void onUpdateSuccess(boolean sync) {
        // Reports a successful finish from the context saved by init, before delegating to the
        // base class.
        if(prepareContext != null) {
            LaunchMonitorData launchMonitorData = LaunchMonitorUtils.a(prepareContext.getSceneParams());
            if(launchMonitorData != null) {
                launchMonitorData.addPoint("appxCheckFinish");
            }
            TriverLaunchPointer appxCheckFinishPointer = TriverLaunchPointer.a().
                    a(prepareContext.getAppId()).
                    a(prepareContext.getStartParams()).
                    f("appxCheckFinish").a(1.0d).a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appxCheckFinishPointer);
        }
        super.onUpdateSuccess(sync);
    }

    @Override
    public void onUpdateFail(boolean sync) {
        if(prepareContext != null) {
            LaunchMonitorData launchMonitorData = LaunchMonitorUtils.a(prepareContext.getSceneParams());
            if(launchMonitorData != null) {
                launchMonitorData.addPoint("appxCheckFinish");
            }
            TriverLaunchPointer appxCheckFinishPointer = TriverLaunchPointer.a().
                    a(prepareContext.getAppId()).
                    f("appxCheckFinish").
                    a(0.0d).
                    a(prepareContext.getStartParams()).
                    h("7").
                    i("appx check failed").a();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appxCheckFinishPointer);
        }

        // When CommonUtils.ez() returns true, the base failure handling runs only for an
        // asynchronous failure (sync false); otherwise it always runs. In both cases the base
        // class receives false rather than the incoming sync value.
        if(CommonUtils.ez()) {
            if(!sync) {
                super.onUpdateFail(false);
            }
        } else {
            super.onUpdateFail(false);

        }
    }
}
