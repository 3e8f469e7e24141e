package com.taobao.update.apk.processor;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.main.R;
import com.taobao.update.utils.UpdateUtils;

/**
 * Before an apk update: a network to download on and room for the new apk.
 */
public class EnvCheckProcessor implements Processor {

    @Override
    public void execute(UpdateContext c) {
        ApkUpdateContext context = (ApkUpdateContext) c;
        if (!UpdateUtils.isNetworkAvailable(context.appContext)) {
            context.success = false;
            context.errorCode = -21;
            context.errorMsg = UpdateUtils.getString(R.string.update_no_network);
            return;
        }
        long size = context.updateData == null ? 0 : context.updateData.size;
        if (!UpdateUtils.hasEnoughSpace(context.appContext, size)) {
            context.success = false;
            context.errorCode = -22;
            context.errorMsg = UpdateUtils.getString(R.string.update_no_storage_space);
        }
    }
}
