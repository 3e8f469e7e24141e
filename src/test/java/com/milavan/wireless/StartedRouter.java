package com.milavan.wireless;

import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The application's start runs the router's init job once a process (RouterInitJob, the "router"
 * job of its init list): it registers the router's preprocessors (redirect, URL parsing, mini
 * app, Flutter, web dialog). Robolectric keeps the router's registries, which are static, from
 * one test to the next in the same JVM, so a screen test that opens pages as the started program
 * does first drops what an earlier test's start registered, then runs the job, as a new process
 * would.
 */
public final class StartedRouter {

    private StartedRouter() {
    }

    public static void start() {
        try {
            for (String name : new String[]{"mStickPreprocessor", "mPreprocessor"}) {
                Field registry = Router.class.getDeclaredField(name);
                registry.setAccessible(true);
                ((List<?>) registry.get(null)).clear();
            }
            Field manager = RouterManager.class.getDeclaredField("instantse");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        new RouterInitJob().execute("");
    }
}
