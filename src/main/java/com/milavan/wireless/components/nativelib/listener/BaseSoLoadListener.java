/*
 * Default SoLoadListener that logs each module's download result and reports it as a statistics
 * event under the Milavan-SoLoader key, after removing itself from the manager's listeners for
 * that module.
 */
package com.milavan.wireless.components.nativelib.listener;

import android.os.SystemClock;

import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.util.HashMap;

public class BaseSoLoadListener implements SoLoaderManager.SoLoadListener {
    /**
     * Captured when the listener is built, so castTime is the elapsed realtime from construction
     * to success, not from the download start.
     */
    private final long startTime = SystemClock.elapsedRealtime();
    @Override
    public void onDownloadError(String soName, int errCode) {
        LogUtil.e("SoLoader", "So Module: " + soName + "--download--error：" + errCode);
        // Both callbacks detach this listener from the module before reporting.
        SoLoaderManager.getInstance().unregisterListener(soName, this);
        //统计自己需要的业务逻辑
        HashMap<String,String> param = new HashMap<>();
        param.put("module",soName);
        // state is "0" in both callbacks; the download flag, plus errorCode or castTime, tells
        // failure and success apart.
        param.put("state","0");
        param.put("download","false");
        param.put("errorCode",String.valueOf(errCode));
        MilavanStatistics.ctrlClick("Milavan-SoLoader",param);
    }

    @Override
    public void onSuccess(String soName) {
        LogUtil.w("SoLoader", "So Module: " + soName + "--download--success");
        SoLoaderManager.getInstance().unregisterListener(soName, this);
        //统计自己需要的业务逻辑
        HashMap<String,String> param = new HashMap<>();
        param.put("module",soName);
        param.put("state","0");
        param.put("download","true");
        param.put("castTime",String.valueOf(SystemClock.elapsedRealtime() - startTime));
        MilavanStatistics.ctrlClick("Milavan-SoLoader",param);
    }
}
