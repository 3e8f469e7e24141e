/*
 * Builds the upload payload {"app": name, "log": [...]} from every stored PegasusLog, or returns
 * null when the read fails or finds no rows. For each log, a PegasusLogGroup entry is added the
 * first time its flow/server key is seen, followed by a PegasusLogAction entry for every log.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.PegasusLogAction;
import com.milavan.wireless.pegasus.model.PegasusLogGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PegasusLogJson {
    public static String toJson() {
        List<PegasusLog> pegasusLogs = PegasusDao.getInstance().queryAll();
        String logJson = null;
        if (pegasusLogs != null && pegasusLogs.size() > 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("app", PegasusSdk.getInstance().mAppName);
                JSONArray log = new JSONArray();
                for (PegasusLog pegasusLog : pegasusLogs) {
                    // LogDeduplicator keeps its keys in a static set across calls, so a group sent
                    // in an earlier toJson call is not sent again. For logs in flows A, A, B the
                    // array is groupA, action, action, groupB, action.
                    if (!LogDeduplicator.isDuplicate(pegasusLog)) {
                        PegasusLogGroup pegasusLogGroup = new PegasusLogGroup(pegasusLog);
                        log.add(pegasusLogGroup);
                    }
                    PegasusLogAction pegasusLogAction = new PegasusLogAction(pegasusLog);
                    log.add(pegasusLogAction);
                }
                json.put("log", log);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logJson = json.toString();
        }
        return logJson;
    }
}
