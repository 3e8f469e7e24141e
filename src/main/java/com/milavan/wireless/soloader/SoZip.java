package com.milavan.wireless.soloader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.soloader.utils.So7z;
import com.milavan.wireless.soloader.utils.SoUtil;

import java.io.File;

/**
 * Unpacks a module's native libraries, packed as a 7z archive under the name lib<module>_7z.so, into
 * files/libs_unzip/<module> (or a folder the caller names).
 */
public class SoZip {

    public static boolean unzipSo(Context context, String module, String archivePath, String targetDir) {
        final boolean[] success = {false};
        So7z.uncompress((Application) context.getApplicationContext(), module, archivePath, targetDir, new So7z.Un7ZipCallback() {
            @Override
            public void onSuccess(String module, String targetDir) {
                success[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                success[0] = false;
            }
        });
        return success[0];
    }

    public static void unzipSo(Context context, String module, UnzipCallback callback) {
        String archivePath = SoUtil.getSoPath(context, module, "lib" + module + "_7z.so");
        if (TextUtils.isEmpty(archivePath)) {
            callback.onError(new Throwable("no packed libraries for " + module));
            return;
        }
        String targetDir = context.getFilesDir() + File.separator + "libs_unzip" + File.separator + module;
        if (unzipSo(context, module, archivePath, targetDir)) {
            callback.onSuccess();
        } else {
            callback.onError(new Throwable("unpacking " + module + " failed"));
        }
    }
}
