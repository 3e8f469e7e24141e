/*
 * Gates an APK update before download: unless an APK path is already set, it fails the context for
 * no network (-22), a limited network (-23) or too little storage (-21), checked in that order and
 * stopping at the first failure. Passing leaves the context untouched, so success is never set to
 * true here.
 */
package com.taobao.update.apk.processor;

import android.text.TextUtils;

import com.milavan.wireless.R;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.utils.TaoUtils;

public class PreUpdateChecker implements Processor {

    /**
     * Fallback space in MB, used only when the update size is 0; being public and static, a change
     * affects every later check.
     */
    public static int defaultSpaceMb = 100;

    @Override
    public void execute(UpdateContext c) {
        ApkUpdateContext context = (ApkUpdateContext) c;
        check(context);
    }

    public void check(ApkUpdateContext context) {
        if (!TextUtils.isEmpty(context.apkPath)) {
            return;
        }
        int netType = TaoUtils.getNetworkType();
        long neededBytes = 0;
        if (netType == 0) {
            context.success = false;
            context.errorCode = -22;
            context.errorMsg = TaoUtils.getString(R.string.notice_update_err_nonetwork);
            return;
        }
        if (context.isNetworkLimited()) {
            context.success = false;
            context.errorCode = -23;
            context.errorMsg = "不满足网络条件";
            return;
        }
        String path = TaoUtils.getStorePath(context.context);
        MainUpdateData mainUpdateData = context.mainUpdate;
        // 未给出包大小时按默认空间(MB)检查
        neededBytes = mainUpdateData.size == 0 ? defaultSpaceMb * 1024 * 1024 : mainUpdateData.size;
        if (!TaoUtils.hasEnoughSpace(path, neededBytes)) {
            context.success = false;
            context.errorCode = -21;
            context.errorMsg = TaoUtils.getString(R.string.update_no_sdcard_space);
        }
    }
}
