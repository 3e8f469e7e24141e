/*
 * Drives a paged package list for one list type (mType) and one logistics filter. Requests go out
 * through the query API, and results come back as bus events to the onEvent handlers, which merge
 * each page into the shared list. After each change the list is cached under a per-type key, the
 * first package of each day group is tagged, and the list goes to the view. The fields
 * currentPage, isCached and isPullToRefresh together decide whether a result appends, replaces or
 * only marks the list end or error. The same class edits the list in place after record delete or
 * receive results, and shows a marketing corner banner chosen from cache and a remote config
 * version.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.MarketActivityEvent;
import com.milavan.wireless.eventbus.event.QueryPackageListEvent;
import com.milavan.wireless.eventbus.event.RefreshEvent;
import com.milavan.wireless.eventbus.event.ThirdPartyLoginSuccessEvent;
import com.milavan.wireless.eventbus.event.UpdatePackageListEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.eventbus.event.UserRecordReceiveEvent;
import com.milavan.wireless.mtop.business.datamodel.CookieAlive;
import com.milavan.wireless.mtop.business.datamodel.MarketActivityMap;
import com.milavan.wireless.mtop.business.datamodel.PackageListCookieAlive;
import com.milavan.wireless.mtop.business.datamodel.PackageListCornor;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.model.IGetMarketActivityAPI;
import com.milavan.wireless.mvp.model.IQueryPackageListAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetMarketActivityAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPackageListView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.acache.ACache;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class PackageListPresenter extends BasePresenter {

    private static final String TRUE = "true";

    private static final String FALSE = "false";

    private IPackageListView mView;

    private IQueryPackageListAPI mQueryPackageListAPI;

    private IUserRecordAPI mUserRecordAPI;

    /**
     * The marketing API is a singleton fetched at field initialisation; its results come back as
     * MarketActivityEvent.
     */
    private IGetMarketActivityAPI mGetMarketActivityAPI = GetMarketActivityAPI.getInstance();

    /**
     * True while list holds entries read from cache or kept after a failed refresh. The first
     * server response then replaces them instead of appending to them.
     */
    private boolean isCached;

    private ArrayList<PackageInfoDTO> list = new ArrayList<PackageInfoDTO>();

    /**
     * One-based page number for the next request; it goes up by one after each page is appended,
     * and reset and third-party login set it back to 1.
     */
    private int currentPage = 1;

    /**
     * Also picks the cache key: only "ALL", "TB" and "JD" have keys, so a list of any other type
     * is neither saved nor restored.
     */
    private String mType = "ALL";

    /**
     * Set by reset(false) and by a third-party login so the next matching success replaces list
     * instead of appending. While it is set, onLoadMoreData sends nothing.
     */
    private boolean isPullToRefresh = false;

    private static final int PAGE_SIZE = 20;

    // 默认获取所有物流信息的包裹
    private UsrLogisticStatus mLogisticStatus = UsrLogisticStatus.ALL;

    /**
     * The three day marks are taken once here, so day grouping is relative to the day this
     * presenter was built, not the day a list is shown.
     */
    public PackageListPresenter(IPackageListView view, IQueryPackageListAPI queryPackageListAPI, IUserRecordAPI userRecordAPI) {
        mView = view;
        mQueryPackageListAPI = queryPackageListAPI;
        mUserRecordAPI = userRecordAPI;
        mToday = Calendar.getInstance();
        mYestoday = Calendar.getInstance();
        mYestoday.add(Calendar.DATE, -1);

        mDayBeforeYestoday = Calendar.getInstance();
        mDayBeforeYestoday.add(Calendar.DATE, -2);
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Asks for page currentPage; the answer arrives later as a QueryPackageListEvent.
     */
    public void onLoadMoreData() {
        if (!isPullToRefresh) {
            mQueryPackageListAPI.queryPackageList(currentPage, PAGE_SIZE, mType, mLogisticStatus.getStatus());
        }
    }

    public void onDeleteRecord(String partnerCode, String mailNo) {
        mUserRecordAPI.deleteUserMailnoRecord(partnerCode, mailNo);
    }

    public void onEvent(RefreshEvent event) {
        onLoadMoreData();
    }

    /**
     * Both branches end the view's loading state; only a successful delete changes the local list.
     */
    public void onEvent(final UserRecordDeleteEvent e) {
        if (e != null && e.isSuccess()) {
            mView.loadDataFinished();
            if (e != null)
                if (e.isSuccess())
                    commitDeleteOP(e.opCpCode, e.opMailNO);
        } else {
            mView.loadDataFinished();
        }
    }

    /**
     * Finds the first entry whose partner code and mail number match ignoring case, removes it,
     * and then re-saves the cache, re-tags day groups and pushes the list. A blank argument, an
     * empty list or no match changes nothing.
     */
    private void commitDeleteOP(String cpCode, String mailNo) {
        if (StringUtil.isBlank(cpCode) || StringUtil.isBlank(mailNo))
            return;
        if (list != null && list.size() > 0) {
            PackageInfoDTO packageInfo =  null;
            for(PackageInfoDTO info : list) {
                if (cpCode.equalsIgnoreCase(info.getPartnerCode()) && mailNo.equalsIgnoreCase(info.getMailNo())) {
                    packageInfo = info;
                    break;
                }
            }
            if (packageInfo != null) {
                list.remove(packageInfo);
                savePackageListToCache(list);
                setDateGroupTypes(list);
                mView.swapData(list, false);
            }
        }
    }

    /**
     * Same lookup as commitDeleteOP, but the entry stays and gets its status text and status code
     * overwritten with the signed string resources.
     */
    private void commitReceiveOP(String cpCode, String mailNo) {
        if (StringUtil.isBlank(cpCode) || StringUtil.isBlank(mailNo))
            return;
        if (list != null && list.size() > 0) {
            PackageInfoDTO packageInfo = null;
            for(PackageInfoDTO infoDTO : list) {
                String cp = infoDTO.getPartnerCode();
                String m = infoDTO.getMailNo();
                if (cpCode.equalsIgnoreCase(cp) && mailNo.equalsIgnoreCase(m)) {
                    packageInfo = infoDTO;
                    break;
                }
            }
            if (packageInfo != null) {
                packageInfo.setLogisticsStatusDesc(MilavanApplication.getInstance().getResources().getString(R.string.bag_has_signed));
                packageInfo.setLogisticsStatus(MilavanApplication.getInstance().getResources().getString(R.string.bag_has_signed_status));
                savePackageListToCache(list);
                setDateGroupTypes(list);
                mView.swapData(list, false);
            }
        }
    }

    public void onEvent(final QueryPackageListEvent e) {
        // Results for any type other than this presenter's mType are ignored entirely.
        if (mType.equals(e.mType)) {
            mView.onPullRefreshComplete();
            mView.setEnablePullToRefresh();
            if (e.isSuccess()) {
                cookieState(e.cookieAlive);
                final List<PackageInfoDTO> newList = e.mPackageList;
                boolean isEmpty = (newList == null || newList.size() == 0) ? true
                        : false;
                // An empty page still falls through, so the flags and page logic below still run.
                if (isEmpty)
                    mView.dataIsNull();

                // A pending refresh clears the old entries and the end and error markers before
                // the first fresh page is merged.
                if (isPullToRefresh) {
                    isPullToRefresh = false;
                    list.clear();
                    mView.setListEnd(false);
                    mView.setListError(false);
                }
                // Example: mTotalPage 3 and currentPage 3 appends the page and moves currentPage
                // to 4; the next response then fails 3 >= 4 and only marks the list end.
                if (newList != null && e.mTotalPage >= currentPage) {
                    if (isCached) {
                        isCached = false;
                        list.clear();
                    }
                    list.addAll(newList);
                    currentPage++;
                    savePackageListToCache(list);
                    setDateGroupTypes(list);
                    mView.swapData(list, false);

                } else {
                    // Reached when there is no new data while cached entries are on screen: the
                    // cached entries are dropped and an empty list is shown.
                    if (isCached) {
                        isCached = false;
                        list.clear();
                        mView.swapData(list, false);
                    } else {
                        mView.setListEnd(true);
                        mView.notifyList();
                    }
                }
            } else {
                // On failure during a refresh or while showing cache, the current entries stay.
                // isCached is set so the next success replaces them rather than appending.
                if (isPullToRefresh || isCached) {
                    isCached = true;
                    isPullToRefresh = false;
                    mView.setListError(true);
                    mView.notifyList();

                } else {
                    // With nothing loaded yet, the whole screen shows the error view; after one or
                    // more pages have loaded, only an error footer is shown.
                    if(currentPage == 1){
                        mView.setErrorEmptyView();
                    }else{
                        mView.setListError(true);
                        mView.notifyList();
                    }
                }
            }
        }
    }

    /**
     * Parses the payload into PackageListCookieAlive and reports to the view, for each entry with
     * a non-empty domain, whether its cookie is valid, with null taken as false. Any exception is
     * caught, so a malformed payload reports nothing.
     */
    private void cookieState(String content) {
        if (!StringUtil.isBlank(content)) {
            try {
                PackageListCookieAlive packageListCookieAlive = JSON.parseObject(content, PackageListCookieAlive.class);
                if (packageListCookieAlive != null && packageListCookieAlive.getCookieValidates() != null) {
                    for (CookieAlive cookieAlive : packageListCookieAlive.getCookieValidates()) {
                        if (!TextUtils.isEmpty(cookieAlive.getDomain())) {
                            Log.e("xqtest", cookieAlive.getDomain() + "=" + cookieAlive.getIsCookieValidate());
                            mView.thirdPartyLoginState(cookieAlive.getDomain(),
                                    cookieAlive.getIsCookieValidate() == null ? false : cookieAlive.getIsCookieValidate());
                        }
                    }
                }

            } catch (Exception je) {

            }
        }
    }

    /**
     * 根据不同的物流信息过滤包列表
     *
     * @param logisticStatus
     */
    public void queryPackageList(UsrLogisticStatus logisticStatus) {
        mLogisticStatus = logisticStatus;
        // Clears the list and page but sends no query; the reload started by the view then
        // requests with the new filter.
        reset(true);
        mView.reloadData();
    }

    public UsrLogisticStatus getLogisticStatus() {
        return mLogisticStatus;
    }

    /**
     * Both branches end the view's loading state; only a successful receive marks the entry as
     * signed.
     */
    public void onEvent(final UserRecordReceiveEvent e) {
        if (e != null && e.isSuccess()) {
            mView.loadDataFinished();
            if (e != null)
                if (e.isSuccess())
                    commitReceiveOP(e.opCpCode, e.opMailNO);
        } else {
            mView.loadDataFinished();
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        mView.setRefreshValue(true);
        // The view is handed a new empty list, but this presenter's own list and page are left as
        // they are.
        mView.swapData(new ArrayList<PackageInfoDTO>(), false);
    }

    public void onEvent(LogoutEvent event) {
        mView.onLogout();
    }

    /**
     * The whole list is stored as one JSON string, so each save overwrites the previous snapshot
     * for that type.
     */
    public void savePackageListToCache(ArrayList<PackageInfoDTO> list) {
        ACache cache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        if ("ALL".equals(mType))
            cache.put("all_package_list_v2", JSON.toJSONString(list));
        else if ("TB".equals(mType))
            cache.put("tb_package_list_v2", JSON.toJSONString(list));
        else if ("JD".equals(mType))
            cache.put("jd_package_list_v2", JSON.toJSONString(list));
    }

    /**
     * A cache hit is appended to list and marks isCached, so the first server success replaces it.
     * setListEnd(true) stops paging from cached data, and swapData gets true to flag the data as
     * cached.
     */
    public void getPackageListFromCache() {
        String cacheString = null;
        ACache cache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        if ("ALL".equals(mType))
            cacheString = cache.getAsString("all_package_list_v2");
        else if ("TB".equals(mType))
            cacheString = cache.getAsString("tb_package_list_v2");
        else if ("JD".equals(mType))
            cacheString = cache.getAsString("jd_package_list_v2");
        if (TextUtils.isEmpty(cacheString)) {
            mView.setListCached(false);
        } else {
            List<PackageInfoDTO> listCache = JSON.parseArray(cacheString, PackageInfoDTO.class);
            if (listCache != null)
                list.addAll(listCache);
            isCached = true;
            mView.setListEnd(true);
            setDateGroupTypes(list);
            mView.swapData(list, true);
            mView.setEnablePullToRefresh();
        }
    }

    /**
     * The order matters for reset(false): onLoadMoreData sends nothing while isPullToRefresh is
     * set, so page 1 is requested first and the flag is set afterwards. reset(true) only clears
     * the list and sends nothing.
     */
    public void reset(boolean hasCache) {
        currentPage = 1;
        if (!hasCache) {
            onLoadMoreData();
            isPullToRefresh = true;
        } else
            list.clear();
    }

    public void receiveUserMailnoRecord(String partnerCode, String mailNo) {
        mUserRecordAPI.receiveUserMailnoRecord(partnerCode, mailNo);
    }

    public void onEvent(UpdatePackageListEvent event) {
        mView.updateList();
        // Sticky events stay on the bus and are redelivered to new subscribers, so it is removed
        // once handled.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEvent(ThirdPartyLoginSuccessEvent event) {
        // Acts on a login for this presenter's domain, or on any login when showing "ALL".
        if (event.domain.equals(mType) || "ALL".equals(mType)) {
            JSONObject extraJsonObject = new JSONObject();

            try {
                extraJsonObject.put("url", event.url);
                extraJsonObject.put("userAgent", event.userAgent);
                extraJsonObject.put("cookie", event.cookie);
                extraJsonObject.put("source", "android");
            } catch (JSONException e) {
                // A failed put is only printed; the partly built object is still sent.
                e.printStackTrace();
            }

            String extraJson = extraJsonObject.toString();

            // Restarts from page 1 with the refresh flag set, so the answer replaces the list
            // instead of appending.
            currentPage = 1;
            isPullToRefresh = true;

            mQueryPackageListAPI.queryPackageList(1, PAGE_SIZE, mType, mLogisticStatus.getStatus(), extraJson);
        }
    }

    /**
     * One flag per day group; each is set when the first package of that group is tagged, and
     * resetDateGroupStatus clears them all before each pass.
     */
    private boolean mIsDateGroupTodaySet;

    private boolean mIsDateGroupYestodaySet;

    private boolean mIsDateGroupDayBeforeYestodaySet;

    private boolean mIsDateGroupMoreEarlySet;

    private Calendar mToday;

    private Calendar mYestoday;

    private Calendar mDayBeforeYestoday;

    /**
     * Walks the list in display order, so the first package of each group in that order is the one
     * tagged.
     */
    private void setDateGroupTypes(List<PackageInfoDTO> packageList) {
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

    // Marks only the first package of each day group (today, yesterday, day before, earlier)
    private void setDateGroupType(PackageInfoDTO uio) {
        Date logisticsGmtModified = uio.getLogisticsGmtModified();
        if (logisticsGmtModified != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(logisticsGmtModified);
            if (!mIsDateGroupTodaySet && compareDate(calendar, mToday) == 0) {
                mIsDateGroupTodaySet = true;
                uio.setDateGroupType(1000);
            } else if (!mIsDateGroupYestodaySet && compareDate(calendar, mYestoday) == 0) {
                mIsDateGroupYestodaySet = true;
                uio.setDateGroupType(2000);
            } else if (!mIsDateGroupDayBeforeYestodaySet && compareDate(calendar, mDayBeforeYestoday) == 0) {
                mIsDateGroupDayBeforeYestodaySet = true;
                uio.setDateGroupType(3000);
            } else if (!mIsDateGroupMoreEarlySet && compareDate(calendar, mDayBeforeYestoday) < 0) {
                mIsDateGroupMoreEarlySet = true;
                uio.setDateGroupType(4000);
            }
        }
    }

    /**
     * Compares year, then month, then day of month, ignoring the time of day, and returns 1, -1 or
     * 0. Two times on the same calendar day at different hours give 0.
     */
    private int compareDate(Calendar date, Calendar today) {
        if (date.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
            return 1;
        } else if (date.get(Calendar.YEAR) < today.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (date.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
                return 1;
            } else if (date.get(Calendar.MONTH) < today.get(Calendar.MONTH)) {
                return -1;
            } else {
                if (date.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
                    return 1;
                } else if (date.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) {
                    return -1;
                } else
                    return 0;
            }
        }
    }

    /**
     * With no cached corner, fetches from the server. Otherwise it compares the remote config
     * version (default "1") with the first cached corner's version. A newer config fetches again,
     * an equal one shows the cached corner, and an older one does nothing. Example: config "2"
     * against cached "1.5" fetches. Any parse exception is swallowed.
     */
    public void initActive() {
        MarketActivityMap marketActivityMap = getMarketActivityToFromCache();
        if (marketActivityMap == null || marketActivityMap.packagelistcorner == null || marketActivityMap.packagelistcorner.size() <= 0) {
            getMarketActivity();
        } else {
            String controlData = OrangeConfigManager.getInstance().getConfig("marketing", "packagelistcorner", "{\"version\":\"1\"}");
            if (!TextUtils.isEmpty(controlData)) {
                try {
                    HashMap packageConfig = JSON.parseObject(controlData, HashMap.class);
                    float localVersion;
                    // A missing or empty version counts as 0.
                    if (TextUtils.isEmpty((CharSequence) packageConfig.get("version")))
                        localVersion = 0;
                    else
                        localVersion = Float.parseFloat((String) packageConfig.get("version"));
                    float mtopVersion = Float.parseFloat(marketActivityMap.packagelistcorner.get(0).version);
                    if (localVersion > mtopVersion) {
                        getMarketActivity();
                    } else if (localVersion == mtopVersion) {
                        updateMarketActivity(marketActivityMap);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {

                } catch (Exception e) {

                }
            }
        }
    }

    public void getMarketActivity() {
        mGetMarketActivityAPI.getMarketActivity();
    }

    public void onEvent(MarketActivityEvent event) {
        // Saved before it is shown, so the next initActive can compare this version without a
        // fetch.
        saveMarketActivityToCache(event.config);
        updateMarketActivity(event.config);
    }

    /**
     * Only the first corner is used, and it is shown only when the current time is strictly after
     * starttime and strictly before endtime. Both are parsed as "yyyy-MM-dd HH:mm:ss" in the
     * device's default time zone; an unparseable time is printed and nothing is shown.
     */
    private void updateMarketActivity(MarketActivityMap config) {
        if (config != null && config.packagelistcorner != null && config.packagelistcorner.size() > 0) {
            PackageListCornor packageListCornor = config.packagelistcorner.get(0);
            DateFormat df;
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date startDate = df.parse(packageListCornor.starttime);
                Date endDate = df.parse(packageListCornor.endtime);
                Date currentDate = new Date();
                if (startDate.compareTo(currentDate) < 0 && currentDate.compareTo(endDate) < 0) {
                    mView.updateMarketActivity(packageListCornor.iconUrl, packageListCornor.jumpUrl);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveMarketActivityToCache(MarketActivityMap config) {
        ACache cache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        // A null config leaves the earlier cached value in place.
        if (config != null)
            cache.put("market_activity", JSON.toJSONString(config));
    }

    public MarketActivityMap getMarketActivityToFromCache() {
        String cacheString = null;
        ACache cache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        cacheString = cache.getAsString("market_activity");
        // Returns null when nothing is cached; callers check for it.
        if (TextUtils.isEmpty(cacheString)) return null;
        return JSON.parseObject(cacheString, MarketActivityMap.class);
    }
}
