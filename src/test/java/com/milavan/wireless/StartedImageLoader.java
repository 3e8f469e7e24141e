package com.milavan.wireless;

import android.content.pm.ApplicationInfo;

import com.milavan.wireless.components.init.Initscheduler.initjob.ImageLoaderInitJob;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/**
 * Screens that show AnyImageView or SimpleDraweeView need Fresco, and screens that call Universal
 * Image Loader directly need it set up; the application's init does both (ImageLoaderInitJob and
 * the "imageloader" job of its init list) once the user has agreed to the privacy terms (StartRun
 * takes that path). A screen test opened without the start runs the same jobs.
 */
public final class StartedImageLoader {

    private StartedImageLoader() {
    }

    public static void start() {
        // A device gives each app a native library folder (SoLoader, under Fresco, reads it);
        // Robolectric leaves it unset.
        ApplicationInfo appInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (appInfo.nativeLibraryDir == null) {
            appInfo.nativeLibraryDir = new File(appInfo.dataDir, "lib").getPath();
        }
        new ImageLoaderInitJob().execute("");
        new com.milavan.wireless.init.Initscheduler.initjob.ImageLoaderInitJob().execute("");
    }
}
