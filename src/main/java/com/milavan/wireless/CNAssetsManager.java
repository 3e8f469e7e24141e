/*
 * Opens a stream for a bundled asset. If that open throws, it falls back to the same relative path
 * under the app's files directory in an "assets" folder. It returns null for a null context or
 * asset manager, or when both sources fail. The caller owns the returned stream and must close it.
 */
package com.milavan.wireless;

import android.content.Context;
import android.content.res.AssetManager;

import com.milavan.wireless.soloader.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 本地静态文件读取管理
 */
public final class CNAssetsManager {
    private static final String TAG = "CNAssetsManager";

    public static InputStream openAsset(Context context, String filePath) {
        if (context == null) return null;
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) return null;
        InputStream is;
        try {
            is = assetManager.open(filePath);
            LogUtil.i(TAG, "read from system assets: " + filePath);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, throwable.getMessage());
            // Example: "fonts/a.ttf" falls back to <filesDir>/assets/fonts/a.ttf. A missing file
            // returns null without trying to open it.
            File assetFile = new File(context.getFilesDir() + "/assets", filePath);
            if (assetFile.exists()) {
                try {
                    is = new FileInputStream(assetFile);
                    LogUtil.i(TAG, "read from external assets: " + filePath);
                } catch (Throwable throwable1) {
                    LogUtil.e(TAG, throwable1.getMessage());
                    return null;
                }
            } else {
                return null;
            }
        }
        return is;
    }
}
