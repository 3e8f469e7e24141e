/*
 * Turns a task's per-file download events into an overall percentage for a DownloadListener. For
 * each finished chunk, downloadedSize gains the size of that chunk's file. onProgress adds the
 * in-flight byte count to downloadedSize and divides by the summed file sizes. Finished chunks are
 * also handed to a StatusReporter, which is then posted through TaskNotifier.
 */
package unnamed;
import com.taobao.update.framework.TaskInfo;

/**
 * Tracks the overall download progress of the files of a task.
 */
public class TaskProgressTracker implements DownloadCallback2 {

    private TaskInfo taskInfo;
    private DownloadListener callback;
    private String bizId;
    private long downloadedSize;
    private StatusReporter reporter;
    private long totalSize;

    public TaskProgressTracker(TaskInfo taskInfo, DownloadListener listener) {
        this.taskInfo = taskInfo;
        this.callback = listener;
        this.bizId = taskInfo.downloadParams.bizId;
        this.reporter = new StatusReporter(bizId, taskInfo, callback);
    }

    @Override
    public void onProgress(long value) {
        computeTotalSize();

        if (0 != totalSize && callback != null) {
            // With files of 300 and 700 bytes, 300 already counted and a value of 350, this gives
            // 650 * 100 / 1000 = 65; results above 100 are clamped.
            int progress = (int) ((downloadedSize + value) * 100 / totalSize);
            progress = progress <= 100 ? progress : 100;
            callback.onDownloadProgress(progress);
        }
    }

    // total size is known only once every file reports a positive size
    private long computeTotalSize() {
        // Until every file reports a positive size the total stays 0, which suppresses progress
        // callbacks, and the sum is tried again on the next call. Once the sum is set, it is
        // cached.
        if (0 == totalSize) {
            long size = 0;
            for (FileItem item : taskInfo.files) {
                if (item.size > 0) {
                    size += item.size;
                } else {
                    return 0;
                }
            }
            totalSize = size;

            return totalSize;
        }
        return totalSize;
    }

    @Override
    public void onChunkDownloaded(ChunkInfo chunk) {
        // Adds the full size of the chunk's file, and does so even when there is no callback.
        downloadedSize += chunk.fileItem.size;
        if (callback != null) {
            reporter.addChunk(chunk);
            TaskNotifier.post(reporter, true);
        }
    }

}
