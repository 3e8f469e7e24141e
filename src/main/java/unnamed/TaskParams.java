/*
 * Groups one task's id, download parameters, listener, file list and status; toString shows only
 * the parameters, the id and the status.
 */
package unnamed;

import java.util.List;

public class TaskParams {
    public int taskId; // unique ID of the task
    public DownloadParams downloadParams;
    public DownloadCallback2 listener;
    public List<FileItem> files;
    public int status;

    @Override
    public String toString() {
        return "TaskParams{" +
                "downloadParams=" + downloadParams +
                ", taskId=" + taskId +
                ", status=" + status +
                '}';
    }
}
