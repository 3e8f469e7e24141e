/*
 * Starts a monkey-testing model without a compile-time dependency on it. ChakrasService and its
 * callback interface are looked up by name, and initMonkeyModel(Context, boolean, callback) is
 * invoked reflectively with the application, the debug flag and a dynamic proxy. The proxy routes
 * any call on the callback to GoHomeInvocationHandler, which opens the home page. Any failure,
 * such as a missing class or method, is logged and swallowed.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AutoMonkeyInitJob implements IInitJob {

    @Override
    public void execute(String s) {
        try {
            Class<?> chakrasServiceClass = Class.forName("com.milavan.wireless.chakras.ChakrasService");
            Class<?> callbackClass = Class.forName("com.milavan.wireless.chakras.monkey.MonkeyGoHomeCallbackListener");
            Method method = chakrasServiceClass.getMethod("initMonkeyModel", Context.class, boolean.class, callbackClass);
            InvocationHandler invocationHandler = new GoHomeInvocationHandler();
            Object proxy = Proxy.newProxyInstance(MilavanApplication.class.getClassLoader(), new Class[]{callbackClass}, invocationHandler);
            MilavanLog.i(getClass().getSimpleName(), "AutoMonkeyInitJob success");
            // The null receiver means initMonkeyModel must be static; otherwise invoke throws and
            // the catch logs it.
            method.invoke(null, MilavanApplication.getInstance(), AppUtils.isDebugMode, proxy);
        } catch (Exception e) {
            MilavanLog.e(getClass().getSimpleName(), "AutoMonkeyInitJob error=" + e.getMessage());
        }
    }

    /**
     * Handles every method of the callback interface alike, ignoring its name and arguments, and
     * returns null.
     */
    class GoHomeInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("guoguo://go/home_page"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MilavanApplication.getInstance().startActivity(intent);
            return null;
        }
    }
}
