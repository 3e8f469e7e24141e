/*
 * Asks the task manager's data source to change tasks from the old status to the new status, then
 * calls scheduleDownload so the next round runs after the update.
 */
package com.taobao.downloader.manager;

class UpdateStatusRunnable implements Runnable {

    final TaskManager taskManager;
    final int oldStatus;
    final int newStatus;

    UpdateStatusRunnable(TaskManager taskManager, int oldStatus, int newStatus) {
        this.taskManager = taskManager;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    @Override
    public void run() {
        taskManager.dataSource.updateStatus(oldStatus, newStatus);
        taskManager.scheduleDownload();
    }

}
