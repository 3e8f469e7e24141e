/*
 * Runs Z7Extractor.a with an archive path and a target folder on behalf of one module, and reports
 * through Un7ZipCallback. Arguments are checked first, and the first missing one goes to onError
 * before any other work. Calls for the same module name are serialized on a per-module lock, while
 * different modules do not block each other. The lock objects stay in a static map for the life of
 * the process.
 */
package com.milavan.wireless.soloader.utils;

import android.app.Application;
import android.text.TextUtils;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class So7z {

    private static final String TAG = "SoLoader-So7z";

    /**
     * Holds one lock object per module name; entries are added but never removed.
     */
    private static Map<String, Object> lockMap = new ConcurrentHashMap<>();

    /**
     * callback may be null, and every report is then dropped, failures included.
     */
    public static void uncompress(final Application application, final String module, final String zipSoPath, final String targetDir, final Un7ZipCallback callback) {
        if (null == application) {
            if (null != callback) {
                callback.onError(new Throwable("The Application is NULL"));
            }
            return;
        }

        if (TextUtils.isEmpty(module)) {
            if (null != callback) {
                callback.onError(new Throwable("The module is NULL"));
            }
            return;
        }

        if (TextUtils.isEmpty(zipSoPath)) {
            if (null != callback) {
                callback.onError(new Throwable("The zipSoPath is NULL"));
            }
            return;
        }

        if (TextUtils.isEmpty(targetDir)) {
            if (null != callback) {
                callback.onError(new Throwable("The targetDir is NULL"));
            }
            return;
        }

        // 初始化锁，同一个模块的so库解压只能逐个解压，保证完整性
        Object lock = null;
        // Lookup and insert happen under one monitor, so two threads asking for the same new
        // module get the same object. A separate get and put could create two locks.
        synchronized (lockMap) {
            lock = lockMap.get(module);
            if (null == lock) {
                lock = new Object();
                lockMap.put(module, lock);
            }
        }
        // The module lock is held across folder creation and the Z7Extractor.a call.
        synchronized (lock) {
            // 确保目标目录存在
            File outFile = new File(targetDir);
            // mkdirs also creates missing parent folders.
            if (!outFile.exists()) {
                outFile.mkdirs();
            }

            try {

                Z7Extractor.a(zipSoPath, targetDir, new IExtractCallback() {

                    // onStart, onProgress and onGetFileNum are ignored.
                    public void onStart() {
                    }

                    public void onProgress(String name, long size) {
                    }

                    // Only the message reaches the caller; errorCode is dropped.
                    public void onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.onError(new Throwable(message));
                        }
                    }

                    // Hands back the same module and targetDir that were given to uncompress.
                    public void onSucceed() {
                        if (null != callback) {
                            callback.onSuccess(module, targetDir);
                        }
                    }

                    public void onGetFileNum(int fileNum) {
                    }
                });

            } catch (Throwable e) {
                // An exception thrown by the call itself is logged and passed to onError.
                LogUtil.e(TAG, "uncompress error " + e.getMessage());
                if (null != callback) {
                    callback.onError(e);
                }
            }
        }
    }


    /**
     * For argument failures, the Throwable's message names the missing argument; extractor errors
     * carry the message it reported.
     */
    public interface Un7ZipCallback {

        void onSuccess(String module, String targetDir);

        void onError(Throwable throwable);

    }

}
