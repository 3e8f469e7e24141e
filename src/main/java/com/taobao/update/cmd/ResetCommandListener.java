/*
 * Watches update results for a reset command and, once one is seen, kills the app's child
 * processes and its own process when the app next goes to the background or exits. Construction
 * registers it as the "cmd" listener, and the first onUpdate unregisters it, so only one result is
 * inspected.
 */
package com.taobao.update.cmd;

import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.AppContextHolder;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.framework.UpdateLifeCycle;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.TaoUtils;

public class ResetCommandListener extends UpdateLifeCycle implements UpdateListener {


    private boolean resetPending = false;

    {
        AppContextHolder.getInstance().registerListener("cmd", this);
    }

    @Override
    public boolean interceptUpdate(JSONObject requestData, boolean runInMain, String cacheDir) {
        return false;
    }

    @Override
    public void onUpdate(boolean success, JSONObject result, String cacheDir) {
        AppContextHolder.getInstance().unregisterListener("cmd");
        try {
            // A null result, a missing "cmds" array or a non-object element throws and is only
            // logged, leaving resetPending false.
            for (Object object : result.getJSONArray("cmds")) {
                // Matches an entry that has "reset" as any of its values, under any key.
                if (((JSONObject) object).containsValue("reset")) {
                    resetPending = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void patchProcessListener(PatchListener processListener) {

    }

    @Override
    public void onBackground() {
        killIfResetPending();
    }

    private void killIfResetPending() {
        if (resetPending) {
            resetPending = false;
            TaoUtils.killChildProcesses(UpdateRuntime.getContext());
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onExit() {
        killIfResetPending();
    }


}
