package com.milavan.wireless.dagger.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the screen's components the activity they belong to.
 */
@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
