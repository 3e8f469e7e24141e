package com.taobao.update.apk.processor;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;

/**
 * A check started in background reminds the user only remindCount times a day per version;
 * one the user started, or an update that must be installed, always goes on.
 */
public class NotifyCheckProcessor implements Processor {

    @Override
    public void execute(UpdateContext c) {
        ApkUpdateContext context = (ApkUpdateContext) c;
        if (!context.inBackground || context.shouldKillApp()) {
            return;
        }
        MainUpdateData data = context.updateData;
        int count = RemindProcessor.NotificationRecord.getRemindCount(data.version);
        if (data.remindCount > 0 && count < data.remindCount) {
            RemindProcessor.NotificationRecord.saveRemindCount(data.version, data.remindCount);
        } else {
            context.success = false;
            context.errorCode = -52;
        }
    }
}
