/*
 * Persists topic models across launches in two SharedPreferences files. On load it rebuilds each
 * model and pairs it with the schema config saved for its current version. Writes use apply, so
 * they return before the data reaches disk. The topic file also holds the app version under its
 * own key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Topics are stored in milavan_cdss.pre keyed by topic name. Schema configs are stored in
 * dorado.schema keyed "topic#version", e.g. "orders#3".
 */
public class TopicStore {
    private SharedPreferences mSharedPre;
    private SharedPreferences schemaPrefs;

    /**
     * Both files are opened only when CdssConfig.appContext is set, and every other method reads
     * these fields, so the context must be set before construction.
     */
    public TopicStore() {
        if (CdssConfig.appContext != null) {
            mSharedPre = CdssConfig.appContext.getSharedPreferences("milavan_cdss.pre", 0);
            schemaPrefs = CdssConfig.appContext.getSharedPreferences("dorado.schema", 0);
        }
    }

    public List<TopicModel> getTopicList() {
        // A synchronized list, so callers can share the result across threads.
        List<TopicModel> list = Collections.synchronizedList(new ArrayList<TopicModel>());
        Map<String, ?> prefsMap = mSharedPre.getAll();
        for (String key : prefsMap.keySet()) {
            String topicDOString = (String) prefsMap.get(key);
            // JSON parsing happens inside this try, so an entry that fails to parse is logged and
            // skipped while the remaining entries still load.
            try {
                TopicModel topicModel = new TopicModel();
                TopicDO topicDO = JSON.parseObject(topicDOString, TopicDO.class);
                topicModel.topicDO = topicDO;
                // The topic is added before its schema is read, so a schema that fails to parse
                // leaves the topic in the list without a config.
                list.add(topicModel);

                String schemaKey = topicDO.topic + "#" + topicDO.version;
                String configDOString = schemaPrefs.getString(schemaKey, null);
                if (!TextUtils.isEmpty(configDOString)) {
                    topicModel.dbSchemaConfig = JSON.parseObject(configDOString, SchemaConfigDO.class);
                }
            } catch (Exception e) {
                DoradoLog.error("TopicDAO", "getTopicList exception ", e);
            }
        }
        DoradoLog.info("TopicDAO", "Load SharedPre mTopicModels json:{}", JSONObject.toJSONString(list));
        return list;
    }

    public boolean saveTopic(TopicModel topicDO) {
        if (topicDO.topicDO == null) {
            return false;
        }
        // The stored record always carries the current user id, replacing whatever the model held.
        topicDO.topicDO.userId = CdssConfig.getUserId();
        mSharedPre.edit().putString(topicDO.topicDO.topic, JSON.toJSONString(topicDO.topicDO)).apply();

        // With no config, nothing is written to the schema file, so a config saved earlier under
        // the same topic#version key stays.
        if (topicDO.dbSchemaConfig != null) {
            String schemaKey = topicDO.topicDO.topic + "#" + topicDO.topicDO.version;
            schemaPrefs.edit().putString(schemaKey, JSON.toJSONString(topicDO.dbSchemaConfig)).apply();
        }
        return true;
    }

    /**
     * Returns false for a missing topic record; otherwise it returns whatever saveTopic returns.
     */
    public boolean persistTopic(TopicModel topicDO) {
        if (topicDO.topicDO == null) {
            return false;
        }
        if (!saveTopic(topicDO)) {
            return false;
        }
        return true;
    }

    public void removeTopic(TopicModel topicDO) {
        mSharedPre.edit().remove(topicDO.topicDO.topic).apply();
        // Only the schema for the record's current version is removed; configs saved under other
        // versions remain.
        String schemaKey = topicDO.topicDO.topic + "#" + topicDO.topicDO.version;
        schemaPrefs.edit().remove(schemaKey).apply();
    }

    public void setAppVersion(String appVersion) {
        mSharedPre.edit().putString("appVersion", appVersion).apply();
    }

    public String getAppVersion() {
        // Returns null until setAppVersion has been called.
        return mSharedPre.getString("appVersion", null);
    }
}
