/*
 * Works out where one chunk download goes and checks its progress on disk. initFiles must run
 * first because it sets url, targetFile and tempFile, which the other methods read. After that,
 * getTempLength gives the resume offset, checkResponse checks the HTTP reply against the expected
 * size, and isTempComplete and getErrorCode judge the finished temp file.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask {
    public ChunkInfo task;
    public URL url;
    public DownloadConfig connectConfig;
    public File targetFile;
    public File tempFile;

    public DownloadTask(ChunkInfo chunkInfo) {
        this.task = chunkInfo;
        connectConfig = new DownloadConfig(chunkInfo);
    }

    public void initFiles() throws MalformedURLException {
        // The null check makes repeat calls do nothing, so the paths are fixed after the first
        // call.
        if (url == null) {
            url = new URL(task.file.url);
            // With no explicit name, the last path segment of the URL is used, so
            // ".../a/b.zip?x=1" gives "b.zip?x=1".
            String fileName = TextUtils.isEmpty(task.file.name) ? new File(url.getFile()).getName() : task.file.name;
            targetFile = new File(task.localDir, fileName);
            if (DownloadEnv.useSeparateTempDir()) {
                File tmpDir = DirUtils.getDir(DownloaderGlobals.sContext,
                        "tmp",
                        !task.localDir.startsWith(Environment.getDataDirectory().getPath()));
                // The temp name hashes the URL and local dir, so the same request resumes into the
                // same file.
                tempFile = new File(tmpDir, Md5Utils2.md5(task.file.url + task.localDir));
            } else {
                tempFile = new File(task.localDir, Md5Utils2.md5(task.file.url));
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
            }
            if(!tempFile.getParentFile().canWrite()) {
                tempFile.getParentFile().setWritable(true);
            }
            // With caching off and no md5 to verify against, old files are removed so the download
            // starts fresh.
            if (!task.config.useCache && TextUtils.isEmpty(task.file.md5)) {
                targetFile.delete();
                tempFile.delete();
            }
        }
    }

    public boolean isTargetComplete() {
        // A size of 0 means the size is unknown, so only existence and the md5 check apply.
        return targetFile.exists()
                && (0 == task.file.size || (task.file.size == targetFile.length()))
                && Md5Utils2.checkFileMd5(task.file.md5, targetFile.getAbsolutePath());
    }

    public boolean isTempComplete() {
        // At least one of size or md5 must be known; otherwise a temp file cannot count as
        // complete.
        return ((0 != task.file.size || !TextUtils.isEmpty(task.file.md5))
                && tempFile.exists()
                && (0 == task.file.size || (task.file.size == tempFile.length()))
                && Md5Utils2.checkFileMd5(task.file.md5, tempFile.getAbsolutePath()));
    }

    /**
     * Returns the byte offset to resume from. With an expected size of 1000, a 400-byte temp file
     * gives 400. A 1000-byte one is deleted and gives 0, because no range is left to request.
     */
    public long getTempLength() {
        long length = 0;
        if (tempFile.exists()) {
            length = tempFile.length();
            if (0 == task.file.size || length < task.file.size) {
            } else {
                tempFile.delete();
                length = 0;
            }
        }
        return length;
    }

    public RandomAccessFile openTempFile() throws FileNotFoundException {
        return new RandomAccessFile(tempFile, "rw");
    }

    public boolean checkResponse(long contentSize, int status) {
        if (HttpURLConnection.HTTP_OK == status || HttpURLConnection.HTTP_PARTIAL == status) {
            if (contentSize > 0) {
                // a partial response only carries the remainder after the bytes already in the temp file
                if (HttpURLConnection.HTTP_PARTIAL == status) {
                    // For example, 600 bytes in the reply plus 400 already on disk compare as 1000
                    // against the expected size.
                    contentSize = contentSize + tempFile.length();
                } else if (HttpURLConnection.HTTP_OK == status){

                } else {
                    contentSize = 0L;
                }

                // A mismatch fails only when both sizes are known.
                if (contentSize != 0 && task.file.size != 0 && contentSize != task.file.size) {
                    return false;
                }

                // An unknown expected size takes the server's size, which the later size checks
                // then use.
                if (0 == task.file.size) {
                    task.file.size = contentSize;
                }
            }
            return true;
        }
        return false;
    }

    // -18: size mismatch, -15: md5 mismatch, -14: temp file verified
    public int getErrorCode() {
        // The size is checked before the md5, so a short file reports -18 without being hashed.
        if (0 != task.file.size && task.file.size != tempFile.length()) {
            return -18;
        } else if (!Md5Utils2.checkFileMd5(task.file.md5, tempFile.getAbsolutePath())) {
            return -15;
        }
        return -14;
    }
}
