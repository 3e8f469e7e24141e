package com.taobao.update.apk.processor;

import android.text.TextUtils;

import com.taobao.update.adapter.UserAction;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.UpdateUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Tells the user of the new apk and waits for the answer: a forced update has no cancel, a
 * declined one ends the flow.
 */
public class NotifyNewApkUpdateProcessor implements Processor {

    @Override
    public void execute(UpdateContext c) {
        final ApkUpdateContext context = (ApkUpdateContext) c;
        final MainUpdateData data = context.updateData;
        final boolean forced = context.shouldKillApp();
        context.forced = forced;
        final CountDownLatch latch = new CountDownLatch(1);
        String msg = TextUtils.isEmpty(data.info) ? data.version : data.info;
        if (data.size > 0) {
            msg = msg + " (" + UpdateUtils.formatSize(data.size) + ")";
        }
        UpdateRuntime.alert(msg, new UserAction() {
            @Override
            public void onConfirm() {
                latch.countDown();
            }

            @Override
            public void onCancel() {
                context.success = false;
                context.errorCode = -51;
                latch.countDown();
            }

            @Override
            public String getConfirmText() {
                return "立即更新";
            }

            @Override
            public String getCancelText() {
                return forced ? null : "暂不更新";
            }

            @Override
            public String getTitle() {
                return "新版本 " + data.version;
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            context.success = false;
            context.errorCode = -51;
        }
    }
}
