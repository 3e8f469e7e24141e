/*
 * Publishes the application object and its context through static fields in onCreate, so code
 * without a Context can reach them. instance() throws a RuntimeException if it is called before
 * onCreate has run.
 */
package com.milavan.commonlibrary.base;

import android.app.Application;
import android.content.Context;

public abstract class CommonLibraryApplication extends Application {

    public static Application application;
    public static Context applicationContext;//application context
    private static CommonLibraryApplication instance;//application

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        application = this;
    }

    /**
     * @return instance of Application
     */
    public static CommonLibraryApplication instance() {
        if (instance == null) {
            throw new RuntimeException("Application is not initialized");
        }
        return instance;
    }

}
