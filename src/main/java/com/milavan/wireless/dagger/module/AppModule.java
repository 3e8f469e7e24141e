package com.milavan.wireless.dagger.module;

import android.app.Application;
import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.dagger.annotation.ApplicationScope;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the one MilavanApplication to both Application and Context, so both injections resolve to
 * the same object.
 */
@Module
public class AppModule {
    private MilavanApplication app;

    public AppModule(MilavanApplication app){
        this.app = app;
    }

    @ApplicationScope
    @Provides
    public Application provideApplication(){
        return app;
    }

    @ApplicationScope
    @Provides
    public Context provideContext(){
        return app;
    }

}
