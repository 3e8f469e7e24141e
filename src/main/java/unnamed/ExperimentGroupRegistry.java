/*
 * Process-wide record of the group chosen for each experiment code, published as one global
 * statistics property. Every change rebuilds a string such as "a$1*b$2" (code, "$" and groupId,
 * joined with "*" in map iteration order) and sends it only when it differs from the last one
 * sent. An empty string removes the property instead of setting it.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.abtest.experiment.entity.Group;

import java.util.HashMap;
import java.util.Map;

public class ExperimentGroupRegistry {

    private static ExperimentGroupRegistry INSTANCE = new ExperimentGroupRegistry();

    public static ExperimentGroupRegistry getInstance() {
        return INSTANCE;
    }

    private String lastReported = "";
    private Map<String, Group> groups = new HashMap<>();

    public synchronized void removeGroup(String code) {
        groups.remove(code);
        reportGroups();
    }

    public synchronized void putGroup(String code, Group group) {
        // Null groups and empty codes are ignored, so every stored entry has a group to read
        // groupId from.
        if (group == null || TextUtils.isEmpty(code)) {
            return;
        }
        groups.put(code, group);
        reportGroups();
    }

    private ExperimentGroupRegistry() {
    }

    private synchronized void reportGroups() {
        String str = "";
        for (Map.Entry<String, Group> entry : groups.entrySet()) {
            if (!TextUtils.isEmpty(str)) {
                str += "*";
            }
            str += entry.getKey() + "$" + entry.getValue().groupId;
        }

        if (TextUtils.equals(lastReported, str)) {
            return;
        }
        lastReported = str;

        HashMap<String, String> props = new HashMap<>();

        props.put("cnabtest", str);

        if(TextUtils.isEmpty(str)) {
            StatisticsTracker.removeGlobalProperties(props);
        } else {
            StatisticsTracker.setGlobalProperties(props);
        }

    }
}
