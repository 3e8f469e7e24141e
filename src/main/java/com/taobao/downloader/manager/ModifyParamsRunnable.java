/*
 * Passes a status and a ModifyParam to the task manager's data source, then calls scheduleDownload
 * so the next ranking runs after the change.
 */
package com.taobao.downloader.manager;

import com.taobao.downloader.request.ModifyParam;

class ModifyParamsRunnable implements Runnable {

    final TaskManager taskManager;
    final int status;
    final ModifyParam param;

    ModifyParamsRunnable(TaskManager taskManager, int status, ModifyParam param) {
        this.taskManager = taskManager;
        this.status = status;
        this.param = param;
    }

    @Override
    public void run() {
        taskManager.dataSource.modifyParams(status, param);
        taskManager.scheduleDownload();
    }

}
