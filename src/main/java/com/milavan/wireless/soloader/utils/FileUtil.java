/*
 * Static file helpers: empty a directory tree, read a text asset into one string, and make sure a
 * path is a directory, creating it on request. The methods do not call each other and share only
 * the TAG used when logging errors.
 */
package com.milavan.wireless.soloader.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件工作类
 *
 */
public final class FileUtil {
    private static final String TAG = "MILAVAN-System" ;
    public static void deleteFile(File dir)
    {
        File filenames[] = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be listed, so a plain file
        // passed in is left untouched.
        if (filenames == null) {
            return;
        }
        for (File file : filenames) {
            if (file.isDirectory()) {
                deleteFile(file);
            }
            // Runs after the recursive call so the subdirectory is already empty, since
            // File.delete cannot remove a non-empty directory; dir itself is never deleted.
            file.delete();
        }
    }

    /**
     * 从assets中读取文本内容
     */
    public static String readTextFromAssets(String fileName, Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        InputStream is = null;
        BufferedReader reader = null;
        try {
            AssetManager manager = context.getAssets();
            if (manager == null) {
                return null;
            }
            is = manager.open(fileName);
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and nothing is put between lines, so an asset
                // holding lines "a" and "b" yields "ab".
                builder.append(line);
            }
        } catch (IOException e) {
            // The text read so far is still returned, so a missing asset gives an empty string
            // rather than null.
            LogUtil.e(TAG, e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        }
        return builder.toString();
    }

    /**
     * 确保存在指定的文件夹，目标是文件夹，
     *
     * @param nonExistedCreate true为不存在的时候创建
     */
    public static boolean ensureDirectory(String directoryPath, boolean nonExistedCreate) {
        File directory = new File(directoryPath);
        if (directory.isDirectory()) {
            return true;
        }
        if (!nonExistedCreate) {
            LogUtil.e(TAG, directoryPath + " is not exist or is not directory.");
            return false;
        }
        // Reached only when creation was requested and the path is not a directory; a file in the
        // way is deleted first, since mkdirs cannot succeed while it stands.
        if (directory.isFile()) {
            // 此处需要返回，如果删除不成功，就会继续操作
            if (!directory.delete()) {
                LogUtil.e(TAG, directoryPath + " is file, and cann't be successfully deleted.");
                return false;
            }
        }
        // mkdirs also creates missing parents, e.g. a/b/c when only a exists.
        if (!directory.mkdirs()) {
            LogUtil.e(TAG, directoryPath + " is not exist, and cann't be successfully created.");
            return false;
        }
        return true;
    }
}
