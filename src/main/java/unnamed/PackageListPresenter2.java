/*
 * Loads the package list page by page from one of two sources and decorates it for display. The
 * dorado path reads unsigned and then signed packages from the local store on an AsyncTask. The
 * mtop path asks getDataSource() for a page and receives it in
 * onEventMainThread(PackageListEvent). If the first dorado page comes back empty, a countdown
 * timer switches everything to mtop. Both paths keep a cumulative undecorated list, show a copy
 * decorated with virtual, pending and ad packages, and request extra details for the newest page.
 * currentPage is shared by both paths, and reset() sets it back to 1 before every reload.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.components.dao.db.GuoguoHomeVirtualpacklist;
import com.milavan.wireless.components.dao.db.GuoguoIconService;
import com.milavan.wireless.data.po.DevicePerformance;
import com.milavan.wireless.mtop.response.data.PackageExtraInfoItem;
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageDynDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import com.milavan.wireless.eventbus.event.PackageExtraInfoEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public abstract class PackageListPresenter2<T extends PackageListView2> extends
        BasePresenter {
    private static final String TAG = PackageListPresenter2.class.getSimpleName();
    protected T view;
    /**
     * 1-based index of the next page to request. The dorado path advances it only when a full list
     * was loaded, and the mtop path only while it is below event.count.
     */
    private int currentPage = 1;
    /**
     * Full sorted unsigned list from the latest dorado query, not just the current page; the
     * dorado path also passes it to showShuffleView.
     */
    private List<PackageInfoDTO> unsignedPackages;
    /**
     * Equals the number of unsigned items at the front of doradoList, so it is also the index
     * where the signed section and its header start.
     */
    private int unsignedCount; // 待收个数
    /**
     * Grows by the size of each signed batch appended, so the next page continues where the last
     * one stopped.
     */
    private int signedOffset; // 已签收查询起始下标
    private boolean hasMoreUnsigned; // 还有更多待收
    /**
     * Each flag drops a new request while one on the same path is still running. The dorado flag
     * is cleared at the end of handleResult, and the mtop flag in the PackageListEvent handler.
     */
    private volatile boolean isQueryingDorado = false;
    private volatile boolean isQueryingMtop = false;
    /**
     * Set once the mtop list has its wait or signed group header; both are cleared when page 1 is
     * requested, so headers are placed again.
     */
    private boolean hasWaitTag;
    private boolean hasSignTag;
    /**
     * Countdown that falls back to mtop when the first dorado page is empty; null when no
     * countdown was started or after cancelTimer.
     */
    private Timer mTimer;
    /**
     * Cumulative undecorated lists: after each page is shown, the field is set back to the list as
     * it was before ads and virtual packages were added.
     */
    private List<PackageInfoDTO> doradoList = Collections.synchronizedList(new ArrayList<PackageInfoDTO>()); // package list for dorado way
    private List<PackageInfoDTO> mtopList = Collections.synchronizedList(new ArrayList<PackageInfoDTO>()); // package list for mtop way
    /**
     * Lets the pending virtual package be moved to the front and shown in the shuffle view; starts
     * false, and refresh and clicks on a pending package turn it off again.
     */
    protected boolean shuffleEnabled = false;
    public SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();
    private PackageFilter packageHelper = PackageFilter.getInstance();
    /**
     * Extra details for packages, filled from PackageExtraInfoEvent and attached on the next
     * processing pass; emptied when page 1 is processed.
     */
    private List<PackageExtraInfoItem> extraInfoItems = new ArrayList<>();

    public void setView(T view) {
        this.view = view;
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    protected abstract PackageListBaseModel getDataSource();

    /**
     * Uses mtop when the stored strategy is "1" or the fallback flag is set, otherwise dorado,
     * always asking for currentPage in pages of 20. getCurrentList applies the same test, so the
     * two must change together.
     */
    public void loadPackageList() {
        String strategy = mSharedPreUtils.getStringStorage("cached_package_list_strategy_391");
        AppLog.i(TAG, "current package list strategy is " + strategy);
        if ("1".equals(strategy) || EcardsUrlBuilder.ecardsEnabled) {
            queryByMtop(currentPage, 20);
        } else {
            queryByDorado(currentPage, 20);
        }
    }

    /**
     * get package data list for query way
     */
    List<PackageInfoDTO> getCurrentList() {
        String strategy = mSharedPreUtils.getStringStorage("cached_package_list_strategy_391");
        return "1".equals(strategy) || EcardsUrlBuilder.ecardsEnabled ? mtopList :
                doradoList;
    }

    /**
     * Runs the local dorado query on an AsyncTask: doInBackground builds the cumulative list for
     * pageIndex, and onPostExecute processes, decorates and shows it on the main thread. A call
     * made while a query is running is only logged.
     */
    private void queryByDorado(int pageIndex, final int pageSize) {
        // task concurrency not allowed
        if (isQueryingDorado) {
            AppLog.i(TAG, String.format(Locale.getDefault(),
                    "Page %1$d is querying, the way is dorado", pageIndex));
        } else {
            isQueryingDorado = true;
            AppLog.i(TAG, String.format(Locale.getDefault(),
                    "Start query package list by dorado, page index is %1$d", pageIndex));
            AsyncTask<Integer, Void, List<PackageInfoDTO>> task = new AsyncTask<Integer, Void,
                    List<PackageInfoDTO>>() {

                @Override
                protected List<PackageInfoDTO> doInBackground(Integer... indexes) {
                    return queryPage(indexes);
                }

                @Override
                protected void onPostExecute(List<PackageInfoDTO> packageInfoDTOs) {
                    handleResult(packageInfoDTOs);
                }

                // True when the list holds a full page for every page loaded so far. For example,
                // on page 2 with a page size of 20 it needs 40 or more items, so 37 items end the
                // list.
                private boolean hasMoreData(List<PackageInfoDTO> doradoList) {
                    return doradoList != null && currentPage * pageSize <= doradoList.size();
                }

                protected List<PackageInfoDTO> queryPage(Integer... indexes) {
                    // query from dorado
                    List<PackageInfoDTO> doradoList = PackageListPresenter2.this
                            .queryUnsignedPackages(indexes[0]);
                    return doradoList;
                }

                protected void handleResult(List<PackageInfoDTO> doradoList) {
                    // An empty first page starts the countdown to mtop instead of showing
                    // anything. An empty later page goes to the else branch and ends the list.
                    if (currentPage == 1 && (doradoList == null || doradoList.isEmpty())) {
                        // first time query is null, start timer
                        AppLog.i(TAG, "End query package list by dorado, list is empty");
                        startCountdownTimer();
                    } else {
                        // data returned, cancel timer
                        if (!EcardsUrlBuilder.ecardsPending) {
                            EcardsUrlBuilder.ecardsPending = true;
                            UtTracker.instance.commitSuccess("dorado", "get_package_list_from_dorado");
                        }
                        // Data arrived, so a countdown started by an earlier empty result must not
                        // switch to mtop.
                        cancelTimer();
                        doradoList = processPackageList(doradoList);

                        // Measured before decoration, so ads and virtual packages added below do
                        // not count toward a full page.
                        boolean hasMore = hasMoreData(doradoList);
                        // Decorations go into a copy, so the loaded list stays undecorated.
                        List<PackageInfoDTO> loadedList = doradoList;
                        doradoList = new ArrayList<>(doradoList);
                        // On this path, virtual packages are added only when page 1 is loaded.
                        if (view instanceof HomeView && currentPage == 1) {
                            packageHelper.insertVirtualPackages(doradoList);
                        }

                        if (shuffleEnabled && view instanceof HomeView) {
                            if (packageHelper.prependPendingPackage(doradoList)) {
                                ((HomeView) view).setShuffleView
                                        (HomeCardConverter.toVirtualPackageCards
                                                        (packageHelper.getVirtualPackage()),
                                                10);
                            }
                        }
                        // Ads are placed after the virtual packages. A negative unsigned
                        // showPosition counts back from the signed section: with -1 and a signed
                        // start index of 12, the index passed is -1 + 12 + 1 = 12. The signed ad's
                        // index is its showPosition plus a signed start index computed after the
                        // unsigned ad was inserted, e.g. 2 + 12 = 14.
                        if (view instanceof HomeView) {
                            if (null != packageHelper.getUnsignedAdPackage()) {
                                packageHelper.insertPackage(doradoList,
                                        packageHelper.getUnsignedAdPackage().showPosition < 0 ?
                                                packageHelper.getUnsignedAdPackage().showPosition +
                                                        packageHelper.getSignedStartIndex
                                                                (doradoList) + 1 :
                                                packageHelper.getUnsignedAdPackage().showPosition,
                                        packageHelper.getUnsignedAdPackage());
                            }

                            if (null != packageHelper.getSignedAdPackage()) {
                                packageHelper.insertPackage(doradoList, packageHelper
                                                .getSignedAdPackage
                                                        ().showPosition + packageHelper.getSignedStartIndex
                                                (doradoList),
                                        packageHelper.getSignedAdPackage());
                            }
                        }
                        // The dorado path fills the shuffle view from the whole unsigned list, not
                        // from the page shown.
                        showShuffleView(unsignedPackages);
                        view.swapData(doradoList, false);

                        // Restores the undecorated list, so the next page and getCurrentList work
                        // on data without ads or virtual packages.
                        PackageListPresenter2.this.doradoList = loadedList;

                        if (hasMore) {
                            // still has more data to load
                            AppLog.i(TAG, String.format(Locale.getDefault(),
                                    "End query package list by dorado," +
                                            " total list size is %1$d, and has more data",
                                    PackageListPresenter2.this.doradoList.size()));
                            currentPage++;
                        } else {
                            // no more data to load
                            AppLog.i(TAG, String.format(Locale.getDefault(),
                                    "End query package list by dorado," +
                                            " total list size is %1$d, and no more data",
                                    PackageListPresenter2.this.doradoList.size()));
                            view.setListEnd(true);
                        }
                    }
                    // Runs in both branches, so an empty first page also hides the mask and allows
                    // a new query.
                    view.showProgressMask(false);
                    isQueryingDorado = false;
                }
            };
            task.execute(pageIndex);
        }
    }

    /**
     * Returns the same list after attaching the extra info already known and requesting details
     * for the newest page only. On page 1 the old extra info is dropped first. Ad placeholders are
     * removed before the last page is picked, so with 45 remaining items the ids come from the
     * last 5.
     */
    private List<PackageInfoDTO> processPackageList(List<PackageInfoDTO> packageInfoDTOs) {
        if (packageInfoDTOs == null) {
            return null;
        }

        if (currentPage == 1) {
            extraInfoItems.clear();
        }
        attachExtraInfo(packageInfoDTOs, extraInfoItems);

        List<PackageInfoDTO> lastPageItems = getLastPageItems(PackageFilter.removeAdPlaceholders(packageInfoDTOs));
        Set<Long> ids = collectPackageIds(lastPageItems);

        if (ids != null && ids.size() > 0) {
            requestPackageDetails(ids);
        }
        return packageInfoDTOs;
    }

    /**
     * Replaces packageDynDTO on each package that has a non-empty match in the stored extra info;
     * packages without a match keep their value. Matching goes through findExtraInfo, which reads
     * the extraInfoItems field.
     */
    public void attachExtraInfo(List<PackageInfoDTO> packageInfoDTOs, List<PackageExtraInfoItem>
            extraInfoItems) {
        if (extraInfoItems != null && extraInfoItems.size() > 0 && packageInfoDTOs != null &&
                packageInfoDTOs.size() > 0) {
            Map<String, String> extraInfo;
            for (PackageInfoDTO packageInfoDTO : packageInfoDTOs) {
                extraInfo = findExtraInfo(packageInfoDTO);
                if (extraInfo == null || extraInfo.isEmpty()) {
                    continue;
                }
                packageInfoDTO.packageDynDTO = new PackageDynDTO(extraInfo);
            }
        }
    }

    /**
     * Linear search that returns the dynamic info of the first item whose uuid equals the package
     * id, or null.
     */
    private Map<String, String> findExtraInfo(PackageInfoDTO packageInfoDTO) {
        if (packageInfoDTO == null || extraInfoItems == null) {
            return null;
        }
        Map packageDynInfo = null;
        for (PackageExtraInfoItem packageExtraInfoItem : extraInfoItems) {
            if (packageInfoDTO.getPackageId() == packageExtraInfoItem.getUuid()) {
                packageDynInfo = packageExtraInfoItem.getPackageDynInfo();
                break;
            }
        }
        return packageDynInfo;
    }

    /**
     * The request source lets the PackageExtraInfoEvent handler ignore replies meant for other
     * presenters.
     */
    private void requestPackageDetails(Set<Long> requestIds) {
        PackageDetailModel.getInstance().setRequestSource(getClassName());
        PackageDetailModel.getInstance().requestDetails(requestIds);
    }

    /**
     * Only replies tagged with this class name are handled, and a failed reply leaves the stored
     * items and the view unchanged.
     */
    public void onEventMainThread(PackageExtraInfoEvent event) {
        if (event != null && getClassName().equals(event.requestSource)) {
            if (event.isSuccess()) {
                saveExtraInfo(event.extraInfoList);
                view.showPackageExtraInfo(extraInfoItems);
            }
        }
    }

    /**
     * Keeps only items with non-empty dynamic info. The list is cleared when currentPage is 1 at
     * the moment the reply arrives; otherwise new items are appended to the earlier ones.
     */
    private void saveExtraInfo(List<PackageExtraInfoItem> extraInfoList) {
        if (currentPage == 1) {
            extraInfoItems.clear();
        }
        if (extraInfoList == null) {
            return;
        }
        for (PackageExtraInfoItem packageExtraInfoItem : extraInfoList) {
            if (packageExtraInfoItem.getPackageDynInfo() == null || packageExtraInfoItem.getPackageDynInfo()
                    .isEmpty()) {
                continue;
            }
            extraInfoItems.add(packageExtraInfoItem);
        }
    }

    /**
     * Returns the last block of up to 20 items, assuming pages of 20: 45 items give 45 % 20 = 5,
     * so the last 5, while 40 items leave no remainder and give the last 20. The result is a
     * subList view of the input, or an empty list for null or empty input.
     */
    private List<PackageInfoDTO> getLastPageItems(List<PackageInfoDTO> packageInfoDTOs) {
        List<PackageInfoDTO> lastPageItems = new ArrayList<PackageInfoDTO>();
        if (packageInfoDTOs != null && packageInfoDTOs.size() > 0) {
            int lastItemCount = (packageInfoDTOs.size() % 20 == 0) ? 20 :
                    packageInfoDTOs.size() % 20;
            lastPageItems = packageInfoDTOs.subList(packageInfoDTOs.size() - lastItemCount, packageInfoDTOs
                    .size());
        }
        return lastPageItems;
    }

    /**
     * Skips ad packages and ids of 0 or below; the set drops duplicate ids.
     */
    private Set<Long> collectPackageIds(List<PackageInfoDTO> packageInfoDTOs) {
        Set<Long> requestIds = new HashSet<Long>();
        for (PackageInfoDTO packageInfoDTO : packageInfoDTOs) {
            if (PackageFilter.isAdPackage(packageInfoDTO)) {
                continue;
            }
            if (packageInfoDTO.getPackageId() > 0) {
                requestIds.add(packageInfoDTO.getPackageId());
            }
        }
        return requestIds;
    }

    /**
     * Clearing the field lets startCountdownTimer create a new timer later.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Starts only when no timer is held. The delay in milliseconds starts at 10000 and is replaced
     * by the entry for the device performance level in a JSON map read from OrangeConfigManager.
     * That map's built-in default gives 10000 or 15000 per level, and a parse error or a missing
     * level keeps 10000.
     */
    private void startCountdownTimer() {
        if (mTimer == null) {
            AppLog.i(TAG, "Countdown timer start");
            long count = 10000;
            DevicePerformance performance = DroidUtils.getDevicePerformanceLevel();
            final String degradeValue = OrangeConfigManager.getInstance().getConfig
                    ("package", "package_list_degrade_time", "{\"flagship\":10000," +
                            "\"high_end\":10000,\"high_middle_end\":10000,\"middle_end\":10000," +
                            "\"middle_low_end\":15000,\"low_end\":15000,\"super_low_end\":15000," +
                            "\"unknow\":10000}");

            if (!TextUtils.isEmpty(degradeValue)) {
                try {
                    Map<String, Integer> degrades = JSON.parseObject(degradeValue, Map.class);
                    if (degrades.containsKey(performance.level)) {
                        count = degrades.get(performance.level);
                    }
                } catch (Exception e) {
                    AppLog.e(TAG, "parse package list degrade config error", e);
                }
            }
            AppLog.i(TAG, "get device level  :" + performance.level + " count down time is " + count);
            final Timer timer = new Timer();
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                // Runs on the Timer's own thread. Sets ecardsEnabled so loadPackageList and
                // getCurrentList use mtop from now on, records a failure if no outcome was
                // recorded yet, and queries the current page by mtop. mTimer still refers to this
                // timer after it cancels itself, so no new countdown starts until cancelTimer
                // clears it.
                @Override
                public void run() {
                    AppLog.i(TAG, "Countdown timer end, query package " +
                            "list from remote");
                    Random random = new Random();
                    // nextInt(100) returns 0 to 99, so about one run in 100 sends the empty-list
                    // report.
                    int nextInt = random.nextInt(100);
                    if (nextInt == 0) {
                        HashMap<String, Object> mapExposure = new HashMap<String, Object>();
                        //埋点字段
                        mapExposure.put("type", "dorado_packagelist_empty_440");
                        BehaviorReporter.report(MilavanApplication.getInstance(), mapExposure
                                , "milavan");
                    }
                    EcardsUrlBuilder.ecardsEnabled = true;
                    if (!EcardsUrlBuilder.ecardsPending) {
                        EcardsUrlBuilder.ecardsPending = true;
                        UtTracker.instance.commitFail("dorado", "get_package_list_from_dorado",
                                CdssConfig.appVersion, RuntimeUtils.getInstance()
                                        .getUserId());
                    }
                    queryByMtop(currentPage, 20);
                    timer.cancel();
                }
            }, count);
        }
    }

    /**
     * Builds the cumulative list for pageIndex on the AsyncTask's thread. Page 1 resets all
     * counters. Unsigned packages fill the list first, and once they run out, signed packages fill
     * the rest. Both steps run for the same page when the unsigned list ends inside it.
     */
    private List<PackageInfoDTO> queryUnsignedPackages(int pageIndex) {
        if (pageIndex == 1) {
            // refresh list
            doradoList.clear();
            unsignedCount = 0;
            signedOffset = 0;
            hasMoreUnsigned = true;
        }
        if (hasMoreUnsigned) {
            queryUnsignedPage(pageIndex, 20);
        }
        if (!hasMoreUnsigned) {
            querySignedPage(pageIndex, 20);
        }
        return doradoList;
    }

    /**
     * Reads every unsigned package, merges the offline cache, drops encrypted ones and sorts, then
     * keeps the first min(startIndex + pageSize, total) items, so the list grows with each page.
     * For example, page 2 with 55 unsigned keeps 40 and leaves hasMoreUnsigned true, and page 3
     * keeps all 55 and sets it false. When nothing remains, doradoList is left as it was.
     */
    private void queryUnsignedPage(int pageIndex, int pageSize) {
        int startIndex = (pageIndex - 1) * 20;
        AppLog.i(TAG, String.format(Locale.getDefault(),
                "Query package list -- query unsigned [%1$d, %2$d]", startIndex, startIndex + pageSize));
        List unSignedList = PackageStatusQuery.queryByNotStatusType(0, -
                1, UsrLogisticStatus.SIGN);
        if (unSignedList == null || unSignedList.size() == 0) {
            AppLog.i(TAG, "query unsigned list origin result size is 0");
        } else {
            AppLog.i(TAG, "query unsigned list origin result size is " + unSignedList.size());
        }
        if (unsignedPackages != null && unsignedPackages.size() > 0) {
            unsignedPackages.clear();
        }
        unsignedPackages = DataTranslator.convert2PackageDTOList(unSignedList);
        unsignedPackages = NoNetworkPackageCache.getInstance().mergeWithCachedPackages(RuntimeUtils.getInstance
                ().getUserId(), unsignedPackages);

        int removeCount = PackageFilter.removeEncryptedPackages(unsignedPackages);
        AppLog.i(TAG, "encrypted package count is " + removeCount);

        if (unsignedPackages != null && unsignedPackages.size() > 0) {
            unsignedPackages = PackageFilter.sortPackages(unsignedPackages);
            int min = Math.min(startIndex + pageSize, unsignedPackages.size());
            List<PackageInfoDTO> packageList = new ArrayList<>(unsignedPackages.subList(0, min));
            unsignedCount = packageList.size();
            // The first unsigned item carries the wait group header.
            packageList.get(0).setDivideGroupTagName(MilavanApplication.getInstance()
                    .getResources().getString(AppResources3.IndexStrings.index_package_wait));
            hasMoreUnsigned = packageList.size() != unsignedPackages.size();
            doradoList = packageList;
        } else {
            hasMoreUnsigned = false;
            AppLog.i(TAG, "query unsigned list mUnSignedPackageList size is 0");
        }
        AppLog.i(TAG, String.format(Locale.getDefault(),
                "Query package list -- query unsigned end, list size: %1$d", doradoList.size()));
    }

    /**
     * Tops the list up to pageIndex * pageSize items from the signed store, starting at
     * signedOffset. For example, page 1 with 12 unsigned asks for 8 signed from offset 0 and moves
     * signedOffset to 8. Page 2 then asks for 40 - 20 = 20 from offset 8. The item at index
     * unsignedCount, the first signed one, gets the signed header.
     */
    private void querySignedPage(int pageIndex, int pageSize) {
        int startIndex = signedOffset;
        int maxCount = pageIndex * pageSize;
        int size = maxCount - doradoList.size();
        AppLog.i(TAG, String.format(Locale.getDefault(),
                "Query package list -- query signed [%1$d, %2$d]", startIndex, startIndex + size));
        List signedList = PackageStatusQuery.queryByStatus(startIndex, size,
                new Object[]{UsrLogisticStatus.SIGN.getStatus()});
        List<PackageInfoDTO> packageList = DataTranslator.convert2PackageDTOList(signedList);
        if (packageList != null && packageList.size() > 0) {
            signedOffset += packageList.size();
            doradoList.addAll(packageList);
            doradoList.get(unsignedCount).setDivideGroupTagName(MilavanApplication.getInstance()
                    .getResources()
                    .getString(AppResources3.IndexStrings.index_package_sign));
        }
        AppLog.i(TAG, String.format(Locale.getDefault(),
                "Query package list -- query signed end, list size: %1$d", doradoList.size()));
    }

    /**
     * Sends the page request through getDataSource(); the reply arrives in
     * onEventMainThread(PackageListEvent), which clears isQueryingMtop. Page 1 empties the list
     * and the header flags first, and a null data source sends nothing.
     */
    private void queryByMtop(int pageIndex, int pageSize) {
        if (isQueryingMtop) {
            AppLog.i(TAG, String.format(Locale.getDefault(),
                    "Page %1$d is querying ,the way is mtop", pageIndex));
        } else {
            isQueryingMtop = true;
            if (pageIndex == 1) {
                // refresh mtop list
                hasSignTag = hasWaitTag = false;
                mtopList.clear();
            }
            AppLog.i(TAG, String.format(Locale.getDefault(),
                    "Start query package list by mtop, page index is %1$d", pageIndex));
            if (getDataSource() != null) {
                getDataSource().setRequestSource(getClassName());
                getDataSource().queryPackages(pageIndex, pageSize);
            }
        }
    }

    /**
     * Handles only replies tagged with this class name. A non-empty page is merged with the
     * offline cache, sorted, given group headers and appended to mtopList. A copy then gets
     * virtual packages, the pending package and ads, and is shown. mtopList goes back to the
     * undecorated list. With event.count of 3, the list ends once page 3 is shown.
     */
    public void onEventMainThread(PackageListEvent event) {
        if (event != null && getClassName().equals(event.requestSource)) {
            view.showProgressMask(false);
            isQueryingMtop = false;
            if (event.isSuccess() && event.packageList != null && event.packageList.size() > 0) {
                // return the data
                AppLog.i(TAG, String.format(Locale.getDefault(),
                        "End query package list by mtop, data size is %1$d", event.packageList.size()));
                event.packageList = NoNetworkPackageCache.getInstance()
                        .mergeWithCachedPackages(RuntimeUtils.getInstance().getUserId(),
                                event.packageList);
                List<PackageInfoDTO> packageList = PackageFilter.sortPackages(event.packageList);
                markWaitAndSignTags(packageList); // mark tags
                mtopList.addAll(packageList);
                // processPackageList returns the same list and requests details for its last block
                // of up to 20.
                mtopList = processPackageList(mtopList);
                // Decorations go into a copy, so the loaded list stays undecorated.
                List<PackageInfoDTO> loadedList = mtopList;
                mtopList = new ArrayList<>(mtopList);
                // Unlike on the dorado path, virtual packages are added to the copy on every page.
                if (view instanceof HomeView) {
                    packageHelper.insertVirtualPackages(mtopList);
                }
                if (shuffleEnabled && view instanceof HomeView) {
                    if (packageHelper.prependPendingPackage(mtopList)) {
                        ((HomeView) view).setShuffleView
                                (HomeCardConverter.toVirtualPackageCards
                                                (packageHelper.getVirtualPackage()),
                                        10);
                    }
                }
                if (view instanceof HomeView) {
                    if (null != packageHelper.getUnsignedAdPackage()) {
                        packageHelper.insertPackage(mtopList,
                                packageHelper.getUnsignedAdPackage().showPosition < 0 ?
                                        packageHelper.getUnsignedAdPackage().showPosition +
                                                packageHelper.getSignedStartIndex(mtopList) + 1 :
                                        packageHelper.getUnsignedAdPackage().showPosition,
                                packageHelper.getUnsignedAdPackage());
                    }

                    if (null != packageHelper.getSignedAdPackage()) {
                        packageHelper.insertPackage(mtopList,
                                packageHelper.getSignedAdPackage().showPosition + packageHelper.getSignedStartIndex(mtopList),
                                packageHelper.getSignedAdPackage());
                    }
                }
                view.swapData(mtopList, false);
                // Here the shuffle view gets the decorated list; filterStationPackages skips its
                // ad packages.
                showShuffleView(mtopList);
                mtopList = loadedList;
                if (currentPage >= event.count) {
                    // no more data
                    view.setListEnd(true);
                } else {
                    currentPage++; // go on
                }
            } else {
                // fail
                AppLog.i(TAG, String.format(Locale.getDefault(),
                        "End query package list by mtop, failed reason %1$s", event.getMsgCode()));
                // An empty or failed reply changes the screen only when nothing is shown yet and
                // page 1 was requested: an empty success shows the no-data state, and a failure
                // shows the network error. For later pages, only the toast below can appear.
                if (!view.isShowingData() && currentPage == 1) {
                        if (event.isSuccess()) {
                                view.dataIsNull();
                            UtTracker.instance.commitFail("dorado",
                                    "get_package_list_user_real_no_package",
                                    CdssConfig.appVersion, RuntimeUtils.getInstance()
                                            .getUserId());
                        } else {
                                view.networkIsError();
                        }
                }
                if (!TextUtils.isEmpty(event.getMessage())) {
                    view.showToast(event.getMessage());
                }
            }
        }
    }

    private void showShuffleView(List<PackageInfoDTO> list) {
        if (view instanceof HomeView) {
            List<PackageInfoDTO> stationPackages = filterStationPackages(list);
            ((HomeView) view).setShuffleView(HomeCardConverter.toPackageCards
                            (stationPackages),
                    30);
        }
    }

    /**
     * Keeps non-ad packages on the receiver side whose status is agent-signed and whose station
     * has a non-empty id.
     */
    private List<PackageInfoDTO> filterStationPackages(List<PackageInfoDTO> packageInfoDTOList) {
        List<PackageInfoDTO> packageInfoDTOs = new ArrayList<PackageInfoDTO>();

        for (PackageInfoDTO packageInfoDTO : packageInfoDTOList) {
            if (PackageFilter.isAdPackage(packageInfoDTO)) {
                continue;
            }
            if (PackageListPackageType.isFromReceiver(packageInfoDTO.type) &&
                    UsrLogisticStatus.AGENT_SIGN.getStatus().equals(packageInfoDTO
                            .logisticsStatus) &&
                    packageInfoDTO.packageStation != null && !TextUtils.isEmpty
                    (packageInfoDTO.packageStation.stationId)) {
                packageInfoDTOs.add(packageInfoDTO);
            }
        }
        return packageInfoDTOs;
    }

    /**
     * Labels the first non-signed package with the wait header and the first signed package with
     * the signed header, then stops. The flags persist across pages until page 1 is requested
     * again, so each header is placed once per load. A non-signed package that comes after the
     * first signed one on the same page gets no wait header.
     */
    private void markWaitAndSignTags(List<PackageInfoDTO> packageList) {
        if (hasWaitTag && hasSignTag) {
            return;
        }
        for (PackageInfoDTO packageInfoDTO : packageList) {
            if (!hasWaitTag && !(packageInfoDTO.logisticsStatus.equals(UsrLogisticStatus
                    .SIGN.getStatus()))) {
                packageInfoDTO.setDivideGroupTagName(MilavanApplication.getInstance()
                        .getResources().getString(AppResources3.IndexStrings.index_package_wait));
                hasWaitTag = true;
            }
            if (!hasSignTag && packageInfoDTO.logisticsStatus.equals(UsrLogisticStatus
                    .SIGN.getStatus
                            ())) {
                packageInfoDTO.setDivideGroupTagName(MilavanApplication.getInstance()
                        .getResources().getString(AppResources3.IndexStrings.index_package_sign));
                hasSignTag = true;
                break;
            }
        }
    }

    /**
     * Only rewinds the page counter; the lists are cleared when page 1 is queried.
     */
    public void reset() {
        currentPage = 1;
    }

    /**
     * Sets this class name as the request source, which the AdPackageListEvent handler compares
     * before acting.
     */
    public void fetchCareData() {
        AdvertisementModel advertisementModel = AdvertisementModel.getInstance();
        advertisementModel.setRequestSource(getClassName());
        advertisementModel.queryAdvertisement();
    }

    public void onEvent(CarePackageEvent event) {
        onCareLoaded();
    }

    /**
     * Reads all virtual packages from the local store, hands them to the filter, and reloads from
     * page 1 so they are inserted again.
     */
    public void onCareLoaded() {
        List<GuoguoHomeVirtualpacklist> list = VirtualPackageQuery.queryVirtualPackages(0, -1);
        AppLog.i(TAG, "query care package finish,the size is " + (list != null ? list.size() : 0));
        packageHelper.updateVirtualPackages(list);
        reset();
        loadPackageList();
    }

    /**
     * Ignores events for other presenters. When both ad lists are empty or the request failed,
     * both ad slots are cleared without a reload, so the shown list keeps its ads until the next
     * load. Otherwise the ads are updated and the list reloads from page 1.
     */
    public void onEvent(AdPackageListEvent adPackageListEvent) {
        if (!getClassName().equals(adPackageListEvent.requestSource)) {
            return;
        }

        if (adPackageListEvent.isSuccess()) {
            if ((adPackageListEvent.guoguo_unsigned_package == null || (0 == adPackageListEvent
                    .guoguo_unsigned_package.size())) &&
                    (adPackageListEvent.guoguo_signed_package == null || (0 == adPackageListEvent
                            .guoguo_signed_package.size()))) {

                packageHelper.setUnsignedAdPackage(null);
                packageHelper.setSignedAdPackage((AdPackageInfoDTO) null);
            } else {
                packageHelper.updateAdPackages(adPackageListEvent);
                reset();
                loadPackageList();
            }
        } else {
            packageHelper.setUnsignedAdPackage(null);
            packageHelper.setSignedAdPackage((AdPackageInfoDTO) null);
        }
    }

    /**
     * A pending package is deleted, shuffling is turned off and the list reloads. An unsigned ad
     * or a virtual package shows the progress mask and sends a hide request; the mask stays up
     * until a later event handler hides it. Other packages are ignored.
     */
    public void onPackageClicked(PackageInfoDTO packageInfoDTO) {
        if (PackageFilter.isPendingPackage(packageInfoDTO)) {
            deletePackage(packageInfoDTO.packageId);
            shuffleEnabled = false;
            reset();
            loadPackageList();
        } else if (PackageFilter.isUnsignedAdPackage(packageInfoDTO)) {
            view.showProgressMask(true);

            AdPackageInfoDTO adPackageInfoDTO = (AdPackageInfoDTO)packageInfoDTO;
            AdHideRequester.getInstance().hideAdPackage(adPackageInfoDTO.reportId, adPackageInfoDTO.statusCode);
        } else if (PackageFilter.isVirtualPackage(packageInfoDTO)) {
            view.showProgressMask(true);

            AdPackageInfoDTO adPackageInfoDTO = (AdPackageInfoDTO)packageInfoDTO;
            HideCarePackageModel.getInstance().hideCarePackage(adPackageInfoDTO.bizSource,
                    String.valueOf(adPackageInfoDTO.packageId));
        }
    }

    public void refresh() {
        shuffleEnabled = false;
        reset();
        loadPackageList();
    }

    private void deletePackage(long pacakgeId) {
        VirtualPackageModel virtualPackageModel = VirtualPackageModel.getInstance();
        virtualPackageModel.setRequestSource(getClassName());
        virtualPackageModel.deleteVirtualPackage(pacakgeId);
    }

    /**
     * The key is the fixed prefix followed by the current user id, so the stored "false" applies
     * to this user only.
     */
    public void onEvent(RequestResultEvent requestResultEvent) {
        if (requestResultEvent.isSuccess() && requestResultEvent.result) {
            String key = "WHETHER_SHOW_NEW_USER_TASK" + RuntimeUtils.getInstance().getUserId();
            mSharedPreUtils.saveStorage(key, "false");
        }
    }

    /**
     * Clears the signed ad slot for status SIGN and the unsigned slot otherwise, and reloads even
     * when the request failed; only the toast depends on success.
     */
    public void onEvent(CloseAdStatusEvent closeAdStatusEvent) {
        view.showProgressMask(false);
        if ("SIGN".equals(closeAdStatusEvent.statusCode)) {
            PackageFilter.getInstance().setSignedAdPackage((AdPackageInfoDTO) null);
        } else {
            PackageFilter.getInstance().setUnsignedAdPackage(null);
        }

        reset();
        loadPackageList();

        if (closeAdStatusEvent.isSuccess()) {
            view.showToast(MilavanApplication.getInstance().getResources().getString(AppResources3.IndexStrings
                    .delete_ad_package_toast));
        }
    }

    /**
     * On success, removes the virtual package from the local store and reloads through
     * onCareLoaded, so the filter gets the shorter list.
     */
    public void onEvent(PackageIdEvent packageIdEvent) {
        AppLog.i(TAG, "deleite package the result is" + packageIdEvent.isSuccess());
        view.showProgressMask(false);
        if (packageIdEvent.isSuccess()) {
            VirtualPackageQuery.deleteByPackageId(packageIdEvent.packageId);
            onCareLoaded();
        }
    }

    /**
     * Passes nulls to the view when no icon service is stored for the home entry key.
     */
    public void updateEnterConfig() {
        GuoguoIconService guoguoIconService = IconServiceLoader.findIconService("guess:home_entry");
        if (guoguoIconService == null) {
            view.updatePackageEnterConfig(null, null);
        } else {
            view.updatePackageEnterConfig(guoguoIconService.androidUrl, guoguoIconService.linkUrl);
        }
    }
}
