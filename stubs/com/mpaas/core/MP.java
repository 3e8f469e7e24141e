/* Stand-in for the mPaaS framework (a host program): start runs the app's start callback, then starts each component it was given (their init callbacks fire; no kernel runs). */
package com.mpaas.core;

import android.app.Application;

public class MP {

    private static Application application;

    public static synchronized void init(Application app, MPInitParam param) {
        application = app;
        if (param == null) {
            return;
        }
        if (param.getCallback() != null) {
            param.getCallback().onInit();
        }
        for (MPInitParam.ComponentInitParam component : param.getComponentInitParams()) {
            component.onFrameworkInit();
        }
    }

    public static Application getApplication() {
        return application;
    }
}
