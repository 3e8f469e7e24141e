/*
 * Installs the downloaded archives one by one through BundleInstallManager, looking up each
 * archive path in task.extras by the item's url. On the first status other than 40, it stops and
 * marks the task failed with that status as its error code. An empty item list leaves the task
 * unchanged.
 */
package com.taobao.update.lightapk.processor;

import android.content.Context;

import com.taobao.downloader.request.Item;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.lightapk.manager.BundleInstallManager;

import java.util.List;

/**
 * 下载完成后，进行 bundle 的 安装操作
 *
 */
public class BundleInstallProcessor implements Processor<BundleInstallTask> {

    public void execute(BundleInstallTask task) {

        int status = installItems(task, task.downloadItems, task.context);

        //status not success
        if (40 != status) {
            task.success = false;
            task.errorCode = status;
        }
    }

    private int installItems(TaskInfo task, List<Item> itemRequests, Context context) {
        //40：成功
        int status = 40;
        for (Item item : itemRequests) {
            status = BundleInstallManager.installBundleArchive(task.extras.get(item.url), context);
            if (40 != status) {
                return status;
            }
        }
        return status;
    }
}
