package com.taobao.update.apk.processor;

import android.content.Intent;
import android.net.Uri;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.framework.UpdateRuntime;

import java.io.File;

/**
 * Hands the downloaded apk to the system installer.
 */
public class ApkInstallProcessor implements Processor {

    @Override
    public void execute(UpdateContext c) {
        ApkUpdateContext context = (ApkUpdateContext) c;
        File apk = context.apkPath == null ? null : new File(context.apkPath);
        if (apk == null || !apk.exists()) {
            context.success = false;
            context.errorCode = -61;
            return;
        }
        try {
            UpdateRuntime.installing = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.appContext.startActivity(intent);
            UpdateRuntime.updated = true;
        } catch (Throwable e) {
            UpdateRuntime.logError("install apk failed", e);
            context.success = false;
            context.errorCode = -62;
        } finally {
            UpdateRuntime.installing = false;
        }
    }
}
