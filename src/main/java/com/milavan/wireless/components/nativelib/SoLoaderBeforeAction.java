/*
 * Finds and loads libjsi.so from the app's private "app_ucmsdk" directory, and also provides a
 * before-load hook that only logs the library name. The load routine walks the directory
 * depth-first with findFile, loads the first match by absolute path, and records success in a
 * volatile flag so later calls skip the search.
 */
package com.milavan.wireless.components.nativelib;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.soloader.HookBeforeAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SoLoaderBeforeAction implements HookBeforeAction{

    private static final String TAG = "SoLoaderBeforeAction";

    /**
     * Set only after System.load returns without throwing, so a missing or failing file leaves it
     * false and the next call searches again.
     */
    private volatile boolean lib_jsi_so_loaded = false;

    @Override
    public void before(final String libname) {

        Log.i(TAG, "before, libname: " + libname);
    }

    private void loadJSISO() {
        Log.i(TAG, "lib_jsi_so_loaded: " + lib_jsi_so_loaded);
        if (!lib_jsi_so_loaded) {
            try {
                String sdkRootPath = MilavanApplication.getInstance().getDir("app_ucmsdk", Context.MODE_PRIVATE).getAbsolutePath();
                List<String> keyContains = new ArrayList<>();
                File fileJSI = findFile(sdkRootPath, "libjsi.so");
                Log.i(TAG, "loadJSISO, find file: " + fileJSI);
                if (fileJSI != null && fileJSI.exists()) {
                    // System.load needs an absolute path; an UnsatisfiedLinkError here is caught
                    // below and leaves the flag unset.
                    System.load(fileJSI.getAbsolutePath());
                    lib_jsi_so_loaded = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Searches baseDirName and its subdirectories for a file named targetFileName.
     */
    public static File findFile(final String baseDirName, final String targetFileName){
        File baseDir = new File(baseDirName);
        // Only logs and continues; listFiles then yields null for such a path, so the method
        // returns null.
        if(!baseDir.exists() || !baseDir.isDirectory()){
            Log.w(TAG, "loadJSISO, baseDir is not exists: " + baseDirName);
        }
        File tempFile;
        File[] files = baseDir.listFiles();
        if (files == null) {
            return null;
        }
        // Entries come in listFiles order, which is unsorted, and subdirectories are searched
        // fully before later siblings, so the first match reached wins.
        for(int i = 0;i < files.length;i++){
            tempFile = files[i];
            if(tempFile.isDirectory()){
                File found = findFile(tempFile.getAbsolutePath(), targetFileName);
                if (found != null) {
                    return found;
                }
            }else if(tempFile.isFile()){
                if (TextUtils.equals(tempFile.getName(), targetFileName)) {
                    return tempFile;
                }
            }
        }
        return null;
    }
}
