/*
 * Holds one record of push-message statistics and converts it to and from a database row. A row is
 * read through the Cursor constructor and written back through getContentValues, which uses the
 * same column names, so a record can be loaded, changed through its setters and stored again. The
 * four duration lists are rebuilt from the strings stored in their columns and written back with
 * their toString(). The set of message ids is stored as the text of HashSet.toString() and parsed
 * back by getMsgIdSet. The no-argument constructor starts a fresh record stamped with the current
 * server time in seconds.
 */
package com.alibaba.tcms.xpushmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.TcmsTimeUtils;
import com.alibaba.wxlib.util.TimeUtils;

import java.util.HashSet;

public class XPushMsgStatisticData {
    private static final String TAG = "XPushMsgStatisticData";

    /**
     * Row key, stored under recordId. A fresh record uses its creation time in seconds as the key,
     * so two records created in the same second get the same id.
     */
    private long id;

    private String appKey;
    private String xpushVersion;
    private PowerOnOffDurationList powerOnOffDurationList;
    private NetworkOnOffDurationList networkOnOffDurationList;
    private TcmsAliveDurationList tcmsAliveDurationList;
    private TcmsConnectDurationList tcmsConnectDurationList;

    /**
     * Message counters, each stored under a column of the same name. Counters that the no-argument
     * constructor leaves unset start at zero by Java default.
     */
    private int msgTotalCount;
    private int msgToAppCount;
    private int msgTotalCountIncPowerOnOff;
    private int msgToAppCountIncPowerOnOff;
    private int msgToNativeCountNetOff;
    private int msgToAppCountNetOff;
    private int msgInTimeCount;
    private int msgInTimeCountNetOff;

    /**
     * Server time in seconds. isInCurDay compares it against today's bounds.
     */
    private long latestTime;

    /**
     * Kept as an int in the monitorHasSend column rather than as a boolean. New records start at
     * 0.
     */
    private int monitorDataHasSend;

    /**
     * A HashSet keeps each id only once. The set is persisted through its toString() form in the
     * msgIds column.
     */
    private HashSet<Long> msgIdSet;

    /**
     * Reads every field from the current row, so the cursor must already be moved onto a row and
     * must hold each named column. The two tcms lists come from columns named tcmsAliveOnOff and
     * tcmsConnectOnOff, and the sent flag comes from monitorHasSend, so these column names do not
     * match the field names.
     */
    public XPushMsgStatisticData(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("recordId"));
        appKey = cursor.getString(cursor.getColumnIndex("appKey"));
        xpushVersion = cursor.getString(cursor.getColumnIndex("xpushVersion"));

        powerOnOffDurationList = new PowerOnOffDurationList(cursor.getString(cursor.getColumnIndex("powerOnOffDuration")));
        networkOnOffDurationList = new NetworkOnOffDurationList(cursor.getString(cursor.getColumnIndex("networkOnOffDuration")));
        tcmsAliveDurationList = new TcmsAliveDurationList(cursor.getString(cursor.getColumnIndex("tcmsAliveOnOff")));
        tcmsConnectDurationList = new TcmsConnectDurationList(cursor.getString(cursor.getColumnIndex("tcmsConnectOnOff")));

        latestTime = cursor.getLong(cursor.getColumnIndex("latestTime"));
        msgTotalCount = cursor.getInt(cursor.getColumnIndex("msgTotalCount"));
        msgToAppCount = cursor.getInt(cursor.getColumnIndex("msgToAppCount"));
        msgTotalCountIncPowerOnOff = cursor.getInt(cursor.getColumnIndex("msgTotalCountIncPowerOnOff"));
        msgToAppCountIncPowerOnOff = cursor.getInt(cursor.getColumnIndex("msgToAppCountIncPowerOnOff"));
        msgToNativeCountNetOff = cursor.getInt(cursor.getColumnIndex("msgToNativeCountNetOff"));
        msgToAppCountNetOff = cursor.getInt(cursor.getColumnIndex("msgToAppCountNetOff"));
        msgInTimeCount = cursor.getInt(cursor.getColumnIndex("msgInTimeCount"));
        msgInTimeCountNetOff = cursor.getInt(cursor.getColumnIndex("msgInTimeCountNetOff"));

        monitorDataHasSend = cursor.getInt(cursor.getColumnIndex("monitorHasSend"));

        // Rebuilt from text. An empty, null or malformed value gives an empty or partial set
        // rather than an exception.
        msgIdSet = getMsgIdSet(cursor.getString(cursor.getColumnIndex("msgIds")));
    }

    public XPushMsgStatisticData() {
        this.appKey = "";
        this.xpushVersion = "20170725";
        this.powerOnOffDurationList = new PowerOnOffDurationList("");
        this.networkOnOffDurationList = new NetworkOnOffDurationList("");
        this.tcmsAliveDurationList = new TcmsAliveDurationList("");
        this.tcmsConnectDurationList = new TcmsConnectDurationList("");
        this.msgToAppCount = 0;
        this.msgTotalCount = 0;
        this.msgInTimeCount = 0;
        this.monitorDataHasSend = 0;
        this.msgIdSet = new HashSet<Long>();

        // latestTime and id come from one reading, so a new record's id equals its latest time at
        // creation.
        this.latestTime = TcmsTimeUtils.getServerTimeInSec();
        this.id = this.latestTime;
    }

    // Parses the "[1, 2, 3]" form written by HashSet.toString()
    private HashSet<Long> getMsgIdSet(String msgIds) {
        HashSet<Long> msgIdSet = new HashSet<Long>();
        // Strings of two characters or fewer, such as "[]", skip parsing and give an empty set.
        // Otherwise substring drops the outer brackets before the text is split on commas.
        if (!TextUtils.isEmpty(msgIds) && msgIds.length() > 2) {
            // For "[7, 42]", the inner text "7, 42" splits into "7" and " 42", which trim to 7 and
            // 42.
            String[] streams = msgIds.substring(1, msgIds.length() - 1).split(",");
            for (String streamItemObj : streams) {
                try {
                    msgIdSet.add(Long.parseLong(streamItemObj.trim()));
                } catch (Exception e) {
                    PushLog.e(TAG, "Long.parseLong Exception:" + streamItemObj);
                }
            }
        }

        return msgIdSet;
    }

    /**
     * Mirrors the Cursor constructor column for column, so a field added to one must be added to
     * the other. recordId is included so the stored row keeps this record's key.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("recordId", id);
        values.put("appKey", appKey);
        values.put("xpushVersion", xpushVersion);
        values.put("powerOnOffDuration", powerOnOffDurationList.toString());
        values.put("networkOnOffDuration", networkOnOffDurationList.toString());
        values.put("tcmsAliveOnOff", tcmsAliveDurationList.toString());
        values.put("tcmsConnectOnOff", tcmsConnectDurationList.toString());
        values.put("latestTime", latestTime);
        values.put("msgTotalCount", msgTotalCount);
        values.put("msgToAppCount", msgToAppCount);
        values.put("msgTotalCountIncPowerOnOff", msgTotalCountIncPowerOnOff);
        values.put("msgToAppCountIncPowerOnOff", msgToAppCountIncPowerOnOff);
        values.put("msgToNativeCountNetOff", msgToNativeCountNetOff);
        values.put("msgToAppCountNetOff", msgToAppCountNetOff);
        values.put("msgInTimeCount", msgInTimeCount);
        values.put("msgInTimeCountNetOff", msgInTimeCountNetOff);
        values.put("monitorHasSend", monitorDataHasSend);
        // Written in the "[a, b]" form that getMsgIdSet reads back.
        values.put("msgIds", msgIdSet.toString());
        return values;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getXpushVersion() {
        return xpushVersion;
    }

    public void setXpushVersion(String xpushVersion) {
        this.xpushVersion = xpushVersion;
    }

    public PowerOnOffDurationList getPowerOnOffDurationList() {
        return powerOnOffDurationList;
    }

    public void setPowerOnOffDurationList(PowerOnOffDurationList powerOnOffDurationList) {
        this.powerOnOffDurationList = powerOnOffDurationList;
    }

    public NetworkOnOffDurationList getNetworkOnOffDurationList() {
        return networkOnOffDurationList;
    }

    public void setNetworkOnOffDurationList(NetworkOnOffDurationList networkOnOffDurationList) {
        this.networkOnOffDurationList = networkOnOffDurationList;
    }

    public TcmsAliveDurationList getTcmsAliveDurationList() {
        return tcmsAliveDurationList;
    }

    public void setTcmsAliveDurationList(TcmsAliveDurationList tcmsAliveDurationList) {
        this.tcmsAliveDurationList = tcmsAliveDurationList;
    }

    public TcmsConnectDurationList getTcmsConnectDurationList() {
        return tcmsConnectDurationList;
    }

    public void setTcmsConnectDurationList(TcmsConnectDurationList tcmsConnectDurationList) {
        this.tcmsConnectDurationList = tcmsConnectDurationList;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public int getMsgTotalCount() {
        return msgTotalCount;
    }

    public void setMsgTotalCount(int msgTotalCount) {
        this.msgTotalCount = msgTotalCount;
    }

    public int getMsgToAppCount() {
        return msgToAppCount;
    }

    public void setMsgToAppCount(int msgToAppCount) {
        this.msgToAppCount = msgToAppCount;
    }

    public int getMsgInTimeCount() {
        return msgInTimeCount;
    }

    public int getMsgTotalCountIncPowerOnOff() {
        return msgTotalCountIncPowerOnOff;
    }

    public void setMsgTotalCountIncPowerOnOff(int msgTotalCountIncPowerOnOff) {
        this.msgTotalCountIncPowerOnOff = msgTotalCountIncPowerOnOff;
    }

    public int getMsgToAppCountIncPowerOnOff() {
        return msgToAppCountIncPowerOnOff;
    }

    public void setMsgToAppCountIncPowerOnOff(int msgToAppCountIncPowerOnOff) {
        this.msgToAppCountIncPowerOnOff = msgToAppCountIncPowerOnOff;
    }

    public int getMsgToNativeCountNetOff() {
        return msgToNativeCountNetOff;
    }

    public void setMsgToNativeCountNetOff(int msgToNativeCountNetOff) {
        this.msgToNativeCountNetOff = msgToNativeCountNetOff;
    }

    public int getMsgToAppCountNetOff() {
        return msgToAppCountNetOff;
    }

    public void setMsgToAppCountNetOff(int msgToAppCountNetOff) {
        this.msgToAppCountNetOff = msgToAppCountNetOff;
    }

    public void setMsgInTimeCount(int msgInTimeCount) {
        this.msgInTimeCount = msgInTimeCount;
    }

    public int getMsgInTimeCountNetOff() {
        return msgInTimeCountNetOff;
    }

    public void setMsgInTimeCountNetOff(int msgInTimeCountNetOff) {
        this.msgInTimeCountNetOff = msgInTimeCountNetOff;
    }

    public long getId() {
        return id;
    }

    public int getMonitorDataHasSend() {
        return monitorDataHasSend;
    }

    public void setMonitorDataHasSend(int monitorDataHasSend) {
        this.monitorDataHasSend = monitorDataHasSend;
    }

    /**
     * True when latestTime falls within today's start and end as given by TimeUtils, with both
     * ends inclusive.
     */
    public boolean isInCurDay() {
        return latestTime >= TimeUtils.getCurDay0ClockInSec() && latestTime <= TimeUtils.getCurDay24ClockInSec();
    }
}
