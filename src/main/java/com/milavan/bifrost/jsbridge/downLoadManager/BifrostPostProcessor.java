package com.milavan.bifrost.jsbridge.downLoadManager;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.util.FileUtil;
import com.milavan.bifrost.jsbridge.util.MD5;
import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor;

import java.io.File;

import unnamed.UrlParamUtils;

/**
 * Checks a downloaded script bundle: it must have content, and when its url names an md5 ("md5"
 * query) the content must match it. The file is handed on where it is.
 */
public class BifrostPostProcessor implements CNDownloaderPostProcessor {

    @Override
    public ProcessResult process(String filePath, String url) {
        String content = TextUtils.isEmpty(filePath) ? null : FileUtil.file2String(new File(filePath));
        if (TextUtils.isEmpty(content)) {
            return new ProcessResult(false, filePath, "empty bundle");
        }
        String md5 = UrlParamUtils.getQueryParam(url, "md5");
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MD5.getMD5(content))) {
            return new ProcessResult(false, filePath, "md5 mismatch");
        }
        return new ProcessResult(true, filePath, "ok");
    }
}
