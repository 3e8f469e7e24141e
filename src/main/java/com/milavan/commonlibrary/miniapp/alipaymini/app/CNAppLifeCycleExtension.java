/*
 * Hooks into five app lifecycle points of the mini-app container; the create, resume and destroy
 * callbacks write debug log lines, and every other callback does nothing.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.app;

import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppCreatePoint;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;

public class CNAppLifeCycleExtension implements AppCreatePoint, AppDestroyPoint, AppPausePoint, AppResumePoint, AppStartPoint{

    /**
     * onInitialized and onFinalized have empty bodies, so this extension holds no state to set up
     * or release.
     */
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onAppCreate(App app) {
        // All three logging callbacks share this tag and ignore the App argument.
        Log.d("CNAppLifeCycleExtension", "onAppCreate: ");
    }

    @Override
    public void onAppPause(App app) {

    }

    @Override
    public void onAppResume(App app) {
        Log.d("CNAppLifeCycleExtension", "onAppResume: ");
    }

    @Override
    public void onAppStart(App app) {

    }

    @Override
    public void onAppDestroy(App app) {
        Log.d("CNAppLifeCycleExtension", "onAppDestroy: ");
    }
}
