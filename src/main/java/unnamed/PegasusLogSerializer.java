/*
 * Reads every stored log and turns them into one JSON string of the form {"app": name, "log":
 * [...]}, with the app name taken from PegasusClient. Returns null when no logs are stored.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.PegasusLogAction;
import com.milavan.wireless.pegasus.model.PegasusLogGroup;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pegasus日志
 */
public class PegasusLogSerializer {

    public static String toJsonString() {
        List<PegasusLog> logs = DbApi.getInstance().queryAll();

        if (logs != null && logs.size() > 0) {
            // 整理成需要的格式
            JSONObject logObj = new JSONObject();
            JSONArray jsonArr = null;
            try {
                logObj.put("app", PegasusClient.getInstance().mAppName);
                jsonArr = new JSONArray();
                for (PegasusLog log : logs) {
                    // A group entry is added only when LogDeduplicator does not flag the log; an
                    // action entry is added for every log.
                    if (!LogDeduplicator.isDuplicate(log)) {
                        jsonArr.add(new PegasusLogGroup(log));
                    }
                    jsonArr.add(new PegasusLogAction(log));
                }
                logObj.put("log", jsonArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return logObj.toString();
        }

        return null;
    }

}
