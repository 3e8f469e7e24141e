// Stand-in for the maker's downloader SDK: the caller's check of a downloaded file against the response headers.
package com.taobao.downloader.inner;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ICustomFileChecker {
    enum CheckResult {
        SUCCESS, FAIL, SKIP
    }

    CheckResult checkHeader(Map<String, List<String>> responseHeaders, File file);
}
