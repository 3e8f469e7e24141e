package com.taobao.tphome.solibs.unso;

import android.content.Context;
import android.util.Log;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;
import com.taobao.tphome.solibs.SoZip;
import com.taobao.tphome.solibs.ZipSystemLoader;
import com.taobao.tphome.solibs.bean.SoInfo;

import java.io.File;

/**
 * Unpacks a library shipped in the app's assets as 7zlibs/lib<name>.7z into the unzip folder and
 * reports the lib<name>.so it holds.
 */
public class Un7ZipSo {
    public static final String TAG = "XL=>Un7ZipSo";

    public void unZipSo(Context context, SoInfo info, File unZipPath, final SoZip.UnzipCallback callback) {
        final String name = info.name;
        final String soPath = new File(unZipPath, "lib" + name + ".so").getAbsolutePath();
        extract(context, info, unZipPath, new IExtractCallback() {
            @Override
            public void onStart() {
                Log.i(TAG, "UN7ZIP SO " + name + " START");
            }

            @Override
            public void onGetFileNum(int fileCount) {
            }

            @Override
            public void onProgress(String fileName, long size) {
            }

            @Override
            public void onError(int errorCode, String message) {
                if (callback != null) {
                    callback.onError(new RuntimeException(message));
                }
            }

            @Override
            public void onSucceed() {
                if (callback != null) {
                    callback.onSuccess(name, soPath);
                }
            }
        });
    }

    /** The archive of the library, from the assets. */
    protected void extract(Context context, SoInfo info, File unZipPath, IExtractCallback callback) {
        Z7Extractor.extractAsset(context.getAssets(), ZipSystemLoader.ASSERT_7Z_SO_PATH + info.name + ".7z",
                unZipPath.getPath(), callback);
    }
}
