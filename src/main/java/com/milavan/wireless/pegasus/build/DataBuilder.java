/*
 * Turns every stored tracking log into one JSON payload with the app name and a log array. Each
 * log adds an action entry, preceded by a group entry when Config.isDuplicate reports it is not a
 * duplicate.
 */
package com.milavan.wireless.pegasus.build;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.pegasus.client.Pegasus;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.PegasusLogAction;
import com.milavan.wireless.pegasus.model.PegasusLogGroup;
import com.milavan.wireless.pegasus.persistence.config.Config;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: Data constructor
 */
public class DataBuilder {

    /**
     * Builds the JSON payload of all stored logs, or null if there are none
     */
    public static String buildLogJson() {
        List<PegasusLog> pegasusLogList = DbApi.getInstance().queryAll();
        if (pegasusLogList == null || pegasusLogList.size() <= 0) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("app", Pegasus.getInstance().mAppName);
            JSONArray array = new JSONArray();
            for (PegasusLog pegasusLog : pegasusLogList) {
                // Example: logs A (not a duplicate) and B (a duplicate) give [group A, action A,
                // action B].
                if (!Config.isDuplicate(pegasusLog)) {
                    PegasusLogGroup logGroup = new PegasusLogGroup(pegasusLog);
                    array.add(logGroup);
                }
                PegasusLogAction logAction = new PegasusLogAction(pegasusLog);
                array.add(logAction);
            }
            // The array is built with fastjson, but the outer object is an org.json one, so the
            // array is written to text and parsed back as an org.json JSONArray.
            object.put("log", new org.json.JSONArray(array.toJSONString()));
        } catch (JSONException e) {
            // After a JSONException the object is still returned, holding only the keys put before
            // the failure.
            e.printStackTrace();
        }
        return object.toString();
    }
}
