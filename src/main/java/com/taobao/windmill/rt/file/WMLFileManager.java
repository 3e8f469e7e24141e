/*
 * Manages an app's file area under <filesDir>/windmill/<appId>, which has a tmp subfolder.
 * importToTmp and resolvePath copy an existing file into tmp through copyFile, doCopy and
 * writeStream. resolvePath also maps doc, tmp or share relative paths onto the app folder and
 * refuses any that escape it. Paths are built from mContext and mAppId, and the files directory
 * last read from a Context is kept for calls made without one.
 */
package com.taobao.windmill.rt.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * 实现文件存取操作
 */

public class WMLFileManager {
    private static WMLFileManager instance;
    /**
     * Last files directory seen by resolveFilesDir; it stays empty until a Context has been
     * supplied.
     */
    private String cachedFilesDir = "";
    private Context mContext;
    private String mAppId;

    private WMLFileManager() {
    }

    public static WMLFileManager getInstance() {
        if (instance == null) {
            synchronized (WMLFileManager.class) {
                if (instance == null) {
                    instance = new WMLFileManager();
                }
            }
        }
        return instance;
    }

    public String getTmpDir() {
        // With appId "app1" and files dir "/data/x/files", this gives
        // "/data/x/files/windmill/app1/tmp".
        return resolveFilesDir(mContext) + File.separator + "windmill" + File.separator + getAppId() + File.separator + "tmp";
    }

    public String getAppDir() {
        return resolveFilesDir(mContext) + File.separator + "windmill" + File.separator + getAppId();
    }

    /**
     * 路径是否指向存在的普通文件
     * @param filePath 普通文件路径
     * @return 是否是普通文件
     */
    public boolean isFilePath(String filePath) {
        return isRegularFile(toFile(filePath));
    }

    /**
     * 普通文件是否有效，且为文件明
     * @param file 文件
     * @return 是否是普通文件
     */
    private boolean isRegularFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 保证文件所在父目录存在
     * @param dir 文件所在目录
     * @return 目录状态
     */
    private boolean ensureDirectory(File dir) {
        // An existing path must already be a directory; a missing one is created together with its
        // parents. A null dir, which a parentless relative dest such as "a.txt" yields, fails.
        if (dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs())) {
            return true;
        }
        return false;
    }

    /**
     * 拷贝文件
     * @param srcPath 源文件路径
     * @param destPath 目标文件路径
     * @return 拷贝结果
     */
    public boolean copyFile(String srcPath, String destPath) {
        return doCopy(toFile(srcPath), toFile(destPath));
    }

    /**
     * 拷贝现有文件
     *
     * @param src 源文件
     * @param dest 目标文件
     * @return 拷贝结果
     */
    private boolean doCopy(File src, File dest) {
        // Rejects null paths, copying a file onto itself, and sources that are missing or not
        // regular files, all before touching the destination.
        if (src == null || dest == null) {
            return false;
        } else if (src.equals(dest)) {
            return false;
        } else if (!src.exists() || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (!ensureDirectory(parent)) {
            return false;
        }
        try {
            // writeStream takes over and closes the new input stream; an exception while opening
            // it is logged and gives false.
            return writeStream(dest, new FileInputStream(src));
        } catch (Exception e) {
            Log.e("WMLFileManager", "copyItem: " + e.getMessage());
        }
        return false;
    }

    /**
     * 获取文件名称
     *
     * @param filePath 文件路径
     * @return 文件名称
     */
    public String getFileName(String filePath) {
        if (isBlank(filePath)) {
            return "";
        }
        String fileName = filePath;
        // "a/b/c.txt" gives "c.txt"; a path with no separator is returned whole.
        int index = fileName.lastIndexOf(File.separator);
        if (index != -1) {
            fileName = fileName.substring(index + 1);
        }
        return fileName;
    }

    /**
     * Path string to {@link java.io.File}
     * @param filePath file path
     * @return file
     */
    public File toFile(String filePath) {
        if (isBlank(filePath)) {
            return null;
        }
        return new File(filePath);
    }

    // true if null, empty or containing only whitespace characters
    private boolean isBlank(String filePath) {
        if (filePath == null) {
            return true;
        }
        int length = filePath.length();
        for (int i = 0; i < length; i++) {
            char ch = filePath.charAt(i);
            if (!Character.isWhitespace(ch))
                return false;
        }
        return true;
    }

    private String resolveFilesDir(Context context) {
        if (context == null) {
            // Without a Context, the last known directory is reused, or an empty string if none
            // was ever read.
            return TextUtils.isEmpty(cachedFilesDir) ? "" : cachedFilesDir;
        }
        cachedFilesDir = context.getFilesDir().getAbsolutePath();
        return cachedFilesDir;
    }

    public String importToTmp(String path) {
        if (!TextUtils.isEmpty(path)) {
            String fileName = getFileName(path);
            String destPath = getTmpDir() + File.separator + fileName;
            if (copyFile(path, destPath)) {
                // Returns the copy's path relative to the app folder:
                // ".../windmill/app1/tmp/a.png" becomes "tmp/a.png". An empty string means an
                // empty input or a failed copy.
                return destPath.replaceFirst(getAppDir() + File.separator, "");
            }
        }
        return "";
    }

    public String resolvePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // An existing regular file is copied into tmp and the copy's absolute path is
            // returned; a same-named file already in tmp is overwritten.
            if (isFilePath(path)) {
                String fileName = getFileName(path);
                String destPath = getTmpDir() + File.separator + fileName;
                if (copyFile(path, destPath)) {
                    return destPath;
                }
            } else if (isSharedPath(path)) {
                String appDir = getAppDir();
                String filePath = appDir + File.separator + path;
                if (isFilePath(filePath) && isInsideDir(toFile(filePath), appDir)) {
                    return filePath;
                }
            }
        }
        return "";
    }

    public boolean isSharedPath(String path) {
        // A plain prefix test, so "tmpfile" or "documents/x" also match.
        return !TextUtils.isEmpty(path) && (path.startsWith("doc") || path.startsWith("tmp") || path.startsWith("share"));
    }

    private boolean isInsideDir(File file, String baseDir) {
        if (file == null || baseDir == null) {
            return false;
        }
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator stops a sibling such as "/a/app10/x" from matching base
            // "/a/app1"; canonical paths have ".." and symbolic links resolved first.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Log.e("WMLFileManager", "isInsideDir: " + e.getMessage());
            return false;
        }
    }

    /**
     * @return AppID
     */
    public String getAppId() {
        return mAppId;
    }

    private boolean writeStream(File destination, InputStream inputStream) {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(destination));
            // do copy
            byte[] bytes = new byte[8192];
            int read;
            while ((read = inputStream.read(bytes, 0, bytes.length)) != -1) {
                os.write(bytes, 0, read);
            }
            inputStream.close();
            os.close();
        } catch (IOException e) {
            Log.e("WMLFileManager", "writeFileFromInputStream: " + e.getMessage());
            return false;
        } finally {
            // Closes both streams on every path, including after an IOException; errors from these
            // closes are only logged and do not change the returned value.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("WMLFileManager", "writeFileFromInputStream: " + e.getMessage());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e("WMLFileManager", "writeFileFromInputStream: " + e.getMessage());
                }
            }
        }
        return true;
    }
}
