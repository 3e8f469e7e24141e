/*
 * Entry point for receiving trail points. init registers one shared data listener and one shared
 * command listener with CDSS for each allowed bizType. startPushTrail and stopPushTrail subscribe
 * and unsubscribe that bizType's topics, and stopping also deletes the trails stored for it. The
 * receive listener kept here is the one TrailDataUpdateListener hands newly arrived points to.
 */
package com.milavan.octans.trail;

import com.milavan.octans.TrailReceiveListener;
import com.milavan.octans.persistence.OctansSQLiteDAO;
import com.milavan.octans.trail.dorado.TrailCommandReceiveListener;
import com.milavan.octans.trail.dorado.TrailDataUpdateListener;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CommandReceiveListener;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.List;
import java.util.Map;

public class TrailDownload {
    private static volatile TrailDownload instance = null;

    private TrailReceiveListener receiveListener;

    private TrailDownload() {

    }

    public static TrailDownload getInstance() {
        if (instance == null) {
            synchronized (TrailDownload.class) {
                if (instance == null) {
                    instance = new TrailDownload();
                }
            }
        }
        return instance;
    }

    /**
     * Both accessors lock the singleton, so a listener set on one thread is visible to the update
     * thread that reads it.
     */
    public synchronized TrailReceiveListener getReceiveListener() {
        return this.receiveListener;
    }

    public synchronized void setReceiveListener(TrailReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * SDK使用侧配置合法的bizType
     */
    public void init(List<String> bizTypes) {
        if (LOG.debugMode) {
            LOG.i("cdss-octans", "TrailDownload.init() enter bizTypes=" + bizTypes);
        }
        // Every bizType shares these two objects, so the synchronized onUpdate in
        // TrailDataUpdateListener serializes updates across all topics.
        DataUpdateListener dataUpdateListener = new TrailDataUpdateListener();
        CommandReceiveListener commandReceiveListener = new TrailCommandReceiveListener();

        // A null list throws here, and an empty list registers nothing.
        for (String bizType : bizTypes) {
            CDSS.addDataUpdateListener(bizType, dataUpdateListener);
            CDSS.addCommandReceiveListener(bizType, commandReceiveListener);
        }
    }

    /**
     * 开启推送轨迹点
     */
    public void startPushTrail(String bizType, Map<String, String> params) {
        // A null bizType is silently ignored, with no subscription and no log.
        if (bizType == null) {
            return;
        }

        if (LOG.debugMode) {
            LOG.i("cdss-octans", "TrailDownload.startPushTrail() enter bizType=" + bizType + ", params=" + params);
        }
        CDSS.initTopics(bizType);
    }

    /**
     * 停止推送轨迹点
     * 会主动清理数据库存储的轨迹点
     */
    public void stopPushTrail(String bizType, Map<String, String> params) {
        // A null bizType returns before anything is unsubscribed or deleted.
        if (bizType == null) {
            return;
        }

        if (LOG.debugMode) {
            LOG.i("cdss-octans", "TrailDownload.stopPushTrail() enter bizType=" + bizType + ", params=" + params);
        }

        // Unsubscribing comes first, then the stored points for the same bizType are deleted.
        CDSS.uninitTopics(bizType);

        //clean db trails
        OctansSQLiteDAO.getInstance().clearTrails(bizType);
    }

}
