package com.brinoro.export;

import android.os.Handler;
import android.os.Looper;

import java.util.IdentityHashMap;
import java.util.Map;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * The uploader: getInstance() gives the manager. Each task goes to the gateway's file upload
 * under its business type, and the gateway's answer (the file's URL, or the error) is handed back
 * to the task's listener.
 */
public class UploaderManager implements IUploaderManager {

    private static final UploaderManager INSTANCE = new UploaderManager();

    private final Map<IUploaderTask, UploadFileInfo> running = new IdentityHashMap<IUploaderTask, UploadFileInfo>();

    public static IUploaderManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
        if (task == null || listener == null) {
            return false;
        }
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        final UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(task.getFilePath());
        info.setBizCode(task.getBizType());
        synchronized (running) {
            running.put(task, info);
        }
        FileUploadMgr.getInstance().addTask(info, new FileUploadBaseListener() {
            @Override
            public void onStart() {
                post(target, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(task);
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                post(target, new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(task, progress);
                    }
                });
            }

            @Override
            public void onFinish(UploadFileInfo fileInfo, final String url) {
                finished(task);
                post(target, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(task, new ITaskResult() {
                            @Override
                            public String getFileUrl() {
                                return url;
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMsg, String data) {
                finished(task);
                post(target, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(task, new UploadError(errorCode, errorCode, errorMsg));
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean cancelAsync(IUploaderTask task) {
        UploadFileInfo info = finished(task);
        if (info == null) {
            return false;
        }
        FileUploadMgr.getInstance().removeTask(info);
        return true;
    }

    private UploadFileInfo finished(IUploaderTask task) {
        synchronized (running) {
            return running.remove(task);
        }
    }

    private static void post(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
