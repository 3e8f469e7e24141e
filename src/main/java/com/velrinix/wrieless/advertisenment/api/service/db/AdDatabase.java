/*
 * Keeps the ad SDK's local SQLite cache in one AFinalDb instance, opened when the class is
 * initialized, and exposes static helpers that save, diff, query and delete plain ads, station
 * ads, booths, router rows and UT-argument rows. Every method first reads a static $ipChange hook.
 * When the hook is set, the call goes to its ipc$dispatch with a fixed key and the argument array,
 * and the local body is skipped. Station ads are split by stationAdType 0, 1 and 2, matching the
 * adsShowDTOList, backupAdsShowDTOList and whiteAdsShowDTOList fields, and the builder methods
 * below assemble where-clauses as strings. Most writers and the diff methods are static
 * synchronized and share the class monitor, while getAdsByBooth, getStationFromDb,
 * deleteExpiredAds, getRoutersByParameter, hasTable and clearTable do not take it.
 */
package com.velrinix.wrieless.advertisenment.api.service.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdCacheUtils;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.AdCache;
import unnamed.EntityInfo;

/**
 * 数据库管理类：
 */
public class AdDatabase {

    /**
     * Class-wide dispatch hook read at the top of every static method; while it is null, each
     * method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag passed to every Logger2 call in this class, except the debug line in
     * saveStationAdsOfType, which uses an empty tag.
     */
    public static final String TAG = "a";
    public static final String DB_NAME = "ad_sdk.db";
    /**
     * Schema version passed to AFinalDb.create together with the listener below, whose onUpgrade
     * empties the database.
     */
    public static final int DB_VERSION = 2;

    /**
     * Created once during class initialization, so the context is read from AdEngine at the moment
     * any AdDatabase member is first touched.
     */
    private static final AFinalDb finalDb = AFinalDb.create(AdEngine.getInstance().getContext(), DB_NAME,
            false, DB_VERSION, new AFinalDb.DbUpdateListener() {
                // Separate hook for the listener instance, checked in onUpgrade the same way the
                // class-level hook is checked in the static methods.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                      int newVersion) {
                    final IpChange change = $ipChange;
                    if (change != null && (change instanceof IpChange)) {
                        change.ipc$dispatch("9203621d", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
                    } else {
                        // Lists every table in the file except sqlite_sequence, which SQLite keeps
                        // for AUTOINCREMENT counters and does not allow to be dropped.
                        String sql = "SELECT name FROM sqlite_master " +
                                "WHERE type ='table' AND name != 'sqlite_sequence'";
                        Cursor c = db.rawQuery(sql, null);
                        if (c != null) {
                            // Drops the tables one by one while the cursor is still open; no rows
                            // are copied, so an upgrade empties the whole cache whatever
                            // oldVersion and newVersion are.
                            while (c.moveToNext()) {
                                //构造删除语句
                                String sDrop = "DROP TABLE " + c.getString(0);
                                db.execSQL(sDrop);
                            }
                        }
                        // The cursor is closed only after every DROP has run, so it stays valid
                        // for the full walk.
                        if (c != null) {
                            c.close();
                        }
                        Logger2.debug2(TAG, "onUpgrade ,delete DB_NAME success!-->");
                    }
                }
            });

    /**
     * Stores a batch of ads and returns true only when a non-empty list was written; a null or
     * empty list returns false without touching the database.
     */
    public static synchronized boolean saveAds(List<? extends BaseAdsBean> bean) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("7ca7422b", new Object[]{bean});
        } else {
            try {
                if (bean != null && !bean.isEmpty()) {
                    finalDb.saveAdsList(bean);
                    Logger2.debug2(TAG, "save to db success-->" + bean.size());

                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "save to db failed-->" + e.getMessage());

                // A missing column means the stored table no longer matches the BaseAdsBean
                // fields, so the table is dropped and the same list is written once more; if that
                // second write throws, the exception leaves this method because it is outside the
                // try.
                if (e.getMessage().contains("no column named")) {
                    finalDb.dropTable(BaseAdsBean.class);
                    Logger2.logError(TAG, "has no column named,so dropTable");
                    finalDb.saveAdsList(bean);
                    Logger2.logError(TAG, "reload : save to db success-->");
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Follows the same save-then-retry flow as saveAds for station ads, with the retry dropping
     * the BaseStationAdsBean table.
     */
    public static synchronized boolean saveStationAds(List<? extends BaseStationAdsBean> bean) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("894037ac", new Object[]{bean});
        } else {
            try {
                if (bean != null && !bean.isEmpty()) {
                    finalDb.saveStationAdsList(bean);
                    return true;

                }
            } catch (Exception e) {
                Logger2.logError(TAG, "save to db failed-->" + e.getMessage());

                // After the retry, the method falls through to the final return, so a write
                // recovered here still reports false.
                if (e.getMessage().contains("no column named")) {
                    finalDb.dropTable(BaseStationAdsBean.class);
                    Logger2.logError(TAG, "has no column named,so dropTable");
                    finalDb.saveStationAdsList(bean);
                    Logger2.logError(TAG, "reload : save to db success-->");
                }
            }
            return false;
        }
    }

    /**
     * Deletes ads matching the ids in pitids through finalDb.deleteAdsByIds; an error from the
     * delete is logged and turned into false, so a failed delete reaches the caller as a return
     * value rather than an exception.
     */
    public static synchronized boolean deleteAdsByIds(List<Long> pitids) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("95d92d2d", new Object[]{pitids});
        } else {
            try {
                if (pitids != null && !pitids.isEmpty()) {
                    finalDb.deleteAdsByIds(pitids);
                    Logger2.debug2(TAG, "delete db success-->" + pitids.size());

                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "delete db failed-->" + e.getMessage());
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Deletes a list of station ads as one batch; only the first element's boothId is logged, and
     * errors are logged and returned as false.
     */
    public static synchronized boolean deleteStationAds(List<BaseStationAdsBean> stationAdsBeans) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("a27222ae", new Object[]{stationAdsBeans});
        } else {
            try {
                if (stationAdsBeans != null && !stationAdsBeans.isEmpty()) {
                    finalDb.deleteStationAdsList(stationAdsBeans);
                    Logger2.warn2(TAG, "delete db success--> boothId="
                            + stationAdsBeans.get(0).boothId);

                    return true;
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "delete db failed-->" + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Removes the given booths; a null or empty list is logged as a failure and returns false.
     */
    public static synchronized boolean deleteStationBooths(List<StationBooth> invalidBooths) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("af0b182f", new Object[]{invalidBooths});
        } else {
            try {
                if (invalidBooths != null && !invalidBooths.isEmpty()) {
                    finalDb.deleteStationBoothList(invalidBooths);
                    Logger2.warn2(TAG, "delete db success-->" + invalidBooths.size());

                    return true;
                } else {
                    Logger2.logError(TAG, "delete db failed--> stationBoothList is null or empty");
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "delete db failed-->" + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Decides whether the server's ads for pitId differ from the stored ones. Null input gives
     * null, a differing row count returns the whole list, and otherwise each bean's MD5 is looked
     * up for that pit. A null return stands for no change.
     */
    public static synchronized List<BaseAdsBean> filterNewAds(long pitId, List<BaseAdsBean> beans) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<BaseAdsBean>) $ipChange.ipc$dispatch("dd91c95c", new Object[]{pitId, beans});
        } else {
            if (beans == null) {
                return null;
            } else {
                List<BaseAdsBean> list = finalDb.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"");
                if (list.size() != beans.size()) {
                    //长度不一样，盲判一定不一样
                    return beans;
                } else {
                    // Set when some bean's materialContentMapperMD5 has no stored row for this
                    // pit; the loop stops at the first such bean.
                    boolean isSame = false;
                    for (BaseAdsBean bean : beans) {
                        String md5 = bean.materialContentMapperMD5;
                        // String.valueOf turns a null MD5 into the text null before escaping, so
                        // the query still runs. Example: with three stored rows and three server
                        // beans whose second MD5 is new, the second lookup comes back empty and
                        // all three beans are returned.
                        List<BaseAdsBean> tempList = finalDb.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\" AND materialContentMapperMD5 = " + DatabaseUtils.sqlEscapeString(String.valueOf(md5)));
                        if (tempList.isEmpty()) {
                            //有一个MD5不同，判定不一样
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        return null;
                    } else {
                        return beans;
                    }
                }
            }
        }
    }

    /**
     * 删除过期的广告
     */
    public static void deleteExpiredAds() {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("771803f9", new Object[]{});
        } else {
            // Uses server time rather than device time; rows whose endTimestamp is strictly below
            // it are removed, and this method does not take the class lock.
            long serverTime = AdEngine.getInstance().getServerTime();
            finalDb.deleteByWhere(BaseAdsBean.class, " endTimestamp < \"" + serverTime + "\"");
        }
    }

    /**
     * Runs the per-type diff for the primary (0), backup (1) and white (2) lists of one booth and
     * concatenates the changed beans in that order. It returns null when no type reports a change,
     * and otherwise returns a new list; bean must be non-null because its fields are read
     * directly.
     */
    public static synchronized List<BaseStationAdsBean> buildStationAdsList(long boothId, StationAdsBean bean) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<BaseStationAdsBean>) $ipChange.ipc$dispatch("c9ffb6c", new Object[]{boothId, bean});
        } else {
            List<BaseStationAdsBean> resultList = null;
            List<BaseStationAdsBean> list = saveStationAdsOfType(boothId, bean.adsShowDTOList, 0);
            if (list != null) {
                resultList = new ArrayList<>();
                resultList.addAll(list);
            }
            List<BaseStationAdsBean> list2 = saveStationAdsOfType(boothId, bean.backupAdsShowDTOList, 1);
            if (list2 != null) {
                // The result list is created lazily, so a booth with no change in any type stays
                // null rather than becoming an empty list.
                if (resultList == null) resultList = new ArrayList<>();
                resultList.addAll(list2);
            }
            List<BaseStationAdsBean> list3 = saveStationAdsOfType(boothId, bean.whiteAdsShowDTOList, 2);
            if (list3 != null) {
                if (resultList == null) resultList = new ArrayList<>();
                resultList.addAll(list3);
            }
            return resultList;
        }
    }

    /**
     * @param list 待存库的同一类型广告
     * @return 过滤出来的变更广告
     * <p>
     * 将同一类型的站点广告进行 先比较数量再比较内容。
     * 数量不同的，即返回整个serverList；数量相同的，返回内容有变化的广告。
     * <p>
     * 最后return 空，则表示没变化。
     */
    public static synchronized List<BaseStationAdsBean> saveStationAdsOfType(long boothId, List<BaseStationAdsBean> list, int adType) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<BaseStationAdsBean>) $ipChange.ipc$dispatch("adb44b31", new Object[]{boothId, list, adType});
        } else {
            List<BaseStationAdsBean> resultList = null;
            // For a non-empty server list, the stored rows are fetched by boothId, the first
            // bean's pitId and adType; this method only reads the database and sets ids on the
            // server beans.
            if (list != null && !list.isEmpty()) {
                List<BaseStationAdsBean> currentDBList = finalDb.findAllByWhere(BaseStationAdsBean.class,
                        buildStationWhere(boothId, list.get(0).pitId, adType, "", ""));
                // A count mismatch returns the entire server list, with each bean given its
                // composite id by fillStationId; setStationAdType is called only for types 1 and
                // 2.
                if (currentDBList.size() != list.size()) {
                    //长度不一样，盲判一定不一样
                    if (adType != 0) {
                        AdCacheUtils.setStationAdType(list, adType);
                    }
                    for (BaseStationAdsBean bab : list) {
                        fillStationId(bab);
                    }
                    return list;
                } else {
                    // With equal counts, each bean gets stationAdType before fillStationId, so the
                    // type digit ends up at the end of its composite id, and the bean is then
                    // checked against the stored rows.
                    for (int i = 0; i < list.size(); i++) {
                        BaseStationAdsBean bean = list.get(i);
                        long resultBoothId = bean.boothId;
                        String md5 = bean.materialContentMapperMD5;

                        bean.stationAdType = adType;
                        fillStationId(bean);
                        // Only the first bean is checked for adsTotalMillisecondLimit; when no
                        // stored row has that limit, the first bean is collected and continue
                        // skips its MD5 lookup.
                        if (i == 0) {
                            String adsTotalMillisecondLimit = list.get(0).adsTotalMillisecondLimit;
                            String currentWhere = buildStationWhereWithLimit(resultBoothId, list.get(0).pitId,
                                    adType, "", adsTotalMillisecondLimit);
                            List<BaseStationAdsBean> tempList = finalDb.findAllByWhere(BaseStationAdsBean.class, currentWhere);
                            if (tempList.isEmpty()) {
                                //有不同的某个限制条件，即判定不同
                                resultList = new ArrayList<>();
                                resultList.add(bean);
                                continue;
                            }
                        }
                        // The MD5 lookup uses the bean's own boothId but the first bean's pitId;
                        // any bean without a stored match is collected.
                        String currentWhere = buildStationWhere(resultBoothId, list.get(0).pitId, adType, "", md5);
                        List<BaseStationAdsBean> tempList = finalDb.findAllByWhere(BaseStationAdsBean.class, currentWhere);
                        if (tempList.isEmpty()) {
                            //有一个MD5不同，判定不一样
                            if (resultList == null) {
                                resultList = new ArrayList<>();
                            }
                            resultList.add(bean);
                        }
                    }
                    // A null or empty collection returns null, which buildStationAdsList treats as
                    // no change for this type.
                    if (resultList != null && !resultList.isEmpty()) {
                        return resultList;
                    }
                    return null;
                }
            } else {
                //服务端下发的列表为空
                List<BaseStationAdsBean> dbList = finalDb.findAllByWhere(BaseStationAdsBean.class,
                        buildStationWhere(boothId, 0, adType, "", ""));
                if (dbList.isEmpty()) {
                    return null;
                } else {
                    // 广告列表有些被删除了，需要通知一下缓存
                    Logger2.debug2("", "empty server list cause delete station ad DB boothId=" + boothId + " stationAdType=" + adType);

                    // Instead of real ads, a single marker bean carrying only boothId and
                    // stationAdType is returned, signalling that stored rows of that type exist
                    // while the server sent none.
                    List<BaseStationAdsBean> delList = new ArrayList<>();
                    BaseStationAdsBean del = new BaseStationAdsBean();
                    delList.add(del);
                    del.boothId = boothId;
                    del.stationAdType = adType;
                    return delList;
                }
            }
        }
    }

    /**
     * Replaces the bean's id with the decimal concatenation of boothId, pitId, the old id,
     * materialId and stationAdType. Example: 12, 34, 5, 6 and type 1 give "1234561", so id becomes
     * 1234561. Because the old id is part of the input, a second call on the same bean changes the
     * id again. A negative part or a result beyond the long range makes Long.valueOf throw
     * NumberFormatException.
     */
    private static void fillStationId(BaseStationAdsBean bean) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("768bf536", new Object[]{bean});
        } else {
            String id = String.valueOf(bean.boothId) + String.valueOf(bean.pitId) + String.valueOf(bean.id)
                    + String.valueOf(bean.materialId) + String.valueOf(bean.stationAdType);
            bean.id = Long.valueOf(id);
        }
    }

    /**
     * @param pitId        广告ID
     * @param adsClassName 广告类名
     * @return 广告位下的广告列表
     * @throws Exception
     */
    public static List<BaseAdsBean> getAdsByBooth(long pitId, Class adsClassName) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<BaseAdsBean>) $ipChange.ipc$dispatch("d45ea0c6", new Object[]{pitId, adsClassName});
        } else {
            // The in-memory AdCache is consulted first; only a null from it falls back to the
            // database, which returns rows for pitId that are active at server time, ordered by
            // sequence.
            List<BaseAdsBean> baseAdsBeans = AdCache.getValidAds(pitId);
            if (baseAdsBeans == null) {
                long serverTime = AdEngine.getInstance().getServerTime();
                String timeWhere = timeWindowClause(serverTime);
                baseAdsBeans = finalDb.findAllByWhereOrderBy(BaseAdsBean.class,
                        " pitId = \"" + pitId + "\"" + timeWhere, "sequence ASC");
            }
            // A null class returns the raw BaseAdsBean list; otherwise AdCacheUtils.parseAdsList
            // converts it to the requested type.
            if (adsClassName == null) {
                return baseAdsBeans;
            } else {
                return AdCacheUtils.parseAdsList(baseAdsBeans, adsClassName);
            }
        }
    }

    /**
     * Rebuilds a StationAdsBean for one booth and pit from three queries, one per stationAdType,
     * each ordered by sequence. A pitId of 0 or below drops the pit filter, and strictDate keeps
     * only rows active at server time. Any exception, including one from parsing the stored limit,
     * is logged and yields null.
     */
    public static StationAdsBean getStationFromDb(long boothId, long pitId, Class dstClass, boolean strictDate) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (StationAdsBean) $ipChange.ipc$dispatch("58081ef6", new Object[]{boothId, pitId, dstClass, strictDate});
        } else {
            try {
                long serverTime = AdEngine.getInstance().getServerTime();

                StationAdsBean stationAdsBean = new StationAdsBean();
                String timeWhere = "";
                if (strictDate) {
                    timeWhere = timeWindowClause(serverTime);
                }
                stationAdsBean.adsShowDTOList = finalDb.findAllByWhereOrderBy(BaseStationAdsBean.class,
                        buildStationWhere(boothId, pitId, 0, timeWhere, ""), "sequence ASC");

                stationAdsBean.backupAdsShowDTOList = finalDb.findAllByWhereOrderBy(BaseStationAdsBean.class,
                        buildStationWhere(boothId, pitId, 1, timeWhere, ""), "sequence ASC");

                stationAdsBean.whiteAdsShowDTOList = finalDb.findAllByWhereOrderBy(BaseStationAdsBean.class,
                        buildStationWhere(boothId, pitId, 2, timeWhere, ""), "sequence ASC");

                fillStationSummary(stationAdsBean);

                return AdCacheUtils.parseStationAdsLists(stationAdsBean, dstClass);

            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logError(TAG, "getStationFromDB error:" + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Builds an inclusive window that starts with " AND " so it can follow an existing condition;
     * serverTime 1000 gives startTimestamp <= "1000" AND endTimestamp >= "1000".
     */
    private static String timeWindowClause(long serverTime) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("201f1672", new Object[]{serverTime});
        } else {
            return " AND startTimestamp <= \"" + serverTime + "\" AND endTimestamp >= \"" + serverTime + "\"";
        }
    }

    /**
     * Copies adsTotalMillisecondLimit and advertiserId from the first row of the first non-empty
     * list, checked in the order primary, backup, white; when all three are empty, both fields
     * keep their prior values. The limit is stored as a string and parsed with Long.valueOf, so a
     * non-numeric value throws.
     */
    private static void fillStationSummary(StationAdsBean stationAdsBean) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("57f8f848", new Object[]{stationAdsBean});
        } else {
            if (!stationAdsBean.adsShowDTOList.isEmpty()) {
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
    }

    /**
     * Builds a station where-clause. boothId is always included, stationAdType for any type of 0
     * or above, pitId only when positive, and the escaped MD5 and the time window only when
     * non-empty. Example: boothId 7, pitId 0, type 1 and empty strings give boothId = "7" AND
     * stationAdType = "1".
     */
    public static String buildStationWhere(long boothId, long pitId, int adsType, String timeWin, String md5) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("a7a47fd1", new Object[]{boothId, pitId, adsType, timeWin, md5});
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("boothId = \"");
            sb.append(boothId);
            sb.append("\"");
            if (adsType >= 0) {
                sb.append(" AND stationAdType = \"");
                sb.append(adsType);
                sb.append("\"");
            }
            if (pitId > 0) {
                sb.append(" AND pitId = \"");
                sb.append(pitId);
                sb.append("\"");
            }
            if (!TextUtils.isEmpty(md5)) {
                sb.append(" AND materialContentMapperMD5 = ");
                sb.append(DatabaseUtils.sqlEscapeString(md5));
            }
            if (!TextUtils.isEmpty(timeWin)) {
                sb.append(timeWin);
            }
            return sb.toString();
        }
    }

    /**
     * Same shape as buildStationWhere, but it matches an escaped adsTotalMillisecondLimit instead
     * of MD5, always adds stationAdType, and adds pitId for any non-zero value, negatives
     * included.
     */
    private static String buildStationWhereWithLimit(long boothId, long pitId, int adsType, String timeWin, String limit) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("621a2052", new Object[]{boothId, pitId, adsType, timeWin, limit});
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("boothId = \"");
            sb.append(boothId);
            sb.append("\"");
            sb.append(" AND stationAdType = \"");
            sb.append(adsType);
            sb.append("\"");
            if (pitId != 0) {
                sb.append(" AND pitId = \"");
                sb.append(pitId);
                sb.append("\"");
            }
            if (!TextUtils.isEmpty(limit)) {
                sb.append(" AND adsTotalMillisecondLimit = ");
                sb.append(DatabaseUtils.sqlEscapeString(limit));
            }
            if (!TextUtils.isEmpty(timeWin)) {
                sb.append(timeWin);
            }
            return sb.toString();
        }
    }

    /**
     * Reads router rows whose parameterId equals the first argument and whose parameterIdType
     * column equals parameterType.
     */
    public static List<MtopRouter> getRoutersByParameter(long parameterId, int parameterType) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<MtopRouter>) $ipChange.ipc$dispatch("81a29d5b", new Object[]{parameterId, parameterType});
        } else {
            List<MtopRouter> list = finalDb.findAllByWhere(MtopRouter.class,
                    "parameterId = \"" + parameterId + "\" AND parameterIdType = \"" + parameterType + "\"");
            return list;
        }
    }

    /**
     * Asks AFinalDb whether the table mapped from tableClass through EntityInfo exists; this check
     * does not take the class lock.
     */
    public static boolean hasTable(Class<?> tableClass) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("6a59de75", new Object[]{tableClass});
        } else {
            return finalDb.tableExists(EntityInfo.get(tableClass));
        }
    }

    /**
     * Same save-and-retry pattern as saveStationAds, with MtopRouter as the dropped table; the
     * retry path also ends at the final false.
     */
    public static synchronized boolean saveMtopRouters(List<MtopRouter> mtopRouters) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("bba40db0", new Object[]{mtopRouters});
        } else {
            try {
                if (mtopRouters != null && !mtopRouters.isEmpty()) {
                    finalDb.saveMtopRouterList(mtopRouters);
                    Logger2.debug2(TAG, "save to db success-->" + mtopRouters.size());

                    return true;
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "save to db failed-->" + e.getMessage());

                if (e.getMessage().contains("no column named")) {
                    finalDb.dropTable(MtopRouter.class);
                    Logger2.logError(TAG, "has no column named,so dropTable");
                    finalDb.saveMtopRouterList(mtopRouters);
                    Logger2.logError(TAG, "reload : save to db success-->");
                }
            }
            return false;
        }
    }

    /**
     * Same pattern for UT-argument rows, dropping the AdUTArgs table when the error names a
     * missing column.
     */
    public static synchronized boolean saveUtArgs(List<AdUTArgs> utArgsBeans) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (boolean) $ipChange.ipc$dispatch("c83d0331", new Object[]{utArgsBeans});
        } else {
            try {
                if (utArgsBeans != null && !utArgsBeans.isEmpty()) {
                    finalDb.saveUtArgsList(utArgsBeans);
                    Logger2.debug2(TAG, "save to db success-->" + utArgsBeans.size());

                    return true;
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "save to db failed-->" + e.getMessage());

                if (e.getMessage().contains("no column named")) {
                    finalDb.dropTable(AdUTArgs.class);
                    Logger2.logError(TAG, "has no column named,so dropTable");
                    finalDb.saveUtArgsList(utArgsBeans);
                    Logger2.logError(TAG, "reload : save to db success-->");
                }
            }
            return false;
        }
    }

    /**
     * Deletes the given rows by joining id equality tests with OR, so ids 3 and 9 give id = "3" OR
     * id = "9"; the list must be non-null because size() is read without a check.
     */
    public static synchronized void deleteUtArgs(List<AdUTArgs> utArgsBeans) {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("d4d5f8ae", new Object[]{utArgsBeans});
        } else {
            StringBuilder condition = new StringBuilder();
            for (int i = 0; i < utArgsBeans.size(); i++) {
                condition.append("id").append(" = \"").append(utArgsBeans.get(i).id).append("\"");
                if (i != utArgsBeans.size() - 1) {
                    condition.append(" OR ");
                }
            }
            finalDb.deleteByWhere(AdUTArgs.class, condition.toString());
        }
    }

    public static synchronized void deleteAllMtopRouters() {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("77261b7a", new Object[]{});
        } else {
            // Passes a null where-clause to deleteByWhere, the same call clearTable makes for an
            // arbitrary table.
            finalDb.deleteByWhere(MtopRouter.class, null);
        }
    }

    /**
     * needAll returns every stored row; otherwise only rows stamped at or after local midnight of
     * the current day are returned, with the current time taken from the server clock via
     * AdCacheUtils.
     */
    public static synchronized List<AdUTArgs> getUtArgs(boolean needAll) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<AdUTArgs>) $ipChange.ipc$dispatch("bcaff3b2", new Object[]{needAll});
        } else if (needAll) {
            return finalDb.findAll(AdUTArgs.class);
        } else {
            long current = AdCacheUtils.getServerTime();
            // This shifts the server time by the zone offset at that moment, floors it to
            // midnight, then shifts back, giving 00:00 local of the current local day.
            long zoneOffset = TimeZone.getDefault().getOffset(current);
            // Example: with an offset of 28,800,000 ms and a current value of 1,000,000,000,000,
            // the shifted value 1,000,028,800,000 floors to 999,993,600,000, and subtracting the
            // offset gives 999,964,800,000.
            long todayZero = ((current + zoneOffset) / 1000L / 86400L) * 86400L * 1000L - zoneOffset;

            return finalDb.findAllByWhere(AdUTArgs.class,
                    " timestamp >= \"" + todayZero + "\"");
        }
    }

    public static synchronized List<AdUTArgs> getRecentUtArgs(int count) throws Exception {
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List<AdUTArgs>) $ipChange.ipc$dispatch("c8a45a62", new Object[]{count});
        } else {
            // A count of 0 falls back to ExposeAdsHelper.DEFAULT_MAX_COUNT, while other values,
            // negatives included, pass through unchanged.
            count = count == 0 ? ExposeAdsHelper.DEFAULT_MAX_COUNT : count;
            String where = "timestamp DESC LIMIT " + count;
            // The where-clause is empty and the order argument carries both the sort and the
            // LIMIT, so the newest rows by timestamp come first, up to count rows.
            return finalDb.findAllByWhereOrderBy(AdUTArgs.class, "", where);
        }
    }

    public static void clearTable(Class tableClass){
        final IpChange $ipChange = AdDatabase.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("f0df9910", new Object[]{tableClass});
        } else {
            // Deletes every row of tableClass through a null where-clause, outside the class lock
            // that the other writers take.
            finalDb.deleteByWhere(tableClass, null);
        }
    }
}
