/*
 * Holds one topic's persisted sync state: its identity, owning user, init and store status, and
 * the remote and local sequences that DownwardSync updates. isSwitchUser tells whether the current
 * user differs from the stored one, and initDelayTime gives how long to wait before the topic can
 * be initialized again.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;

import java.io.Serializable;

public class TopicDO implements Serializable {

    public final static int INIT_STATUS_NOT_SUCCESS = 0;
    public final static int INIT_STATUS_SUCCESS = 1;

    /**
     * One minute in milliseconds; initDelayTime measures the wait against this.
     */
    public final static int INIT_PERIOD_TIME_LIMIT = 1000 * 60;

    public int priority;
    public String topic;
    public String version;
    public String userId;
    public boolean needLogin;
    public int initStatus = INIT_STATUS_NOT_SUCCESS;
    /**
     * Starts at STORE_TYPE_NOT_INIT; DownwardSync turns it into NO_STORE once a sequence push for
     * the topic is accepted.
     */
    public int storeType = SchemaConfigDO.STORE_TYPE_NOT_INIT;
    public boolean needReinit = false;
    public boolean childListValid = true;
    public long initTimeMillis = 0;

    public String remoteSequence;
    public String localSequence;

    public synchronized boolean isSwitchUser() {
        try {
            // With no current user, or if reading it throws, this reports no switch. A stored null
            // userId alongside a current user counts as a switch.
            if (TextUtils.isEmpty(CDSSContext.getUserId())) {
                return false;
            }

            return !CDSSContext.getUserId().equals(userId);

        } catch (Exception e) {
            return false;
        }


    }


    /**
     * 初始化的延时时间 至少在 INIT_PERIOD_TIME_LIMIT 之后才能重新初始化
     */
    public long initDelayTime() {

        long cur = System.currentTimeMillis();
        // Remaining wait in ms. With initTimeMillis 20000 ms ago, the result is 60000 - 20000 =
        // 40000. After more than a minute the result is negative, and while initTimeMillis is
        // still 0 it is far below zero.
        return INIT_PERIOD_TIME_LIMIT - (cur - initTimeMillis);
    }
}
