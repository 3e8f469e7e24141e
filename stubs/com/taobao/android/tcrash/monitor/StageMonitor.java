/* Stand-in for the crash SDK's stage monitor: the stages a crash or ANR passed, kept in memory and
 * logged (no crash server here). */
package com.taobao.android.tcrash.monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StageMonitor {

    private static final StageMonitor INSTANCE = new StageMonitor();
    private final List<String> stages = new ArrayList<>();

    public static StageMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void commit(String stage, String biz, String type) {
        stages.add(stage);
        Log.i("StageMonitor", biz + "/" + type + ": " + stage);
    }

    public synchronized List<String> getStages() {
        return new ArrayList<>(stages);
    }
}
