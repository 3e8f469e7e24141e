/*
 * Wipes the app's local data while sparing a fixed set of paths under the data directory, which is
 * the parent of getFilesDir. clear() first empties every non-kept preferences file through the
 * preferences API, then deletes files and folders under the data directory and under the external
 * cache's parent, and finally stores a flag. isKeptPath compares exact absolute paths, so only
 * those five paths are spared, along with anything inside a kept directory, which is never
 * entered.
 */
package com.milavan.wireless.components.safemode;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.SimpleSP;

import java.io.File;
import java.util.ArrayList;

public class SafeModeCleaner {

    /**
     * When this holds an IpChange, each method hands its call and arguments to it under a fixed id
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "Clear";

    /**
     * Matched by exact string equality against getAbsolutePath output, with no trailing slash.
     */
    private ArrayList<String> keptPaths = new ArrayList();
    private Context mContext;
    private static final String LIB_DIR = "lib";
    private static final String DEVICE_ID_STORE_PATH = "shared_prefs/deviceId_store.xml";
    private static final String USER_INFO_PATH = "shared_prefs/userinfo.xml";
    private static final String SAFE_MODE_SP_PATH = "shared_prefs/safemode_sp.xml";
    private static final String TOMBSTONE_DIR = "app_tombstone";

    public SafeModeCleaner(Context context) {
        this.mContext = context;
        String absolutePath = context.getFilesDir().getParentFile().getAbsolutePath();
        // 必须保留的路径
        keptPaths.add(String.format("%s/%s", new Object[]{absolutePath, LIB_DIR}));
        // device id 信息
        keptPaths.add(String.format("%s/%s", new Object[]{absolutePath, DEVICE_ID_STORE_PATH}));
        // userinfo信息
        keptPaths.add(String.format("%s/%s", absolutePath, USER_INFO_PATH));
        //TOMBSTONE
        keptPaths.add(String.format("%s/%s", absolutePath, TOMBSTONE_DIR));
        //保留safemode保存内容
        keptPaths.add(String.format("%s/%s", absolutePath, SAFE_MODE_SP_PATH));
    }

    /**
     * Empties each non-kept preferences file through SharedPreferences rather than deleting it, so
     * instances the app already holds also become empty. The preferences name is the file name
     * without ".xml"; for example, foo.xml maps to foo.
     */
    private void clearSharedPrefs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be2a4459", new Object[]{this});
            return;
        }
        String absolutePath = mContext.getFilesDir().getParentFile().getAbsolutePath();
        String format = String.format("%s/%s", new Object[]{absolutePath, "shared_prefs"});
        File file = new File(format);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file2 : files) {
                String name = file2.getName();
                if (!isKeptPath(file2.getAbsolutePath())) {
                    MilavanApplication.getInstance().getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().commit();
                }
            }
        }
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }

        clearSharedPrefs();
        clearDirectory(mContext.getFilesDir().getParentFile());
        try {
            File externalCacheDir = mContext.getExternalCacheDir();
            // The external cache may be null, so this step runs only when both it and its parent
            // exist. Any exception is logged and does not stop the flag write.
            if (!(externalCacheDir == null || externalCacheDir.getParentFile() == null)) {
                externalCacheDir = externalCacheDir.getParentFile();
                clearDirectory(externalCacheDir);
                // Deletes the folder itself; File.delete fails without an error while anything
                // remains inside.
                externalCacheDir.delete();
            }
        } catch (Exception e) {
            Log.e("safemode", "clear" + e.toString());
        }
        // Written after the sweep so this same pass cannot remove it.
        SimpleSP.getInstance().saveStorage("safe_mode_clear_flag", "1");
    }

    private boolean isKeptPath(String str) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("f03b0256", new Object[]{this, str})).booleanValue() : keptPaths.contains(str);
    }

    /**
     * Recursively deletes everything under a directory except kept paths, and ignores null,
     * missing or plain-file arguments. Example: shared_prefs is not kept, so it is entered.
     * deviceId_store.xml is skipped and the other files are removed. The final delete of
     * shared_prefs then fails because the folder is not empty, so it survives holding only the
     * kept files.
     */
    private void clearDirectory(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab9d9b0a", new Object[]{this, file});
        } else if (file != null) {
            if (file.exists() && !file.isFile()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    int length = listFiles.length;
                    int i = 0;
                    while (i < length) {
                        File file2 = listFiles[i];
                        if (file2.isFile()) {
                            if (!isKeptPath(file2.getAbsolutePath())) {
                                deleteFileSafely(file2);
                                Log.d(TAG, "delete1:" + file2.toString());
                            }
                        } else if (!isKeptPath(file2.getAbsolutePath())) {
                            clearDirectory(file2);
                            // This must follow the recursive call, because File.delete removes
                            // only empty directories.
                            file2.delete();
                            Log.d(TAG, "delete2:" + file2.toString());
                        }
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Renames the file to its path plus "tmp", then deletes the renamed path. Both return values
     * are ignored, so if the rename fails the delete targets a missing path and the original file
     * stays.
     */
    private static void deleteFileSafely(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7947fccb", new Object[]{file});
            return;
        }
        File file2 = new File(file.getAbsolutePath() + "tmp");
        file.renameTo(file2);
        file2.delete();
    }
}
