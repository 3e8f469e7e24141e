/*
 * Limits how often a background update check may notify the user, using a stored count per update
 * key. When the limit is reached, the task fails with -52.
 */
package com.taobao.update.apk.processor;

import com.taobao.update.common.business.UpdateListResponse;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.utils.NotificationRecordStorage;

/**
 * 通知限制处理
 */
public class NotifyTimesCheckProcessor implements Processor {
    @Override
    public void execute(TaskInfo taskInfo) {
        // Only background requests are limited, and retry counts 2, 3 and 4 skip the check
        // entirely.
        if (taskInfo.backgroundRequest &&
                3 != taskInfo.retryCount &&
                2 != taskInfo.retryCount &&
                4 != taskInfo.retryCount) {

            UpdateListResponse updateistResponse = taskInfo.getComponent(UpdateListResponse.class);

            int current = NotificationRecordStorage.getCount(updateistResponse.updateKey);

            if ((updateistResponse.notifyLimit > 0
                    && current < updateistResponse.notifyLimit)
                    || updateistResponse.isForceUpdate()) {
                // The stored count is notifyLimit itself, so with a limit of 1 and a count of 0
                // the next check sees 1 and fails unless the update is forced.
                NotificationRecordStorage.saveCount(updateistResponse.updateKey, updateistResponse.notifyLimit);
            } else {
                taskInfo.success = false;
                taskInfo.errorCode = -52;
            }
        }
    }
}
