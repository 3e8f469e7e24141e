/*
 * Kills the child processes and then the current process one second after execute, but only when
 * the context is in safe mode; otherwise nothing is scheduled.
 */
package com.taobao.update.apk.processor;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.utils.TaoUtils;

/**
 * 杀进程
 *
 */
public class ProcessRestarter implements Processor {

    @Override
    public void execute(UpdateContext c) {
        ApkUpdateContext context = (ApkUpdateContext) c;
        killProcessDelayed(context);

    }

    public void killProcessDelayed(final ApkUpdateContext context) {
        if (context.isSafeMode()) {
            // The 1000 ms post to the main looper lets the caller return first, and children go
            // first because killing this process ends the runnable.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaoUtils.killChildProcesses(context.context);
                    int pid = Process.myPid();
                    Log.d("Updater", "atlas killprocess:" + pid);
                    Process.killProcess(pid);
                }
            }, 1000);
        }

    }

}
