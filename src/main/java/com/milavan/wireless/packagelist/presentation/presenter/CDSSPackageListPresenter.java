/*
 * Drives the package list screen: pages of package rows are read from the local database on a
 * worker task and appended to the shared list on the handler's thread, with currentPage holding
 * the next page; the inner task classes read both. After each change, the rows are scanned in
 * order to mark the first row of today, yesterday, the day before and anything earlier. A record
 * delete is sent to the server first, and the matching row leaves the list and the database only
 * when a success event arrives. Reset and refresh events clear paging and make the view reload,
 * and a market banner is picked by comparing a cached config with a remote configuration version.
 */
package com.milavan.wireless.packagelist.presentation.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.PackageInfoDO;
import com.milavan.wireless.dao.PackageInfoDODao;
import com.milavan.wireless.eventbus.event.MarketActivityEvent;
import com.milavan.wireless.eventbus.event.PackageExtraInfoEvent;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.greendao.DataTranslator;
import com.milavan.wireless.mtop.business.datamodel.MarketActivityMap;
import com.milavan.wireless.mtop.business.datamodel.PackageListCornor;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.model.IGetMarketActivityAPI;
import com.milavan.wireless.mvp.model.IGetPackageExpendTimeAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetMarketActivityAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetPackageExpendTimeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserRecordAPIImpl;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.presentation.view.ICDSSPackageListView;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.acache.ACache;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CDSSPackageListPresenter extends BasePresenter {
    private static final int PAGE_SIZE = 20;
    private IGetMarketActivityAPI mGetMarketActivityAPI = GetMarketActivityAPI.getInstance();
    private IGetPackageExpendTimeAPI mGetPackageExpendTimeAPI = GetPackageExpendTimeAPI.getInstance();
    private IUserRecordAPI mUserRecordAPI = UserRecordAPIImpl.getInstance();
    ICDSSPackageListView mView;
    /**
     * The list and the page counter are package-private so that the inner task classes can read
     * and change them; currentPage starts at 1.
     */
    ArrayList<PackageInfoDTO> list = new ArrayList<>();
    int currentPage = 1;
    private UsrLogisticStatus mLogisticStatus = UsrLogisticStatus.ALL;
    PackageInfoDODao packageInfoDODao = MilavanApplication.getInstance().getDaoSession().getPackageInfoDODao();
    /**
     * This handler is bound to the looper of the thread that builds the presenter, and background
     * results are posted through it.
     */
    Handler mHandler = new Handler();

    public void setView(ICDSSPackageListView view) {
        this.mView = view;
    }

    /**
     * Each call loads page currentPage; the counter advances only when
     * CDSSPackageListPresenter$1$1 appends the result.
     */
    public void onLoadMoreData() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        queryPackageListFromDB(currentPage, PAGE_SIZE);
    }

    /**
     * Ceiling division: 47 rows at size 20 give 2 remainder 7, so 3 pages; 40 rows give 2; 0 rows
     * give 0. A pageSize of zero throws ArithmeticException.
     */
    final int getTotalPageCount(int pageSize, int totalCount) {
        return totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
    }

    /**
     * Returns a zero-based offset; page numbers below 1 count as 1 and non-positive sizes count as
     * 50, so page 3 at size 20 gives 40.
     */
    final int getStartRow(int currentPage, int pageSize) {
        if (currentPage <= 0) {
            currentPage = 1;
        }
        if (pageSize <= 0) {
            pageSize = 50;
        }
        return ((currentPage - 1) * pageSize);
    }

    public int getAllPackageNumByUserId(String userId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        QueryBuilder<PackageInfoDO> qb = packageInfoDODao.queryBuilder();
        qb.where(PackageInfoDODao.Properties.UserId.eq(userId));
        return (int) qb.buildCount().count();
    }

    private void deletePackageFromDB(PackageInfoDTO packageInfoDTO) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // greenDAO deletes by the key of the converted entity, so the row removed is whichever one
        // that key names.
        PackageInfoDO packageInfoDO = DataTranslator.convert2PackageDO(packageInfoDTO);
        packageInfoDODao.delete(packageInfoDO);
    }

    /**
     * Input order is kept, so the newest-first order from the query holds within each group.
     */
    final List<PackageInfoDTO> queryPackageByStatus(List<PackageInfoDTO> totalPackageLit, UsrLogisticStatus... status) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<PackageInfoDTO> resultList = new ArrayList<>();
        for (PackageInfoDTO pi : totalPackageLit) {
            if (isLogisticStatusEqual(pi, status)) {
                resultList.add(pi);
            }
        }
        return resultList;
    }

    private boolean isLogisticStatusEqual(PackageInfoDTO pi, UsrLogisticStatus[] status) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Null packages and empty status strings never match; otherwise the string is mapped
        // through UsrLogisticStatus.get and compared by identity with each wanted value.
        if (pi == null || TextUtils.isEmpty(pi.getLogisticsStatus())) {
            return false;
        }
        UsrLogisticStatus target = UsrLogisticStatus.get(pi.getLogisticsStatus());
        for (UsrLogisticStatus aStatus : status) {
            if (aStatus == target) {
                return true;
            }
        }

        return false;
    }

    final void addPackageGroup(List<PackageInfoDTO> destList, List<PackageInfoDTO> srcList, String tagName) {
        // A null or empty group adds nothing, not even its header; otherwise a blank DTO carrying
        // only the tag name goes in before the group's rows.
        if (srcList != null && !srcList.isEmpty()) {
            PackageInfoDTO dto = new PackageInfoDTO();
            dto.setDivideGroupTagName(tagName);
            destList.add(dto);
            destList.addAll(srcList);
        }
    }

    private void queryPackageListFromDB(int currentPage, int pageSize) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The query runs on Coordinator's worker, and its result returns through mHandler.
        Coordinator.postTask(new CDSSPackageListPresenter$1(this, "queryPackageList", pageSize, currentPage));
    }

    public void onDeleteRecord(String cpCode, String mailNo, String orderCode) {
        // This only sends the request; the list and the database change when UserRecordDeleteEvent
        // reports success.
        mUserRecordAPI.deleteUserMailnoRecord(cpCode, mailNo, orderCode);
    }

    public void onEvent(UserRecordDeleteEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Loading is marked finished whether the delete succeeded or not; only success goes on to
        // remove the row.
        if (event != null && event.isSuccess()) {
            mView.loadDataFinished();
            if (event != null && event.isSuccess()) {
                commitDeleteOP(event.opCpCode, event.opMailNO, event.opOrderCode);
            }
        } else {
            mView.loadDataFinished();
        }
    }

    private void commitDeleteOP(String opCpCode, String opMailNO, String opOrderCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // If all three identifiers are blank, nothing can be matched.
        if ((StringUtil.isBlank(opCpCode) && StringUtil.isBlank(opMailNO) && StringUtil.isBlank(opOrderCode))) {
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        boolean hasValue = false;
        PackageInfoDTO packageItem = null;
        // A row matches on partner code plus mail number (both non-null, case-insensitive) or else
        // on order code, and the first match ends the scan, so one event removes at most one row.
        for (PackageInfoDTO item : list) {
            if (opCpCode != null && opMailNO != null && item.getPartnerCode() != null && item.getMailNo() != null
                    && opCpCode.equalsIgnoreCase(item.getPartnerCode())
                    && opMailNO.equalsIgnoreCase(item.getMailNo())) {
                hasValue = true;
                packageItem = item;
                break;
            }
            if (item.getOrderCode() != null && item.getOrderCode().equalsIgnoreCase(opOrderCode)) {
                hasValue = true;
                packageItem = item;
                break;
            }
        }

        // The row leaves both memory and the database, and the date markers are recomputed because
        // the removed row may have held one.
        if (hasValue) {
            list.remove(packageItem);
            deletePackageFromDB(packageItem);
            setDateGroupTypes(list);
            mView.swapData(list, false);
        }
    }

    public void queryPackageList(UsrLogisticStatus usrLogisticStatus) {
        // Stores the status filter and restarts paging from page 1 before asking the view to
        // reload.
        mLogisticStatus = usrLogisticStatus;
        reset();
        mView.reloadData();
    }

    public UsrLogisticStatus getLogisticStatus() {
        return mLogisticStatus;
    }

    public void reset() {
        currentPage = 1;
        list.clear();
    }

    public void receiveUserMailnoRecord(String opCpCode, String opMailNO) {
    }

    final void setDateGroupTypes(List<PackageInfoDTO> packageList) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The four flags are cleared first so that each pass gives out the day markers afresh, in
        // list order.
        resetDateGroupStatus();
        for (PackageInfoDTO dto : packageList) {
            setDateGroupType(dto);
        }
    }

    private void resetDateGroupStatus() {
        mIsDateGroupTodaySet = false;
        mIsDateGroupYestodaySet = false;
        mIsDateGroupDayBeforeYestodaySet = false;
        mIsDateGroupMoreEarlySet = false;
    }

    // Marks the first package of today (1000), yesterday (2000), the day before (3000) and earlier (4000)
    private void setDateGroupType(PackageInfoDTO packageItem) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Rows with no modification date get no marker and leave the flags unchanged.
        Date date = packageItem.getLogisticsGmtModified();
        if (date == null) {
            return;
        }
        Calendar packageCalendar = Calendar.getInstance();
        packageCalendar.setTime(date);

        // Each bucket is claimed once per pass; two rows from today give 1000 to the first one
        // only, and the second matches no other branch.
        if (!mIsDateGroupTodaySet && (compareDate(packageCalendar, mToday) == 0)) {
            mIsDateGroupTodaySet = true;
            packageItem.setDateGroupType(1000);
        } else if (!mIsDateGroupYestodaySet && (compareDate(packageCalendar, mYestoday) == 0)) {
            mIsDateGroupYestodaySet = true;
            packageItem.setDateGroupType(2000);
        } else if (!mIsDateGroupDayBeforeYestodaySet && (compareDate(packageCalendar, mDayBeforeYestoday) == 0)) {
            mIsDateGroupDayBeforeYestodaySet = true;
            packageItem.setDateGroupType(3000);
        } else if (!mIsDateGroupMoreEarlySet && (compareDate(packageCalendar, mDayBeforeYestoday) < 0)) {
            mIsDateGroupMoreEarlySet = true;
            packageItem.setDateGroupType(4000);
        }
    }

    /**
     * Compares the calendar date only, ignoring the time: year, then month, then day of month,
     * returning -1, 0 or 1; 23:59 and 00:01 on the same date give 0.
     */
    private int compareDate(Calendar cl1, Calendar cl2) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int result = 0;
        if (cl1.get(Calendar.YEAR) > cl2.get(Calendar.YEAR)) {
            result = 1;
        } else if (cl1.get(Calendar.YEAR) < cl2.get(Calendar.YEAR)) {
            result = -1;
        } else if (cl1.get(Calendar.MONTH) > cl2.get(Calendar.MONTH)) {
            result = 1;
        } else if (cl1.get(Calendar.MONTH) < cl2.get(Calendar.MONTH)) {
            result = -1;
        } else if (cl1.get(Calendar.DAY_OF_MONTH) > cl2.get(Calendar.DAY_OF_MONTH)) {
            result = 1;
        } else if (cl1.get(Calendar.DAY_OF_MONTH) < cl2.get(Calendar.DAY_OF_MONTH)) {
            result = -1;
        }
        return result;
    }

    public void initActive() {
        // Without cached corner data a fetch is made; otherwise the remote version (default "1")
        // is compared with the first cached entry's version.
        MarketActivityMap marketActivity = getMarketActivityToFromCache();
        if (marketActivity == null || marketActivity.packagelistcorner == null
                || marketActivity.packagelistcorner.size() <= 0) {
            getMarketActivity();
        } else {
            String configJSON = OrangeConfig.getInstance().getConfig("marketing",
                    "packagelistcorner",
                    "{\"version\":\"1\"}");
            if (TextUtils.isEmpty(configJSON)) {
                return;
            }
            try {
                HashMap map = JSON.parseObject(configJSON, HashMap.class);
                // A missing or empty version counts as 0; parse or cast failures are caught below
                // and simply return.
                float version = TextUtils.isEmpty((CharSequence) map.get("version")) ? 0f : Float.parseFloat((String) map
                        .get("version"));
                // A higher remote version fetches anew, an equal one reuses the cache, and a lower
                // one does nothing.
                if (version > Float.parseFloat(marketActivity.packagelistcorner.get(0).version)) {
                    getMarketActivity();
                } else if (version == Float.parseFloat(marketActivity.packagelistcorner.get(0).version)) {
                    updateMarketActivity(marketActivity);
                } else {
                    return;
                }
            } catch (JSONException e) {
                return;
            } catch (Exception e) {
                return;
            }
        }

    }

    public void getMarketActivity() {
        mGetMarketActivityAPI.getMarketActivity();
    }

    public void onEvent(MarketActivityEvent event) {
        // The config is cached before it is shown, so the next initActive can compare versions
        // against it.
        saveMarketActivityToCache(event.config);
        updateMarketActivity(event.config);
    }

    private void updateMarketActivity(MarketActivityMap config) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only the first corner entry is used; it is shown only while the current time lies
        // strictly between start and end, parsed as "yyyy-MM-dd HH:mm:ss" in the default time
        // zone.
        if (config == null
                || config.packagelistcorner == null || config.packagelistcorner.size() <= 0) {
            return;
        }
        PackageListCornor part = config.packagelistcorner.get(0);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date constartDate = format.parse(part.starttime);
            Date condeadlineDate = format.parse(part.endtime);
            Date currentDate = new Date();
            boolean isReachTime = constartDate.compareTo(currentDate) < 0 && currentDate.compareTo(condeadlineDate) < 0;
            if (isReachTime){
                mView.updateMarketActivity(part.iconUrl,part.jumpUrl);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public void saveMarketActivityToCache(MarketActivityMap config) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ACache cache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        // A null config is not written, so any older cached value stays.
        if (config != null) {
            cache.put("market_activity", JSON.toJSONString(config));
        }
    }

    public MarketActivityMap getMarketActivityToFromCache() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ACache cache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        String result = cache.getAsString("market_activity");
        // A missing or empty cache entry gives null, which initActive treats as needing a fetch.
        return TextUtils.isEmpty(result) ? null : JSON.parseObject(result, MarketActivityMap.class);
    }

    public void queryPackageExpendTimeDesc(Set<Long> idSet) {
        mGetPackageExpendTimeAPI.getPackageExtraInfo(idSet);
    }

    public void onEventMainThread(PackageExtraInfoEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Null or failed events are ignored.
        if (event != null && event.isSuccess()) {
            mView.showPackageExtraInfo(event.packageExtraInfoItemList);
        }
    }

    public void onEventMainThread(PackageListDataRefreshEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.i("cdss_package_list", "reloadData");
        // The log line is written for every event, but only a success clears paging and reloads.
        if (event != null && event.isSuccess()) {
            reset();
            mView.reloadData();
        }
    }

    //----dateGroup
    private boolean mIsDateGroupTodaySet;
    /**
     * Per-pass flags that record whether a row has already taken each day marker;
     * resetDateGroupStatus clears them.
     */
    private boolean mIsDateGroupYestodaySet;
    private boolean mIsDateGroupDayBeforeYestodaySet;
    private boolean mIsDateGroupMoreEarlySet;

    /**
     * These reference days are fixed when the presenter is created, so a presenter kept past
     * midnight still compares against the earlier dates.
     */
    private Calendar mToday = Calendar.getInstance();
    private Calendar mYestoday;
    {
        mYestoday = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on March 1 this gives the last day of
        // February.
        mYestoday.add(Calendar.DAY_OF_MONTH, -1);
    }
    private Calendar mDayBeforeYestoday;

    {
        mDayBeforeYestoday = Calendar.getInstance();
        mDayBeforeYestoday.add(Calendar.DAY_OF_MONTH, -2);
    }

}
