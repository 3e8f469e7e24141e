/*
 * Copies a path from the application's bundled assets to a location on the file system, walking
 * into asset folders recursively. copyAssets asks the AssetManager for the children of the path.
 * For a folder it creates the destination and recurses once per child; a path with no children
 * goes to copy, which streams one asset into a file. Errors are printed and swallowed, so callers
 * get no signal of a failed or partial copy.
 */
package com.milavan.wireless.utils.io;

import android.text.TextUtils;

import com.milavan.wireless.ServiceLocator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssertFileUtil {

    public static void copyAssets(String assetPath, String dstPath) {
        if (TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(dstPath)) return;

        String fileSeparator = File.separator;
        try {
            String[] fileList = ServiceLocator.INSTANCE.getEnv().getApplication().getResources().getAssets().list(assetPath);
            // list gives no entries for a single asset file, so that case goes to copy. For
            // example, assetPath "web" with children "a.js" and "css" and dstPath "/x" writes
            // "/x/a.js" and recurses into "/x/css".
            if (fileList.length > 0) {//如果是目录
                File file = new File(dstPath);
                // If the folder is missing and cannot be created, this branch stops and nothing
                // below it is copied.
                if (!file.exists() && !file.mkdirs()) {
                    return;
                }

                for (String fileName : fileList) {
                    copyAssets(assetPath + fileSeparator + fileName, dstPath + fileSeparator + fileName);
                }
            } else {//如果是文件
                copy(assetPath, dstPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copy(String fileName, String filePath) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) return;

        File dstFile = new File(filePath);
        // Parent folders are created here, so copy also works when it is called directly rather
        // than through copyAssets.
        dstFile.getParentFile().mkdirs();
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new BufferedInputStream(ServiceLocator.INSTANCE.getEnv().getApplication().getAssets().open(fileName));
            outStream = new BufferedOutputStream(new FileOutputStream(dstFile));

            // 缓冲区至少 1024 字节，避免 available() 为 0 时读取不前进
            byte[] buffer = new byte[Math.max(inStream.available(), 1024)];
            int read = 0;
            while ((read = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The output is closed first. The nested finally still closes the input when
                // closing the output throws.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } finally {
                    if (inStream != null) {
                        inStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
