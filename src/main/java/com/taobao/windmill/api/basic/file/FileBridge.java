/*
 * Gives script callers a file area under the WmlFileManager root. saveFile copies a file from the
 * doc, tmp or share area into the doc directory. getFileInfo and removeFile act on any existing
 * file under the root, and getFileList lists the doc directory. Every path taken from param is
 * joined onto the root and checked against its canonical form by isWithinDir before use. Returned
 * paths are made relative to the root by getRelativePath, and saves are capped by the size of the
 * doc directory.
 */
package com.taobao.windmill.api.basic.file;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.WmlFileManager;

public class FileBridge extends JSBridge {
    private static final String TAG = "FileBridge";

    /**
     * Leading path segments accepted by isCorrectPath. saveFile strips "doc/", "tmp/" or "share/"
     * so the rest can be placed under the doc directory.
     */
    private static final String DOC = "doc";
    private static final String TEMP = "tmp";
    private static final String SHARE = "share";

    /**
     * 10485760 bytes, compared against the doc directory's current size plus the file being saved.
     */
    private static final long WMLAPP_MAX_DIR_SIZE = 1024 * 1024 * 10L;//10M

    private static final String KEY_SAVED_FILE_PATH = "savedFilePath";
    private static final String KEY_FILE_LIST = "fileList";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_SIZE = "size";
    private static final String KEY_CREATE_TIME = "createTime";


    @JSBridgeMethod
    public void saveFile(Map<String, Object> param, BridgeCallback context) {
        Map<String, Object> result = new ArrayMap<>();
        String filePath = (String) param.get("filePath");

        if (TextUtils.isEmpty(filePath) || !isCorrectPath(filePath)) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        String fullPath = getWMLFileManager(context).getRootDir() + File.separator + filePath;
        if (!isWithinDir(getWMLFileManager(context).getRootDir(), fullPath)
                || !getWMLFileManager(context).exists(fullPath)) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        // Example: with 9 MiB already in the doc directory, a 2 MiB file gives 11 MiB, over the
        // cap, so the save is refused through error rather than fail.
        long saveFileSize = getWMLFileManager(context).getFileSize(fullPath);
        //compare dir size
        if (saveFileSize + getWMLAppDirSize(context) > WMLAPP_MAX_DIR_SIZE) {
            context.error("Exceeds the size limit");
            return;
        } else {
            // The startsWith check also matches "docs/a", but that path contains no "doc/" to
            // remove, so it stays whole. "tmp/a/b.png" becomes "a/b.png".
            if (filePath.startsWith(DOC)) {
                filePath = filePath.replaceFirst(DOC + File.separator, "");
            } else if (filePath.startsWith(TEMP)) {
                filePath = filePath.replaceFirst(TEMP + File.separator, "");
            } else if (filePath.startsWith(SHARE)) {
                filePath = filePath.replaceFirst(SHARE + File.separator, "");
            }
            String destPath = getDocDir(context) + File.separator + filePath;
            // Checked again because the stripped path is joined onto a different directory, where
            // a ".." segment could lead outside it.
            if (!isWithinDir(getDocDir(context), destPath)) {
                context.fail(Status.PARAM_ERR);
                return;
            }
            if (getWMLFileManager(context).copyFile(fullPath, destPath)) {
                // The path is returned relative to the root, for example "doc/a/b.png" when the
                // doc directory lies directly under the root.
                result.put(KEY_SAVED_FILE_PATH, getRelativePath(destPath, context));
                context.success(result);
            } else {
                context.fail(Status.FAILED);
            }
            return;
        }

    }

    @JSBridgeMethod
    public void getFileInfo(Map<String, Object> param, BridgeCallback context) {
        Map<String, Object> result = new ArrayMap<>();
        String filePath = (String) param.get(KEY_FILE_PATH);

        if (TextUtils.isEmpty(filePath)) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        String fullPath = getWMLFileManager(context).getRootDir() + File.separator + filePath;
        // Unlike saveFile, no doc/tmp/share prefix is required here; any existing file inside the
        // root qualifies.
        if (!isWithinDir(getWMLFileManager(context).getRootDir(), fullPath)
                || !getWMLFileManager(context).exists(fullPath)) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        File file = getWMLFileManager(context).getFile(fullPath);
        if (file == null) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        result.put(KEY_SIZE, file.length());
        // createTime holds File.lastModified, milliseconds since the epoch, because File exposes
        // no creation time.
        result.put(KEY_CREATE_TIME, file.lastModified());
        context.success(result);
    }


    @JSBridgeMethod
    public void getFileList(Map<String, Object> param, BridgeCallback context) {
        List<Object> fileInfos = new ArrayList<>();
        Map<String, Object> result = new ArrayMap<>();

        List<File> files = getWMLFileManager(context).listFiles(getDocDir(context));
        // A null listing fails with FAILED, while an empty doc directory succeeds with an empty
        // fileList.
        if (files != null) {
            for (File file : files) {
                Map<String, Object> fileInfo = new ArrayMap<>();
                fileInfo.put(KEY_SIZE, file.length());
                fileInfo.put(KEY_CREATE_TIME, file.lastModified());
                fileInfo.put(KEY_FILE_PATH, getRelativePath(file.getAbsolutePath(), context));
                fileInfos.add(fileInfo);
            }
            result.put(KEY_FILE_LIST, fileInfos);
            context.success(result);
        } else {
            context.fail(Status.FAILED);
        }


    }

    @JSBridgeMethod
    public void removeFile(Map<String, Object> param, BridgeCallback context) {
        String filePath = (String) param.get(KEY_FILE_PATH);

        if (TextUtils.isEmpty(filePath)) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        String fullPath = getWMLFileManager(context).getRootDir() + File.separator + filePath;
        if (!isWithinDir(getWMLFileManager(context).getRootDir(), fullPath)
                || !getWMLFileManager(context).exists(fullPath)) {
            context.fail(Status.PARAM_ERR);
            return;
        }

        if (getWMLFileManager(context).deleteFile(fullPath)) {
            context.success(Status.SUCCESS);

        } else {
            context.fail(Status.FAILED);
        }
    }

    private WmlFileManager getWMLFileManager(BridgeCallback context) {
        // The callback is ignored; every helper here goes through the one shared WmlFileManager
        // instance.
        return WmlFileManager.getInstance();
    }

    /**
     * Measures only the doc directory, which is where saveFile writes.
     */
    private long getWMLAppDirSize(BridgeCallback context) {
        return getWMLFileManager(context).getDirSize(getWMLFileManager(context).getDocDir());
    }

    private String getDocDir(BridgeCallback context) {
        return getWMLFileManager(context).getDocDir();
    }

    private String getTempDir(BridgeCallback context) {
        return getWMLFileManager(context).getTempDir();
    }

    private String getSharedDir(BridgeCallback context) {
        return getWMLFileManager(context).getShareDir();
    }


    /**
     * Example: with root "/r", "/r/doc/a.png" becomes "doc/a.png".
     */
    private String getRelativePath(String fullPath, BridgeCallback context) {
        // Strip the root dir prefix so the path is relative to it
        return fullPath.replaceFirst(getWMLFileManager(context).getRootDir() + File.separator, "");
    }

    private boolean isWithinDir(String baseDir, String path) {
        try {
            // Canonical paths resolve ".." and links, so "/r/doc/../../x" becomes "/x" and is
            // rejected for base "/r".
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops "/r2/x" from passing for base "/r". The base directory
            // itself also fails the check, and any IOException counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isCorrectPath(String filePath) {
        return !TextUtils.isEmpty(filePath) && (filePath.startsWith(DOC) || filePath.startsWith(TEMP) || filePath.startsWith(SHARE));
    }
}
