/*
 * Checks that the network is available and that at least maxSize bytes of space are free.
 * Otherwise it fails the task with -12 or -11 and puts a localized message in taskId.
 */
package com.taobao.update.common.processor;

import com.taobao.update.R;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.UpdateUtils;

/**
 * 环境检查
 */
public class EnvCheckProcessor implements Processor {
    /**
     * The default is 200 MB, or 209715200 bytes; the int constructor replaces it.
     */
    private int maxSize = 200 * 1024 * 1024;

    public EnvCheckProcessor(){}
    public EnvCheckProcessor(int size){
        this.maxSize = size;
    }

    @Override
    public void execute(TaskInfo taskInfo) {
        //当前网络状态判断
        if (!UpdateUtils.isNetworkAvailable(taskInfo.context)) {
            taskInfo.success = false;
            taskInfo.errorCode = -12;
            taskInfo.taskId = UpdateRuntime.getString(R.string.update_no_network);
        } else if (!UpdateUtils.hasEnoughSpace(taskInfo.context,maxSize)) {
            taskInfo.success = false;
            taskInfo.errorCode = -11;
            taskInfo.taskId = UpdateRuntime.getString(R.string.update_no_storage_space);
        }
    }
}
