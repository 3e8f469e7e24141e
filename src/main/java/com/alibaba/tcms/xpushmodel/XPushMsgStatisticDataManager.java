/*
 * Keeps per-appKey daily push-delivery statistics, persists them through a content provider and
 * reports them to AppMonitorWrapper counters and alarms. At startup, init reads saved power, boot
 * and heartbeat times from SharedPreferences on a single-thread executor. It then reloads unsent
 * rows, flushes finished days, and starts a per-minute heartbeat. Message callbacks run on a
 * private HandlerThread, while network and connection change calls run on the caller's thread. All
 * of these paths lock xpushMsgStatisticMap, so map entries and their duration lists are only
 * changed under that monitor. Each message is put in one bucket (device off, network off, tcms
 * dead, connected or not connected) and reported with status bits per timeout.
 */
package com.alibaba.tcms.xpushmodel;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.alibaba.tcms.database.DataBaseUtils;
import com.alibaba.tcms.database.TcmsDataContract;
import com.alibaba.tcms.database.TcmsProvider;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.TcmsTimeUtils;
import com.alibaba.wxlib.log.BaseLog;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.alibaba.wxlib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XPushMsgStatisticDataManager {
    /**
     * One live statistics record per appKey; it is replaced when a record's day is over, and it is
     * also the lock used by every method that reads or changes records.
     */
    private final ConcurrentHashMap<String,XPushMsgStatisticData> xpushMsgStatisticMap;

    private static final String TAG = "XPushMsgStatisticDataMa";

    /**
     * Server time in seconds taken as the process's boot reference; messages whose time is earlier
     * are counted as sent while the device was off.
     */
    private long tcmsFirstBootTime;
    /**
     * Alive interval of the current process: the on time is this start's server time and the off
     * time is the last heartbeat saved by the previous process. It stays null until init runs, and
     * the dead check treats null as tcms not alive.
     */
    private TcmsAliveStatusOnOff tcmsAliveStatusOnOff;
    /**
     * Server time in milliseconds of the last arrival-rate alarm; it starts at 0, so the first
     * check after start passes the interval test.
     */
    private long lastAlarmTime;

    //消息到达超时阈值（秒）
    private final int TIMEOUT_0 = 10;
    /**
     * The four thresholds are in seconds and compared against nowTime minus msgTime; TIMEOUT_1 (60
     * s) also decides the in-time counters used by the arrival percentage.
     */
    private final int TIMEOUT_1 = 60;
    private final int TIMEOUT_3 = 180;
    private final int TIMEOUT_10 = 600;

    /**
     * Three hours in milliseconds (10,800,000), compared against server time in milliseconds.
     */
    private final int ALARM_TIME_INTERVAL = 3 * 3600 * 1000;

    /**
     * A single worker thread, so init's preference and database work runs in order and off the
     * calling thread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);

    private final String MONITOR_MODULE = "XPush";
    private final String MONITOR_POINT_NATIVE_0 = "NativeArrivalRate0";
    private final String MONITOR_POINT_NATIVE_1 = "NativeArrivalRate";
    private final String MONITOR_POINT_NATIVE_3 = "NativeArrivalRate3";
    private final String MONITOR_POINT_NATIVE_10 = "NativeArrivalRate10";
    private final String MONITOR_POINT_APP_0 = "AppArrivalRate0";
    private final String MONITOR_POINT_APP_1 = "AppArrivalRate";
    private final String MONITOR_POINT_APP_3 = "AppArrivalRate3";
    private final String MONITOR_POINT_APP_10 = "AppArrivalRate10";

    /**
     * Message callbacks are posted here, so they run one at a time in posting order on
     * handlerThread.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * The worker thread starts when the singleton is built, so the handler is ready before any
     * message callback posts to it.
     */
    private XPushMsgStatisticDataManager(){
        xpushMsgStatisticMap = new ConcurrentHashMap<>();
        handlerThread = new HandlerThread("XPushMsgStatistic");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, that is on the
     * first getInstance call.
     */
    static class XPushMsgDataManagerHolder{
        public static XPushMsgStatisticDataManager Instance = new XPushMsgStatisticDataManager();
    }

    public static XPushMsgStatisticDataManager getInstance(){
        return XPushMsgDataManagerHolder.Instance;
    }

    /**
     * The ProcessStart counter is committed even when the provider is not ready; without the
     * provider no statistics state is set up.
     */
    public void init(){
        AppMonitorWrapper.counterCommit("Tcms", "ProcessStart", 1.0);
        if(!TcmsProvider.tcmsProviderInited){
            return;
        }

        // Created empty on the caller's thread and filled in on the executor, so message callbacks
        // may see its zero times until init's task has run.
        tcmsAliveStatusOnOff = new TcmsAliveStatusOnOff(0, 0);
        final long serverTime = TcmsTimeUtils.getServerTimeInSec();

        // Reads saved times, works out the boot reference, reloads unsent records, replays power
        // events, then saves new markers and starts the heartbeat, in that order.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final SharedPreferences prefs = IMPrefsTools.getPreferences(SysUtil.sApp, "XPushStatistics");
                // A missing key reads as -1 and a consumed one is reset to 0 below, so only values
                // above 0 count as present.
                long tcmsPowerOffTime = prefs.getLong("PowerOffTime", -1);
                long tcmsPowerOnTime = prefs.getLong("PowerOnTime", -1);
                tcmsFirstBootTime = prefs.getLong("TcmsFirstBootTime", -1);
                long tcmsLastElapsedRealtime = prefs.getLong("TcmsElapsedRealtime", -1);
                long tcmsLastDeadTime = prefs.getLong("TcmsDeadTime", -1);

                //无历史数据时，或者重启时
                if (tcmsFirstBootTime < 0) {
                    tcmsFirstBootTime = serverTime;
                } else {
                    // A saved uptime larger than the current one means the device rebooted since
                    // it was saved, so the boot reference moves to now.
                    if (tcmsLastElapsedRealtime > SystemClock.elapsedRealtime()) {
                        tcmsFirstBootTime = serverTime;
                    }
                }

                long elapsedReatime = SystemClock.elapsedRealtime();

                // A power-off with no power-on recorded gets the boot reference as its power-on
                // time.
                if(tcmsPowerOffTime > 0 && tcmsPowerOnTime <= 0){
                    tcmsPowerOnTime = tcmsFirstBootTime;
                }

                // serverTime minus uptime in seconds is the device boot moment on the server
                // clock; if that moment, or the saved power-on, is later than the stored
                // reference, the device booted after it and the reference moves to now.
                if (tcmsPowerOnTime > tcmsFirstBootTime || serverTime - SystemClock.elapsedRealtime() / 1000 > tcmsFirstBootTime) {
                    tcmsFirstBootTime = serverTime;
                }

                // The gap between the last heartbeat of the previous process and this start is the
                // span in which tcms is treated as dead.
                tcmsAliveStatusOnOff.setTcmsAliveStatusOffTime(tcmsLastDeadTime);
                tcmsAliveStatusOnOff.setTcmsAliveStatusOnTime(serverTime);
                Log.d(TAG, "powerOffTime:" + tcmsPowerOffTime + ", powerOnTime:" + tcmsPowerOnTime + ",tcmsFirstBootTime:" + tcmsFirstBootTime);
                Log.d(TAG, "tcmsLastDeadTime:" + tcmsLastDeadTime + ", tcmsAliveTime:" + tcmsAliveStatusOnOff.getTcmsAliveStatusOnTime());

                //获取尚未上报的历史数据
                String columns[] = new String[]{
                        "recordId",
                        "appKey",
                        "xpushVersion",
                        "powerOnOffDuration",
                        "networkOnOffDuration",
                        "tcmsAliveOnOff",
                        "tcmsConnectOnOff",
                        "max(latestTime) as latestTime",
                        "msgTotalCount",
                        "msgToAppCount",
                        "msgTotalCountIncPowerOnOff",
                        "msgToAppCountIncPowerOnOff",
                        "msgToNativeCountNetOff",
                        "msgToAppCountNetOff",
                        "msgInTimeCount",
                        "msgInTimeCountNetOff",
                        "monitorHasSend",
                        "msgIds"
                };
                Cursor c = null;
                try {
                    // Held across the query loop so message callbacks cannot create or replace
                    // records while the map is being rebuilt.
                    synchronized (xpushMsgStatisticMap) {
                    String[] args = {String.valueOf(0)};
                    // Selects rows not yet reported, one per appKey via the group by, with the
                    // latest time taken as max(latestTime) and newest first.
                    c = DataBaseUtils.query(SysUtil.sApp, TcmsDataContract.XPushMsgData.CONTENT_URI, columns, "monitorHasSend=? group by (appKey)", args, "latestTime desc");
                    if (c != null && c.moveToFirst()) {
                        do {
                            XPushMsgStatisticData data = new XPushMsgStatisticData(c);
                            xpushMsgStatisticMap.put(data.getAppKey(), data);
                            // Reports the record only if it belongs to an earlier day and has not
                            // been sent; the record stays in the map either way.
                            sendStatisticsToServer(data);

                            String appKey = data.getAppKey();
                            // A record from an earlier day is replaced by an empty one so today's
                            // counts start from zero, and only the new one gets the alive interval
                            // below.
                            if (!data.isInCurDay()) {
                                data = new XPushMsgStatisticData();
                                data.setAppKey(appKey);
                                xpushMsgStatisticMap.put(appKey, data);
                            }
                            //保存进程启动时间
                            data.getTcmsAliveDurationList().addItem(tcmsAliveStatusOnOff);
                        } while (c.moveToNext());
                    }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }

                }

                SharedPreferences.Editor ed = prefs.edit();
                // Replays the saved power events into every record loaded above; the off time is
                // applied before the on time.
                if (tcmsPowerOffTime > 0) {
                    updatePowerOnOffTime(tcmsPowerOffTime, false);
                }
                if (tcmsPowerOnTime > 0) {
                    updatePowerOnOffTime(tcmsPowerOnTime, true);
                }
                // Markers are reset to 0 so the same power events are not replayed on the next
                // start.
                ed.putLong("PowerOffTime", 0);
                ed.putLong("PowerOnTime", 0);
                ed.putLong("TcmsFirstBootTime", tcmsFirstBootTime);
                ed.putLong("TcmsElapsedRealtime", elapsedReatime);
                ed.apply();
                // Started last, so TcmsDeadTime is overwritten only after this start has read the
                // previous process's value.
                updateTcmsDeadTime();

            }
        });
    }

    /**
     * Reports only records whose latest time is before today's midnight and whose sent flag is 0,
     * so each finished day is reported at most once.
     */
    private void sendStatisticsToServer(XPushMsgStatisticData data){
        if(data != null && data.getLatestTime() < TimeUtils.getCurDay0ClockInSec()
                && data.getMonitorDataHasSend() == 0){
            // The flag is set in memory and in the row matched by appKey and latestTime before the
            // counters are committed.
            data.setMonitorDataHasSend(1);
            ContentValues cv = data.getContentValues();
            cv.put("monitorHasSend",1);
            String args[] = new String[]{
                    data.getAppKey(),
                    String.valueOf(data.getLatestTime())
            };
            DataBaseUtils.update(SysUtil.sApp,TcmsDataContract.XPushMsgData.CONTENT_URI,cv,"appKey=? and latestTime=?",args);
            // Minutes of the finished day when the process was alive and when it was connected,
            // each worked out from its duration list.
            int TcmsAliveMinutes = countTcmsAliveTime(data);
            int TcmsConnectMinutes = countTcmsConnectTime(data);

            AppMonitorWrapper.counterCommit("XPush", "TcmsAliveTime", TcmsAliveMinutes);
            AppMonitorWrapper.counterCommit("Tcms", "TcmsConnectTime", TcmsConnectMinutes);
        }
    }

    //计算昨天tcms活着的分钟数
    private int countTcmsAliveTime(XPushMsgStatisticData data){
        // Returns minutes alive during the day before today's midnight; a missing list counts as a
        // full 1440-minute day.
        TcmsAliveDurationList list = data.getTcmsAliveDurationList();
        int tcmsAliveSeconds = 0;
        if(list == null){
            return 1440;//没有退出记录,默认为0-1440
        }
        // Sorting first keeps entry i-1 before entry i in the pair loop below.
        Collections.sort(list.getPowerOnOffList());
        long nowTimeInSec = TcmsTimeUtils.getServerTimeInMillis();
        long nowHourInSec = TimeUtils.getGivenDay0ClockInSec(nowTimeInSec);
        long yesterDayEnd = nowHourInSec;
        // The window is the 24 hours (86,400 s) before today's midnight.
        long yesterDayStart = yesterDayEnd - 24 * 3600;
        TcmsAliveStatusOnOff previous = null;
        TcmsAliveStatusOnOff tail = null;

        // With one entry, time from its on time to the end of that day is counted, all 86,400 s if
        // it came on before the window and 0 if after. Time from window start to its off time is
        // added if the off time falls inside the window.
        if(list.getPowerOnOffList().size() == 1 ){
            TcmsAliveStatusOnOff item = list.getPowerOnOffList().get(0);
            if(item.getTcmsAliveStatusOnTime() >= yesterDayStart &&  item.getTcmsAliveStatusOnTime() < yesterDayEnd){
                // The on time is multiplied by 1000 because the day-end helper takes milliseconds.
                // Example: an on time 4 hours before that day's end gives 14,400 s.
                tcmsAliveSeconds = (int)(TimeUtils.getGivenDay24ClockInSec(item.getTcmsAliveStatusOnTime() * 1000)- item.getTcmsAliveStatusOnTime());
            }else if(item.getTcmsAliveStatusOnTime() >= yesterDayEnd){
                tcmsAliveSeconds = 0;
            }else if(item.getTcmsAliveStatusOnTime() < yesterDayStart){
                tcmsAliveSeconds = 24 *3600;
            }
            if(item.getTcmsAliveStatusOffTime() >= yesterDayStart &&  item.getTcmsAliveStatusOffTime() < yesterDayEnd) {
                tcmsAliveSeconds += item.getTcmsAliveStatusOffTime() - yesterDayStart ;
            }

        }else {
            // Each later entry pairs with the entry before it, and the first entry only serves as
            // a previous one.
            for (int i = 0; i < list.getPowerOnOffList().size(); i++) {
                if (i > 0) {
                    previous = list.getPowerOnOffList().get(i - 1);
                }
                tail = list.getPowerOnOffList().get(i);
                if (previous == null) {
                    continue;
                }
                // Only an entry whose off time lies in the window adds time; its span starts at
                // the previous on time, or at the window start if that is earlier.
                if (tail.getTcmsAliveStatusOffTime() < yesterDayStart || tail.getTcmsAliveStatusOffTime() > yesterDayEnd) {
                    continue;
                }
                if(previous.getTcmsAliveStatusOnTime() < yesterDayStart){
                    tcmsAliveSeconds += tail.getTcmsAliveStatusOffTime() - yesterDayStart;
                }else {
                    tcmsAliveSeconds += tail.getTcmsAliveStatusOffTime() - previous.getTcmsAliveStatusOnTime();
                }
            }

            //计算最后1个,起始时间在当天之内
            if (tail != null && tail.getTcmsAliveStatusOnTime() >= yesterDayStart && tail.getTcmsAliveStatusOnTime() < yesterDayEnd) {
                // The last entry's on time inside the window adds time up to the end of that day,
                // covering a process that was still alive at midnight.
                tcmsAliveSeconds += TimeUtils.getGivenDay24ClockInSec(tail.getTcmsAliveStatusOnTime() * 1000) - tail.getTcmsAliveStatusOnTime();
            }
        }
        // Integer division drops leftover seconds, e.g. 14,459 s gives 240 minutes.
        return tcmsAliveSeconds / 60;
    }

    //计算昨天tcms连接的分钟数
    private int countTcmsConnectTime(XPushMsgStatisticData data){
        // Same computation as the alive count, over connection on and off times: a missing list
        // gives 1440 minutes and the result is truncated to whole minutes.
        TcmsConnectDurationList list = data.getTcmsConnectDurationList();
        int tcmsConnectSeconds = 0;
        if (list == null) {
            return 1440;//没有退出记录,默认为0-1440
        }
        Collections.sort(list.getNetworkOnOffList());
        long nowTimeInSec = TcmsTimeUtils.getServerTimeInMillis();

        long nowHourInSec = TimeUtils.getGivenDay0ClockInSec(nowTimeInSec);//当天0点
        long yesterDayEnd = nowHourInSec;
        long yesterDayStart = yesterDayEnd - 24 * 3600;
        TcmsConnectStatusOnOff previous = null;
        TcmsConnectStatusOnOff tail = null;

        if (list.getNetworkOnOffList().size() == 1) {
            TcmsConnectStatusOnOff item = list.getNetworkOnOffList().get(0);
            if (item.getTcmsStatusOnTime() >= yesterDayStart && item.getTcmsStatusOnTime() < yesterDayEnd) {
                tcmsConnectSeconds = (int) (TimeUtils.getGivenDay24ClockInSec(item.getTcmsStatusOnTime() * 1000) - item.getTcmsStatusOnTime());
            } else if (item.getTcmsStatusOnTime() >= yesterDayEnd) {
                tcmsConnectSeconds = 0;
            } else if (item.getTcmsStatusOnTime() < yesterDayStart) {
                tcmsConnectSeconds = 24 * 3600;
            }
            if (item.getTcmsStatusOffTime() >= yesterDayStart && item.getTcmsStatusOffTime() < yesterDayEnd) {
                tcmsConnectSeconds += item.getTcmsStatusOffTime() - yesterDayStart;
            }

        } else {
            for (int i = 0; i < list.getNetworkOnOffList().size(); i++) {
                if (i > 0) {
                    previous = list.getNetworkOnOffList().get(i - 1);
                }
                tail = list.getNetworkOnOffList().get(i);
                if (previous == null) {
                    continue;
                }
                if (tail.getTcmsStatusOffTime() < yesterDayStart || tail.getTcmsStatusOffTime() > yesterDayEnd) {
                    continue;
                }
                if (previous.getTcmsStatusOnTime() < yesterDayStart) {
                    tcmsConnectSeconds += tail.getTcmsStatusOffTime() - yesterDayStart;
                } else {
                    tcmsConnectSeconds += tail.getTcmsStatusOffTime() - previous.getTcmsStatusOnTime();
                }
            }

            //计算最后1个,起始时间在当天之内
            if (tail != null && tail.getTcmsStatusOnTime() >= yesterDayStart && tail.getTcmsStatusOnTime() < yesterDayEnd) {
                tcmsConnectSeconds += TimeUtils.getGivenDay24ClockInSec(tail.getTcmsStatusOnTime() * 1000) - tail.getTcmsStatusOnTime();
            }
        }
        return tcmsConnectSeconds / 60;
    }

    /**
     * Counts one message received at native level for appKey; the work is posted to the handler
     * thread and nothing happens if the provider is not ready.
     */
    public void updateMsgData(final String appKey,final long msgId){
        if(TcmsProvider.tcmsProviderInited) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (xpushMsgStatisticMap) {
                        // A first message for an appKey gets a new record with the current alive
                        // interval and an inserted row.
                        XPushMsgStatisticData data = xpushMsgStatisticMap.get(appKey);
                        if (data == null) {
                            data = new XPushMsgStatisticData();
                            data.setAppKey(appKey);
                            if(tcmsAliveStatusOnOff != null) {
                                data.getTcmsAliveDurationList().getPowerOnOffList().add(tcmsAliveStatusOnOff);
                            }
                            xpushMsgStatisticMap.put(appKey, data);
                            saveMsgDataToDB(data);
                        }
                        final long msgTime = TimeUtils.getMsgTimeFromMsgId(msgId);
                        final long nowTime = TcmsTimeUtils.getServerTimeInSec();
                        // The first message on a new day reports the old record, then replaces it
                        // with a fresh seeded one and inserts its row. The inner synchronized
                        // takes the same monitor again, which Java allows.
                        if (!data.isInCurDay()) {
                            //如果不是在今天收到的消息，把以前的统计数据发送到服务端
                            sendStatisticsToServer(data);
                            synchronized (xpushMsgStatisticMap) {
                                data = new XPushMsgStatisticData();
                                data.setAppKey(appKey);
                                initNewData(data);
                                xpushMsgStatisticMap.put(appKey, data);
                                saveMsgDataToDB(data);
                            }
                        }

                        // Messages sent while the device was off only raise the count that
                        // includes power-off and are reported with all status bits clear;
                        // latestTime is not moved.
                        if (isMsgSendAfterPowerOff(msgTime, data) || isMsgSendBeforePowerOn(msgTime)) {
                            //手机关机期间发的消息
                            data.setMsgTotalCountIncPowerOnOff(data.getMsgTotalCountIncPowerOnOff()+1);
                            updateMsgDataToDB(data);
                            monitorMsgToNative(data, false,false,false,0,nowTime,msgTime);
                            return;
                        }

                        // Every counted message below stamps this fixed version string on the
                        // record.
                        if (!data.getXpushVersion().equals("20170725")) {
                            data.setXpushVersion("20170725");
                        }

                        //断网期间发的消息单独统计
                        if (!isValid(msgTime,data)) {
                            // A message sent while the network was down is counted apart; it is
                            // reported with only the power bit set.
                            data.setMsgToNativeCountNetOff(data.getMsgToNativeCountNetOff() + 1);
                            data.setMsgTotalCountIncPowerOnOff(data.getMsgTotalCountIncPowerOnOff() + 1);
                            updateMsgDataToDB(data);
                            monitorMsgToNative(data, true, false, false,0,nowTime,msgTime);
                            return;
                        }

                        //tcms挂了的时候
                        if(isMsgSendDuringTcmsDead(msgTime,data)){
                            // Only messages past the power and network checks are reported with
                            // tcms status bits and update latestTime and the main total.
                            monitorMsgToNative(data, true, true, false,0,nowTime,msgTime);
                        }
                        else  if(isTcmsConnetionValid(msgTime,data)){
                            monitorMsgToNative(data, true, true, true,1,nowTime,msgTime);
                        }else {
                            monitorMsgToNative(data, true, true, true,0,nowTime,msgTime);
                        }
                        // latestTime is server seconds, which also decides whether the record is
                        // later treated as a finished day.
                        data.setLatestTime(nowTime);
                        data.setMsgTotalCount(data.getMsgTotalCount() + 1);
                        data.setMsgTotalCountIncPowerOnOff(data.getMsgTotalCountIncPowerOnOff()+1);

                        updateMsgDataToDB(data);
                    }
                }
            });
        }
    }

    /**
     * App-level match of updateMsgData. The arrival counts kept here, set against the native
     * totals, give the arrival percentage.
     */
    public void updateMsgToAppData(final String appKey,final long msgId){
        if(TcmsProvider.tcmsProviderInited) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (xpushMsgStatisticMap) {
                        XPushMsgStatisticData data = xpushMsgStatisticMap.get(appKey);
                        if (data == null) {
                            // A missing record means the app-level callback ran before any native
                            // one for this appKey, so a record is created here the same way.
                            PushLog.e(TAG, "native层没收到消息或者比java层慢???");
                            data = new XPushMsgStatisticData();
                            data.setAppKey(appKey);
                            if(tcmsAliveStatusOnOff != null) {
                                data.getTcmsAliveDurationList().getPowerOnOffList().add(tcmsAliveStatusOnOff);
                            }
                            xpushMsgStatisticMap.put(appKey, data);
                            saveMsgDataToDB(data);
                        }
                        final long msgTime = TimeUtils.getMsgTimeFromMsgId(msgId);

                        // The day rollover is handled before classifying the message, so a message
                        // is always counted in the record of the current day.
                        if (!data.isInCurDay()) {
                            //如果不是在今天收到的消息，把以前的统计数据发送到服务端
                            sendStatisticsToServer(data);

                            synchronized (xpushMsgStatisticMap) {
                                data = new XPushMsgStatisticData();
                                data.setAppKey(appKey);
                                initNewData(data);
                                xpushMsgStatisticMap.put(appKey, data);
                                saveMsgDataToDB(data);
                            }
                        }

                        if (!data.getXpushVersion().equals("20170725")) {
                            data.setXpushVersion("20170725");
                        }
                        final long nowTime = TcmsTimeUtils.getServerTimeInSec();
                        // Same power-off bucket as on the native side, counted in the app count
                        // that includes power-off.
                        if (isMsgSendAfterPowerOff(msgTime, data) || isMsgSendBeforePowerOn(msgTime)) {
                            //手机关机期间发的消息
                            data.setMsgToAppCountIncPowerOnOff(data.getMsgToAppCountIncPowerOnOff() + 1);
                            updateMsgDataToDB(data);
                            monitorMsgToApp(data, false, false, false,0, nowTime, msgTime);
                            return;
                        }

                        //断网期间发的消息单独统计
                        if (!isValid(msgTime, data)) {
                            // Network-off messages get their own in-time count. Example: sent at
                            // 1000 and counted at 1060, 1060 <= 1000 + 60 counts as in time, while
                            // 1061 does not.
                            data.setMsgToAppCountNetOff(data.getMsgToAppCountNetOff() + 1);
                            data.setMsgToAppCountIncPowerOnOff(data.getMsgToAppCountIncPowerOnOff() + 1);
                            if (nowTime <= msgTime + TIMEOUT_1) {
                                data.setMsgInTimeCountNetOff(data.getMsgInTimeCountNetOff() + 1);
                            }
                            monitorMsgToApp(data, true, false, false,0,nowTime,msgTime);
                            updateMsgDataToDB(data);

                        } else {
                            // Only this path moves latestTime and triggers the arrival-rate check.
                            data.setMsgToAppCount(data.getMsgToAppCount() + 1);
                            data.setMsgToAppCountIncPowerOnOff(data.getMsgToAppCountIncPowerOnOff() + 1);
                            data.setLatestTime(nowTime);
                            if (nowTime <= msgTime + TIMEOUT_1) {
                                data.setMsgInTimeCount(data.getMsgInTimeCount() + 1);
                            }

                            // The tcms state check order matches updateMsgData, so native and app
                            // reports use the same bucket for the same times.
                            if (isMsgSendDuringTcmsDead(msgTime,data)) {
                                //tcms挂了期间发的消息
                                monitorMsgToApp(data, true, true, false,0, nowTime, msgTime);

                            } else  if(isTcmsConnetionValid(msgTime,data)){
                                //正常情况：tcms连接正常
                                monitorMsgToApp(data, true, true, true,1,nowTime,msgTime);

                                // In debug builds a delay over 10 s shows a local notification.
                                if(SysUtil.isDebug() && nowTime > msgTime + 10){
                                    showAlertNotification((int)(nowTime - msgTime));
                                }
                                // Over 180 s of delay while connected is reported as a failed
                                // alarm carrying the message id.
                                if (nowTime > 180 + msgTime) {
                                    PushLog.e(TAG,"进程在连接在消息超时，msgId:" + msgId + ", msgTime:" + msgTime);
                                    AppMonitorWrapper.alarmCommitFail("XPush", "MsgArriveException", "-1", String.valueOf(msgId));
                                }
                            } else {
                                //tcms与server尚未连上
                                monitorMsgToApp(data, true, true, true,0,nowTime,msgTime);
                            }

                            updateMsgDataToDB(data);
                            // Runs after the row update and may commit the arrival percentage, at
                            // most once per alarm interval.
                            alarmMsgArrivePercent(data);
                        }

                    }
                }
            });
        }
    }

    /**
     * Seeds a fresh day's alive and connect lists with one entry each, built from today's midnight
     * and one second after it, so the day's counts start at midnight.
     */
    private void initNewData(XPushMsgStatisticData data){
        if(data != null){
            List<TcmsAliveStatusOnOff> tcmsAliveStatusOnOffList = new ArrayList<>();
            long baseHour = TimeUtils.getCurDay0ClockInSec();

            tcmsAliveStatusOnOffList.add(new TcmsAliveStatusOnOff(baseHour + 1, baseHour));
            data.setTcmsAliveDurationList(new TcmsAliveDurationList(tcmsAliveStatusOnOffList));

            List<TcmsConnectStatusOnOff> tcmsConnectStatusOnOffList = new ArrayList<>();
            tcmsConnectStatusOnOffList.add(new TcmsConnectStatusOnOff(baseHour + 1,baseHour));
            data.setTcmsConnectDurationList(new TcmsConnectDurationList(tcmsConnectStatusOnOffList));
        }
    }

    /**
     * Throttled by lastAlarmTime; the percentage compares in-time app arrivals with native totals
     * from the current record.
     */
    private void alarmMsgArrivePercent(XPushMsgStatisticData data){
        long nowTime = TcmsTimeUtils.getServerTimeInMillis();
        if((nowTime - lastAlarmTime > ALARM_TIME_INTERVAL)){
            int msgToNativePercent;
            float percent;
            // No native messages counted yet counts as 100 percent, so a new record reports
            // success.
            if(data.getMsgTotalCount() + data.getMsgToNativeCountNetOff() == 0){
                percent = 1f;
            }else {
                percent = (float)(data.getMsgInTimeCount() + data.getMsgInTimeCountNetOff()) / (data.getMsgTotalCount() + data.getMsgToNativeCountNetOff());
            }
            msgToNativePercent = (int)(percent * 100);
            // Below 95 percent or above 100 percent is a failure. Example: 18 in time out of 20
            // gives 0.9, reported as "90%" failure; 19 of 20 gives 95, a success.
            if(percent > 1 || percent < 0.95f){
                AppMonitorWrapper.alarmCommitFail("XPush", "MsgArrivePercent",msgToNativePercent + "%","","到达率有问题");
            }else {
                AppMonitorWrapper.alarmCommitSuccess("XPush", "MsgArrivePercent",msgToNativePercent + "%");
            }
            lastAlarmTime = nowTime;
        }
    }
    /**
     * True when the record's network list says the network was up at msgTime.
     */
    private boolean isValid(long msgTime, XPushMsgStatisticData data) {
        return data.getNetworkOnOffDurationList().isValid(msgTime);
    }

    /**
     * True when the record's connect list says tcms was connected at msgTime.
     */
    private boolean isTcmsConnetionValid(long msgTime,XPushMsgStatisticData data){
        TcmsConnectDurationList connectList = data.getTcmsConnectDurationList();
        return connectList.isValid(msgTime);
    }

    /**
     * A message timed before the boot reference counts as sent while the device was off.
     */
    private boolean isMsgSendBeforePowerOn(long msgTime){
        return msgTime < tcmsFirstBootTime;
    }

    /**
     * Treats tcms as dead when init has not set the alive interval, when the alive list rejects
     * msgtime, or when msgtime is before this process started.
     */
    private boolean isMsgSendDuringTcmsDead(final long msgtime,XPushMsgStatisticData data){
        TcmsAliveDurationList tcmsAliveDurationList = data.getTcmsAliveDurationList();
        return tcmsAliveStatusOnOff == null || !tcmsAliveDurationList.isValid(msgtime) || msgtime < tcmsAliveStatusOnOff.getTcmsAliveStatusOnTime();
    }


    /**
     * True when the record's power list does not cover msgTime, that is the device was off.
     */
    private boolean isMsgSendAfterPowerOff(long msgTime, XPushMsgStatisticData data) {
        return !data.getPowerOnOffDurationList().isValid(msgTime);
    }


    /**
     * Runs from init's executor task; each record's power list picks the duration for this event,
     * which gets the time and is saved.
     */
    private void updatePowerOnOffTime(final long time,final boolean isPowerOn){
        if(TcmsProvider.tcmsProviderInited) {
            synchronized (xpushMsgStatisticMap) {
                for (Map.Entry<String, XPushMsgStatisticData> entry : xpushMsgStatisticMap.entrySet()) {
                    XPushMsgStatisticData data = entry.getValue();

                    // The list chooses which on/off entry the event belongs to; this method sets
                    // only the chosen side.
                    PowerOnOff tcmsPowerOnOffData = data.getPowerOnOffDurationList().getAppropriateDuration(time, isPowerOn);
                    if (isPowerOn) {
                        tcmsPowerOnOffData.setPowerOnTime(time);
                    } else {
                        tcmsPowerOnOffData.setPowerOffTime(time);
                    }

                    updateMsgDataToDB(data);
                }
            }
        }
    }

    /**
     * Records a network change on every current record and saves each one, on the caller's thread
     * under the map lock.
     */
    public void updateNetworkOnOffTime(final long time, final boolean isNetworkOn){
        if(TcmsProvider.tcmsProviderInited) {
            synchronized (xpushMsgStatisticMap) {
                for (Map.Entry<String, XPushMsgStatisticData> entry : xpushMsgStatisticMap.entrySet()) {
                    XPushMsgStatisticData data = entry.getValue();

                    // The duration picked by the list gets the on or off time, depending on
                    // isNetworkOn.
                    NetworkOnOff networkOnOff = data.getNetworkOnOffDurationList().getAppropriateDuration(time, isNetworkOn);
                    if (isNetworkOn) {
                        networkOnOff.setNetworkOnTime(time);
                    } else {
                        networkOnOff.setNetworkOffTime(time);
                    }

                    updateMsgDataToDB(data);
                }
            }
        }
    }

    /**
     * Records a tcms connect or disconnect on every record; these intervals feed
     * isTcmsConnetionValid and the daily connect minutes.
     */
    public void updateTcmsStatusChanged(final long time, final boolean isConnected){
        if(TcmsProvider.tcmsProviderInited) {
            synchronized (xpushMsgStatisticMap) {
                for (Map.Entry<String, XPushMsgStatisticData> entry : xpushMsgStatisticMap.entrySet()) {
                    XPushMsgStatisticData data = entry.getValue();

                    TcmsConnectStatusOnOff tcmsStatus = data.getTcmsConnectDurationList().getAppropriateDuration(time, isConnected);
                    if (isConnected) {
                        tcmsStatus.setTcmsStatusOnTime(time);
                    } else {
                        // An off time is set only while it is still 0, so a second disconnect does
                        // not move the first one.
                        if (tcmsStatus.getTcmsStatusOffTime() == 0) {
                            tcmsStatus.setTcmsStatusOffTime(time);
                        }
                    }
                    updateMsgDataToDB(data);
                }
            }
        }
    }


    /**
     * 每分钟记录一次当前服务器时间，作为tcms最近一次存活的时间
     */
    public void updateTcmsDeadTime(){
            // Each call starts its own thread and heartbeat loop; init calls this once per start.
            final HandlerThread thread = new HandlerThread("TcmsAliveCheck");
            thread.start();
            final Handler handler = new Handler(thread.getLooper());
            final SharedPreferences.Editor ed = IMPrefsTools.getPreferences(SysUtil.sApp, "XPushStatistics").edit();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The next start reads this value as the previous process's off time, so it is
                    // at most about one minute behind the real exit.
                    ed.putLong("TcmsDeadTime", TcmsTimeUtils.getServerTimeInSec()).apply();
                    // Reposting itself every 60 s keeps the heartbeat running for the life of the
                    // thread.
                    handler.postDelayed(this, 60 * 1000);
                }
            });
    }


    //bit0: 在超时内到达, bit1: 有网络, bit2: 开机, bit3: tcms已连接, bit4: tcms活着
    private void monitorMsgToApp(XPushMsgStatisticData data, boolean powreOnline, boolean netOnline, boolean TcmsOnline,int tcmsConnected, long nowTime, long msgTime){
        // Builds one dimension value per timeout threshold and commits a count of 1 under it.
        // Example: network, power, tcms alive and connected with a 30 s delay give 30 (2+4+8+16)
        // for the 10 s point and 31 for the 60, 180 and 600 s points.
        long timeOut0Result = 0;
        long timeOut1Result = 0;
        long timeOut3Result = 0;
        long timeOut10Result = 0;
        long netOnlineResult = 0;
        long powreOnlineResult = 0;
        long TcmsOnlineResult = 0;
        long TcmsConectedResult = 0;

        // Status bits are shared by all four commits; only bit0 differs between thresholds.
        if(netOnline){
            netOnlineResult = 1 << 1;
        }if(powreOnline) {
            powreOnlineResult = 1 << 2 ;
        }
        if(tcmsConnected == 1){
            TcmsConectedResult = 1 << 3 ;
        }
        if(TcmsOnline){
            TcmsOnlineResult = 1 << 4 ;
        }


        // A delay equal to the threshold still counts as in time, as the comparison is <=.
        if(nowTime <= msgTime + TIMEOUT_0){
            timeOut0Result = 1 << 0 ;
        }
        AppMonitorWrapper.counterCommit("XPush", "AppArrivalRate0", String.valueOf(timeOut0Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
        if(nowTime <= msgTime + TIMEOUT_1){
            timeOut1Result = 1 << 0 ;
        }
        AppMonitorWrapper.counterCommit("XPush", "AppArrivalRate", String.valueOf(timeOut1Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
        if(nowTime <= msgTime + TIMEOUT_3){
            timeOut3Result = 1 << 0 ;
        }

        AppMonitorWrapper.counterCommit("XPush", "AppArrivalRate3", String.valueOf(timeOut3Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
        if(nowTime <= msgTime +TIMEOUT_10){
            timeOut10Result = 1 << 0 ;
        }
        AppMonitorWrapper.counterCommit("XPush", "AppArrivalRate10", String.valueOf(timeOut10Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
    }


    /**
     * Same bit layout and thresholds as monitorMsgToApp, committed under the Native points, so
     * native and app values can be compared.
     */
    private void monitorMsgToNative(XPushMsgStatisticData data,boolean powreOnline, boolean netOnline,boolean TcmsOnline,int tcmsConnected, long nowTime, long msgTime){
        long timeOut0Result = 0;
        long timeOut1Result = 0;
        long timeOut3Result = 0;
        long timeOut10Result = 0;
        long netOnlineResult = 0;
        long powreOnlineResult = 0;
        long TcmsOnlineResult = 0;
        long TcmsConectedResult = 0;

        if(netOnline){
            netOnlineResult = 1 << 1;
        }if(powreOnline) {
            powreOnlineResult = 1 << 2 ;
        }
        if(tcmsConnected == 1){
            TcmsConectedResult = 1 << 3 ;
        }
        if(TcmsOnline){
            TcmsOnlineResult = 1 << 4 ;
        }


        if(nowTime <= msgTime + TIMEOUT_0){
            timeOut0Result = 1 << 0 ;
        }
        AppMonitorWrapper.counterCommit("XPush", "NativeArrivalRate0", String.valueOf(timeOut0Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
        if(nowTime <= msgTime + TIMEOUT_1){
            timeOut1Result = 1 << 0 ;
        }
        AppMonitorWrapper.counterCommit("XPush", "NativeArrivalRate", String.valueOf(timeOut1Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
        if(nowTime <= msgTime + TIMEOUT_3){
            timeOut3Result = 1 << 0 ;
        }

        AppMonitorWrapper.counterCommit("XPush", "NativeArrivalRate3", String.valueOf(timeOut3Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
        if(nowTime <= msgTime +TIMEOUT_10){
            timeOut10Result = 1 << 0 ;
        }
        AppMonitorWrapper.counterCommit("XPush", "NativeArrivalRate10", String.valueOf(timeOut10Result | netOnlineResult | powreOnlineResult | TcmsConectedResult | TcmsOnlineResult), 1.0);
    }

    /**
     * Inserts a new row from the record's current values; used when a record is first created or
     * replaced for a new day.
     */
    private void saveMsgDataToDB(XPushMsgStatisticData data){
        ContentValues cv  = data.getContentValues();
        DataBaseUtils.insert(SysUtil.sApp,TcmsDataContract.XPushMsgData.CONTENT_URI,cv);
    }

    /**
     * Rewrites the row matched by appKey and recordId with the record's current values.
     */
    private void updateMsgDataToDB(XPushMsgStatisticData data){
        ContentValues cv  = data.getContentValues();
        String args[] = new String[] {data.getAppKey(),String.valueOf(data.getId())};
        DataBaseUtils.update(SysUtil.sApp,TcmsDataContract.XPushMsgData.CONTENT_URI,cv, "appKey = ? and recordId = ?",args);
    }

    /**
     * Public flag that this class never reads or writes.
     */
    public boolean isFirstExceptionOccur = true;

    /**
     * Uploads the IM log with the XPush_Delay_Exception tag; success, error and progress results
     * are ignored.
     */
    private void uploadExceptionLog() {
        BaseLog.uploadIMLog("XPush_Delay_Exception", new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int i) {

            }
        });
        return;
    }

    /**
     * Used as the debug notification's small icon, so it has to be set before an alert is shown.
     */
    public static int iconResId;
    /**
     * Builds the debug delay alert from the application context and turns on all defaults (-1)
     * with auto-cancel.
     */
    private void showAlertNotification(int delayInSec) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(SysUtil.sApp)
                .setContentTitle("XPush")
                .setTicker("DEBUG: 推送消息延迟" + delayInSec + "s，请通知张三排查！")
                .setContentText("DEBUG: 推送消息延迟" + delayInSec + "s，请通知张三排查！")
                .setLights(Color.parseColor("#00b4ff"), 300, 1000)
                .setSmallIcon(iconResId)
                .setDefaults(-1)
                .setAutoCancel(true);

        NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(SysUtil.sApp);
        // The fixed id means a new alert replaces the one still shown instead of adding another.
        notificationMgr.notify(123456, notification.build());
    }
}
