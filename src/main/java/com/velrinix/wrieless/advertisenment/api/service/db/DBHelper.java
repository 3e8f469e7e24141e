/*
 * Keeps the SDK's ad data in a local SQLite database through one shared AFinalDb instance, which
 * is created when the class loads. Server responses are compared with stored rows by
 * material-content MD5 and, for station ads, also by time limit, so only changed lists come back
 * for saving. Batch helpers then write those lists. Read helpers return the ads that are active at
 * the current server time, by pit or by booth. Usage rows (AdUTArgs) and routing rows (MtopRouter)
 * have their own save, query and delete helpers. Most methods that change tables are static
 * synchronized, so they run one at a time on the class lock.
 */
package com.velrinix.wrieless.advertisenment.api.service.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdsDataHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.cache.MemoryCache;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import unnamed.EntityInfo;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DBHelper {
    /**
     * Single database handle shared by every method; it is built in the static block, so the first
     * use of DBHelper needs AdEngine to already hold a context.
     */
    private static final AFinalDb db;

    public static final String TAG = "DBHelper";

    public final static String DB_NAME = "ad_sdk.db";
    /**
     * Raising this number makes the upgrade listener below drop every table on devices that hold
     * the older schema.
     */
    public final static int DB_VERSION = 2;

    static {

        // The context comes from AdEngine at class-load time, so loading this class before the
        // engine is set up fails here rather than at a later call.
        db = AFinalDb.create(AdEngine.getInstance().getContext(),
                DB_NAME, false, DB_VERSION, //数据库版本号
                new AFinalDb.DbUpdateListener() {
                    // Drops every user table instead of migrating it, so an upgrade loses all
                    // stored ads, usage rows and routes; sqlite_sequence is skipped because SQLite
                    // manages that table itself.
                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        // 升级时删除除 sqlite_sequence 外的所有表
                        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
                        if (c != null) {
                            while (c.moveToNext()) {
                                db.execSQL("DROP TABLE " + c.getString(0));
                            }
                        }
                        if (c != null) {
                            // The cursor is closed only after the loop has read every table name,
                            // because the names are read from it while tables are being dropped.
                            c.close();
                        }

                        LogHelper.info(TAG, "onUpgrade ,delete DB_NAME success!-->");
                    }
                });
    }

    /**
     * Returns true only when a non-empty list was saved; null or empty input returns false without
     * touching the database.
     */
    public synchronized static boolean insertBatchAds(List<? extends BaseAdsBean> adslist) throws Exception {
        try {
            if (adslist != null && !adslist.isEmpty()) {
                db.saveBatchAds(adslist);
                LogHelper.info(TAG, "save to db success-->" + adslist.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "save to db failed-->" + e.getMessage());
            // A failure whose message mentions a missing column triggers a drop of the BaseAdsBean
            // table and one more save; an exception from that second save propagates to the
            // caller.
            if (e.getMessage().contains("no column named")) {
                db.dropTable(BaseAdsBean.class);
                LogHelper.error(TAG, "has no column named,so dropTable");
                db.saveBatchAds(adslist);
                LogHelper.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * Same pattern as insertBatchAds but for station ads, without a success log; a missing-column
     * failure drops the BaseStationAdsBean table and retries once.
     */
    public synchronized static boolean insertBatchStationAds(List<? extends BaseStationAdsBean> adslist) throws Exception {
        try {
            if (adslist != null && !adslist.isEmpty()) {
                db.saveBatchStationAds(adslist);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "save to db failed-->" + e.getMessage());
            if (e.getMessage().contains("no column named")) {
                db.dropTable(BaseStationAdsBean.class);
                LogHelper.error(TAG, "has no column named,so dropTable");
                db.saveBatchStationAds(adslist);
                LogHelper.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * Takes a list of ids; false is returned for null or empty input and for any exception, which
     * is logged and not rethrown.
     */
    public synchronized static boolean deleteBatchAds(List<Long> list) throws Exception {
        try {
            if (list != null && !list.isEmpty()) {
                db.deleteBatchAds(list);
                LogHelper.info(TAG, "delete db success-->" + list.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "delete db failed-->" + e.getMessage());
            return false;
        }
    }

    public synchronized static boolean deleteStationBatchAds(List<BaseStationAdsBean> list) throws Exception {
        try {
            if (list != null && !list.isEmpty()) {
                db.deleteStationBatchAds(list);
                // Only the first bean's boothId is logged, since a batch here is expected to share
                // one booth.
                LogHelper.debug(TAG, "delete db success-->" + " boothId=" + list.get(0).boothId);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "delete db failed-->" + e.getMessage());
            return false;
        }
    }

    /**
     * Unlike the other delete helpers, an empty or null list is logged as an error before false is
     * returned.
     */
    public synchronized static boolean deletaStationAdsByIds(List<StationBooth> stationBoothList) {
        try {

            if (stationBoothList != null && !stationBoothList.isEmpty()) {
                db.deleteStationBatchAdsByIds(stationBoothList);
                LogHelper.debug(TAG, "delete db success-->" + stationBoothList.size());
                return true;
            } else {
                LogHelper.error(TAG, "delete db failed--> stationBoothList is null or empty");
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "delete db failed-->" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns serverList when the stored ads for the pit differ from it, or null when nothing
     * changed. A null serverList also returns null.
     */
    public synchronized static List<BaseAdsBean> checkIfUpdate(long pitId, List<BaseAdsBean> serverList) throws Exception {
        if (serverList == null) {
            return null;
        }

        List<BaseAdsBean> dbList = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"");

        // A count mismatch alone counts as a change. For example, 2 stored rows against 3 from the
        // server returns the server list without any MD5 queries.
        if (dbList.size() != serverList.size()) {
            return serverList;
        }

        //取出两个MD5 进行比较查询
        int num = 0;
        String materialContentMapperMD5;
        // Runs one query per server ad. With 3 stored and 3 server ads where one MD5 is new, that
        // query is empty, num becomes 1, and the whole server list is returned.
        for (BaseAdsBean serverAdInfo : serverList) {
            materialContentMapperMD5 = serverAdInfo.materialContentMapperMD5;
            dbList = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId +
                    "\" AND materialContentMapperMD5 = " + DatabaseUtils.sqlEscapeString(String.valueOf(materialContentMapperMD5)));
            if (dbList.isEmpty()) {
                    /* 当md5相同时，查询结果list应该包含之前的元素。
                     如果为空就是有新的数据更新到DB中
                     */
                num++;
            }
        }
        if (num > 0) {
            return serverList;
        }

        return null;
    }


    /**
     * 删除无效的广告数据
     */
    public static void deleteInvalidAds() {
        long serverTime = AdEngine.getInstance().getServerTime();
        // Removes every ad whose end time lies before the current server time, across all pits.
        db.deleteByWhere(BaseAdsBean.class, " endTimestamp < \"" + serverTime + "\"");
    }

    /**
     * Checks the three server lists with stationAdType 0, 1 and 2 and joins whatever each reports
     * as changed. The result stays null when none of the three reports a change.
     */
    public synchronized static List<BaseStationAdsBean> checkIfUpdate(long boothId, StationAdsBean<? extends BaseStationAdsBean> serverList) throws Exception {
        List<BaseStationAdsBean> adList = null;

        List<BaseStationAdsBean> tempList = stationAdListCheck(boothId, serverList.adsShowDTOList, 0);
        if (tempList != null) {
            adList = new ArrayList<>();
            adList.addAll(tempList);
        }
        tempList = stationAdListCheck(boothId, serverList.backupAdsShowDTOList, 1);
        if (tempList != null) {
            if (adList == null)
                adList = new ArrayList<>();
            adList.addAll(tempList);
        }

        tempList = stationAdListCheck(boothId, serverList.whiteAdsShowDTOList, 2);
        if (tempList != null) {
            if (adList == null)
                adList = new ArrayList<>();
            adList.addAll(tempList);
        }

        return adList;
    }

    /**
     * Returns the server ads that must be saved for one list type, or null when nothing changed.
     * Primary keys are rewritten on the beans along the way.
     */
    public synchronized static List<BaseStationAdsBean> stationAdListCheck(long boothId, List<BaseStationAdsBean> serverAdsList, int stationAdType) throws Exception {
        List<BaseStationAdsBean> dbAdsList;
        if (serverAdsList == null || serverAdsList.isEmpty()) {
            // With an empty server list, the query passes pitId 0, so it matches stored rows of
            // this type for the booth under any pit.
            dbAdsList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, 0, stationAdType, "", ""));
            if (dbAdsList.isEmpty()) {
                return null;
            }
            LogHelper.info("", "empty server list cause delete station ad DB boothId=" + boothId + " stationAdType=" + stationAdType);
            List<BaseStationAdsBean> tempList = new ArrayList<BaseStationAdsBean>();
            // When stored rows exist but the server sent none, a single bean carrying only boothId
            // and stationAdType is returned in place of real ads, and the log reports it as a
            // delete.
            BaseStationAdsBean baseStationAdsBean = new BaseStationAdsBean();
            baseStationAdsBean.boothId = boothId;
            baseStationAdsBean.stationAdType = stationAdType;
            tempList.add(baseStationAdsBean);
            return tempList;
        }

        // The pit of the first server ad is used to filter the stored rows for the whole list.
        dbAdsList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, serverAdsList.get(0).pitId, stationAdType, "", ""));
        if (dbAdsList.size() != serverAdsList.size()) {
            // Type 0 is left untouched here, while types 1 and 2 are written onto the beans
            // through AdsDataHelper before the keys are built.
            if (stationAdType != 0)
                AdsDataHelper.setStationAdType(serverAdsList,stationAdType);
            for (BaseStationAdsBean baseStationAdsBean : serverAdsList) {
                // Keys are composed from stationAdType, so the type has to be set first; otherwise
                // the last digit of the key would not match the list.
                setStationPrimaryKey(baseStationAdsBean);
            }
            return serverAdsList;
        }
        List<BaseStationAdsBean> tempListSave = null;
        String materialContentMapperMD5;
        BaseStationAdsBean ads;
        for (int i = 0; i < serverAdsList.size(); i++) {
            ads = serverAdsList.get(i);
            long adBoothId = ads.boothId;
            materialContentMapperMD5 = ads.materialContentMapperMD5;
            // Each bean gets its type and key before any comparison. setStationPrimaryKey reads
            // the current id, so calling it twice on one bean would append the fields again.
            ads.stationAdType = stationAdType;
            setStationPrimaryKey(ads);
            // Only the first ad also checks that a stored row has the same total time limit. If
            // none does, that ad is queued and its MD5 check is skipped.
            if (i == 0) {
                String adsTotalMillisecondLimit = serverAdsList.get(0).adsTotalMillisecondLimit;
                dbAdsList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQLEndTime(adBoothId, serverAdsList.get(0).pitId, stationAdType, "", adsTotalMillisecondLimit));
                if (dbAdsList.isEmpty()) {
                    if (tempListSave == null)
                        tempListSave = new ArrayList<>();
                    tempListSave.add(ads);
                    continue;
                }
            }
            // Any ad whose MD5 has no stored row under this booth, pit and type is queued for
            // saving. Unchanged ads are left out, so a partly changed list returns only the
            // changed ones.
            dbAdsList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(adBoothId, serverAdsList.get(0).pitId, stationAdType, "", materialContentMapperMD5));
            if (dbAdsList.isEmpty()) {
                if (tempListSave == null)
                    tempListSave = new ArrayList<>();
                tempListSave.add(ads);
            }
        }
        return tempListSave;
    }

    // 将 boothId、pitId、id、materialId、stationAdType 拼接成主键
    private static void setStationPrimaryKey(BaseStationAdsBean baseStationAdsBean) {
        // Joins the decimal digits and parses them back. Example: boothId 12, pitId 3, id 45,
        // materialId 6, type 1 gives "1234561", which becomes 1234561. Too many digits for a long,
        // or a negative field that puts '-' mid-string, makes Long.valueOf throw
        // NumberFormatException.
        baseStationAdsBean.id = Long.valueOf(new StringBuilder().append(String.valueOf(baseStationAdsBean.boothId))
                .append(String.valueOf(baseStationAdsBean.pitId)).append(String.valueOf(baseStationAdsBean.id))
                .append(String.valueOf(baseStationAdsBean.materialId)).append(String.valueOf(baseStationAdsBean.stationAdType)).toString());
    }

    /**
     * 先从内存缓存获取，没有再按时间条件从数据库查询
     */
    public static List<BaseAdsBean> getAdFromDBByPitId(long pitId, Class classNames) throws Exception {
        // The memory cache wins whenever it has an entry for the pit. The database is queried only
        // on a null, and the result is not put back into the cache.
        List<BaseAdsBean> dblist = MemoryCache.getActiveAds(pitId);

        if (dblist == null) {
            long serverTime = AdEngine.getInstance().getServerTime();
            String serverTimeSql = getTimeSQL(serverTime);

            // Only ads whose start and end window covers the server time are returned, ordered by
            // ascending sequence.
            dblist = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"" + serverTimeSql, "sequence ASC");
        }

        if (dblist != null) {
            LogHelper.info("", "getAdInfoByPitId " + pitId + " from DB :" + JSON.toJSONString(dblist));
        }

        // A null class returns the raw beans; otherwise AdsDataHelper converts them to the
        // requested type.
        return classNames == null ?dblist:AdsDataHelper.parseAdsJsonList(dblist, classNames);
    }



    /**
     * Builds a StationAdsBean from the three stored list types. Any exception, including a bad
     * time limit value, is logged and turns into a null return.
     */
    public static StationAdsBean getStationFromDB(long boothId,long pitId, Class clazz, boolean needUseTimeCheck) {
        try {
        long serverTime = AdEngine.getInstance().getServerTime();
        String useTimeSql = "";
        // Without the time check, expired and not-yet-started ads are returned too.
        if (needUseTimeCheck) {
            useTimeSql = getTimeSQL(serverTime);
        }
        StationAdsBean stationAdsBean = new StationAdsBean<>();
        stationAdsBean.adsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, 0, useTimeSql, ""), "sequence ASC");
        stationAdsBean.backupAdsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, 1, useTimeSql, ""), "sequence ASC");
        stationAdsBean.whiteAdsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, 2, useTimeSql, ""), "sequence ASC");

        setStationLimitTime(stationAdsBean);

        LogHelper.info("", "getStationAdByBoothId with " + boothId + " from DB list:" + JSON.toJSONString(stationAdsBean));
        return AdsDataHelper.parseStationAdsJson(stationAdsBean,clazz);
        }catch (Exception e) {
            e.printStackTrace();
            LogHelper.error(TAG, "getStationFromDB error:"+e.getMessage());
        }
        return null;
    }

    /**
     * For serverTime 1000 this yields ` AND startTimestamp <= "1000" AND endTimestamp >= "1000"`,
     * with a leading space so it can be appended to an existing condition.
     */
    private static String getTimeSQL(long serverTime) {
        return " AND startTimestamp <= " + "\"" + serverTime + "\"" + " AND endTimestamp >= " + "\"" + serverTime + "\"";
    }

    /**
     * Takes the time limit and advertiser from the first ad of the first non-empty list, checked
     * in the order main, backup, white. If all three are empty, both fields are left unset.
     */
    private static void setStationLimitTime(StationAdsBean stationAdsBean) {
        if (!stationAdsBean.adsShowDTOList.isEmpty()) {
            // adsTotalMillisecondLimit is stored as text, so null or non-numeric text makes
            // Long.valueOf throw here.
            stationAdsBean.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) stationAdsBean.adsShowDTOList.get(0)).adsTotalMillisecondLimit);
            stationAdsBean.advertiserId = ((BaseStationAdsBean) stationAdsBean.adsShowDTOList.get(0)).advertiserId;
        } else if (!stationAdsBean.backupAdsShowDTOList.isEmpty()) {
            stationAdsBean.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) stationAdsBean.backupAdsShowDTOList.get(0)).adsTotalMillisecondLimit);
            stationAdsBean.advertiserId = ((BaseStationAdsBean) stationAdsBean.backupAdsShowDTOList.get(0)).advertiserId;
        } else if (!stationAdsBean.whiteAdsShowDTOList.isEmpty()) {
            stationAdsBean.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) stationAdsBean.whiteAdsShowDTOList.get(0)).adsTotalMillisecondLimit);
            stationAdsBean.advertiserId = ((BaseStationAdsBean) stationAdsBean.whiteAdsShowDTOList.get(0)).advertiserId;
        }
    }

    /**
     * boothId is always filtered. A negative type leaves out the type filter, and a pitId of zero
     * or less leaves out the pit filter. Example: boothId 7, pitId 0, type 1, no MD5 and no time
     * gives `boothId = "7" AND stationAdType = "1"`.
     */
    public static String getStationQuerySQL(long boothId, long pitId, int stationAddType, String useTimeSql, String materialContentMd5) {
        StringBuilder sql = new StringBuilder();
        sql.append("boothId = ").append("\"").append(boothId).append("\"");
        if (stationAddType >= 0) {
            sql.append(" AND stationAdType = ").append("\"").append(stationAddType).append("\"");
        }
        if (pitId > 0) {
            sql.append(" AND pitId = ").append("\"").append(pitId).append("\"");
        }

        if (!TextUtils.isEmpty(materialContentMd5)) {
            // The MD5 is escaped with sqlEscapeString, which adds the quotes around the value.
            sql.append(" AND materialContentMapperMD5 = ").append(DatabaseUtils.sqlEscapeString(materialContentMd5));
        }
        if (!TextUtils.isEmpty(useTimeSql)) {
            sql.append(useTimeSql);
        }
        return sql.toString();
    }

    /**
     * Differs from getStationQuerySQL in two ways: the type is always filtered, and the pit is
     * filtered for any non-zero value, negative included. It matches on the time limit text
     * instead of the MD5.
     */
    private static String getStationQuerySQLEndTime(long boothId, long pitId, int stationAddType, String useTimeSql, String adsTotalMillisecondLimit) {
        StringBuilder sql = new StringBuilder();
        sql.append("boothId = ").append("\"").append(boothId).append("\"");

        sql.append(" AND stationAdType = ").append("\"").append(stationAddType).append("\"");

        if (pitId != 0) {
            sql.append(" AND pitId = ").append("\"").append(pitId).append("\"");
        }

        if (!TextUtils.isEmpty(adsTotalMillisecondLimit)) {
            sql.append(" AND adsTotalMillisecondLimit = ").append(DatabaseUtils.sqlEscapeString(adsTotalMillisecondLimit));
        }
        if (!TextUtils.isEmpty(useTimeSql)) {
            sql.append(useTimeSql);
        }
        return sql.toString();
    }

    public static List<MtopRouter> getMtopRouterFromDB(long id, int type) throws Exception {
        // Routes are looked up by both parameter id and type; a route stored under another type is
        // not returned.
        List<MtopRouter> dblist = db.findAllByWhere(MtopRouter.class, "parameterId = \"" + id + "\"" + " AND parameterIdType = \"" + type + "\"");
        return dblist;
    }

    public static boolean checkTable(Class<?> beanClazz) {
        // Uses EntityInfo to map the bean class to its table before asking whether that table
        // exists.
        return db.tableIsExist(EntityInfo.get(beanClazz));
    }

    /**
     * Same save-and-retry pattern as insertBatchAds, applied to the MtopRouter table.
     */
    public synchronized static boolean saveMtopRouter(List<MtopRouter> list) throws Exception {
        try {
            if (list != null && !list.isEmpty()) {
                db.saveBatchMtopRouter(list);
                LogHelper.info(TAG, "save to db success-->" + list.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "save to db failed-->" + e.getMessage());
            if (e.getMessage().contains("no column named")) {
                db.dropTable(MtopRouter.class);
                LogHelper.error(TAG, "has no column named,so dropTable");
                db.saveBatchMtopRouter(list);
                LogHelper.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * 插入UT信息
     */
    public synchronized static boolean insertAdUTArgs(List<AdUTArgs> list) throws Exception {
        try {
            if (list != null && !list.isEmpty()) {
                db.saveBatchUTArgs(list);
                LogHelper.info(TAG, "save to db success-->" + list.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "save to db failed-->" + e.getMessage());
            // A missing-column failure drops the AdUTArgs table, which also removes any usage rows
            // not yet read, and then saves the batch again.
            if (e.getMessage().contains("no column named")) {
                db.dropTable(AdUTArgs.class);
                LogHelper.error(TAG, "has no column named,so dropTable");
                db.saveBatchUTArgs(list);
                LogHelper.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * 删除UT信息
     */
    public synchronized static void deleteAdUTData(List<AdUTArgs> list) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a chain of equality tests joined by OR. Ids 5 and 7 give `id = "5" OR id = "7"`;
        // every item needs an id, and one SQL statement is built for the whole list.
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append("id").append(" = \"").append(list.get(i).id).append("\"");
            if (i != list.size() - 1) {
                stringBuilder.append(" OR ");
            }
        }
        db.deleteByWhere(AdUTArgs.class, stringBuilder.toString());
    }

    public synchronized static void deleteMtopRouter()
    {
        // A null condition is passed, so every stored route is deleted.
        db.deleteByWhere(MtopRouter.class, null);
    }

    /**
     * 获取UT信息
     *
     * @param allInDay true 返回全部，false 只返回当天的数据
     */
    public synchronized static List<AdUTArgs> getAdUTDataFromDB(boolean allInDay) throws Exception {
        if (allInDay) {
            return db.findAll(AdUTArgs.class);
        }

        long zoneLong = ((long) TimeZone.getDefault().getRawOffset());
        long serverTime = AdsDataHelper.getServerTime();
        // Adds the raw zone offset, floors to a day boundary, then subtracts the offset again, with
        // no daylight saving. With serverTime 1,000,000,000,000 and offset 28,800,000 (UTC+8): 11574
        // × 86,400,000 = 999,993,600,000, minus the offset gives 999,964,800,000.
        long dateTimestamp = (serverTime + zoneLong) / (1000l * 3600 * 24) * (1000l * 3600 * 24) - zoneLong;

        // Returns the rows stamped at or after the start of the current day, in no explicit order.
        return db.findAllByWhere(AdUTArgs.class, " timestamp >= \"" + dateTimestamp + "\"");
    }

    public synchronized static List<AdUTArgs> getAdUTDataFromDBLimit(int limit) throws Exception {

        // Zero falls back to ExposeAdsResponseHelper.retryBatchSize; any other value, negative
        // included, is used as given.
        limit = limit == 0 ? ExposeAdsResponseHelper.retryBatchSize : limit;
        // The limit is appended to the order clause, so limit 20 gives "timestamp DESC LIMIT 20"
        // and returns the newest 20 rows.
        return db.findAllByWhere(AdUTArgs.class, "", "timestamp DESC LIMIT " + limit);

    }

    public static void deleteAdsTable(Class classType) {
        // Deletes every row of the given bean's table with a null condition, but keeps the table
        // itself.
        db.deleteByWhere(classType,null);
    }
}
