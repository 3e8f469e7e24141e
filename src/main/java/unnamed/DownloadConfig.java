/*
 * Holds download limits and timeouts, some shared as static values and some per download. Retry
 * limits can be set from a chunk's config, and the read timeout grows with the size of the source
 * file.
 */
package unnamed;

public class DownloadConfig {
    public static int bufferSize = 32 * 1024;
    public static int smallBufferSize = 4 * 1024;
    public static int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

    public int retryLimit = 3;
    public int retryLimitBackup = 3;

    public static int minReadTimeout = 15000;
    public static boolean verbose = false;

    private FileItem source;
    private int retryCount;
    private int retryCountBackup;

    public DownloadConfig(FileItem file) {
        this.source = file;
    }

    /**
     * A chunk's retryTimes replaces both limits only when it is positive; zero or a negative value
     * keeps the default of 3.
     */
    public DownloadConfig(ChunkInfo chunkInfo) {
        this.source = chunkInfo.file;
        if (chunkInfo.config.retryTimes > 0) {
            this.retryLimit = chunkInfo.config.retryTimes;
            this.retryLimitBackup = chunkInfo.config.retryTimes;
        }
    }

    public int getConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT;
    }

    /**
     * An unknown size (0) gives 150000 ms. Otherwise the timeout is a tenth of the size, floored
     * at minReadTimeout: 1,000,000 gives 100000, and 100,000 gives 10000, which is raised to
     * 15000.
     */
    public int getReadTimeout() {
        int timeout = 0;
        if (0 == source.size) {
            timeout = minReadTimeout * 10;
        } else {
            timeout = (int)(source.size / 10);
            if (timeout <= minReadTimeout ) {
                timeout = minReadTimeout;
            }
        }
        return timeout;
    }

    public boolean isLastRetry() {
        // True when exactly one attempt is left, for example with a limit of 3 and a count of 2.
        return retryLimit - retryCount == 1;
    }

    public boolean isLastRetryBackup() {
        return retryLimitBackup - retryCountBackup == 1;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
