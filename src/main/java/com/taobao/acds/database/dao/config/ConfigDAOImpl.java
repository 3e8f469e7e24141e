/*
 * Stores each namespace's configuration as one JSON string through IConfigDbManager. Reads parse
 * that JSON back into ConfigDO objects, a list for findAll and a single object for select. insert,
 * update and insertOrUpdate all route to insertOrUpdateConfig, which serializes the whole ConfigDO
 * under its namespace, and delete removes by namespace only.
 */
package com.taobao.acds.database.dao.config;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IConfigDbManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.List;

public class ConfigDAOImpl implements ConfigDAO {

    private IConfigDbManager configDbManager = BeanFactory.getInstance(IConfigDbManager.class);

    @Override
    public DbProcessResult<List<ConfigDO>> findAll() {
        DbProcessResult result = configDbManager.readACDSConfiguration();
        if(result.success && result.result != null) {
            // The stored value is treated as a JSON array of ConfigDO objects.
            result = new DbProcessResult<List<ConfigDO>>(JSON.parseArray(result.result.toString(), ConfigDO.class));
        } else {
            Log.v("ConfigDAO.findAll", String.format("read config from db failed, errorcode: %s, msg: %s", result.code, result.msg));
        }
        return result;
    }

    @Override
    public DbProcessResult<ConfigDO> select(String namespace) {
        DbProcessResult result = configDbManager.readACDSConfiguration(namespace);
        if(result.success && result.result != null) {
            result = new DbProcessResult<ConfigDO>(JSON.parseObject(result.result.toString(), ConfigDO.class));
        } else {
            Log.v("ConfigDAO.select", String.format("read config[ns:%s] from db failed, errorcode: %s, msg: %s", namespace, result.code, result.msg));
            // The failure is rewrapped with a null payload, so callers get a ConfigDO-typed result
            // with the original code and message.
            result = new DbProcessResult<ConfigDO>(false, result.code, result.msg, null);
        }
        return result;
    }

    @Override
    public DbProcessResult insert(ConfigDO config) {
        if(config == null){
            return DbProcessResult.ERROR_ARG;
        }
        return insertOrUpdateConfig(config);
    }

    @Override
    public DbProcessResult update(ConfigDO config) {
        if(config == null){
            return DbProcessResult.ERROR_ARG;
        }
        return insertOrUpdateConfig(config);
    }

    @Override
    public DbProcessResult insertOrUpdate(ConfigDO config) {
        return insertOrUpdateConfig(config);
    }

    public DbProcessResult insertOrUpdateConfig(ConfigDO config) {
        DbProcessResult result;
        if (config == null) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            // The namespace is the storage key and the full object is the value, so saving twice
            // for one namespace keeps only the later config.
            result = configDbManager.saveACDSConfiguration(config.namespace, JSON.toJSONString(config));
            if (!result.success) {
                // The key slot in this message is always filled with an empty string.
                ACDSLogger.warn("DB", "ConfigDAO.insertOrUpdate", String.format("update config[ns:%s, key:%s] into db failed, errorcode: %s, msg: %s", config.namespace, "", result.code, result.msg));
            }
        }
        return result;
    }

    @Override
    public DbProcessResult delete(ConfigDO config){
        DbProcessResult result;
        if(config == null){
            result = DbProcessResult.ERROR_ARG;
        } else {
            // Only the namespace is used; the rest of the ConfigDO is ignored.
            result = configDbManager.removeACDSConfiguration(config.namespace);
            if(!result.success) {
                Log.v("ConfigDAO.delete", String.format("remove config[ns:%s, key:%s] from db failed, errorcode: %s, msg: %s", config.namespace, "", result.code, result.msg));
            }
        }
        return result;
    }

}
