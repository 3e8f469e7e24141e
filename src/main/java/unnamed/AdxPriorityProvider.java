package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

import java.util.List;

/**
 * The splash channel order set on the client: the config "advertise/splash_local_priority_list"
 * (a JSON array of channel priorities, e.g. [1,2,3]). While it holds a non-empty list it is ready
 * and takes precedence over the order the ADX result carries.
 */
public class AdxPriorityProvider {

    private static final String TAG = "AdxPriorityProvider";
    private static final AdxPriorityProvider INSTANCE = new AdxPriorityProvider();

    public static AdxPriorityProvider getInstance() {
        return INSTANCE;
    }

    public boolean getConfigReady() {
        List<Integer> list = getLocalPriorityList();
        return list != null && !list.isEmpty();
    }

    /** The configured order, or null when none is set or it does not parse. */
    public List<Integer> getLocalPriorityList() {
        String config = OrangeConfigManager.getInstance().getConfig("advertise", "splash_local_priority_list", "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return JSONArray.parseArray(config, Integer.class);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "splash_local_priority_list parse error: " + e.getMessage());
            return null;
        }
    }
}
