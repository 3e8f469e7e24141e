/*
 * Storage helpers for cache directories and free external space. getCachePath picks external
 * storage when it is mounted, otherwise the app's files directory, and makes sure the directory
 * exists through createDirectory. getSDFreeSize reports free external space in whole megabytes.
 * Each method forwards to the static $ipChange field first when it is set.
 */
package com.milavan.wireless.im.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class FileUtil {
    public static  transient volatile IpChange $ipChange;

    public static boolean isSDStorageWritable(){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("52c1c14b",new Object[0]);
        }
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount reports false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns <external root>/milavan/<type> when external storage is mounted, otherwise <files
     * dir>/<package name>/<type>.
     */
    public static String getCachePath(Context context,String type){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("cb3c7f66",new Object[]{context,type});
        }
        String path;
        if(isSDStorageWritable()){
            path=android.os.Environment.getExternalStorageDirectory() + File.separator + "milavan"
                    + File.separator + type;
        }else{
            path=context.getFilesDir().getAbsolutePath() + File.separator + context.getPackageName()
                    + File.separator + type;
        }
        // The chosen path is created if missing, and its absolute form is returned to the caller.
        return createDirectory(path);
    }

    private static String createDirectory(String path){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("6ab9bc3e",new Object[]{path});
        }
        File file = new File(path);
        if(!file.exists()) {
            // The result of mkdirs is not checked, so the path is returned whether or not creation
            // succeeded.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    public static long getSDFreeSize() {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("3eaf384f",new Object[0])).longValue();
        }
        long freeSize = 0;
        try {
            if (isSDStorageWritable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Block count times block size gives bytes, then two divisions by 1024 give MB
                // with the remainder dropped; for example, 1,000,000 blocks of 4096 bytes give
                // 4,096,000,000 bytes, which becomes 3906 MB.
                freeSize = availableBlocks * blockSize / 1024 / 1024;
            }
        } catch (Exception e){
            Log.w("IMUtil", "getSDFreeSize: " + e);
        }
        return freeSize;
    }
}
