/*
 * Flutter host activity that, on its first creation in the process, reports a statistics click
 * with the time elapsed since cold start, then hands creation to the container superclass.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.alibaba.aliflutter.container.ALiFlutterActivity;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTime;
import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;

public class CNFlutterActivity extends ALiFlutterActivity {
    /**
     * Static, so the report is sent once per process rather than once per activity instance; it
     * resets only when the process restarts.
     */
    private static boolean sUTUploaded;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MilavanLog.i("flutter_create", "CNFlutterActivity  onCreate");
        if (!sUTUploaded) {
            HashMap<String, String> map = new HashMap<>();
            map.put("module", "flutter");
            map.put("bootIntervalTime", String.valueOf(SystemClock.elapsedRealtime() - BootTime
                .coldStartElapsed));
            MilavanStatistics.ctrlClick("Milavan-SoLoader", map);
            sUTUploaded = true;
        }
        super.onCreate(savedInstanceState);
    }
}
