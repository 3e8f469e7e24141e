package com.milavan.bifrost.jsbridge.downLoadManager;

import android.text.TextUtils;

import com.taobao.downloader.inner.ICustomFileChecker;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Checks the answer to a script bundle download before it is kept: an answer whose length header
 * says it is empty fails; any other is left to the post-processor.
 */
public class BifrostFileChecker implements ICustomFileChecker {

    private final String url;

    public BifrostFileChecker(String url) {
        this.url = url;
    }

    @Override
    public CheckResult checkHeader(Map<String, List<String>> responseHeaders, File file) {
        if (responseHeaders != null) {
            List<String> length = responseHeaders.get("Content-Length");
            if (length != null && !length.isEmpty() && TextUtils.equals("0", length.get(0))) {
                return CheckResult.FAIL;
            }
        }
        return CheckResult.SKIP;
    }

    public String getUrl() {
        return url;
    }
}
