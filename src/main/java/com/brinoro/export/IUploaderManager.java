package com.brinoro.export;

import android.os.Handler;

/**
 * Runs uploads in the background and tells each task's listener how it goes, on handler's thread
 * (the main thread when handler is null).
 */
public interface IUploaderManager {
    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);

    boolean cancelAsync(IUploaderTask task);
}
