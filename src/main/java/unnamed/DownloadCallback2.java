package unnamed;

/**
 * Listener for download progress and downloaded chunks of a task.
 */
public interface DownloadCallback2 extends ProgressListener{
}
