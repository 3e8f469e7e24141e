/*
 * Turns a finished DownloadTask into results on its ChunkInfo and passes the chunk to a
 * ProgressListener. error starts as success and is switched to a failure only by
 * ErrorInfo.setError. The reporter fills the chunk's outcome, path, message and statistics, then
 * calls onComplete. reportProgress forwards the running byte count.
 */
package unnamed;

public class ResultReporter {

    public ProgressListener callback;

    public int successCode = 10;

    public long downloadedBytes = 0;

    public boolean cancelled = false;

    public ErrorInfo error = new ErrorInfo();

    public DownloadMonitor.DownloadStats stats = new DownloadMonitor.DownloadStats();

    public ResultReporter(ProgressListener callback) {
        this.callback = callback;
    }

    /**
     * Nothing is written to the chunk when no callback is set.
     */
    public void reportResult(DownloadTask task) {
        if (callback != null) {
            ChunkInfo chunk = task.task;
            if (error.success) {
                chunk.success = true;
                chunk.localPath = task.targetFile.getAbsolutePath();
                chunk.errorCode = successCode;
                chunk.errorMsg = "下载成功";
            } else {
                chunk.success = false;
                chunk.errorCode = error.errorCode;
                // Only the failure path calls the chunk's own listener, and it does so before the
                // message is set.
                chunk.callback.onFinish(error.notifyCallback);
                switch (chunk.errorCode) {
                    case -10:
                        chunk.errorMsg = "url错误";
                        break;
                    case -11:
                        chunk.errorMsg = "文件读写错误";
                        break;
                    case -12:
                        chunk.errorMsg = "网络错误";
                        break;
                    case -18:
                    case -15:
                        chunk.errorMsg = "文件校验失败";
                        break;
                    default:
                        chunk.errorMsg = "下载失败";
                        break;
                }
            }
            stats.url = task.url;
            stats.size = chunk.file.size;
            if (0 != stats.downloadTime) {
                // Speed is in KB per second: 2,048,000 bytes in 4000 ms gives 2000 KB over 4 s, so
                // 500.
                stats.speed = stats.size / 1024.0 / (stats.downloadTime / 1000.0);
            }
            stats.success = chunk.success;
            if (stats.success) {
                stats.error_code = String.valueOf(successCode);
            } else {
                // error code in the thousands, detail code subtracted below
                stats.error_code = String.valueOf(1000 * error.errorCode - error.httpStatus);
            }
            stats.error_msg = error.errorMsg;
            stats.biz = chunk.config.bizId;
            chunk.stats = stats;

            callback.onComplete(chunk);
        }
    }

    public static class ErrorInfo {
        public boolean success = true;
        public int errorCode;
        public int httpStatus;
        public String errorMsg;
        public boolean notifyCallback;
        public boolean timedOut;
        public boolean retryable;
        public boolean pending;

        /**
         * Marks the result as failed and returns the same object so calls can be chained.
         */
        public ErrorInfo setError(int code, int status, String msg) {
            success = false;
            errorCode = code;
            httpStatus = status;
            errorMsg = msg;
            return this;
        }
    }

    public void reportProgress() {
        if (callback != null) {
            // Reports the total bytes so far, not the change since the last report.
            callback.onProgress(downloadedBytes);
        }
    }
}
