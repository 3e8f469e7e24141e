// Stand-in for the maker's IM engine (dingpaas): what to download and where to write it.
package com.alibaba.dingpaas.aim;

public class AIMDownloadFileParam {
    public String downloadUrl;
    public String path;

    public AIMDownloadFileParam() {
    }

    public AIMDownloadFileParam(String downloadUrl, String path) {
        this.downloadUrl = downloadUrl;
        this.path = path;
    }
}
