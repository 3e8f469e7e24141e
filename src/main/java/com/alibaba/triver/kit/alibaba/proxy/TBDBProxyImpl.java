/*
 * Stores cached app info, plugin info and plugin subscriptions in triver/appinfodatabase.db under
 * the app's files directory, and creates the three tables on construction. If construction throws,
 * a DefDBProxy is stored in fallbackProxy and also set in RVProxy as the TriverDBProxy. From then
 * on, execSQL and the query methods forward to it. Otherwise, execSQL runs writes and the query
 * methods map result rows into AppInfoDao, PluginInfoDao or sets of appIds. insertOrUpdate builds
 * a REPLACE statement from one AppInfoDao and runs it through execSQL.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.ali.alidatabasees.CallableStatement;
import com.ali.alidatabasees.DBConfig;
import com.ali.alidatabasees.Database;
import com.ali.alidatabasees.PreparedStatement;
import com.ali.alidatabasees.Property;
import com.ali.alidatabasees.ResultSet;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.storage.AppInfoDao;
import com.alibaba.triver.appinfo.storage.PluginInfoDao;
import com.alibaba.triver.appinfo.storage.TriverDBProxy;
import com.alibaba.triver.inside.impl.DefDBProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TBDBProxyImpl implements TriverDBProxy {
    /**
     * Kept so isReady can open the database again later.
     */
    private DBConfig config;
    private Database database;
    /**
     * Non-null only when the constructor failed; it then receives every data call, and the local
     * database is not used.
     */
    private TriverDBProxy fallbackProxy;

    public TBDBProxyImpl() {
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            File targetDir = new File(context.getFilesDir() + File.separator + "triver");
            if (!targetDir.exists()) {
                // Creates the triver folder, including missing parents, before the database file
                // is opened inside it.
                targetDir.mkdirs();
            }
            config = new DBConfig(targetDir.getAbsolutePath() + File.separator + "appinfo" + "database" + ".db");
            config.setProperty(Property.Key, "YOUR_DB_KEY");
            database = Database.openDatabase(config);
            // A null database returns early with no tables created and no fallback set, so isReady
            // will try to open it again later.
            if (database == null) {
                return;
            }
            // cached_app_info2 is keyed by appId, so the REPLACE in insertOrUpdate overwrites the
            // existing row for that appId.
            CallableStatement stmt = database
                    .createStatement("CREATE TABLE IF NOT EXISTS cached_app_info2(appId TEXT PRIMARY KEY," +
                            "appInfo TEXT," +
                            "lastUsedTimeStamp INTEGER," +
                            "lastRequestTimeStamp INTEGER," +
                            "version TEXT, " +
                            "type TEXT, " +
                            "extra TEXT)");
            if (stmt != null) {
                stmt.executeUpdate();
            }

            // Plugin rows get an autoincrement id and pluginId is not unique, so several rows can
            // share one pluginId; queryPluginSQL returns them all as a list.
            stmt = database.createStatement("CREATE TABLE IF NOT EXISTS cached_plugin_info(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "pluginId TEXT," +
                    "pluginInfo TEXT," +
                    "lastUsedTimeStamp INTEGER," +
                    "lastRequestTimeStamp INTEGER," +
                    "version TEXT, " +
                    "type TEXT, " +
                    "extra TEXT)");
            if (stmt != null) {
                stmt.executeUpdate();
            }


            // Each row links one pluginId to one appId; queryPluginSubscriptionSQL reads back only
            // the appId column.
            stmt = database.createStatement("CREATE TABLE IF NOT EXISTS cached_plugin_subscription(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "pluginId TEXT," +
                    "appId TEXT," +
                    "lastRequestTimeStamp INTEGER," +
                    "extra TEXT)");
            if (stmt != null) {
                stmt.executeUpdate();
            }
        } catch (Throwable t) {
            // Any failure, including the context lookup or table creation, switches this instance
            // to DefDBProxy and registers it in RVProxy for other callers.
            RVLogger.e("AriverTriver:AppInfoCenter", "TBDBProxyImpl init() error", t);
            fallbackProxy = new DefDBProxy();
            RVProxy.set(TriverDBProxy.class, fallbackProxy);
        }
    }

    @Override
    public boolean isReady() {
        if (fallbackProxy != null) {
            return fallbackProxy.isReady();
        }
        if (database != null) {
            return true;
        }
        //re-open database again
        database = Database.openDatabase(config);
        return database != null;
    }

    @Override
    public boolean execSQL(String sql) {
        if (fallbackProxy != null) {
            return fallbackProxy.execSQL(sql);
        }
        if (database == null) {
            return false;
        }
        CallableStatement stmt;
        stmt = database.createStatement(sql);
        // True only when a statement is created and executeUpdate returns non-null; exceptions
        // from these calls are not caught here.
        return stmt != null && stmt.executeUpdate() != null;
    }

    @Override
    public boolean insertOrUpdate(AppInfoDao appInfoDao) {
        // appInfo is serialized to JSON and then quoted, while the timestamps go in as bare
        // numbers. For example, appId ab'c becomes 'ab''c' in the VALUES list.
        String appInfoStr = "'" + escapeSql(JSON.toJSONString(appInfoDao.appInfo)) + "'";
        // Null version, type and extra become empty strings, so they are stored as '' rather than
        // the text null.
        String version = appInfoDao.version == null ? "" : appInfoDao.version;
        String type = appInfoDao.type == null ? "" : appInfoDao.type;
        String extra = appInfoDao.extra == null ? "" : appInfoDao.extra;
        String sql = "REPLACE INTO cached_app_info2(appId, lastUsedTimeStamp, lastRequestTimeStamp, version, appInfo, type, extra) " +
                "VALUES('" + escapeSql(appInfoDao.appId) + "', "
                + appInfoDao.lastUsedTimeStamp + ", "
                + appInfoDao.lastRequestTimeStamp + ", "
                + "'" + escapeSql(version) + "', "
                + appInfoStr + ", "
                + "'" + escapeSql(type) + "', "
                + "'" + escapeSql(extra) + "')";
        return execSQL(sql);
    }

    // doubles single quotes so values stay inside their SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public Map<String, AppInfoDao> querySQL(String sql) {
        if (fallbackProxy != null) {
            return fallbackProxy.querySQL(sql);
        }
        if (database == null) {
            return null;
        }
        // The caller's sql runs as given, and it must select the columns read below by name.
        PreparedStatement stmt = database.prepareStatement(sql);
        if (stmt == null) {
            return null;
        }
        ResultSet resultSet = stmt.executeQuery();
        if (resultSet != null) {
            Map<String, AppInfoDao> ret = new HashMap<String, AppInfoDao>();
            // One AppInfoDao per row, keyed by appId; a later row with the same appId replaces an
            // earlier one in the map.
            while (resultSet.next()) {
                AppInfoDao appInfoDao = new AppInfoDao();
                String appId = resultSet.getString("appId");
                long lastUsedTimeStamp = resultSet.getLong("lastUsedTimeStamp");
                long lastRequestTimeStamp = resultSet.getLong("lastRequestTimeStamp");
                String version = resultSet.getString("version");
                String appInfoStr = resultSet.getString("appInfo");
                String type = resultSet.getString("type");
                String extra = resultSet.getString("extra");
                appInfoDao.appId = appId;
                appInfoDao.version = version;
                appInfoDao.lastRequestTimeStamp = lastRequestTimeStamp;
                appInfoDao.lastUsedTimeStamp = lastUsedTimeStamp;
                appInfoDao.extra = extra;
                appInfoDao.type = type;
                // Null or empty appInfo text leaves appInfo null instead of being parsed.
                if (!TextUtils.isEmpty(appInfoStr)) {
                    appInfoDao.appInfo = JSONObject.parseObject(appInfoStr, AppModel.class);
                }
                ret.put(appId, appInfoDao);
            }
            return ret;
        }
        // Null here means the query gave no result set, whereas an empty map means it ran but
        // matched no rows.
        return null;
    }

    @Override
    public List<PluginInfoDao> queryPluginSQL(String sql) {
        if (fallbackProxy != null) {
            return fallbackProxy.queryPluginSQL(sql);
        }
        if (database == null) {
            return null;
        }
        PreparedStatement stmt = database.prepareStatement(sql);
        if (stmt == null) {
            return null;
        }
        ResultSet resultSet = stmt.executeQuery();
        if (resultSet != null) {
            List<PluginInfoDao> ret = new ArrayList<PluginInfoDao>();
            // Rows stay in result order, duplicates included, unlike the map that querySQL builds.
            while (resultSet.next()) {
                PluginInfoDao pluginInfoDao = new PluginInfoDao();
                long id = resultSet.getLong("id");
                String pluginId = resultSet.getString("pluginId");
                long lastUsedTimeStamp = resultSet.getLong("lastUsedTimeStamp");
                long lastRequestTimeStamp = resultSet.getLong("lastRequestTimeStamp");
                String version = resultSet.getString("version");
                String pluginInfoStr = resultSet.getString("pluginInfo");
                String type = resultSet.getString("type");
                String extra = resultSet.getString("extra");
                pluginInfoDao.id = id;
                pluginInfoDao.pluginId = pluginId;
                pluginInfoDao.version = version;
                pluginInfoDao.lastRequestTimeStamp = lastRequestTimeStamp;
                pluginInfoDao.lastUsedTimeStamp = lastUsedTimeStamp;
                pluginInfoDao.extra = extra;
                pluginInfoDao.type = type;
                if (!TextUtils.isEmpty(pluginInfoStr)) {
                    pluginInfoDao.pluginInfo = JSONObject.parseObject(pluginInfoStr, PluginModel.class);
                }
                ret.add(pluginInfoDao);
            }
            return ret;
        }
        return null;
    }

    @Override
    public Set<String> queryPluginSubscriptionSQL(String sql) {
        if (fallbackProxy != null) {
            return fallbackProxy.queryPluginSubscriptionSQL(sql);
        }
        if (database == null) {
            return null;
        }
        PreparedStatement stmt = database.prepareStatement(sql);
        if (stmt == null) {
            return null;
        }
        ResultSet resultSet = stmt.executeQuery();
        if (resultSet != null) {
            // Duplicate appIds across rows collapse into a single entry.
            Set<String> ret = new HashSet<String>();
            while (resultSet.next()) {
                String appId = resultSet.getString("appId");
                ret.add(appId);
            }
            return ret;
        }
        return null;
    }
}
