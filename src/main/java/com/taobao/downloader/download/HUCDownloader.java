/*
 * Downloads one task's file over HttpURLConnection into a ".download" temp file, resuming partial
 * data with a Range header, then checks its MD5 and renames it to the final name. download runs
 * downloadWithRetry, which repeats downloadOnce while the result is -12; downloadOnce calls
 * fetchToFile, which streams the body through writeStream. Each step reports back through the
 * task's errorCode and success fields. The listener gets progress while data is written and one
 * result at the end. The cancel and pause flags are checked before starting and before every
 * buffer read, and nothing here resets them.
 */
package com.taobao.downloader.download;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.downloader.manager.task.SingleTask;
import com.taobao.downloader.util.DownloadHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class HUCDownloader implements IDownloader {
    /**
     * Volatile so that a cancel() or pause() called from another thread is seen by the read loop
     * in writeStream.
     */
    private volatile boolean cancelled;
    private volatile boolean paused;

    private IListener listener;

    private String downloadDir;

    /**
     * Progress counter sent to the listener; it starts at the resume offset and grows with each
     * buffer written.
     */
    private long downloadedBytes = 0;

    private static final DownloadConfig defaultConfig = new DownloadConfig();
    private DownloadConfig config;

    public DownloadConfig getConfig() {
        // Without a per-instance config, the shared defaults apply: 3000 ms connect, 10000 ms
        // read, 2000 ms retry step, 3 attempts.
        return config == null ? defaultConfig : config;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void download(SingleTask task, IListener listener) {
        this.listener = listener;
        downloadDir = task.storeDir;

        // -16 marks a cancelled task and -17 a paused one; both results go through notifyError.
        if (cancelled) {
            task.success = false;
            task.errorCode = -16;
        } else if (paused) {
            task.success = false;
            task.errorCode = -17;
        } else {
            downloadWithRetry(task);
        }
        if(task.success){
            notifyComplete(task);
        }else{
            notifyError(task);
        }
    }

    private void downloadWithRetry(SingleTask task) {
        DownloadConfig config = getConfig();
        // Counts failed attempts and also scales the wait between them.
        int retry = 0;

        do {
            downloadOnce(task, retry > 0);
            // Only -12 (a connection, HTTP status or read failure) is retried. With defaults, each
            // -12 sleeps retry × 2000 ms, that is 2000, 4000 and then 6000 ms. The loop stops once
            // retry reaches maxRetryCount, so at most three attempts run.
            if(-12 == task.errorCode){
                try {
                    //重试之等待一丢丢时间, 延时时间递增
                    retry++;
                    Thread.sleep( retry* config.retryIntervalMs);
                    Log.d("Downloader", "retry download after wait "+(retry * config.retryIntervalMs));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag so callers can still see the interruption, then
                    // stops without another attempt.
                    Thread.currentThread().interrupt();
                    return;
                }
            }else{
                return;
            }
        } while (retry < config.maxRetryCount && config.shouldRetry());
    }

    private void downloadOnce(SingleTask task, boolean retry) {
        URL url;
        try {
            url = new URL(task.item.url);
        }catch (Throwable throwable){
            Log.e("Downloader", "on exception", throwable);

            task.errorCode = -10;
            return;
        }

        File tempFile;
        // Without a task name, the last path segment of the URL becomes the file name; for
        // example, ".../pkg/app.apk" gives "app.apk".
        String fileName = TextUtils.isEmpty(task.item.name) ? new File(url.getFile()).getName() : task.item.name;
        File file = new File(downloadDir, fileName);
        tempFile = new File(downloadDir, fileName + ".download");
        task.storeFilePath = file.getAbsolutePath();

        // A size of 0 means unknown and skips the length check. A matching final or temp file
        // counts as success with code 11, and no network request is made.
        if (file.exists() && (0 == task.item.size || task.item.size == file.length()) && DownloadHelper.isMd5Same(task.item.md5, task.storeFilePath)) {
            //文件已经下载存在，直接返回
            task.success = true;
            task.errorCode = 11;
        } else if (tempFile.exists() && (0 == task.item.size || task.item.size == tempFile.length()) && DownloadHelper.isMd5Same(task.item.md5, tempFile.getAbsolutePath())) {
            //下载文件已经有了，把下载的改名！
            task.success = true;
            task.errorCode = 11;
            tempFile.renameTo(file);
        } else {
            fetchToFile(url, task, tempFile, retry); //重新下载文件完整性校验失败，把下载文件删除，重新下载
            // -14 means the finished temp file had the wrong length, so the partial data is
            // discarded and one fresh download runs without the Range header.
            if (-14 == task.errorCode) {
                tempFile.delete();
                fetchToFile(url, task, tempFile, false);
            }
            // A cancelled download drops its temp file, while a paused one (-17) keeps it so the
            // next attempt can resume from its length.
            if (-16 == task.errorCode) {
                tempFile.delete();
            } else if (task.success) {
                // Even a complete transfer is renamed only when its MD5 matches; otherwise -15 is
                // set and the temp file stays where it is.
                if (DownloadHelper.isMd5Same(task.item.md5, tempFile.getAbsolutePath())) {
                    tempFile.renameTo(file);
                } else {
                    task.success = false;
                    task.errorCode = -15;
                }
            }
        }
    }

    private void fetchToFile(URL url, SingleTask result, File saveTo, boolean retry) {

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(getConfig().connectTimeout);
            connection.setReadTimeout(getConfig().readTimeout);
        } catch (IOException e) {
            result.errorCode = -12;
            return;
        }

        long offset = 0;
        // Example: with an expected size of 1000 and 400 bytes on disk, the request sends "Range:
        // bytes=400-". With a known size and 1000 or more bytes on disk, the file is deleted and
        // fetched from zero.
        if (saveTo.exists()) {
            offset = saveTo.length();
            if (0 == result.item.size || offset < result.item.size){
                connection.addRequestProperty("Range", "bytes=" + offset + "-");
            }else{
                saveTo.delete();
                offset = 0;
            }
        }

        InputStream inputStream = null;
        RandomAccessFile output = null;
        try {
            connection.connect();
            int status = connection.getResponseCode();

            // Any status outside 2xx counts as -12, which downloadWithRetry retries.
            if (status < 200 || status >= 300) {
                result.errorCode = -12;
                return;
            }

            // The server sent the whole body instead of the requested range, so start over.
            if (offset > 0 && status != HttpURLConnection.HTTP_PARTIAL) {
                saveTo.delete();
                offset = 0;
                downloadedBytes = 0;
            }

            // On a retry the counter keeps its value from earlier attempts rather than jumping
            // back to the file offset.
            if(!retry){
                downloadedBytes = offset;
                notifyProgress();
            }

            inputStream = connection.getInputStream();
            try {
                output = new RandomAccessFile(saveTo, "rw");
            } catch (FileNotFoundException e) {
                Log.e("Downloader", "on exception", e);
                result.errorCode = -11;
                return;
            }
            result.errorCode = writeStream(result.item.size, inputStream, output);

        } catch (Throwable throwable) {
            Log.e("Downloader", "on exception", throwable);
            result.errorCode = -12;
        } finally {
            // Success is decided here for every path: only code 10 from writeStream counts. Any
            // other result copies header details from the connection into errorMsg.
            result.success = 10 == result.errorCode;
            if (!result.success) {
                result.errorMsg = DownloadHelper.getHeaderInfo(connection);
            }
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e("Downloader", "on exception", e);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("Downloader", "on exception", e);
                }
            }
            connection.disconnect();
        }
    }

    private int writeStream(long md5Size, InputStream input, RandomAccessFile output) {
        int status = -11;

        if (input != null && output != null) {
            try {
                FileChannel outputChannel = output.getChannel();
                // Appending at the file's current end matches the Range offset, so resumed bytes
                // land after those already saved.
                outputChannel.position(output.length()); // Writes data to output file, append
                byte[] buffer = new byte[8192];
                BufferedInputStream bis = new BufferedInputStream(input, 8192);
                while (true) {
                    // Pause is checked before cancel, so when both flags are set the result is
                    // -17.
                    if (paused) {
                        return -17;
                    } else if (cancelled) {
                        return -16;
                    }
                    int bytesRead;
                    try {
                        bytesRead = bis.read(buffer, 0, 8192);
                    } catch (Throwable e) {
                        Log.e("Downloader", "on exception", e);
                        return -12;
                    }
                    if (-1 == bytesRead) {
                        // -14: the finished file does not have the expected size
                        status = 0 != md5Size && md5Size != output.length() ? -14 : 10;
                        break;
                    } else {
                        outputChannel.write(ByteBuffer.wrap(buffer, 0, bytesRead));
                        downloadedBytes += bytesRead;

                        notifyProgress();
                    }
                }
            } catch (IOException e) {
                Log.e("Downloader", "on exception", e);
            }

        }
        // Stays -11 when either stream is null or a write throws IOException.
        return status;
    }


    private void notifyError(SingleTask task){
        if(listener!=null){
            // -12, -10 and -11 get a fixed prefix in front of the header details collected in
            // fetchToFile, while every other code replaces errorMsg outright. The message is
            // changed only when a listener is set.
            switch (task.errorCode){
                case -12:
                    task.errorMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd CDN HEAD INFO: " + task.errorMsg;
                    break;
                case -10:
                    task.errorMsg = "url\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd CDN HEAD INFO: " + task.errorMsg;
                    break;
                case -11:
                    task.errorMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd CDN HEAD INFO: " + task.errorMsg;
                    break;
                default:
                    task.errorMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
                    break;
            }
            listener.onResult(task);
        }
    }

    private void notifyComplete(SingleTask task){
        if(listener!=null){
            listener.onResult(task);
        }
    }

    private void notifyProgress(){
        if(listener!=null){
            listener.onProgress(downloadedBytes);
        }
    }
}
