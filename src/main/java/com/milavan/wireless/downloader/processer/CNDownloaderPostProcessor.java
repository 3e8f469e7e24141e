package com.milavan.wireless.downloader.processer;

/**
 * Work a business runs on a downloaded file (unpacking, checking...) before DownloadManager2
 * reports it; the result names the file to hand on.
 */
public interface CNDownloaderPostProcessor {

    ProcessResult process(String filePath, String url);

    class ProcessResult {
        public boolean success;
        public String path;
        public String desc;

        public ProcessResult(boolean success, String path, String desc) {
            this.success = success;
            this.path = path;
            this.desc = desc;
        }
    }
}
