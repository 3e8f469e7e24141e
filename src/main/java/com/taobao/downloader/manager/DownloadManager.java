/*
 * Runs downloads in response to Action objects delivered through the Observer callback. A start
 * action gets a new downloader, stored in a synchronized map keyed by the action, and the download
 * is posted through Utils.post; stop and cancel actions look up that map, pause or cancel the
 * downloader and drop the entry. Progress and results flow back to the start action through
 * DownloadListener, which also removes the map entry once its download ends.
 */
package com.taobao.downloader.manager;

import com.taobao.downloader.download.HUCDownloader;
import com.taobao.downloader.download.IDownloader;
import com.taobao.downloader.download.IListener;
import com.taobao.downloader.download.impl.DMDownloader;
import com.taobao.downloader.manager.task.Action;
import com.taobao.downloader.manager.task.SingleTask;
import com.taobao.downloader.util.Log;
import com.taobao.downloader.util.Utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class DownloadManager implements Observer {

    /**
     * Shared with every DownloadListener; an entry exists from start until stop, cancel or the
     * download's own result removes it.
     */
    Map<Action, IDownloader> downloaders = Collections.synchronizedMap(new HashMap<Action, IDownloader>());

    @Override
    public void update(Observable observable, Object data) {
        Log.debug("DownloadManager", "on update " + data);
        if (data instanceof Action.StartAction) {
            Action.StartAction action = (Action.StartAction) data;
            startDownload(action);
        } else if (data instanceof Action.StopAction) {
            Action.StopAction action = (Action.StopAction) data;
            stopDownload(action);
        } else if (data instanceof Action.CancelAction) {
            Action.CancelAction action = (Action.CancelAction) data;
            cancelDownload(action);
        }
    }

    private void startDownload(final Action.StartAction action) {
        Log.debug("DownloadManager", "start downloading " + action.task.item.taskId);
        IDownloader downloader;
        // downloadStrategy 1 selects DMDownloader; any other value, including 0, selects
        // HUCDownloader.
        if (1 == action.task.param.downloadStrategy) {
            downloader = new DMDownloader();
        } else {
            downloader = new HUCDownloader();
        }
        // Registered before the job is posted, so a stop or cancel arriving before the job runs
        // can already find the downloader.
        downloaders.put(action, downloader);
        final IDownloader finalDownloader = downloader;
        Utils.post(new Runnable() {
            @Override
            public void run() {
                SingleTask task = action.task;
                // A task that already succeeded keeps its error fields; otherwise leftovers from
                // an earlier attempt are cleared.
                if (!task.success) {
                    task.errorCode = 0;
                    task.errorMsg = null;
                }
                File file = new File(task.storeDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                finalDownloader.download(task, new DownloadListener(action, downloaders, finalDownloader));
                // Reads the task's error fields as they stand when download returns.
                Utils.reportStat("url", task.item.taskId, String.valueOf(task.errorCode), task.errorMsg);
            }
        }, false);
    }

    private void stopDownload(final Action.StopAction action) {
        Log.debug("DownloadManager", "stop downloading " + action.task.item.taskId);
        // Matches only if this action equals the stored start action under Action's equals; with
        // no match nothing happens.
        IDownloader downloader = downloaders.get(action);
        if (downloader != null) {
            downloader.pause();
            downloaders.remove(action);
        }
    }

    private void cancelDownload(final Action.CancelAction action) {
        Log.debug("DownloadManager", "cancel downloading " + action.task.item.taskId);
        IDownloader downloader = downloaders.get(action);
        if (downloader != null) {
            downloader.cancel();
            downloaders.remove(action);
        }
    }

    static class DownloadListener implements IListener {

        private Action.StartAction action;
        private Map<Action, IDownloader> downloaders;
        private IDownloader downloader;

        public DownloadListener(Action.StartAction action, Map<Action, IDownloader> downloaders, IDownloader downloader) {
            this.action = action;
            this.downloaders = downloaders;
            this.downloader = downloader;
        }

        @Override
        public void onProgress(long length) {
            action.onStartTime(length);
        }

        @Override
        public void onResult(SingleTask result) {
            Log.debug("DownloadManager", "on result " + result);
            action.onStartTask(result);
            // A later start of the same task may have put its own downloader under an equal key.
            synchronized (downloaders) {
                // Compared by identity, so a listener only removes the entry its own downloader
                // created; synchronizing on the synchronized map makes the get and the remove one
                // atomic step.
                if (downloaders.get(action) == downloader) {
                    downloaders.remove(action);
                }
            }
        }
    }
}
