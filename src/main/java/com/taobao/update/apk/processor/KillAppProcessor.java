package com.taobao.update.apk.processor;

import android.os.Process;

import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.utils.UpdateUtils;

/**
 * A forced update ends the app once the installer has the apk.
 */
public class KillAppProcessor implements Processor {

    @Override
    public void execute(UpdateContext context) {
        UpdateUtils.beforeKillProcess(context.appContext);
        Process.killProcess(Process.myPid());
    }
}
