/*
 * Presents a paged, filterable package list to a view. It requests pages from the query API, and
 * receives page results and user-record outcomes through overloaded onEvent callbacks. All rows
 * are accumulated in one shared list and pushed to the view with swapData. After each change, the
 * list is cached under a key chosen by mType and re-tagged with date-group markers for today,
 * yesterday, the day before, and earlier. Cached rows can be shown first, and the isCached flag
 * makes the next successful page replace them. It also decides whether to fetch or show a
 * marketing corner entry by comparing a remote-config version with the cached one and checking the
 * entry's time window.
 */
package com.milavan.wireless.packagelist.presentation.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.MarketActivityEvent;
import com.milavan.wireless.eventbus.event.RefreshEvent;
import com.milavan.wireless.eventbus.event.UpdatePackageListEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.eventbus.event.UserRecordReceiveEvent;
import com.milavan.wireless.mtop.business.datamodel.CookieAlive;
import com.milavan.wireless.mtop.business.datamodel.MarketActivityMap;
import com.milavan.wireless.mtop.business.datamodel.PackageListCookieAlive;
import com.milavan.wireless.mtop.business.datamodel.PackageListCornor;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.model.IGetMarketActivityAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetMarketActivityAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.packagelist.data.api.apievent.QueryPackageListEvent;
import com.milavan.wireless.packagelist.presentation.view.IPackageListView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.acache.ACache;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PackageListPresenter extends BasePresenter {

    /**
     * Number of rows asked for with each page request; pages are counted from 1 in currentPage.
     */
    private static final int PAGE_SIZE = 20;

    private static final String TRUE = "true";
    private static final String FALSE = "false";

    private IQueryPackageListAPI mQueryPackageListAPI;
    private IUserRecordAPI mUserRecordAPI;
    private IPackageListView mView;

    //获取市场banner信息
    private IGetMarketActivityAPI mGetMarketActivityAPI = GetMarketActivityAPI.getInstance();

    /**
     * The single list instance handed to the view and to the cache on every update; it is cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<PackageInfoDTO> list = new ArrayList<>();
    /**
     * Next page to request; it advances only after a successful page is appended and goes back to
     * 1 in reset.
     */
    private int currentPage = 1;
    /**
     * Selects the cache key and filters results: a QueryPackageListEvent whose mType differs from
     * this value is ignored completely.
     */
    private String mType = "ALL"; //全部，天猫，京东
    /**
     * Set once cached rows are shown; the next result clears the list first so cached rows are
     * replaced rather than duplicated.
     */
    private boolean isCached;
    /**
     * Set by reset(false) while a refresh request is pending; it blocks further load-more requests
     * and makes the next success clear the list before appending.
     */
    private boolean isPullToRefresh = false;
    private UsrLogisticStatus mLogisticStatus = UsrLogisticStatus.ALL;


    public PackageListPresenter(IPackageListView view, IQueryPackageListAPI queryPackageListAPI, IUserRecordAPI userRecordAPI) {
        super();
        this.mView = view;
        this.mQueryPackageListAPI = queryPackageListAPI;
        this.mUserRecordAPI = userRecordAPI;

        // The three reference days are taken once here, so date grouping compares against the day
        // this presenter was created.
        mToday = Calendar.getInstance();

        mYestoday = Calendar.getInstance();
        mYestoday.add(Calendar.DAY_OF_MONTH, -1);

        mDayBeforeYestoday = Calendar.getInstance();
        mDayBeforeYestoday.add(Calendar.DAY_OF_MONTH, -2);
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * No page request goes out while a refresh is pending; reset(false) calls this before setting
     * the flag, so its own first-page request still goes through.
     */
    public void onLoadMoreData() {
        if (!this.isPullToRefresh) {
            mQueryPackageListAPI.queryPackageList(this.currentPage,
                    PAGE_SIZE, mType, mLogisticStatus.getStatus());
        }
    }

    /**
     * 删除包裹
     *
     * @param cpCode    数字编号
     * @param mailno    物流单号
     * @param orderCode 给天猫，淘宝使用
     */
    public void onDeleteRecord(String cpCode, String mailno, String orderCode) {
        mUserRecordAPI.deleteUserMailnoRecord(cpCode, mailno, orderCode);
    }

    /**
     * A refresh request just asks for the next page, under the same pending-refresh guard.
     */
    public void onEvent(RefreshEvent event) {
        onLoadMoreData();
    }

    /**
     * loadDataFinished runs whatever the outcome; only a successful delete removes the row
     * locally.
     */
    public void onEvent(UserRecordDeleteEvent event) {
        this.mView.loadDataFinished();
        if (event != null && event.isSuccess()) {
            if (event != null && event.isSuccess()) {
                commitDeleteOP(event.opCpCode, event.opMailNO, event.opOrderCode);
            }
        }
    }

    /**
     * Runs when any one of the three keys is non-blank and removes at most one row. The row must
     * match on partner code plus mail number (case-insensitive, both non-null) or on order code.
     * For example, cpCode null with orderCode "A1" can match only a row whose order code is "a1"
     * or "A1".
     */
    private void commitDeleteOP(String cpCode, String mailNo, String orderCode) {
        if (!StringUtil.isBlank(cpCode) || !StringUtil.isBlank(mailNo) || !StringUtil.isBlank(orderCode)) {
            if (list != null && list.size() > 0) {
                PackageInfoDTO optReceiver = null;
                // Both tests are made on each row in turn, so the first row in list order that
                // matches either test is the one removed.
                for (PackageInfoDTO packageInfoDTO : list) {
                    if (cpCode != null && mailNo != null && packageInfoDTO.getPartnerCode() != null
                            && packageInfoDTO.getMailNo() != null && cpCode.equalsIgnoreCase(packageInfoDTO.getPartnerCode())
                            && mailNo.equalsIgnoreCase(packageInfoDTO.getMailNo())) {
                        optReceiver = packageInfoDTO;
                        break;
                    } else if (!StringUtil.isBlank(orderCode) && packageInfoDTO.getOrderCode() != null && packageInfoDTO.getOrderCode().equalsIgnoreCase(orderCode)) {
                        optReceiver = packageInfoDTO;
                        break;
                    }
                }

                if (optReceiver != null) {
                    list.remove(optReceiver);

                    // Regrouping must follow the removal, since the removed row may have carried a
                    // date-group marker that now belongs to another row.
                    savePackageListToCache(list);
                    setDateGroupTypes(list);
                    mView.swapData(list, false);
                }
            }
        }
    }

    /**
     * Needs both codes non-blank; the matching row is kept but its status and description are
     * overwritten with the signed strings from resources.
     */
    private void commitReceiveOP(String cpCode, String mailNo) {
        if (!StringUtil.isBlank(cpCode) && !StringUtil.isBlank(mailNo)) {
            if (list != null && list.size() > 0) {
                PackageInfoDTO optReceiver = null;
                for (PackageInfoDTO packageInfoDTO : list) {
                    String partnerCode = packageInfoDTO.getPartnerCode();
                    String mailnoCode = packageInfoDTO.getMailNo();
                    // cpCode and mailNo are known non-blank here, so calling equalsIgnoreCase on
                    // them tolerates null codes in the rows.
                    if (cpCode.equalsIgnoreCase(partnerCode) && mailNo.equalsIgnoreCase(mailnoCode)) {
                        optReceiver = packageInfoDTO;
                        break;
                    }
                }

                if (optReceiver != null) {
                    optReceiver.setLogisticsStatusDesc(MilavanApplication.getInstance().getResources().getString(R.string.bag_has_signed));
                    optReceiver.setLogisticsStatus(MilavanApplication.getInstance().getResources().getString(R.string.bag_has_signed_status));

                    savePackageListToCache(list);
                    setDateGroupTypes(list);
                    mView.swapData(list, false);
                }
            }
        }
    }


    /**
     * Handles a page result for the current type. For example, with currentPage 3 and mTotalPage 2
     * it takes the end-of-list branch: shown cached rows are cleared and an empty list is swapped
     * in; otherwise the view is marked at its end.
     */
    public void onEvent(QueryPackageListEvent event) {
        if (mType.equals(event.mType)) {
            mView.onPullRefreshComplete();
            mView.setEnablePullToRefresh();
            if (event.isSuccess()) {
                cookieState(event.cookieAlive);
                List<PackageInfoDTO> listData = event.mPackageList;
                // dataIsNull fires for null or empty data, but an empty non-null list still takes
                // the append branch when the page count allows, so currentPage still advances.
                if (listData == null || listData.size() == 0) {
                    mView.dataIsNull();
                }

                // A pending refresh clears the old rows so the fresh first page replaces them, and
                // resets the end and error markers.
                if (isPullToRefresh) {
                    isPullToRefresh = false;
                    list.clear();
                    mView.setListEnd(false);
                    mView.setListError(false);
                }


                if (listData == null || event.mTotalPage < currentPage) {
                    if (isCached) {
                        isCached = false;
                        list.clear();
                        mView.swapData(list, false);
                    } else {
                        mView.setListEnd(true);
                        mView.notifyList();
                    }
                } else {
                    if (isCached) {
                        isCached = false;
                        list.clear();
                    }
                    list.addAll(listData);
                    currentPage++;
                    savePackageListToCache(list);
                    setDateGroupTypes(list);
                    mView.swapData(list, false);
                }
            } else {
                // On failure with a pending refresh or cached rows, the rows stay and an inline
                // error is shown; otherwise the full empty error view appears only when nothing
                // has loaded yet (page 1).
                if (isPullToRefresh || isCached) {
                    isPullToRefresh = false;
                    mView.setListError(true);
                    mView.notifyList();
                } else {
                    if (currentPage == 1) {
                        mView.setErrorEmptyView();
                    } else {
                        mView.setListError(true);
                        mView.notifyList();
                    }

                }
            }
        }
    }

    /**
     * @param cookieAlive 第三方物流 cookie 状态。
     */
    private void cookieState(String cookieAlive) {
        if (!StringUtil.isBlank(cookieAlive)) {
            try {
                //{"cookieValidates":[{"domain":"tmall.com","isCookieValidate":false}]}
                PackageListCookieAlive packageListCookieAlive = JSON.parseObject(cookieAlive, PackageListCookieAlive.class);
                if (packageListCookieAlive != null && packageListCookieAlive.getCookieValidates() != null) {
                    for (CookieAlive cookieLive : packageListCookieAlive.getCookieValidates()) {
                        if (!TextUtils.isEmpty(cookieLive.getDomain())) {
                            mView.thirdPartyLoginState(cookieLive.getDomain(), cookieLive.getIsCookieValidate() == null ? false : cookieLive.getIsCookieValidate().booleanValue());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 根据包裹状态查询包裹列表
     *
     * @param logisticsStatus
     */
    public void queryPackageList(UsrLogisticStatus logisticsStatus) {
        mLogisticStatus = logisticsStatus;
        reset(true);
        mView.reloadData();
    }

    public UsrLogisticStatus getLogisticStatus() {
        return mLogisticStatus;
    }

    public void onEvent(UserRecordReceiveEvent event) {
        // Same pattern as delete: the view is told loading finished, and only success updates the
        // row.
        this.mView.loadDataFinished();
        if (event != null && event.isSuccess()) {
            if (event != null && event.isSuccess()) {
                commitReceiveOP(event.opCpCode, event.opMailNO);
            }
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        // The view gets a fresh empty list; the presenter's own rows are left unchanged.
        mView.setRefreshValue(true);
        mView.swapData(new ArrayList<PackageInfoDTO>(), false);
    }

    public void onEvent(LogoutEvent event) {
        mView.onLogout();
    }

    /**
     * 缓存列表
     */
    public void savePackageListToCache(ArrayList<PackageInfoDTO> packageList) {
        ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        if ("ALL".equals(mType)) {
            aCache.put("all_package_list_v2", JSON.toJSONString(packageList));
        } else if ("TB".equals(mType)) {
            aCache.put("tb_package_list_v2", JSON.toJSONString(packageList));
        } else if ("JD".equals(mType)) {
            aCache.put("jd_package_list_v2", JSON.toJSONString(packageList));
        }

    }

    /**
     * 获取缓存列表
     */
    public void getPackageListFromCache() {
        ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        String packageList = null;
        if ("ALL".equals(mType)) {
            packageList = aCache.getAsString("all_package_list_v2");
        } else if ("TB".equals(mType)) {
            packageList = aCache.getAsString("tb_package_list_v2");
        } else if ("JD".equals(mType)) {
            packageList = aCache.getAsString("jd_package_list_v2");
        }

        if (TextUtils.isEmpty(packageList)) {
            this.mView.setListCached(false);
        } else {
            List<PackageInfoDTO> listData = JSON.parseArray(packageList, PackageInfoDTO.class);
            if (listData != null) {
                list.addAll(listData);
            }
            isCached = true;
            mView.setListEnd(true);
            setDateGroupTypes(list);
            mView.swapData(list, true);
            mView.setEnablePullToRefresh();
        }
    }


    /**
     * With false, this is a pull-to-refresh: page 1 is requested at once, then the pending flag is
     * set. With true, the rows are just cleared and no request is made.
     */
    public void reset(boolean isClear) {
        this.currentPage = 1;
        if (!isClear) {
            onLoadMoreData();
            isPullToRefresh = true;
        } else {
            list.clear();
        }
    }

    public void receiveUserMailnoRecord(String cpCode, String mailno) {
        mUserRecordAPI.receiveUserMailnoRecord(cpCode, mailno);
    }

    public void onEvent(UpdatePackageListEvent event) {
        this.mView.updateList();
        // Removing the sticky event after handling keeps it from being delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Each flag makes sure only the first package found for a day group gets its marker within one
     * pass; all four are cleared at the start of every pass.
     */
    private boolean mIsDateGroupTodaySet;
    private boolean mIsDateGroupYestodaySet;
    private boolean mIsDateGroupDayBeforeYestodaySet;
    private boolean mIsDateGroupMoreEarlySet;

    private Calendar mToday;
    private Calendar mYestoday;
    private Calendar mDayBeforeYestoday;

    /**
     * Walks the rows in list order without sorting, so each group marker lands on the first
     * matching row in that order.
     */
    private void setDateGroupTypes(List<PackageInfoDTO> packages) {
        resetDateGroupStatus();
        PackageInfoDTO packageInfoDTO;

        for (int i = 0, size = packages.size(); i < size; i++) {
            packageInfoDTO = packages.get(i);
            setDateGroupType(packageInfoDTO);
        }
    }

    private void resetDateGroupStatus() {
        mIsDateGroupTodaySet = false;
        mIsDateGroupYestodaySet = false;
        mIsDateGroupDayBeforeYestodaySet = false;
        mIsDateGroupMoreEarlySet = false;
    }

    /**
     * Rows without a modified date are skipped. For example, rows modified today, today, and
     * yesterday get 1000, nothing, and 2000.
     */
    private void setDateGroupType(PackageInfoDTO packageInfoDTO) {
        Date date = packageInfoDTO.getLogisticsGmtModified();
        if (date != null) {
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);

            // 每个日期分组只标记第一个包裹
            if (!mIsDateGroupTodaySet && this.compareDate(cl, mToday) == 0) {
                mIsDateGroupTodaySet = true;
                packageInfoDTO.setDateGroupType(1000);
            } else if (!mIsDateGroupYestodaySet && this.compareDate(cl, mYestoday) == 0) {
                mIsDateGroupYestodaySet = true;
                packageInfoDTO.setDateGroupType(2000);
            } else if (!mIsDateGroupDayBeforeYestodaySet && this.compareDate(cl, mDayBeforeYestoday) == 0) {
                mIsDateGroupDayBeforeYestodaySet = true;
                packageInfoDTO.setDateGroupType(3000);
            } else if (!mIsDateGroupMoreEarlySet && this.compareDate(cl, mDayBeforeYestoday) < 0) {
                mIsDateGroupMoreEarlySet = true;
                packageInfoDTO.setDateGroupType(4000);
            }
        }
    }

    /**
     * Compares year, then month, then day of month, ignoring the time of day, and returns -1, 0 or
     * 1. For example, 2 March against 1 March of the same year gives 1.
     */
    private int compareDate(Calendar src, Calendar desc) {
        if (src.get(Calendar.YEAR) > desc.get(Calendar.YEAR)) {
            return 1;
        } else if (src.get(Calendar.YEAR) < desc.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (src.get(Calendar.MONTH) > desc.get(Calendar.MONTH)) {
                return 1;
            } else if (src.get(Calendar.MONTH) < desc.get(Calendar.MONTH)) {
                return -1;
            } else {
                if (src.get(Calendar.DAY_OF_MONTH) > desc.get(Calendar.DAY_OF_MONTH)) {
                    return 1;
                } else if (src.get(Calendar.DAY_OF_MONTH) < desc.get(Calendar.DAY_OF_MONTH)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * 新的市场活动接口启动时调用
     */
    public void initActive() {
        //如果服务器已经给机型下发了新的banner列表且多个新的banner中第一个banner的版本号大于本地的话，盗贼网络接口请求。
        MarketActivityMap marketActivityMap = getMarketActivityToFromCache();
        if (marketActivityMap == null || marketActivityMap.packagelistcorner == null || marketActivityMap.packagelistcorner.size() <= 0) {
            getMarketActivity();
            return;
        }

        String localActiveVersions = OrangeConfig.a().a("marketing", "packagelistcorner", "{\"version\":\"1\"}");

        if (TextUtils.isEmpty(localActiveVersions)) {
            return;
        }

        // Any failure here, including a non-numeric version, ends the method silently with nothing
        // fetched or shown.
        try {
            HashMap<String, String> localMap = JSON.parseObject(localActiveVersions, HashMap.class);

            float localVersions;
            // A missing remote version counts as 0, so any positive cached version neither fetches
            // nor shows.
            if (TextUtils.isEmpty(localMap.get("version"))) {
                localVersions = 0;
            } else {
                localVersions = Float.parseFloat(localMap.get("version"));
            }

            float cacheVersions = Float.parseFloat(marketActivityMap.packagelistcorner.get(0).version);

            if (localVersions > cacheVersions) {
                getMarketActivity();
            } else if (localVersions == cacheVersions) {
                updateMarketActivity(marketActivityMap);
            }
        } catch (JSONException ignored) {
        } catch (Exception ignored) {
        }

    }

    public void getMarketActivity() {
        mGetMarketActivityAPI.getMarketActivity();
    }

    public void onEvent(MarketActivityEvent event) {
        // The new config is cached before it is shown, so a later initActive can compare against
        // it.
        saveMarketActivityToCache(event.config);
        updateMarketActivity(event.config);
    }

    /**
     * Uses only the first corner entry and shows it only when the current time is strictly between
     * its start and end. Both times are parsed as yyyy-MM-dd HH:mm:ss in the default time zone.
     * Unparseable times print a stack trace and show nothing.
     */
    private void updateMarketActivity(MarketActivityMap config) {
        if (config != null && config.packagelistcorner != null && config.packagelistcorner.size() > 0) {
            PackageListCornor packageListCornor = config.packagelistcorner.get(0);

            String beginTimeStamp = packageListCornor.starttime;
            String endTimeStamp = packageListCornor.endtime;

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                final Date beginTime = df.parse(beginTimeStamp);
                final Date endTime = df.parse(endTimeStamp);
                final Date nowTime = new Date();

                if (beginTime.compareTo(nowTime) < 0 && nowTime.compareTo(endTime) < 0) {
                    mView.updateMarketActivity(packageListCornor.iconUrl, packageListCornor.jumpUrl);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 市场活动信息存本地缓存
     *
     * @param config 市场活动信息
     */
    public void saveMarketActivityToCache(MarketActivityMap config) {
        // A null config is not written, so any earlier cached value stays in place.
        ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        if (config != null) {
            aCache.put("market_activity", JSON.toJSONString(config));
        }
    }

    /**
     * 获取缓存的市场活动信息
     */
    public MarketActivityMap getMarketActivityToFromCache() {
        // Returns null when nothing is cached under "market_activity"; otherwise the stored JSON
        // is parsed back into a MarketActivityMap.
        ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        String marketActivityMap = aCache.getAsString("market_activity");

        return TextUtils.isEmpty(marketActivityMap) ? null : JSON.parseObject(marketActivityMap, MarketActivityMap.class);
    }

}
