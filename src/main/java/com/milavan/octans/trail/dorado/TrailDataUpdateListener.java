/*
 * Turns a CDSS data update into trail points. Each row's JSON is parsed into a TrailInfoDTO, and
 * all parsed points of the batch are saved. Only points whose uuid was not already stored for this
 * user and topic are passed to the receive listener held by TrailDownload. Stored uuids are read
 * before the save, so the comparison is against the state left by earlier updates.
 */
package com.milavan.octans.trail.dorado;

import android.text.TextUtils;

import com.milavan.octans.persistence.OctansSQLiteDAO;
import com.milavan.octans.persistence.TrailInfoOption;
import com.milavan.octans.trail.TrailContext;
import com.milavan.octans.trail.TrailDownload;
import com.milavan.octans.trail.dto.OrderDispatchTrailInfoDTO;
import com.milavan.octans.trail.dto.TrailInfoDTO;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TrailDataUpdateListener implements DataUpdateListener {


    @Override
    public void onUpdate(String s, UpdateInfoDO updateInfoDO) {
        // Locks this instance. TrailDownload.init shares one instance across all bizTypes, so the
        // query, save and compare sequence never interleaves between topics.
        synchronized (this) {
            if (LOG.debugMode) {
                LOG.i("cdss-octans",
                    "TrailDataUpdateListener.onUpdate enter, errorCode=" + s + ",updateInfo=" + updateInfoDO +
                    ",now in thread:" + Thread.currentThread().getName());
            }

            // No update, no topic, or no rows means there is nothing to store or deliver.
            if (updateInfoDO == null) {
                return;
            }

            if (updateInfoDO.topic == null) {
                return;
            }

            if (updateInfoDO.getChildList() == null || updateInfoDO.getChildList().isEmpty()) {
                return;
            }

            TrailInfoOption option = new TrailInfoOption();
            // Stored points are filtered by the user cached in TrailContext; if no id is known,
            // this value is zero or -1.
            option.userId = TrailContext.getInstance().getUserId();
            option.topic = updateInfoDO.topic;
            // This read must happen before saveTrails; reading afterwards could find this batch's
            // own points and mark them as already seen.
            List<TrailInfoDTO> dbTrailInfoDTOs = OctansSQLiteDAO.getInstance().queryTrails(option);
            if (LOG.debugMode) {
                LOG.i("cdss-octans", "TrailDataUpdateListener.onUpdate query db, dbTrailInfoDTOs=" + dbTrailInfoDTOs);
            }
            Set<String> dbTrailInfoDTOUuids = new HashSet<String>();
            for (TrailInfoDTO iternal : dbTrailInfoDTOs) {
                dbTrailInfoDTOUuids.add(iternal.uuid);
            }

            List<TrailInfoDTO> packetTrailInfoDTOs = new ArrayList<TrailInfoDTO>();
            // Rows that fail to parse are dropped here and are neither saved nor delivered.
            for (DataRowDO child : updateInfoDO.getChildList()) {
                TrailInfoDTO trailInfoDTO = parseTrailInfoDTO(updateInfoDO.topic, child);
                if (trailInfoDTO != null) {
                    packetTrailInfoDTOs.add(trailInfoDTO);
                }
            }
            // The whole parsed batch is saved, including points already stored. The result is only
            // logged, so a failed save does not stop delivery.
            saveTrails(updateInfoDO.topic, packetTrailInfoDTOs);

            List<TrailInfoDTO> distinctTrailInfoDTOs = new ArrayList<TrailInfoDTO>();
            // Example: stored uuids {A, B} and a batch A, C, C gives A skipped and both C kept,
            // because uuids within one batch are not deduplicated against each other.
            for (TrailInfoDTO trailInfoDTO : packetTrailInfoDTOs) {
                if (dbTrailInfoDTOUuids.contains(trailInfoDTO.uuid)) {
                    continue;
                }
                distinctTrailInfoDTOs.add(trailInfoDTO);
            }

            if (LOG.debugMode) {
                LOG.i("cdss-octans", "TrailDataUpdateListener.onUpdate, distinctTrailInfoDTOs=" + distinctTrailInfoDTOs);
            }

            if (!distinctTrailInfoDTOs.isEmpty()) {
                // The listener is fetched without a null check, so one must be set on
                // TrailDownload before any update carries new points.
                TrailDownload.getInstance().getReceiveListener().onReceive(updateInfoDO.topic, distinctTrailInfoDTOs);
            }
        }
    }

    private TrailInfoDTO parseTrailInfoDTO(String bizType, DataRowDO dataRowDO) {
        if (dataRowDO == null) {
            return null;
        }

        String data = dataRowDO.data;
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // A row whose method is not ADD is only warned about in debug mode, and is still parsed as
        // a new point.
        if (DataSyncMethod.get(dataRowDO.method) != DataSyncMethod.ADD) {
            if (LOG.debugMode) {
                LOG.w("cdss-octans",
                    "TrailDataUpdateListener.parseTrailInfoDTO() dataRowDO.method is not add, dataRowDO=" + dataRowDO);
            }
        }

        // The order-dispatch topic gets the subclass so senderDistance can be filled; every other
        // topic uses the base DTO.
        TrailInfoDTO trailInfoDTO = new TrailInfoDTO();
        if ("trail_orderdispatch".equals(bizType)) {
            trailInfoDTO = new OrderDispatchTrailInfoDTO();
        }

        try {
            // Every key is required. A missing or mistyped userId, bizKey, timestamp, lon, lat, or
            // senderDistance for order dispatch throws, and the row is logged and dropped.
            JSONObject jsonObject = new JSONObject(data);

            trailInfoDTO.userId = jsonObject.getLong("userId");

            trailInfoDTO.bizKey = jsonObject.getString("bizKey");

            trailInfoDTO.timestamp = jsonObject.getLong("timestamp");

            trailInfoDTO.lon = jsonObject.getDouble("lon");

            trailInfoDTO.lat = jsonObject.getDouble("lat");

            // The uuid is built only after userId, bizKey and timestamp are set. Example: bizType
            // trail_x, userId 7, bizKey k1 and timestamp 1000 give trail_x7k11000.
            trailInfoDTO.uuid = trailInfoDTO.buildUuid(bizType);

            if ("trail_orderdispatch".equals(bizType)) {
                ((OrderDispatchTrailInfoDTO) trailInfoDTO).senderDistance = jsonObject.getDouble("senderDistance");
            }

        } catch (Exception e) {
            LOG.e("cdss-octans", "TrailDataUpdateListener.parseTrailInfoDTO fail", e);

            return null;
        }

        return trailInfoDTO;
    }

    private void saveTrails(String sourceTopic, List<TrailInfoDTO> trailInfoDTOs) {
        boolean success = OctansSQLiteDAO.getInstance().saveTrails(sourceTopic, trailInfoDTOs);
        if (LOG.debugMode) {
            LOG.d("cdss-octans", "TrailDataUpdateListener.saveTrails, success=" + success);
        }

    }

}
