/*
 * Opens a named asset as a stream. It tries the APK's assets through AssetManager first, and if
 * that throws it falls back to a copy at files/assets/<resPath> in the app's private files
 * directory. A null result means neither source could be opened. When $ipChange holds an IpChange,
 * the call goes to its ipc$dispatch instead and the body is skipped.
 */
package com.milavan.wireless;

import android.content.Context;
import android.content.res.AssetManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class AssetsManager {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CNAssetsManager";

    /**
     * Returns null for a null context, a null AssetManager, or when both the asset and the
     * fallback file fail to open. The caller receives an open stream and must close it.
     */
    public static InputStream open(Context context, String resPath) {
        InputStream localInputStream;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InputStream) ipChange.ipc$dispatch("9f1525a4", new Object[]{context, resPath});
        } else if (context == null) {
            return null;
        } else {
            AssetManager assetManager = context.getAssets();
            if (assetManager == null) {
                return null;
            }
            try {
                localInputStream = assetManager.open(resPath);
                LogUtil.i(TAG, "read from system assets: " + resPath);
                return localInputStream;
            } catch (Throwable e02) {
                LogUtil.e(TAG, e02.getMessage());
                // Fall back to a copy of the asset under the app's files directory
                File file = new File(context.getFilesDir() + "/assets", resPath);
                // A missing fallback file returns null quietly, with only the first open's error
                // logged.
                if (!file.exists()) {
                    return null;
                }
                try {
                    localInputStream = new FileInputStream(file);
                    LogUtil.i(TAG, "read from external assets: " + resPath);
                    return localInputStream;
                } catch (Throwable e2) {
                    LogUtil.e(TAG, e2.getMessage());
                    return null;
                }
            }
        }
    }
}
