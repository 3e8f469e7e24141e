/*
 * Prepares native-library loading at startup, on the calling thread, in four steps. First it
 * deletes two leftover libraries from the app's lib-main directory, then it initializes the
 * Downloader once per process, then the assets loader, then the SoLoader. Errors during the
 * cleanup are caught and printed, so they never stop the later steps.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.AssetsLoader;
import com.milavan.wireless.components.nativelib.SoLoader;
import com.taobao.downloader.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class SoLoaderInitJob implements IInitJob {
    private static final String TAG = "SoLoaderInitJob";

    public static transient volatile IpChange $ipChange;
    /**
     * Static, so a later execute in the same process skips Downloader.init; it is set only after
     * init returns without throwing.
     */
    private static volatile boolean downloaderInited = false;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>> init start <<<<<<<<<<<<<<<<<<<<<<<<<<");
            // The cleanup runs before any loader is initialized.
            removeStaleLibs();
            if (!downloaderInited) {
                Downloader.init(MilavanApplication.getInstance());
                downloaderInited = true;
            }
            AssetsLoader.initAssets(MilavanApplication.getInstance());
            SoLoader.init(MilavanApplication.getInstance());
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }

    // Deletes the image pipeline libraries left in the app's lib-main directory
    private void removeStaleLibs() {
        File[] listFiles;
        File file;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.w("SoLoader", ">>>>>>>>>>>>>>>>>>>>>>>>>> checkLibMain <<<<<<<<<<<<<<<<<<<<<<<<<<");
            try {
                Application instance = MilavanApplication.getInstance();
                // A missing application or application info skips the cleanup without logging
                // anything further.
                if (instance != null && instance.getApplicationInfo() != null) {
                    String str = instance.getApplicationInfo().dataDir;
                    // The directory is dataDir/lib-main; an empty dataDir, or a lib-main that is
                    // absent or is not a directory, leaves nothing to do.
                    if (!TextUtils.isEmpty(str) && (file = new File(str, "lib-main")) != null && file.exists() && file.isDirectory()) {
                        listFiles = file.listFiles();
                        ArrayList arrayList = new ArrayList();
                        if (listFiles != null) {
                            // Matching files are collected in this pass and deleted in a second
                            // one. For a directory holding libimagepipeline.so, libgifimage.so and
                            // libfoo.so, the list ends with the first two and libfoo.so is left
                            // alone.
                            for (File file2 : listFiles) {
                                if (file2 != null) {
                                    Log.i("SoLoader", "checkLibMain, file: " + file2.getName());
                                    if ("libimagepipeline.so".equals(file2.getName())) {
                                        arrayList.add(file2);
                                    }
                                    if ("libgifimage.so".equals(file2.getName())) {
                                        arrayList.add(file2);
                                    }
                                }
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                File file3 = (File) it.next();
                                Log.w("SoLoader", "checkLibMain, delete: " + file3);
                                // The result of delete() is ignored, so a file that cannot be
                                // removed stays and is tried again on the next execute.
                                if (file3.exists() && file3.isFile()) {
                                    file3.delete();
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Any Throwable, including a file-system security error, is printed and swallowed
                // here.
                th.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("c32ae65f", new Object[]{this});
        }
    }
}
