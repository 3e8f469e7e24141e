/*
 * Reports ad clicks, closes and exposures to the AdvertisementService, which each call looks up
 * again from CNServiceManager. The object is a single shared instance. Exposure points are
 * buffered in lists and sent as one batch only after setPageLoaded(true) and while
 * ContainerServiceManager has an activity. Points that contain NOT_NEED_REPORT_SUFFIX are never
 * queued for exposure, and the suffix is stripped before clicks and closes are reported. The
 * static helpers append that suffix to refreshable ads so that a page refresh does not expose them
 * again.
 */
package com.taobao.cainiao.logistic.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.business.LogisticDetailAdvertiseReportBusiness;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailAdvertiseReportManager {

    /**
     * Pending exposure points, filled by both reportShow overloads. The list is emptied only after
     * a service was found and handed the batch.
     */
    private List<String> mShowPointcachedList = new ArrayList<>();
    // 约定：如果不为空，和point一一对应。。。ads广告透传的material_content
    private List<String> materialContentMapperList = new ArrayList<>();

    private AdvertisementService mAdvertisementService;

    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;
    /**
     * While false, exposures only accumulate; setting it true sends nothing by itself, and the
     * next reportShow call flushes the buffer.
     */
    private boolean pageLoaded = false;
    private static LogisticDetailAdvertiseReportManager mServiceManager;

    private LogisticDetailAdvertiseReportManager () {

    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object, so the
     * buffers and pageLoaded are shared by every caller.
     */
    public static LogisticDetailAdvertiseReportManager getInstance() {
        if (mServiceManager == null) {
            mServiceManager = new LogisticDetailAdvertiseReportManager();
        }
        return mServiceManager;
    }

    public void report(Context context, String point) {
        if (TextUtils.isEmpty(point)) {
            return;
        }
        mAdvertisementService = (AdvertisementService)CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (mAdvertisementService != null) {
            // replace removes every occurrence of the marker, so a marked point "abc" +
            // NOT_NEED_REPORT_SUFFIX is reported as "abc", the same as an unmarked one.
            mAdvertisementService.adsClickEventReport(point.replace(NOT_NEED_REPORT_SUFFIX, ""));
        }
    }

    public void report(Context context, String point, String materialContent) {
        if (TextUtils.isEmpty(point)) {
            return;
        }
        mAdvertisementService = (AdvertisementService)CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (mAdvertisementService != null) {
            // Same as the single-argument click report, with materialContent passed through
            // unchanged.
            mAdvertisementService.adsClickEventReport(point.replace(NOT_NEED_REPORT_SUFFIX, ""), materialContent);
        }
    }

    /**
     * 上报广告关闭事件
     * @param context 上下文
     * @param point 上报的point
     */
    public void reportClose(Context context, String point) {
        if (TextUtils.isEmpty(point)) {
            return;
        }

        mAdvertisementService = (AdvertisementService)CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (mAdvertisementService != null) {
            // Uses the close API rather than the click API; the marker is stripped the same way.
            mAdvertisementService.adsClickCloseEventReport(point.replace(NOT_NEED_REPORT_SUFFIX, ""));
        }
    }

    /**
     * 广告曝光事件 ut上报
     * @param point
     */
    public void reportShow(String point) {
        // A null or empty point queues nothing, but the flush checks below still run, so
        // reportShow(null) can send points buffered before the page loaded.
        if (!TextUtils.isEmpty(point)) {
            // A marked point returns before any flush, so pending points stay buffered until the
            // next call.
            if (point.contains(NOT_NEED_REPORT_SUFFIX)) {
                return;
            }
            mShowPointcachedList.add(point);
        }

        // 如果页面未加载，不上报
        if (!pageLoaded) {
            return;
        }

        if (mShowPointcachedList.size() == 0) {
            return;
        }

        // With no current activity the batch is kept for a later call rather than dropped.
        if (ContainerServiceManager.getInstance().getActivity() == null) {
            return;
        }
        mAdvertisementService = (AdvertisementService)CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        // If no service is registered the buffer is not cleared, so the points wait for the next
        // attempt.
        if (mAdvertisementService != null) {
            mAdvertisementService.adsShowEventReport(mShowPointcachedList);
            mShowPointcachedList.clear();
        }
    }

    public void reportShow(String point, String materialContent) {
        if (!TextUtils.isEmpty(point)) {
            if (point.contains(NOT_NEED_REPORT_SUFFIX)) {
                return;
            }
            // Both lists grow in the same step, which keeps point and material content at the same
            // index, even when materialContent is null.
            mShowPointcachedList.add(point);
            materialContentMapperList.add(materialContent);
        }

        // 如果页面未加载，不上报
        if (!pageLoaded) {
            return;
        }

        if (mShowPointcachedList.size() == 0) {
            return;
        }

        if (ContainerServiceManager.getInstance().getActivity() == null) {
            return;
        }
        mAdvertisementService = (AdvertisementService)CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (mAdvertisementService != null) {
            // Both lists are sent together and then both cleared, so the pairing starts fresh for
            // the next batch.
            mAdvertisementService.adsShowEventReport(mShowPointcachedList, materialContentMapperList);
            mShowPointcachedList.clear();
            materialContentMapperList.clear();
        }
    }

    /**
     * 给广告加上不需要进行上报的标记，避免页面刷新时重复曝光上报
     * @param ldAdsCommonEntityList
     */
    public static void addAdvertiseNotNeedReportSuffix(List<LdAdsCommonEntity> ldAdsCommonEntityList) {
        // Edits the entities in place. Null entries, empty utLdArgs and already-marked args are
        // skipped, so the suffix is never appended twice.
        if (ldAdsCommonEntityList == null || ldAdsCommonEntityList.size() == 0) {
            return;
        }
        for (LdAdsCommonEntity ldAdsCommonEntity : ldAdsCommonEntityList) {
            if (ldAdsCommonEntity == null) {
                continue;
            }
            if (TextUtils.isEmpty(ldAdsCommonEntity.utLdArgs)) {
                continue;
            }
            if (ldAdsCommonEntity.utLdArgs.contains(NOT_NEED_REPORT_SUFFIX)) {
                continue;
            }
            //广告类型在这个集合中，才会在每次详情页调接口，刷新广告，此时需要判断是否需要进行上报
            if (LogisticDetailAdsTypeManager.NEED_JUDGE_REFRESH.contains(ldAdsCommonEntity.pitTypeName)) {
                // Only ad types listed in NEED_JUDGE_REFRESH get the marker. Their utLdArgs later
                // reach reportShow as points, which then drops them.
                ldAdsCommonEntity.utLdArgs += NOT_NEED_REPORT_SUFFIX;
            }
        }
    }

    /**
     * 给广告加上不需要进行上报的标记，避免页面刷新时重复曝光上报
     * @param lpdo
     */
    public static void addAdvertiseNotNeedReportSuffix(LogisticsPackageDO lpdo) {
        // Returns unless LogisticDetailDataUtil.isHaveAdsService accepts the package; it then
        // marks the ADS_SERVICE_V2 list.
        if (!LogisticDetailDataUtil.isHaveAdsService(lpdo)) {
            return;
        }
        addAdvertiseNotNeedReportSuffix(lpdo.extPackageAttr.ADS_SERVICE_V2);
    }

    public void setPageLoaded(boolean pageLoaded) {
        this.pageLoaded = pageLoaded;
    }

    /**
     * Matched with contains(), so the marker counts anywhere in a point, not only at its end.
     */
    private static final String NOT_NEED_REPORT_SUFFIX = "page_refresh_not_need_report";
}
