/*
 * Serves file requests from the C side. loadText reads a file's text through the configured file
 * load adapter for an app. getLocalPath turns a page's file path into a local path, using the
 * page's runtime and the context of its view.
 */
package com.alipay.mobile.paladin.core.cimp;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;

import java.io.InputStream;

/**
 * 提供给C侧处理文件加载，路径转换
 */
public class FileManager {

    public FileManager() {
    }

    /**
     * 加载文件的文本内容
     * @param fileName
     * @return
     */
    public String loadText(String appId, String cId, String fileName) {
        InputStream inputStream = PaladinKit.getInitConfig().getFileLoadAdapter().loadFile(fileName, appId);
        // Whatever inputStreamToString returns, an empty result included, is passed to the caller.
        // An empty result is only logged at debug level.
        String fileContent = PaladinUtils.inputStreamToString(inputStream);
        if (TextUtils.isEmpty(fileContent)) {
            PaladinLogger.d("file content is empty, file path is %s", fileName);
        }
        return fileContent;
    }


    /**
     * 文件路径转换
     * @param pageId
     * @param filePath
     * @return
     */
    @Keep
    public String getLocalPath(String pageId, String filePath) {
        // Both a missing runtime and a runtime without a view return null before any conversion is
        // tried.
        PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(pageId);
        if (paladinRuntime == null) {
            return null;
        }

        if (null == paladinRuntime.getView()) {
            return null;
        }
        // The user-path conversion is tried first. Only when it yields null or an empty string is
        // the path converted as an ap path, and that result is returned as is.
        String localPath = PaladinUtils.usrPathToLocalPath(filePath, paladinRuntime.getView().getContext(), pageId);
        if (null == localPath || localPath.isEmpty()) {
            localPath = PaladinUtils.apPathToLocalPath(filePath);
        }

        return localPath;
    }
}
