/*
 * Holds one log record whose public fields map, through annotations, to the PEGASUS_LOG table.
 * Each constructor stamps the current time. It then derives two day-scoped search indexes from the
 * user and device ids held by the PegasusClient singleton, and records the active network type in
 * appInfo. createInstance rebuilds a record from a database row, and PegasusLogGroup and
 * PegasusLogAction flatten records into separator-delimited text.
 */
package com.milavan.wireless.pegasus.model;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.milavan.wireless.pegasus.client.PegasusClient;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.Column;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.PrimaryKey;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.Table;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public @Table("PEGASUS_LOG")
class PegasusLog implements Serializable {

    /**
     * Primary key column. The constructors leave it 0, and createInstance fills it from the row.
     */
    @PrimaryKey
    public @Column("_ID")
    long id;

    public @Column("MODULE")
    String module;

    public @Column("TIMESTAMP")
    long timestamp;

    public @Column("SEARCH_INDEX_0")
    String searchIndex0;

    public @Column("SEARCH_INDEX_1")
    String searchIndex1;

    public @Column("FLOW_ID")
    String flowId;

    public @Column("SERVER_ID")
    String serverId;

    public @Column("ACTION_CODE")
    String actionCode;

    public @Column("ERROR_CODE")
    String errorCode;

    public @Column("EXTRA_INFO")
    String extraInfo;

    public @Column("APP_INFO")
    String appInfo;

    /**
     * Still runs the full constructor, so the time is stamped and any index it builds ends in
     * "-null" because module is null.
     */
    public PegasusLog() {
        this(null, null, null);
    }

    public PegasusLog(String module, String flowId, String actionCode) {
        this(module, flowId, null, actionCode);
    }

    public PegasusLog(String module, String flowId, String serverId, String actionCode) {
        this.module = module;
        this.flowId = flowId;
        this.serverId = serverId;
        this.actionCode = actionCode;
        // Set before buildSearchIndex, which formats this timestamp into the day part of each
        // index.
        timestamp = System.currentTimeMillis();
        buildSearchIndex();
        buildAppInfo();
    }

    /**
     * 构建用户设备信息
     */
    private void buildAppInfo() {
        // Without an application context on the client, appInfo is an empty string.
        if (PegasusClient.getInstance().mAppContext == null) {
            appInfo = "";
            return;
        }
        StringBuilder sb = new StringBuilder();
        ConnectivityManager manager = (ConnectivityManager) PegasusClient.getInstance().mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which falls into the
        // "Network invalid" branch.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            sb.append(networkInfo.getTypeName());
        } else {
            sb.append("Network invalid");
        }
        // The trailing space is always added, for example "WIFI ", and it separates appInfo from
        // the extra info that PegasusLogAction appends after it.
        sb.append(" ");
        appInfo = sb.toString();
    }

    /**
     * 构建查询索引
     */
    private void buildSearchIndex() {
        // The day is formatted in the device's default time zone, so records from one user on one
        // local day and module share a searchIndex0 of the form userId-day-module.
        String dayStr = new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp));
        // An index is set only when its id is non-empty; otherwise it keeps its prior value, which
        // is null on a new record.
        if (!TextUtils.isEmpty(PegasusClient.getInstance().mUserId)) {
            searchIndex0 = PegasusClient.getInstance().mUserId + "-" + dayStr + "-" + module;
        }
        if (!TextUtils.isEmpty(PegasusClient.getInstance().deviceId)) {
            searchIndex1 = PegasusClient.getInstance().deviceId + "-" + dayStr + "-" + module;
        }
    }

    /**
     * 参数构建
     */
    public void buildArgs() {
        // Recomputes both indexes from the current timestamp, module and client ids, for use after
        // those fields change.
        buildSearchIndex();
    }

    /**
     * 创建对象
     */
    public static PegasusLog createInstance(Cursor cursor) {
        // The no-argument constructor still stamps the time, builds indexes and reads the network.
        // Each of those values is then overwritten by the row, which must contain all eleven
        // columns.
        PegasusLog log = new PegasusLog();
        log.id = cursor.getLong(cursor.getColumnIndex("_ID"));
        log.module = cursor.getString(cursor.getColumnIndex("MODULE"));
        log.timestamp = cursor.getLong(cursor.getColumnIndex("TIMESTAMP"));
        log.flowId = cursor.getString(cursor.getColumnIndex("FLOW_ID"));
        log.searchIndex0 = cursor.getString(cursor.getColumnIndex("SEARCH_INDEX_0"));
        log.searchIndex1 = cursor.getString(cursor.getColumnIndex("SEARCH_INDEX_1"));
        log.serverId = cursor.getString(cursor.getColumnIndex("SERVER_ID"));
        log.actionCode = cursor.getString(cursor.getColumnIndex("ACTION_CODE"));
        log.errorCode = cursor.getString(cursor.getColumnIndex("ERROR_CODE"));
        log.extraInfo = cursor.getString(cursor.getColumnIndex("EXTRA_INFO"));
        log.appInfo = cursor.getString(cursor.getColumnIndex("APP_INFO"));
        return log;
    }

    @Override
    public String toString() {
        return "PegasusLog{" +
                "id=" + id +
                ", module='" + module + '\'' +
                ", timestamp=" + timestamp +
                ", flowId='" + flowId + '\'' +
                ", searchIndex0='" + searchIndex0 + '\'' +
                ", searchIndex1='" + searchIndex1 + '\'' +
                ", serverId='" + serverId + '\'' +
                ", actionCode='" + actionCode + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", appInfo='" + appInfo + '\'' +
                '}';
    }
}
