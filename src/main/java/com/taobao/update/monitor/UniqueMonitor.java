/*
 * Queues update-stage results per module in memory and, on flush, reports each stage's success and
 * each stage's failure at most once per day and app version. addAlarm builds an UpdateAlarmData,
 * and enqueueAlarm appends it to the module's list in alarmCache. flushAlarms merges that list
 * with a bitmask record kept in default SharedPreferences, reports only first-seen outcomes
 * through UpdateStatMonitor, drops the list and saves the record.
 */
package com.taobao.update.monitor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.UpdateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniqueMonitor {
    /**
     * A module's list exists from its first enqueue until flushAlarms removes it. The three public
     * methods synchronize on the class.
     */
    public static Map<String, List<UpdateAlarmData>> alarmCache = new HashMap<>();

    public static synchronized void addAlarm(String moduleName, boolean isSuccess,
                                             String stage, String errorCode,
                                             String errorMsg, String toVersion, String url,
                                             long diskSize, long delta) {
        UpdateAlarmData data = new UpdateAlarmData();
        data.success = isSuccess;
        data.stage = stage;
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        data.toVersion = toVersion;
        data.url = url;
        data.elapsedTime = delta;
        // The size is stored already formatted by UpdateUtils.formatSize rather than as a byte
        // count.
        data.diskSize = UpdateUtils.formatSize(diskSize);
        enqueueAlarm(moduleName,data);
    }

    public static synchronized void enqueueAlarm(String moduleName,UpdateAlarmData data){
        if(!alarmCache.containsKey(moduleName)){
            alarmCache.put(moduleName, new ArrayList<UpdateAlarmData>());
        }
        alarmCache.get(moduleName).add(data);
    }

    public static synchronized void flushAlarms(String moduleName){
        List<UpdateAlarmData> data = alarmCache.get(moduleName);
        // With nothing queued, the stored record is neither loaded nor saved.
        if(data == null || data.isEmpty()){
            return;
        }

        AlarmData alarmData = loadAlarmData();
        for(UpdateAlarmData status:data){
            Map<String,Integer> moduleData = alarmData.statusCounts.get(moduleName);
            if(moduleData == null){
                moduleData = new HashMap<>();
                alarmData.statusCounts.put(moduleName,moduleData);
            }

            // bit 1: a success was already reported for this stage, bit 2: a failure was
            Integer status_cont = moduleData.get(status.stage);
            if(status_cont == null){
                status_cont = 0;
            }

            // fail is set when this outcome is new for the stage, for a success or a failure
            // alike. Example: a stored 1 followed by a failure gives 1 & 2 = 0, so the failure is
            // reported and 3 is stored; a later failure sees 3 & 2 = 2 and is skipped.
            boolean fail = false;
            if(status.success){
                if((status_cont & 0x0001) != 1){
                    fail = true;
                    status_cont = status_cont | 0x0001;
                }
            }else{
                if((status_cont & 0x0002) != 2){
                    fail = true;
                    status_cont = status_cont | 0x0002;
                }
            }

            if(fail){
                UpdateStatMonitor.reportStat(moduleName, status);
                moduleData.put(status.stage, status_cont);
            }
        }

        // Entries skipped as already reported are dropped along with the rest.
        alarmCache.remove(moduleName);
        saveAlarmData(alarmData);
    }

    private static AlarmData loadAlarmData(){
        String content = PreferenceManager.getDefaultSharedPreferences(UpdateRuntime.getContext()).getString("update_unique_monit", "");
        // The day key is a four-digit month-and-day string, so the once-per-stage limit resets
        // each day and each time the version name changes.
        String currentDate = new SimpleDateFormat("MMdd").format(new Date());
        AlarmData alarmData = null;
        if (!TextUtils.isEmpty(content)) {
            // Any exception while parsing or comparing, including one raised by a null parse
            // result, discards the stored record.
            try {
                alarmData = JSON.parseObject(content, AlarmData.class);
                // stored records only count for the same day and the same app version
                if(!(currentDate.equals(alarmData.date) && UpdateUtils.getVersionName().equals(alarmData.version)))
                    alarmData = null;
            } catch (Throwable e) {}
        }

        if (alarmData == null){
            alarmData = new AlarmData();
            alarmData.date = currentDate;
            alarmData.version = UpdateUtils.getVersionName();
        }

        // A parsed record may lack statusCounts, so the map is created here before flushAlarms
        // reads it.
        if(alarmData.statusCounts == null){
            alarmData.statusCounts = new HashMap<>();
        }
        return alarmData;
    }

    private static void saveAlarmData(AlarmData alarmData){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UpdateRuntime.getContext()).edit();
        editor.putString("update_unique_monit", JSON.toJSONString(alarmData));
        editor.apply();
    }

    public static class AlarmData implements Serializable{
        public String date;
        public String version;
        public Map<String,Map<String,Integer>> statusCounts;
    }
}
