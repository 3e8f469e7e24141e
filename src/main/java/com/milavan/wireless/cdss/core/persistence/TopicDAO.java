/*
 * Keeps topic definitions in SharedPreferences. Each TopicDO is stored as JSON in one preference
 * file under its topic name, and its optional SchemaConfigDO in a second file under the key
 * topic#version. getTopicList joins the two back into TopicModel objects. Writes use apply, so
 * they are committed asynchronously.
 */
package com.milavan.wireless.cdss.core.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * Here is the topic store, read the local configuration
 */

public class TopicDAO {

    private static final String TAG = "TopicDAO";
    private static final String SCHEMA_SHARED_PRE_NAME = "dorado.schema";
    private static final String SHARED_PRE_NAME = "milavan_cdss.pre";

    /**
     * Stored in the same file as the topics, so getTopicList must skip it and clear removes it
     * too.
     */
    private static final String KEY_APP_VERSION = "appVersion";

    private SharedPreferences mSharedPre;
    /**
     * Used to save the mapping relationship between topic and table structure
     */
    private SharedPreferences mSchemaSharedPre;

    /**
     * Both preference files stay null when CDSSContext.appContext is not yet set; saveTopic, clear
     * and the app-version methods check for that.
     */
    public TopicDAO() {
        if (CDSSContext.appContext != null) {
            mSharedPre = CDSSContext.appContext.getSharedPreferences(SHARED_PRE_NAME, Context.MODE_PRIVATE);
            mSchemaSharedPre = CDSSContext.appContext.getSharedPreferences(SCHEMA_SHARED_PRE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Get all stores TopicModel
     *
     * @return result
     */
    public List<TopicModel> getTopicList() {
        List<TopicModel> result = Collections.synchronizedList(new ArrayList<TopicModel>());
        Map<String, ?> allTopicList = mSharedPre.getAll();
        StringBuilder builder = new StringBuilder();
        for (String key : allTopicList.keySet()) {
            if (KEY_APP_VERSION.equals(key)) {
                continue;
            }
            String v = (String) allTopicList.get(key);
            // Failures are handled per entry: a bad JSON value is logged and skipped. The model is
            // added before the schema lookup, so a schema that fails to parse still leaves the
            // topic listed without dbSchemaConfig.
            try {
                TopicModel model = new TopicModel();
                model.topicDO = JSON.parseObject(v, TopicDO.class);
                result.add(model);

                // For example, topic "feed" at version 2 is looked up as "feed#2", so a schema
                // saved under another version is not found.
                String schemaJSON = mSchemaSharedPre.getString(model.topicDO.topic + "#" + model.topicDO.version, null);
                if (!TextUtils.isEmpty(schemaJSON)) {
                    model.dbSchemaConfig = JSON.parseObject(schemaJSON, SchemaConfigDO.class);
                }
                builder.append(model.toString());
            } catch (Exception e) {
                CDSSLogger.e(TAG, "dorado:getTopicList exception ", e);
            }
        }
        CDSSLogger.i(TAG, "dorado:Load SharedPre mTopicModels json:" + builder);
        return result;
    }

    public boolean saveTopic(TopicModel topicModel) {
        if (topicModel.topicDO == null || mSharedPre == null) {
            return false;
        }
        // Stamps the current user id onto the stored TopicDO, overwriting the caller's value;
        // saving an existing topic name replaces its previous JSON.
        topicModel.topicDO.userId = CDSSContext.getCurrentUserId();
        mSharedPre.edit().putString(topicModel.topicDO.topic, JSON.toJSONString(topicModel.topicDO)).apply();
        if (topicModel.dbSchemaConfig != null) {
            mSchemaSharedPre.edit()
                    .putString(topicModel.topicDO.topic + "#" + topicModel.topicDO.version, JSON.toJSONString(topicModel.dbSchemaConfig))
                    .apply();
        }
        return true;
    }

    /**
     * Delete existing topic，Save the incoming topic
     */
    public boolean replaceTopic(TopicModel topicModel) {
        if (topicModel.topicDO == null) {
            return false;
        }
        // Unlike update, this first drops the schema stored under this model's topic#version, so a
        // model without dbSchemaConfig ends with no stored schema for that version.
        removeTopic(topicModel);
        return saveTopic(topicModel);
    }

    public boolean update(TopicModel topicModel) {
        if (topicModel.topicDO == null) {
            return false;
        }
        return saveTopic(topicModel);
    }

    public void removeTopic(TopicModel topicModel) {
        // Removes only the schema under this model's version; schemas saved under other versions
        // of the same topic remain.
        mSharedPre.edit().remove(topicModel.topicDO.topic).apply();
        mSchemaSharedPre.edit().remove(topicModel.topicDO.topic + "#" + topicModel.topicDO.version).apply();
    }

    public void clear() {
        if (mSharedPre == null) {
            CDSSLogger.w(TAG, "mSharedPre is null");
        } else {
            mSharedPre.edit().clear().apply();
        }
        if (mSchemaSharedPre == null) {
            CDSSLogger.w(TAG, "mSpSchema is null");
        } else {
            mSchemaSharedPre.edit().clear().apply();
        }
    }


    /**
     * Preserve version
     */
    public void setAppVersion(String appVersion) {
        if (mSharedPre != null) {
            mSharedPre.edit().putString(KEY_APP_VERSION, appVersion).apply();
        }
    }

    /**
     * Returns null when no version was saved, but an empty string when the preferences could not
     * be opened.
     */
    public String getAppVersion() {
        if (mSharedPre != null) {
            return mSharedPre.getString(KEY_APP_VERSION, null);
        }
        return "";
    }

}
