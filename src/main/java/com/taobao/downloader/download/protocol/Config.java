/*
 * Holds per-request download settings and the retry counters checked against them; copy gives an
 * independent duplicate because every instance field is a primitive, while bufferSize is static
 * and shared by all instances.
 */
package com.taobao.downloader.download.protocol;

public class Config implements Cloneable {

    public static int bufferSize = 1024 * 32;
    public int retryCount;               //重试次数
    public int backupRetryCount;
    public long interval = 2000;
    public int connectTimeout = 3000;    //连接超时
    public int readTimeout = 1000 * 10; //读超时
    public int maxRetryCount = 3;        //最大重试次数
    public int maxBackupRetryCount = 3;
    public boolean range;
    public boolean followRedirects = false;//是否支持重定向

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Config copy() {
        Config copied = null;
        try {
            copied = (Config) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copied;
    }

    public boolean isLastRetry() {
        // True exactly when one attempt remains, e.g. maxRetryCount 3 and retryCount 2.
        return maxRetryCount - retryCount == 1;
    }

    public boolean isLastBackupRetry() {
        return maxBackupRetryCount - backupRetryCount == 1;
    }

    /** Whether the request resumes a partial file with a Range header. */
    public boolean isRange() {
        return range;
    }

    /** Whether this is a retry of an earlier attempt. */
    public boolean isRetry() {
        return retryCount > 0 || backupRetryCount > 0;
    }

    public boolean canRetry() {
        // Both counters must stay below their limits; with the defaults, retryCount 3 stops
        // retries even when backupRetryCount is 0.
        return retryCount < maxRetryCount && backupRetryCount < maxBackupRetryCount;
    }
}
